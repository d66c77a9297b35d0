package ui.items.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class AdapterBuilder {

    /**
     * Keyed by view type; a later provider with the same key replaces an earlier one.
     */
    public final SparseArray<ItemProvider<Object, RecyclerView.ViewHolder>> providers = new SparseArray<>();

    /**
     * The adapter keeps this list, so items added after the adapter is built are not notified.
     */
    public List<Object> items = new ArrayList<>();

    /**
     * Registers a provider under each of its view types.
     *
     * @param provider the provider to register
     * @return this builder
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public <T, VH extends RecyclerView.ViewHolder> AdapterBuilder register(
            @NonNull ItemProvider<T, VH> provider) {
        if (provider == null) {
            throw new NullPointerException();
        }
        // Multi-layout providers are stored once per layout id, as their layout ids are their view
        // types.
        if (provider instanceof MultiLayoutProvider) {
            for (int layoutId : ((MultiLayoutProvider) provider).getLayoutIds()) {
                this.providers.put(layoutId, (ItemProvider<Object, RecyclerView.ViewHolder>) provider);
            }
        } else {
            // getLayoutId() is the view type here.
            this.providers.put(provider.getLayoutId(), (ItemProvider<Object, RecyclerView.ViewHolder>) provider);
        }
        return this;
    }

    /**
     * Sets the list of items to display.
     *
     * @see #addItem(Object)
     */
    public AdapterBuilder setItems(@NonNull List<Object> items) {
        if (items == null) {
            throw new NullPointerException();
        }
        // The list is kept, not copied; the adapter later clears and fills it in place.
        this.items = items;
        return this;
    }

    /**
     * Appends an item.
     *
     * @see #setItems(List)
     */
    public AdapterBuilder addItem(@NonNull Object item) {
        if (item == null) {
            throw new NullPointerException();
        }
        this.items.add(item);
        return this;
    }
}
