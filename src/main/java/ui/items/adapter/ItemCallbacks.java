package ui.items.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Callbacks the adapter forwards RecyclerView events to, chosen by the holder's view type.
 */
public interface ItemCallbacks<T, VH extends RecyclerView.ViewHolder> {

    /**
     * viewType is the registration key, which the shown providers inflate as a layout id.
     */
    VH createViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * Binds the item's data to the holder.
     *
     * @param holder   the holder to update
     * @param data     the item to show
     * @param payloads the change payloads
     */
    void bind(@NonNull VH holder,
                          @NonNull T data,
                          @NonNull List<?> payloads);

    /**
     * @see RecyclerView.Adapter#onViewRecycled(RecyclerView.ViewHolder)
     */
    void onViewRecycled(@NonNull VH holder);

    /**
     * @see RecyclerView.Adapter#onViewAttachedToWindow(RecyclerView.ViewHolder)
     */
    void onViewAttached(@NonNull VH holder);

    /**
     * @see RecyclerView.Adapter#onViewDetachedFromWindow(RecyclerView.ViewHolder)
     */
    void onViewDetached(@NonNull VH holder);

    /**
     * View type under which the provider is registered, used when the item's own view type is -1.
     */
    int getLayoutId();
}
