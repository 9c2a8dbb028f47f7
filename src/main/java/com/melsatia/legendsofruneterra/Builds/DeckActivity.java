/*
 * Hosts the tabbed deck editor. It reads a deck's name, regions, code, type, champion table and
 * card counts from the launching Intent. It seeds them into an activity-scoped SharedViewModel in
 * onStart, and keeps its own fields in step by observing the same LiveData that the pages write.
 * refresh recomputes the counts and regions from the card list, then calls deckToCode, which
 * encodes the list and rebuilds the champion table. When the activity pauses it writes its fields
 * back to the model and finishes, returning them as result extras under the keys it read.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.melsatia.legendsofruneterra.Builds.DeckCodes.CardCodeAndCount;
import com.melsatia.legendsofruneterra.Builds.DeckCodes.LoRDeckEncoder;
import com.melsatia.legendsofruneterra.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class DeckActivity extends AppCompatActivity {

    private ViewPager2 viewPager2;
    private SharedViewModel viewModel;

    /**
     * Card list last published by the shared model; refresh and deckToCode read it, so it must
     * have been delivered before either of them runs.
     */
    private ArrayList<CardDeck> mDeckList;
    private ArrayList<CardDeck> mExampleList;

    /**
     * Passed unchanged from the launching extras to the result extras.
     */
    private int id = 0;
    private String deckName = "";
    private String region1 = "";
    private String region2 = "";
    private String deckCode = "";
    private String deckType = "";

    /**
     * Card totals split by kind: -1 when the launching Intent lacked the key, and recomputed from
     * the card list by refresh.
     */
    private int countChamps = 0;
    private int countFollowers = 0;
    private int countSpells = 0;

    // Rows 0-5: champion name and count; row 6 column 0: card code of the first champion
    private String[][] champions = new String[7][2];


    /**
     * Next free champion row (0-5) while deckToCode fills the table; only refresh resets it to 0.
     */
    private int championsCount = 0;

    /**
     * Set from the model; a value of 1 makes finish report RESULT_CANCELED instead of RESULT_OK.
     */
    private int deleteDeck = 0;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deck_test);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras, the field defaults above stay in place.
        if (extras != null) {
            id = extras.getInt("id");
            deckName = extras.getString("deckname");
            region1 = extras.getString("reg1");
            region2 = extras.getString("reg2");
            deckCode = extras.getString("code");
            deckType = extras.getString("decktype");


            // Slot number n maps to row n-1, with the name in column 0 and the copy count as text
            // in column 1.
            champions[0][0] = extras.getString("champ1");
            champions[1][0] = extras.getString("champ2");
            champions[2][0] = extras.getString("champ3");
            champions[3][0] = extras.getString("champ4");
            champions[4][0] = extras.getString("champ5");
            champions[5][0] = extras.getString("champ6");
            champions[0][1] = extras.getString("champ1c");
            champions[1][1] = extras.getString("champ2c");
            champions[2][1] = extras.getString("champ3c");
            champions[3][1] = extras.getString("champ4c");
            champions[4][1] = extras.getString("champ5c");
            champions[5][1] = extras.getString("champ6c");

            champions[6][0] = extras.getString("champ1code");

            // -1 marks a count absent from the extras; refresh later replaces it with a computed
            // total.
            countChamps = extras.getInt("countchamp", -1);
            countFollowers = extras.getInt("countfollowers", -1);
            countSpells = extras.getInt("countspells", -1);
        }

        // The provider is keyed to this activity, so fragments that ask it through their activity
        // get this same instance and the same LiveData.
        viewModel = new ViewModelProvider(this).get(SharedViewModel.class);

        // Each observer below copies the latest model value into a field, so refresh, deckToCode
        // and finish work from what the pages last published; LiveData only delivers while this
        // activity is at least started.
        viewModel.getDeckName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                deckName = s;
            }
        });

        viewModel.getRegionOne().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                region1 = s;
            }
        });

        viewModel.getRegionTwo().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                region2 = s;
            }
        });

        viewModel.getDeckcode().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                deckCode = s;
                Log.d("Test", "podmieniamy");
            }
        });

        // The array reference itself is taken over, so later writes in refresh and deckToCode
        // change the array object the observer received.
        viewModel.getChamps().observe(this, new Observer<String[][]>() {
            @Override
            public void onChanged(String[][] strings) {
                champions = strings;
            }
        });

        viewModel.getDecklist().observe(this, new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(ArrayList<CardDeck> cardDecks) { mDeckList = cardDecks; }
        });

        viewModel.getExamplelist().observe(this, new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(ArrayList<CardDeck> cardDecks) { mExampleList = cardDecks; }
        });

        viewModel.getDeleteDeck().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                deleteDeck = i;
            }
        });

        viewModel.getCountChamp().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                countChamps = integer;
            }
        });

        viewModel.getCountFollowers().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                countFollowers = integer;
            }
        });

        viewModel.getCountSpells().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                countSpells = integer;
            }
        });

        TestAdapterViewPager2 adapter = new TestAdapterViewPager2(getSupportFragmentManager(), getLifecycle(), this);

        viewPager2 = findViewById(R.id.view_pager);
        viewPager2.setAdapter(adapter);

        // A deck that arrived with a code opens on page 2; a deck with an empty code starts on
        // page 0.
        if (deckCode.isEmpty()) {
            viewPager2.setCurrentItem(0);
        }
        else
            {
                viewPager2.setCurrentItem(2);
            }

        TabLayout tabLayout = findViewById(R.id.tabs);




        // Tab titles come from the adapter's page titles, indexed by pager position.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(adapter.getPageTitle(position))).attach();

        //AdView
        mAdView = findViewById(R.id.adView);
        AdRequest adRequestForAd = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestForAd);

    }

    /**
     * Rebuilds the derived deck summary from mDeckList: it zeroes the counts and the champion
     * table, recomputes regions and per-kind totals, then re-encodes through deckToCode.
     */
    public void refresh() {

        countChamps = 0;
        countFollowers = 0;
        countSpells = 0;

        champions[0][0] = "";
        champions[0][1] = "0";
        champions[1][0] = "";
        champions[1][1] = "0";
        champions[2][0] = "";
        champions[2][1] = "0";
        champions[3][0] = "";
        champions[3][1] = "0";
        champions[4][0] = "";
        champions[4][1] = "0";
        champions[5][0] = "";
        champions[5][1] = "0";
        champions[6][0] = "";

        championsCount = 0;
        // region2 is found again from the cards, so a region no longer in the deck is dropped.
        region2 = "";

        // Marks that region1 has already been taken from the first card.
        boolean check = false;

        if (!mDeckList.isEmpty()) {
            for (int i = 0; i < mDeckList.size(); i++) {

                int cardcount = mDeckList.get(i).getCount();



                            // Example: cards in regions A, B, A give region1 A and region2 B; with
                            // A, B, C the last differing card wins, so region2 ends as C.
                            if (!check) {
                                region1 = mDeckList.get(i).getReg();
                                check = true;
                            }

                            if (!mDeckList.get(i).getReg().equals(region1)) {
                                region2 = mDeckList.get(i).getReg();
                            }

                            if (region1.equals(region2)) {
                                region2 = "";
                            }


                // The subtype is checked first, so a champion whose type is Unit counts only as a
                // champion. Example: a champion x3, a follower x2 and a spell x1 give totals 3, 2
                // and 1; cards of any other type are not counted.
                if (mDeckList.get(i).getStype().equals("Champion")) {
                    countChamps += cardcount;
                } else if (mDeckList.get(i).getType().equals("Unit")) {
                    countFollowers += cardcount;
                } else if (mDeckList.get(i).getType().equals("Spell")) {
                    countSpells += cardcount;
                }

                Log.d("Test", 2 + " - " + countChamps);

            }
        }
            else {
                // An empty list clears both regions; deckToCode then leaves the code and champion
                // table untouched.
                region1 = "";
                region2 = "";
            }

        deckToCode();
        }


    /**
     * Encodes mDeckList into a deck code with LoRDeckEncoder and publishes it to the model, then
     * fills the champion rows in list order.
     */
    public void deckToCode() {

        if (!mDeckList.isEmpty()) {

            // The pairs keep the list's order, and each carries one card's code and copy count.
            ArrayList<CardCodeAndCount> cardCodeAndCount = new ArrayList<>();

            for (int i = 0; i < mDeckList.size(); i++) {


                    String cardCode = mDeckList.get(i).getCardCode();
                    int count = mDeckList.get(i).getCount();

                    cardCodeAndCount.add(new CardCodeAndCount(cardCode, count));

            }

            try {
                // If the encoder throws IllegalArgumentException, the publish and the champion
                // fill below are skipped, and deckCode keeps its previous value.
                deckCode = LoRDeckEncoder.getCodeFromDeck(cardCodeAndCount);
                viewModel.setDeckcode(deckCode);

                Log.d("Test", "3");

            // Each card is matched to its pair by code, and the inner loop breaks at the first
            // match.
            for (int i = 0; i < mDeckList.size(); i++) {

                for (int j = 0; j < cardCodeAndCount.size(); j++) {

                    if (mDeckList.get(i).getCardCode().equals(cardCodeAndCount.get(j).cardCode)) {

                        // Only the first six champions get rows, and row 6 column 0 holds the
                        // first one's code. Example: champions X x3 then Y x2 give rows {X,"3"}
                        // and {Y,"2"}, with championsCount 2. A direct call without refresh
                        // continues from the current row.
                        if (mDeckList.get(i).getStype().equals("Champion") && championsCount < 6) {
                            champions[championsCount][0] = mDeckList.get(i).getName();
                            champions[championsCount][1] = String.valueOf(mDeckList.get(i).getCount());
                            if (championsCount == 0)
                                champions[6][0] = mDeckList.get(i).getCardCode();

                            championsCount++;
                        }
                        else {

                            // While no champion has been placed yet, a non-champion card resets
                            // the table to empty names and counts of "0".
                            if (championsCount == 0) {
                                champions[0][0] = "";
                                champions[0][1] = "0";
                                champions[1][0] = "";
                                champions[1][1] = "0";
                                champions[2][0] = "";
                                champions[2][1] = "0";
                                champions[3][0] = "";
                                champions[3][1] = "0";
                                champions[4][0] = "";
                                champions[4][1] = "0";
                                champions[5][0] = "";
                                champions[5][1] = "0";
                                champions[6][0] = "";
                            }

                        }
                    break;

                    }
                }
            }
            } catch (IllegalArgumentException e) {
                Log.d("Test", "DeckActivity: error - deckToCode");
            }
        }
    }

    @Override
    protected void onStart() {
        // Pushes the fields into the model on every start; on the first start these are the Intent
        // values, which the pages then observe.
        super.onStart();
        Log.d("Test", "onStart");
        viewModel.setDeckName(deckName);
        viewModel.setRegionOne(region1);
        viewModel.setRegionTwo(region2);
        viewModel.setDeckcode(deckCode);
        viewModel.setChamps(champions);
        viewModel.setCountChamp(countChamps);
        viewModel.setCountFollowers(countFollowers);
        viewModel.setCountSpells(countSpells);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Test", "1");

        // Writes the fields back to the model before finishing, so the model matches the returned
        // result.
        viewModel.setDeckName(deckName);
        viewModel.setRegionOne(region1);
        viewModel.setRegionTwo(region2);
        viewModel.setDeckcode(deckCode);
        Log.d("Test", "setujemy");
        viewModel.setChamps(champions);
        viewModel.setCountChamp(countChamps);
        viewModel.setCountFollowers(countFollowers);
        viewModel.setCountSpells(countSpells);
        Log.d("Test", 4 + " - " + countChamps);

        // Any pause ends this activity, so leaving the foreground always returns the result to the
        // caller.
        finish();
    }


    /**
     * Packs every field into a result Intent under the same keys that onCreate reads.
     */
    @Override
    public void finish() {
        Intent data = new Intent();

        Log.d("Test", 5 +" - "+countChamps);

        Log.d("Test", "putujemy");
        data.putExtra("id", id);
        data.putExtra("deckname", deckName);
        data.putExtra("reg1", region1);
        data.putExtra("reg2", region2);
        data.putExtra("code", deckCode);
        data.putExtra("decktype", deckType);

        data.putExtra("champ1", champions[0][0]);
        data.putExtra("champ2", champions[1][0]);
        data.putExtra("champ3", champions[2][0]);
        data.putExtra("champ4", champions[3][0]);
        data.putExtra("champ5", champions[4][0]);
        data.putExtra("champ6", champions[5][0]);
        data.putExtra("champ1c", champions[0][1]);
        data.putExtra("champ2c", champions[1][1]);
        data.putExtra("champ3c", champions[2][1]);
        data.putExtra("champ4c", champions[3][1]);
        data.putExtra("champ5c", champions[4][1]);
        data.putExtra("champ6c", champions[5][1]);

        data.putExtra("champ1code", champions[6][0]);

        data.putExtra("countchamp", countChamps);
        data.putExtra("countfollowers", countFollowers);
        data.putExtra("countspells", countSpells);

        // deleteDeck 1 reports RESULT_CANCELED with the data still attached; any other value
        // reports RESULT_OK.
        if (deleteDeck == 1)
            {
                setResult(RESULT_CANCELED,data);
            }
        else
            {
                setResult(RESULT_OK,data);
            }
        super.finish();
    }
}
