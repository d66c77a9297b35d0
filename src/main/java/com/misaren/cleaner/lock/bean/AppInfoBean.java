package com.misaren.cleaner.lock.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * An installed app as the app lock and the app manager know it (table CommLockInfos, one row per
 * package).
 */
@Entity(tableName = "CommLockInfos")
public class AppInfoBean {
    /**
     * The package name is the key, so there is one row per package.
     */
    @PrimaryKey
    @NonNull
    private String packageName;
    private String appName;
    /** Whether the app is locked. */
    @ColumnInfo(name = "currentState")
    private boolean locked;
    private boolean isFaviterApp;
    /**
     * The column name is fixed here, so renaming the field keeps the column.
     */
    @ColumnInfo(name = "last_lock_time")
    private long lastLockTime;
    private long size;
    private boolean isSysApp;
    private String topTitle;
    private boolean isSetLock;
    /** Not listed by the app manager (this app itself); not stored. */
    @Ignore
    private boolean excluded;

    /**
     * Room passes the key column through this constructor.
     */
    public AppInfoBean(@NonNull String packageName) {
        this.packageName = packageName;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isFaviterApp() {
        return isFaviterApp;
    }

    public long getLastLockTime() {
        return lastLockTime;
    }

    public long getSize() {
        return size;
    }

    public boolean isSysApp() {
        return isSysApp;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public boolean isSetLock() {
        return isSetLock;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }
}
