/*
 * Called with a group title id after a category's selection changes. It finds that group in the
 * junk adapter, recomputes allChecked from the group's categories, and redraws only that row.
 */
package app.clean.result;

import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.ui.clean.CleanScanActivity.ItemDelegate;

import kotlin.collections.CollectionsKt;
import ui.items.adapter.ItemListAdapter;

public final class GroupToggleFunction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Integer, kotlin.Unit> {
    public final ItemDelegate outer;

    public GroupToggleFunction(ItemDelegate delegate) {
        super(1);
        outer = delegate;
    }

    @Override
    public kotlin.Unit invoke(Integer obj) {
        // The argument is the group's title resource id, which is how groups are told apart.
        int title = ((Number) obj).intValue();
        ItemListAdapter adapter = outer.activity.junkAdapter;
        if (adapter == null || adapter.items == null) {
            return kotlin.Unit.INSTANCE;
        }
        Iterable items = adapter.items;
        int i = 0;
        for (Object o : items) {
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Rows that are not groups still count toward the position but are otherwise passed
            // over.
            if (o instanceof CleanGroup) {
                if (((CleanGroup) o).title == title) {
                    int selected = 0;
                    for (CleanCategory cleanItem : ((CleanGroup) o).items) {
                        if (cleanItem.selected) {
                            selected++;
                        }
                    }
                    ((CleanGroup) o).allChecked = (selected == ((CleanGroup) o).items.size());
                    RecyclerView.Adapter recyclerAdapter = outer.activity.junkAdapter;
                    if (recyclerAdapter != null) {
                        recyclerAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
            i++;
        }
        return kotlin.Unit.INSTANCE;
    }
}
