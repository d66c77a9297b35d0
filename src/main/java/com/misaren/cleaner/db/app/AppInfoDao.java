package com.misaren.cleaner.db.app;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.misaren.cleaner.lock.bean.AppInfoBean;

import java.util.List;

/**
 * The installed apps as stored when they were installed (table CommLockInfos): PkgReceviver keeps
 * each new app's name so that its removal can be told by name.
 */
@Dao
public interface AppInfoDao {
    /**
     * A package inserted again replaces its stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppInfoBean bean);

    /**
     * Returns null when no row has this package name.
     */
    @Query("SELECT * FROM CommLockInfos WHERE packageName = :packageName")
    AppInfoBean queryByPkg(String packageName);

    /** The stored apps whose name holds the text (the app lock's search). */
    @Query("SELECT * FROM CommLockInfos WHERE appName LIKE '%' || :name || '%' ORDER BY appName")
    List<AppInfoBean> searchApps(String name);
}
