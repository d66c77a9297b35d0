// Stand-in for LiteOrm (com.litesuits:orm is not served): stores the annotated model classes in SQLite.
package com.litesuits.orm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.EntityTable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class TableManager {
    private static final Map<Class<?>, EntityTable> TABLES = new HashMap<>();
    private final SQLiteOpenHelper helper;

    public TableManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Reads the table of a class from its annotations; @Ignore, static and transient fields are no columns. */
    public static synchronized EntityTable getTable(Class<?> claxx, boolean needPrimaryKey) {
        EntityTable table = TABLES.get(claxx);
        if (table == null) {
            table = new EntityTable();
            table.claxx = claxx;
            Table annotation = claxx.getAnnotation(Table.class);
            table.name = annotation != null ? annotation.value() : claxx.getName().replace('.', '_');
            for (Field field : claxx.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null) {
                    table.key = field;
                    table.autoIncrement = key.value() == AssignType.AUTO_INCREMENT;
                }
                table.columns.add(field);
            }
            if (needPrimaryKey && table.key == null) {
                throw new IllegalArgumentException(claxx.getName() + " has no @PrimaryKey");
            }
            TABLES.put(claxx, table);
        }
        return table;
    }

    public boolean isSQLTableCreated(String tableName) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    public EntityTable checkOrCreateTable(SQLiteDatabase db, Object entity) {
        return checkOrCreateTable(db, entity.getClass());
    }

    public EntityTable checkOrCreateTable(SQLiteDatabase db, Class<?> claxx) {
        EntityTable table = getTable(claxx, false);
        // An existing table is kept as it is, so fields added later get no column; the real
        // library adds such columns to the table.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (");
        for (int i = 0; i < table.columns.size(); i++) {
            Field field = table.columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (field == table.key) {
                sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            } else if (field.isAnnotationPresent(Unique.class)) {
                sql.append(" UNIQUE");
            }
        }
        db.execSQL(sql.append(')').toString());
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        // Other types fail here; the real library also stores types such as byte arrays.
        throw new IllegalArgumentException("No column type for " + type.getName());
    }
}
