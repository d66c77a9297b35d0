package com.misaren.cleaner.db.image;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.misaren.cleaner.bean.LocalImage;

/**
 * The stored image fingerprints (table LocalImages), by the image file's md5.
 */
@Dao
public interface LocalImageDao {
    /**
     * Null when no row has this md5. Only the first matching row is read.
     */
    @Query("SELECT * FROM LocalImages WHERE md5 = :md5")
    LocalImage findByMd5(String md5);

    /**
     * When the new row clashes on a key, it replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LocalImage image);
}
