// Stand-in for LiteOrm (com.litesuits:orm is not served): stores the annotated model classes in SQLite.
package com.litesuits.orm.db.assit;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;

/** One SQL statement with its bind arguments. */
public class SQLStatement {
    public final String sql;
    public final Object[] bindArgs;
    /** For an insert of an auto-increment row: the entity and key field that get the new row id. */
    Object entity;
    Field autoKey;

    public SQLStatement(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    private SQLiteStatement compile(SQLiteDatabase db) {
        SQLiteStatement statement = db.compileStatement(sql);
        if (bindArgs != null) {
            for (int i = 0; i < bindArgs.length; i++) {
                Object arg = bindArgs[i];
                if (arg == null) {
                    statement.bindNull(i + 1);
                } else if (arg instanceof Number) {
                    if (arg instanceof Float || arg instanceof Double) {
                        statement.bindDouble(i + 1, ((Number) arg).doubleValue());
                    } else {
                        statement.bindLong(i + 1, ((Number) arg).longValue());
                    }
                } else if (arg instanceof Boolean) {
                    statement.bindLong(i + 1, (Boolean) arg ? 1 : 0);
                } else {
                    statement.bindString(i + 1, arg.toString());
                }
            }
        }
        return statement;
    }

    /** Returns the number of rows deleted. */
    public int execDelete(SQLiteDatabase db) {
        try (SQLiteStatement statement = compile(db)) {
            return statement.executeUpdateDelete();
        }
    }

    /** Returns the new row id, which an auto-increment key of the entity is set to; -1 on failure. */
    public long execInsert(SQLiteDatabase db) {
        try (SQLiteStatement statement = compile(db)) {
            long rowId = statement.executeInsert();
            if (rowId != -1 && autoKey != null) {
                try {
                    if (autoKey.getType() == long.class || autoKey.getType() == Long.class) {
                        autoKey.set(entity, rowId);
                    } else {
                        autoKey.set(entity, (int) rowId);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return rowId;
        }
    }
}
