// Stand-in for LiteOrm (com.litesuits:orm is not served): stores the annotated model classes in SQLite.
package com.litesuits.orm.db.enums;

/** How a primary key gets its value: AUTO_INCREMENT lets SQLite assign it on insert. */
public enum AssignType {
    AUTO_INCREMENT
}
