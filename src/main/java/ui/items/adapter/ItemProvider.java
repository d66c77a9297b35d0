package ui.items.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds one item class to its view holders; the adapter selects it by matching an item's class
 * against itemType.
 */
public abstract class ItemProvider<T, VH extends RecyclerView.ViewHolder> implements ItemCallbacks<T, VH> {

    /**
     * The item class this provider handles.
     */
    public final Class<?> itemType;

    public ItemProvider(@NonNull Class<?> type) {
        if (type == null) {
            throw new NullPointerException();
        }
        itemType = type;
    }

    /**
     * Returns the view type for the item, or -1 to use {@link #getLayoutId()}.
     */
    public int getViewType(int position, @NonNull T data) {
        if (data == null) {
            throw new NullPointerException();
        }
        // Returning -1 makes the adapter use getLayoutId() as the view type.
        return -1;
    }

    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when earlier items are added or removed.
        return position;
    }

    public boolean onFailedToRecycle(@NonNull VH holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
        // The adapter ignores this result and always reports false to RecyclerView.
        return false;
    }
}
