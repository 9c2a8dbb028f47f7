/*
 * Drives DeckActivity under Robolectric across its three ViewPager2 pages: the card catalogue (0),
 * the deck's cards (1) and deck info (2). The tests check limits, counts, charts, clipboard import
 * and copy, the result intent, and publishing to the deck_library Firestore collection. Each test
 * calls open, which starts the editor with the extras for the first seeded deck or for an empty
 * one. Every started controller is kept in started so that close can destroy it. The helpers find
 * pages by fragment tag and scroll a grid until a view holder exists before clicking. They advance
 * the paused main looper in 600 ms steps, and waitFor repeats this until a condition holds.
 */
package com.melsatia.legendsofruneterra.Builds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.melsatia.legendsofruneterra.Builds.DeckCodes.CardCodeAndCount;
import com.melsatia.legendsofruneterra.Builds.DeckCodes.LoRDeckEncoder;
import com.melsatia.legendsofruneterra.Builds.Online.OnlineDeck;
import com.melsatia.legendsofruneterra.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The deck editor started as NewDeckAdapter starts it, for the first seeded deck of DeckDatabase
 * and for a new empty deck, driven by taps, typing and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DeckActivityTest {

    /**
     * The deck code the seeded deck is opened with; tests expect it back unchanged wherever
     * nothing edits the deck.
     */
    private static final String SEED = "CEBACAICHEEQCBIOCAOSOKBKGE2TQAQBAEBDCAYBAULCEIYBAIAQKAJB";
    /**
     * A second code for import; the tests expect it to give 3 of 6 champions and three Ashe
     * copies, with the deck full.
     */
    private static final String FROSTBITE = "CEBAGAIDCEPSCCIBAECAOCYSCYPCMKJKAEBACAIBCQAA";
    /**
     * The number of grid items expected once the search text is empty.
     */
    private static final int COLLECTIBLE = 92;

    private ActivityController<DeckActivity> controller;
    /**
     * Holds every activity a test starts, both editors and share screens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Open activities would outlive the test in AppCompat's list of delegates. */
    @After
    public void close() {
        // Tears each activity down in lifecycle order: pause, stop, destroy.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    @Test
    public void seededDeckOpensOnInfoWithCountsChartsAndCode() {
        open(true);
        assertEquals(2, ((ViewPager2) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
        // The two seeded champion slots carry "3" copies each, so 6 of 6 champions; with 18
        // followers and 16 spells that makes 40/40.
        assertEquals("6/6", text(2, R.id.champCount));
        assertEquals("18", text(2, R.id.dividerCount2));
        assertEquals("16", text(2, R.id.dividerCount3));
        assertEquals("40/40", text(2, R.id.cardsCount));
        assertEquals(SEED, text(2, R.id.deckcode));
        // Ionia's cards come first in the asset, so Ionia is region 1 of the pie and the curve.
        assertEquals("[ionia=5.0, shadowisles=35.0]", slices(R.id.piechart));
        assertEquals("[Champion=6.0, Epic=8.0, Rare=7.0, Common=19.0]", slices(R.id.piechart2));
        DataSet<?> bars = ((BarChart) view(2, R.id.mana)).getData().getDataSet();
        // Each row holds the two stacked values for one mana cost from 0 to 12. The first values
        // add up to 5, Ionia's slice, and the second to 35. Together they add up to 40 cards, for
        // example 3 plus 5 at cost 1.
        float[][] curve = {{0, 3}, {3, 5}, {0, 8}, {0, 6}, {0, 5}, {0, 2}, {2, 3}, {0, 3}, {0, 0}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
        assertEquals(13, bars.getEntryCount());
        for (int cost = 0; cost < 13; cost++) {
            assertTrue(Arrays.equals(curve[cost], ((BarEntry) bars.getEntryForIndex(cost)).getYVals()));
        }
    }

    @Test
    public void newDeckTakesCardsUpToTheLimits() {
        open(false);
        // A new deck opens on the catalogue page rather than on info.
        assertEquals(0, ((ViewPager2) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
        search("Elise", 1);
        // The fourth tap on the same card is refused by the limit of three copies.
        for (int i = 0; i < 4; i++) tap(0, 0);
        assertEquals("Deck can't have more than 3 same cards!", ShadowToast.getTextOfLatestToast());
        assertEquals("3", badge(0, 0).getText().toString());
        search("Mistwalker", 1);
        tap(0, 0);
        // The second region narrows the grid to Ionia and Shadow Isles.
        waitFor(() -> grid(0).getAdapter().getItemCount() == 27);
        search("Rally Cry", 1);
        tap(0, 0);
        assertEquals("Deck can't have more than 2 regions!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, badge(0, 0).getVisibility());
        // Three copies of the first card plus one of the second make 4.
        assertEquals("Deck 4/40", text(0, R.id.cardsnumber));
        // Back from the Deck tab the grid holds the deck's two regions again.
        tab(1);
        tab(0);
        assertEquals(27, grid(0).getAdapter().getItemCount());
        // Taps each of the 27 cards, for up to three rounds of at most 81 taps, stopping at 40;
        // champion taps past six are refused along the way, as the next assertion checks.
        for (int round = 0; round < 3 && !text(0, R.id.cardsnumber).equals("Deck 40/40"); round++) {
            for (int p = 0; p < 27 && !text(0, R.id.cardsnumber).equals("Deck 40/40"); p++) tap(0, p);
        }
        assertTrue(ShadowToast.showedToast("Deck can't have more than 6 Champion cards!"));
        // Once the deck is full, any tap is refused by the 40-card limit before any other check
        // shows.
        tap(0, 26);
        assertEquals("Deck can't have more than 40 cards!", ShadowToast.getTextOfLatestToast());
        assertEquals("Deck 40/40", text(0, R.id.cardsnumber));
    }

    @Test
    public void searchFilterAndSortTheCardsTab() {
        open(false);
        search("Elise", 1);
        // The count label reads "1 cards" for a single match.
        assertEquals("1 cards", text(0, R.id.cards));
        // The catalogue survives a tab switch: clearing the search brings every card back.
        tab(1);
        tab(0);
        search("", COLLECTIBLE);
        // Opens the filter dialog through the toolbar menu; it is then the latest dialog.
        toolbar().getMenu().performIdentifierAction(R.id.filter, 0);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.checkBox_targon).performClick();
        dialog.findViewById(R.id.checkBox_7).performClick();
        ((Spinner) dialog.findViewById(R.id.spinner4)).setSelection(2);
        idle();
        dialog.findViewById(R.id.sortimage).performClick();
        dialog.findViewById(R.id.okbutton).performClick();
        // Only three cards pass the Targon and cost-7 filters; the checks fix the first and last
        // names and the middle card's region.
        waitFor(() -> grid(0).getAdapter().getItemCount() == 3);
        List<CardDeck> cards = items(grid(0));
        assertEquals("Celestial Drake", cards.get(0).getName());
        assertEquals("Astral Lion", cards.get(2).getName());
        assertEquals("targon", cards.get(1).getReg());
    }

    @Test
    public void longPressShowsDetailsInBothGrids() {
        open(true);
        tab(0);
        longPress(0, 0);
        // Reads the name from the detail dialog the last long press opened.
        assertEquals("Zed", dialogName());
        tab(1);
        longPress(1, 0);
        assertEquals("Wind Dancer", dialogName());
    }

    @Test
    public void deckTabListsTheCardsAndATapRemovesACopy() {
        open(true);
        tab(1);
        assertEquals("Deck 40/40", text(1, R.id.cardsnumber));
        // The seeded deck lists 16 distinct cards for its 40 copies.
        assertEquals(16, grid(1).getAdapter().getItemCount());
        // Two taps remove two copies. Since the list then drops from 16 to 15 entries, the card at
        // position 1 held exactly two copies.
        tap(1, 1);
        tap(1, 1);
        assertEquals("Deck 38/40", text(1, R.id.cardsnumber));
        assertEquals(15, grid(1).getAdapter().getItemCount());
        tab(2);
        assertEquals("38/40", text(2, R.id.cardsCount));
        // A long press on a card whose last copy was just tapped away finds no card: nothing opens.
        tab(1);
        // Finds the first card that has a single copy, so that one tap removes it from the list.
        int single = 0;
        while (DeckActivityTest.<CardDeck>items(grid(1)).get(single).getCount() != 1) single++;
        // The view is taken before the tap, so the long press below goes to a card that is no
        // longer in the list and returns false.
        View last = cardView(grid(1), single).findViewById(R.id.card1);
        last.performClick();
        assertFalse(last.performLongClick());
        idle();
        // The single-copy card has left the list, so 15 entries become 14.
        assertEquals(14, grid(1).getAdapter().getItemCount());
    }

    @Test
    public void copyPutsTheDeckCodeOnTheClipboard() {
        open(true);
        view(2, R.id.copydeck).performClick();
        assertEquals(SEED, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void importedDeckReplacesTheDeckAndItsCopiesCount() {
        open(true);
        // The import replaces the whole deck, so a full deck of the imported code leaves no room
        // for another Ashe.
        importCode(ClipData.newPlainText("code", FROSTBITE));
        assertEquals(FROSTBITE, text(2, R.id.deckcode));
        assertEquals("3/6", text(2, R.id.champCount));
        tab(0);
        search("Ashe", 1);
        assertEquals("3", badge(0, 0).getText().toString());
        tap(0, 0);
        assertEquals("Deck can't have more than 40 cards!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidCodeOrEmptyClipboardLeavesTheDeck() {
        open(true);
        // An unreadable code only raises a toast; the checks below confirm the deck is unchanged.
        importCode(ClipData.newPlainText("code", "NOTACODE"));
        assertEquals("Invalid deck code", ShadowToast.getTextOfLatestToast());
        clipboard().clearPrimaryClip();
        // Passing null after clearing leaves the clipboard empty when Import is tapped.
        importCode(null);
        importCode(ClipData.newHtmlText("code", FROSTBITE, "<b>" + FROSTBITE + "</b>"));
        // After the HTML clip is imported, the latest dialog is closed with its cancel button
        // before the deck is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        tab(1);
        assertEquals("Deck 40/40", text(1, R.id.cardsnumber));
        tab(2);
        assertEquals(SEED, text(2, R.id.deckcode));
    }

    @Test
    public void renameSaveAndBackReturnTheDeck() {
        open(true);
        ((EditText) view(2, R.id.editText)).setText("Night Harvest");
        view(2, R.id.savedeck).performClick();
        // Back alone sets no result here; paused lets onPause report it.
        controller.get().onBackPressed();
        paused();
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        Intent data = shadowOf(controller.get()).getResultIntent();
        assertEquals("Night Harvest", data.getStringExtra("deckname"));
        assertEquals(SEED, data.getStringExtra("code"));
        assertEquals("Elise", data.getStringExtra("champ1"));
        // Champion copy counts go back as strings, which MainActivity.onActivityResult parses with
        // count.
        assertEquals("3", data.getStringExtra("champ2c"));
        // -1 as the default shows whether the extra is missing.
        assertEquals(18, data.getIntExtra("countfollowers", -1));
    }

    @Test
    public void clearEmptiesTheDeck() {
        open(true);
        view(2, R.id.cleardeck).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clearbtn).performClick();
        assertEquals("0/40", text(2, R.id.cardsCount));
        assertEquals("0/6", text(2, R.id.champCount));
        // An emptied deck shows the deckcodeempty string in place of a code.
        assertEquals(controller.get().getString(R.string.deckcodeempty), text(2, R.id.deckcode));
    }

    @Test
    public void deleteReturnsResultCodeZero() {
        open(true);
        view(2, R.id.deletedeck).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deletebtn).performClick();
        assertTrue(controller.get().isFinishing());
        paused();
        // Result code 0 is RESULT_CANCELED; together with id 1 in the intent,
        // MainActivity.onActivityResult deletes the first seeded deck.
        assertEquals(0, shadowOf(controller.get()).getResultCode());
        assertEquals(1, shadowOf(controller.get()).getResultIntent().getIntExtra("id", -1));
    }

    @Test
    public void sampleHandAndRerollOfTheTappedCards() {
        open(true);
        // Dealing a hand fills the hand list with four cards.
        view(2, R.id.rerollhand).performClick();
        idle();
        RecyclerView hand = view(2, R.id.recyclerViewHand);
        List<HandDeck> before = new ArrayList<>(DeckActivityTest.<HandDeck>items(hand));
        assertEquals(4, before.size());
        // Tapping marks cards 1 and 3. Rerolling swaps only the marked ones, so cards 0 and 2 stay
        // the same objects, and each new card starts unmarked.
        tapIn(hand, 1);
        tapIn(hand, 3);
        view(2, R.id.rerollselected).performClick();
        idle();
        List<HandDeck> after = items(hand);
        assertSame(before.get(0), after.get(0));
        assertSame(before.get(2), after.get(2));
        assertNotSame(before.get(1), after.get(1));
        assertNotSame(before.get(3), after.get(3));
        assertEquals(0, after.get(1).getClicked());
    }

    @Test
    public void publishRefusesShortDecksAndAddsAFullOne() {
        open(true);
        view(2, R.id.publishdeck).performClick();
        // The publish button starts ShareDeckActivity; the intent it starts is reused for both
        // share screens below.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ShareDeckActivity.class.getName(), intent.getComponent().getClassName());
        int before = library().size();

        List<CardCodeAndCount> short39 = LoRDeckEncoder.getDeckFromCode(SEED);
        // One copy fewer of the first card gives a 39-card deck; re-encoding it produces a code
        // the share screen must refuse.
        short39.get(0).count--;
        // Copying the intent keeps all other extras and replaces only the deck code.
        Intent shortDeck = new Intent(intent).putExtra("deck_code", LoRDeckEncoder.getCodeFromDeck(short39));
        ShareDeckActivity refused = start(ShareDeckActivity.class, shortDeck);
        refused.findViewById(R.id.publishdeck).performClick();
        assertEquals("Deck must have 40 Cards and can't have more than 6 Champions!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, library().size());

        // The description carries the document count taken before, so the new document can be told
        // apart from those stored earlier.
        ShareDeckActivity share = start(ShareDeckActivity.class, intent);
        ((EditText) share.findViewById(R.id.editDeckDescription)).setText("Published " + before);
        ((Spinner) share.findViewById(R.id.spinnerDeckType)).setSelection(1);
        idle();
        share.findViewById(R.id.publishdeck).performClick();
        assertTrue(share.isFinishing());
        List<DocumentSnapshot> docs = library();
        assertEquals(before + 1, docs.size());
        OnlineDeck deck = null;
        for (DocumentSnapshot doc : docs) {
            OnlineDeck d = doc.toObject(OnlineDeck.class);
            if (("Published " + before).equals(d.getDescription())) deck = d;
        }
        assertEquals("Fearsome Midrange", deck.getName());
        assertEquals("Local Player", deck.getNickname());
        assertEquals("Midrange", deck.getDeck_type());
        assertEquals(SEED, deck.getDeck_code());
        assertEquals(Arrays.asList("ionia", "shadowisles"), deck.getRegions());
        // The champion list holds the first champion's name and the seeded champ1code value.
        assertEquals(Arrays.asList("Elise", "01SI053"), deck.getChampions());
        assertEquals(40, deck.getCount_cards());
        assertEquals(2, deck.getCount_champs());
        assertEquals("local-user", deck.getUserId());
        assertEquals(0, deck.getUpvotes());
        assertTrue(deck.getDate_created() != null);
    }

    // --- helpers ---

    /** Starts the editor with the extras NewDeckAdapter puts, for the first seed or a new deck. */
    private void open(boolean seeded) {
        // The extras match the keys MainActivity.onActivityResult reads back: names, regions,
        // code, champion copy counts as strings and totals as ints.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeckActivity.class);
        // Id 1 opens the first seed; id 0 marks a new deck, which MainActivity inserts on save.
        intent.putExtra("id", seeded ? 1 : 0);
        intent.putExtra("deckname", seeded ? "Fearsome Midrange" : "");
        intent.putExtra("reg1", seeded ? "shadowisles" : "");
        intent.putExtra("reg2", seeded ? "ionia" : "");
        intent.putExtra("code", seeded ? SEED : "");
        intent.putExtra("decktype", seeded ? "Midrange" : "");
        String[] champs = {seeded ? "Elise" : "", seeded ? "Hecarim" : "", "", "", "", ""};
        for (int i = 0; i < 6; i++) {
            intent.putExtra("champ" + (i + 1), champs[i]);
            intent.putExtra("champ" + (i + 1) + "c", seeded && i < 2 ? "3" : "0");
        }
        intent.putExtra("champ1code", seeded ? "01SI053" : "");
        // 6 champions, 18 followers and 16 spells add up to the 40 cards the seeded tests expect.
        intent.putExtra("countchamp", seeded ? 6 : 0);
        intent.putExtra("countfollowers", seeded ? 18 : 0);
        intent.putExtra("countspells", seeded ? 16 : 0);
        controller = Robolectric.buildActivity(DeckActivity.class, intent).setup();
        started.add(controller);
        // Idling lets the pages and their first data load before a test looks at them.
        idle();
    }

    private <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(activity, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Robolectric's Back marks the activity finished without calling its finish(); the system then
     * pauses it, and DeckActivity.onPause sets the result through finish().
     */
    private void paused() {
        controller.pause();
        idle();
    }

    private Fragment page(int i) {
        // ViewPager2's fragment adapter tags each page "f" plus its item id; a page that has not
        // been created yet gives null.
        return controller.get().getSupportFragmentManager().findFragmentByTag("f" + i);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int page, int id) {
        return (T) page(page).getView().findViewById(id);
    }

    private String text(int page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    private RecyclerView grid(int page) {
        return view(page, R.id.recyclerView);
    }

    private Toolbar toolbar() {
        return view(0, R.id.toolbar);
    }

    private void tab(int i) {
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(i).view.performClick();
        idle();
    }

    private void search(String query, int count) {
        ((SearchView) toolbar().getMenu().findItem(R.id.action_search2).getActionView()).setQuery(query, false);
        waitFor(() -> grid(0).getAdapter().getItemCount() == count);
    }

    private View cardView(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the grid is
        // scrolled to the row and laid out first.
        grid.scrollToPosition(position);
        idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int page, int position) {
        tapIn(grid(page), position);
    }

    private void tapIn(RecyclerView grid, int position) {
        // card1 is the clickable view inside each grid item; clicks on other views of the item are
        // not used here.
        cardView(grid, position).findViewById(R.id.card1).performClick();
        idle();
    }

    private void longPress(int page, int position) {
        cardView(grid(page), position).findViewById(R.id.card1).performLongClick();
        idle();
    }

    private TextView badge(int page, int position) {
        // The count view shows a card's copies and, as the tests check, is INVISIBLE when the card
        // has none.
        return cardView(grid(page), position).findViewById(R.id.count);
    }

    private String dialogName() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cardName)).getText().toString();
    }

    private String slices(int chart) {
        // Both pie charts hold one data set; its entries give the slice labels and values in
        // order.
        DataSet<?> set = ((PieChart) view(2, chart)).getData().getDataSet();
        List<String> slices = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = (PieEntry) set.getEntryForIndex(i);
            slices.add(entry.getLabel() + "=" + entry.getValue());
        }
        return slices.toString();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Puts clip on the clipboard (null: leaves it) and taps Import in the import dialog. */
    private void importCode(ClipData clip) {
        // Null leaves the clipboard as it is, so an import can be tried with an empty one.
        if (clip != null) clipboard().setPrimaryClip(clip);
        view(2, R.id.importdeck).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.importbtn).performClick();
        idle();
    }

    private static List<DocumentSnapshot> library() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        // The returned list is filled only when the success listener runs, with the documents of
        // deck_library.
        FirebaseFirestore.getInstance().collection("deck_library").get(Source.DEFAULT)
                .addOnSuccessListener(snapshot -> docs.addAll(snapshot.getDocuments()));
        return docs;
    }

    /** The list an adapter shows (each adapter of the editor keeps it in mExampleList). */
    @SuppressWarnings("unchecked")
    private static <T> List<T> items(RecyclerView grid) {
        try {
            // The field is looked up by name, so renaming mExampleList in an adapter makes this
            // throw AssertionError.
            Field list = grid.getAdapter().getClass().getDeclaredField("mExampleList");
            list.setAccessible(true);
            return (List<T>) list.get(grid.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // idleFor also moves the looper clock forward 600 ms, so tasks posted with a delay of up
        // to that long run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The adapters filter on a worker thread and publish on the main one. */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            // Up to 200 rounds, each with 600 ms of looper time and a 25 ms real sleep; an
            // exception from the condition fails the test at once.
            for (int i = 0; i < 200; i++) {
                idle();
                if (condition.call()) return;
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met");
    }
}
