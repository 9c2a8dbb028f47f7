/*
 * Loads the card list from a Firebase Realtime Database and shows it in a three-column grid, which
 * the user can narrow by text search or through a filter dialog. onCreateView reads every child of
 * the database root once into Card objects, then hands the finished list to
 * ExampleCardsAdapterTest and shows the count. The dialog's checkboxes and spinners write into
 * shared fields: flags that restore the widgets when the dialog reopens, and the three rows of
 * values that the apply button joins into one string for the adapter's dialog filter. After each
 * search or apply, quantity() refreshes the shown count twice: at once, and again half a second
 * later.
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Filter state lives in instance fields shared by the dialog listeners. onCreateView resets the
 * flags and reallocates the rows of values, while spinnerPos keeps its old positions.
 */
public class CardsFragment extends Fragment {

    /**
     * Name of the private preferences file read for the night-mode choice, looked up under
     * KEY_ISNIGHTMODE.
     */
    public final static String MyPREFERENCES = "nightModePrefs";
    public final static String KEY_ISNIGHTMODE = "isNightMode";
    SharedPreferences sharedPreferences;
    /**
     * Found in a separately inflated fragment_other layout that is never attached to this
     * fragment's view, so checking it here only changes that detached copy.
     */
    private SwitchCompat myswitch;
    private DrawerLayout mDrawerlayout;
    private ActionBarDrawerToggle mToggle;
    private RecyclerView mRecyclerView;
    /**
     * Created only when the database read succeeds and null until then, which is why the search
     * and count code checks it first.
     */
    private ExampleCardsAdapterTest adapter;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar progressBar;
    private TextView quantity;
    /**
     * Last count written to the cards label. It starts at 0, so the label reads zero while
     * loading.
     */
    int count = 0;
    /**
     * Checked state of the six region boxes in the order demacia, ionia, piltover, freljord,
     * noxus, shadow. It is used to restore the boxes when the dialog is rebuilt.
     */
    boolean[] regions = new boolean[6];
    /**
     * Region token for each checked box and null for each unchecked one, in the same index order
     * as regions.
     */
    String[] regions_name = new String[6];

    /**
     * Checked state of the eight cost boxes. Index 7 is the single box that stands for every cost
     * from 7 to 12.
     */
    boolean[] cost = new boolean[8];
    /**
     * One slot per cost from 0 to 12. The box at index 7 fills or clears slots 7 to 12 together,
     * which is why this array is longer than cost.
     */
    String[] cost_name = new String[13];

    /**
     * Chosen values of the type, keyword and rarity spinners, taken from the matching _json arrays
     * rather than from the labels shown.
     */
    String[] spinner = new String[3];
    /**
     * Chosen positions of the three spinners, reapplied each time the dialog is built.
     */
    int[] spinnerPos = new int[3];

    /**
     * Filter rows: [0] regions, [1] costs, [2] spinner values. The click and spinner listeners
     * write into these rows directly, so onCreateView must have allocated them before the dialog
     * opens.
     */
    String[][] values = new String[3][];
    /**
     * Rebuilt from values on each apply and passed whole to the adapter's dialog filter.
     */
    String values_filter = "";

    /**
     * Every card read from the database. Apply also checks its size to tell whether the load has
     * finished.
     */
    private ArrayList<Card> mExampleList;

    /**
     * Root reference of the default database; each direct child is read as one card.
     */
    private DatabaseReference mDatabase;

