/*
 * Shared holder of the locked-app list and the lock password, both read once when the instance is
 * first built. The list comes from the LiteOrm table of AppLockList rows. addPackage saves a new
 * row and then appends it, so memory and database stay in step.
 */
package app.lock;

import android.annotation.SuppressLint;

import com.misaren.cleank.locker.model.AppLockList;
import com.misaren.cleank.locker.model.AppLockPassword;

import app.imaging.AppDatabaseHolder;

import java.util.ArrayList;

public final class AppLockManager {

    public static final Companion Companion = new Companion();
    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockManager instance;

    public ArrayList<AppLockList> lockedApps;

    public boolean dirty;

    public String password;

    /** The shared instance, for Kotlin callers (which cannot reach the Companion field). */
    public static AppLockManager getInstance() {
        return Companion.getInstance();
    }

    public AppLockManager() {
        com.litesuits.orm.LiteOrm database = AppDatabaseHolder.getDatabase();
        ArrayList list;
        if (database == null) {
            list = null;
        } else {
            // The cast requires the database to be a SingleLiteOrm; any other LiteOrm subclass
            // throws ClassCastException here.
            list = ((com.litesuits.orm.db.impl.SingleLiteOrm) database).query(AppLockList.class);
        }
        // True only for a non-empty result; a null database or an empty table gives a fresh list,
        // so lockedApps is never null after construction.
        if (true ^ (list == null || list.isEmpty())) {
            lockedApps = list;
        } else {
            lockedApps = new ArrayList();
        }

        AppLockPassword lockPassword = AppLockPassword.Companion.getStoredPassword();
        String passwordString = null;
        // With no stored password the field stays null.
        if (lockPassword == null) {
            password = passwordString;
        } else {
            password = lockPassword.getPassword();
        }
    }

    /**
     * No duplicate check: adding a package twice saves two rows and keeps two entries.
     */
    public final void addPackage(String packageName) {
        AppLockList appLock = new AppLockList();
        appLock.setPackageName(packageName);
        appLock.save();
        lockedApps.add(appLock);
    }

    public final ArrayList<AppLockList> getLockedApps() {
        return lockedApps;
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppLockManager getInstance() {
            AppLockManager instance;
            AppLockManager zero = AppLockManager.instance;
            if (zero == null) {
                synchronized (AppLockManager.class) {
                    instance = AppLockManager.instance;
                    if (instance == null) {
                        instance = new AppLockManager();
                        AppLockManager.instance = instance;
                    }
                }
                zero = instance;
            }
            return zero;
        }
    }

}
