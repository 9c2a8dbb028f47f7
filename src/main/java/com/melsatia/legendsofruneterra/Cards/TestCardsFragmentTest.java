/*
 * Loads every card from a JSON file bundled in the app's assets into Card objects and shows them
 * in a three-column grid, with a label giving how many cards are visible. onCreateView parses the
 * file and hands the list to TestExampleCardsAdapterTest. The options menu connects a SearchView
 * to the adapter's text filter and a filter item to a dialog. The dialog's checkboxes and spinners
 * write into shared fields that persist between openings; on OK they are flattened into one
 * delimited string for the adapter's dialog filter. quantity() refreshes the count label after
 * each filter; night mode is applied from shared preferences when the view is created.
 */
package com.melsatia.legendsofruneterra.Cards;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatia.legendsofruneterra.R;
import com.google.firebase.database.DatabaseReference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestCardsFragmentTest extends Fragment {

    private static final String TAG = "Testowy";
    /**
     * Assigned in onCreateView before checkNightModeActivated runs, which reads it, so that order
     * of calls must be kept.
     */
    SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file and the key under which the night-mode flag is stored as a
     * boolean.
     */
    public static final String MyPREFERENCES = "nightModePrefs";
    public static final String KEY_ISNIGHTMODE = "isNightMode";

    // klucze pól karty w pliku JSON
    private static final String kAttack = "attack";
    private static final String kCardCode = "cardCode";
    private static final String kCost = "cost";
    private static final String kDescriptionRaw = "descriptionRaw";
    private static final String kHealth = "health";
    private static final String kLevelupDescriptionRaw = "levelupDescriptionRaw";
    private static final String kName = "name";
    private static final String kRarityRef = "rarityRef";
    private static final String kRegionRef = "regionRef";
    private static final String kSubtype = "subtype";
    private static final String kFlavorText = "flavorText";
    private static final String kType = "type";

    private RecyclerView mRecyclerView;
    /**
     * Stays null until the whole JSON load succeeds, which is why every later use checks it for
     * null first.
     */
    private TestExampleCardsAdapterTest adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds every parsed card in file order; the adapter is built from this list once the loop has
     * finished.
     */
    private ArrayList<Card> mExampleList;
    private ProgressBar progressBar;
    private DatabaseReference mDatabase;

    private SwitchCompat myswitch;
    private TextView quantity;
    private DrawerLayout mDrawerlayout;
    private ActionBarDrawerToggle mToggle;

    /**
     * Last card count shown in the label; it is read back from the adapter's item count each time
     * the label is refreshed.
     */
    int count = 0;
    /**
     * Checkbox state for the eight regions, indexed 0 demacia, 1 ionia, 2 piltoverzaun, 3
     * freljord, 4 noxus, 5 shadowisles, 6 bilgewater, 7 targon; the dialog restores its checkboxes
     * from this array.
     */
    boolean[] regions = new boolean[8];
    String[] regions_name = new String[8];
    /**
     * One flag per cost checkbox (eight of them), while cost_name has one slot per cost value 0 to
     * 12, because the last checkbox stands for every cost from 7 to 12.
     */
    boolean[] cost = new boolean[8];
    String[] cost_name = new String[13];
    /**
     * spinner holds the JSON token picked in the type, keyword and rarity spinners; spinnerPos
     * holds their positions so the dialog can reselect them.
     */
    String[] spinner = new String[3];
    int[] spinnerPos = new int[3];

    /**
     * Jagged table whose rows are allocated in onCreateView: row 0 has the 8 region tokens, row 1
     * the 13 cost tokens, row 2 the 3 spinner tokens. A null slot means that option is not
     * selected.
     */
    String[][] values = new String[3][];
    /**
     * Filter string built from values, sort and sortType when OK is pressed, then passed to the
     * adapter's dialog filter.
     */
    String values_filter = "";

    /**
     * sort is the position chosen in the sort spinner; sortType is the sort direction, 0 for the
     * up icon and 1 for the down icon.
     */
    int sort = 0;
    int sortType = 0;


    /**
     * Shared by all eight region checkboxes. It picks the slot from the view id, so each checkbox
     * must write to the same index used when the dialog restores it. Checking stores the region's
     * token in both regions_name and values[0]; unchecking stores null. An id not listed here is
     * ignored. The cast assumes the view is a CompoundButton.
     */
    public  View.OnClickListener onClickRegion = new View.OnClickListener() {
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.checkBox_bilgewater:
                    if (((CompoundButton) v).isChecked()) {
                        regions_name[6] = "bilgewater";
                        values[0][6] = regions_name[6];
                        regions[6] = true;
                    } else {
                        regions_name[6] = null;
                        values[0][6] = regions_name[6];
                        regions[6] = false;
                    }
                    break;
                case R.id.checkBox_demacia:
                    if (((CompoundButton) v).isChecked()) {
                        regions_name[0] = "demacia";
                        values[0][0] = regions_name[0];
                        regions[0] = true;
                    } else {
                        regions_name[0] = null;
                        values[0][0] = regions_name[0];
                        regions[0] = false;
                    }
                    break;
                case R.id.checkBox_freljord:
                    if (((CompoundButton) v).isChecked()) {
                        regions_name[3] = "freljord";
                        values[0][3] = regions_name[3];
                        regions[3] = true;
                    } else {
                        regions_name[3] = null;
                        values[0][3] = regions_name[3];
                        regions[3] = false;
                    }
                    break;
                case R.id.checkBox_ionia:
                    if (((CompoundButton) v).isChecked()) {
                        regions_name[1] = "ionia";
                        values[0][1] = regions_name[1];
                        regions[1] = true;
                    } else {
                        regions_name[1] = null;
                        values[0][1] = regions_name[1];
                        regions[1] = false;
                    }
                    break;
                case R.id.checkBox_noxus:
                    if (((CompoundButton) v).isChecked()) {
                        regions_name[4] = "noxus";
                        values[0][4] = regions_name[4];
                        regions[4] = true;
                    } else {
                        regions_name[4] = null;
                        values[0][4] = regions_name[4];
                        regions[4] = false;
                    }
                    break;
                case R.id.checkBox_piltover:
                    if (((CompoundButton) v).isChecked()) {
                        regions_name[2] = "piltoverzaun";
                        values[0][2] = regions_name[2];
                        regions[2] = true;
                    } else {
                        regions_name[2] = null;
                        values[0][2] = regions_name[2];
                        regions[2] = false;
                    }
                    break;
                case R.id.checkBox_shadow:
                    if (((CompoundButton) v).isChecked()) {
                        regions_name[5] = "shadowisles";
                        values[0][5] = regions_name[5];
                        regions[5] = true;
                    } else {
                        regions_name[5] = null;
                        values[0][5] = regions_name[5];
                        regions[5] = false;
                    }
                    break;
                case R.id.checkBox_targon:
                    if (((CompoundButton) v).isChecked()) {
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
     * Shared by the eight cost checkboxes. Checkboxes 0 to 6 each fill one slot. Checkbox 7 fills
     * slots 7 to 12 together, so a filter with only it ticked puts "7" through "12" in values[1]
     * and leaves slots 0 to 6 null.
     */
    public  View.OnClickListener onClickCost = new View.OnClickListener() {
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.checkBox_0:
                    if (((CompoundButton) v).isChecked()) {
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
                    if (((CompoundButton) v).isChecked()) {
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
                    if (((CompoundButton) v).isChecked()) {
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
                    if (((CompoundButton) v).isChecked()) {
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
                    if (((CompoundButton) v).isChecked()) {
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
                    if (((CompoundButton) v).isChecked()) {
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
                    if (((CompoundButton) v).isChecked()) {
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
                    if (((CompoundButton) v).isChecked()) {
                        // These six slots are written together and cleared together below, so the
                        // seven-plus option always selects the whole range 7 to 12 or none of it.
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



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view_other is inflated here only so the night-mode switch can be found; it is not the
        // view this method returns.
        final View view = inflater.inflate(R.layout.fragment_cards, container, false);
        final View view_other = inflater.inflate(R.layout.fragment_other, container, false);

        //zmiana toolbara
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        //przycisk trybu nocnego
        myswitch = view_other.findViewById(R.id.myswitch);

        checkNightModeActivated();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The rows are allocated here, before any dialog listener can write into them; the
        // listeners are attached only when the filter dialog opens. Each new view starts with
        // empty rows.
        values[0] = new String[8]; //region
        values[1] = new String[13]; //cost
        values[2] = new String[3]; //spinner

        Arrays.fill(regions, false);
        Arrays.fill(cost, false);
        Arrays.fill(spinner, "");

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager = new GridLayoutManager(getContext(), 3);

        // Setting the pool limit for view type 0 to zero means holders that scroll out of sight
        // are discarded instead of reused.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        mRecyclerView.setLayoutManager(mLayoutManager);

        progressBar = view.findViewById(R.id.progressBar);
        quantity = view.findViewById(R.id.cards);
        // Shows 0 at first; the label is set again once parsing ends, still inside this call,
        // because the asset is read on the main thread.
        String quantity_string = String.format(getResources().getString(R.string.cards), count);
        quantity.setText(quantity_string);

        mExampleList = new ArrayList<>();

        try {
            // getString throws JSONException when a key is missing, and that ends the whole loop.
            // Because the adapter is only built after the loop, one bad card leaves the grid
            // empty. For example, if the fifth card has no "flavorText", no card is shown and the
            // error toast appears. Android's getString turns numeric values such as attack or cost
            // into strings.
            JSONArray array = new JSONArray(loadJSONFromAsset());
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String attack = jsonObject.getString(kAttack);
                String cardCode = jsonObject.getString(kCardCode);
                String cost = jsonObject.getString(kCost);
                String descriptionRaw = jsonObject.getString(kDescriptionRaw);
                String health = jsonObject.getString(kHealth);
                JSONArray assetsArray = jsonObject.getJSONArray("assets");
                // The image path comes from the first element of "assets"; an empty array throws
                // JSONException and ends the load in the same way.
                JSONObject asset = assetsArray.getJSONObject(0);
                String imageUrl = asset.getString("gameAbsolutePath");
                String levelupDescriptionRaw = jsonObject.getString(kLevelupDescriptionRaw);
                String name = jsonObject.getString(kName);
                String rarityRef = jsonObject.getString(kRarityRef);
                String regionRef = jsonObject.getString(kRegionRef);
                String subtype = jsonObject.getString(kSubtype);
                String flavorText = jsonObject.getString(kFlavorText);
                String type = jsonObject.getString(kType);
                ArrayList<String> associatedCardRefsList = new ArrayList<String>();
                JSONArray associatedCardRefsArray = jsonObject.getJSONArray("associatedCardRefs");
                for (int x =0; x < associatedCardRefsArray.length(); x++) {
                    associatedCardRefsList.add(associatedCardRefsArray.getString(x));
                }
                ArrayList<String> keywordRefsList = new ArrayList<String>();
                JSONArray keywordRefsArray = jsonObject.getJSONArray("keywordRefs");
                for (int x =0; x < keywordRefsArray.length(); x++) {
                    keywordRefsList.add(keywordRefsArray.getString(x));
                }
                // The target arrays are sized exactly, so toArray fills and returns these same
                // arrays.
                String[] associatedCardRefs = new String[associatedCardRefsList.size()];
                String[] keywordRefs = new String[keywordRefsList.size()];
                associatedCardRefs = associatedCardRefsList.toArray(associatedCardRefs);
                keywordRefs = keywordRefsList.toArray(keywordRefs);

                mExampleList.add(new Card(associatedCardRefs,attack,cardCode,cost,descriptionRaw,health, imageUrl,keywordRefs,levelupDescriptionRaw,name,rarityRef,regionRef,subtype,flavorText,type));
            }
            // The adapter replaces the progress bar, and count is taken from the adapter's item
            // count instead of the list's size.
            adapter = new TestExampleCardsAdapterTest(mExampleList, getContext());
            mRecyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.INVISIBLE);
            if (adapter != null) {
                count = adapter.getItemCount();
            }
            // getResources needs an attached fragment, hence the check before the label is
            // updated.
            if (getActivity() != null && isAdded()) {
                String quantity_string_async = String.format(getResources().getString(R.string.cards), count);
                quantity.setText(quantity_string_async);
            }
        } catch (JSONException e) {
            Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);
        }
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * Reads the whole asset in one go into a buffer sized by available() and decodes it as UTF-8.
     * On IOException it shows the error toast, hides the progress bar and returns null.
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = requireActivity().getAssets().open("sets_patch_1.12.0.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {

            Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();

            progressBar.setVisibility(View.INVISIBLE);

            return null;
        }
        return json;
    }

    /**
     * Missing or false preference means day mode. AppCompatDelegate.setDefaultNightMode applies to
     * the whole app, not only this fragment, and the switch is set to match the stored flag.
     */
    private void checkNightModeActivated(){
        if(sharedPreferences.getBoolean(KEY_ISNIGHTMODE,false)){
            myswitch.setChecked(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            myswitch.setChecked(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The action_search2 item's action view must be an androidx SearchView for the cast below
        // to hold.
        super.onCreateOptionsMenu(menu,inflater);
        inflater.inflate(R.menu.main_menu,menu);

        MenuItem item = menu.findItem(R.id.action_search2);
        final SearchView searchView = (SearchView)item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting only drops focus and refreshes the count, because filtering already
            // happened as the text changed; returning false leaves the default submit handling to
            // SearchView.
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();

                quantity(quantity);

                return false;
            }

            // Every keystroke passes the full current text to the adapter's filter, which decides
            // what matches; an empty string is passed through unchanged.
            public boolean onQueryTextChange(String newText) {
                    if(adapter!=null){
                        adapter.getFilter().filter(newText);
                    }


                    Log.d(TAG,"Poszlo");

                quantity(quantity);
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item is handled here; every other item goes to the superclass.
        if(item.getItemId() == R.id.filter){
            // The dialog and all its widgets are built anew on every opening, so the fields above
            // are what carry the selections from one opening to the next.
            AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.filtering_dialog, null);
            dialog.setView(dialogLayout);
            final Spinner spinner1 = dialogLayout.findViewById(R.id.spinner1);
            final Spinner spinner2 = dialogLayout.findViewById(R.id.spinner2);
            final Spinner spinner3 = dialogLayout.findViewById(R.id.spinner3);
            final Spinner spinnersort = dialogLayout.findViewById(R.id.spinner4);
            final ImageView imagesort = dialogLayout.findViewById(R.id.sortimage);
            // Each display array is paired with a *_json array of the same order, which the
            // listeners below index by spinner position, so every pair must have the same length
            // and order.
            ArrayAdapter<CharSequence> types_adapter = ArrayAdapter.createFromResource(getContext(),
                    R.array.types_array, R.layout.spinner_item);
            types_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ArrayAdapter<CharSequence> keywords_adapter = ArrayAdapter.createFromResource(getContext(),
                    R.array.keywords_array, R.layout.spinner_item);
            keywords_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ArrayAdapter<CharSequence> rarities_adapter = ArrayAdapter.createFromResource(getContext(),
                    R.array.rarities_array, R.layout.spinner_item);
            rarities_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ArrayAdapter<CharSequence> sort_adapter = ArrayAdapter.createFromResource(getContext(),
                    R.array.sort_array, R.layout.spinner_item);
            sort_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner1.setAdapter(types_adapter);
            spinner2.setAdapter(keywords_adapter);
            spinner3.setAdapter(rarities_adapter);
            spinnersort.setAdapter(sort_adapter);
            final CheckBox cb_demacia = dialogLayout.findViewById(R.id.checkBox_demacia);
            final CheckBox cb_ionia = dialogLayout.findViewById(R.id.checkBox_ionia);
            final CheckBox cb_piltover = dialogLayout.findViewById(R.id.checkBox_piltover);
            final CheckBox cb_freljord = dialogLayout.findViewById(R.id.checkBox_freljord);
            final CheckBox cb_noxus = dialogLayout.findViewById(R.id.checkBox_noxus);
            final CheckBox cb_shadow = dialogLayout.findViewById(R.id.checkBox_shadow);
            final CheckBox cb_bilgewater = dialogLayout.findViewById(R.id.checkBox_bilgewater);
            final CheckBox cb_targon = dialogLayout.findViewById(R.id.checkBox_targon);

            // Checkboxes are restored from the fields before their listeners are attached; the
            // indices here must match the slots used in onClickRegion.
            cb_demacia.setChecked(regions[0]);
            cb_ionia.setChecked(regions[1]);
            cb_piltover.setChecked(regions[2]);
            cb_freljord.setChecked(regions[3]);
            cb_noxus.setChecked(regions[4]);
            cb_shadow.setChecked(regions[5]);
            cb_bilgewater.setChecked(regions[6]);
            cb_targon.setChecked(regions[7]);

            // These are click listeners, not checked-change listeners, so the programmatic
            // setChecked calls in close and reset do not reach them; that is why those handlers
            // clear the arrays themselves.
            cb_demacia.setOnClickListener(onClickRegion);
            cb_ionia.setOnClickListener(onClickRegion);
            cb_piltover.setOnClickListener(onClickRegion);
            cb_freljord.setOnClickListener(onClickRegion);
            cb_noxus.setOnClickListener(onClickRegion);
            cb_shadow.setOnClickListener(onClickRegion);
            cb_bilgewater.setOnClickListener(onClickRegion);
            cb_targon.setOnClickListener(onClickRegion);


            final CheckBox cost_0 = dialogLayout.findViewById(R.id.checkBox_0);
            final CheckBox cost_1 = dialogLayout.findViewById(R.id.checkBox_1);
            final CheckBox cost_2 = dialogLayout.findViewById(R.id.checkBox_2);
            final CheckBox cost_3 = dialogLayout.findViewById(R.id.checkBox_3);
            final CheckBox cost_4 = dialogLayout.findViewById(R.id.checkBox_4);
            final CheckBox cost_5 = dialogLayout.findViewById(R.id.checkBox_5);
            final CheckBox cost_6 = dialogLayout.findViewById(R.id.checkBox_6);
            final CheckBox cost_7 = dialogLayout.findViewById(R.id.checkBox_7);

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

            // Positions default to 0, so a spinner that has never been changed opens on its first
            // entry.
            spinner1.setSelection(spinnerPos[0]);
            spinner2.setSelection(spinnerPos[1]);
            spinner3.setSelection(spinnerPos[2]);
            spinnersort.setSelection(sort);

            // The icon reflects the stored direction: up for 0, down for 1.
            if(sortType == 0)
                imagesort.setImageResource(R.drawable.ic_sort_amount_up_solid);
            else
                imagesort.setImageResource(R.drawable.ic_sort_amount_down_solid);

            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Translates the visible position into the token used in the filter string;
                    // for example, position 2 stores types_array_json[2]. values[2] is written
                    // only by these listeners.
                    String[] types = getResources().getStringArray(R.array.types_array_json);
                    spinner[0] = types[pos];
                    values[2][0] = spinner[0];
                    spinnerPos[0] = pos;
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    String[] keywords = getResources().getStringArray(R.array.keywords_array_json);
                    spinner[1] = keywords[pos];
                    values[2][1] = spinner[1];
                    spinnerPos[1] = pos;
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    String[] rarities = getResources().getStringArray(R.array.rarities_array_json);
                    spinner[2] = rarities[pos];
                    values[2][2] = spinner[2];
                    spinnerPos[2] = pos;
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });


            // Only the position is stored; what each position sorts by is defined by sort_array
            // and the adapter's dialog filter.
            spinnersort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    sort = pos;
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            // Each tap flips sortType between 0 and 1 and swaps the icon to match; nothing is
            // applied until OK.
            imagesort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sortType == 0) {
                        sortType = 1;
                        imagesort.setImageResource(R.drawable.ic_sort_amount_down_solid);
                    }
                    else {
                        sortType = 0;
                        imagesort.setImageResource(R.drawable.ic_sort_amount_up_solid);
                    }
                }
            });

            // Clears every selection, sort and direction, then closes the dialog without calling
            // the adapter's filter, so the grid and the count keep the last filter that was
            // applied while the fields are empty.
            dialogLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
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
                    spinnersort.setSelection(0);
                    dialog.dismiss();
                }
            });

            // Clears the same state as close but keeps the dialog open; nothing reaches the
            // adapter until OK is pressed. It also resets the icon, since the dialog is still on
            // screen.
            dialogLayout.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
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
                    spinnersort.setSelection(0);
                    imagesort.setImageResource(R.drawable.ic_sort_amount_up_solid);
                }
            });

            // A null slot becomes the text "null" when concatenated. Each row's slots end with a
            // comma, each row ends with ";" and sort and sortType come last. With only demacia
            // ticked and sort 0, direction 0, the string is "demacia," plus seven "null,", then
            // ";", thirteen "null,", ";", the three spinner slots each followed by a comma, ";",
            // then "0;0".
            dialogLayout.findViewById(R.id.okbutton).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    values_filter = "";

                    for (int x = 0; x < values.length; x++) {
                        for(int y = 0; y < values[x].length; y++) {
                            values_filter = values_filter.concat(values[x][y] + ",");
                        }
                        values_filter = values_filter.concat(";");
                    }
                    values_filter = values_filter.concat(String.valueOf(sort) + ";" + String.valueOf(sortType));

                    // Splitting on ";" gives five parts: regions, costs, spinners, sort and
                    // direction. The trailing comma of each row produces an empty piece that split
                    // drops, so the region part splits back into eight entries.
                    String[] values_split = values_filter.split(";");
                    String[] values_regions_filtered = values_split[0].split(",");
                    String[] values_cost_filtered = values_split[1].split(",");
                    String[] values_spinner_filtered = values_split[2].split(",");

                    for(int i =0 ; i < values_regions_filtered.length; i++)
                    {
                        System.out.println("XDtest1: " + values_regions_filtered[i]);

                    }
                    for(int i =0 ; i < values_cost_filtered.length; i++)
                    {
                        System.out.println("XDtest2: " + values_cost_filtered[i]);
                    }
                    for(int i =0 ; i < values_spinner_filtered.length; i++)
                    {
                        System.out.println("XDtest3: " + values_spinner_filtered[i]);
                    }
                    for (int i = 0; i < values_regions_filtered.length; i++) {
                        if(values_regions_filtered[i].equals("null"))
                            continue;
                        else
                            break;
                    }
                    Log.d("Test", values_filter);
                    // The adapter parses this string itself, so the slot order and the separators
                    // here must stay in step with its filter. If the card load failed there is
                    // no adapter to filter.
                    if(adapter!=null)
                        adapter.getFilterDialog().filter(values_filter);
                    // The count is refreshed after the filter has been started, so quantity must
                    // run after the filter call.
                    quantity(quantity);

                    dialog.dismiss();
                }
            });
            // The method returns true so the menu item counts as handled.
            dialog.show();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the label at once from the adapter's current count, then again 500 ms later. The second
     * reading is the one that can see results the filter publishes after it was started.
     */
    public void quantity(TextView quantity) {

        if(adapter!=null){
            count = adapter.getItemCount();
        }
        String quantity_string_async = String.format(getResources().getString(R.string.cards), count);
        quantity.setText(quantity_string_async);

        // ponowne odświeżenie licznika po zakończeniu filtrowania
        Handler handler = new Handler();
        // The Handler is created on the main thread here, so the runnable runs there too. Only
        // results published within the 500 ms reach this second reading.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, and getResources would
                // then throw IllegalStateException, so the runnable returns early.
                if (!isAdded()) {
                    return;
                }
                if(adapter!=null){
                    count = adapter.getItemCount();
                }
                String quantity_string_async = String.format(getResources().getString(R.string.cards), count);
                quantity.setText(quantity_string_async);
            }
        }, 500);

    }

}
