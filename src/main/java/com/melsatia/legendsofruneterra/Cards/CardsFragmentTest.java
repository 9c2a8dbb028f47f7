/*
 * Loads a card catalogue from a bundled JSON asset, turns each entry into a Card and shows them in
 * a three-column grid through ExampleCardsAdapterTest, with a running "cards" count under the
 * toolbar. The toolbar search box sends its text to the adapter's text filter, while the filter
 * menu item opens a dialog whose choices are kept in this fragment's fields (regions, cost,
 * spinnerPos, sort, sortType and the string slots in values), so the dialog reopens with the last
 * selections. Pressing OK flattens values plus the sort settings into one semicolon- and
 * comma-separated string and hands it to the adapter's dialog filter. After every filter request,
 * quantity re-reads the adapter's item count at once and again 500 ms later.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class CardsFragmentTest extends Fragment {

    /**
     * Log tag used by the search listener's debug line.
     */
    private static final String TAG = "Testowy";
    /**
     * Name of the private SharedPreferences file read by checkNightModeActivated; KEY_ISNIGHTMODE
     * is the boolean key inside it, treated as false when absent.
     */
    public static final String MyPREFERENCES="nightModePrefs";
    public static final String KEY_ISNIGHTMODE="isNightMode";

    /**
     * Asset file name passed to AssetManager.open; it must sit at the root of the app's assets for
     * loadJSONFromAsset to find it.
     */
    private final String FILE_ASSETS = "set1_patch_0.9.3.json";
    private DrawerLayout mDrawerlayout;
    private ActionBarDrawerToggle mToggle;

    private RecyclerView mRecyclerView;
    private ExampleCardsAdapterTest adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Every Card parsed from the asset, in file order; the adapter is built over this list once
     * parsing finishes.
     */
    private ArrayList<Card> mExampleList;
    private DatabaseReference mDatabase;

    private ProgressBar progressBar;
    private TextView quantity;
    /**
     * Opened in onCreateView before checkNightModeActivated runs, which reads it at once.
     */
    SharedPreferences sharedPreferences;
    private SwitchCompat myswitch;
    /**
     * Item count shown in the quantity TextView; starts at 0 and is refreshed from
     * adapter.getItemCount() after loading and after each filter.
     */
    int count = 0;

    /**
     * Checked state of the six region boxes in dialog order (index 0 = demacia … 5 = shadow); used
     * only to restore the checkboxes when the dialog is rebuilt.
     */
    boolean[] regions = new boolean[6];
    /**
     * Region keys written by onClickRegion at the same indexes as regions; a cleared box stores
     * null.
     */
    String[] regions_name = new String[6];
    /**
     * Checked state of the eight cost boxes; index 7 is the last box, which stands for costs 7
     * through 12 in cost_name and values[1].
     */
    boolean[] cost = new boolean[8];
    /**
     * Thirteen cost strings "0".."12"; slots 8–12 are only set or cleared together with slot 7.
     */
    String[] cost_name = new String[13];
    /**
     * Current value of each of the three filter spinners, taken from the *_json resource arrays
     * rather than the displayed labels.
     */
    String[] spinner = new String[3];
    /**
     * Selected index of each filter spinner, kept so a rebuilt dialog can reselect the same items.
     */
    int[] spinnerPos = new int[3];
    /**
     * Filter slots that OK serializes: row 0 = six region keys, row 1 = thirteen cost strings, row
     * 2 = three spinner values. Rows are allocated in onCreateView with exactly these lengths,
     * matching the indexes the listeners write to. An empty slot is null and comes out as the text
     * "null".
     */
    String[][] values = new String[3][];
    /**
     * Serialized filter string built by the OK button; the close and reset buttons set it back to
     * empty.
     */
    String values_filter = "";
    /**
     * Position chosen in the sort spinner, sent as the fourth ";" field of values_filter.
     */
    int sort = 0;
    /**
     * Sort direction flag, 0 or 1, toggled by the sort image; 0 shows the "up" icon, 1 the "down"
     * icon, and it is sent as the last ";" field.
     */
    int sortType = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only this layout is returned as the fragment's view. view_other is inflated solely so
        // the night-mode switch can be found in it.
        View view = inflater.inflate(R.layout.fragment_cards, container, false);
        View view_other = inflater.inflate(R.layout.fragment_other, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Must come before checkNightModeActivated, which reads sharedPreferences without a null
        // check.
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        myswitch=view_other.findViewById(R.id.myswitch);
        checkNightModeActivated();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Row lengths must match the listeners' indexes: six regions, thirteen costs (0–12), three
        // spinners.
        values[0] = new String[6];
        values[1] = new String[13];
        values[2] = new String[3];
        Arrays.fill(regions, false);
        Arrays.fill(cost, false);
        Arrays.fill(spinner, "");

        mRecyclerView = view.findViewById(R.id.recyclerView);

        // The GridLayoutManager assigned next replaces the LinearLayoutManager, so the grid shows
        // three cards per row.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager = new GridLayoutManager(getContext(), 3);
        // A pool size of 0 for view type 0 means recycled holders of that type are not cached in
        // the shared pool.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        mRecyclerView.setLayoutManager(mLayoutManager);

        progressBar = view.findViewById(R.id.progressBar);
        quantity = view.findViewById(R.id.cards);
        // Shows the initial count of 0 before parsing; R.string.cards must contain one format
        // specifier for the int.
        String text = String.format(getResources().getString(R.string.cards), this.count);
        quantity.setText(text);

        mExampleList = new ArrayList<>();


        // Any JSONException, including one from a missing key in any entry, ends parsing of the
        // whole file at the catch below, so no adapter is set.
        try {
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset());

            // Every listed key is read with getString or getJSONArray, which throw when the key is
            // absent. Each entry must therefore carry all of them, and "assets" must have at least
            // one element, whose gameAbsolutePath becomes the image reference.
            for (int i = 0; i < jsonArray.length(); i++)  {

                ArrayList<String> associatedlist = new ArrayList<>();
                ArrayList<String> keywordlist = new ArrayList<>();

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String attack = jsonObject.getString("attack");
                String cardCode = jsonObject.getString("cardCode");
                String cost =  jsonObject.getString("cost");
                String descriptionRaw =  jsonObject.getString("descriptionRaw");
                String health =  jsonObject.getString("health");
                JSONArray assetsArray =  jsonObject.getJSONArray("assets");
                JSONObject asset = assetsArray.getJSONObject(0);
                String img_resource = asset.getString("gameAbsolutePath");
                String levelupDescriptionRaw =  jsonObject.getString("levelupDescriptionRaw");
                String name =  jsonObject.getString("name");
                String rarityRef =  jsonObject.getString("rarityRef" );
                String regionRef =  jsonObject.getString("regionRef");
                String subtype =  jsonObject.getString("subtype");
                String flavorText =  jsonObject.getString("flavorText");
                String type =  jsonObject.getString("type");

                //Associated cards
                JSONArray associatedArray =  jsonObject.getJSONArray("associatedCardRefs");
                for(int k = 0 ; k < associatedArray.length(); k++){
                    String str_code = associatedArray.getString(k);
                    associatedlist.add(str_code);
                }

                //Keywords
                JSONArray keywordArray =  jsonObject.getJSONArray("keywordRefs");
                for(int k = 0 ; k < keywordArray.length(); k++){
                    String str_keyword = keywordArray.getString(k);
                    keywordlist.add(str_keyword);
                }

                // Both lists are copied into arrays of exact size, so a card with no associated
                // cards or keywords gets a zero-length array, not null.
                String[] associated_temp = new String[associatedlist.size()];
                String[] keyword_temp = new String[keywordlist.size()];
                String[] associated_arr = associatedlist.toArray(associated_temp);
                String[] keyword_arr = keywordlist.toArray(keyword_temp);

                // Argument order follows the Card constructor; the associated and keyword arrays
                // come first and eighth.
                Card card = new Card(associated_arr, attack, cardCode, cost, descriptionRaw, health, img_resource,keyword_arr,
                        levelupDescriptionRaw, name, rarityRef, regionRef, subtype, flavorText, type);


                mExampleList.add(card);
            }


            // The adapter is created once over the full list; search and dialog filters go through
            // its filters afterwards.
            adapter = new ExampleCardsAdapterTest(mExampleList, getContext());
            mRecyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.INVISIBLE);

            if(adapter != null)
                this.count = adapter.getItemCount();

            // getResources() needs the fragment to be attached, so the count text is only updated
            // when it still is.
            if (this.getActivity() != null && this.isAdded()) {
                String text2 = String.format(getResources().getString(R.string.cards), this.count);
                quantity.setText(text2);
            }

        } catch (JSONException e) {
            // On a parse failure the progress bar is hidden and adapter stays null; every later
            // use of adapter checks for null.
            Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);

        }

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so neither search nor the filter dialog would be available.
        setHasOptionsMenu(true);

        return view;
    }


    /**
     * Reads the asset into a byte array sized by InputStream.available() with a single read call,
     * then decodes it as UTF-8. On IOException it shows a toast, hides the progress bar and
     * returns null.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open(FILE_ASSETS);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.INVISIBLE);

            return null;
        }

        return json;
    }

    /**
     * Applies the stored night-mode flag to the whole app through
     * AppCompatDelegate.setDefaultNightMode and mirrors it on the switch. Both branches always set
     * a mode, so the stored flag wins over any default set earlier.
     */
    private void checkNightModeActivated(){
        if(sharedPreferences.getBoolean(KEY_ISNIGHTMODE, false)){
            myswitch.setChecked(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            myswitch.setChecked(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Inflates main_menu and wires its search item. The item with id action_search2 must use a
     * SearchView from androidx as its action view, or the cast fails.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search2);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only drops focus and refreshes the count; the filtering itself
                // already happened as each character was typed in onQueryTextChange.
                searchView.clearFocus();
                quantity(quantity);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Every keystroke re-filters the adapter with the full current query; an empty
                // string is passed on as is.
                if(adapter != null)
                    adapter.getFilter().filter(s);

                Log.d(TAG,"Poszlo");
                quantity(quantity);
                return false;
            }
        });

    }


    /**
     * Only the filter item is handled here; every other id goes to the superclass. The dialog is
     * rebuilt on each tap, and its widgets are seeded from the fragment fields, so choices survive
     * closing and reopening.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.filter) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            final AlertDialog dialog = alert.create();
            final View view = getLayoutInflater().inflate(R.layout.filtering_dialog, null);
            dialog.setView(view);

            final Spinner spinner1 = view.findViewById(R.id.spinner1);
            final Spinner spinner2 = view.findViewById(R.id.spinner2);
            final Spinner spinner3 = view.findViewById(R.id.spinner3);
            final Spinner spinnersort = view.findViewById(R.id.spinner4);
            final ImageView imagesort = view.findViewById(R.id.sortimage);

            // The displayed labels come from these arrays. The matching *_json arrays read in the
            // spinner listeners must list their values in the same order and have at least as many
            // entries.
            ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getContext(),
                    R.array.types_array, R.layout.spinner_item);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getContext(),
                    R.array.keywords_array, R.layout.spinner_item);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getContext(),
                    R.array.rarities_array, R.layout.spinner_item);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(getContext(),
                    R.array.sort_array, R.layout.spinner_item);
            adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner1.setAdapter(adapter1);
            spinner2.setAdapter(adapter2);
            spinner3.setAdapter(adapter3);
            spinnersort.setAdapter(adapter4);

            final CheckBox cb_demacia = view.findViewById(R.id.checkBox_demacia);
            final CheckBox cb_ionia = view.findViewById(R.id.checkBox_ionia);
            final CheckBox cb_piltover = view.findViewById(R.id.checkBox_piltover);
            final CheckBox cb_freljord = view.findViewById(R.id.checkBox_freljord);
            final CheckBox cb_noxus = view.findViewById(R.id.checkBox_noxus);
            final CheckBox cb_shadow = view.findViewById(R.id.checkBox_shadow);

            // Restores each box from the saved flags; setChecked does not trigger the click
            // listeners, so values stays as it was.
            cb_demacia.setChecked(regions[0]);
            cb_ionia.setChecked(regions[1]);
            cb_piltover.setChecked(regions[2]);
            cb_freljord.setChecked(regions[3]);
            cb_noxus.setChecked(regions[4]);
            cb_shadow.setChecked(regions[5]);

            // One shared listener per group tells the boxes apart by view id.
            cb_demacia.setOnClickListener(onClickRegion);
            cb_ionia.setOnClickListener(onClickRegion);
            cb_piltover.setOnClickListener(onClickRegion);
            cb_freljord.setOnClickListener(onClickRegion);
            cb_noxus.setOnClickListener(onClickRegion);
            cb_shadow.setOnClickListener(onClickRegion);

            final CheckBox cost_0 = view.findViewById(R.id.checkBox_0);
            final CheckBox cost_1 = view.findViewById(R.id.checkBox_1);
            final CheckBox cost_2 = view.findViewById(R.id.checkBox_2);
            final CheckBox cost_3 = view.findViewById(R.id.checkBox_3);
            final CheckBox cost_4 = view.findViewById(R.id.checkBox_4);
            final CheckBox cost_5 = view.findViewById(R.id.checkBox_5);
            final CheckBox cost_6 = view.findViewById(R.id.checkBox_6);
            final CheckBox cost_7 = view.findViewById(R.id.checkBox_7);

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



            // Reselects the saved positions. The spinner listeners below are attached afterwards,
            // and each writes its value into spinner and values[2] only when onItemSelected is
            // called.
            spinner1.setSelection(spinnerPos[0]);
            spinner2.setSelection(spinnerPos[1]);
            spinner3.setSelection(spinnerPos[2]);
            spinnersort.setSelection(sort);

            if(sortType == 0){
                imagesort.setImageResource(R.drawable.ic_sort_amount_up_solid);
            }else {
                imagesort.setImageResource(R.drawable.ic_sort_amount_down_solid);
            }


            // Maps the chosen position to the value at the same index in types_array_json. For
            // example, position 2 stores the third json entry in spinner[0] and values[2][0] and
            // remembers 2 in spinnerPos[0].
            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String[] array = getResources().getStringArray(R.array.types_array_json);
                    spinner[0] = array[position];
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
                    String[] array = getResources().getStringArray(R.array.keywords_array_json);
                    spinner[1] = array[position];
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
                    String[] array = getResources().getStringArray(R.array.rarities_array_json);
                    spinner[2] = array[position];
                    values[2][2] = spinner[2];
                    spinnerPos[2] = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Only the index is kept; the sort spinner's labels are not copied into values, and
            // the index goes straight into the serialized string.
            spinnersort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    sort = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Flips sortType between 0 and 1 and swaps the icon to match, so the icon always shows
            // the direction that OK will send.
            imagesort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sortType == 0){
                        sortType = 1;
                        imagesort.setImageResource(R.drawable.ic_sort_amount_down_solid);
                    }else{
                        sortType = 0;
                        imagesort.setImageResource(R.drawable.ic_sort_amount_up_solid);
                    }

                }
            });

            // Clears every saved choice and widget, then dismisses the dialog. It does not call
            // the adapter's filter, so the list keeps whatever filter OK last applied. Spinner
            // values are reset to null here, where onCreateView started them as empty strings.
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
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

            // Same clearing as the close button, except the dialog stays open and the sort icon is
            // set back to "up" to match sortType 0. No filter is applied until OK is pressed.
            view.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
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

            // Builds values_filter and applies it. Each row of values is written as its entries
            // followed by "," and then closed with ";". After the three rows, "sort;sortType" is
            // appended, so the string always has five ";"-separated fields.
            view.findViewById(R.id.okbutton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    values_filter = "";
                    for(int i = 0; i < values.length ; i++){
                        for(int j = 0; j < values[i].length ; j++){
                            // String concatenation turns a null slot into the text "null", so a
                            // cleared or never-set slot still takes a position in the string. With
                            // only demacia and cost 2 checked, no spinner values, sort 0 and
                            // sortType 1, the result is
                            // "demacia,null,null,null,null,null,;null,null,2,null,null,null,null,null,null,null,null,null,null,;null,null,null,;0;1".
                            values_filter = values_filter.concat(values[i][j] + ",");
                        }
                        values_filter = values_filter.concat(";");
                    }
                    values_filter = values_filter.concat(String.valueOf(sort) + ";" + String.valueOf(sortType));
                    // Splitting the example above on ";" gives five parts: the region list, the
                    // thirteen cost entries, the three spinner entries, "0" and "1". Splitting a
                    // part on "," then yields one token per slot, because String.split drops only
                    // the empty tail left by the final comma.
                    String[] values_split = values_filter.split(";");

                    String[] values_regions_filtered = values_split[0].split(",");
                    String[] values_cost_filtered = values_split[1].split(",");
                    String[] values_spinner_filtered = values_split[2].split(",");

                    for(int k = 0; k < values_regions_filtered.length; k++)
                        System.out.println("XDtest1: " + values_regions_filtered[k]);
                    for(int k = 0; k < values_cost_filtered.length; k++)
                        System.out.println("XDtest2: " + values_cost_filtered[k]);
                    for(int k = 0; k < values_spinner_filtered.length; k++)
                        System.out.println("XDtest3: " + values_spinner_filtered[k]);

                    for(int k = 0; k < values_regions_filtered.length; k++){
                        if(values_regions_filtered[k].equals("null"))
                            continue;
                        else
                            break;
                    }

                    Log.d("Test",values_filter);
                    // If the card load failed there is no adapter to filter.
                    if(adapter != null)
                        adapter.getFilterDialog().filter(values_filter);
                    // Refreshes the count shown under the toolbar, then closes the dialog; the
                    // applied choices stay in the fields for the next opening.
                    quantity(quantity);
                    dialog.dismiss();
                }
            });

            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Writes the adapter's current item count into the given TextView right away, then reads it
     * again after 500 ms and writes it once more. An item count that changes after the first read,
     * such as when a filter publishes later, is still shown. Without an adapter the last stored
     * count is reused.
     */
    public void quantity(TextView quantity)
    {

        if(adapter != null)
            this.count = adapter.getItemCount();

        String text = String.format(getResources().getString(R.string.cards), this.count);
        quantity.setText(text);

        // A Handler built without an argument uses the calling thread's Looper. These calls come
        // from UI callbacks, so the delayed update runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have been left by then; getResources() needs it attached.
                if (!isAdded())
                    return;

                if(adapter != null)
                    CardsFragmentTest.this.count = adapter.getItemCount();

                // The outer class is named explicitly because inside the Runnable a plain count or
                // this would not refer to the fragment's field.
                String text = String.format(getResources().getString(R.string.cards), CardsFragmentTest.this.count);
                quantity.setText(text);
            }
        }, 500);
    }

    /**
     * Shared by the six region boxes. For the clicked box it stores the region key, or null when
     * unchecked, both in regions_name and in the matching values[0] slot, and records the checked
     * flag in regions. The key strings are what the OK button sends, so they must match what the
     * adapter's dialog filter compares against.
     */
    public View.OnClickListener onClickRegion = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.checkBox_demacia:
                    if(((CompoundButton) v).isChecked()) {
                        // Slot 0 is demacia; each case below uses its own fixed slot, so the order
                        // of values[0] matches the checkbox order in regions.
                        regions_name[0] = "demacia";
                        values[0][0] = regions_name[0];
                        regions[0] = true;
                    }
                    else {
                        regions_name[0] = null;
                        values[0][0] = regions_name[0];
                        regions[0] = false;
                    }
                    break;

                case R.id.checkBox_ionia:
                    if(((CompoundButton) v).isChecked()) {
                        regions_name[1] = "ionia";
                        values[0][1] = regions_name[1];
                        regions[1] = true;
                    }
                    else {
                        regions_name[1] = null;
                        values[0][1] = regions_name[1];
                        regions[1] = false;
                    }
                    break;

                case R.id.checkBox_piltover:
                    if(((CompoundButton) v).isChecked()) {
                        // The piltover box sends the combined key "piltoverzaun" rather than the
                        // box's name.
                        regions_name[2] = "piltoverzaun";
                        values[0][2] = regions_name[2];
                        regions[2] = true;
                    }
                    else {
                        regions_name[2] = null;
                        values[0][2] = regions_name[2];
                        regions[2] = false;
                    }
                    break;

                case R.id.checkBox_freljord:
                    if(((CompoundButton) v).isChecked()) {
                        regions_name[3] = "freljord";
                        values[0][3] = regions_name[3];
                        regions[3] = true;
                    }
                    else {
                        regions_name[3] = null;
                        values[0][3] = regions_name[3];
                        regions[3] = false;
                    }
                    break;

                case R.id.checkBox_noxus:
                    if(((CompoundButton) v).isChecked()) {
                        regions_name[4] = "noxus";
                        values[0][4] = regions_name[4];
                        regions[4] = true;
                    }
                    else {
                        regions_name[4] = null;
                        values[0][4] = regions_name[4];
                        regions[4] = false;
                    }
                    break;

                case R.id.checkBox_shadow:
                    if(((CompoundButton) v).isChecked()) {
                        // The shadow box sends "shadowisles" in slot 5.
                        regions_name[5] = "shadowisles";
                        values[0][5] = regions_name[5];
                        regions[5] = true;
                    }
                    else {
                        regions_name[5] = null;
                        values[0][5] = regions_name[5];
                        regions[5] = false;
                    }
                    break;
            }
        }
    };

    /**
     * Shared by the eight cost boxes, same pattern as onClickRegion. Boxes 0–6 each set one cost
     * string, and the last box sets six at once.
     */
    public View.OnClickListener onClickCost = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.checkBox_0:
                    if(((CompoundButton) v).isChecked()) {
                        // Cost strings are plain decimal text; with box 0 checked the serialized
                        // cost row starts "0,".
                        cost_name[0] = "0";
                        values[1][0] = cost_name[0];
                        cost[0] = true;
                    }
                    else {
                        cost_name[0] = null;
                        values[1][0] = cost_name[0];
                        cost[0] = false;
                    }
                    break;

                case R.id.checkBox_1:
                    if(((CompoundButton) v).isChecked()) {
                        cost_name[1] = "1";
                        values[1][1] = cost_name[1];
                        cost[1] = true;
                    }
                    else {
                        cost_name[1] = null;
                        values[1][1] = cost_name[1];
                        cost[1] = false;
                    }
                    break;

                case R.id.checkBox_2:
                    if(((CompoundButton) v).isChecked()) {
                        cost_name[2] = "2";
                        values[1][2] = cost_name[2];
                        cost[2] = true;
                    }
                    else {
                        cost_name[2] = null;
                        values[1][2] = cost_name[2];
                        cost[2] = false;
                    }
                    break;

                case R.id.checkBox_3:
                    if(((CompoundButton) v).isChecked()) {
                        cost_name[3] = "3";
                        values[1][3] = cost_name[3];
                        cost[3] = true;
                    }
                    else {
                        cost_name[3] = null;
                        values[1][3] = cost_name[3];
                        cost[3] = false;
                    }
                    break;

                case R.id.checkBox_4:
                    if(((CompoundButton) v).isChecked()) {
                        cost_name[4] = "4";
                        values[1][4] = cost_name[4];
                        cost[4] = true;
                    }
                    else {
                        cost_name[4] = null;
                        values[1][4] = cost_name[4];
                        cost[4] = false;
                    }
                    break;

                case R.id.checkBox_5:
                    if(((CompoundButton) v).isChecked()) {
                        cost_name[5] = "5";
                        values[1][5] = cost_name[5];
                        cost[5] = true;
                    }
                    else {
                        cost_name[5] = null;
                        values[1][5] = cost_name[5];
                        cost[5] = false;
                    }
                    break;

                case R.id.checkBox_6:
                    if(((CompoundButton) v).isChecked()) {
                        cost_name[6] = "6";
                        values[1][6] = cost_name[6];
                        cost[6] = true;
                    }
                    else {
                        cost_name[6] = null;
                        values[1][6] = cost_name[6];
                        cost[6] = false;
                    }
                    break;

                // The last box covers every cost from 7 to 12: checking it fills cost_name and
                // values[1] slots 7–12 with "7".."12", and unchecking it clears all six. Only
                // cost[7] records its state, because there are eight boxes but thirteen cost
                // slots.
                case R.id.checkBox_7:
                    if(((CompoundButton) v).isChecked()) {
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
                    }
                    else {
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
