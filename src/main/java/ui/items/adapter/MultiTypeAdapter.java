/*
 * Routes each list item to the ItemProvider that handles its class. getItemViewType finds the
 * provider through findProvider and asks it for a view type, and every later callback (create,
 * bind, recycle, attach, detach) looks the provider up again by the holder's view type. The item
 * list and the provider map are the builder's own objects, and class-to-provider matches are
 * cached so each class is searched for once.
 */
package ui.items.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import androidx.collection.ArrayMap;

/**
 * Adapter that delegates each item to the provider registered for its class.
 */
public final class MultiTypeAdapter extends ItemListAdapter {

    /**
     * The only Factory instance, since its constructor is private; it is where builders come from.
     */
    public static final Factory FACTORY = new Factory();

    /**
     * The builder's own map, keyed by view type; a provider with several layouts appears once per
     * id.
     */
    public final SparseArray<ItemProvider<Object, RecyclerView.ViewHolder>> providersByType;
    /**
     * Maps an item's exact runtime class to the provider found for it, filled lazily by
     * findProvider.
     */
    public final ArrayMap<Class<Object>, ItemProvider<Object, RecyclerView.ViewHolder>> providerCache;

    public MultiTypeAdapter(@NonNull AdapterBuilder builder) {
        super(builder.items);

        if (builder == null) {
            throw new NullPointerException();
        }
        providersByType = builder.providers;
        providerCache = new ArrayMap<>();
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, whose default would
     * otherwise forward here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // Binding is done by the payloads overload.
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos, @NonNull List<Object> payloads) {
        if (holder == null) {
            throw new NullPointerException();
        }
        if (payloads == null) {
            throw new NullPointerException();
        }
        final ItemCallbacks<Object, RecyclerView.ViewHolder> provider = providersByType.get(holder.getItemViewType());
        // With no provider under this view type the item is left unbound instead of failing.
        if (provider != null) {
            provider.bind(holder, items.get(pos), payloads);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (parent == null) {
            throw new NullPointerException();
        }
        // viewType comes from getItemViewType; if no provider is registered under it, get returns
        // null and this throws NullPointerException.
        return providersByType.get(viewType).createViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
        providersByType.get(holder.getItemViewType()).onViewRecycled(holder);
    }

    /**
     * @see RecyclerView.Adapter#onViewAttachedToWindow(RecyclerView.ViewHolder)
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
        providersByType.get(holder.getItemViewType()).onViewAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
        providersByType.get(holder.getItemViewType()).onViewDetached(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == null) {
            throw new NullPointerException();
        }
        final ItemProvider<Object, RecyclerView.ViewHolder> provider = providersByType.get(holder.getItemViewType());
        provider.onFailedToRecycle(holder);
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        final ItemProvider<Object, RecyclerView.ViewHolder> provider = findProvider(position);
        final int viewType = provider.getViewType(position, items.get(position));
        // -1 means the provider defers to its registration key: e.g. getViewType returns -1 and
        // getLayoutId returns 7, so the view type is 7.
        return viewType == -1 ? provider.getLayoutId() : viewType;
    }

    @Override
    public long getItemId(int position) {
        // The default ItemProvider id is the position itself.
        return findProvider(position).getItemId(position);
    }

    public final ItemProvider<Object, RecyclerView.ViewHolder> findProvider(int pos) {
        final Object item = items.get(pos);
        final Class<Object> type = (Class<Object>) item.getClass();
        // The cache is keyed by exact class, so two subclasses of one handled type are searched
        // and cached separately.
        ItemProvider<Object, RecyclerView.ViewHolder> provider = providerCache.get(type);
        if (provider == null) {
            // SparseArray iterates in ascending key order, so when several providers match, the
            // one with the smallest view type wins, not the first registered.
            for (int i = 0, size = providersByType.size(); i < size; ++i) {
                provider = providersByType.valueAt(i);
                // Only the exact class and its direct superclass are compared; e.g. for C extends
                // B extends A, a provider for A does not match a C.
                boolean matches = Objects.equals(provider.itemType, type)
                        || Objects.equals(type.getSuperclass(), provider.itemType);
                // Also accept a provider registered for one of the item's interfaces.
                if (!matches) {
                    // getInterfaces lists only interfaces the class declares itself, not those
                    // inherited from its superclass.
                    for (Class<?> iface : type.getInterfaces()) {
                        if (Objects.equals(iface, provider.itemType)) {
                            matches = true;
                            break;
                        }
                    }
                }
                if (matches) {
                    providerCache.put(type, provider);
                    return provider;
                }
            }
            // Nothing is cached on failure, so each lookup for an unhandled class scans again and
            // throws again.
            throw new RuntimeException("Can not find the provider, item<"
                    + item.getClass()
                    + ">: the runtime Java class of this object"
                    + ", is register?, itemType: ".concat(String.valueOf(type)));
        }
        return provider;
    }

    //==============================================================================================

    public static final class Factory {

        private Factory() {
        }

        /**
         * Returns a new, empty builder on each call.
         */
        public AdapterBuilder create() {
            return new AdapterBuilder();
        }
    }
}
