/*
 * Declares the Room database of four entity tables at schema version 7, with value conversion from
 * Converters, and exposes three DAOs. It also holds one process-wide instance: getInstance goes
 * through Companion to Inner, whose Lazy builds the database through DatabaseFactory on first use
 * and hands back that same object on later calls.
 */
package com.misaren.cleaner.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.misaren.cleaner.bean.LocalImage;
import com.misaren.cleaner.bean.OnlineConfig;
import com.misaren.cleaner.bean.ScoreDay;
import com.misaren.cleaner.db.ad.AdEnableDao;
import com.misaren.cleaner.db.app.AppInfoDao;
import com.misaren.cleaner.db.image.LocalImageDao;
import com.misaren.cleaner.lock.bean.AppInfoBean;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Changing an entity means raising this version. No migration is added to the builder, so
 * DatabaseFactory's destructive fallback drops and recreates every table on upgrade and stored
 * rows are lost.
 */
@Database(entities = {OnlineConfig.AdenabledBean.class,
        ScoreDay.class, AppInfoBean.class, LocalImage.class}, exportSchema = false, version = 7)
@TypeConverters(value = {Converters.class})
abstract public class AppDataBase extends RoomDatabase {

    public static final Companion Companion = new Companion();

    /** The companion's getInstance, static for Kotlin callers (as @JvmStatic makes it). */
    public static AppDataBase getInstance() {
        return Companion.getInstance();
    }

    // Implemented in AppDataBase_Impl, where each DAO is created once per database object and then
    // reused.
    public abstract AdEnableDao adenabledDao();

    public abstract LocalImageDao localImageDao();

    public abstract AppInfoDao appDao();

    private static final class Inner {

        public static final Inner INSTANCE = new Inner();

        /**
         * LazyKt.lazy without a mode argument uses synchronized initialization, so concurrent
         * first callers still get a single database.
         */
        private static final Lazy<AppDataBase> instant;

        static {
            // The 1 -> 2 migration is built here but never registered with the builder.
            new Migration(1, 2) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS CommLockInfos " +
                            "(id INTEGER , packageName TEXT NOT NULL,appName TEXT, " +
                            "topTitle TEXT  ,isSysApp INTEGER NOT NULL,isLocked INTEGER NOT NULL," +
                            "isFaviterApp INTEGER NOT NULL,isLockApp INTEGER NOT NULL, " +
                            "PRIMARY KEY(packageName))");
                }
            };
            // DatabaseFactory.invoke runs only on the first getValue; class loading alone does not
            // open the database.
            instant = LazyKt.lazy(DatabaseFactory.INSTANCE);
        }

        public final AppDataBase getInstant() {
            return instant.getValue();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public final AppDataBase getInstance() {
            return Inner.INSTANCE.getInstant();
        }
    }
}
