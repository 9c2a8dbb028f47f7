/*
 * Maps Deck objects to rows of the savedDeckM table and back for Room. The constructor builds
 * three statement adapters over one shared database handle: an insert that binds all 23 columns, a
 * delete keyed on id, and an update that rewrites all 23 columns of the row whose id matches. Each
 * write method runs its adapter inside a transaction. getAllDecks returns LiveData whose query
 * reruns whenever the table changes, turning every row into a Deck through its constructor and
 * then setId.
 */
package com.melsatia.legendsofruneterra.Builds.Database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for savedDeckM. Every insert, update and delete runs in its own transaction on the
 * calling thread; only getAllDecks is asynchronous through LiveData.
 */
public final class DeckDao_Impl implements DeckDao {
  /**
   * All three adapters are built over this same handle, and each write method opens its
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insert; its statement is compiled from createQuery and re-bound for each Deck
   * passed in.
   */
  private final EntityInsertionAdapter<Deck> __insertionAdapterOfDeck;

  /**
   * Deletes match on the id alone, so the other fields of the passed Deck make no difference.
   */
  private final EntityDeletionOrUpdateAdapter<Deck> __deletionAdapterOfDeck;

  private final EntityDeletionOrUpdateAdapter<Deck> __updateAdapterOfDeck;

