/*
 * Removes a deleted wrap from the file list screen when CleanFileListViewModel publishes it.
 * onChanged scans the activity's items for the first one equal to the published wrap, meaning the
 * same item and the same selection flag. It then removes that position from the adapter, subtracts
 * the item's size from selectedSize and refreshes the delete button label.
 */
package app.clean.wrap.filelist;

import android.widget.Button;

import app.common.FileSizeFormatter;
import app.state.ViewIds;
import app.clean.wrap.CleanFileWrap;
import ui.items.adapter.ItemListAdapter;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.space.bigfiles.CleanFileListActivity;

import androidx.lifecycle.Observer;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class FileDeleteObserver<T> implements Observer<CleanFileWrap> {
    public final CleanFileListActivity activity;

    public FileDeleteObserver(CleanFileListActivity cleanFileListActivity) {
        this.activity = cleanFileListActivity;
    }

    @Override
    public void onChanged(CleanFileWrap cleanFileWrap) {
        int i = 0;
        for (Object obj : this.activity.getItems()) {
            int i2 = i + 1;
            // Overflow guard for the position counter, which must stay a valid adapter index.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            } else if (Intrinsics.areEqual(obj, cleanFileWrap)) {
                ItemListAdapter itemListAdapter = this.activity.adapter;
                if (itemListAdapter != null) {
                    // A null adapter skips the removal, but the size and label are still updated.
                    itemListAdapter.removeItem(i);
                }
                this.activity.selectedSize -= ((CleanFileWrap) obj).item.getSize();
                Button button = (Button) this.activity.findViewById(ViewIds.btn_delete);
                Intrinsics.checkNotNullExpressionValue(button, "btn_delete");
                CleanFileListActivity cleanFileListActivity2 = this.activity;
                button.setText(cleanFileListActivity2.getString(R.string.delete_sizes, FileSizeFormatter.formatFileSize(cleanFileListActivity2.selectedSize)));
                // Only the first match is handled; with no match nothing changes.
                return;
            } else {
                i = i2;
            }
        }
    }
}
