/*
 * Reacts to a category that has just been cleaned by finding it in the fragment's list adapter.
 * Its size moves out of the selected total and into pending and the persisted history total. It
 * then refreshes the top size label and removes the row. When the last row goes, it shows the
 * finished text and starts the success animation.
 */
package app.clean.result;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import com.misaren.cleank.R;
import com.misaren.cleank.widgets.CleanSuccessView;

import app.common.AppPrefs;
import app.state.ViewIds;
import kotlin.collections.CollectionsKt;
import ui.items.adapter.ItemListAdapter;

public final class CleanItemRemover implements androidx.lifecycle.Observer<CleanCategory> {
    public final CleanFragment fragment;

    public CleanItemRemover(CleanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(CleanCategory cleanItem) {
        ItemListAdapter adapter = fragment.adapter;
        // No adapter or no list means nothing is shown yet, so the event is dropped.
        if (adapter == null || adapter.items == null) {
            return;
        }
        Iterable items = adapter.items;
        int i = 0;
        for (Object item : items) {
            // Fails if the position counter ever wraps past Integer.MAX_VALUE, since it is used as
            // an adapter index.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Matches by CleanCategory.equals, so the first row with the same ids and matcher is
            // the one removed.
            if (Intrinsics.areEqual(item, cleanItem)) {
                CleanSelection selection = CleanSelection.companion.getInstance();
                if (cleanItem == null) {
                    Intrinsics.checkNotNullParameter(cleanItem, "itemWrap");
                    throw null;
                }
                selection.selectedSize = selection.selectedSize - cleanItem.size;
                selection.pendingSize += cleanItem.size;
                selection.historyCleanSize += cleanItem.size;
                // Saves the running history total under the key CleanSelection reads as its
                // starting value, so the total carries across instances.
                AppPrefs.PrefsHolder.instance.putLong("key_history_clean_size", selection.historyCleanSize);
                fragment.updateTopSize();
                // remove
                ItemListAdapter recyclerAdapter = fragment.adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.removeItem(i);
                }
                ItemListAdapter chechAdapter = fragment.adapter;
                if (chechAdapter != null && chechAdapter.getItemCount() == 0) {
                    ((TextView) fragment.findCachedView(ViewIds.tv_top_tips)).setText(R.string.clean_finish);
                    ((CleanSuccessView) fragment.findCachedView(ViewIds.clean_success_view)).start();
                }
                // Stops after the first match, so only one row is removed and the loop does not go
                // on over the shortened list.
                break;
            }
            i++;
        }
    }
}