  /**
   * Only builds the adapters; no SQL runs here, since each adapter compiles its createQuery text
   * when it is first used.
   */
  public DeckDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeck = new EntityInsertionAdapter<Deck>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Deck that has never been stored gets its
        // key from the database; any other id is written as given, and OR ABORT makes a clash on
        // that key throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `savedDeckM` (`id`,`name`,`region1`,`region2`,`background`,`code`,`champ1`,`champ1code`,`champ2`,`champ3`,`champ4`,`champ5`,`champ6`,`champ1c`,`champ2c`,`champ3c`,`champ4c`,`champ5c`,`champ6c`,`countChamp`,`countFollowers`,`countSpells`,`deckType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Deck value) {
        // Positions must follow the column list in createQuery: 1 is id, 2 to 13 and 23 are the
        // text columns, and 14 to 22 are the integer counts. For example, a Deck with id 0 binds 0
        // here, and nullif then drops it.
        stmt.bindLong(1, value.getId());
        // A null from any String getter is written as SQL NULL rather than passed to bindString,
        // hence the same branch on every text column.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getRegion1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegion1());
        }
        if (value.getRegion2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRegion2());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBackground());
        }
        if (value.getCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCode());
        }
        if (value.getChamp1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChamp1());
        }
        if (value.getChamp1code() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChamp1code());
        }
        if (value.getChamp2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChamp2());
        }
        if (value.getChamp3() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChamp3());
        }
        if (value.getChamp4() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChamp4());
        }
        if (value.getChamp5() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChamp5());
        }
        if (value.getChamp6() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChamp6());
        }
        // The int counters have no null case and are widened to long for binding.
        stmt.bindLong(14, value.getChamp1c());
        stmt.bindLong(15, value.getChamp2c());
        stmt.bindLong(16, value.getChamp3c());
        stmt.bindLong(17, value.getChamp4c());
        stmt.bindLong(18, value.getChamp5c());
        stmt.bindLong(19, value.getChamp6c());
        stmt.bindLong(20, value.getCountChamp());
        stmt.bindLong(21, value.getCountFollowers());
        stmt.bindLong(22, value.getCountSpells());
        if (value.getDeckType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDeckType());
        }
      }
    };
    this.__deletionAdapterOfDeck = new EntityDeletionOrUpdateAdapter<Deck>(__db) {
      @Override
      public String createQuery() {
        // Because only the id is matched, a Deck whose id is 0 or has no stored row deletes
        // nothing, without raising an error.
        return "DELETE FROM `savedDeckM` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Deck value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDeck = new EntityDeletionOrUpdateAdapter<Deck>(__db) {
      @Override
      public String createQuery() {
        // The WHERE id uses the 24th parameter, bound from the same getId as the SET id, so the
        // key itself never changes. A Deck with no matching row updates nothing without error,
        // while OR ABORT makes a constraint failure throw.
        return "UPDATE OR ABORT `savedDeckM` SET `id` = ?,`name` = ?,`region1` = ?,`region2` = ?,`background` = ?,`code` = ?,`champ1` = ?,`champ1code` = ?,`champ2` = ?,`champ3` = ?,`champ4` = ?,`champ5` = ?,`champ6` = ?,`champ1c` = ?,`champ2c` = ?,`champ3c` = ?,`champ4c` = ?,`champ5c` = ?,`champ6c` = ?,`countChamp` = ?,`countFollowers` = ?,`countSpells` = ?,`deckType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Deck value) {
        // Positions 1 to 23 mirror the insert binding, except that id is bound directly with no
        // nullif, so an id of 0 stays 0.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getRegion1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegion1());
        }
        if (value.getRegion2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRegion2());
        }
        if (value.getBackground() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBackground());
        }
        if (value.getCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCode());
        }
        if (value.getChamp1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChamp1());
        }
        if (value.getChamp1code() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChamp1code());
        }
        if (value.getChamp2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChamp2());
        }
        if (value.getChamp3() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChamp3());
        }
        if (value.getChamp4() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getChamp4());
        }
        if (value.getChamp5() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChamp5());
        }
        if (value.getChamp6() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChamp6());
        }
        stmt.bindLong(14, value.getChamp1c());
        stmt.bindLong(15, value.getChamp2c());
        stmt.bindLong(16, value.getChamp3c());
        stmt.bindLong(17, value.getChamp4c());
        stmt.bindLong(18, value.getChamp5c());
        stmt.bindLong(19, value.getChamp6c());
        stmt.bindLong(20, value.getCountChamp());
        stmt.bindLong(21, value.getCountFollowers());
        stmt.bindLong(22, value.getCountSpells());
        if (value.getDeckType() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDeckType());
        }
        // Binds the WHERE key: with id 5, the statement rewrites the row whose id is 5 and leaves
        // its id at 5.
        stmt.bindLong(24, value.getId());
      }
    };
  }

  @Override
  public void insert(Deck deck) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back; the exception still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeck.insert(deck);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Deck deck) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and runs the delete for one Deck; a deck with no stored row makes this a
      // no-op that still commits.
      __deletionAdapterOfDeck.handle(deck);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Deck deck) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-or-roll-back pattern as insert; an update whose id matches no row commits with
      // no change.
      __updateAdapterOfDeck.handle(deck);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Deck>> getAllDecks() {
    // With no ORDER BY, rows come back in no set order; an empty table yields an empty list, not
    // null.
    final String _sql = "SELECT * FROM savedDeckM";
    // The 0 is the number of bind arguments; the pooled statement is held for as long as the
    // callable lives and is returned in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable is re-run off the main thread whenever savedDeckM changes. The false flag means
    // it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"savedDeckM"}, false, new Callable<List<Deck>>() {
      @Override
      public List<Deck> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run, so the loop does not depend on the order
          // in which SELECT * returns columns; a missing column throws here rather than misreading
          // data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRegion1 = CursorUtil.getColumnIndexOrThrow(_cursor, "region1");
          final int _cursorIndexOfRegion2 = CursorUtil.getColumnIndexOrThrow(_cursor, "region2");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfChamp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "champ1");
          final int _cursorIndexOfChamp1code = CursorUtil.getColumnIndexOrThrow(_cursor, "champ1code");
          final int _cursorIndexOfChamp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "champ2");
          final int _cursorIndexOfChamp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "champ3");
          final int _cursorIndexOfChamp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "champ4");
          final int _cursorIndexOfChamp5 = CursorUtil.getColumnIndexOrThrow(_cursor, "champ5");
          final int _cursorIndexOfChamp6 = CursorUtil.getColumnIndexOrThrow(_cursor, "champ6");
          final int _cursorIndexOfChamp1c = CursorUtil.getColumnIndexOrThrow(_cursor, "champ1c");
          final int _cursorIndexOfChamp2c = CursorUtil.getColumnIndexOrThrow(_cursor, "champ2c");
          final int _cursorIndexOfChamp3c = CursorUtil.getColumnIndexOrThrow(_cursor, "champ3c");
          final int _cursorIndexOfChamp4c = CursorUtil.getColumnIndexOrThrow(_cursor, "champ4c");
          final int _cursorIndexOfChamp5c = CursorUtil.getColumnIndexOrThrow(_cursor, "champ5c");
          final int _cursorIndexOfChamp6c = CursorUtil.getColumnIndexOrThrow(_cursor, "champ6c");
          final int _cursorIndexOfCountChamp = CursorUtil.getColumnIndexOrThrow(_cursor, "countChamp");
          final int _cursorIndexOfCountFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "countFollowers");
          final int _cursorIndexOfCountSpells = CursorUtil.getColumnIndexOrThrow(_cursor, "countSpells");
          final int _cursorIndexOfDeckType = CursorUtil.getColumnIndexOrThrow(_cursor, "deckType");
          // Sized to the row count so the list does not have to grow while it fills.
          final List<Deck> _result = new ArrayList<Deck>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // getString yields null for a NULL text column, which matches the null binding used on
            // write.
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpRegion1;
            _tmpRegion1 = _cursor.getString(_cursorIndexOfRegion1);
            final String _tmpRegion2;
            _tmpRegion2 = _cursor.getString(_cursorIndexOfRegion2);
            final String _tmpBackground;
            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpChamp1;
            _tmpChamp1 = _cursor.getString(_cursorIndexOfChamp1);
            final String _tmpChamp1code;
            _tmpChamp1code = _cursor.getString(_cursorIndexOfChamp1code);
            final String _tmpChamp2;
            _tmpChamp2 = _cursor.getString(_cursorIndexOfChamp2);
            final String _tmpChamp3;
            _tmpChamp3 = _cursor.getString(_cursorIndexOfChamp3);
            final String _tmpChamp4;
            _tmpChamp4 = _cursor.getString(_cursorIndexOfChamp4);
            final String _tmpChamp5;
            _tmpChamp5 = _cursor.getString(_cursorIndexOfChamp5);
            final String _tmpChamp6;
            _tmpChamp6 = _cursor.getString(_cursorIndexOfChamp6);
            final int _tmpChamp1c;
            _tmpChamp1c = _cursor.getInt(_cursorIndexOfChamp1c);
            final int _tmpChamp2c;
            _tmpChamp2c = _cursor.getInt(_cursorIndexOfChamp2c);
            final int _tmpChamp3c;
            _tmpChamp3c = _cursor.getInt(_cursorIndexOfChamp3c);
            final int _tmpChamp4c;
            _tmpChamp4c = _cursor.getInt(_cursorIndexOfChamp4c);
            final int _tmpChamp5c;
            _tmpChamp5c = _cursor.getInt(_cursorIndexOfChamp5c);
            final int _tmpChamp6c;
            _tmpChamp6c = _cursor.getInt(_cursorIndexOfChamp6c);
            final int _tmpCountChamp;
            _tmpCountChamp = _cursor.getInt(_cursorIndexOfCountChamp);
            final int _tmpCountFollowers;
            _tmpCountFollowers = _cursor.getInt(_cursorIndexOfCountFollowers);
            final int _tmpCountSpells;
            _tmpCountSpells = _cursor.getInt(_cursorIndexOfCountSpells);
            final String _tmpDeckType;
            _tmpDeckType = _cursor.getString(_cursorIndexOfDeckType);
            final Deck _item;
            // The constructor takes the 22 non-key columns in this order, so the key is set
            // afterwards with setId. For example, a row with id 7 becomes a Deck built from its
            // other columns and then given id 7.
            _item = new Deck(_tmpName,_tmpRegion1,_tmpRegion2,_tmpBackground,_tmpCode,_tmpChamp1,_tmpChamp1code,_tmpChamp2,_tmpChamp3,_tmpChamp4,_tmpChamp5,_tmpChamp6,_tmpChamp1c,_tmpChamp2c,_tmpChamp3c,_tmpChamp4c,_tmpChamp5c,_tmpChamp6c,_tmpCountChamp,_tmpCountFollowers,_tmpCountSpells,_tmpDeckType);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup or a row read
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is garbage-collected, because call
        // reuses it on every rerun.
        _statement.release();
      }
    });
  }
}
