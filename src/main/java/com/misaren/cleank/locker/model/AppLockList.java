package com.misaren.cleank.locker.model;

import androidx.annotation.Keep;

import app.imaging.AppDatabaseHolder;

import f.j.a.b.e.i;
import f.j.a.b.e.j_2;
import f.j.a.b.e.l_2;
import f.j.a.b.g.a;

/**
 * One row per locked package, in table app_lock_list. The id is assigned on insert.
 */
@Keep
@j_2("app_lock_list")
public final class AppLockList {
    @i(a.AUTO_INCREMENT)
    public int id;

    public final int getId() {
        return this.id;
    }

    @l_2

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
        // If the database is not available, save and delete do nothing.
        f.j.a.a database = AppDatabaseHolder.companion.getDatabase();
        if (database != null) {
            ((f.j.a.b.h.a) database).b(this);
        }
    }

    public final void delete() {
        f.j.a.a database = AppDatabaseHolder.companion.getDatabase();
        if (database != null) {
            ((f.j.a.b.h.a) database).a(this);
        }
    }
}
