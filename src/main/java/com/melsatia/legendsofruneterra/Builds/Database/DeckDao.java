/*
 * Room access interface for savedDeckM that inserts, updates and deletes single Deck rows, and
 * exposes every row as LiveData that re-emits when the table changes.
 */
package com.melsatia.legendsofruneterra.Builds.Database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DeckDao {

    @Insert
    void insert(Deck deck);

    @Update
    void update(Deck deck);

    @Delete
    void delete(Deck deck);

    @Query("SELECT * FROM savedDeckM")
    LiveData<List<Deck>> getAllDecks();
}
