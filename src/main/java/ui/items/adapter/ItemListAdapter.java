/*
 * Keeps the adapter's item list and pairs each change to it with the matching RecyclerView
 * notification, so subclasses only read items and the item count always equals items.size().
 */
package ui.items.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Used internally in {@link MultiTypeAdapter} to store data.
 */
public abstract class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied: the list passed in is the one every method below mutates.
     */
    @NonNull public final List<Object> items;

    public ItemListAdapter(@NonNull List<Object> items) {
        if (items == null) throw new NullPointerException();
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setItems(@NonNull List<?> items) {
        if (items == null) throw new NullPointerException();
        // Replaces the contents in place, keeping the same list object, then redraws everything
        // because no finer change is known.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void addItem(@NonNull Object item) {
        if (item == null) throw new NullPointerException();
        final int pos = items.size();
        items.add(pos, item);
        notifyItemRangeInserted(pos, 1);
    }

    public final void removeItem(int position) {
        items.remove(position);
        notifyItemRangeRemoved(position, 1);
    }

    public final void addItems(@NonNull List<?> items) {
        if (items == null) throw new NullPointerException();
        // The insert starts at the old end; e.g. 3 items plus a list of 2 notifies an insert at
        // position 3 of size 2.
        final int pos = getItemCount();
        this.items.addAll(pos, items);
        notifyItemRangeInserted(pos, items.size());
    }
}
