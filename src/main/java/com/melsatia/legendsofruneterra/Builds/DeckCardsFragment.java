/*
 * Builds a deck from a card list read out of the bundled JSON asset "testy.json", showing
 * collectible cards in a three-column grid through ExampleCardsAdapterBuilds. The adapter calls
 * back into addCard, which updates the deck table, the deck list and the counters under the
 * 40-card and 6-champion limits. In onPause the state goes into the activity-scoped
 * SharedViewModel, the observers set in onActivityCreated read it back, and onResume rebuilds the
 * adapter from it. The search box and a filter dialog narrow the grid; dialog choices are kept in
 * parallel arrays and joined into one semicolon- and comma-separated string for the adapter's
 * dialog filter.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CardsInterface so the adapter, which receives this fragment, can report card
 * additions through addCard.
 */
public class DeckCardsFragment extends Fragment implements ExampleCardsAdapterBuilds.CardsInterface {
    private static final String TAG = "Testowy";
    private RecyclerView mRecyclerView;
    /**
     * Cards shown in the grid; onCreateView fills it with the collectible cards from the asset,
     * and the ViewModel observer can replace it.
     */
    private ArrayList<CardDeck> mExampleList;
    /**
     * One CardDeck per distinct card added, whose count addCard keeps in step with the matching
     * deck row.
     */
    private ArrayList<CardDeck> mDeckList;
    private RecyclerView.LayoutManager mLayoutManager;
    private ExampleCardsAdapterBuilds adapter;
    private TextView quantity, cardsnumber;
    private ProgressBar progressBar;
    Dialog mDialog;

    private SharedViewModel viewModel;
    /**
     * Checked state of the six region boxes, used to restore them when the dialog reopens; index
     * order matches regions_name and values[0].
     */
    private boolean[] regions = new boolean[6];
    private String[] regions_name = new String[6];
    /**
     * Eight flags for eight cost boxes, while cost_name has 13 slots because the last box stands
     * for costs 7 through 12.
     */
    private boolean[] cost = new boolean[8];
    private String[] cost_name = new String[13];
    /**
     * JSON value of each spinner's choice; spinnerPos keeps the positions to reselect when the
     * dialog opens again.
     */
    private String[] spinner = new String[3];
    private int[] spinnerPos = new int[3];
    /**
     * Three groups sized in onCreateView as 6 region, 13 cost and 3 spinner slots; unset slots
     * stay null and are joined as the text "null".
     */
    private String[][] values = new String[3][];
    private String values_filter= "";
    /**
     * Item count the adapter reports, shown in the quantity label.
     */
    private int count = 0;
    /**
     * Total copies in the deck, from 0 up to 40; each accepted addCard call adds one.
     */
    private int countCards = 0;
    /**
     * Champion copies in the deck, capped at 6 by addCard.
     */
    private int countChamps = 0;
    private int countFollowers = 0;
    private int countSpells = 0;
    private int countReg1 = 0;
    private int countReg2 = 0;
    /**
     * First two distinct regions seen by addCard; an empty string means that slot is not chosen
     * yet.
     */
    private String region1 = "";
    private String region2 = "";
    /**
     * Stays true until the automatic region filter in addCard has run once.
     */
    private boolean isFilterable = true;
    /**
     * Up to 40 rows of card code and count as text; a null code marks a free row.
     */
    private String[][] deck = new String[40][2];
    /**
     * One row per card in the asset, indexed by its position in the JSON array, so the asset may
     * hold at most 420 cards before the row index goes past the end.
     */
    private String[][] mDataset = new String[420][2];


