package com.misaren.cleaner.db.app;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.misaren.cleaner.lock.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * AppInfoDao on Room, as Room's compiler writes it. A read fills the columns the entity can be given
 * (package name and app name).
 */
public final class AppInfoDaoImpl implements AppInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppInfoBean> __insertionAdapterOfAppInfoBean;

  public AppInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInfoBean = new EntityInsertionAdapter<AppInfoBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CommLockInfos` (`packageName`,`appName`,`currentState`,`isFaviterApp`,`last_lock_time`,`size`,`isSysApp`,`topTitle`,`isSetLock`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoBean value) {
        stmt.bindString(1, value.getPackageName());
        if (value.getAppName() == null) stmt.bindNull(2); else stmt.bindString(2, value.getAppName());
        // The locked flag is stored in currentState as 1 or 0; searchApps reads it back as
        // non-zero.
        stmt.bindLong(3, value.isLocked() ? 1 : 0);
        stmt.bindLong(4, value.isFaviterApp() ? 1 : 0);
        stmt.bindLong(5, value.getLastLockTime());
        stmt.bindLong(6, value.getSize());
        stmt.bindLong(7, value.isSysApp() ? 1 : 0);
        if (value.getTopTitle() == null) stmt.bindNull(8); else stmt.bindString(8, value.getTopTitle());
        stmt.bindLong(9, value.isSetLock() ? 1 : 0);
      }
    };
  }

  @Override
  public void insert(AppInfoBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfoBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AppInfoBean queryByPkg(String packageName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CommLockInfos WHERE packageName = ?", 1);
    _statement.bindString(1, packageName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row gives null, not an empty bean.
      if (!_cursor.moveToFirst()) return null;
      final AppInfoBean _result = new AppInfoBean(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "packageName")));
      _result.setAppName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "appName")));
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppInfoBean> searchApps(String name) {
    // The text sits inside a LIKE pattern, so % and _ in it act as wildcards, and an empty text
    // matches every row whose appName is not null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CommLockInfos WHERE appName LIKE '%' || ? || '%' ORDER BY appName", 1);
    _statement.bindString(1, name);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<AppInfoBean> _result = new ArrayList<>();
      while (_cursor.moveToNext()) {
        final AppInfoBean _item = new AppInfoBean(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "packageName")));
        _item.setAppName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "appName")));
        // Only package name, app name and locked state are read back; other fields keep the bean's
        // own defaults.
        _item.setLocked(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "currentState")) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the statement to Room's pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
