/*
 * Drives MainActivity's Decks screen under Robolectric the way a user would: it taps drawer items,
 * selects tabs, clicks and swipes rows, then reads the rows on screen. Editing is simulated by
 * building DeckActivity from the intent MainActivity started for a result, pressing back, and
 * handing the editor's result back through MainActivity's shadow. List updates arrive
 * asynchronously, so checks poll through waitFor, which idles the main looper between short
 * sleeps. DeckDatabase's singleton carries over between tests, so it is reset by reflection after
 * each one. Library decks are added to FirebaseFirestore.getInstance() before the screen opens.
 */
package com.melsatia.legendsofruneterra.Builds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.melsatia.legendsofruneterra.Builds.Database.DeckDatabase;
import com.melsatia.legendsofruneterra.Builds.Online.OnlineDeck;
import com.melsatia.legendsofruneterra.Builds.Online.OnlineDeckActivity;
import com.melsatia.legendsofruneterra.MainActivity;
import com.melsatia.legendsofruneterra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Decks screen of MainActivity, with its library and My decks tabs, as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DecksScreenTest {

    /**
     * Rebuilt for each test by start(), so every test begins on a new activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found right away.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * performIdentifierAction runs the same handler as tapping the drawer item; idling afterwards
     * lets the fragment transaction commit before any view lookup.
     */
    private void openDecks() {
        ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_decks, 0);
        idle();
    }

    /** Each test starts on a fresh app: DeckDatabase's singleton is closed and forgotten. */
    @After
    public void close() throws Exception {
        // The activity is taken down first, and the database is closed only after that.
        controller.pause().stop().destroy();
        Field instance = DeckDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Null when no test step opened the database. Nulling the field after close keeps the next
        // test from getting the closed instance.
        if (instance.get(null) != null) {
            ((DeckDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
    }

    @Test
    public void decksScreenHasTheLibraryAndMyDecksTabs() {
        openDecks();
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Library", tabs.getTabAt(0).getText().toString());
        assertEquals("My decks", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void myDecksListsTheSeededDecksAndASwipeDeletesOne() throws Exception {
        final RecyclerView list = myDecks();
        // The four seeded decks in the order the My decks tab shows them.
        assertEquals(Arrays.asList("Fearsome Midrange", "Dawnspiders", "Elusive Burn", "Frostbite Control"), names(list));
        // Row 1 is "Dawnspiders", the row the swipe removes.
        swipe(list.findViewHolderForAdapterPosition(1).itemView);
        // The removal reaches the list asynchronously, so this polls rather than asserting once.
        waitFor(() -> names(list).equals(Arrays.asList("Fearsome Midrange", "Elusive Burn", "Frostbite Control")));
        // The adapter's filter narrows the rows by name and an empty query brings them all back.
        ((NewDeckAdapter) list.getAdapter()).getFilter().filter("burn");
        // A lowercase "burn" matches "Elusive Burn", so the filter's matching ignores case.
        waitFor(() -> names(list).equals(Arrays.asList("Elusive Burn")));
        ((NewDeckAdapter) list.getAdapter()).getFilter().filter("");
        // All three remaining rows come back, and the swiped deck stays gone.
        waitFor(() -> names(list).size() == 3);
    }

    @Test
    public void editorResultsSaveRenameAndDeleteDecks() throws Exception {
        final RecyclerView list = myDecks();
        ShadowActivity main = shadowOf(controller.get());
        // Open a saved deck, rename it, Save and go back: the row shows the new name.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();
        // The editor is started for a result, and edit() checks its request code.
        ActivityController<DeckActivity> editor = edit(main.getNextStartedActivityForResult());
        ((EditText) editor.get().findViewById(R.id.editText)).setText("Night Harvest");
        editor.get().findViewById(R.id.savedeck).performClick();
        back(main, editor);
        // The count stays at 4, so the rename updates the row in place instead of adding one.
        waitFor(() -> names(list).get(0).equals("Night Harvest") && names(list).size() == 4);

        // Saved unchanged, a deck whose champions the editor lists in another order shows that order.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardView).performClick();
        editor = edit(main.getNextStartedActivityForResult());
        editor.get().findViewById(R.id.savedeck).performClick();
        back(main, editor);
        // Polls on the adapter's data, because the row's views may not be rebound yet.
        waitFor(() -> ((NewDeckAdapter) list.getAdapter()).getDeckAt(1).getChamp2().equals("Hecarim"));
        // Idling lets the row rebind so champCount2 shows the updated deck.
        idle();
        assertEquals("2", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.champCount2)).getText().toString());

        // A new deck of one card, saved, is a new row.
        controller.get().findViewById(R.id.newdeck).performClick();
        editor = edit(main.getNextStartedActivityForResult());
        RecyclerView cards = editor.get().findViewById(R.id.recyclerView);
        // Clicking card1 in the editor's first card row gives the new deck its single card.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card1).performClick();
        ((TabLayout) editor.get().findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        editor.get().findViewById(R.id.savedeck).performClick();
        back(main, editor);
        // The new deck makes five rows: the four seeds, one of them renamed, plus this one.
        waitFor(() -> names(list).size() == 5);

        // Delete in the editor removes the row.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardView).performClick();
        editor = edit(main.getNextStartedActivityForResult());
        editor.get().findViewById(R.id.deletedeck).performClick();
        // Delete only asks; the deletebtn in the confirmation dialog carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.deletebtn).performClick();
        back(main, editor);
        waitFor(() -> names(list).size() == 4 && !names(list).contains("Dawnspiders"));
    }

    /**
     * Every editor launch in these tests uses request code 3. Building DeckActivity from the
     * started intent passes it the same extras MainActivity set.
     */
    private static ActivityController<DeckActivity> edit(ShadowActivity.IntentForResult started) {
        assertEquals(3, started.requestCode);
        ActivityController<DeckActivity> editor = Robolectric.buildActivity(DeckActivity.class, started.intent).setup();
        idle();
        return editor;
    }

    /** Back ends the editor (its onPause finishes it) and hands its result to MainActivity. */
    private static void back(ShadowActivity main, ActivityController<DeckActivity> editor) {
        // Moves the looper clock forward one second, so work the editor posted with a delay runs
        // before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.get().onBackPressed();
        editor.pause().stop().destroy();
        ShadowActivity shadow = shadowOf(editor.get());
        // The editor's own intent identifies which pending request the result answers.
        main.receiveResult(editor.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    @Test
    public void libraryListsPublishedDecksInEachSortAndOpensOne() throws Exception {
        // Two published decks: "Old favourite" has 5 upvotes and date 1000, "New idea" has 1
        // upvote and date 2000.
        FirebaseFirestore.getInstance().collection("deck_library").add(published("Old favourite", 5, 1000));
        FirebaseFirestore.getInstance().collection("deck_library").add(published("New idea", 1, 2000));
        openDecks();
        View library = page(0);
        final RecyclerView list = library.findViewById(R.id.recyclerView);
        waitFor(() -> names(list).equals(Arrays.asList("Old favourite", "New idea")));
        ((Spinner) library.findViewById(R.id.spinnerSort)).setSelection(2);
        waitFor(() -> names(list).equals(Arrays.asList("New idea", "Old favourite")));
        // sortImage reverses the current order, which brings back the first order.
        library.findViewById(R.id.sortImage).performClick();
        waitFor(() -> names(list).equals(Arrays.asList("Old favourite", "New idea")));

        // After the reversal, row 1 is "New idea", which the started intent's name extra confirms.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardView).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OnlineDeckActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("New idea", started.getStringExtra("name"));
    }

    @Test
    public void leavingTheLibraryLeavesNoListenerBehind() throws Exception {
        openDecks();
        // Counted while the library is showing. If the count matches after leaving and coming
        // back, the listener was removed on leaving and added once on return.
        int listening = listeners();
        ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_cards, 0);
        idle();
        openDecks();
        assertEquals(listening, listeners());
    }

    /** The live query listeners of the Firestore stand-in. */
    private static int listeners() throws Exception {
        // Reads FirebaseFirestore's private listeners field by reflection; its list size is the
        // number of live query listeners.
        Field listeners = FirebaseFirestore.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(FirebaseFirestore.getInstance())).size();
    }

    /**
     * Only name, upvotes and date vary; every other field is fixed. The deck code is the fourth
     * seed.
     */
    private static OnlineDeck published(String name, int upvotes, long date) {
        return new OnlineDeck(name, "Local Player", "", "local-user", upvotes, new ArrayList<String>(), new Date(date),
                "CEBAGAIDCEPSCCIBAECAOCYSCYPCMKJKAEBACAIBCQAA", "Control",
                Arrays.asList("freljord", "noxus"), Arrays.asList("Ashe", "01FR038"), 40, 1);
    }

    private RecyclerView myDecks() throws Exception {
        openDecks();
        final RecyclerView list = page(1).findViewById(R.id.recyclerView);
        // Also waits for row 3 to be bound, so positions 0 to 3 can be read through
        // findViewHolderForAdapterPosition.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null);
        return list;
    }

    /** Selects a tab as a user taps it and returns the page that it shows. */
    private View page(int position) throws Exception {
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        idle();
        ViewPager2 pager = controller.get().findViewById(R.id.view_pager);
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which is how the page
        // at this position is found.
        Fragment page = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(position));
        return page.getView();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Positions without a bound row are skipped, so only rows that are laid out are
            // listed.
            if (holder != null) {
                TextView name = holder.itemView.findViewById(R.id.editText);
                if (name == null) {
                    // My decks rows keep the name in editText and library rows in deck_name, so
                    // names() can read either list.
                    name = holder.itemView.findViewById(R.id.deck_name);
                }
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Drags a row across the list, as a finger swipes it away. */
    private static void swipe(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        long down = SystemClock.uptimeMillis();
        // Every event uses the row's vertical centre, so the drag is purely horizontal.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 60 px, 10 ms apart, carry the finger from x 10 to 610.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 60, y, 0));
        }
        // Lifting at 110 ms, just after the last move.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 610, y, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 400 checks with 25 ms sleeps, about 10 seconds plus idle time, before an
     * AssertionError.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met");
    }
}
