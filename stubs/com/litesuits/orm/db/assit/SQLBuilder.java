// Stand-in for LiteOrm (com.litesuits:orm is not served): stores the annotated model classes in SQLite.
package com.litesuits.orm.db.assit;

import com.litesuits.orm.db.TableManager;
import com.litesuits.orm.db.model.EntityTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SQLBuilder {
    public static SQLStatement buildDeleteAllSql(Class<?> claxx) {
        return new SQLStatement("DELETE FROM " + TableManager.getTable(claxx, false).name, null);
    }

    /**
     * INSERT of every column of the entity; conflictAlgorithm (e.g. "REPLACE") is put after
     * "INSERT OR", and null gives a plain INSERT. An auto-increment key that is still 0 is left
     * out, so SQLite assigns it.
     */
    public static SQLStatement buildInsertSql(Object entity, String conflictAlgorithm) {
        EntityTable table = TableManager.getTable(entity.getClass(), false);
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        boolean newAutoKey = false;
        try {
            for (Field field : table.columns) {
                Object value = field.get(entity);
                if (field == table.key && table.autoIncrement && value instanceof Number
                        && ((Number) value).longValue() == 0) {
                    newAutoKey = true;
                    continue;
                }
                names.add(field.getName());
                values.add(value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sql = new StringBuilder(conflictAlgorithm == null ? "INSERT" : "INSERT OR " + conflictAlgorithm)
                .append(" INTO ").append(table.name).append(" (").append(String.join(", ", names)).append(") VALUES (");
        for (int i = 0; i < names.size(); i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        SQLStatement statement = new SQLStatement(sql.append(')').toString(), values.toArray());
        if (newAutoKey) {
            statement.entity = entity;
            statement.autoKey = table.key;
        }
        return statement;
    }
}
