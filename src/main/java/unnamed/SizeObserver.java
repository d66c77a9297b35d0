/*
 * Observer that formats a byte count with FileSizeFormatter and writes it into one of four size
 * labels on CleanBigFilesActivity, chosen by kind: 0 for media, 1 for audio, 2 for documents and 3
 * for big files.
 */
package unnamed;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.state.ViewIds;
import app.common.FileSizeFormatter;

import com.misaren.cleank.ui.space.bigfiles.CleanBigFilesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SizeObserver<T> implements Observer {
    /**
     * Set at construction. Any value other than 0 to 3 makes onChanged throw NullPointerException.
     */
    public final int kind;
    /**
     * Cast to CleanBigFilesActivity in every branch, so it must be that activity.
     */
    public final Object activity;

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            // The value must be a Long. A null value fails the Kotlin null check on the following
            // lines before setText runs, which leaves the label unchanged.
            Long mediaSize = (Long) obj;
            TextView tvMediaSize = (TextView) ((CleanBigFilesActivity)this.activity).findCachedViewById(ViewIds.tv_media_size);
            Intrinsics.checkNotNullExpressionValue(tvMediaSize, "tv_media_size");
            Intrinsics.checkNotNullExpressionValue(mediaSize, "it");
            // longValue unboxes the byte count, and the formatted text replaces the label each
            // time a new value arrives.
            tvMediaSize.setText(FileSizeFormatter.formatFileSize(mediaSize.longValue()));
        } else if (kind == 1) {
            Long audioSize = (Long) obj;
            TextView tvAudioSize = (TextView) ((CleanBigFilesActivity)this.activity).findCachedViewById(ViewIds.tv_audio_size);
            Intrinsics.checkNotNullExpressionValue(tvAudioSize, "tv_audio_size");
            Intrinsics.checkNotNullExpressionValue(audioSize, "it");
            tvAudioSize.setText(FileSizeFormatter.formatFileSize(audioSize.longValue()));
        } else if (kind == 2) {
            Long docsSize = (Long) obj;
            TextView tvDocumentSize = (TextView) ((CleanBigFilesActivity)this.activity).findCachedViewById(ViewIds.tv_document_size);
            Intrinsics.checkNotNullExpressionValue(tvDocumentSize, "tv_document_size");
            Intrinsics.checkNotNullExpressionValue(docsSize, "it");
            tvDocumentSize.setText(FileSizeFormatter.formatFileSize(docsSize.longValue()));
        } else if (kind == 3) {
            Long fileSize = (Long) obj;
            TextView tvBigFileSizes = (TextView) ((CleanBigFilesActivity)this.activity).findCachedViewById(ViewIds.tv_big_file_sizes);
            Intrinsics.checkNotNullExpressionValue(tvBigFileSizes, "tv_big_file_sizes");
            Intrinsics.checkNotNullExpressionValue(fileSize, "it");
            tvBigFileSizes.setText(FileSizeFormatter.formatFileSize(fileSize.longValue()));
        } else {
            throw null;
        }
    }

    public SizeObserver(int kind, Object obj) {
        this.kind = kind;
        this.activity = obj;
    }
}
