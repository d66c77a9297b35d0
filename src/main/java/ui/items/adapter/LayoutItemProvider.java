package ui.items.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Provider that inflates the layout given as view type and creates its holder from the view.
 */
public abstract class LayoutItemProvider<T, VH extends RecyclerView.ViewHolder> extends ItemProvider<T, VH> {

    /**
     * The null check after super is never reached, since ItemProvider already throws on null.
     */
    public LayoutItemProvider(@NonNull Class<?> type) {
        super(type);
        if (type == null) {
            throw new NullPointerException();
        }
    }

    /**
     * The view type is treated as a layout resource id, so the provider must be registered under
     * that id.
     */
    @Override
    public final VH createViewHolder(@NonNull ViewGroup parent, int layoutId) {
        if (parent == null) {
            throw new NullPointerException();
        }
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false lets RecyclerView attach the view while still using the parent's layout
        // params.
        return createHolder(inflater.inflate(layoutId, parent, false));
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
     * Final so the view type always falls back to getLayoutId(), which must be a layout id.
     */
    @Override
    public final int getViewType(int position, @NonNull T data) {
        return super.getViewType(position, data);
    }

    /**
     * Called once per inflated view, with a view inflated from the registered layout id.
     */
    public abstract VH createHolder(@NonNull View view);

    /**
     * Binds the item's data to the holder.
     *
     * @param holder the holder to update
     * @param data   the item to show
     */
    public abstract void bindItem(@NonNull VH holder,
                                  @NonNull T data);
}
