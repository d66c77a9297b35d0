/*
 * Accepts every image of at least 10485760 bytes, that is 10 × 1024 × 1024 or 10 MiB, by filtering
 * in the query itself rather than in accept.
 */
package app.clean.scan.matcher;

import com.misaren.clean.model.ImageItem;

import kotlin.jvm.internal.Intrinsics;

public final class ImageScanner extends ImageQuery {
    @Override
    public boolean accept(Object item) {
        if (((ImageItem) item) != null) {
            return true;
        }
        Intrinsics.checkNotNullParameter(item, "item");
        throw null;
    }

    @Override
    public String selection() {
        return "_size >= ?";
    }

    @Override
    public String[] selectionArgs() {
        // Passed as a string and bound to the single ? in selection.
        return new String[]{"10485760"};
    }
}
