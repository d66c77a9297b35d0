/*
 * Stores the app lock password as a row in the app_lock_password table. The companion's
 * getStoredPassword reads the first row. save either inserts a first row or, once one exists,
 * overwrites it by reusing its id, so repeated saves keep replacing the same row. Both rely on
 * AppDatabaseHolder holding a SingleLiteOrm and do nothing when it holds no database.
 */
package com.misaren.cleank.locker.model;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.impl.SingleLiteOrm;
import com.litesuits.orm.db.assit.SQLBuilder;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Keep;

import app.imaging.AppDatabaseHolder;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
@Table("app_lock_password")
public final class AppLockPassword {
    public static final AppLockPasswordCompanion Companion = new AppLockPasswordCompanion(null);
    @PrimaryKey(com.litesuits.orm.db.enums.AssignType.AUTO_INCREMENT)
    public int id;
    @Unique
    public String password;
    
    public static final class AppLockPasswordCompanion {
        public AppLockPasswordCompanion(DefaultConstructorMarker marker) {
        }
        
        public final AppLockPassword getStoredPassword() {
            LiteOrm database = AppDatabaseHolder.companion.getDatabase();
            // Returns the first row, or null when there is no database or the table is empty.
            ArrayList list = database != null ? ((SingleLiteOrm) database).query(AppLockPassword.class) : null;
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
        LiteOrm database = AppDatabaseHolder.companion.getDatabase();
        boolean exists = true;
        // With no database the count is taken as 0, which selects the plain save path; that path
        // then finds no database either and does nothing.
        if ((database != null ? database.queryCount(AppLockPassword.class) : 0L) <= 0L) {
            exists = false;
        }
        if (exists) {
            // A password row already exists: replace it
            LiteOrm existingDatabase = AppDatabaseHolder.companion.getDatabase();
            if (existingDatabase != null) {
                SingleLiteOrm sqliteImpl = (SingleLiteOrm) existingDatabase;
                // acquireReference, paired with releaseReference in finally, brackets direct use
                // of the helper's writable database, so the reference is released even if the
                // insert throws.
                sqliteImpl.acquireReference();
                try {
                    SQLiteDatabase writableDatabase = sqliteImpl.mHelper.getWritableDatabase();
                    // The table is created first if needed, because the REPLACE below is built by
                    // hand instead of going through save.
                    sqliteImpl.mTableManager.checkOrCreateTable(writableDatabase, this);
                    AppLockPassword stored = Companion.getStoredPassword();
                    if (stored != null) {
                        // Copying the stored row's id makes REPLACE overwrite that row instead of
                        // adding one. For example, a stored id of 1 and this id of 0 produces a
                        // REPLACE for id 1.
                        this.id = stored.id;
                    }
                    SQLBuilder.buildInsertSql(this, "REPLACE").execInsert(writableDatabase);
                } catch (Exception e) {
                    // Errors are printed and not rethrown, so save returns normally either way.
                    e.printStackTrace();
                } finally {
                    sqliteImpl.releaseReference();
                }
            }
            return;
        }
        // No password row yet: a normal LiteOrm save inserts this one.
        LiteOrm newDatabase = AppDatabaseHolder.companion.getDatabase();
        if (newDatabase != null) {
            ((SingleLiteOrm) newDatabase).save(this);
        }
    }

    public final void delete() {
        LiteOrm database = AppDatabaseHolder.companion.getDatabase();
        if (database != null) {
            ((SingleLiteOrm) database).delete(this);
        }
    }
}
