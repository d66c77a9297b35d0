package com.misaren.cleank.locker.model;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Keep;

import app.imaging.AppDatabaseHolder;

import f.j.a.b.e.i;
import f.j.a.b.e.j_2;
import f.j.a.b.e.l_2;

import java.util.ArrayList;

import n.n.c.e;

@Keep
@j_2("app_lock_password")
public final class AppLockPassword {
    public static final AppLockPasswordCompanion Companion = new AppLockPasswordCompanion(null);
    @i(f.j.a.b.g.a.AUTO_INCREMENT)
    public int id;
    @l_2
    public String password;
    
    public static final class AppLockPasswordCompanion {
        public AppLockPasswordCompanion(e marker) {
        }
        
        /**
         * Returns null when the database is unavailable or the table is empty.
         */
        public final AppLockPassword getStoredPassword() {
            f.j.a.a database = AppDatabaseHolder.companion.getDatabase();
            ArrayList list = database != null ? ((f.j.a.b.h.a) database).b(AppLockPassword.class) : null;
            if (!(list == null || list.isEmpty())) {
                return (AppLockPassword) list.get(0);
            }
            return null;
        }
    }

    public final int getId() {
        return this.id;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void save() {
        f.j.a.a database = AppDatabaseHolder.companion.getDatabase();
        boolean exists = true;
        // A null database counts as zero rows. The insert path then also finds it null and does
        // nothing.
        if ((database != null ? database.a(AppLockPassword.class) : 0L) <= 0L) {
            exists = false;
        }
        if (exists) {
            // A password row already exists: replace it
            f.j.a.a existingDatabase = AppDatabaseHolder.companion.getDatabase();
            if (existingDatabase != null) {
                f.j.a.b.h.a sqliteImpl = (f.j.a.b.h.a) existingDatabase;
                // The reference is held across the write and released in finally, even if the
                // write throws. Errors are printed, not rethrown.
                sqliteImpl.acquireReference();
                try {
                    SQLiteDatabase writableDatabase = sqliteImpl.b_3.getWritableDatabase();
                    sqliteImpl.d_3.a(writableDatabase, this);
                    f.j.a.b.f.d.a(this, null).b(writableDatabase);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sqliteImpl.releaseReference();
                }
            }
            return;
        }
        // No row exists yet, so this one is inserted.
        f.j.a.a newDatabase = AppDatabaseHolder.companion.getDatabase();
        if (newDatabase != null) {
            ((f.j.a.b.h.a) newDatabase).b(this);
        }
    }

    public final void delete() {
        f.j.a.a database = AppDatabaseHolder.companion.getDatabase();
        if (database != null) {
            ((f.j.a.b.h.a) database).a(this);
        }
    }
}
