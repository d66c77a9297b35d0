/*
 * Implements AppDataBase for Room, wiring a schema-version-7 open helper whose delegate creates,
 * drops and validates the Adenableds, ScoreDay, CommLockInfos and LocalImages tables. Room calls
 * createOpenHelper and createInvalidationTracker while building the database, and the delegate
 * callbacks then run as the SQLite file is created, upgraded or opened. clearAllTables empties the
 * same four tables in one transaction and then compacts the file. The three DAO getters each build
 * their DAO on first call, with double-checked locking over volatile fields, and pass it this
 * database.
 */
package com.misaren.cleaner.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.misaren.cleaner.db.ad.AdEnableDao;
import com.misaren.cleaner.db.ad.AdenabledDaoImpl;
import com.misaren.cleaner.db.app.AppInfoDao;
import com.misaren.cleaner.db.app.AppInfoDaoImpl;
import com.misaren.cleaner.db.image.LocalImageDao;
import com.misaren.cleaner.db.image.LocalImageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Volatile so that a DAO published inside the synchronized block is fully visible to threads
  // that read it without the lock.
  private volatile AdEnableDao _adEnableDao;

  private volatile LocalImageDao _localImageDao;

  private volatile AppInfoDao _appInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed here must match the @Database version. The first hash string is the
    // identity hash that is written to room_master_table, and the second is Room's legacy hash.
    // Both are checked against the stored value when the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each column is NOT NULL, and id is the primary key, so one row is kept per id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Adenableds` (`id` INTEGER NOT NULL, `pinyin` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `num` INTEGER NOT NULL, `appid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Because id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, SQLite assigns ids and
        // the column is nullable, which is why validation expects notNull false for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScoreDay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `score` INTEGER, `deal_score` INTEGER, `time` TEXT NOT NULL)");
        // Keyed by packageName, so each package has at most one row. appName and topTitle are the
        // only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommLockInfos` (`packageName` TEXT NOT NULL, `appName` TEXT, `currentState` INTEGER NOT NULL, `isFaviterApp` INTEGER NOT NULL, `last_lock_time` INTEGER NOT NULL, `size` INTEGER NOT NULL, `isSysApp` INTEGER NOT NULL, `topTitle` TEXT, `isSetLock` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        // md5 is the primary key, so two files with the same md5 map to a single row.
        // sourceHashCode is just a plain column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalImages` (`sourceHashCode` TEXT NOT NULL, `filePath` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `uri` TEXT NOT NULL, `avgPixel` REAL NOT NULL, `md5` TEXT NOT NULL, PRIMARY KEY(`md5`))");
        // Row 42 stores the identity hash. On each open Room compares it with the hash given to
        // RoomOpenHelper, and a mismatch stops the open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca046502d029e73eefdbe7881f195a25')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration before createAllTables recreates the tables. The
        // user callbacks are notified afterwards so they can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `Adenableds`");
        _db.execSQL("DROP TABLE IF EXISTS `ScoreDay`");
        _db.execSQL("DROP TABLE IF EXISTS `CommLockInfos`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalImages`");
        // mCallbacks is null when no callback was added to the builder, so each loop here is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the invalidation tracker and the user onOpen callbacks
        // work against the database that has just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room removes its full-text-search sync triggers before migrating so that the migration's
        // table changes do not fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table follows the same steps: build the expected TableInfo from the entity, read
        // the real one with TableInfo.read, and compare the two. The Column arguments are name,
        // SQL type, notNull, primary-key position (1 for the first key column, 0 for a non-key
        // column) and default value.
        final HashMap<String, TableInfo.Column> _columnsAdenableds = new HashMap<String, TableInfo.Column>(6);
        _columnsAdenableds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdenableds.put("pinyin", new TableInfo.Column("pinyin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdenableds.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdenableds.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdenableds.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdenableds.put("appid", new TableInfo.Column("appid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdenableds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdenableds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdenableds = new TableInfo("Adenableds", _columnsAdenableds, _foreignKeysAdenableds, _indicesAdenableds);
        final TableInfo _existingAdenableds = TableInfo.read(_db, "Adenableds");
        // Example: if an older file's ScoreDay lacked deal_score, the read info would have 3
        // columns against 4 expected, equals would be false, and this invalid result with both
        // descriptions would make Room report a schema error.
        if (! _infoAdenableds.equals(_existingAdenableds)) {
          return new RoomOpenHelper.ValidationResult(false, "Adenableds(com.misaren.cleaner.bean.OnlineConfig.AdenabledBean).\n"
                  + " Expected:\n" + _infoAdenableds + "\n"
                  + " Found:\n" + _existingAdenableds);
        }
        final HashMap<String, TableInfo.Column> _columnsScoreDay = new HashMap<String, TableInfo.Column>(4);
        // id has primary-key position 1 but notNull false, which matches the AUTOINCREMENT
        // declaration in createAllTables. score and deal_score are nullable as well.
        _columnsScoreDay.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreDay.put("score", new TableInfo.Column("score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreDay.put("deal_score", new TableInfo.Column("deal_score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScoreDay.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScoreDay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScoreDay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScoreDay = new TableInfo("ScoreDay", _columnsScoreDay, _foreignKeysScoreDay, _indicesScoreDay);
        final TableInfo _existingScoreDay = TableInfo.read(_db, "ScoreDay");
        if (! _infoScoreDay.equals(_existingScoreDay)) {
          return new RoomOpenHelper.ValidationResult(false, "ScoreDay(com.misaren.cleaner.bean.ScoreDay).\n"
                  + " Expected:\n" + _infoScoreDay + "\n"
                  + " Found:\n" + _existingScoreDay);
        }
        // Nine columns are expected here. Only appName and topTitle allow null, and packageName is
        // the only key column.
        final HashMap<String, TableInfo.Column> _columnsCommLockInfos = new HashMap<String, TableInfo.Column>(9);
        _columnsCommLockInfos.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommLockInfos.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommLockInfos.put("currentState", new TableInfo.Column("currentState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommLockInfos.put("isFaviterApp", new TableInfo.Column("isFaviterApp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommLockInfos.put("last_lock_time", new TableInfo.Column("last_lock_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommLockInfos.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommLockInfos.put("isSysApp", new TableInfo.Column("isSysApp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommLockInfos.put("topTitle", new TableInfo.Column("topTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommLockInfos.put("isSetLock", new TableInfo.Column("isSetLock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommLockInfos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommLockInfos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommLockInfos = new TableInfo("CommLockInfos", _columnsCommLockInfos, _foreignKeysCommLockInfos, _indicesCommLockInfos);
        final TableInfo _existingCommLockInfos = TableInfo.read(_db, "CommLockInfos");
        if (! _infoCommLockInfos.equals(_existingCommLockInfos)) {
          return new RoomOpenHelper.ValidationResult(false, "CommLockInfos(com.misaren.cleaner.lock.bean.CommLockInfo).\n"
                  + " Expected:\n" + _infoCommLockInfos + "\n"
                  + " Found:\n" + _existingCommLockInfos);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalImages = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalImages.put("sourceHashCode", new TableInfo.Column("sourceHashCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalImages.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalImages.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalImages.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalImages.put("avgPixel", new TableInfo.Column("avgPixel", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // md5 carries primary-key position 1 to match the PRIMARY KEY(`md5`) clause. Every other
        // column has position 0.
        _columnsLocalImages.put("md5", new TableInfo.Column("md5", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalImages = new TableInfo("LocalImages", _columnsLocalImages, _foreignKeysLocalImages, _indicesLocalImages);
        final TableInfo _existingLocalImages = TableInfo.read(_db, "LocalImages");
        if (! _infoLocalImages.equals(_existingLocalImages)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalImages(com.misaren.cleaner.bean.LocalImage).\n"
                  + " Expected:\n" + _infoLocalImages + "\n"
                  + " Found:\n" + _existingLocalImages);
        }
        // Validation succeeds only when all four tables match, because the first mismatch returns
        // early.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ca046502d029e73eefdbe7881f195a25", "57ad49099b92f0157b0cbf6ddcf6bc4e");
    // The helper configuration takes the file name and context from Room's configuration, and the
    // callback above drives create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the Room builder, so the builder decides which SQLite open helper is
    // used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because no FTS shadow tables and no views are defined. The tracker
    // therefore watches only the four table names and notifies observers when writes touch them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Adenableds","ScoreDay","CommLockInfos","LocalImages");
  }

  @Override
  public void clearAllTables() {
    // DatabaseFactory builds with allowMainThreadQueries, and with that setting Room's main-thread
    // assertion does not block the call.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes run in one transaction, so either every table is emptied or, if one
      // delete throws, none of them are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Adenableds`");
      _db.execSQL("DELETE FROM `ScoreDay`");
      _db.execSQL("DELETE FROM `CommLockInfos`");
      _db.execSQL("DELETE FROM `LocalImages`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it also happens after a failed delete. A full WAL checkpoint moves
      // logged pages into the main file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AdEnableDao adenabledDao() {
    // The fast path reads the volatile field without locking. The second null check inside the
    // lock stops two threads that both saw null from constructing two DAOs.
    if (_adEnableDao != null) {
      return _adEnableDao;
    } else {
      synchronized(this) {
        if(_adEnableDao == null) {
          _adEnableDao = new AdenabledDaoImpl(this);
        }
        return _adEnableDao;
      }
    }
  }

  @Override
  public LocalImageDao localImageDao() {
    // Same double-checked creation as adenabledDao, guarding the LocalImageDaoImpl instance.
    if (_localImageDao != null) {
      return _localImageDao;
    } else {
      synchronized(this) {
        if(_localImageDao == null) {
          _localImageDao = new LocalImageDaoImpl(this);
        }
        return _localImageDao;
      }
    }
  }

  @Override
  public AppInfoDao appDao() {
    // Same double-checked creation as adenabledDao, guarding the AppInfoDaoImpl instance.
    if (_appInfoDao != null) {
      return _appInfoDao;
    } else {
      synchronized(this) {
        if(_appInfoDao == null) {
          _appInfoDao = new AppInfoDaoImpl(this);
        }
        return _appInfoDao;
      }
    }
  }
}
