// Stand-in for LiteOrm (com.litesuits:orm is not served): stores the annotated model classes in SQLite.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.TableManager;
import com.litesuits.orm.db.impl.SingleLiteOrm;
import com.litesuits.orm.db.model.EntityTable;

public abstract class LiteOrm extends SQLiteClosable {
    public final SQLiteOpenHelper mHelper;
    public final TableManager mTableManager;

    protected LiteOrm(Context context, String dbName) {
        mHelper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made when a class is first stored or read.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        mTableManager = new TableManager(mHelper);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new SingleLiteOrm(context.getApplicationContext(), dbName);
    }

    /** Number of stored rows of the class's table. */
    public long queryCount(Class<?> claxx) {
        acquireReference();
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            EntityTable table = mTableManager.checkOrCreateTable(db, claxx);
            try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table.name, null)) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
        } finally {
            releaseReference();
        }
    }

    @Override
    protected void onAllReferencesReleased() {
        mHelper.close();
    }
}
