/*
 * Room's concrete database class. On first open it creates the tb_photos table and the
 * room_master_table identity row, and after a migration it checks the resulting schema. It also
 * tracks tb_photos for invalidation and hands out one lazily built PhotoDao. The open helper built
 * in createOpenHelper drives the delegate callbacks; onOpen stores the opened database and starts
 * invalidation tracking before the registered callbacks run.
 */
package com.evveno.osp.n.common.bean;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that the unlocked first read in photoDao sees a fully built instance published by
   * another thread.
   */
  private volatile PhotoDao _photoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 2. The first hash argument must equal the identity hash
    // inserted in createAllTables, since the helper compares the stored row with it on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // duration is NOT NULL here because the entity field is a primitive long; res_id is the
        // sole primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_photos` (`res_id` TEXT NOT NULL, `res_state` INTEGER NOT NULL, `res_orginal_name` TEXT, `res_orginal_path` TEXT, `res_path` TEXT, `res_type` TEXT, `type` TEXT, `relation_ship_id` TEXT, `name` TEXT, `remark` TEXT, `duration` INTEGER NOT NULL, `thumb` TEXT, `base_area_id` TEXT, PRIMARY KEY(`res_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema identity hash that is read back on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9e833eee64c518a0cb079ef600712dd4\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only tb_photos; room_master_table is kept.
        _db.execSQL("DROP TABLE IF EXISTS `tb_photos`");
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
        // Stored before the invalidation tracker and the registered callbacks receive the
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected table shape and compares it with what TableInfo.read finds after
        // migrations. Any difference in column names, types, NOT NULL flags, primary-key
        // positions, foreign keys or indices throws, so a migration must leave tb_photos exactly
        // as createAllTables would.
        final HashMap<String, TableInfo.Column> _columnsTbPhotos = new HashMap<String, TableInfo.Column>(13);
        // The last argument is the column's position in the primary key: 1 for res_id and 0 for
        // every other column.
        _columnsTbPhotos.put("res_id", new TableInfo.Column("res_id", "TEXT", true, 1));
        _columnsTbPhotos.put("res_state", new TableInfo.Column("res_state", "INTEGER", true, 0));
        _columnsTbPhotos.put("res_orginal_name", new TableInfo.Column("res_orginal_name", "TEXT", false, 0));
        _columnsTbPhotos.put("res_orginal_path", new TableInfo.Column("res_orginal_path", "TEXT", false, 0));
        _columnsTbPhotos.put("res_path", new TableInfo.Column("res_path", "TEXT", false, 0));
        _columnsTbPhotos.put("res_type", new TableInfo.Column("res_type", "TEXT", false, 0));
        _columnsTbPhotos.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsTbPhotos.put("relation_ship_id", new TableInfo.Column("relation_ship_id", "TEXT", false, 0));
        _columnsTbPhotos.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTbPhotos.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsTbPhotos.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsTbPhotos.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0));
        _columnsTbPhotos.put("base_area_id", new TableInfo.Column("base_area_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbPhotos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbPhotos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbPhotos = new TableInfo("tb_photos", _columnsTbPhotos, _foreignKeysTbPhotos, _indicesTbPhotos);
        final TableInfo _existingTbPhotos = TableInfo.read(_db, "tb_photos");
        if (! _infoTbPhotos.equals(_existingTbPhotos)) {
          throw new IllegalStateException("Migration didn't properly handle tb_photos(com.evveno.osp.n.common.bean.AttachmentListBean).\n"
                  + " Expected:\n" + _infoTbPhotos + "\n"
                  + " Found:\n" + _existingTbPhotos);
        }
      }
    }, "9e833eee64c518a0cb079ef600712dd4", "9115930ead5ddf566fc4d67beddedc62");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers of tb_photos are notified when this table changes.
    return new InvalidationTracker(this, "tb_photos");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and VACUUM block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; endTransaction in finally commits it only if
      // setTransactionSuccessful was reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_photos`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending pages back to the main file before VACUUM compacts
      // it. VACUUM is skipped while an outer transaction is still open, because SQLite does not
      // allow it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PhotoDao photoDao() {
    // Double-checked locking: the first read avoids the lock once the DAO exists, and the second
    // check under the lock stops two threads from each creating one.
    if (_photoDao != null) {
      return _photoDao;
    } else {
      synchronized(this) {
        if(_photoDao == null) {
          _photoDao = new PhotoDao_Impl(this);
        }
        return _photoDao;
      }
    }
  }
}
