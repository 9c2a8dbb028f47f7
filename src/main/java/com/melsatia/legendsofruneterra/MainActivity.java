/*
 * Routes navigation-drawer choices to fragments shown one at a time in R.id.fragment_container,
 * and starts on the cards screen. Each screen fragment passes its own toolbar to
 * setSupportActionBar while it builds its view. The override of that method rebuilds the drawer
 * toggle for the new toolbar, so the drawer button always belongs to the screen on show. When the
 * deck editor returns, onActivityResult rebuilds a Deck from the returned extras. It then hands
 * the deck to BuildsFragment.writeDeck in insert, update or delete mode.
 */
package com.melsatia.legendsofruneterra;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.melsatia.legendsofruneterra.Builds.BuildsFragment;
import com.melsatia.legendsofruneterra.Builds.Database.Deck;
import com.melsatia.legendsofruneterra.Builds.DecksFragment;
import com.melsatia.legendsofruneterra.Cards.TestCardsFragmentTest;
import com.melsatia.legendsofruneterra.Wiki.WikiRegions;

/**
 * Hosts the screens in a navigation drawer: Cards, Decks, Wiki and Settings. Each screen sets its
 * own toolbar, which gets the drawer toggle.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate, before any fragment can call setSupportActionBar, which needs it to attach
     * the toggle.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Null until the first screen installs its toolbar; after that it is replaced on every call.
     */
    private ActionBarDrawerToggle mToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Only on a fresh start; after recreation the fragment manager restores the shown screen,
        // and adding one here would reset it to the cards screen.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_cards);
            showFragment(new TestCardsFragmentTest());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id not listed here shows nothing new and only closes the drawer.
        switch (item.getItemId()) {
            case R.id.nav_cards:
                showFragment(new TestCardsFragmentTest());
                break;
            case R.id.nav_decks:
                showFragment(new DecksFragment());
                break;
            case R.id.nav_wiki:
                showFragment(new WikiRegions());
                break;
            case R.id.nav_settings:
                showFragment(new OtherFragment());
                break;
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Returning true lets the NavigationView mark the tapped item as selected.
        return true;
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever screen the container held, and no back-stack entry is added, so
        // Back does not return to the previous screen; the commit runs later on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Without this, each screen switch would leave an extra listener on the drawer, tied to a
        // toolbar that is no longer shown.
        if (mToggle != null) {
            mDrawerLayout.removeDrawerListener(mToggle);
        }
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.nav_open, R.string.nav_close);
        mDrawerLayout.addDrawerListener(mToggle);
        // syncState matches the toggle icon to whether the drawer is open right now.
        mToggle.syncState();
    }

    /**
     * DeckActivity (request 3) returns the deck it edited: RESULT_OK saves it, inserted when it is
     * new (id 0), else updated; RESULT_CANCELED with data deletes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results without data are ignored.
        if (requestCode != 3 || data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        // Champion copy counts arrive as strings and go through count; the three totals arrive as
        // ints, and the fourth argument is always an empty string.
        Deck deck = new Deck(extras.getString("deckname"), extras.getString("reg1"), extras.getString("reg2"), "",
                extras.getString("code"), extras.getString("champ1"), extras.getString("champ1code"),
                extras.getString("champ2"), extras.getString("champ3"), extras.getString("champ4"),
                extras.getString("champ5"), extras.getString("champ6"),
                count(extras, "champ1c"), count(extras, "champ2c"), count(extras, "champ3c"),
                count(extras, "champ4c"), count(extras, "champ5c"), count(extras, "champ6c"),
                extras.getInt("countchamp"), extras.getInt("countfollowers"), extras.getInt("countspells"),
                extras.getString("decktype"));
        // An id of 0 marks a deck that was never stored; the branch below depends on it.
        deck.setId(extras.getInt("id"));
        if (resultCode == RESULT_OK) {
            // For example, a new deck opened with id 0 and saved is inserted, while the first
            // seeded deck with id 1 is updated.
            BuildsFragment.writeDeck(this, deck.getId() == 0 ? BuildsFragment.INSERT : BuildsFragment.UPDATE, deck);
        } else if (resultCode == RESULT_CANCELED) {
            // RESULT_CANCELED is 0, the code the editor's delete action returns together with the
            // deck's id.
            BuildsFragment.writeDeck(this, BuildsFragment.DELETE, deck);
        }
    }

    /**
     * A null or empty string counts as 0 and "3" gives 3; any other non-numeric text makes
     * parseInt throw NumberFormatException.
     */
    private static int count(Bundle extras, String key) {
        String value = extras.getString(key);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
