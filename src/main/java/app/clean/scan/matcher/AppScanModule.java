/*
 * Video matcher that keeps only entries with no MIME type or a size of zero, reusing VideoQuery's
 * unfiltered query over all external videos.
 */
package app.clean.scan.matcher;

import com.misaren.clean.model.VideoItem;

import kotlin.jvm.internal.Intrinsics;

public final class AppScanModule extends VideoQuery {
    @Override
    public boolean acceptVideo(VideoItem item) {
        if (item != null) {
            return item.getMimeType() == null || item.getSize() == 0;
        }
        Intrinsics.checkNotNullParameter(item, "item");
        throw null;
    }
}
