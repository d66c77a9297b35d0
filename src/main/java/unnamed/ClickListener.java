/*
 * Click handler for the big-files screen; kind chooses which list from the activity's view model
 * to open: 0 for all items, 1 for audio, 2 for documents. An empty or absent list only shows a
 * short toast. Otherwise the list is stored in the shared CleanItemHolder instance, and
 * CleanFileListActivity is started with a matching title string.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import app.clean.wrap.filelist.CleanItemHolder;

import com.misaren.clean.model.AudioItem;
import com.misaren.clean.model.BaseItem;
import com.misaren.clean.model.DocumentItem;
import com.misaren.cleank.R;
import com.misaren.cleank.ui.space.bigfiles.CleanBigFilesActivity;
import com.misaren.cleank.ui.space.bigfiles.CleanFileListActivity;

import java.util.List;


import kotlin.jvm.internal.Intrinsics;

public final  class ClickListener implements View.OnClickListener {
    /**
     * Set at construction and checked on every click. Values other than 0, 1 or 2 make onClick
     * throw NullPointerException through throw null.
     */
    public final int kind;
    /**
     * Must be the CleanBigFilesActivity, since every branch casts it.
     */
    public final Object target;

    @Override
    public final  void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            // The value is read at click time, and null is treated the same as an empty list.
            List<BaseItem> files = (List) CleanBigFilesActivity.getViewModel((CleanBigFilesActivity)target).getAllItems().getValue();
            boolean hasFiles = false;
            if (files != null) {
                if (!files.isEmpty()) {
                    hasFiles = true;
                }
            }
            if (!hasFiles) {
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast toast = Toast.makeText((CleanBigFilesActivity) this.target, R.string.no_matching_files_found, 0);
                toast.show();
                // This Kotlin null check on the created toast throws if makeText returned null,
                // after show has already run.
                Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
                return;
            }
            // The list reaches the next screen through the shared holder, not as a start argument,
            // and it is set before the start call.
            CleanItemHolder.Companion.getInstance().items = files;
            CleanFileListActivity.Companion.start((CleanBigFilesActivity) this.target, R.string.big_media_files);
        } else if (kind == 1) {
            List<AudioItem> files2 = (List) CleanBigFilesActivity.getViewModel((CleanBigFilesActivity)this.target).getAudioItems().getValue();
            boolean hasFiles = false;
            if (files2 != null) {
                if (!files2.isEmpty()) {
                    hasFiles = true;
                }
            }
            if (!hasFiles) {
                Toast toast2 = Toast.makeText((CleanBigFilesActivity) this.target, R.string.no_matching_files_found, 0);
                toast2.show();
                Intrinsics.checkNotNullExpressionValue(toast2, "Toast\n        .makeText(\u2026         show()\n        }");
                return;
            }
            CleanItemHolder.Companion.getInstance().items = files2;
            CleanFileListActivity.Companion.start((CleanBigFilesActivity)this.target, R.string.audio_files);
        } else if (kind == 2) {
            List<DocumentItem> list = (List) CleanBigFilesActivity.getViewModel((CleanBigFilesActivity)this.target).getDocumentItems().getValue();
            boolean hasFiles = false;
            if (!(list == null || list.isEmpty())) {
                hasFiles = true;
            }
            if (!hasFiles) {
                Toast toast3 = Toast.makeText((CleanBigFilesActivity) this.target, R.string.no_matching_files_found, 0);
                toast3.show();
                Intrinsics.checkNotNullExpressionValue(toast3, "Toast\n        .makeText(\u2026         show()\n        }");
                return;
            }
            CleanItemHolder.Companion.getInstance().items = list;
            CleanFileListActivity.Companion.start((CleanBigFilesActivity)this.target, R.string.documents);
        } else {
            // throw null raises NullPointerException for an unknown kind.
            throw null;
        }
    }

    public ClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }
}
