/*
 * Lists every collectible card from a bundled JSON card set in a three-column grid and lets the
 * user build a deck of at most 40 cards from at most two regions. The adapter is given this
 * fragment as its CardsInterface and calls addCard. addCard fixes region1 and region2 from the
 * first cards added, updates mDeckList and the card, champion, follower and spell counters, and
 * redraws the deck label. onPause copies the deck, the counters and the regions into an
 * activity-scoped SharedViewModel, and the observers registered in onActivityCreated copy them
 * back. onResume then rebuilds the adapter and narrows the grid to the two regions. A search box
 * and a filter dialog both narrow the grid through the adapter's filters, and the dialog encodes
 * its choices as one string of comma lists separated by semicolons.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatia.legendsofruneterra.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's CardsInterface, so the adapter can report each card the user adds by
 * calling addCard on this fragment.
 */
public class aaaDeckCardsFragment extends Fragment implements aaaExampleCardsAdapterBuilds.CardsInterface {

    private static final String TAG = "Testowy";
    private RecyclerView mRecyclerView;
    /**
     * Every collectible card shown in the grid, each starting with a count of 0. It is created in
     * onCreateView and replaced by the view model's list whenever that observer fires.
     */
    private ArrayList<CardDeck> mExampleList;
    /**
     * Cards already in the deck, one entry per card code. A repeated add updates the count of the
     * existing entry instead of adding a second one.
     */
    private ArrayList<CardDeck> mDeckList;
    private RecyclerView.LayoutManager mLayoutManager;
    private aaaExampleCardsAdapterBuilds adapter;
    private ProgressBar progressBar;
    /**
     * Shows how many cards the adapter currently lists, which changes with search and filters.
     */
    private TextView quantity;
    /**
     * Shows the deck size out of 40, with the number coloured by setCardsNumber.
     */
    private TextView cardsnumber;
    Dialog mDialog;



    /**
     * Scoped to the activity, so the deck state written in onPause is still there when this
     * fragment's view is created again.
     */
    private SharedViewModel viewModel;

    /**
     * One checked flag per region checkbox, in the order demacia, ionia, piltover, freljord,
     * noxus, shadow, bilgewater, targon. The dialog uses them to restore its checkboxes.
     */
    private boolean[] regions = new boolean[8];
    /**
     * Region keys, or null, at the same indexes as regions. They are copied into values[0].
     */
    private String[] regions_name = new String[8];
    /**
     * Only 8 flags because the last cost checkbox stands for several costs, while cost_name keeps
     * one slot per cost from 0 to 12.
     */
    private boolean[] cost = new boolean[8];
    private String[] cost_name = new String[13];
    /**
     * Values from the type, keyword and rarity spinners, taken from the matching JSON string
     * arrays rather than the display arrays.
     */
    private String[] spinner = new String[3];
    /**
     * Selected position of each of the three spinners, used to reselect them when the dialog opens
     * again.
     */
    private int[] spinnerPos = new int[3];
    /**
     * Filter rows for regions, costs and spinners, sized 8, 13 and 3 in onCreateView. Their
     * lengths fix how many comma entries each part of the filter string has.
     */
    private String[][] values = new String[3][];
    /**
     * Filter string that the OK button builds from values, sort and sortType.
     */
    private String values_filter = "";
    /**
     * sort is the position picked in the sort spinner. sortType is 0 or 1 and is flipped by the
     * sort icon, with 0 showing the "up" icon.
     */
    int sort = 0;
    int sortType = 0;

    /**
     * Number of items the adapter currently lists, shown in quantity.
     */
    private int count = 0;
    /**
     * Cards in the deck, counting every copy. countChamps, countFollowers and countSpells split
     * this total by kind, and addCard caps the total at 40 and champions at 6.
     */
    private int countCards = 0;
    private int countChamps = 0;
    private int countFollowers = 0;
    private int countSpells = 0;
    private int countReg1 = 0;
    private int countReg2 = 0;

    /**
     * Empty means no region has been chosen yet. addCard fills region1 first and then region2.
     */
    private String region1 = "";
    private String region2 = "";
    private String deckCode = "";

    /**
     * Makes sure addCard narrows the grid to the two regions only once, on the add that sets the
     * second region.
     */
    private boolean isFilterable = true;

    /**
     * Fixed-size string tables. mDataset is handed to every adapter built here and its first row
     * is logged in onPause, while deck and champions are only passed to and from the view model.
     */
    private String[][] deck = new String[40][2];
    private String[][] mDataset = new String[420][2];
    private String[][] champions = new String[7][2];

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the screen, installs its toolbar as the action bar, parses the card set into
        // mExampleList and attaches the grid adapter before returning the view.
        View v = inflater.inflate(R.layout.fragment_deck_cards, container, false);
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        mExampleList = new ArrayList<>();
        mDeckList = new ArrayList<>();

