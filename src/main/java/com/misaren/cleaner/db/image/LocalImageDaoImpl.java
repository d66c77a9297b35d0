package com.misaren.cleaner.db.image;

import androidx.room.RoomDatabase;

/**
 * LocalImageDao on Room, as Room's compiler writes it.
 */
public final class LocalImageDaoImpl implements LocalImageDao {
  private final RoomDatabase __db;

  public LocalImageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
