package com.misaren.cleaner.db.image;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.misaren.cleaner.bean.LocalImage;

/**
 * LocalImageDao on Room, as Room's compiler writes it.
 */
public final class LocalImageDaoImpl implements LocalImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalImage> __insertionAdapterOfLocalImage;

  public LocalImageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalImage = new EntityInsertionAdapter<LocalImage>(__db) {
      @Override
      public String createQuery() {
        // The column order must match the bind indexes 1 to 6 below.
        return "INSERT OR REPLACE INTO `LocalImages` (`sourceHashCode`,`filePath`,`fileSize`,`uri`,`avgPixel`,`md5`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalImage value) {
        // Every string field must be non-null, because bindString does not take null.
        stmt.bindString(1, value.sourceHashCode);
        stmt.bindString(2, value.filePath);
        stmt.bindLong(3, value.fileSize);
        stmt.bindString(4, value.uri);
        stmt.bindDouble(5, value.avgPixel);
        stmt.bindString(6, value.md5);
      }
    };
  }

  @Override
  public void insert(LocalImage image) {
    // Not allowed inside a suspending transaction. The insert has its own transaction, so a throw
    // in bind or insert rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalImage.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalImage findByMd5(String md5) {
    // The statement comes from a shared pool and is handed back in release below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LocalImages WHERE md5 = ?", 1);
    _statement.bindString(1, md5);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // With no matching row the result is null. With several, only the first is returned.
      if (!_cursor.moveToFirst()) return null;
      final LocalImage _item = new LocalImage();
      _item.sourceHashCode = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "sourceHashCode"));
      _item.filePath = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "filePath"));
      _item.fileSize = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize"));
      _item.uri = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "uri"));
      _item.avgPixel = _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "avgPixel"));
      _item.md5 = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "md5"));
      return _item;
    } finally {
      // On every path the cursor is closed before the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
