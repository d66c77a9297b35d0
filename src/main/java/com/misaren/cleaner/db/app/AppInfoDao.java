package com.misaren.cleaner.db.app;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.misaren.cleaner.lock.bean.AppInfoBean;

/**
 * The installed apps as stored when they were installed (table CommLockInfos): PkgReceviver keeps
 * each new app's name so that its removal can be told by name.
 */
@Dao
public interface AppInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppInfoBean bean);

    @Query("SELECT * FROM CommLockInfos WHERE packageName = :packageName")
    AppInfoBean queryByPkg(String packageName);
}
