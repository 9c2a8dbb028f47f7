/*
 * Shows statistics for the deck being edited and lets the user copy, import, save, publish, clear
 * or delete it, and draw sample hands of four cards. State arrives through observers on an
 * activity-scoped SharedViewModel, and each observer copies its value into a field. onResume then
 * decodes a stored deck code once via codeToDeck and calls refreshInfo. refreshInfo recounts card
 * types, regions, mana costs and rarities from mDeckList, redraws the region pie, rarity pie and
 * mana bar chart, and re-encodes the deck code through deckToCode. refreshData does the same
 * counting and encoding without touching the charts, and onPause and the save button call it
 * before writing the fields back to the view model. Card details come from a bundled JSON asset,
 * of which only collectible entries are kept.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatia.legendsofruneterra.Builds.DeckCodes.CardCodeAndCount;
import com.melsatia.legendsofruneterra.Builds.DeckCodes.LoRDeckEncoder;
import com.melsatia.legendsofruneterra.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeckInfoFragment extends Fragment implements HandAdapter.HandInterface {
    /**
     * Obtained from the activity's ViewModelProvider in onActivityCreated, so it is shared with
     * other fragments of the same activity and outlives this fragment's view. It must be set
     * before onResume or onPause run, because both use it.
     */
    private SharedViewModel viewModel;

    /**
     * Running totals rebuilt from mDeckList by refreshInfo and refreshData. countCards sums only
     * champions, units and spells, and countReg1 and countReg2 hold the copies that belong to
     * region1 and region2. The observers overwrite countCards, countChamps, countFollowers and
     * countSpells with view-model values until the next recount.
     */
    private int count = 0, countCards=0, countChamps=0, countFollowers=0, countSpells=0, countReg1=0,countReg2=0;
    /**
     * Region names taken from the cards' region field. An empty string means no region, and
     * setPieChart and setBarChart then draw nothing for that side. The names are also spliced into
     * resource names such as region_txt_<region> and icon_<region>.
     */
    private String region1 = "", region2 = "";

    private RecyclerView mRecyclerView;

    /**
     * Four sample cards drawn by the reroll buttons. The same list instance is handed to
     * HandAdapter, so each change must be followed by a notify call on the adapter before it
     * appears.
     */
    private ArrayList<HandDeck> mHandList;
    private RecyclerView.LayoutManager mLayoutManager;
    private HandAdapter adapter;
    private TextView champCount, cardsCount, followersCount, spellsCount, region1Text, region2Text, region1Count, region2Count, norarities, noregion;
    private TextView rerollhand, rerollselected, deletedeck, cleardeck, savedeck, publishdeck, importdeck, copydeck;
    private ImageView region1Image, region2Image;
    private EditText editText;

    // budowanie decku

    private ArrayList<CardDeck> mDeckList;

    /**
     * Shows the encoded code after deckToCode succeeds, or the deckcodeempty string when the deck
     * has no cards.
     */
    private TextView mDeckCode;
    private String[][] deck = new String[40][2];
    /**
     * Last deck code. The observer sets it, deckToCode replaces it after each successful encode,
     * and the clear dialog blanks it; copy, publish and onResume read it. An empty value means
     * there is nothing to decode.
     */
    private String deckCode = "";
    /**
     * Kept in step with the name field by its TextWatcher, and pushed back to the view model on
     * save and on pause.
     */
    private String deckName = "";

    private PieChart pieChart;
    private PieChart pieChart2;
    private BarChart barChart;

    // lista kart

    private ArrayList<CardDeck> mExampleList;

    private int[] mDataset;

    private static final String TAG = "Testowy";

    /**
     * Stays true until the first onResume decodes deckCode. It is cleared there and by an import,
     * so the stored code is decoded at most once per fragment instance.
     */
    private boolean firstTime = true;

    // pobieranie drużyny z decka

    private String[][] champions = new String[7][2];
    /**
     * In the champions table above, rows 0 to 5 hold a champion's name and copy count as text,
     * filled in deck order up to six. Row 6 column 0 holds the card code of the first champion
     * found, and championCardCode keeps that same code.
     */
    private String championCardCode = "";
    /**
     * Index of the next free row in champions. deckToCode and codeToDeck advance it and stop at 6,
     * and refreshInfo and refreshData reset it to 0 before recounting.
     */
    private int championsCount = 0;

    /**
     * Dialog for the import, clear and delete prompts. Each prompt swaps in its own layout with
     * setContentView before showing it.
     */
    private Dialog mDialog;

    /**
     * Set to 1 when the user confirms deletion and passed to the view model. The observer copies
     * back whatever value the view model holds.
     */
    private int deleteDeck=0;

    // statystyki- deck curve

    private int mana0r1=0, mana1r1=0, mana2r1=0, mana3r1=0, mana4r1=0, mana5r1=0, mana6r1=0, mana7r1=0, mana8r1=0, mana9r1=0, mana10r1=0, mana11r1=0, mana12r1=0;
    /**
     * Together with the region-one row above, these are mana-curve buckets: manaNr1 and manaNr2
     * count the copies of cost N that belong to region1 and region2, for costs 0 to 12.
     * refreshInfo rebuilds them, and the bar chart stacks each pair at x = N.
     */
    private int mana0r2=0, mana1r2=0, mana2r2=0, mana3r2=0, mana4r2=0, mana5r2=0, mana6r2=0, mana7r2=0, mana8r2=0, mana9r2=0, mana10r2=0, mana11r2=0, mana12r2=0;

    // statystyki- rarity

    private int countRarChamp=0, countRarEpic=0, countRarRare=0, countRarCommon=0;

    /**
     * Each observer only copies the latest value into a field; nothing is redrawn here. LiveData
     * delivers to an observer once its owner is started, so all current values are in place when
     * onResume decodes deckCode and calls refreshInfo. The observers are tied to
     * getViewLifecycleOwner and are removed when the view is destroyed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = new ViewModelProvider(getActivity()).get(SharedViewModel.class);
        viewModel.getDeck().observe(getViewLifecycleOwner(), new Observer<String[][]>() {
            @Override
            public void onChanged(@Nullable String[][] list) {
                deck = list;
            }
        });

        viewModel.getDecklist().observe(getViewLifecycleOwner(), new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(@Nullable ArrayList<CardDeck> list) {
                // The field now refers to the very list the view model holds, so later clear and
                // add calls on mDeckList act on that shared object.
                mDeckList = list;
            }
        });

        viewModel.getCountAll().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // The Integer is unboxed into an int field, so this observer needs a non-null
                // value. The same holds for the other Integer observers below.
                countCards = integer;
            }
        });

        viewModel.getDeckName().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String name) {
                deckName = name;
            }
        });

        viewModel.getRegionOne().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String region) {
                // Values received here are replaced whenever refreshInfo or refreshData recounts,
                // because both start by clearing region1 and region2.
                region1 = region;
                Log.d("Test", "reginfo " + region1);
            }
        });

        viewModel.getRegionTwo().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String region) {
                region2 = region;
                Log.d("Test", "reginfo " + region2);
            }
        });

        viewModel.getDeckcode().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String code) {
                // The code received here is what onResume decodes on the first resume when it is
                // not empty.
                deckCode = code;
                Log.d("Test", "deckcodeinfo: "+deckCode);
            }
        });

        viewModel.getExamplelist().observe(getViewLifecycleOwner(), new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(@Nullable ArrayList<CardDeck> list) {
                mExampleList = list;
            }
        });

        viewModel.getChamps().observe(getViewLifecycleOwner(), new Observer<String[][]>() {
            @Override
            public void onChanged(@Nullable String[][] list) {
                // Replaces the fragment's own champions table with the view model's array. Later
                // writes by refreshInfo, deckToCode and codeToDeck then go into that shared array.
                champions = list;
            }
        });

        viewModel.getDeleteDeck().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                deleteDeck = integer;
            }
        });

        viewModel.getCountChamp().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                countChamps = integer;
            }
        });

        viewModel.getCountFollowers().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                countFollowers = integer;
            }
        });

        viewModel.getCountSpells().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                countSpells = integer;
            }
        });
    }

    /**
     * Inflates the layout, binds the views, draws the three charts once from the counter fields as
     * they stand, and wires the buttons. On a fresh instance those counters are all zero, and
     * onResume redraws the charts through refreshInfo. The deck lists start empty here and are
     * swapped for the view model's lists when the observers fire.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_deck_info_test, container,false);

        mDeckList = new ArrayList<>();
        mExampleList = new ArrayList<>();

        mHandList = new ArrayList<>();

        mDeckCode = v.findViewById(R.id.deckcode);
        copydeck = v.findViewById(R.id.copydeck);
        importdeck = v.findViewById(R.id.importdeck);
        editText = v.findViewById(R.id.editText);

        champCount = v.findViewById(R.id.champCount);
        followersCount = v.findViewById(R.id.dividerCount2);
        spellsCount = v.findViewById(R.id.dividerCount3);
        cardsCount = v.findViewById(R.id.cardsCount);
        region1Image = v.findViewById(R.id.region1Image);
        region2Image = v.findViewById(R.id.region2Image);
        region1Text = v.findViewById(R.id.region1Text);
        region2Text = v.findViewById(R.id.region2Text);
        region1Count = v.findViewById(R.id.region1Count);
        region2Count = v.findViewById(R.id.region2Count);
        noregion = v.findViewById(R.id.noregion);

        norarities = v.findViewById(R.id.norarities);

        rerollhand = v.findViewById(R.id.rerollhand);
        rerollselected = v.findViewById(R.id.rerollselected);
        deletedeck = v.findViewById(R.id.deletedeck);
        cleardeck = v.findViewById(R.id.cleardeck);
        savedeck = v.findViewById(R.id.savedeck);
        publishdeck = v.findViewById(R.id.publishdeck);

        mRecyclerView = v.findViewById(R.id.recyclerViewHand);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Four columns, matching the four cards the reroll button deals. This manager replaces the
        // linear one created on the line above.
        mLayoutManager = new GridLayoutManager(getContext(), 4);

        // A pool size of 0 for view type 0 means item views of that type are not kept for reuse,
        // so each bind of a hand card gets a newly created view.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

        mRecyclerView.setLayoutManager(mLayoutManager);

        editText.setText(deckName);
        // Empty names with a "0" count mark rows 0 to 5 as free champion slots. Row 6 holds the
        // first champion's card code and starts empty.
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

        copydeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deckCode is copied only when the list has cards. deckToCode keeps the code in
                // step with mDeckList after each recount.
                if(!mDeckList.isEmpty()) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The label "Deck code" only describes the clip; the clip text is the encoded
                    // deck code itself.
                    ClipData clip = ClipData.newPlainText("Deck code", deckCode);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getContext(), "Deck code copied to clipboard!", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(getContext(), "No deck code found!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The button handlers below read the mDialog field when clicked, not this object. Because
        // the field is reassigned twice further down, all three prompts use the Dialog created
        // last.
        mDialog = new Dialog(getActivity());

        importdeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the content view on each open re-inflates the import layout, so the
                // listeners below attach to fresh buttons every time.
                mDialog.setContentView(R.layout.import_dialog);

                mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });

                mDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });

                mDialog.findViewById(R.id.importbtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the clipboard holds no plain text, code stays "", nothing is rebuilt,
                        // and the dialog stays open with the lists unchanged.
                        // Clearing firstTime stops onResume from decoding the older stored
                        // deckCode over the imported deck.
                        firstTime = false;
                        String code = "";
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                        if(clipboardManager.hasPrimaryClip()) {
                            // getItemAt(0).getText() is read only after the clip description
                            // reports plain text, and only the first clip item counts.
                            if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                                ClipData item = clipboardManager.getPrimaryClip();
                                code = item.getItemAt(0).getText().toString();
                            }
                        }

                        if(!code.isEmpty()) {
                            try{
                                // getDeckFromCode throws IllegalArgumentException for a code it
                                // cannot parse; the outer catch then shows the invalid-code
                                // message and closes the dialog. The local deck shadows the deck
                                // field.
                                List<CardCodeAndCount> deck = LoRDeckEncoder.getDeckFromCode(code);
                                // Both lists are emptied only once the code has decoded.
                                mExampleList.clear();
                                mDeckList.clear();
                                try {
                                    // The whole card catalogue is reparsed on each import. Each
                                    // entry must carry every key read below and at least one
                                    // asset, or getString, getJSONArray or getJSONObject(0) throws
                                    // JSONException. The toast is then shown, entries parsed
                                    // before the failure stay in mExampleList, and matching still
                                    // runs on them.
                                    JSONArray obj = new JSONArray(loadJSONFromAsset());
                                    for (int i = 0; i < obj.length(); i++) {
                                        ArrayList<String> tempRef = new ArrayList<String>();
                                        ArrayList<String> tempSubRef = new ArrayList<String>();
                                        JSONObject innerObject = obj.getJSONObject(i);
                                        String attack = innerObject.getString("attack");
                                        String cardCode = innerObject.getString("cardCode");
                                        String cost = innerObject.getString("cost");
                                        String descriptionRaw = innerObject.getString("descriptionRaw");
                                        String health = innerObject.getString("health");
                                        JSONArray subArr = innerObject.getJSONArray("assets");
                                        JSONObject ref = subArr.getJSONObject(0);
                                        String gameAbsolutePath = ref.getString("gameAbsolutePath");
                                        String levelupDescriptionRaw = innerObject.getString("levelupDescriptionRaw");
                                        String name = innerObject.getString("name");
                                        String rarityRef = innerObject.getString("rarityRef");
                                        String regionRef = innerObject.getString("regionRef");
                                        String supertype = innerObject.getString("supertype");
                                        String flavorText = innerObject.getString("flavorText");
                                        String type = innerObject.getString("type");
                                        // collectible is read as text, so a JSON boolean true
                                        // arrives as "true". Entries with any other value are left
                                        // out of mExampleList, and a code can then not match them.
                                        String collectible = innerObject.getString("collectible");
                                        JSONArray asociatedArray = innerObject.getJSONArray("associatedCardRefs");
                                        for(int j = 0; j < asociatedArray.length(); j++){
                                            String assocCard = asociatedArray.getString(j);
                                            tempRef.add(assocCard);
                                        }
                                        JSONArray keywordArray = innerObject.getJSONArray("keywordRefs");
                                        for(int j = 0; j < keywordArray.length(); j++){
                                            String keyword = keywordArray.getString(j);
                                            tempSubRef.add(keyword);
                                        }
                                        // The two reference lists become arrays because CardDeck
                                        // takes String arrays. An entry with no associated cards
                                        // or keywords gets a zero-length array.
                                        String asociated[] = new String[tempRef.size()];
                                        String keyword[] = new String[tempSubRef.size()];
                                        asociated = tempRef.toArray(asociated);
                                        keyword = tempSubRef.toArray(keyword);
                                        if(collectible.equals("true")) {
                                            mExampleList.add(new CardDeck(asociated, null, attack, cardCode, cost, descriptionRaw, health, gameAbsolutePath, keyword, levelupDescriptionRaw, name, rarityRef, regionRef, supertype, flavorText, type,0));
                                        }
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
                                }

                                // Matches each catalogue card against the decoded list and stops
                                // at the first equal code. As a result mDeckList follows catalogue
                                // order, not code order, and codes with no collectible catalogue
                                // entry are dropped. Example: a code holding three copies of card
                                // X sets X's count to 3 in mExampleList and adds a copy of X with
                                // count 3 to mDeckList.
                                for(int i=0; i<mExampleList.size(); i++) {
                                    for (int j = 0; j < deck.size(); j++) {
                                        if (mExampleList.get(i).getCardCode().equals(deck.get(j).cardCode)){
                                            int count = deck.get(j).count;
                                            mExampleList.get(i).setCount(count);
                                            mDeckList.add(new CardDeck(mExampleList.get(i).getAssocCard(),null,mExampleList.get(i).getAtk(),mExampleList.get(i).getCardCode(),mExampleList.get(i).getCost(),mExampleList.get(i).getDesc(),mExampleList.get(i).getHp(),mExampleList.get(i).getImage(),mExampleList.get(i).getKey(),mExampleList.get(i).getLvldesc(),mExampleList.get(i).getName(),mExampleList.get(i).getRarity(),mExampleList.get(i).getReg(),mExampleList.get(i).getStype(),mExampleList.get(i).getText(),mExampleList.get(i).getType(),count));
                                            break;
                                        }
                                    }
                                }
                                // refreshInfo recounts from the rebuilt list, redraws the charts
                                // and re-encodes deckCode. The code shown is therefore produced
                                // from the imported cards, not echoed from the clipboard.
                                Toast.makeText(getContext(), "Deck imported successfully!", Toast.LENGTH_SHORT).show();
                                refreshInfo();
                                mDialog.dismiss();
                            }catch (IllegalArgumentException e) {
                                // This is reached only when decoding fails. The lists are cleared
                                // only after decoding succeeds, so the previous deck is still
                                // intact here.
                                Toast.makeText(getContext(), "Invalid deck code", Toast.LENGTH_SHORT).show();
                                mDialog.dismiss();
                            }
                        }
                    }
                });

                // Window sizing is applied after setContentView and before show, which gives the
                // dialog full width, content height and a centred position. The clear and delete
                // prompts repeat this.
                Window window = mDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                mDialog.show();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the setText calls in onCreateView and refreshInfo,
                // which write back the same name they set.
                deckName = editText.getText().toString();
            }
        });

        if(!mDeckList.isEmpty()){
            boolean reg = false;
            for(int i = 0; i < mDeckList.size(); i++){
                if(!reg){
                    region1 = mDeckList.get(i).getReg();
                    reg = true;
                }
                if(!mDeckList.get(i).getReg().equals(region1)){
                    region2 = mDeckList.get(i).getReg();
                }
                if(mDeckList.get(i).getStype().equals("Champion")){
                    int countCard = mDeckList.get(i).getCount();
                    countChamps = countChamps + countCard;
                    countCards = countCards + countCard;
                }
                else if(mDeckList.get(i).getType().equals("Unit")){
                    int countCard = mDeckList.get(i).getCount();
                    countFollowers = countFollowers + countCard;
                    countCards = countCards + countCard;
                }
                else if(mDeckList.get(i).getType().equals("Spell")){
                    int countCard = mDeckList.get(i).getCount();
                    countSpells = countSpells + countCard;
                    countCards = countCards + countCard;
                }
                if(mDeckList.get(i).getReg().equals(region1)){
                    int countCard = mDeckList.get(i).getCount();
                    countReg1 = countReg1 + countCard;
                }
                else if(mDeckList.get(i).getReg().equals(region2)){
                    int countCard = mDeckList.get(i).getCount();
                    countReg2 = countReg2 + countCard;
                }
            }
            champCount.setText(String.valueOf(countChamps));
            followersCount.setText(String.valueOf(countFollowers));
            spellsCount.setText(String.valueOf(countChamps));
            cardsCount.setText(String.valueOf(countSpells));
        }

        pieChart = v.findViewById(R.id.piechart);
        List<PieEntry> pieEntries = new ArrayList<>();
        // Two zero-valued placeholder slices. setPieChart rebuilds this data once regions are
        // known and hides the chart when region1 is empty.
        pieEntries.add(new PieEntry(countReg1, region1));
        pieEntries.add(new PieEntry(countReg2, region2));

        PieDataSet dataSet1 = new PieDataSet(pieEntries,"Regions Count");
        PieData data1 = new PieData(dataSet1);
        pieChart.setData(data1);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setTransparentCircleRadius(1f);
        pieChart.setHoleRadius(1f);
        // The chart takes colours in entry order, so only the first two are used by the two
        // slices.
        dataSet1.setColors(Color.GREEN,Color.YELLOW,Color.RED,Color.BLUE);
        dataSet1.setSliceSpace(3f);
        dataSet1.setDrawValues(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationEnabled(false);
        pieChart.invalidate();

        // bar chart

        barChart = v.findViewById(R.id.mana);
        List<BarEntry> manaEntries = new ArrayList<>();
        // Thirteen entries at x = 0 to 12, each a two-part stack of region-one copies then
        // region-two copies at that cost. With fresh counters every stack is zero.
        manaEntries.add(new BarEntry(0f, new float[] {mana0r1,mana0r2}));
        manaEntries.add(new BarEntry(1f, new float[] {mana1r1,mana1r2}));
        manaEntries.add(new BarEntry(2f, new float[] {mana2r1,mana2r2}));
        manaEntries.add(new BarEntry(3f, new float[] {mana3r1,mana3r2}));
        manaEntries.add(new BarEntry(4f, new float[] {mana4r1,mana4r2}));
        manaEntries.add(new BarEntry(5f, new float[] {mana5r1,mana5r2}));
        manaEntries.add(new BarEntry(6f, new float[] {mana6r1,mana6r2}));
        manaEntries.add(new BarEntry(7f, new float[] {mana7r1,mana7r2}));
        manaEntries.add(new BarEntry(8f, new float[] {mana8r1,mana8r2}));
        manaEntries.add(new BarEntry(9f, new float[] {mana9r1,mana9r2}));
        manaEntries.add(new BarEntry(10f, new float[] {mana10r1,mana10r2}));
        manaEntries.add(new BarEntry(11f, new float[] {mana11r1,mana11r2}));
        manaEntries.add(new BarEntry(12f, new float[] {mana12r1,mana12r2}));

        Typeface montFont = ResourcesCompat.getFont(getContext(), R.font.montserrat);

        BarDataSet dataSet2 = new BarDataSet(manaEntries,"Mana Curve");
        BarData data2 = new BarData(dataSet2);
        data2.setValueTextColor(Color.WHITE);
        data2.setValueTypeface(montFont);
        data2.setValueFormatter(new MyValueFormatter());
        barChart.setData(data2);
        barChart.setFitBars(true);
        barChart.setDrawValueAboveBar(true);
        barChart.setDrawGridBackground(false);
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);

        barChart.setTouchEnabled(false);
        YAxis yLeft = barChart.getAxisLeft();
        yLeft.setDrawLabels(false);
        yLeft.setDrawAxisLine(false);
        yLeft.setDrawGridLines(false);
        yLeft.setDrawZeroLine(false);
        // Pinning the left axis at 0 keeps the bars on the baseline even when every value is zero.
        // Both y axes are then hidden, so only the x axis with its cost labels shows.
        barChart.getAxisLeft().setAxisMinimum(0);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 stops the x axis from labelling fractional costs between bars.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(12,false);
        xAxis.setTypeface(montFont);
        xAxis.setTextSize(14f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisLineWidth(2f);
        barChart.setExtraBottomOffset(2);
        dataSet2.setValueTextSize(12f);
        dataSet2.setValueTypeface(montFont);
        barChart.animateY(500);
        barChart.invalidate();

        // pie chart
        pieChart2 = v.findViewById(R.id.piechart2);

        List<PieEntry> pieEntries2 = new ArrayList<>();
        // Placeholder rarity slices with zero values. setPie2Chart replaces them with only the
        // non-zero rarities.
        pieEntries2.add(new PieEntry(countRarChamp, "Champion"));
        pieEntries2.add(new PieEntry(countRarEpic, "Epic"));
        pieEntries2.add(new PieEntry(countRarRare, "Rare"));
        pieEntries2.add(new PieEntry(countRarCommon, "Common"));

        PieDataSet dataSet3 = new PieDataSet(pieEntries2,"Rarites count");
        PieData data3 = new PieData(dataSet3);
        pieChart2.setData(data3);
        pieChart2.setHoleColor(Color.TRANSPARENT);
        pieChart2.setDrawHoleEnabled(false);
        pieChart2.setTransparentCircleRadius(1f);
        dataSet3.setSliceSpace(2f);
        dataSet3.setDrawValues(true);
        pieChart2.getLegend().setEnabled(false);
        pieChart2.getDescription().setEnabled(false);
        pieChart2.setDrawCenterText(false);
        pieChart2.setRotationEnabled(false);

        // This overload takes colour resource ids and resolves them through the context.
        // setPie2Chart instead resolves them first with ContextCompat.getColor and passes a list
        // of colour ints.
        dataSet3.setColors(new int[]{R.color.rarity_champion, R.color.rarity_epic, R.color.rarity_rare, R.color.rarity_common}, getContext());

        pieChart2.animateY(500, Easing.EaseInOutCubic);
        pieChart2.invalidate();

        // The adapter receives the shared mHandList and this fragment as its HandInterface,
        // through which it can call refreshCard.
        adapter = new HandAdapter(mHandList, getContext(),this);
        mRecyclerView.setAdapter(adapter);

        savedeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recounts and re-encodes before publishing, so the view model receives counts and
                // a deck code that match the current list. onPause performs the same sequence.
                refreshData();
                viewModel.setDeckList(mDeckList);
                viewModel.setCountAll(countCards);
                viewModel.setCountChamp(countChamps);
                viewModel.setCountFollowers(countFollowers);
                viewModel.setCountSpells(countSpells);
                viewModel.setDeckName(deckName);
                viewModel.setRegionOne(region1);
                viewModel.setRegionTwo(region2);
                viewModel.setDeckcode(deckCode);
                viewModel.setExampleList(mExampleList);
                viewModel.setChamps(champions);
                Toast.makeText(getContext(), "Deck saved successfully!", Toast.LENGTH_SHORT).show();
            }
        });

        publishdeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a signed-in Firebase user. The share screen gets the name and
                // code as extras, with "-" as deck_type.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null) {
                    Intent i = new Intent(getActivity(), ShareDeckActivity.class);
                    i.putExtra("name", deckName);
                    i.putExtra("deck_code", deckCode);
                    i.putExtra("deck_type", "-");
                    startActivity(i);
                }else{
                    Toast.makeText(getContext(),"You must be logged in to publish a deck!", Toast.LENGTH_LONG).show();
                }
            }
        });

        rerollhand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Draws four cards with replacement, each picked uniformly from the distinct
                // entries in mDeckList regardless of copy count. Example: in a deck of two
                // entries, one with 3 copies and one with 1, each entry has a 1 in 2 chance per
                // draw, and the same card can appear twice. The hand is cleared first, so each
                // reroll yields exactly four slots.
                if(!mDeckList.isEmpty()) {
                    Random rand = new Random();
                    int count = mDeckList.size();
                    mHandList.clear();
                    for (int i = 0; i < 4; i++) {
                        int random = rand.nextInt(count);
                        mHandList.add(new HandDeck(mDeckList.get(random).getAssocCard(), mDeckList.get(random).getAtk(), mDeckList.get(random).getCardCode(), mDeckList.get(random).getCost(), mDeckList.get(random).getDesc(), mDeckList.get(random).getHp(), mDeckList.get(random).getImage(), mDeckList.get(random).getKey(), mDeckList.get(random).getLvldesc(), mDeckList.get(random).getName(), mDeckList.get(random).getRarity(), mDeckList.get(random).getReg(), mDeckList.get(random).getStype(), mDeckList.get(random).getText(), mDeckList.get(random).getType(), 0,0));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        rerollselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A hand slot is replaced only when refreshCard has flagged it with clicked 1 and
                // its card code is still present in mDeckList. The replacement is drawn uniformly
                // like rerollhand but keeps the slot's id, and only that slot is redrawn through
                // notifyItemChanged.
                if(!mDeckList.isEmpty()) {
                    Random rand = new Random();
                    int count = mDeckList.size();
                    int hand = mHandList.size();
                    for (int i = 0; i < hand; i++) {
                        for(int j = 0; j < count; j++) {
                            if (mDeckList.get(j).getCardCode().equals(mHandList.get(i).getCardCode()) && mHandList.get(i).getClicked()==1) {
                                int random = rand.nextInt(count);
                                mHandList.set(i, new HandDeck(mDeckList.get(random).getAssocCard(), mDeckList.get(random).getAtk(), mDeckList.get(random).getCardCode(), mDeckList.get(random).getCost(), mDeckList.get(random).getDesc(), mDeckList.get(random).getHp(), mDeckList.get(random).getImage(), mDeckList.get(random).getKey(), mDeckList.get(random).getLvldesc(), mDeckList.get(random).getName(), mDeckList.get(random).getRarity(), mDeckList.get(random).getReg(), mDeckList.get(random).getStype(), mDeckList.get(random).getText(), mDeckList.get(random).getType(), 0,mHandList.get(i).getId()));
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        });

        mDialog = new Dialog(getActivity());
        cleardeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The clear prompt asks for confirmation before anything is emptied; close and
                // cancel only dismiss it.
                mDialog.setContentView(R.layout.clear_dialog);

                mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });

                mDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });

                mDialog.findViewById(R.id.clearbtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // metoda do czyszczenia decku
                        mDeckList.clear();
                        // refreshInfo runs after the list is emptied, so counters, charts and
                        // champion slots fall back to their empty state and the code view shows
                        // the empty-deck text. The catalogue copy counts are then zeroed.
                        // deckToCode leaves deckCode untouched for an empty list, which is why it
                        // is blanked explicitly below; otherwise onPause would still push the old
                        // code to the view model.
                        refreshInfo();
                        for(int i = 0; i < mExampleList.size(); i++){
                            mExampleList.get(i).setCount(0);
                        }
                        deckCode = "";
                        mDialog.dismiss();
                    }
                });

                Window window = mDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                mDialog.show();
            }
        });

        mDialog = new Dialog(getActivity());
        deletedeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDialog.setContentView(R.layout.delete_dialog);

                mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });

                mDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });

                mDialog.findViewById(R.id.deletebtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This fragment only raises the flag in the view model and then leaves
                        // through the activity's back action. That exit also runs onPause, which
                        // saves the rest of the state.
                        deleteDeck = 1;
                        viewModel.setDeleteDeck(deleteDeck);
                        mDialog.dismiss();
                        getActivity().onBackPressed();
                    }
                });

                Window window = mDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                mDialog.show();
            }
        });

        return v;
    }

    /**
     * Of all the card details the adapter passes in, only position is used. The slot at that index
     * is marked and its id set to the same index, and rerollselected keeps that id when it
     * replaces the card.
     */
    @Override
    public void refreshCard(String[] reference, String attack, String cardCode, String cost, String descriptionRaw, String health, String gameAbsolutePath, String[] keywords, String levelupDescriptionRaw, String name, String rarityRef, String regionRef, String supertype, String flavorText, String type, int clicked, int position) {
        // position must be a valid index into the current hand, and the card there is flagged for
        // rerollselected.
        mHandList.get(position).setClicked(1);
        mHandList.get(position).setId(position);
    }

    /**
     * Builds the region pie and region labels from region1, region2, countReg1 and countReg2,
     * which refreshInfo must have set first. Colours, icons and names are looked up by resource
     * name: for a region value R the code asks for color region_txt_R, drawable icon_R and string
     * R. getIdentifier returns 0 when no such resource exists, and looking up colour or string 0
     * throws Resources.NotFoundException.
     */
    public void setPieChart(){

        String reg1Color = "region_txt_"+region1;
        String reg2Color = "region_txt_"+region2;

        String reg1Icon = "icon_"+region1;
        String reg2Icon = "icon_"+region2;

        String reg1Count = countReg1+" cards";
        String reg2Count = countReg2+" cards";

        Log.d("Test","reg1 "+region1);
        Log.d("Test","reg2 "+region2);

        // With no region, the first region block and the pie are hidden and the no-region text is
        // shown. noregion is made GONE again only in the branch below, when region1 is set.
        if(region1.isEmpty()){
            region1Image.setVisibility(View.INVISIBLE);
            region1Text.setVisibility(View.INVISIBLE);
            region1Count.setVisibility(View.INVISIBLE);
            pieChart.setVisibility(View.INVISIBLE);
            noregion.setVisibility(View.VISIBLE);
        }
        // A single-region deck hides only the second region's icon, name and count.
        if(region2.isEmpty()){
            region2Image.setVisibility(View.INVISIBLE);
            region2Text.setVisibility(View.INVISIBLE);
            region2Count.setVisibility(View.INVISIBLE);
        }

        if(!region1.isEmpty()) {
            pieChart.setVisibility(View.VISIBLE);
            List<PieEntry> pieEntries = new ArrayList<>();
            pieEntries.add(new PieEntry(countReg1, region1));
            if (!region2.isEmpty()) {
                pieEntries.add(new PieEntry(countReg2, region2));
            }
            PieDataSet dataSet1 = new PieDataSet(pieEntries, "Regions Count");
            PieData data1 = new PieData(dataSet1);
            pieChart.setData(data1);
            pieChart.setHoleColor(Color.TRANSPARENT);
            pieChart.setDrawHoleEnabled(false);
            pieChart.setTransparentCircleRadius(1f);
            // These Crashlytics keys are set just before the identifier lookups, so a crash raised
            // by those lookups carries the region colour names and the deck code.
            FirebaseCrashlytics.getInstance().setCustomKey("reg_key","reg1 "+reg1Color+" reg2 "+reg2Color);
            FirebaseCrashlytics.getInstance().setCustomKey("code_key","code "+deckCode);
            // With two regions there is one slice per region, coloured in entry order, and both
            // label blocks are shown. Example: 24 cards of region A and 16 of B give slices of 24
            // and 16, and the labels read "24 cards" and "16 cards".
            if (!region2.isEmpty()) {
                dataSet1.setColors(ContextCompat.getColor(getContext(),getResources().getIdentifier(reg1Color,"color", getContext().getPackageName())),ContextCompat.getColor(getContext(),getResources().getIdentifier(reg2Color,"color", getContext().getPackageName())));
                region1Image.setImageResource(getResources().getIdentifier(reg1Icon, "drawable", getContext().getPackageName()));
                region1Text.setText(getResources().getIdentifier(region1, "string", getContext().getPackageName()));
                region1Count.setText(reg1Count);
                region2Image.setImageResource(getResources().getIdentifier(reg2Icon, "drawable", getContext().getPackageName()));
                region2Text.setText(getResources().getIdentifier(region2, "string", getContext().getPackageName()));
                region2Count.setText(reg2Count);
                region1Image.setVisibility(View.VISIBLE);
                region1Text.setVisibility(View.VISIBLE);
                region1Count.setVisibility(View.VISIBLE);
                region2Image.setVisibility(View.VISIBLE);
                region2Text.setVisibility(View.VISIBLE);
                region2Count.setVisibility(View.VISIBLE);
                noregion.setVisibility(View.GONE);
                // Both branches set the same colours. From API 23 the ContextCompat lookup is
                // used; below that, the older Resources.getColor overload is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    region1Text.setTextColor(ContextCompat.getColor(getContext(), getResources().getIdentifier(reg1Color, "color", getContext().getPackageName())));
                    region2Text.setTextColor(ContextCompat.getColor(getContext(), getResources().getIdentifier(reg2Color, "color", getContext().getPackageName())));
                    region1Count.setTextColor(ContextCompat.getColor(getContext(), getResources().getIdentifier(reg1Color, "color", getContext().getPackageName())));
                    region2Count.setTextColor(ContextCompat.getColor(getContext(), getResources().getIdentifier(reg2Color, "color", getContext().getPackageName())));
                } else {
                    region1Text.setTextColor(getResources().getColor(getResources().getIdentifier(reg1Color, "color", getContext().getPackageName())));
                    region2Text.setTextColor(getResources().getColor(getResources().getIdentifier(reg2Color, "color", getContext().getPackageName())));
                    region1Count.setTextColor(getResources().getColor(getResources().getIdentifier(reg1Color, "color", getContext().getPackageName())));
                    region2Count.setTextColor(getResources().getColor(getResources().getIdentifier(reg2Color, "color", getContext().getPackageName())));
                }
            } else {
                dataSet1.setColors(ContextCompat.getColor(getContext(),getResources().getIdentifier(reg1Color,"color", getContext().getPackageName())));
                region1Image.setImageResource(getResources().getIdentifier(reg1Icon, "drawable", getContext().getPackageName()));
                region1Text.setText(getResources().getIdentifier(region1, "string", getContext().getPackageName()));
                region1Count.setText(reg1Count);
                region1Image.setVisibility(View.VISIBLE);
                region1Text.setVisibility(View.VISIBLE);
                region1Count.setVisibility(View.VISIBLE);
                noregion.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    region1Text.setTextColor(ContextCompat.getColor(getContext(), getResources().getIdentifier(reg1Color, "color", getContext().getPackageName())));
                    region1Count.setTextColor(ContextCompat.getColor(getContext(), getResources().getIdentifier(reg1Color, "color", getContext().getPackageName())));
                } else {
                    region1Text.setTextColor(getResources().getColor(getResources().getIdentifier(reg1Color, "color", getContext().getPackageName())));
                    region1Count.setTextColor(getResources().getColor(getResources().getIdentifier(reg1Color, "color", getContext().getPackageName())));
                }
            }
            dataSet1.setSliceSpace(2f);
            dataSet1.setDrawValues(false);
            pieChart.getLegend().setEnabled(false);
            pieChart.getDescription().setEnabled(false);
            pieChart.setDrawCenterText(false);
            // Values and entry labels are not drawn, so the slices show only proportions; the
            // counts appear in the region text views instead.
            pieChart.setDrawEntryLabels(false);
            pieChart.setRotationEnabled(false);
            pieChart.animateY(500, Easing.EaseInOutCubic);
            pieChart.invalidate();
        }
    }

    /**
     * Adds a slice only for rarities with at least one copy, and a colour for each in the same
     * order, so slice i is drawn with colour i. Example: 6 champion-rarity copies and 34 commons
     * give two slices, 6 and 34, coloured rarity_champion and rarity_common. With all four counts
     * at 0 the chart gets an empty data set and the no-rarities text is shown.
     */
    public void setPie2Chart(){
        List<PieEntry> pieEntries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if(countRarChamp>0) {
            pieEntries.add(new PieEntry(countRarChamp, "Champion"));
            colors.add(ContextCompat.getColor(getContext(), R.color.rarity_champion));
        }
        if(countRarEpic>0) {
            pieEntries.add(new PieEntry(countRarEpic, "Epic"));
            colors.add(ContextCompat.getColor(getContext(), R.color.rarity_epic));
        }
        if(countRarRare>0) {
            pieEntries.add(new PieEntry(countRarRare, "Rare"));
            colors.add(ContextCompat.getColor(getContext(), R.color.rarity_rare));
        }
        if(countRarCommon>0) {
            pieEntries.add(new PieEntry(countRarCommon, "Common"));
            colors.add(ContextCompat.getColor(getContext(), R.color.rarity_common));
        }
        if(countRarChamp==0 && countRarEpic==0 && countRarRare==0 && countRarCommon==0) {
            norarities.setVisibility(View.VISIBLE);
        }
        else{
            norarities.setVisibility(View.GONE);
        }


        PieDataSet dataSet3 = new PieDataSet(pieEntries,"Rarites count");
        PieData data3 = new PieData(dataSet3);
        Typeface font = ResourcesCompat.getFont(getContext(), R.font.montserrat);
        data3.setValueTypeface(font);
        pieChart2.setData(data3);
        pieChart2.setHoleColor(Color.TRANSPARENT);
        pieChart2.setDrawHoleEnabled(false);
        pieChart2.setTransparentCircleRadius(1f);
        dataSet3.setSliceSpace(2f);
        dataSet3.setDrawValues(true);
        pieChart2.getLegend().setEnabled(false);
        pieChart2.getDescription().setEnabled(false);
        pieChart2.setDrawCenterText(false);
        pieChart2.setRotationEnabled(false);
        dataSet3.setValueTextSize(15f);
        dataSet3.setValueLinePart1OffsetPercentage(95);
        dataSet3.setValueLinePart1Length(0.7f);
        dataSet3.setValueLinePart2Length(0.7f);
        dataSet3.setValueLineColor(Color.WHITE);
        dataSet3.setValueTypeface(font);
        dataSet3.setColors(colors);
        // Labels sit outside the slices, joined by white value lines, and the extra top and bottom
        // offsets leave room for them.
        dataSet3.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        data3.setValueFormatter(new MyValueFormatter());
        pieChart2.setExtraBottomOffset(5f);
        pieChart2.setExtraTopOffset(5f);
        pieChart2.animateY(500, Easing.EaseInOutCubic);
        pieChart2.invalidate();
    }

    /**
     * Redraws the mana curve from the twenty-six counters that refreshInfo fills. With no region1
     * the chart receives an empty data set, which clears the bars. Otherwise each of the 13 stacks
     * draws its region-one part in region1's colour and its region-two part in region2's colour.
     * With one region, only one colour is passed.
     */
    public void setBarChart(){
        String reg1Color = "region_txt_"+region1;
        String reg2Color = "region_txt_"+region2;
        if(!region1.isEmpty()) {
            List<BarEntry> barEntries = new ArrayList<>();
            barEntries.add(new BarEntry(0, new float[]{mana0r1, mana0r2}));
            barEntries.add(new BarEntry(1, new float[]{mana1r1, mana1r2}));
            barEntries.add(new BarEntry(2, new float[]{mana2r1, mana2r2}));
            barEntries.add(new BarEntry(3, new float[]{mana3r1, mana3r2}));
            barEntries.add(new BarEntry(4, new float[]{mana4r1, mana4r2}));
            barEntries.add(new BarEntry(5, new float[]{mana5r1, mana5r2}));
            barEntries.add(new BarEntry(6, new float[]{mana6r1, mana6r2}));
            barEntries.add(new BarEntry(7, new float[]{mana7r1, mana7r2}));
            barEntries.add(new BarEntry(8, new float[]{mana8r1, mana8r2}));
            barEntries.add(new BarEntry(9, new float[]{mana9r1, mana9r2}));
            barEntries.add(new BarEntry(10, new float[]{mana10r1, mana10r2}));
            barEntries.add(new BarEntry(11, new float[]{mana11r1, mana11r2}));
            barEntries.add(new BarEntry(12, new float[]{mana12r1, mana12r2}));
            Typeface font = ResourcesCompat.getFont(getContext(), R.font.montserrat);
            BarDataSet dataSet2 = new BarDataSet(barEntries, "Mana Curve");
            BarData data2 = new BarData(dataSet2);
            if (!region2.isEmpty()) {
                dataSet2.setColors(new int[]{ContextCompat.getColor(getContext(), getResources().getIdentifier(reg1Color, "color", getContext().getPackageName())), ContextCompat.getColor(getContext(), getResources().getIdentifier(reg2Color, "color", getContext().getPackageName()))});
            } else {
                dataSet2.setColors(new int[]{ContextCompat.getColor(getContext(), getResources().getIdentifier(reg1Color, "color", getContext().getPackageName()))});
            }
            data2.setValueTextColor(Color.WHITE);
            data2.setValueTypeface(font);
            data2.setValueFormatter(new MyValueFormatter());
            barChart.setData(data2);
            barChart.setFitBars(true);
            barChart.setDrawValueAboveBar(true);
            barChart.setDrawGridBackground(false);
            barChart.getDescription().setEnabled(false);
            barChart.getLegend().setEnabled(false);
            barChart.setTouchEnabled(false);
            YAxis yLeft = barChart.getAxisLeft();
            yLeft.setDrawLabels(false);
            yLeft.setDrawAxisLine(false);
            yLeft.setDrawGridLines(false);
            yLeft.setDrawZeroLine(false);
            barChart.getAxisLeft().setAxisMinimum(0);
            barChart.getAxisRight().setEnabled(false);
            barChart.getAxisLeft().setEnabled(false);
            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(12, false);
            xAxis.setTypeface(font);
            xAxis.setTextSize(14f);
            xAxis.setTextColor(Color.WHITE);
            xAxis.setAxisLineColor(Color.WHITE);
            xAxis.setAxisLineWidth(2f);
            barChart.setExtraBottomOffset(2);
            dataSet2.setValueTextSize(12f);
            dataSet2.setValueTypeface(font);
            barChart.animateY(500);
            barChart.invalidate();
        }
        else{
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            BarDataSet dataSet2 = new BarDataSet(barEntries, "Mana Curve");
            BarData data2 = new BarData(dataSet2);
            barChart.setData(data2);
            barChart.invalidate();
        }
    }

    /**
     * Rebuilds every derived value from mDeckList in one pass and then updates the views, so call
     * it after any change to the list. All counters, regions and champion slots are zeroed first
     * so that repeated calls do not add up. deckToCode runs last so that the champion slots and
     * the deck code match the recount.
     */
    public void refreshInfo() {

        countCards = 0;
        countChamps = 0;
        countFollowers = 0;
        countSpells = 0;
        countReg1 = 0;
        countReg2 = 0;
        region1 = "";
        region2 = "";

        mana0r1=0;
        mana1r1=0;
        mana2r1=0;
        mana3r1=0;
        mana4r1=0;
        mana5r1=0;
        mana6r1=0;
        mana7r1=0;
        mana8r1=0;
        mana9r1=0;
        mana10r1=0;
        mana11r1=0;
        mana12r1=0;

        mana0r2=0;
        mana1r2=0;
        mana2r2=0;
        mana3r2=0;
        mana4r2=0;
        mana5r2=0;
        mana6r2=0;
        mana7r2=0;
        mana8r2=0;
        mana9r2=0;
        mana10r2=0;
        mana11r2=0;
        mana12r2=0;

        countRarChamp=0;
        countRarEpic=0;
        countRarRare=0;
        countRarCommon=0;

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
        championsCount=0;

        if(!mDeckList.isEmpty()){
            // region1 is the first card's region, and region2 is the first region that differs
            // from it. A card of any third region adds to the type and rarity totals but to
            // neither region count nor the mana curve. Example: entries of regions A, A, B and C
            // give region1 A and region2 B, and the C cards fall through both region checks.
            boolean reg = false;
            for (int i = 0; i < mDeckList.size(); i++) {
                int count = mDeckList.get(i).getCount();
                mDeckList.get(i).getCost();
                if (!reg) {
                    region1 = mDeckList.get(i).getReg();
                    reg = true;
                }
                if (!mDeckList.get(i).getReg().equals(region1) && region2.isEmpty()) {
                    region2 = mDeckList.get(i).getReg();
                }
                if (region1.equals(region2)) {
                    region2 = "";
                }
                // The supertype check comes first, so a champion is counted only as a champion and
                // not also as a follower. Cards whose type is neither Unit nor Spell are left out
                // of countCards as well.
                if (mDeckList.get(i).getStype().equals("Champion")) {
                    countChamps = countChamps + count;
                    countCards = countCards + count;
                } else if (mDeckList.get(i).getType().equals("Unit")) {
                    countFollowers = countFollowers + count;
                    countCards = countCards + count;
                } else if (mDeckList.get(i).getType().equals("Spell")) {
                    countSpells = countSpells + count;
                    countCards = countCards + count;
                }
                if (mDeckList.get(i).getReg().equals(region1)) {
                    countReg1 = countReg1 + count;
                } else if (mDeckList.get(i).getReg().equals(region2)) {
                    countReg2 = countReg2 + count;
                }

                // Costs are matched as text from "0" to "12". A card with any other cost string is
                // counted in the totals but adds to no bar. Example: two copies of a region-one
                // card with cost "3" add 2 to mana3r1.
                if (mDeckList.get(i).getReg().equals(region1)) {
                    switch (mDeckList.get(i).getCost()) {
                        case "0":
                            mana0r1 = mana0r1 + count;
                            break;
                        case "1":
                            mana1r1 = mana1r1 + count;
                            break;
                        case "2":
                            mana2r1 = mana2r1 + count;
                            break;
                        case "3":
                            mana3r1 = mana3r1 + count;
                            break;
                        case "4":
                            mana4r1 = mana4r1 + count;
                            break;
                        case "5":
                            mana5r1 = mana5r1 + count;
                            break;
                        case "6":
                            mana6r1 = mana6r1 + count;
                            break;
                        case "7":
                            mana7r1 = mana7r1 + count;
                            break;
                        case "8":
                            mana8r1 = mana8r1 + count;
                            break;
                        case "9":
                            mana9r1 = mana9r1 + count;
                            break;
                        case "10":
                            mana10r1 = mana10r1 + count;
                            break;
                        case "11":
                            mana11r1 = mana11r1 + count;
                            break;
                        case "12":
                            mana12r1 = mana12r1 + count;
                            break;
                    }
                } else if (mDeckList.get(i).getReg().equals(region2)) {
                    switch (mDeckList.get(i).getCost()) {
                        case "0":
                            mana0r2 = mana0r2 + count;
                            break;
                        case "1":
                            mana1r2 = mana1r2 + count;
                            break;
                        case "2":
                            mana2r2 = mana2r2 + count;
                            break;
                        case "3":
                            mana3r2 = mana3r2 + count;
                            break;
                        case "4":
                            mana4r2 = mana4r2 + count;
                            break;
                        case "5":
                            mana5r2 = mana5r2 + count;
                            break;
                        case "6":
                            mana6r2 = mana6r2 + count;
                            break;
                        case "7":
                            mana7r2 = mana7r2 + count;
                            break;
                        case "8":
                            mana8r2 = mana8r2 + count;
                            break;
                        case "9":
                            mana9r2 = mana9r2 + count;
                            break;
                        case "10":
                            mana10r2 = mana10r2 + count;
                            break;
                        case "11":
                            mana11r2 = mana11r2 + count;
                            break;
                        case "12":
                            mana12r2 = mana12r2 + count;
                            break;
                    }
                }

                // Only the four listed rarity names are counted; any other value is left out of
                // the rarity pie.
                switch (mDeckList.get(i).getRarity()){
                    case "Champion":
                        countRarChamp = countRarChamp + count;
                        break;
                    case "Epic":
                        countRarEpic = countRarEpic + count;
                        break;
                    case "Rare":
                        countRarRare = countRarRare + count;
                        break;
                    case "Common":
                        countRarCommon = countRarCommon + count;
                        break;
                }
            }
            // The counts are shown against limits of six champions and forty cards, for example
            // "4/6" and "38/40". Nothing here stops a deck from exceeding them.
            String championslimit = countChamps + "/6";
            String cardslimit = countCards + "/40";
            champCount.setText(championslimit);
            followersCount.setText(String.valueOf(countFollowers));
            spellsCount.setText(String.valueOf(countSpells));
            cardsCount.setText(cardslimit);
        }
        else{
            region1 = "";
            region2 = "";
            // With no cards, every counter is still 0 from the reset above, so the labels read
            // "0/6" and "0/40".
            String championslimit = countChamps + "/6";
            String cardslimit = countCards + "/40";
            champCount.setText(championslimit);
            followersCount.setText(String.valueOf(countFollowers));
            spellsCount.setText(String.valueOf(countSpells));
            cardsCount.setText(cardslimit);
        }
        // Writing the name back also fires the TextWatcher, which stores the same text in
        // deckName.
        editText.setText(deckName);

        // The charts read the counters computed above, so they must be drawn after the loop.
        setPieChart();

        //pie chart 2
        setPie2Chart();

        //bar chart

        setBarChart();

        // Re-encoding also refills the champion slots that were cleared at the start of this
        // method.
        deckToCode();
    }

    /**
     * Performs the same reset and counting as refreshInfo for totals, regions and champion slots,
     * then re-encodes through deckToCode. It leaves the mana and rarity counters, the charts and
     * the labels alone. It runs just before state is written to the view model.
     */
    public void refreshData(){
        countCards = 0;
        countChamps = 0;
        countFollowers = 0;
        countSpells = 0;
        countReg1 = 0;
        countReg2 = 0;
        region1 = "";
        region2 = "";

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
        championsCount=0;

        if (!mDeckList.isEmpty()) {
            boolean reg = false;
            for (int i = 0; i < mDeckList.size(); i++) {
                int count = mDeckList.get(i).getCount();
                mDeckList.get(i).getCost();
                if (!reg) {
                    region1 = mDeckList.get(i).getReg();
                    reg = true;
                }
                // Here region2 is replaced by each card whose region differs from region1, so it
                // ends as the last such region in list order. For decks with at most two regions
                // the result equals refreshInfo's.
                if (!mDeckList.get(i).getReg().equals(region1)) {
                    region2 = mDeckList.get(i).getReg();
                }
                if (region1.equals(region2)) {
                    region2 = "";
                }
                if (mDeckList.get(i).getStype().equals("Champion")) {
                    countChamps = countChamps + count;
                    countCards = countCards + count;
                } else if (mDeckList.get(i).getType().equals("Unit")) {
                    countFollowers = countFollowers + count;
                    countCards = countCards + count;
                } else if (mDeckList.get(i).getType().equals("Spell")) {
                    countSpells = countSpells + count;
                    countCards = countCards + count;
                }
                if (mDeckList.get(i).getReg().equals(region1)) {
                    countReg1 = countReg1 + count;
                } else if (mDeckList.get(i).getReg().equals(region2)) {
                    countReg2 = countReg2 + count;
                }
            }
        }
        else{
            region1 = "";
            region2 = "";
        }
        deckToCode();
    }

    /**
     * Encodes mDeckList into deckCode and fills the champion slots. It expects callers to have
     * reset championsCount and the slots, which refreshInfo and refreshData do. For an empty list
     * only the placeholder text is shown, and deckCode keeps its previous value.
     */
    public void deckToCode(){
        if(!mDeckList.isEmpty()){
            ArrayList<CardCodeAndCount> codedeck = new ArrayList<>();
            for(int i = 0; i < mDeckList.size(); i++){
                String cardCode = mDeckList.get(i).getCardCode();
                int count = mDeckList.get(i).getCount();
                codedeck.add(new CardCodeAndCount(cardCode,count));
            }
            // getCodeFromDeck signals a list it cannot encode with IllegalArgumentException. The
            // toast is then shown, and neither the code nor the champion slots are updated.
            try {
                deckCode = LoRDeckEncoder.getCodeFromDeck(codedeck);
                viewModel.setDeckcode(deckCode);
                mDeckCode.setText(deckCode);

                // codedeck is built from mDeckList in the same order, so the inner search finds
                // each card's own entry. Champions fill slots in list order up to six, and the
                // first one's card code also goes into row 6. A non-champion met before any
                // champion re-clears the slots. Example: entries follower F x3, champion C1 x2 and
                // champion C2 x1 give slot 0 = C1, "2", slot 1 = C2, "1", and row 6 holding C1's
                // code.
                for(int i = 0; i < mDeckList.size(); i++){
                    for(int j = 0; j < codedeck.size(); j++){
                        if(mDeckList.get(i).getCardCode().equals(codedeck.get(j).cardCode)){
                            if(mDeckList.get(i).getStype().equals("Champion") && championsCount<6){
                                champions[championsCount][0] = mDeckList.get(i).getName();
                                champions[championsCount][1] = String.valueOf(mDeckList.get(i).getCount());
                                if(championsCount==0){
                                    championCardCode = mDeckList.get(i).getCardCode();
                                    champions[6][0] = championCardCode;
                                }
                                Log.d("Test","champy "+mDeckList.get(i).getName());
                                Log.d("Test","champy "+champions[championsCount][0]);
                                championsCount++;
                                viewModel.setChamps(champions);
                            }
                            else if(championsCount==0){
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
                                viewModel.setChamps(champions);
                                break;
                            }
                            break;
                        }
                    }
                }
            }catch(IllegalArgumentException e){
                Toast.makeText(getContext(),"Something went wrong...",Toast.LENGTH_SHORT).show();
            }
        }
        else{
            mDeckCode.setText(getResources().getString(R.string.deckcodeempty));
        }
    }

    /**
     * Rebuilds mExampleList from the catalogue and mDeckList from the given code, then runs
     * refreshInfo. Both lists are emptied before decoding, so an undecodable code leaves them
     * empty. In that case the exception is caught silently and refreshInfo is not called here. An
     * empty code also just leaves both lists empty.
     */
    public void codeToDeck(String deckCode) {
        mDeckList.clear();
        mExampleList.clear();
        if (!deckCode.isEmpty()) {
            try {
                List<CardCodeAndCount> decklist = LoRDeckEncoder.getDeckFromCode(deckCode);
                try {
                    JSONArray obj = new JSONArray(loadJSONFromAsset());
                    for (int i = 0; i < obj.length(); i++) {
                        ArrayList<String> tempRef = new ArrayList<String>();
                        ArrayList<String> tempSubRef = new ArrayList<String>();
                        JSONObject innerObject = obj.getJSONObject(i);
                        String attack = innerObject.getString("attack");
                        String cardCode = innerObject.getString("cardCode");
                        String cost = innerObject.getString("cost");
                        String descriptionRaw = innerObject.getString("descriptionRaw");
                        String health = innerObject.getString("health");
                        JSONArray subArr = innerObject.getJSONArray("assets");
                        JSONObject ref = subArr.getJSONObject(0);
                        String gameAbsolutePath = ref.getString("gameAbsolutePath");
                        String levelupDescriptionRaw = innerObject.getString("levelupDescriptionRaw");
                        String name = innerObject.getString("name");
                        String rarityRef = innerObject.getString("rarityRef");
                        String regionRef = innerObject.getString("regionRef");
                        String supertype = innerObject.getString("supertype");
                        String flavorText = innerObject.getString("flavorText");
                        String type = innerObject.getString("type");
                        String collectible = innerObject.getString("collectible");
                        JSONArray asociatedArray = innerObject.getJSONArray("associatedCardRefs");
                        for(int j = 0; j < asociatedArray.length(); j++){
                            String assocCard = asociatedArray.getString(j);
                            tempRef.add(assocCard);
                        }
                        JSONArray keywordArray = innerObject.getJSONArray("keywordRefs");
                        for(int j = 0; j < keywordArray.length(); j++){
                            String keyword = keywordArray.getString(j);
                            tempSubRef.add(keyword);
                        }
                        String asociated[] = new String[tempRef.size()];
                        String keyword[] = new String[tempSubRef.size()];
                        asociated = tempRef.toArray(asociated);
                        keyword = tempSubRef.toArray(keyword);
                        if(collectible.equals("true")) {
                            mExampleList.add(new CardDeck(asociated, null, attack, cardCode, cost, descriptionRaw, health, gameAbsolutePath, keyword, levelupDescriptionRaw, name, rarityRef, regionRef, supertype, flavorText, type,0));
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
                }

                // Same matching as the import button: mDeckList follows catalogue order, and each
                // matched catalogue entry gets its copy count. Champion slots are filled here too,
                // but refreshInfo below clears them and refills them through deckToCode.
                for (int i = 0; i < mExampleList.size(); i++) {
                    for (int j = 0; j < decklist.size(); j++) {
                        if (mExampleList.get(i).getCardCode().equals(decklist.get(j).cardCode)) {
                            int count = decklist.get(j).count;
                            mDeckList.add(new CardDeck(mExampleList.get(i).getAssocCard(), null, mExampleList.get(i).getAtk(), mExampleList.get(i).getCardCode(), mExampleList.get(i).getCost(), mExampleList.get(i).getDesc(), mExampleList.get(i).getHp(), mExampleList.get(i).getImage(), mExampleList.get(i).getKey(), mExampleList.get(i).getLvldesc(), mExampleList.get(i).getName(), mExampleList.get(i).getRarity(), mExampleList.get(i).getReg(), mExampleList.get(i).getStype(), mExampleList.get(i).getText(), mExampleList.get(i).getType(), count));
                            mExampleList.get(i).setCount(count);
                            if(mExampleList.get(i).getStype().equals("Champion") && championsCount<6){
                                champions[championsCount][0] = mExampleList.get(i).getName();
                                champions[championsCount][1] = String.valueOf(mExampleList.get(i).getCount());
                                if(championsCount==0){
                                    championCardCode = mExampleList.get(i).getCardCode();
                                    champions[6][0] = championCardCode;
                                }
                                Log.d("Test","champy "+mExampleList.get(i).getName());
                                Log.d("Test","champy "+champions[championsCount][0]);
                                championsCount++;
                                viewModel.setChamps(champions);
                            }
                            else if(championsCount==0){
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
                                viewModel.setChamps(champions);
                                break;
                            }
                            break;
                        }
                    }
                }
                refreshInfo();
            } catch (IllegalArgumentException e) {

            }
        }
    }

    /**
     * Reads the whole bundled card catalogue as one UTF-8 string. The buffer is sized from
     * available() and filled by a single read call. On IOException a toast is shown and null is
     * returned to the caller.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("sets_patch_1.12.0.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
            return null;
        }
        return json;
    }

    /**
     * Runs its work before super.onResume, after the observers have delivered the view model's
     * values. The stored code is decoded only on the first resume, and only when one exists. Each
     * resume then shows or hides the hand list depending on whether the deck has cards, and
     * redraws everything through refreshInfo.
     */
    @Override
    public void onResume() {
        Log.d("Test","resumek");
        if(!deckCode.isEmpty() && firstTime){
            Log.d("Test","dekodowanie");
            codeToDeck(deckCode);
            firstTime = false;
        }
        if(mDeckList.isEmpty()){
            mRecyclerView.setVisibility(View.GONE);
        }
        else{
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        refreshInfo();
        super.onResume();
    }

    /**
     * Recounts and re-encodes, then writes the same fields as the save button back to the view
     * model. Leaving the screen, including through the delete dialog's back action, therefore
     * keeps the current deck. mDeckList and mExampleList are passed as list objects, not as copies
     * made here.
     */
    @Override
    public void onPause() {
        Log.d("Test","pauzujemy - "+countChamps);
        refreshData();

        viewModel.setDeckList(mDeckList);
        viewModel.setCountAll(countCards);
        viewModel.setCountChamp(countChamps);
        viewModel.setCountFollowers(countFollowers);
        viewModel.setCountSpells(countSpells);
        viewModel.setDeckName(deckName);
        viewModel.setRegionOne(region1);
        viewModel.setRegionTwo(region2);
        viewModel.setDeckcode(deckCode);
        viewModel.setExampleList(mExampleList);
        viewModel.setChamps(champions);

        super.onPause();
    }
}
