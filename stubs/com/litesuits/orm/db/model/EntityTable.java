// Stand-in for LiteOrm (com.litesuits:orm is not served): stores the annotated model classes in SQLite.
package com.litesuits.orm.db.model;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Table name, primary key and columns of a model class. */
public class EntityTable {
    public String name;
    public Class<?> claxx;
    public Field key;
    public boolean autoIncrement;
    public final List<Field> columns = new ArrayList<>();
}
