/*
 * Each test builds MainActivity with Robolectric on a fixed 411 by 891 dp screen, drives it
 * through clicks and menu actions as a user would, and checks what the fragment in
 * fragment_container then shows. Work posted to the main looper runs only when idle() drains it,
 * so every action is followed by idle() or by waitFor(), which keeps polling until a result
 * appears. Expected card counts come from the bundled JSON asset, and the shown cards are read
 * from the fragment's private list by reflection. Night mode is a process-wide default, so stop()
 * resets it after each test.
 */
package com.melsatia.legendsofruneterra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.melsatia.legendsofruneterra.Cards.Card;
import com.melsatia.legendsofruneterra.Cards.CardsFragment;
import com.melsatia.legendsofruneterra.Cards.TestCardsFragmentTest;
import com.melsatia.legendsofruneterra.Wiki.WikiRegions;
import com.synnapps.carouselview.CarouselView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The card grid, search, filter, night mode and wiki screens, run from MainActivity as a user runs
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest {

    /**
     * Recreated for every test in start(), so no activity state carries over from one test to the
     * next.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() brings the activity to resumed, but work it posted while starting may still wait
        // in the main looper; draining it lets the tests see the first screen.
        idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        // The default night mode is static in AppCompatDelegate and outlives the activity; without
        // this reset the night-mode test would leave later tests dark.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void startsOnTheCardGridWithTheDrawer() throws Exception {
        NavigationView nav = controller.get().findViewById(R.id.nav_view);
        // The drawer menu holds four items; adding or removing one breaks this count.
        assertEquals(4, nav.getMenu().size());
        assertTrue(screen() instanceof TestCardsFragmentTest);
        // With no query or filter the grid shows every entry of the asset, and the counter reads
        // that number plus " cards", e.g. 300 entries give "300 cards".
        int all = new JSONArray(asset()).length();
        assertEquals(all, recycler().getAdapter().getItemCount());
        assertEquals(all + " cards", ((TextView) controller.get().findViewById(R.id.cards)).getText().toString());
    }

    @Test
    public void searchLeavesTheMatchingCardsAndTheirDetailsKeepAssociatedCards() throws Exception {
        SearchView search = (SearchView) toolbar().getMenu().findItem(R.id.action_search2).getActionView();
        search.setQuery("elise", false);
        // The count is polled rather than read at once; exactly two results are expected, each
        // named Elise.
        waitFor(() -> recycler().getAdapter().getItemCount() == 2);
        for (Card card : shown()) {
            assertEquals("Elise", card.getName());
        }
        // The champion's carousel pages through it and both associated cards, the spell included.
        recycler().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card1).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Elise", ((TextView) dialog.findViewById(R.id.cardName)).getText().toString());
        // The carousel's first child is its ViewPager, whose adapter count is the number of pages.
        ViewPager pager = (ViewPager) ((CarouselView) dialog.findViewById(R.id.carouselView)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the third page; turning to it makes the dialog show that associated card's
        // name.
        pager.setCurrentItem(2);
        idle();
        assertEquals("Brood Call", ((TextView) dialog.findViewById(R.id.cardName)).getText().toString());
    }

    @Test
    public void filterByRegionAndCostSortedByCost() throws Exception {
        Dialog dialog = openFilter();
        dialog.findViewById(R.id.checkBox_targon).performClick();
        dialog.findViewById(R.id.checkBox_7).performClick();
        ((Spinner) dialog.findViewById(R.id.spinner4)).setSelection(2);
        idle();
        dialog.findViewById(R.id.okbutton).performClick();
        // Fewer than 20 cards signals that the filter has been applied; the real checks follow.
        waitFor(() -> recycler().getAdapter().getItemCount() < 20);
        List<Card> cards = shown();
        assertTrue(cards.size() > 1);
        int last = 0;
        for (Card card : cards) {
            assertEquals("targon", card.getReg());
            int cost = Integer.parseInt(card.getCost());
            // last starts at 0, so the first card only has to cost 7 or more; each later one must
            // cost no less than the one before, e.g. 7, 7, 8 passes and 8, 7 fails.
            assertTrue(cost >= 7 && cost >= last);
            last = cost;
        }
        // Reset clears the choices: OK then shows every card again.
        dialog = openFilter();
        dialog.findViewById(R.id.reset).performClick();
        dialog.findViewById(R.id.okbutton).performClick();
        int all = new JSONArray(asset()).length();
        waitFor(() -> recycler().getAdapter().getItemCount() == all);
    }

    @Test
    public void nightModeFromSettingsDarkensTheCardScreen() {
        navigate(R.id.nav_settings);
        SwitchCompat myswitch = controller.get().findViewById(R.id.myswitch);
        // The click stores the choice in the same preferences file and key that CardsFragment
        // exposes, which the next assertion reads back.
        myswitch.performClick();
        idle();
        assertTrue(controller.get().getSharedPreferences(CardsFragment.MyPREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(CardsFragment.KEY_ISNIGHTMODE, false));
        navigate(R.id.nav_cards);
        // Both the process default and the activity's current configuration must be night after
        // returning to the cards screen.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                controller.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertTrue(screen() instanceof TestCardsFragmentTest);
    }

    @Test
    public void wikiShowsItsTwentyFourCardImages() {
        navigate(R.id.nav_wiki);
        assertTrue(screen() instanceof WikiRegions);
        for (int i = 1; i <= 24; i++) {
            int id = controller.get().getResources().getIdentifier("imageView" + i, "id", controller.get().getPackageName());
            assertNotNull(((ImageView) controller.get().findViewById(id)).getDrawable());
        }
    }

    private Dialog openFilter() {
        // Runs the toolbar's filter item as a tap would; the dialog it opens is the latest one
        // ShadowDialog has seen.
        toolbar().getMenu().performIdentifierAction(R.id.filter, 0);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void navigate(int item) {
        NavigationView nav = controller.get().findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private Fragment screen() {
        // Toolbar and recycler are looked up inside this fragment's view, so they follow whichever
        // fragment navigation last placed in the container.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private Toolbar toolbar() {
        return screen().getView().findViewById(R.id.toolbar);
    }

    private RecyclerView recycler() {
        return screen().getView().findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    private List<Card> shown() throws Exception {
        // The field is private, so reflection reads it; renaming mExampleList makes this throw
        // NoSuchFieldException at run time.
        Field list = TestCardsFragmentTest.class.getDeclaredField("mExampleList");
        list.setAccessible(true);
        return (List<Card>) list.get(screen());
    }

    private String asset() throws Exception {
        try (InputStream in = controller.get().getAssets().open("sets_patch_1.12.0.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The adapter filters on a worker thread and publishes on the main one. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds with 25 ms sleeps allow at least about five seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met");
    }
}
