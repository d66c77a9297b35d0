/*
 * Keeps the activity's selectedSize and its delete button label in step with a single selection
 * change. It reads the wrap's current flag, adding the item's size when the wrap is selected and
 * subtracting it when not, so it must run exactly once after each toggle. For example, with
 * selectedSize at 2 MB, selecting a 3 MB file gives 5 MB and deselecting it returns to 2 MB.
 */
package app.clean.wrap.filelist;

import android.widget.Button;

import app.common.FileSizeFormatter;
import app.state.ViewIds;
import app.clean.wrap.CleanFileWrap;

import com.misaren.cleank.R;
import com.misaren.cleank.ui.space.bigfiles.CleanFileListActivity;
import com.misaren.cleank.ui.space.bigfiles.FileSelectionOwner;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class FileSelectionHandler extends Lambda implements Function1 {
    public final FileSelectionOwner $owner;

    public FileSelectionHandler(FileSelectionOwner fileSelectionOwner) {
        super(1);
        this.$owner = fileSelectionOwner;
    }

    @Override
    public Object invoke(Object o) {
        CleanFileWrap cleanFileWrap = (CleanFileWrap) o;
        if (cleanFileWrap == null) {
            Intrinsics.checkNotNullParameter(cleanFileWrap, "itemWrap");
            throw null;
        }
        if (cleanFileWrap.selected) {
            CleanFileListActivity cleanFileListActivity = this.$owner.this$0;
            long selectedSize = cleanFileListActivity.selectedSize;
            cleanFileListActivity.selectedSize = cleanFileWrap.item.getSize() + selectedSize;
        } else {
            this.$owner.this$0.selectedSize -= cleanFileWrap.item.getSize();
        }
        Button button = (Button) this.$owner.this$0.findCachedView(ViewIds.btn_delete);
        Intrinsics.checkNotNullExpressionValue(button, "btn_delete");
        CleanFileListActivity cleanFileListActivity3 = this.$owner.this$0;
        // The label shows the new total through the delete_sizes format string, with the size
        // formatted by FileSizeFormatter.
        button.setText(cleanFileListActivity3.getString(R.string.delete_sizes, FileSizeFormatter.formatFileSize(cleanFileListActivity3.selectedSize)));
        return Unit.INSTANCE;
    }
}
