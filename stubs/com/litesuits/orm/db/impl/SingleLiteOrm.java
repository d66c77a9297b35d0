// Stand-in for LiteOrm (com.litesuits:orm is not served): stores the annotated model classes in SQLite.
package com.litesuits.orm.db.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLBuilder;
import com.litesuits.orm.db.assit.SQLStatement;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.EntityTable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class SingleLiteOrm extends LiteOrm {
    public SingleLiteOrm(Context context, String dbName) {
        super(context, dbName);
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        acquireReference();
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            EntityTable table = mTableManager.checkOrCreateTable(db, builder.queryClass);
            ArrayList<T> list = new ArrayList<>();
            try (Cursor cursor = db.query(table.name, null, null, null, null, null, builder.orderBy, builder.limit)) {
                Constructor<T> constructor = builder.queryClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T entity = constructor.newInstance();
                    for (Field field : table.columns) {
                        setField(entity, field, cursor, cursor.getColumnIndexOrThrow(field.getName()));
                    }
                    list.add(entity);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return list;
        } finally {
            releaseReference();
        }
    }

    /** Inserts the entity, replacing a row with the same key or unique value; returns its row id. */
    public long save(Object entity) {
        acquireReference();
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            mTableManager.checkOrCreateTable(db, entity);
            return SQLBuilder.buildInsertSql(entity, "REPLACE").execInsert(db);
        } finally {
            releaseReference();
        }
    }

    /** Deletes the entity's row, found by its primary key. */
    public int delete(Object entity) {
        acquireReference();
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            EntityTable table = mTableManager.checkOrCreateTable(db, entity);
            Object key = table.key.get(entity);
            return new SQLStatement("DELETE FROM " + table.name + " WHERE " + table.key.getName() + " = ?",
                    new Object[]{key}).execDelete(db);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            releaseReference();
        }
    }

    public int delete(WhereBuilder where) {
        acquireReference();
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            EntityTable table = mTableManager.checkOrCreateTable(db, where.tableClass);
            return new SQLStatement("DELETE FROM " + table.name + " WHERE " + where.where, where.whereArgs).execDelete(db);
        } finally {
            releaseReference();
        }
    }

    private static void setField(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(entity, null);
            }
        } else if (type == int.class || type == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else {
            // Any other field type gets the column as a String here, so only String fields fit;
            // LiteOrm itself also maps other types, such as byte arrays and dates.
            field.set(entity, cursor.getString(index));
        }
    }
}
