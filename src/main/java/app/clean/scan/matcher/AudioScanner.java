/*
 * Queries every audio entry in external MediaStore storage and maps each row to an AudioItem,
 * including its duration. With null selection, arguments and sort order, the provider returns all
 * rows in its default order. Since accept keeps every non-null item, nothing is filtered out.
 */
package app.clean.scan.matcher;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.misaren.clean.model.AudioItem;
import com.misaren.clean.model.BaseItem;

import app.clean.scan2.MediaColumns;
import kotlin.jvm.internal.Intrinsics;

public final class AudioScanner implements ContentMatcher {
    @Override
    public boolean accept(Object item) {
        // Arguments that are not an AudioItem fail the cast; null reaches checkNotNullParameter,
        // which throws.
        if (((AudioItem) item) != null) {
            return true;
        }
        Intrinsics.checkNotNullParameter(item, "item");
        throw null;
    }

    @Override
    public BaseItem toItem(Cursor cursor) {
        if (cursor != null) {
            // Each column is looked up by name, so the cursor must come from a query that used
            // projection(); duration is the one column this class adds.
            return new AudioItem(cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("_display_name")),
                cursor.getString(cursor.getColumnIndex("_data")),
                cursor.getLong(cursor.getColumnIndex("_size")),
                cursor.getLong(cursor.getColumnIndex("date_added")),
                cursor.getLong(cursor.getColumnIndex("date_modified")),
                cursor.getLong(cursor.getColumnIndex("duration")));
        }
        Intrinsics.checkNotNullParameter(cursor, "cur");
        throw null;
    }


    @Override
    public String[] projection() {
        // Copies the shared base columns and appends duration so toItem can read it; 2 is only the
        // builder's initial capacity.
        kotlin.jvm.internal.SpreadBuilder list = new kotlin.jvm.internal.SpreadBuilder(2);
        list.addSpread(MediaColumns.projection);
        list.add("duration");
        return (String[]) list.toArray(new String[list.size()]);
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
        Uri contentUri = MediaStore.Audio.Media.getContentUri("external");
        Intrinsics.checkNotNullExpressionValue(contentUri, "MediaStore.Audio.Media.getContentUri(\"external\")");
        return contentUri;
    }

    @Override
    public String sortOrder() {
        return null;
    }
}