    private static final String TAG = "Testowy";


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the system adds the returned root to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_cards, container, false);

        // Inflated only to reach myswitch; this view is neither returned nor added to the screen.
        View view_other = inflater.inflate(R.layout.fragment_other, container,false);

        Toolbar toolbar = root.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        myswitch = view_other.findViewById(R.id.myswitch);


        // Must come after sharedPreferences and myswitch are assigned, since it reads the first
        // and writes the second. setDefaultNightMode applies to the whole app and can recreate
        // running activities when the mode changes.
        checkNightModeActivated();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false); //hide the title

        // Row sizes match regions_name (6), cost_name (13) and spinner (3), because the listeners
        // copy index i of those arrays into the same index here.
        values[0] = new String[6];
        values[1] = new String[13];
        values[2] = new String[3];


        // Clears the flags whenever the view is created again. spinner starts as empty strings,
        // while close and reset later fill it with null.
        Arrays.fill(regions, false);
        Arrays.fill(cost, false);
        Arrays.fill(spinner, "");

        mRecyclerView = root.findViewById(R.id.recyclerView);
        // Item changes do not change the RecyclerView's own size, so it need not be remeasured on
        // each update.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Replaces the linear manager created on the line before, so the list is laid out as a
        // grid of three columns.
        mLayoutManager = new GridLayoutManager(getContext(),3);
        // With a pool size of 0 for view type 0, item views of that type that scroll off are
        // dropped instead of reused, so each bound item gets a newly created view.
        this.mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0,0);
        mRecyclerView.setLayoutManager(mLayoutManager);

        progressBar = root.findViewById(R.id.progressBar);
        quantity = root.findViewById(R.id.cards);
        // Shows a count of 0 until the data arrives; the cards string needs a format slot for one
        // integer.
        String text = String.format(getResources().getString(R.string.cards), count);
        quantity.setText(text);

        mExampleList = new ArrayList<>();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // A single-value listener reads the tree once, so later changes in the database do not
        // refresh the list.
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each direct child of the root is one card: assocCard and key are lists of string
                // children, and the other fields are single values.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    ArrayList<String> assocCard = new ArrayList<>();
                    ArrayList<String> key = new ArrayList<>();
                    for (DataSnapshot assocCardSnapshot : child.child("assocCard").getChildren()) {
                        assocCard.add(assocCardSnapshot.getValue(String.class));
                    }
                    for (DataSnapshot keySnapshot : child.child("key").getChildren()) {
                        key.add(keySnapshot.getValue(String.class));
                    }

                    // The arrays are sized exactly to the lists, so toArray fills and returns
                    // these same arrays.
                    String[] assocCardArray = new String[assocCard.size()];
                    String[] keyArray = new String[key.size()];

                    assocCardArray = assocCard.toArray(assocCardArray);
                    keyArray = key.toArray(keyArray);

                    // atk, cost and hp are read as Long and turned into text, so each of them must
                    // be present, and reg is required as well. A missing one gives null and throws
                    // before the card is added. The other string fields may be null.
                    mExampleList.add(new Card(assocCardArray, child.child("atk").getValue(Long.class).toString(), child.child("cardCode").getValue(String.class),
                                               child.child("cost").getValue(Long.class).toString(), child.child("desc").getValue(String.class), child.child("hp").getValue(Long.class).toString(),
                                                child.child("image").getValue(String.class), keyArray, child.child("lvldesc").getValue(String.class), child.child("name").getValue(String.class),
                                                child.child("rarity").getValue(String.class), Objects.requireNonNull(child.child("reg").getValue(String.class)), child.child("stype").getValue(String.class),
                                                child.child("text").getValue(String.class),  child.child("type").getValue(String.class)));
                }

                // The adapter is built only after every child is read, so the grid fills all at
                // once. getContext() returns null if the fragment has been detached by then.
                adapter = new ExampleCardsAdapterTest(mExampleList, getContext());
                mRecyclerView.setAdapter(adapter);
                // INVISIBLE rather than GONE keeps the bar's space in the layout.
                progressBar.setVisibility(View.INVISIBLE);
                if(adapter != null){
                // adapter was assigned two lines earlier, so this check always passes here.
                count = adapter.getItemCount();}
                // Looks up the same label again from root, so it is the same view as the quantity
                // field.
                TextView quantity = root.findViewById(R.id.cards);
                // getResources() needs an attached fragment, and the answer may come after the
                // user has left the screen.
                if(getActivity() != null && isAdded())
                    quantity.setText(String.format(getResources().getString(R.string.cards), count));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w(TAG, "Failed to read value.", error.toException());
                // The answer can arrive after the fragment is detached, when there is no context.
                if (isAdded())
                    Toast.makeText(getContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
                // The bar is hidden on failure as well as on success, so the screen does not stay
                // in its loading state.
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        return root;
    }

    private void checkNightModeActivated(){
        // A missing key reads as false, so day mode is the default.
        if(sharedPreferences.getBoolean(KEY_ISNIGHTMODE, false)){
            myswitch.setChecked(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else{
            myswitch.setChecked(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search2);
        // The cast expects the androidx SearchView as the action view of action_search2 in
        // main_menu; any other view type throws here.
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Hides the keyboard. The results were already filtered as the text changed.
                searchView.clearFocus();
                quantity(quantity);
                // Returning false leaves the submit to the SearchView's own default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke. Before the data loads, adapter is null and typing
                // has no effect on the list.
                if(adapter != null) adapter.getFilter().filter(s);
                Log.d(TAG, "Poszlo");
                // The filter publishes its results later, so quantity also reads the count again
                // after a delay.
                quantity(quantity);
                return false;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch(item.getItemId()){
            // The dialog, its widgets and their listeners are built anew on each tap; only the
            // fragment's fields carry choices from one opening to the next.
            case R.id.filter:
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                final AlertDialog alertDialog = alert.create();
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with no parent, because the dialog supplies its own container through
                // setView.
                View dialogLayout = inflater.inflate(R.layout.filtering_dialog, null);
                alertDialog.setView(dialogLayout);
                final Spinner type_spinner = dialogLayout.findViewById(R.id.spinner1);
                final Spinner keywords_spinner = dialogLayout.findViewById(R.id.spinner2);
                final Spinner rarity_spinner = dialogLayout.findViewById(R.id.spinner3);

                // Each spinner shows a display array, and its listener maps the chosen position
                // into a parallel _json array. Each pair of arrays must therefore have the same
                // length and order.
                ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(getContext(),
                        R.array.types_array, R.layout.spinner_item);
                typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ArrayAdapter<CharSequence> keywordsAdapter = ArrayAdapter.createFromResource(getContext(),
                        R.array.keywords_array, R.layout.spinner_item);
                keywordsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ArrayAdapter<CharSequence> rarityAdapter = ArrayAdapter.createFromResource(getContext(),
                        R.array.rarities_array, R.layout.spinner_item);
                rarityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                type_spinner.setAdapter(typeAdapter);
                keywords_spinner.setAdapter(keywordsAdapter);
                rarity_spinner.setAdapter(rarityAdapter);


                final CheckBox demacia = dialogLayout.findViewById(R.id.checkBox_demacia);
                final CheckBox ionia = dialogLayout.findViewById(R.id.checkBox_ionia);
                final CheckBox piltover = dialogLayout.findViewById(R.id.checkBox_piltover);
                final CheckBox freljord = dialogLayout.findViewById(R.id.checkBox_freljord);
                final CheckBox noxus = dialogLayout.findViewById(R.id.checkBox_noxus);
                final CheckBox shadow = dialogLayout.findViewById(R.id.checkBox_shadow);
                // Restores the boxes from the flags kept since the last time the dialog was open.
                demacia.setChecked(regions[0]);
                ionia.setChecked(regions[1]);
                piltover.setChecked(regions[2]);
                freljord.setChecked(regions[3]);
                noxus.setChecked(regions[4]);
                shadow.setChecked(regions[5]);
                // All six boxes share one listener, which tells them apart by view id.
                demacia.setOnClickListener(onClickRegion);
                ionia.setOnClickListener(onClickRegion);
                piltover.setOnClickListener(onClickRegion);
                freljord.setOnClickListener(onClickRegion);
                noxus.setOnClickListener(onClickRegion);
                shadow.setOnClickListener(onClickRegion);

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
                // All eight cost boxes share one listener, which tells them apart by view id.
                cost_0.setOnClickListener(onClickCost);
                cost_1.setOnClickListener(onClickCost);
                cost_2.setOnClickListener(onClickCost);
                cost_3.setOnClickListener(onClickCost);
                cost_4.setOnClickListener(onClickCost);
                cost_5.setOnClickListener(onClickCost);
                cost_6.setOnClickListener(onClickCost);
                cost_7.setOnClickListener(onClickCost);

                // Positions come from the last choice and are 0 after close or reset.
                type_spinner.setSelection(spinnerPos[0]);
                keywords_spinner.setSelection(spinnerPos[1]);
                rarity_spinner.setSelection(spinnerPos[2]);

                // A Spinner also reports its initial selection once it is laid out. So
                // values[2][0] gets set from the restored position even if the user never touches
                // this spinner.
                type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                               long id) {
                        // An item was selected. You can retrieve the selected item using
                        // parent.getItemAtPosition(pos)
                        String[] array = getResources().getStringArray(R.array.types_array_json);
                        // pos indexes both the display array and the _json array. The _json entry
                        // is what goes into the filter string.
                        spinner[0]= array[pos];
                        values[2][0] = spinner[0];
                        spinnerPos[0] = pos;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Another interface callback
                    }
                });
                keywords_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                               long id) {
                        // The same position mapping as the type spinner, using the keywords
                        // arrays.
                        String[] array = getResources().getStringArray(R.array.keywords_array_json);
                        spinner[1]= array[pos];
                        values[2][1] = spinner[1];
                        spinnerPos[1] = pos;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Another interface callback
                    }
                });
                rarity_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                               long id) {
                        // The same position mapping as the type spinner, using the rarities
                        // arrays.
                        String[] array = getResources().getStringArray(R.array.rarities_array_json);
                        spinner[2]= array[pos];
                        values[2][2] = spinner[2];
                        spinnerPos[2] = pos;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Another interface callback
                    }
                });






                // Close clears every choice, unchecks the boxes, moves the spinners back to 0 and
                // dismisses. It does not call the adapter's filter, so the grid is left as it was.
                View.OnClickListener methodOnCloseClick = new View.OnClickListener() {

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
                        values_filter = "";
                        demacia.setChecked(false);
                        ionia.setChecked(false);
                        piltover.setChecked(false);
                        freljord.setChecked(false);
                        noxus.setChecked(false);
                        shadow.setChecked(false);
                        cost_0.setChecked(false);
                        cost_1.setChecked(false);
                        cost_2.setChecked(false);
                        cost_3.setChecked(false);
                        cost_4.setChecked(false);
                        cost_5.setChecked(false);
                        cost_6.setChecked(false);
                        cost_7.setChecked(false);
                        type_spinner.setSelection(0);
                        keywords_spinner.setSelection(0);
                        rarity_spinner.setSelection(0);

                        alertDialog.dismiss();
                    }

                };


                dialogLayout.findViewById(R.id.close).setOnClickListener(methodOnCloseClick);

                // Reset clears the same state as close but keeps the dialog open, so the user can
                // choose again before applying.
                View.OnClickListener methodOnResetClick = new View.OnClickListener() {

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
                        values_filter = "";
                        demacia.setChecked(false);
                        ionia.setChecked(false);
                        piltover.setChecked(false);
                        freljord.setChecked(false);
                        noxus.setChecked(false);
                        shadow.setChecked(false);
                        cost_0.setChecked(false);
                        cost_1.setChecked(false);
                        cost_2.setChecked(false);
                        cost_3.setChecked(false);
                        cost_4.setChecked(false);
                        cost_5.setChecked(false);
                        cost_6.setChecked(false);
                        cost_7.setChecked(false);
                        type_spinner.setSelection(0);
                        keywords_spinner.setSelection(0);
                        rarity_spinner.setSelection(0);
                    }
                };
                dialogLayout.findViewById(R.id.reset).setOnClickListener(methodOnResetClick);

                // Apply joins the three rows of values into one string and hands it to the
                // adapter's dialog filter.
                View.OnClickListener methodOnImportClick = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts empty, so each apply builds the string only from the current
                        // rows.
                        values_filter = "";
                        // The values are always written as three groups, each ending in ";". So
                        // splitting on ";" yields at least the three elements read below, and
                        // values_split[0..2] always exist.
                        for (int i = 0; i < values.length; i++) {
                            for (int j = 0; j < values[i].length; j++) {
                                // String concatenation turns a null slot into the text "null", so
                                // unchecked entries keep their places. Example: with only Demacia
                                // and cost 3 checked and no spinner value, the string is
                                // "demacia,null,null,null,null,null,;" then "null,null,null,3,"
                                // followed by nine more "null," and ";", then "null,null,null,;".
                                values_filter = values_filter.concat((values[i][j]) + ",");
                            }
                            values_filter = values_filter.concat(";");
                        }

                        // split drops the empty piece after the last ';', and since no group is
                        // empty this leaves exactly three parts.
                        String[] values_split = values_filter.split(";");

                        // Splitting a group on ',' gives one entry per slot, with the trailing
                        // empty piece dropped. In the example the region row yields six entries:
                        // "demacia" and five "null".
                        String[] values_regions_filtered = values_split[0].split(",");
                        String[] values_cost_filtered = values_split[1].split(",");
                        String[] values_spinner_filtered = values_split[2].split(",");

                        // System.out output goes to the Android log, so these lines show the split
                        // entries there.
                        for (int i=0;i<values_regions_filtered.length;i++)
                            System.out.println("XDtest1: " + values_regions_filtered[i]);

                        for (int i=0;i<values_cost_filtered.length;i++)
                            System.out.println("XDtest2: " + values_cost_filtered[i]);

                        for (int i=0;i<values_spinner_filtered.length;i++)
                            System.out.println("XDtest3: " + values_spinner_filtered[i]);

                        for(int i=0;i<values_regions_filtered.length;i++) {
                            if((values_regions_filtered[i]).equals("null")) { }
                            else break;
                        }

                        // mExampleList is filled in the same main-thread callback that creates the
                        // adapter, so a non-empty list means adapter is set. An empty list skips
                        // filtering.
                        if(mExampleList.size() >0 ) adapter.getFilterDialog().filter(values_filter);
                        // The first read may still show the old count; the delayed read in
                        // quantity picks up the count once the filter has published.
                        quantity(quantity);
                        alertDialog.dismiss();
                    }
                };
                // The button with id importbtn is the one that applies the chosen filter.
                dialogLayout.findViewById(R.id.importbtn).setOnClickListener(methodOnImportClick);
                alertDialog.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the adapter's item count into the given label now and again 500 ms later, because a
     * Filter delivers its results after filter() returns. Without an adapter, the label shows the
     * last stored count.
     */
    public void quantity(TextView quantity)
    {
        if (adapter != null) {
        count = adapter.getItemCount();
        }
        String text = String.format(getResources().getString(R.string.cards), count);
        quantity.setText(text);
        // Handler() binds to the calling thread's looper. Callers here run on the main thread, so
        // the delayed update runs there too and may touch the view.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have been left by then; getResources() needs it attached.
                if (!isAdded()) {
                    return;
                }
                if (adapter != null) {
                    count = adapter.getItemCount();
                }
                String text = String.format(getResources().getString(R.string.cards), count);
                quantity.setText(text);
            }
        }, 500);
    }

    /**
     * Shared listener for the six region boxes. For the clicked box it keeps three slots in step
     * at one index: the token in regions_name, the same token in values[0] for the filter string,
     * and the flag in regions that restores the box.
     */
    public View.OnClickListener onClickRegion = new View.OnClickListener() {

        // Handles the region checkboxes
        @Override
        public void onClick(View v) {
            // A view whose id is not listed falls through unchanged.
            switch (v.getId()) {
                case R.id.checkBox_demacia: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        // Index 0 here must be the same slot as index 0 of regions, so that
                        // restoring the box and building the string agree.
                        regions_name[0] = "demacia";
                        values[0][0] = regions_name[0];
                        regions[0] = true;
                    } else {
                        // null marks an unchecked region; it becomes "null" when the filter string
                        // is built.
                        regions_name[0] = null;
                        values[0][0] = regions_name[0];
                        regions[0] = false;
                    }
                    break;
                }
                case R.id.checkBox_ionia: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        regions_name[1] = "ionia";
                        values[0][1] = regions_name[1];
                        regions[1] = true;

                    } else {
                        regions_name[1] = null;
                        values[0][1] = regions_name[1];
                        regions[1] = false;
                    }
                    break;
                }

                case R.id.checkBox_piltover: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        // The token written for this box is "piltoverzaun", which is what appears
                        // in the filter string.
                        regions_name[2] = "piltoverzaun";
                        values[0][2] = regions_name[2];
                        regions[2] = true;

                    } else {
                        regions_name[2] = null;
                        values[0][2] = regions_name[2];
                        regions[2] = false;
                    }
                    break;
                }
                case R.id.checkBox_freljord: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        regions_name[3] = "freljord";
                        values[0][3] = regions_name[3];
                        regions[3] = true;

                    } else {
                        regions_name[3] = null;
                        values[0][3] = regions_name[3];
                        regions[3] = false;
                    }
                    break;
                }
                case R.id.checkBox_noxus: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        regions_name[4] = "noxus";
                        values[0][4] = regions_name[4];
                        regions[4] = true;

                    } else {
                        regions_name[4] = null;
                        values[0][4] = regions_name[4];
                        regions[4] = false;
                    }
                    break;
                }
                case R.id.checkBox_shadow: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        // The token written for this box is "shadowisles", which is what appears
                        // in the filter string.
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

        }
    };

    /**
     * Shared listener for the cost boxes. Boxes 0 to 6 each set one cost, and box 7 stands for
     * every cost from 7 to 12.
     */
    public View.OnClickListener onClickCost = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkBox_0: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        // The slot index equals the cost, so values[1][n] holds "n" when cost n is
                        // checked.
                        cost_name[0] = "0";
                        values[1][0] = cost_name[0];
                        cost[0] = true;

                    } else {
                        cost_name[0] = null;
                        values[1][0] = cost_name[0];
                        cost[0] = false;
                    }
                    break;
                }
                case R.id.checkBox_1: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        cost_name[1] = "1";
                        values[1][1] = cost_name[1];
                        cost[1] = true;

                    } else {
                        cost_name[1] = null;
                        values[1][1] = cost_name[1];
                        cost[1] = false;
                    }
                    break;
                }
                case R.id.checkBox_2: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        cost_name[2] = "2";
                        values[1][2] = cost_name[2];
                        cost[2] = true;

                    } else {
                        cost_name[2] = null;
                        values[1][2] = cost_name[2];
                        cost[2] = false;
                    }
                    break;
                }
                case R.id.checkBox_3: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        cost_name[3] = "3";
                        values[1][3] = cost_name[3];
                        cost[3] = true;

                    } else {
                        cost_name[3] = null;
                        values[1][3] = cost_name[3];
                        cost[3] = false;
                    }
                    break;
                }
                case R.id.checkBox_4: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        cost_name[4] = "4";
                        values[1][4] = cost_name[4];
                        cost[4] = true;

                    } else {
                        cost_name[4] = null;
                        values[1][4] = cost_name[4];
                        cost[4] = false;
                    }
                    break;
                }
                case R.id.checkBox_5: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        cost_name[5] = "5";
                        values[1][5] = cost_name[5];
                        cost[5] = true;

                    } else {
                        cost_name[5] = null;
                        values[1][5] = cost_name[5];
                        cost[5] = false;
                    }
                    break;
                }
                case R.id.checkBox_6: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    if (checked) {
                        cost_name[6] = "6";
                        values[1][6] = cost_name[6];
                        cost[6] = true;

                    } else {
                        cost_name[6] = null;
                        values[1][6] = cost_name[6];
                        cost[6] = false;
                    }
                    break;
                }
                case R.id.checkBox_7: {
                    boolean checked = ((CompoundButton) v).isChecked();
                    // One box fills six slots, so checking it puts 7, 8, 9, 10, 11 and 12 into the
                    // cost row of the filter string. cost[7] is the only flag kept to restore the
                    // box.
                    if (checked) {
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
                        // Unchecking clears all six slots together, matching how they were set, so
                        // no higher cost stays in the filter alone.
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
        }
    };

}
