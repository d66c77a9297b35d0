// Stand-in for LiteOrm (com.litesuits:orm is not served): stores the annotated model classes in SQLite.
package com.litesuits.orm.db.assit;

/** A WHERE clause on the table of one class, with its bind arguments. */
public class WhereBuilder {
    public final Class<?> tableClass;
    public String where;
    public Object[] whereArgs;

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }
}