    /**
     * Inflates the layout, installs the toolbar, parses the asset into mExampleList and mDataset,
     * and attaches the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deck_cards, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Fresh lists; the ViewModel observers may swap in stored ones before onResume rebuilds
        // the adapter.
        mExampleList = new ArrayList<>();
        mDeckList = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressBar);
        quantity = view.findViewById(R.id.cards);
        cardsnumber = view.findViewById(R.id.cardsnumber);
        // These sizes fix the layout of the filter string: 6 region slots, then 13 cost slots,
        // then 3 spinner slots.
        values[0] = new String[6];
        values[1] = new String[13];
        values[2] = new String[3];
        Arrays.fill(regions, false);
        Arrays.fill(cost, false);
        Arrays.fill(spinner, "");
        // Shows 0 until the adapter exists and the count is read.
        String text = String.format(getResources().getString(R.string.cardscollect), count);
        quantity.setText(text);
        text = String.format(getResources().getString(R.string.cardsnumber), countCards);
        cardsnumber.setText(text);
        // Replaces the plain text just set with the colored "Deck n/40" form.
        setCardsNumber();

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The three-column grid is the manager attached; the linear one from the line above is
        // replaced before use.
        mLayoutManager = new GridLayoutManager(getContext(),3 );
        // Keeps zero pooled holders for view type 0, so holders that scroll away are discarded and
        // new ones are created instead of rebound.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        mRecyclerView.setLayoutManager(mLayoutManager);

        try
        {
            JSONArray obj = new JSONArray(loadJSONFromAsset());
            for (int i = 0; i < obj.length(); i++) {
                ArrayList<String> associatedList = new ArrayList<String>();
                ArrayList<String> keywordList = new ArrayList<String>();
                JSONObject card = obj.getJSONObject(i);
                // getString and getJSONArray throw JSONException when a key is missing, so every
                // card needs all of these keys or the whole load ends in the catch.
                String attack = card.getString("attack");
                String cardCode = card.getString("cardCode");
                String cost = card.getString("cost");
                String descriptionRaw = card.getString("descriptionRaw");
                String health = card.getString("health");
                JSONArray assets = card.getJSONArray("assets");
                // Only the first asset's path is used; a card with an empty assets array throws
                // here and stops the load.
                JSONObject asset = assets.getJSONObject(0);
                String gameAbsolutePath = asset.getString("gameAbsolutePath");
                String levelupDescriptionRaw = card.getString("levelupDescriptionRaw");
                String name = card.getString("name");
                String rarityRef = card.getString("rarityRef");
                String regionRef = card.getString("regionRef");
                String supertype = card.getString("supertype");
                String flavorText = card.getString("flavorText");
                String type = card.getString("type");
                String collectible = card.getString("collectible");


                JSONArray array = card.getJSONArray("associatedCardRefs");
                for (int a = 0; a < array.length(); a++) {
                    String str = array.getString(a);
                    associatedList.add(str);
                }

                JSONArray arr = card.getJSONArray("keywordRefs");
                for (int a = 0; a < arr.length(); a++) {
                    String str = arr.getString(a);
                    keywordList.add(str);
                }
                String[] associatedCardRefs = associatedList.toArray(new String[associatedList.size()]);
                String[] keywordRefs = keywordList.toArray(new String[keywordList.size()]);

                // Linear search of the deck for this code; on a hit the loop breaks and b stays at
                // the matching row.
                int b = 0;
                boolean inDeck = false;
                for (b = 0; b < deck.length; b++) {
                    if (cardCode.equals(deck[b][0])) {
                        inDeck = true;
                        break;
                    }
                }
                // Every JSON entry, collectible or not, gets a row: its code and deck count when
                // in the deck, otherwise null and "0".
                if (inDeck) {
                    mDataset[i][0] = cardCode;
                    mDataset[i][1] = deck[b][1];
                } else {
                    mDataset[i][0] = null;
                    mDataset[i][1] = "0";
                }
                // With an empty deck, a card of one of the chosen regions is shown with count 0;
                // otherwise a collectible card is shown with the count from mDataset, so a card
                // held twice gets 2 and one not held parses "0" to 0. Non-collectible cards are
                // left out in both branches.
                if (collectible.equals("true") && deck[0][0] == null && (regionRef.equals(region1) || regionRef.equals(region2)) && !inDeck)
                    mExampleList.add(new CardDeck(associatedCardRefs, null, attack, cardCode, cost, descriptionRaw, health, gameAbsolutePath, keywordRefs,
                            levelupDescriptionRaw, name, rarityRef, regionRef, supertype, flavorText, type, 0));
                else {
                    if (collectible.equals("true"))
                        mExampleList.add(new CardDeck(associatedCardRefs, null, attack, cardCode, cost, descriptionRaw, health, gameAbsolutePath, keywordRefs,
                                levelupDescriptionRaw, name, rarityRef, regionRef, supertype, flavorText, type, Integer.parseInt(mDataset[i][1])));
                }
            }
            // The adapter receives the dataset, the current counts and this fragment as its
            // callback.
            adapter = new ExampleCardsAdapterBuilds(mExampleList, getContext(),mDataset,this,countCards,countChamps);
            mRecyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.INVISIBLE);
            if (adapter != null) {
                count = adapter.getItemCount();
            }
            // getResources needs the fragment attached to its activity.
            if (getActivity() != null && this.isAdded()) {
                text = String.format(getResources().getString(R.string.cardscollect), count);
                quantity.setText(text);
            }
        }
        catch (JSONException e)
        {
            // Any parse failure lands here, leaving adapter null and the grid empty; quantity
            // checks for null before using it.
            Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so the values onPause writes outlive this fragment's view.
        viewModel = new ViewModelProvider(getActivity()).get(SharedViewModel.class);
        // Each observer assigns the stored object to a field; LiveData delivers it once the view
        // lifecycle starts, which is before onResume calls refreshCards, so the rebuilt adapter
        // sees the restored state.
        viewModel.getDeck().observe(getViewLifecycleOwner(), new Observer<String[][]>() {
            @Override
            public void onChanged(String[][] list) {
                deck = list;
            }
        });
        viewModel.getDecklist().observe(getViewLifecycleOwner(), new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(ArrayList<CardDeck> list) {
                mDeckList = list;
            }
        });
        viewModel.getDataset().observe(getViewLifecycleOwner(), new Observer<String[][]>() {
            @Override
            public void onChanged(String[][] list) {
                Log.d("Test", "changed");
                mDataset = list;
            }
        });
        viewModel.getCountAll().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                countCards = integer;
            }
        });
        viewModel.getCountChamp().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer champ) {
                countChamps = champ;
            }
        });
        viewModel.getExamplelist().observe(getViewLifecycleOwner(), new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(ArrayList<CardDeck> list) {
                mExampleList = list;
            }
        });
    }

    /**
     * Reads the whole asset into one UTF-8 string, or shows a toast and returns null when it
     * cannot be opened or read.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("testy.json");
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch (IOException ex) {
            Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);
            return null;
        }
        return json;
    }

    // Function to initialize the items
    // of the menu(top right) and searchview
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.main_menu, menu);
        // The search box is the action view of the action_search2 menu item.
        SearchView searchView = (SearchView)menu.findItem(R.id.action_search2).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Override onQueryTextSubmit method
            // which is call when submit query is searched
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Filtering already runs on every keystroke, so submit only drops focus and
                // refreshes the count.
                searchView.clearFocus();
                quantity(quantity);
                // Returning false leaves SearchView free to run its default handling as well.
                return false;
            }
            // This method is overridden to filter
            // the adapter according to a search query
            // when the user is typing search
            @Override
            public boolean onQueryTextChange(String newText)
            {
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                quantity(quantity);
                return false;
            }
        });
    }

    /**
     * Refreshes the count label twice: at once, and 500 ms later, because a filter started just
     * before may publish its results after this call returns. The immediate update writes the
     * quantity field; the delayed one writes the passed view.
     */
    public void quantity(TextView text)
    {
        if (adapter != null) {
            count = adapter.getItemCount();
        }
        String quantityes = String.format(getResources().getString(R.string.cardscollect), count);
        quantity.setText(quantityes);
        // Handler() binds to the calling thread's looper, which for these UI callbacks is the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 500 ms later, and getResources() needs the fragment still attached.
                if (!isAdded()) {
                    return;
                }
                if (adapter != null) {
                    count = adapter.getItemCount();
                }
                String str2 = String.format(getResources().getString(R.string.cardscollect), count);
                text.setText(str2);
            }
        }, 500);
    }

    /**
     * Writes "Deck n/40" and colors only the number. Example: countCards 12 gives "Deck 12/40"
     * with a span over indexes 5 to 7, the text "12".
     */
    public void setCardsNumber() {
        // Only exactly 40 cards get the second color; every other count uses the first.
        if (countCards != 40) {
            String counter = String.valueOf(countCards);
            String cardsnumber1 = "Deck " + counter + "/40";
            cardsnumber.setText(cardsnumber1, TextView.BufferType.SPANNABLE);
            // The cast holds because BufferType.SPANNABLE makes getText return a Spannable.
            Spannable spannable = (Spannable)cardsnumber.getText();
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#dc3545")), 5, counter.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String counter = String.valueOf(countCards);
            String cardsnumber1 = "Deck " + counter + "/40";
            cardsnumber.setText(cardsnumber1, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable)cardsnumber.getText();
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#28a745")), 5, counter.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * champ == 1 marks a champion. The first two distinct regions added become region1 and region2,
     * and later regions are ignored.
     */
    @Override
    public void addCard(String[] associatedCardRefs, String attack, String cardCode, String cost, String descriptionRaw, String health, String gameAbsolutePath, String[] keywordRefs, String levelupDescriptionRaw, String name, String rarityRef, String regionRef, String supertype, String flavorText, String type, int count, int champ) {
        boolean isChamp = champ == 1;
        // Region tracking runs before the limit check, so a card that is then rejected can still
        // set region1 or region2.
        if (region1.isEmpty()) {
            region1 = regionRef;
        } else if (region2.isEmpty() && !region1.equals(regionRef)) {
            region2 = regionRef;
        }
        // Runs once, when both regions are known. Example: "demacia" and "ionia" give
        // "demacia,ionia,null,null,null,null,;" followed by 13 "null," cost slots and 3 spinner
        // slots, the same 6/13/3 layout the import button builds.
        if (!region1.isEmpty() && !region2.isEmpty() && isFilterable) {
            isFilterable = false;
            String importValues = region1 + "," + region2 + ",null,null,null,null,;null,null,null,null,null,null,null,null,null,null,null,null,null,;null,null,null,;";
            adapter.getFilterDialog().filter(importValues);
        }
        // The limits are 40 cards and 6 champions, so a champion is taken only while fewer than 6
        // are in the deck; past either limit the add is ignored but the label still refreshes.
        if (countCards < 40 && (!isChamp || countChamps < 6)) {
            boolean inDeck = false;
            // A card already in the deck has its row count overwritten with the count argument,
            // not incremented, and the matching mDeckList entry gets the same value.
            for (int a = 0; a < deck.length; a++) {
                if (cardCode.equals(deck[a][0])) {
                    deck[a][0] = cardCode;
                    deck[a][1] = String.valueOf(count);
                    inDeck = true;
                    for (int b = 0; b < mDeckList.size(); b++) {
                        if (mDeckList.get(b).getCardCode().equals(cardCode)) {
                            mDeckList.get(b).setCount(Integer.parseInt(deck[a][1]));
                            break;
                        }
                    }
                    break;
                }
            }
            // A new card goes to row countCards with count "1". Example: adding A fills row 0 and
            // countCards becomes 1; adding A again updates row 0 and countCards becomes 2; adding
            // B then fills row 2.
            if (!inDeck) {
                deck[countCards][0] = cardCode;
                deck[countCards][1] = "1";
                mDeckList.add(new CardDeck(associatedCardRefs, null, attack, cardCode, cost, descriptionRaw, health, gameAbsolutePath, keywordRefs,
                        levelupDescriptionRaw, name, rarityRef, regionRef, supertype, flavorText, type, Integer.parseInt(deck[countCards][1])));
            }
            // Each accepted call counts one copy, whether the card is new or already held.
            countCards++;
            if (isChamp) {
                countChamps++;
            }
            // Only units that are not champions count as followers; champions are counted in
            // countChamps alone.
            if (type.equals("Unit") && !isChamp) {
                countFollowers++;
            }
            if (type.equals("Spell")) {
                countSpells++;
            }
        }
        // The label refreshes even when the card was refused.
        setCardsNumber();
    }

    /**
     * Builds a new adapter from the current fields, so list, dataset and counts restored from the
     * ViewModel appear after onResume.
     */
    public void refreshCards() {
        adapter = new ExampleCardsAdapterBuilds(mExampleList, getContext(), mDataset, this, countCards, countChamps);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager = new GridLayoutManager(getContext(),3 );
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Same zero-size pool for view type 0 as in onCreateView.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0,0);
        mRecyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.INVISIBLE);
        setCardsNumber();
    }

    @Override
    public void onPause()
    {
        Log.d("Test", "PAUSE");
        Log.d("Test", mDataset[0][0] + " " + mDataset[0][1]);
        // Stores the deck state before super.onPause so the observers in onActivityCreated can
        // restore it when the view is created again.
        viewModel.setDeck(deck);
        viewModel.setDeckList(mDeckList);
        viewModel.setDataset(mDataset);
        viewModel.setCountAll(countCards);
        viewModel.setCountChamp(countChamps);
        viewModel.setExampleList(mExampleList);



        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        refreshCards();
        Log.d("Test", "RESUME");
    }

    /**
     * Writes each row as "code,count;", and a null code or count becomes the text "null". Example:
     * A with 2 in row 0 and the rest empty gives "A,2;null,null;..." with 40 entries.
     */
    private String arrayToString(String[][] deck) {
        String serialized = "";
        for (int i=0; i<deck.length; i++) {
            serialized += deck[i][0] + "," + deck[i][1] + ";";
        }
        Log.d("Test", "arrayToString: " + serialized);
        return serialized;
    }

    /**
     * Splits on ";" then ",", so "A,2;B,1;" gives {{A,2},{B,1}}; the trailing empty piece is
     * dropped by split, and "null" stays the text "null" rather than a null reference.
     */
    private String[][] stringToArray(String deck) {
        String[] entries = deck.split(";");
        String[][] array = new String[entries.length][];
        for (int i=0; i<entries.length; i++) {
            array[i] = entries[i].split(",");
        }
        for (int i=0; i<array.length; i++) {
            for (int b=0; b<array[i].length; b++) {
                Log.d("Test", array[i][b] + " ");
            }
        }
        return array;
    }

    /**
     * Copies the given rows into this.deck entry by entry; more than 40 rows or more than 2
     * entries in a row go past the bounds of this.deck.
     */
    private void populateDeck(String[][] deck) {
        for (int i=0; i<deck.length; i++) {
            for (int b=0; b<deck[i].length; b++) {
                this.deck[i][b] = deck[i][b];
                Log.d("Test", "populateDeck: " + deck[i][b]);
            }
        }
    }

    /**
     * MODE_PRIVATE replaces any existing contents of decks.txt; a write failure is only logged.
     */
    private void writeToFile(String data, Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("decks.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Returns the file's lines, each preceded by "\n", so a non-empty result begins with a
     * newline; a missing or unreadable file gives "".
     */
    private String readFromFile(Context context) {

        String ret = "";

        try {
            InputStream inputStream = context.openFileInput("decks.txt");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append("\n").append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        }
        catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        Log.d("Test", "readFromFile: " + ret);
        return ret;
    }

    /**
     * Only the filter item is handled here. Each time it builds a fresh dialog whose boxes and
     * spinners are restored from the fields, and every change writes straight back to those
     * fields.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.filter) {
            final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            final View dialogView = getLayoutInflater().inflate(R.layout.filtering_dialog, null);
            alertDialog.setView(dialogView);

            final Spinner spinner1 = dialogView.findViewById(R.id.spinner1);
            final Spinner spinner2 = dialogView.findViewById(R.id.spinner2);
            final Spinner spinner3 = dialogView.findViewById(R.id.spinner3);


            // Each spinner shows a display array while its listener reads the matching _json array
            // at the same position, so both arrays of a pair must keep the same length and order.
            ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getContext(),R.array.types_array,
                    R.layout.spinner_item);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            final ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getContext(),R.array.keywords_array,
                    R.layout.spinner_item);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            final ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getContext(),R.array.rarities_array,
                    R.layout.spinner_item);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner1.setAdapter(adapter1);
            spinner2.setAdapter(adapter2);
            spinner3.setAdapter(adapter3);

            final CheckBox demacia = dialogView.findViewById(R.id.checkBox_demacia);
            final CheckBox ionia = dialogView.findViewById(R.id.checkBox_ionia);
            final CheckBox piltover = dialogView.findViewById(R.id.checkBox_piltover);
            final CheckBox freljord = dialogView.findViewById(R.id.checkBox_freljord);
            final CheckBox noxus = dialogView.findViewById(R.id.checkBox_noxus);
            final CheckBox shadow = dialogView.findViewById(R.id.checkBox_shadow);

            // The box order demacia, ionia, piltover, freljord, noxus, shadow matches indexes 0 to
            // 5 used by onClickRegion.
            demacia.setChecked(regions[0]);
            ionia.setChecked(regions[1]);
            piltover.setChecked(regions[2]);
            freljord.setChecked(regions[3]);
            noxus.setChecked(regions[4]);
            shadow.setChecked(regions[5]);

            // The click listeners write choices to the fields at once, so closing the dialog by
            // any route other than close or reset keeps them for next time.
            demacia.setOnClickListener(onClickRegion);
            ionia.setOnClickListener(onClickRegion);
            piltover.setOnClickListener(onClickRegion);
            freljord.setOnClickListener(onClickRegion);
            noxus.setOnClickListener(onClickRegion);
            shadow.setOnClickListener(onClickRegion);

            final CheckBox zero = dialogView.findViewById(R.id.checkBox_0);
            final CheckBox one = dialogView.findViewById(R.id.checkBox_1);
            final CheckBox two = dialogView.findViewById(R.id.checkBox_2);
            final CheckBox three = dialogView.findViewById(R.id.checkBox_3);
            final CheckBox four = dialogView.findViewById(R.id.checkBox_4);
            final CheckBox five = dialogView.findViewById(R.id.checkBox_5);
            final CheckBox six = dialogView.findViewById(R.id.checkBox_6);
            final CheckBox seven = dialogView.findViewById(R.id.checkBox_7);

            zero.setChecked(cost[0]);
            one.setChecked(cost[1]);
            two.setChecked(cost[2]);
            three.setChecked(cost[3]);
            four.setChecked(cost[4]);
            five.setChecked(cost[5]);
            six.setChecked(cost[6]);
            // The eighth box, seven, stands for costs 7 through 12 together.
            seven.setChecked(cost[7]);

            zero.setOnClickListener(onClickCost);
            one.setOnClickListener(onClickCost);
            two.setOnClickListener(onClickCost);
            three.setOnClickListener(onClickCost);
            four.setOnClickListener(onClickCost);
            five.setOnClickListener(onClickCost);
            six.setOnClickListener(onClickCost);
            seven.setOnClickListener(onClickCost);

            // Restores the previous spinner positions before the selection listeners are attached.
            spinner1.setSelection(spinnerPos[0]);
            spinner2.setSelection(spinnerPos[1]);
            spinner3.setSelection(spinnerPos[2]);


            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The position selects the JSON value that goes into spinner slot 0 of
                    // values[2].
                    String[] arrValues = getResources().getStringArray(R.array.types_array_json);
                    spinner[0] = arrValues[position];
                    values[2][0] = spinner[0];
                    spinnerPos[0] = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });

            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    String[] arrValues = getResources().getStringArray(R.array.keywords_array_json);
                    spinner[1] = arrValues[position];
                    values[2][1] = spinner[1];
                    spinnerPos[1] = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });

            spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    String[] arrValues = getResources().getStringArray(R.array.rarities_array_json);
                    spinner[2] = arrValues[position];
                    values[2][2] = spinner[2];
                    spinnerPos[2] = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });

            // Clears all filter state and boxes, then dismisses; the adapter filter is not called,
            // so the grid keeps the last filter applied until the next import.
            dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Arrays.fill(regions, false);
                    Arrays.fill(regions_name, null);
                    Arrays.fill(cost, false);
                    Arrays.fill(cost_name, null);
                    Arrays.fill(spinner, null);
                    Arrays.fill(spinnerPos, 0);
                    for (int i=0; i<3; i++) {
                        Arrays.fill(values[i], null);
                    }
                    values_filter = "";
                    demacia.setChecked(false);
                    ionia.setChecked(false);
                    piltover.setChecked(false);
                    freljord.setChecked(false);
                    noxus.setChecked(false);
                    shadow.setChecked(false);
                    zero.setChecked(false);
                    one.setChecked(false);
                    two.setChecked(false);
                    three.setChecked(false);
                    four.setChecked(false);
                    five.setChecked(false);
                    six.setChecked(false);
                    seven.setChecked(false);
                    spinner1.setSelection(0);
                    spinner2.setSelection(0);
                    spinner3.setSelection(0);
                    alertDialog.dismiss();
                }
            });

            // Same clearing as close, but the dialog stays open.
            dialogView.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Arrays.fill(regions, false);
                    Arrays.fill(regions_name, null);
                    Arrays.fill(cost, false);
                    Arrays.fill(cost_name, null);
                    Arrays.fill(spinner, null);
                    Arrays.fill(spinnerPos, 0);
                    for (int i=0; i<3; i++) {
                        Arrays.fill(values[i], null);
                    }
                    values_filter = "";
                    demacia.setChecked(false);
                    ionia.setChecked(false);
                    piltover.setChecked(false);
                    freljord.setChecked(false);
                    noxus.setChecked(false);
                    shadow.setChecked(false);
                    zero.setChecked(false);
                    one.setChecked(false);
                    two.setChecked(false);
                    three.setChecked(false);
                    four.setChecked(false);
                    five.setChecked(false);
                    six.setChecked(false);
                    seven.setChecked(false);
                    spinner1.setSelection(0);
                    spinner2.setSelection(0);
                    spinner3.setSelection(0);
                }
            });

            // Joins values group by group, each slot followed by "," and each group by ";".
            // Example: only Noxus checked gives "null,null,null,null,noxus,null,;" as the region
            // group, followed by the cost and spinner groups.
            dialogView.findViewById(R.id.importbtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    values_filter = "";
                    for (int i=0; i<values.length; i++) {
                        for (int b=0; b<values[i].length; b++) {
                            // A null slot is concatenated as the text "null".
                            values_filter = values_filter.concat(values[i][b] + ",");
                        }
                        values_filter = values_filter.concat(";");
                    }
                    // The split groups below are only printed; the adapter receives the joined
                    // string itself.
                    String[] importSettings = values_filter.split(";");
                    String[] importRegions = importSettings[0].split(",");
                    String[] importCost = importSettings[1].split(",");
                    String[] importSpinner = importSettings[2].split(",");
                    for (int s=0; s<importRegions.length; s++) {
                        System.out.println("XDtest1: " + importRegions[s]);
                    }
                    for (int s=0; s<importCost.length; s++) {
                        System.out.println("XDtest2: " + importCost[s]);
                    }
                    for (int s=0; s<importSpinner.length; s++) {
                        System.out.println("XDtest3: " + importSpinner[s]);
                    }
                    for (int x = 0; x < importRegions.length; x++) {
                        importRegions[x].equals("null");
                        if (!importRegions[x].equals("null")) {
                            break;
                        }
                    }
                    // Applies the filter, then refreshes the count, whose delayed re-read catches
                    // the filtered size.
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
     * Shared by the six region boxes: a checked box writes its region key to regions_name and
     * values[0] and sets its flag; an unchecked one writes null and clears the flag.
     */
    public View.OnClickListener onClickRegion = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch(v.getId())
            {
                case R.id.checkBox_demacia:
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
                        regions_name[5] = "shadowisles";
                        values[0][5] = regions_name[5];
                        regions[5] = true;
                    } else {
                        regions_name[5] = null;
                        values[0][5] = regions_name[5];
                        regions[5] = false;
                    }
                    break;

            }
        }
    };

    /**
     * Shared by the eight cost boxes; boxes 0 to 6 each set one slot of cost_name and values[1],
     * with the cost as text.
     */
    public View.OnClickListener onClickCost = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch(v.getId())
            {
                case R.id.checkBox_0:
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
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
                    if (((CompoundButton)v).isChecked()) {
                        cost_name[6] = "6";
                        values[1][6] = cost_name[6];
                        cost[6] = true;
                    } else {
                        cost_name[6] = null;
                        values[1][6] = cost_name[6];
                        cost[6] = false;
                    }
                    break;
                // One box sets or clears slots 7 to 12 together, so it selects every cost from 7
                // through 12, while only cost[7] records its checked state.
                case R.id.checkBox_7:
                    if (((CompoundButton)v).isChecked()) {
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
