package com.misaren.cleaner.db.ad;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.misaren.cleaner.bean.OnlineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * AdEnableDao on Room, as Room's compiler writes it.
 */
public final class AdenabledDaoImpl implements AdEnableDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OnlineConfig.AdenabledBean> __insertionAdapterOfAdenabledBean;

  public AdenabledDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdenabledBean = new EntityInsertionAdapter<OnlineConfig.AdenabledBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes the row that holds the same key and writes the new values in its
        // place.
        return "INSERT OR REPLACE INTO `Adenableds` (`id`,`pinyin`,`name`,`enabled`,`num`,`appid`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineConfig.AdenabledBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getPinyin());
        stmt.bindString(3, value.getName());
        stmt.bindLong(4, value.getEnabled());
        stmt.bindLong(5, value.getNum());
        stmt.bindLong(6, value.getAppid());
      }
    };
  }

  @Override
  public void insert(OnlineConfig.AdenabledBean bean) {
    // Throws if called while a suspending transaction is open, so the blocking insert cannot
    // deadlock it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdenabledBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<OnlineConfig.AdenabledBean> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Adenableds", 0);
    __db.assertNotSuspendingTransaction();
    // Queries on the calling thread, so this must not run on the main thread unless the database
    // allows it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each call throws if the column is gone, so a schema without one of these columns fails
      // here and not with wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfAppid = CursorUtil.getColumnIndexOrThrow(_cursor, "appid");
      // Sized to the row count, so the list never grows while filling.
      final List<OnlineConfig.AdenabledBean> _result = new ArrayList<OnlineConfig.AdenabledBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OnlineConfig.AdenabledBean _item = new OnlineConfig.AdenabledBean();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setPinyin(_cursor.getString(_cursorIndexOfPinyin));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setEnabled(_cursor.getInt(_cursorIndexOfEnabled));
        _item.setNum(_cursor.getInt(_cursorIndexOfNum));
        _item.setAppid(_cursor.getInt(_cursorIndexOfAppid));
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
