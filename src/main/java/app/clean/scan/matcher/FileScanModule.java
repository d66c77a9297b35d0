/*
 * Image matcher that keeps only images whose file cannot be decoded, using ImageQuery's query over
 * all external images.
 */
package app.clean.scan.matcher;

import android.graphics.BitmapFactory;

import com.misaren.clean.model.ImageItem;

import kotlin.jvm.internal.Intrinsics;

public final class FileScanModule extends ImageQuery {
    @Override
    public boolean accept(Object item) {
        if (((ImageItem) item) != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(((ImageItem) item).getPath(), options);
            // Decoding only the header fills outWidth, outHeight and outMimeType without loading
            // pixels. A missing or unreadable file leaves a non-positive size or a null type, so
            // the item counts as broken and is kept.
            if (options.outWidth <= 0 || options.outHeight <= 0 || options.outMimeType == null) {
                return true;
            }
            return false;
        }
        Intrinsics.checkNotNullParameter(item, "item");
        throw null;
    }
}
