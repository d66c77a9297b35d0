/*
 * Describes a MediaStore query that finds files whose display name ends in .apk and turns each
 * result row into an ApkItem. The caller builds the query from contentUri, projection, selection
 * and selectionArgs, calls toItem for each row, then calls accept on each item. Because accept
 * keeps every non-null item, the name filter alone decides what is found.
 */
package app.clean.scan.matcher;

import android.database.Cursor;
import android.net.Uri;

import com.misaren.clean.model.ApkItem;
import com.misaren.clean.model.BaseItem;

import app.clean.scan2.MediaColumns;
import kotlin.jvm.internal.Intrinsics;

public final class ApkMatcher implements ContentMatcher {
    @Override
    public boolean accept(Object item) {
        // The cast throws ClassCastException for anything but an ApkItem; a null passes the cast
        // and then makes checkNotNullParameter throw.
        if (((ApkItem) item) != null) {
            return true;
        }
        Intrinsics.checkNotNullParameter(item, "item");
        throw null;
    }

    @Override
    public BaseItem toItem(Cursor cursor) {
        if (cursor != null) {
            return new ApkItem(cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("_display_name")),
                cursor.getString(cursor.getColumnIndex("_data")),
                cursor.getLong(cursor.getColumnIndex("_size")),
                cursor.getLong(cursor.getColumnIndex("date_added")),
                cursor.getLong(cursor.getColumnIndex("date_modified")));
        }
        Intrinsics.checkNotNullParameter(cursor, "cur");
        throw null;
    }


    @Override
    public String[] projection() {
    return MediaColumns.projection;
}

    @Override
    public String selection() {
        return "(_display_name LIKE ?)";
    }

    @Override
    public String[] selectionArgs() {
        // Binds to the single ? in selection; % matches any prefix, so "setup.apk" matches and
        // "apk.txt" does not.
        return new String[]{"%.apk"};
    }

    @Override
    public Uri contentUri() {
    return android.provider.MediaStore.Files.getContentUri("external");
}

    @Override
    public String sortOrder() {
        return null;
    }
}
