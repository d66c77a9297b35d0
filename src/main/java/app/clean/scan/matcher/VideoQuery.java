package app.clean.scan.matcher;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.misaren.clean.model.BaseItem;
import com.misaren.clean.model.VideoItem;

import app.clean.scan2.MediaColumns;
import kotlin.jvm.internal.Intrinsics;

/**
 * Queries all videos in external MediaStore storage and maps each row to a VideoItem with its MIME
 * type. accept casts to VideoItem and forwards to acceptVideo, which subclasses may override.
 * AppScanModule overrides it to keep broken entries, while VideoScanner keeps the pass-all check
 * and narrows the query to large files.
 */
public class VideoQuery implements ContentMatcher {
    @Override
    public BaseItem toItem(Cursor cursor) {
        if (cursor != null) {
            // Reads mime_type as well as the base columns, so the cursor's projection must provide
            // it.
            VideoItem videoItem = new VideoItem(cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("_display_name")),
                cursor.getString(cursor.getColumnIndex("_data")),
                cursor.getLong(cursor.getColumnIndex("_size")),
                cursor.getLong(cursor.getColumnIndex("date_added")),
                cursor.getLong(cursor.getColumnIndex("date_modified")),
                cursor.getString(cursor.getColumnIndex("mime_type")));
            return videoItem;
        }
        Intrinsics.checkNotNullParameter(cursor, "cur");
        throw null;
    }

    @Override
    public String[] projection() {
        return MediaColumns.projection;
    }

    public boolean acceptVideo(VideoItem item) {
        if (item != null) {
            return true;
        }
        Intrinsics.checkNotNullParameter(item, "item");
        throw null;
    }

    @Override
    public boolean accept(Object item) {
        // Arguments that are not a VideoItem throw ClassCastException; a null goes on to
        // acceptVideo, whose null check throws.
        return acceptVideo((VideoItem) item);
    }

    @Override
    public String selection() {
        return null;
    }

    @Override
    public String[] selectionArgs() {
        return null;
    }

    @Override
    public Uri contentUri() {
        Uri contentUri = MediaStore.Video.Media.getContentUri("external");
        Intrinsics.checkNotNullExpressionValue(contentUri, "MediaStore.Video.Media.getContentUri(\"external\")");
        return contentUri;
    }

    @Override
    public String sortOrder() {
        return null;
    }
}
