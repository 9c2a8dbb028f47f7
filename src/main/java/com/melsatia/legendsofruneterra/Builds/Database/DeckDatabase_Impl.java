/*
 * Implements DeckDatabase on top of a SupportSQLiteOpenHelper: createOpenHelper hands Room a
 * RoomOpenHelper whose delegate creates, drops, opens and checks the one savedDeckM table at
 * schema version 1. Listeners registered on the database (mCallbacks) are called from the create,
 * open and destructive-migration hooks. The invalidation tracker watches savedDeckM alone,
 * clearAllTables empties it, and deckDao hands out one DeckDao_Impl shared by all callers.
 */
package com.melsatia.legendsofruneterra.Builds.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database for the savedDeckM table, found by Room.databaseBuilder through the _Impl suffix.
 * The identity hash stored in room_master_table is the MD5 of the savedDeckM CREATE statement, so
 * a change to the table's schema must change the hash too.
 */
public final class DeckDatabase_Impl extends DeckDatabase {
  /**
   * Built on first use by deckDao; volatile so a thread that sees it non-null also sees the fully
   * built object.
   */
  private volatile DeckDao _deckDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version; the identity hash passed at the end is the same one
    // createAllTables writes, and RoomOpenHelper compares the stored one with it when the file is
    // opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT means ids of deleted decks are never handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `savedDeckM` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `region1` TEXT, `region2` TEXT, `background` TEXT, `code` TEXT, `champ1` TEXT, `champ1code` TEXT, `champ2` TEXT, `champ3` TEXT, `champ4` TEXT, `champ5` TEXT, `champ6` TEXT, `champ1c` INTEGER NOT NULL, `champ2c` INTEGER NOT NULL, `champ3c` INTEGER NOT NULL, `champ4c` INTEGER NOT NULL, `champ5c` INTEGER NOT NULL, `champ6c` INTEGER NOT NULL, `countChamp` INTEGER NOT NULL, `countFollowers` INTEGER NOT NULL, `countSpells` INTEGER NOT NULL, `deckType` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row id 42 keeps exactly one hash row however often this
        // runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7f59f1fa78ce9b1768d16b42b086d1f4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: the table and every saved deck in it are dropped, and
        // each callback is told before the tables are built again.
        _db.execSQL("DROP TABLE IF EXISTS `savedDeckM`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs once, when the file is first created; DeckDatabase's callback seeds the decks here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is recorded and the invalidation tracker set up on it before any
        // onOpen callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Strings are nullable TEXT, ints are INTEGER NOT NULL, id is primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsSavedDeckM = new HashMap<String, TableInfo.Column>(23);
        // Arguments are name, SQL type, not-null flag, primary key position (0 for none), default
        // value (none) and where the column info came from.
        _columnsSavedDeckM.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("region1", new TableInfo.Column("region1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("region2", new TableInfo.Column("region2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("background", new TableInfo.Column("background", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ1", new TableInfo.Column("champ1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ1code", new TableInfo.Column("champ1code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ2", new TableInfo.Column("champ2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ3", new TableInfo.Column("champ3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ4", new TableInfo.Column("champ4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ5", new TableInfo.Column("champ5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ6", new TableInfo.Column("champ6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ1c", new TableInfo.Column("champ1c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ2c", new TableInfo.Column("champ2c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ3c", new TableInfo.Column("champ3c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ4c", new TableInfo.Column("champ4c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ5c", new TableInfo.Column("champ5c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("champ6c", new TableInfo.Column("champ6c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("countChamp", new TableInfo.Column("countChamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("countFollowers", new TableInfo.Column("countFollowers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("countSpells", new TableInfo.Column("countSpells", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedDeckM.put("deckType", new TableInfo.Column("deckType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the expected table has no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedDeckM = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedDeckM = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedDeckM = new TableInfo("savedDeckM", _columnsSavedDeckM, _foreignKeysSavedDeckM, _indicesSavedDeckM);
        final TableInfo _existingSavedDeckM = TableInfo.read(_db, "savedDeckM");
        if (! _infoSavedDeckM.equals(_existingSavedDeckM)) {
          // A mismatch reports both shapes, expected then found, so the differing column can be
          // read from the message.
          return new RoomOpenHelper.ValidationResult(false, "savedDeckM(com.melsatia.legendsofruneterra.Builds.Database.Deck).\n"
                  + " Expected:\n" + _infoSavedDeckM + "\n"
                  + " Found:\n" + _existingSavedDeckM);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7f59f1fa78ce9b1768d16b42b086d1f4");
    // The file name comes from the builder's configuration; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper opens lazily, so the delegate above runs only when a database is first obtained
    // from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only savedDeckM is tracked, with no shadow tables or views; changes to it are what observers
    // such as the getAllDecks list in BuildsFragment are told about.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "savedDeckM");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread; this deletes every row and then compacts the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `savedDeckM`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the change into the main file; the
      // returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DeckDao deckDao() {
    // Double-checked locking: the unsynchronized read serves every call after the first, and the
    // check inside the lock stops two threads from each building a DAO.
    if (_deckDao != null) {
      return _deckDao;
    } else {
      synchronized(this) {
        if(_deckDao == null) {
          _deckDao = new DeckDao_Impl(this);
        }
        return _deckDao;
      }
    }
  }
}
