// Stand-in for LiteOrm (com.litesuits:orm is not served): stores the annotated model classes in SQLite.
package com.litesuits.orm.db.assit;

/** A query of all rows of one class, with an optional ORDER BY and LIMIT clause. */
public class QueryBuilder<T> {
    public final Class<T> queryClass;
    public String orderBy;
    public String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public QueryBuilder<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        this.limit = start + "," + length;
        return this;
    }
}