        progressBar = v.findViewById(R.id.progressBar);
        quantity = v.findViewById(R.id.cards);
        cardsnumber = v.findViewById(R.id.cardsnumber);

        // Sizes match the 8 region checkboxes, the 13 costs from 0 to 12, and the 3 spinners. The
        // OK button writes one comma entry per slot.
        values[0] = new String[8]; values[1] = new String[13]; values[2] = new String[3];
        Arrays.fill(regions, false);
        Arrays.fill(cost, false);
        Arrays.fill(spinner, "");

        // Both labels get a first text here. setCardsNumber then replaces the deck label with its
        // coloured form.
        String text2 = String.format(getResources().getString(R.string.cardscollect), count);
        quantity.setText(text2);

        String text3 = String.format(getResources().getString(R.string.cardsnumber), countCards);
        cardsnumber.setText(text3);

        setCardsNumber();

        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Three columns per row in the card grid.
        mLayoutManager = new GridLayoutManager(getContext(),3);

        // A pool size of 0 keeps no spare views of type 0 for reuse, so those rows are created
        // fresh when they scroll in.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0,0);
        mRecyclerView.setLayoutManager(mLayoutManager);

        try {

            // Each element is a card object. getString and getJSONArray throw JSONException when a
            // key is missing, which ends the whole load in the catch below.
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset());
            for (int i=0; i<jsonArray.length(); i++){

                List<String> assoc_list = new ArrayList<String>();
                List<String> key_list = new ArrayList<String>();

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String attack = jsonObject.getString("attack");
                String cardCode = jsonObject.getString("cardCode");
                String cost = jsonObject.getString("cost");
                String descriptionRaw = jsonObject.getString("descriptionRaw");
                String health = jsonObject.getString("health");
                // Only the first entry of "assets" is read, for the image path.
                String imagePath = jsonObject.getJSONArray("assets").
                        getJSONObject(0).getString("gameAbsolutePath");
                String levelupDescription = jsonObject.getString("levelupDescriptionRaw");
                String name = jsonObject.getString("name");
                String rarityRef = jsonObject.getString("rarityRef");
                String regionRef = jsonObject.getString("regionRef");
                String supertype = jsonObject.getString("supertype");
                String flavorText = jsonObject.getString("flavorText");
                String type = jsonObject.getString("type");
                String collectible = jsonObject.getString("collectible");

                JSONArray assoc_jsonArray = jsonObject.getJSONArray("associatedCardRefs");
                for (int a=0; a<assoc_jsonArray.length(); a++){
                    assoc_list.add(assoc_jsonArray.getString(a));
                }

                JSONArray key_jsonArray = jsonObject.getJSONArray("keywordRefs");
                for (int b=0; b<key_jsonArray.length(); b++){
                    key_list.add(key_jsonArray.getString(b));
                }

                // The two ref lists are turned into arrays because the CardDeck constructor takes
                // String arrays.
                String[] assoc_ref_arr = new String[assoc_list.size()];
                String[] key_ref_arr = new String[key_list.size()];
                assoc_ref_arr = assoc_list.toArray(assoc_ref_arr);
                key_ref_arr = key_list.toArray(key_ref_arr);

                // Entries whose "collectible" value is not the text "true" are skipped. Added
                // cards start with a count of 0.
                if (collectible.equals("true")) {

                    mExampleList.add(new CardDeck(assoc_ref_arr, null, attack, cardCode, cost,
                            descriptionRaw, health, imagePath, key_ref_arr, levelupDescription,
                            name, rarityRef, regionRef, supertype, flavorText, type, 0));

                }
            }

            // The adapter receives the card list, mDataset, this fragment as its callback and the
            // current deck counts, so it starts with the limits known at creation time.
            adapter = new aaaExampleCardsAdapterBuilds(mExampleList, getContext(), mDataset, aaaDeckCardsFragment.this, countCards, countChamps);
            mRecyclerView.setAdapter(adapter);

