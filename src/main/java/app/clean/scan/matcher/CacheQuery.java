/*
 * Base query for log and temporary files in external MediaStore storage, matched by file name
 * suffix, with each row mapped to a CacheItem. Subclasses supply accept to decide which of the
 * found files are kept.
 */
package app.clean.scan.matcher;

import android.database.Cursor;
import android.net.Uri;

import com.misaren.clean.model.BaseItem;
import com.misaren.clean.model.CacheItem;

import android.provider.MediaStore;
import app.clean.scan2.MediaColumns;
import kotlin.jvm.internal.Intrinsics;

public abstract class CacheQuery implements ContentMatcher {
    @Override
    public BaseItem toItem(Cursor cursor) {
        if (cursor != null) {
            long j = cursor.getLong(cursor.getColumnIndex("_id"));
            String string = cursor.getString(cursor.getColumnIndex("_display_name"));
            // A row whose display name or path is null throws here instead of producing a
            // CacheItem with missing fields.
            Intrinsics.checkNotNullExpressionValue(string, "cur.getString(cur.getCol…ileColumns.DISPLAY_NAME))");
            String string2 = cursor.getString(cursor.getColumnIndex("_data"));
            Intrinsics.checkNotNullExpressionValue(string2, "cur.getString(cur.getCol\u2026.Files.FileColumns.DATA))");
            return new CacheItem(j, string, string2, cursor.getLong(cursor.getColumnIndex("_size")),
                cursor.getLong(cursor.getColumnIndex("date_added")),
                cursor.getLong(cursor.getColumnIndex("date_modified")));
        }
        Intrinsics.checkNotNullParameter(cursor, "cur");
        throw null;
    }

    @Override
    public String selection() {
        // Eight OR-ed LIKE tests, one per ?, bound in order to the eight patterns of
        // selectionArgs; adding a suffix means adding both a clause here and a pattern there.
        return "((_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) )";
    }

    @Override
    public String[] selectionArgs() {
    // Each pattern matches names ending in its suffix; "%log.txt" has no dot, so it matches
    // "crashlog.txt" as well as "log.txt".
    return new String[]{"%.log", "%.xlog", "%.qlog", "%.livelog", "%log.txt", "%.temp", "%.tmp", "%.cnt"};
    }

    @Override
    public Uri contentUri() {
    return MediaStore.Files.getContentUri("external");
}

    @Override
    public String[] projection() {
        return MediaColumns.projection;
    }

    @Override
    public String sortOrder() {
        return null;
    }
}
