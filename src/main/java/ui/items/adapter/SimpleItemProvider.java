/*
 * Provider for items that need no custom ViewHolder class: it inflates the layout whose id is the
 * view type into a plain anonymous holder, lets the subclass set up the new view once through
 * onItemViewCreated, and on every bind hands the holder and item to bindItem. Because getViewType
 * is final and returns -1, the adapter always uses getLayoutId() as the view type, so the
 * subclass's layout id is both the registration key and the inflated layout.
 */
package ui.items.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Provider that inflates the layout given as view type into a plain view holder.
 */
public abstract class SimpleItemProvider<T> extends ItemProvider<T, RecyclerView.ViewHolder> {

    public SimpleItemProvider(@NonNull Class<?> type) {
        super(type);
        if (type == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, final int viewType) {
        if (parent == null) {
            throw new NullPointerException();
        }
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false since RecyclerView adds the view to the list itself.
        return new RecyclerView.ViewHolder(inflater.inflate(viewType, parent, false)) {
            {
                // This instance initializer runs after the ViewHolder constructor, so itemView is
                // already set when onItemViewCreated is called, once per created holder.
                View view = this.itemView;
                onItemViewCreated(this, view);
            }
        };
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull T item, @NonNull List<?> payloads) {
        if (holder == null) {
            throw new NullPointerException();
        }
        if (item == null) {
            throw new NullPointerException();
        }
        if (payloads == null) {
            throw new NullPointerException();
        }
        // Payloads are ignored; every bind rebinds the whole item.
        bindItem(holder, item);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onViewAttached(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onViewDetached(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public final int getViewType(int position, @NonNull T data) {
        return super.getViewType(position, data);
    }

    /**
     * Optional hook called once per holder, not once per bind; the default only checks its
     * arguments for null.
     */
    public void onItemViewCreated(@NonNull RecyclerView.ViewHolder holder, @NonNull View view) {
        if (holder == null) {
            throw new NullPointerException();
        }
        if (view == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Binds the item's data to the holder.
     *
     * @param holder the holder to update
     * @param data   the item to show
     */
    public abstract void bindItem(@NonNull RecyclerView.ViewHolder holder,
                                  @NonNull T data);
}