            progressBar.setVisibility(View.INVISIBLE);
            // Shows how many cards are listed right after loading, before any filter is applied.
            if (adapter != null) count = adapter.getItemCount();
            // Checks that the fragment is still attached before getResources() is used.
            if (getActivity() != null && isAdded()) {
                String text = String.format(getResources().getString(R.string.cardscollect), count);
                quantity.setText(text);
            }

        } catch (JSONException e) {
            // On a parse failure the grid stays empty and the spinner is hidden, so the screen
            // does not keep showing a load in progress.
            Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Makes the activity call onCreateOptionsMenu and onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the activity as the owner, so this fragment shares the instance with anything else
        // using the same activity. Each observer below only copies the published value into the
        // matching field, and onPause writes those fields back.
        viewModel = new ViewModelProvider((getActivity())).get(SharedViewModel.class);
        // Observers are tied to the view lifecycle, so they stop when this fragment's view is
        // destroyed and are registered again with the next view.
        viewModel.getDeck().observe(getViewLifecycleOwner(), new Observer<String[][]>() {
            @Override
            public void onChanged(String[][] data) {
                deck = data;
            }
        });

        viewModel.getDecklist().observe(getViewLifecycleOwner(), new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(ArrayList<CardDeck> data) {
                mDeckList = data;
            }
        });

        viewModel.getCountAll().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                countCards = data;
            }
        });

        viewModel.getExamplelist().observe(getViewLifecycleOwner(), new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(ArrayList<CardDeck> data) {
                mExampleList = data;
            }
        });

        viewModel.getRegionOne().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String data) {
                region1 = data;
                Log.d("Test", "reg "+region1);
            }
        });

        viewModel.getRegionTwo().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String data) {
                region2 = data;
                Log.d("Test", "reg "+region2);
            }
        });

        viewModel.getDeckcode().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String data) {
                deckCode = data;
                Log.d("Test", "deckcode: "+deckCode);
            }
        });

        viewModel.getChamps().observe(getViewLifecycleOwner(), new Observer<String[][]>() {
            @Override
            public void onChanged(String[][] data) {
                champions = data;
            }
        });

        viewModel.getCountChamp().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                countChamps = data;
            }
        });

        viewModel.getCountFollowers().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                countFollowers = data;
            }
        });

        viewModel.getCountSpells().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                countSpells = data;
            }
        });
    }

    /**
     * Reads the whole card-set asset into memory and decodes it as UTF-8. The buffer is sized from
     * available() and filled by a single read call. On IOException it shows a toast, hides the
     * spinner and returns null.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("sets_patch_1.12.0.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String (buffer, "UTF-8");
        } catch (IOException e) {
            Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);
            return null;
        }
        return json;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search2);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clearing focus on submit hides the keyboard. Filtering itself already happened
                // as the text was typed.
                searchView.clearFocus();
                quantity(quantity);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    // Each keystroke filters again with the full current text. The count label is
                    // then refreshed by quantity.
                    adapter.getFilter().filter(newText);
                }
                quantity(quantity);
                return false;
            }
        });
    }

    /**
     * Writes the adapter's item count into the label right away and again 500 ms later. The second
     * read catches a result that a filter publishes after this call returns, so the label matches
     * the grid once filtering finishes.
     */
    public void quantity(TextView t) {
        if (adapter!=null) count = adapter.getItemCount();
        String text = String.format(getResources().getString(R.string.cardscollect), count);
        quantity.setText(text);
        // The Handler is created on the calling thread, which is the UI thread for every caller
        // here, so the delayed update runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have been left by then; getResources() needs it attached.
                if (!isAdded()) return;
                if (adapter!=null) count = adapter.getItemCount();
                String text = String.format(getResources().getString(R.string.cardscollect), count);
                t.setText(text);
            }
        }, 500);
    }

    /**
     * Writes "Deck N/40" and colours only the number. The number starts at index 5, right after
     * "Deck ", and spans its own digits. For example, 27 cards gives "Deck 27/40" with indexes 5
     * to 7 coloured. Exactly 40 cards gets one colour and any other count gets the other.
     */
    public void setCardsNumber() {
        if (countCards != 40) {
            String text1 = String.valueOf(countCards);
            String text2 = "Deck " + text1 + "/40";
            // SPANNABLE makes getText() return a Spannable that can be cast and given a span
            // afterwards.
            cardsnumber.setText(text2, TextView.BufferType.SPANNABLE);
            Spannable se = (Spannable) cardsnumber.getText();
            int len = 5 + text1.length();
            se.setSpan(new ForegroundColorSpan(Color.parseColor("#dc3545")), 5, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String text1 = String.valueOf(countCards);
            String text2 = "Deck " + text1 + "/40";
            cardsnumber.setText(text2, TextView.BufferType.SPANNABLE);
            Spannable se = (Spannable) cardsnumber.getText();
            int len = 5 + text1.length();
            se.setSpan(new ForegroundColorSpan(Color.parseColor("#28a745")), 5, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void addCard(String[] assoc, String attack, String cardCode, String cost,
                        String descriptionRaw, String health, String imagePath, String[] key,
                        String levelupDescription, String name, String rarityRef, String regionRef,
                        String supertype, String flavorText, String type, int count, int champ) {

        int isChampion;
        // Only a champ value of exactly 1 counts as a champion. Any other value counts as a
        // non-champion.
        if (champ==1) {
            isChampion = 1;
        } else isChampion = 0;

        if (region1.isEmpty()) {                // deck jest pusty
            region1 = regionRef;                // pierwsza karta ustawia region1
        } else if (region2.isEmpty() && !region1.equals(regionRef)) {
            region2 = regionRef;                // druga karta ustawia region2
        }

        // Once both regions are known, the grid is narrowed to them once. The string has the same
        // layout the filter dialog builds: 8 region slots, 13 cost slots, 3 spinner slots, then
        // sort and sort order, with "null" in every unused slot.
        if (!region1.isEmpty() && !region2.isEmpty() && isFilterable) {
            isFilterable = false;
            String result = region1+","+region2+",null,null,null,null,null,null,;null,null,null,null,null,null,null,null,null,null,null,null,null,;null,null,null,;0;0";
            adapter.getFilterDialog().filter(result);
        }

        // A card is counted only while the deck has fewer than 40 cards, and a champion only while
        // it has fewer than 6 champions. Past either limit the call changes no counters and only
        // refreshes the deck label.
        if (countCards<40 && (isChampion == 0 || countChamps<6)) {
            boolean edited = false;
            boolean cardExists = false;
            // Linear search by card code. A card already in the deck only gets its copy count
            // replaced by count.
            for (int i = 0; i < mDeckList.size(); i++) {
                if (mDeckList.get(i).getCardCode().equals(cardCode)) {
                    mDeckList.get(i).setCount(count);
                    edited = true;
                    cardExists = true;
                    break;
                }
            }
            if (!cardExists) {

                // Since the regions were set above, a card is only turned down when both regions
                // are taken and it belongs to a third. For example, with noxus and ionia chosen, a
                // demacia card is turned down.
                if (regionRef.equals(region1) || regionRef.equals(region2)) {
                    mDeckList.add(new CardDeck(assoc, null, attack, cardCode, cost,
                            descriptionRaw, health, imagePath, key, levelupDescription,
                            name, rarityRef, regionRef, supertype, flavorText, type, 1));
                    cardExists = true;
                } else {
                    Toast.makeText(getContext(), "Deck can't have more than 2 regions!", Toast.LENGTH_SHORT).show();
                    // A turned-down card gets its count in the grid list reset to 0 in every entry
                    // with that code, and no counter changes.
                    for(int z=0; z<mExampleList.size(); z++) {
                        if(mExampleList.get(z).getCardCode().equals(cardCode)) {
                            mExampleList.get(z).setCount(0);
                        }
                    }
                }
            }
            // A new or updated card raises the total by one per call, not by the count value. A
            // champion raises countChamps, a non-champion of type "Unit" raises countFollowers,
            // and any "Spell" raises countSpells.
            if (cardExists || edited) {
                countCards++;
                if (isChampion == 1) countChamps++;
                if (type.equals("Unit") && isChampion == 0) countFollowers++;
                if (type.equals("Spell")) {
                    countSpells++;
                }
            }
        }
        setCardsNumber();
    }

    /**
     * Rebuilds the grid adapter from the current list and counts, so a newly built adapter sees
     * the deck limits as they are now. It then refreshes both labels.
     */
    public void refreshCards() {
        // With an empty deck, a single region left over is forgotten. For example, region1 "noxus"
        // and region2 "" become "" and "". If both regions are set, they are kept even with an
        // empty deck.
        if(mDeckList.isEmpty() && (region1.isEmpty() || region2.isEmpty())) {
            region1 = "";
            region2 = "";
        }

        adapter = new aaaExampleCardsAdapterBuilds(mExampleList, getContext(), mDataset, aaaDeckCardsFragment.this, countCards, countChamps);
        // The grid layout is set up again here as in onCreateView, with three columns and no
        // pooled views of type 0.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager = new GridLayoutManager(getContext(),3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0,0);
        mRecyclerView.setAdapter(adapter);

        progressBar.setVisibility(View.INVISIBLE);
        quantity(quantity);

        setCardsNumber();
    }

    @Override
    public void onPause() {
        Log.d("Test", mDataset[0][0]+" "+mDataset[0][1]);
        viewModel.setDeck(deck);
        viewModel.setDeckList(mDeckList);
        viewModel.setCountAll(countCards);
        viewModel.setCountChamp(countChamps);
        viewModel.setCountFollowers(countFollowers);
        viewModel.setCountSpells(countSpells);
        viewModel.setExampleList(mExampleList);
        viewModel.setRegionOne(region1);
        viewModel.setRegionTwo(region2);
        viewModel.setDeckcode(deckCode);
        viewModel.setChamps(champions);

        // super.onPause() runs only after the state has been saved.
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        refreshCards();

        Log.d("Test","regs "+region1+" "+region2);
        String result = region1+","+region2+",null,null,null,null,null,null,;null,null,null,null,null,null,null,null,null,null,null,null,null,;null,null,null,;0;0";
        adapter.getFilterDialog().filter(result);
        Log.d("Test","RESUME");
    }

    /**
     * Reads the card set and builds the adapter in the same way as onCreateView. The parsed cards
     * are appended to mExampleList, not swapped in for it.
     */
    private void populateDeck() {

        try {

            JSONArray jsonArray = new JSONArray(loadJSONFromAsset());
            for (int i=0; i<jsonArray.length(); i++){

                List<String> assoc_list = new ArrayList<String>();
                List<String> key_list = new ArrayList<String>();

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String attack = jsonObject.getString("attack");
                String cardCode = jsonObject.getString("cardCode");
                String cost = jsonObject.getString("cost");
                String descriptionRaw = jsonObject.getString("descriptionRaw");
                String health = jsonObject.getString("health");
                String imagePath = jsonObject.getJSONArray("assets").
                        getJSONObject(0).getString("gameAbsolutePath");
                String levelupDescription = jsonObject.getString("levelupDescriptionRaw");
                String name = jsonObject.getString("name");
                String rarityRef = jsonObject.getString("rarityRef");
                String regionRef = jsonObject.getString("regionRef");
                String supertype = jsonObject.getString("supertype");
                String flavorText = jsonObject.getString("flavorText");
                String type = jsonObject.getString("type");
                String collectible = jsonObject.getString("collectible");

                JSONArray assoc_jsonArray = jsonObject.getJSONArray("associatedCardRefs");
                for (int a=0; a<assoc_jsonArray.length(); a++){
                    assoc_list.add(assoc_jsonArray.getString(a));
                }

                JSONArray key_jsonArray = jsonObject.getJSONArray("keywordRefs");
                for (int b=0; b<key_jsonArray.length(); b++){
                    key_list.add(key_jsonArray.getString(b));
                }

                String[] assoc_ref_arr = new String[assoc_list.size()];
                String[] key_ref_arr = new String[key_list.size()];
                assoc_ref_arr = assoc_list.toArray(assoc_ref_arr);
                key_ref_arr = key_list.toArray(key_ref_arr);

                if (collectible.equals("true")) {

                    mExampleList.add(new CardDeck(assoc_ref_arr, null, attack, cardCode, cost,
                            descriptionRaw, health, imagePath, key_ref_arr, levelupDescription,
                            name, rarityRef, regionRef, supertype, flavorText, type, 0));

                }
            }

            adapter = new aaaExampleCardsAdapterBuilds(mExampleList, getContext(), mDataset, aaaDeckCardsFragment.this, countCards, countChamps);
            mRecyclerView.setAdapter(adapter);

            progressBar.setVisibility(View.INVISIBLE);
            if (adapter != null) count = adapter.getItemCount();
            if (getActivity() != null && isAdded()) {
                String text = String.format(getResources().getString(R.string.cardscollect), count);
                quantity.setText(text);
            }

        } catch (JSONException e) {
            Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if(item.getItemId()==R.id.filter) {

            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            View v = getLayoutInflater().inflate(R.layout.filtering_dialog, null);
            alertDialog.setView(v);

            Spinner spinner1 = v.findViewById(R.id.spinner1);
            Spinner spinner2 = v.findViewById(R.id.spinner2);
            Spinner spinner3 = v.findViewById(R.id.spinner3);
            Spinner spinner4 = v.findViewById(R.id.spinner4);

            ImageView imagesort = v.findViewById(R.id.sortimage);

            // The spinners show the display arrays, while their listeners store the value at the
            // same position in the matching "_json" array. The two arrays must therefore list
            // entries in the same order.
            ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getContext(), R.array.types_array, R.layout.spinner_item);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getContext(), R.array.keywords_array, R.layout.spinner_item);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getContext(), R.array.rarities_array, R.layout.spinner_item);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(getContext(), R.array.sort_array, R.layout.spinner_item);
            adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner1.setAdapter(adapter1);
            spinner2.setAdapter(adapter2);
            spinner3.setAdapter(adapter3);
            spinner4.setAdapter(adapter4);

            CheckBox cb_demacia = v.findViewById(R.id.checkBox_demacia);
            CheckBox cb_ionia = v.findViewById(R.id.checkBox_ionia);
            CheckBox cb_piltover = v.findViewById(R.id.checkBox_piltover);
            CheckBox cb_freljord = v.findViewById(R.id.checkBox_freljord);
            CheckBox cb_noxus = v.findViewById(R.id.checkBox_noxus);
            CheckBox cb_shadow = v.findViewById(R.id.checkBox_shadow);
            CheckBox cb_bilgewater = v.findViewById(R.id.checkBox_bilgewater);
            CheckBox cb_targon = v.findViewById(R.id.checkBox_targon);

            // Checkbox states come back from the flags saved the last time the dialog was used,
            // because each dialog is inflated fresh.
            cb_demacia.setChecked(regions[0]);
            cb_ionia.setChecked(regions[1]);
            cb_piltover.setChecked(regions[2]);
            cb_freljord.setChecked(regions[3]);
            cb_noxus.setChecked(regions[4]);
            cb_shadow.setChecked(regions[5]);
            cb_bilgewater.setChecked(regions[6]);
            cb_targon.setChecked(regions[7]);

            // Every region checkbox shares one listener, which tells them apart by view id.
            cb_demacia.setOnClickListener(onClickRegion);
            cb_ionia.setOnClickListener(onClickRegion);
            cb_piltover.setOnClickListener(onClickRegion);
            cb_freljord.setOnClickListener(onClickRegion);
            cb_noxus.setOnClickListener(onClickRegion);
            cb_shadow.setOnClickListener(onClickRegion);
            cb_bilgewater.setOnClickListener(onClickRegion);
            cb_targon.setOnClickListener(onClickRegion);

            CheckBox cost_0 = v.findViewById(R.id.checkBox_0);
            CheckBox cost_1 = v.findViewById(R.id.checkBox_1);
            CheckBox cost_2 = v.findViewById(R.id.checkBox_2);
            CheckBox cost_3 = v.findViewById(R.id.checkBox_3);
            CheckBox cost_4 = v.findViewById(R.id.checkBox_4);
            CheckBox cost_5 = v.findViewById(R.id.checkBox_5);
            CheckBox cost_6 = v.findViewById(R.id.checkBox_6);
            CheckBox cost_7 = v.findViewById(R.id.checkBox_7);

            cost_0.setChecked(cost[0]);
            cost_1.setChecked(cost[1]);
            cost_2.setChecked(cost[2]);
            cost_3.setChecked(cost[3]);
            cost_4.setChecked(cost[4]);
            cost_5.setChecked(cost[5]);
            cost_6.setChecked(cost[6]);
            cost_7.setChecked(cost[7]);

            cost_0.setOnClickListener(onClickCost);
            cost_1.setOnClickListener(onClickCost);
            cost_2.setOnClickListener(onClickCost);
            cost_3.setOnClickListener(onClickCost);
            cost_4.setOnClickListener(onClickCost);
            cost_5.setOnClickListener(onClickCost);
            cost_6.setOnClickListener(onClickCost);
            cost_7.setOnClickListener(onClickCost);

            // Puts each spinner back at its saved position, and the sort spinner at sort.
            spinner1.setSelection(spinnerPos[0]);
            spinner2.setSelection(spinnerPos[1]);
            spinner3.setSelection(spinnerPos[2]);
            spinner4.setSelection(sort);

            if (sortType==0) {
                imagesort.setImageResource(R.drawable.ic_sort_amount_up_solid);
            } else imagesort.setImageResource(R.drawable.ic_sort_amount_down_solid);

            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Maps the selected position to the type value the filter uses and keeps the
                    // position for the next time the dialog opens.
                    String[] stringsArray = getResources().getStringArray(R.array.types_array_json);
                    spinner[0] = stringsArray[position];
                    values[2][0] = spinner[0];
                    spinnerPos[0] = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    String[] stringsArray = getResources().getStringArray(R.array.keywords_array_json);
                    spinner[1] = stringsArray[position];
                    values[2][1] = spinner[1];
                    spinnerPos[1] = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    String[] stringsArray = getResources().getStringArray(R.array.rarities_array_json);
                    spinner[2] = stringsArray[position];
                    values[2][2] = spinner[2];
                    spinnerPos[2] = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Only the position is stored. It is sent as the sort field of the filter string.
            spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    sort = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Each tap flips sortType between 0 and 1 and swaps the icon to match.
            imagesort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sortType == 0) {
                        sortType = 1;
                        imagesort.setImageResource(R.drawable.ic_sort_amount_down_solid);
                    } else {
                        sortType = 0;
                        imagesort.setImageResource(R.drawable.ic_sort_amount_up_solid);
                    }
                }
            });

            v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                // Clears every saved choice and unchecks the controls, then closes the dialog
                // without applying a filter. The filter already on the grid stays in place.
                @Override
                public void onClick(View v) {
                    Arrays.fill(regions, false);
                    Arrays.fill(regions_name, null);
                    Arrays.fill(cost, false);
                    Arrays.fill(cost_name, null);
                    Arrays.fill(spinner, null);
                    Arrays.fill(spinnerPos, 0);
                    Arrays.fill(values[0], null);
                    Arrays.fill(values[1], null);
                    Arrays.fill(values[2], null);
                    sort = 0;
                    sortType = 0;
                    values_filter = "";
                    cb_demacia.setChecked(false);
                    cb_ionia.setChecked(false);
                    cb_piltover.setChecked(false);
                    cb_freljord.setChecked(false);
                    cb_noxus.setChecked(false);
                    cb_shadow.setChecked(false);
                    cb_bilgewater.setChecked(false);
                    cb_targon.setChecked(false);
                    cost_0.setChecked(false);
                    cost_1.setChecked(false);
                    cost_2.setChecked(false);
                    cost_3.setChecked(false);
                    cost_4.setChecked(false);
                    cost_5.setChecked(false);
                    cost_6.setChecked(false);
                    cost_7.setChecked(false);
                    spinner1.setSelection(0);
                    spinner2.setSelection(0);
                    spinner3.setSelection(0);
                    alertDialog.dismiss();
                }
            });

            v.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
                // Clears the same choices as close, also puts the sort spinner and icon back to
                // their defaults, and keeps the dialog open.
                @Override
                public void onClick(View v) {
                    Arrays.fill(regions, false);
                    Arrays.fill(regions_name, null);
                    Arrays.fill(cost, false);
                    Arrays.fill(cost_name, null);
                    Arrays.fill(spinner, null);
                    Arrays.fill(spinnerPos, 0);
                    Arrays.fill(values[0], null);
                    Arrays.fill(values[1], null);
                    Arrays.fill(values[2], null);
                    sort = 0;
                    sortType = 0;
                    values_filter = "";
                    cb_demacia.setChecked(false);
                    cb_ionia.setChecked(false);
                    cb_piltover.setChecked(false);
                    cb_freljord.setChecked(false);
                    cb_noxus.setChecked(false);
                    cb_shadow.setChecked(false);
                    cb_bilgewater.setChecked(false);
                    cb_targon.setChecked(false);
                    cost_0.setChecked(false);
                    cost_1.setChecked(false);
                    cost_2.setChecked(false);
                    cost_3.setChecked(false);
                    cost_4.setChecked(false);
                    cost_5.setChecked(false);
                    cost_6.setChecked(false);
                    cost_7.setChecked(false);
                    spinner1.setSelection(0);
                    spinner2.setSelection(0);
                    spinner3.setSelection(0);
                    spinner4.setSelection(0);
                    imagesort.setImageResource(R.drawable.ic_sort_amount_up_solid);
                }
            });

            v.findViewById(R.id.okbutton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    values_filter = "";
                    String[] values_filters;
                    for (int x = 0; x < values.length; x++) {
                        for (int y = 0; y < values[x].length; y++)
                            values_filter = values_filter.concat(values[x][y] + ",");
                        values_filter = values_filter.concat(";");
                    }

                    values_filter = values_filter.concat(String.valueOf(sort) + ";" + String.valueOf(sortType));
                    // Splitting on ";" gives the region, cost and spinner lists followed by sort
                    // and sortType. Each list is then split on "," to print its entries.
                    values_filters = values_filter.split(";");

                    String regionValues[] = values_filters[0].split(",");
                    String costValues[] = values_filters[1].split(",");
                    String spinnerValues[] = values_filters[2].split(",");

                    for (int i = 0; i < regionValues.length; i++)
                        System.out.println("XDtest1: " + regionValues[i]);
                    for (int i = 0; i < costValues.length; i++)
                        System.out.println("XDtest2: " + costValues[i]);
                    for (int i = 0; i < spinnerValues.length; i++)
                        System.out.println("XDtest3: " + spinnerValues[i]);


                    boolean filtering = false;
                    for (int i=0; i<regionValues.length; i++) {
                        if (!regionValues[i].equals("null")) {
                            filtering = true;
                            break;
                        }
                        filtering = false;
                    }

                    // The full string, including the sort fields, goes to the adapter's dialog
                    // filter, and the count label is refreshed before the dialog closes.
                    adapter.getFilterDialog().filter(values_filter);

                    quantity(quantity);
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the eight region checkboxes. Each one writes its region key, or null when
     * unchecked, at its own index in regions_name and values[0], and stores its checked state in
     * regions.
     */
    public View.OnClickListener onClickRegion = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkBox_demacia:
                    if (((CheckBox) v).isChecked()) {
                        regions_name[0] = "demacia";
                        values[0][0] = regions_name[0];
                        regions[0] = true;
                    } else {
                        regions_name[0] = null;
                        values[0][0] = regions_name[0];
                        regions[0] = false;
                    }
                    break;
                case R.id.checkBox_ionia:
                    if (((CheckBox) v).isChecked()) {
                        regions_name[1] = "ionia";
                        values[0][1] = regions_name[1];
                        regions[1] = true;
                    } else {
                        regions_name[1] = null;
                        values[0][1] = regions_name[1];
                        regions[1] = false;
                    }
                    break;
                case R.id.checkBox_piltover:
                    if (((CheckBox) v).isChecked()) {
                        regions_name[2] = "piltoverzaun";
                        values[0][2] = regions_name[2];
                        regions[2] = true;
                    } else {
                        regions_name[2] = null;
                        values[0][2] = regions_name[2];
                        regions[2] = false;
                    }
                    break;
                case R.id.checkBox_freljord:
                    if (((CheckBox) v).isChecked()) {
                        regions_name[3] = "freljord";
                        values[0][3] = regions_name[3];
                        regions[3] = true;
                    } else {
                        regions_name[3] = null;
                        values[0][3] = regions_name[3];
                        regions[3] = false;
                    }
                    break;
                case R.id.checkBox_noxus:
                    if (((CheckBox) v).isChecked()) {
                        regions_name[4] = "noxus";
                        values[0][4] = regions_name[4];
                        regions[4] = true;
                    } else {
                        regions_name[4] = null;
                        values[0][4] = regions_name[4];
                        regions[4] = false;
                    }
                    break;
                case R.id.checkBox_shadow:
                    if (((CheckBox) v).isChecked()) {
                        regions_name[5] = "shadowisles";
                        values[0][5] = regions_name[5];
                        regions[5] = true;
                    } else {
                        regions_name[5] = null;
                        values[0][5] = regions_name[5];
                        regions[5] = false;
                    }
                    break;
                case R.id.checkBox_bilgewater:
                    if (((CheckBox) v).isChecked()) {
                        regions_name[6] = "bilgewater";
                        values[0][6] = regions_name[6];
                        regions[6] = true;
                    } else {
                        regions_name[6] = null;
                        values[0][6] = regions_name[6];
                        regions[6] = false;
                    }
                    break;
                case R.id.checkBox_targon:
                    if (((CheckBox) v).isChecked()) {
                        regions_name[7] = "targon";
                        values[0][7] = regions_name[7];
                        regions[7] = true;
                    } else {
                        regions_name[7] = null;
                        values[0][7] = regions_name[7];
                        regions[7] = false;
                    }
                    break;
            }
        }
    };

    /**
     * Shared by the cost checkboxes. Checkbox i writes the text "i", or null, at index i of
     * cost_name and values[1], and stores its checked state in cost[i].
     */
    public View.OnClickListener onClickCost = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkBox_0:
                    if (((CheckBox) v).isChecked()) {
                        cost_name[0] = "0";
                        values[1][0] = cost_name[0];
                        cost[0] = true;
                    } else {
                        cost_name[0] = null;
                        values[1][0] = cost_name[0];
                        cost[0] = false;
                    }
                    break;
                case R.id.checkBox_1:
                    if (((CheckBox) v).isChecked()) {
                        cost_name[1] = "1";
                        values[1][1] = cost_name[1];
                        cost[1] = true;
                    } else {
                        cost_name[1] = null;
                        values[1][1] = cost_name[1];
                        cost[1] = false;
                    }
                    break;
                case R.id.checkBox_2:
                    if (((CheckBox) v).isChecked()) {
                        cost_name[2] = "2";
                        values[1][2] = cost_name[2];
                        cost[2] = true;
                    } else {
                        cost_name[2] = null;
                        values[1][2] = cost_name[2];
                        cost[2] = false;
                    }
                    break;
                case R.id.checkBox_3:
                    if (((CheckBox) v).isChecked()) {
                        cost_name[3] = "3";
                        values[1][3] = cost_name[3];
                        cost[3] = true;
                    } else {
                        cost_name[3] = null;
                        values[1][3] = cost_name[3];
                        cost[3] = false;
                    }
                    break;
                case R.id.checkBox_4:
                    if (((CheckBox) v).isChecked()) {
                        cost_name[4] = "4";
                        values[1][4] = cost_name[4];
                        cost[4] = true;
                    } else {
                        cost_name[4] = null;
                        values[1][4] = cost_name[4];
                        cost[4] = false;
                    }
                    break;
                case R.id.checkBox_5:
                    if (((CheckBox) v).isChecked()) {
                        cost_name[5] = "5";
                        values[1][5] = cost_name[5];
                        cost[5] = true;
                    } else {
                        cost_name[5] = null;
                        values[1][5] = cost_name[5];
                        cost[5] = false;
                    }
                    break;
                case R.id.checkBox_6:
                    if (((CheckBox) v).isChecked()) {
                        cost_name[6] = "6";
                        values[1][6] = cost_name[6];
                        cost[6] = true;
                    } else {
                        cost_name[6] = null;
                        values[1][6] = cost_name[6];
                        cost[6] = false;
                    }
                    break;
                case R.id.checkBox_7:
                    // the last checkbox stands for every cost from 7 to 12
                    if (((CheckBox) v).isChecked()) {
                        // Checking it fills values[1] slots 7 to 12, but only cost[7] records the
                        // checkbox state.
                        cost_name[7] = "7";
                        cost_name[8] = "8";
                        cost_name[9] = "9";
                        cost_name[10] = "10";
                        cost_name[11] = "11";
                        cost_name[12] = "12";
                        values[1][7] = cost_name[7];
                        values[1][8] = cost_name[8];
                        values[1][9] = cost_name[9];
                        values[1][10] = cost_name[10];
                        values[1][11] = cost_name[11];
                        values[1][12] = cost_name[12];
                        cost[7] = true;
                    } else {
                        cost_name[7] = null;
                        cost_name[8] = null;
                        cost_name[9] = null;
                        cost_name[10] = null;
                        cost_name[11] = null;
                        cost_name[12] = null;
                        values[1][7] = cost_name[7];
                        values[1][8] = cost_name[8];
                        values[1][9] = cost_name[9];
                        values[1][10] = cost_name[10];
                        values[1][11] = cost_name[11];
                        values[1][12] = cost_name[12];
                        cost[7] = false;
                    }
                    break;
            }
        }
    };
}
