/*
 * Finds office and PDF documents in external MediaStore storage by file name suffix and maps each
 * row to a DocumentItem. Every non-null item found is accepted, so the suffix list in
 * selectionArgs alone decides what is reported.
 */
package app.clean.scan.matcher;

import android.database.Cursor;
import android.net.Uri;

import com.misaren.clean.model.BaseItem;
import com.misaren.clean.model.DocumentItem;

import app.clean.scan2.MediaColumns;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentScanner implements ContentMatcher {
    @Override
    public boolean accept(Object item) {
        // Arguments that are not a DocumentItem fail the cast; null makes checkNotNullParameter
        // throw.
        if (((DocumentItem) item) != null) {
            return true;
        }
        Intrinsics.checkNotNullParameter(item, "item");
        throw null;
    }

    @Override
    public BaseItem toItem(Cursor cursor) {
        if (cursor != null) {
            long j = cursor.getLong(cursor.getColumnIndex("_id"));
            String string = cursor.getString(cursor.getColumnIndex("_display_name"));
            // A null display name or path throws here rather than building a DocumentItem with
            // missing fields.
            Intrinsics.checkNotNullExpressionValue(string, "cur.getString(cur.getCol…ileColumns.DISPLAY_NAME))");
            String string2 = cursor.getString(cursor.getColumnIndex("_data"));
            Intrinsics.checkNotNullExpressionValue(string2, "cur.getString(cur.getCol\u2026.Files.FileColumns.DATA))");
            return new DocumentItem(j, string, string2, cursor.getLong(cursor.getColumnIndex("_size")), cursor.getLong(cursor.getColumnIndex("date_added")),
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
        // Nine OR-ed LIKE clauses, bound by position to the nine patterns in selectionArgs; the
        // two counts must stay equal for the arguments to bind.
        return "((_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) or (_display_name LIKE ?) )";
    }

    @Override
    public String[] selectionArgs() {
    // Patterns match by ending only, so "report.docx" matches "%.docx" but "report.docx.bak"
    // matches none.
    return new String[]{"%.doc", "%.docx", "%.xls", "%.xlsx", "%.ppt", "%.pptx", "%.pps", "%.ppsx", "%.pdf"};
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
