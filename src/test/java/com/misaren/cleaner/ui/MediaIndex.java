package com.misaren.cleaner.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;

/** The device's media index (MediaStore, authority "media") for the tests: the files on the emulated storage. */
public class MediaIndex extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _size INTEGER, date_modified INTEGER, mime_type TEXT)");
        add(db, Environment.getExternalStorageDirectory());
        return db.query("files", projection, selection, args, null, null, sortOrder);
    }

    private static void add(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder it cannot read, which is skipped.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                add(db, file);
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            // Drops only the last extension: "report.pdf" becomes "report", and "a.tar.gz" becomes
            // "a.tar".
            row.put("title", file.getName().replaceFirst("[.][^.]*$", ""));
            row.put("_size", file.length());
            // The MIME type comes from the extension, for example pdf gives application/pdf. It is
            // null when the extension is unknown.
            row.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName())));
            // The media index keeps seconds, while lastModified gives milliseconds.
            row.put("date_modified", file.lastModified() / 1000);
            db.insert("files", null, row);
        }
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
