/*
 * Checks the DeckDatabase singleton under Robolectric's application: a fresh database lists four
 * seeded decks, and inserts, updates and deletes made through the DAO show up in getAllDecks. An
 * observer on the LiveData keeps the latest list in decks. Writes run on one background thread and
 * are awaited, then awaitDeckNames idles the main looper until the observed names match. tearDown
 * closes the database and clears its private static instance by reflection, so the next test
 * builds a new database.
 */
package com.melsatia.legendsofruneterra.Builds.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DeckDatabaseTest {
    private DeckDatabase db;
    /**
     * Written only by the observer, on the main looper; the test thread reads it after idling that
     * looper.
     */
    private List<Deck> decks;
    // Room refuses queries on the main thread, so the DAO's writes run here.
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        db = DeckDatabase.getInstance(RuntimeEnvironment.getApplication());
        // observeForever needs no lifecycle owner and makes the LiveData active at once, which
        // starts its query.
        db.deckDao().getAllDecks().observeForever(list -> decks = list);
    }

    @After
    public void tearDown() throws Exception {
        // Every task was already awaited with get, so shutting down drops no pending write.
        background.shutdown();
        db.close();
        // The singleton would otherwise outlive this test's application and its database file.
        Field instance = DeckDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void freshDatabaseHoldsTheFourSeededDecks() throws Exception {
        // The names are compared as an ordered list, so this also fixes the order in which
        // getAllDecks returns the seeds.
        awaitDeckNames("Fearsome Midrange", "Dawnspiders", "Elusive Burn", "Frostbite Control");
        Deck ashe = find("Frostbite Control");
        assertEquals("01FR038", ashe.getChamp1code());
        assertEquals(3, ashe.getChamp1c());
        assertEquals(24, ashe.getCountFollowers());
    }

    @Test
    public void insertedUpdatedAndDeletedDeckShowsInGetAllDecks() throws Exception {
        awaitDeckNames("Fearsome Midrange", "Dawnspiders", "Elusive Burn", "Frostbite Control");

        // get blocks until the insert ends and rethrows any failure, so the following wait starts
        // only after the row is written.
        background.submit(() -> db.deckDao().insert(deck("Mine"))).get();
        awaitDeckNames("Fearsome Midrange", "Dawnspiders", "Elusive Burn", "Frostbite Control", "Mine");

        final Deck renamed = deck("Renamed");
        // The id is taken from the observed list, so update changes the row just inserted rather
        // than adding a new one.
        renamed.setId(find("Mine").getId());
        background.submit(() -> db.deckDao().update(renamed)).get();
        awaitDeckNames("Fearsome Midrange", "Dawnspiders", "Elusive Burn", "Frostbite Control", "Renamed");

        // Delete matches the same id, so the list returns to the four seeds.
        background.submit(() -> db.deckDao().delete(renamed)).get();
        awaitDeckNames("Fearsome Midrange", "Dawnspiders", "Elusive Burn", "Frostbite Control");
    }

    /**
     * A minimal deck: region ionia, one champion with its card code, and one copy counted in the
     * champion total.
     */
    private static Deck deck(String name) {
        return new Deck(name, "ionia", "", "", "", "Zed", "01IO009", "", "", "", "", "",
                1, 0, 0, 0, 0, 0, 1, 0, 0, "Aggro");
    }

    /**
     * Searches the last observed list; it throws AssertionError when the name is missing, so a
     * failure names the deck.
     */
    private Deck find(String name) {
        for (Deck deck : decks) {
            if (deck.getName().equals(name)) {
                return deck;
            }
        }
        throw new AssertionError("no deck " + name);
    }

    // Seeding (an AsyncTask) and LiveData's queries run on background threads and post results to
    // the paused main looper, so the looper is idled until the expected names arrive.
    private void awaitDeckNames(String... expected) throws InterruptedException {
        List<String> names = new ArrayList<>();
        // Gives up after 500 rounds with a 20 ms sleep each, about ten seconds, and then fails
        // with the last names seen.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            names.clear();
            if (decks != null) {
                for (Deck deck : decks) {
                    names.add(deck.getName());
                }
            }
            // Only an exact match in names and order ends the wait; an extra or reordered deck
            // keeps it polling.
            if (names.equals(Arrays.asList(expected))) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("decks were " + names, false);
    }
}
