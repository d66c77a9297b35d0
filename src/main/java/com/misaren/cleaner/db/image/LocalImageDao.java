package com.misaren.cleaner.db.image;

import androidx.room.Dao;

/**
 * The stored image fingerprints (table LocalImages). No query is called on it yet.
 */
@Dao
public interface LocalImageDao {
}
