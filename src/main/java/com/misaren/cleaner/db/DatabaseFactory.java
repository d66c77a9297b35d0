/*
 * A no-argument function that builds the Room database file "ad_database" from the application
 * context. Inner's lazy calls it once to create the shared instance.
 */
package com.misaren.cleaner.db;

import androidx.room.Room;

import com.misaren.cleaner.MyApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DatabaseFactory extends Lambda<AppDataBase> implements Function0<AppDataBase> {

    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    @Override
    public final AppDataBase invoke() {
        // The destructive fallback wipes and recreates tables when no migration path exists, and
        // allowMainThreadQueries lets DAO calls run on the UI thread.
        AppDataBase billDataBase = Room.databaseBuilder(MyApp.Companion.getContext(), AppDataBase.class,
                "ad_database")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
        return billDataBase;
    }

    DatabaseFactory() {
        super(0);
    }
}
