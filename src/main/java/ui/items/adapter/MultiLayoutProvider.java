/*
 * Base for a provider that serves one item class through several layouts. The builder registers it
 * under every id from getLayoutIds(), each id is both the view type and the layout inflated for
 * it, and createHolder is told which id it is building for.
 */
package ui.items.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MultiLayoutProvider<T, VH extends RecyclerView.ViewHolder> extends ItemProvider<T, VH> {

    /**
     * itemType must not be null, as ItemProvider throws on null.
     */
    protected MultiLayoutProvider(@NonNull Class<?> type) {
        super(type);
    }

    @Override
    public final VH createViewHolder(@NonNull ViewGroup parent, int layoutId) {
        if (parent == null) {
            throw new NullPointerException();
        }
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed so
        // the layout's params are resolved against it.
        return createHolder(inflater.inflate(layoutId, parent, false), layoutId);
    }

    @Override
    public void bind(@NonNull VH holder, @NonNull T item, @NonNull List<?> payloads) {
        if (holder == null) {
            throw new NullPointerException();
        }
        if (item == null) {
            throw new NullPointerException();
        }
        if (payloads == null) {
            throw new NullPointerException();
        }
        // Payloads are dropped, so every bind is a full bind of the item.
        bindItem(holder, item);
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onViewAttached(@NonNull VH holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onViewDetached(@NonNull VH holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Returns the -1 sentinel, and getViewType is not overridden here, so an item maps to view
     * type -1 unless the subclass's getViewType returns one of getLayoutIds(); only those ids are
     * keys in the builder's map.
     */
    @Override
    public final int getLayoutId() {
        return -1;
    }

    public abstract int[] getLayoutIds();

    public abstract VH createHolder(@NonNull View view, int layoutId);

    /**
     * Binds the item's data to the holder.
     *
     * @param holder the holder to update
     * @param data   the item to show
     */
    public abstract void bindItem(@NonNull VH holder,
                                  @NonNull T data);
}
