/*
 * Holds the app's single Room database of Deck rows and seeds it with four sample decks the first
 * time its file is created. getInstance builds the database once under the class lock; the
 * creation callback then starts a background task that inserts the samples through the DAO.
 */
package com.melsatia.legendsofruneterra.Builds.Database;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {Deck.class}, version = 1)
public abstract class DeckDatabase extends RoomDatabase {
    private static DeckDatabase instance;
    public abstract DeckDao deckDao();

    // synchronized stops two threads from each building a database, and the application context
    // keeps the instance from holding the caller's context. fallbackToDestructiveMigration drops
    // and recreates the tables, losing saved decks, when the version changes and no migration is
    // given.
    public static synchronized DeckDatabase getInstance(Context context) {
        if (instance == null){
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    DeckDatabase.class, "deck_database")
                    .fallbackToDestructiveMigration()
                    .addCallback(roomCallback)
                    .build();
        }
        return instance;
    }
    private static RoomDatabase.Callback roomCallback = new RoomDatabase.Callback(){


        @Override
        public void onCreate(@NonNull SupportSQLiteDatabase db) {
            super.onCreate(db);
            // Reads the static instance, so it relies on the database being opened only after
            // build() has returned and instance is set.
            new PopulateDbAsyncTask(instance).execute();
        }
    };

    private static class PopulateDbAsyncTask extends AsyncTask<Void, Void, Void> {
        private DeckDao deckDao;
        private PopulateDbAsyncTask(DeckDatabase db){
            deckDao = db.deckDao();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each insert is its own transaction, so a failure leaves the decks already inserted
            // in place. The arguments follow the Deck constructor order used in getAllDecks.
            deckDao.insert(new Deck("Fearsome Midrange", "shadowisles", "ionia","", "CEBACAICHEEQCBIOCAOSOKBKGE2TQAQBAEBDCAYBAULCEIYBAIAQKAJB", "Elise", "01SI053", "Hecarim", "", "", "", "",3, 3, 0, 0, 0, 0, 6, 18, 16,"Midrange"));
            deckDao.insert(new Deck("Dawnspiders", "demacia", "shadowisles","", "CEAQOAIFBYICOKBRGU4AEAYBAULCGKQFAEAB2HZJGI3AEAIBAAFQEAIFCQ2A", "Elise", "01SI053", "Thresh", "Hecarim", "", "", "", 3, 1, 2, 0, 0, 0, 6, 22, 12,"Midrange"));
            deckDao.insert(new Deck("Elusive Burn", "ionia", "demacia", "","CEBAEAIABMUQKAICAYNCQLBZAIBQCAQJBQYQKAIAAMIR2JJSAEBQCAASCUWQ", "Fiora", "01DE045", "Zed", "", "", "", "", 1, 2, 0, 0, 0, 0, 3, 22, 15,"Aggro"));
            deckDao.insert(new Deck("Frostbite Control", "freljord", "noxus", "","CEBAGAIDCEPSCCIBAECAOCYSCYPCMKJKAEBACAIBCQAA", "Ashe", "01FR038", "", "", "", "", "", 3, 0, 0, 0, 0, 0, 3, 24, 13,"Control"));
            return null;
        }
    }
}
