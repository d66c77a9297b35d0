/*
 * Base query over all images in external MediaStore storage, mapping each row to an ImageItem with
 * its MIME type. Subclasses give accept and may narrow selection and selectionArgs, as
 * ImageScanner does with a size limit.
 */
package app.clean.scan.matcher;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.misaren.clean.model.BaseItem;
import com.misaren.clean.model.ImageItem;

import app.clean.scan2.MediaColumns;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImageQuery implements ContentMatcher {
    @Override
    public BaseItem toItem(Cursor cursor) {
        if (cursor != null) {
            // Reads mime_type by name along with the six base columns, so the cursor must come
            // from a query whose projection includes it.
            return new ImageItem(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("_display_name")), cursor.getString(cursor.getColumnIndex("_data")), cursor.getLong(cursor.getColumnIndex("_size")), cursor.getLong(cursor.getColumnIndex("date_added")), cursor.getLong(cursor.getColumnIndex("date_modified")), cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        Intrinsics.checkNotNullParameter(cursor, "cur");
        throw null;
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
        Uri contentUri = MediaStore.Images.Media.getContentUri("external");
        Intrinsics.checkNotNullExpressionValue(contentUri, "MediaStore.Images.Media.getContentUri(\"external\")");
        return contentUri;
    }

    @Override
    public String sortOrder() {
        return null;
    }

    @Override
    public String[] projection() {
        return MediaColumns.projection;
    }
}
