/*
 * Persists one locked app per row in the app_lock_list table through the shared LiteOrm database.
 * The package name is unique and the id is auto-assigned. save and delete do nothing when
 * AppDatabaseHolder has no database.
 */
package com.misaren.cleank.locker.model;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.impl.SingleLiteOrm;

import androidx.annotation.Keep;

import app.imaging.AppDatabaseHolder;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

@Keep
@Table("app_lock_list")
public final class AppLockList {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;

    public final int getId() {
        return this.id;
    }

    /**
     * Unique, so each package appears at most once in the table.
     */
    @Unique

    public String packageName;

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String packageName) {
this.packageName = packageName;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void save() {
        LiteOrm database = AppDatabaseHolder.companion.getDatabase();
        // The held database must be a SingleLiteOrm or this cast throws ClassCastException; with
        // no database the save is skipped.
        if (database != null) {
            ((SingleLiteOrm) database).save(this);
        }
    }

    public final void delete() {
        LiteOrm database = AppDatabaseHolder.companion.getDatabase();
        if (database != null) {
            ((SingleLiteOrm) database).delete(this);
        }
    }
}
