/*
 * Keeps the fragment's running total of selected APK bytes and the delete button label in step
 * with one selection change. It reads the wrap's current flag: selected adds the item's size and
 * unselected subtracts it, so it must be called exactly once after each toggle. For example, with
 * a total of 0, selecting a 5 MB item gives 5 MB and deselecting it returns to 0.
 */
package app.clean.wrap.apk;

import android.widget.Button;

import app.common.FileSizeFormatter;
import app.state.ViewIds;
import app.clean.wrap.CleanFileWrap;

import com.misaren.cleank.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ApkSelectionHandler extends Lambda implements Function1 {
    public final ApkSelectionOwner $owner;

    public ApkSelectionHandler(ApkSelectionOwner apkSelectionOwner) {
        super(1);
        this.$owner = apkSelectionOwner;
    }

    @Override
    public Object invoke(Object o) {
        CleanFileWrap cleanFileWrap = (CleanFileWrap) o;
        if (cleanFileWrap == null) {
            Intrinsics.checkNotNullParameter(cleanFileWrap, "it");
            throw null;
        }
        if (cleanFileWrap.selected) {
            ApkListFragment apkListFragment = this.$owner.this$0;
            long totalSize = apkListFragment.totalSize;
            apkListFragment.totalSize = cleanFileWrap.item.getSize() + totalSize;
        } else {
            this.$owner.this$0.totalSize -= cleanFileWrap.item.getSize();
        }
        Button button = (Button) this.$owner.this$0.findCachedViewById(ViewIds.btn_delete);
        Intrinsics.checkNotNullExpressionValue(button, "btn_delete");
        ApkListFragment apkListFragment3 = this.$owner.this$0;
        // The label shows the updated total through the delete_sizes format string, with the size
        // formatted by FileSizeFormatter.
        button.setText(apkListFragment3.getString(R.string.delete_sizes, FileSizeFormatter.formatFileSize(apkListFragment3.totalSize)));
        return Unit.INSTANCE;
    }
}
