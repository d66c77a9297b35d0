package com.misaren.cleank.ui.space;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Test stand-in for the system's MediaStore ("media" authority): the files a test writes under
 * external storage, one table queried through external/{images,video,audio,file} with the caller's
 * selection, and deleted (row and file) through external/file/ID.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static FakeMediaStore install() {
        // Registering under the "media" authority makes MediaStore content URIs resolve to this
        // provider.
        return Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Writes a file of {@code size} bytes (or {@code content}) and indexes it under {@code kind}. */
    public File add(String kind, String name, long size, String mimeType, byte[] content) throws IOException {
        // The name is relative to the external storage root, and an existing file of that name is
        // overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        if (content != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            }
        } else {
            // With no content, setLength gives a file of exactly size bytes without writing any
            // data. The size argument is ignored when content is given.
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(size);
            }
        }
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("_display_name", name);
        values.put("_data", file.getPath());
        // The size is read back from the file, so it matches what was actually written.
        values.put("_size", file.length());
        values.put("mime_type", mimeType);
        values.put("date_added", 1L);
        values.put("date_modified", 1L);
        values.put("duration", 0L);
        db.insert("files", null, values);
        return file;
    }

    /** Runs the main looper until {@code done} holds, giving background scans up to 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms real sleep make about 10 s for background threads. Each round also
        // advances the main looper 200 ms, so delayed posts run too.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 500) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that lives only as long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, kind TEXT, _display_name TEXT, _data TEXT,"
                + " _size INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER, duration INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // For external/images, segment 1 is "images".
        String kind = uri.getPathSegments().get(1);
        // A "file" query returns rows of every kind, filtered only by the caller's selection.
        if (kind.equals("file")) {
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }
        // The kind is bound first because "kind = ?" comes before the caller's selection; the
        // caller's args follow in their own order.
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = kind;
        if (selectionArgs != null) System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        // The parentheses keep an OR in the caller's selection inside the kind filter.
        String where = "kind = ?" + (selection == null ? "" : " AND (" + selection + ")");
        return db.query("files", projection, where, args, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the id in the URI is used; the selection and its args are ignored.
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        try (Cursor cursor = db.query("files", new String[]{"_data"}, "_id = ?", id, null, null, null)) {
            // When the id is unknown or the file cannot be deleted, the row is kept and 0 rows are
            // reported.
            if (!cursor.moveToFirst() || !new File(cursor.getString(0)).delete()) return 0;
        }
        return db.delete("files", "_id = ?", id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
