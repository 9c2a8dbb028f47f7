/*
 * Shows the Firestore "deck_library" collection as a paged, sorted list. A spinner chooses the
 * sort key, and a tap on an icon chooses the direction. Each change builds a new Query, wraps it
 * with the shared PagedList.Config in fresh FirestorePagingOptions, and hands it to the single
 * OnlineDeckAdapter through updateOptions, so the RecyclerView keeps its adapter while the data
 * source changes. The fields sortType and position hold the current direction and key; the icon
 * handler reads position, and the spinner handler reads sortType. A snapshot listener on the first
 * query hides the progress bar, and onDestroyView removes it.
 */
package com.melsatia.legendsofruneterra.Builds.Online;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.melsatia.legendsofruneterra.R;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class DeckLibraryFragment extends Fragment {
    /**
     * The Firestore instance and the collection reference are created with the fragment object and
     * reused by every query this fragment builds.
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    private CollectionReference deck_library = db.collection("deck_library");

    private static final String TAG = "Testowy";
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private OnlineDeckAdapter adapter;
    private ArrayList<OnlineDeck> mDeckList;
    private ListenerRegistration progressListener;

    Dialog mDialog;
    /**
     * Direction shared by the icon and spinner handlers: 0 means descending with the up icon, and
     * 1 means ascending with the down icon. As an instance field it outlives a destroyed view, so
     * a recreated view of the same fragment starts with the last direction.
     */
    int sortType=0;
    /**
     * Index of the selected spinner entry. 0 orders by upvotes and then date_created, 1 by upvotes
     * only, and 2 by date_created only. Any other value leaves the current query unchanged in both
     * handlers.
     */
    int position=0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_deck_library, container, false);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        mDeckList = new ArrayList<>();

        // The first query orders by upvotes descending only, the same as key 1 with direction 0.
        // The progress listener below stays attached to this query even after the adapter receives
        // other options.
        final Query query = deck_library.orderBy("upvotes", Query.Direction.DESCENDING);

        // Pages hold 5 documents, and another page is requested once access comes within 10 items
        // of the loaded end. With placeholders off, the list counts only the items already loaded.
        // Every later query reuses this config object.
        final PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(10)
                .setPageSize(5)
                .build();
        // Giving FirebaseUI a lifecycle owner lets it start and stop the adapter with the
        // fragment. The options built in the handlers bind to the view lifecycle instead.
        FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                .setLifecycleOwner(this)
                .setQuery(query, config, OnlineDeck.class)
                .build();
        adapter = new OnlineDeckAdapter(options);

        mRecyclerView = view.findViewById(R.id.recyclerView);

        mLayoutManager = new LinearLayoutManager(getActivity());
        // With a maximum of 0 for view type 0, the shared pool keeps no holders of that type.
        // Holders that would go to the pool are discarded, and new ones are created when needed.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // Hides the spinner on the first snapshot, error or not. The listener goes with the view.
        progressListener = query.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                Log.d(TAG, "MAMY TO ");
                progressBar.setVisibility(View.GONE);
            }
        });

        Spinner spinner = view.findViewById(R.id.spinnerSort);
        // Entries come from the sort_online_array resource. Their order must match the key indices
        // 0, 1 and 2 that both handlers check.
        ArrayAdapter<CharSequence> sortAdapter = ArrayAdapter.createFromResource(getContext(),R.array.sort_online_array, R.layout.spinner_item2);
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(sortAdapter);
        // The spinner reports its selection after layout, so the listener set further down
        // receives this index 0. It then replaces the first query with the two-field descending
        // one.
        spinner.setSelection(0);

        final ImageView imageSort = view.findViewById(R.id.sortImage);
        // sortType is 0 on a fresh fragment, so the up icon shows. A recreated view of the same
        // fragment shows the icon for the direction kept in the field.
        if(sortType==0)
        {
            imageSort.setImageResource(R.drawable.ic_sort_amount_up_solid);
        }
        else
        {
            imageSort.setImageResource(R.drawable.ic_sort_amount_down_solid);
        }

        // Flips the direction and rebuilds the query for the current key. For example, with
        // position 2 and sortType 0, a tap sets sortType to 1, shows the down icon and loads
        // date_created ascending.
        imageSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sortType==0)
                {
                    sortType = 1;
                    imageSort.setImageResource(R.drawable.ic_sort_amount_down_solid);
                    if (position == 0) {
                        // Key 0 orders on two fields in the same direction, so decks with equal
                        // upvotes are ordered by date_created. Firestore serves an ordering on two
                        // fields only when a matching composite index exists.
                        Query newQuery = deck_library.orderBy("upvotes", Query.Direction.ASCENDING).orderBy("date_created", Query.Direction.ASCENDING);
                        FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                                .setQuery(newQuery, config, OnlineDeck.class)
                                .setLifecycleOwner(getViewLifecycleOwner())
                                .build();
                        // updateOptions swaps the data source on the existing adapter, so
                        // setAdapter does not need to be called again.
                        adapter.updateOptions(options);
                    } else if (position == 1) {
                        Query newQuery = deck_library.orderBy("upvotes", Query.Direction.ASCENDING);
                        FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                                .setQuery(newQuery, config, OnlineDeck.class)
                                .setLifecycleOwner(getViewLifecycleOwner())
                                .build();
                        adapter.updateOptions(options);
                    } else if (position == 2) {
                        Query newQuery = deck_library.orderBy("date_created", Query.Direction.ASCENDING);
                        FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                                .setQuery(newQuery, config, OnlineDeck.class)
                                .setLifecycleOwner(getViewLifecycleOwner())
                                .build();
                        adapter.updateOptions(options);
                    }

                }
                else
                {
                    // Switching back to direction 0 restores descending order and the up icon for
                    // whichever key position holds.
                    sortType = 0;
                    imageSort.setImageResource(R.drawable.ic_sort_amount_up_solid);
                    if (position == 0) {
                        Query newQuery = deck_library.orderBy("upvotes", Query.Direction.DESCENDING).orderBy("date_created", Query.Direction.DESCENDING);
                        FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                                .setQuery(newQuery, config, OnlineDeck.class)
                                .setLifecycleOwner(getViewLifecycleOwner())
                                .build();
                        adapter.updateOptions(options);
                    } else if (position == 1) {
                        Query newQuery = deck_library.orderBy("upvotes", Query.Direction.DESCENDING);
                        FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                                .setQuery(newQuery, config, OnlineDeck.class)
                                .setLifecycleOwner(getViewLifecycleOwner())
                                .build();
                        adapter.updateOptions(options);
                    } else if (position == 2) {
                        Query newQuery = deck_library.orderBy("date_created", Query.Direction.DESCENDING);
                        FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                                .setQuery(newQuery, config, OnlineDeck.class)
                                .setLifecycleOwner(getViewLifecycleOwner())
                                .build();
                        adapter.updateOptions(options);
                    }
                }

            }
        });

        // Handles every spinner choice, including the initial one. It records the key in position
        // for the icon handler, and the pos and sortType pair picks one of six queries; for
        // example, pos 1 with sortType 1 gives upvotes ascending.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                position = pos;
                if (pos == 0 && sortType==0) {
                    // This is the same two-field descending query that the icon handler builds for
                    // key 0 after switching back to direction 0.
                    Query newQuery = deck_library.orderBy("upvotes", Query.Direction.DESCENDING).orderBy("date_created", Query.Direction.DESCENDING);
                    FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                            .setQuery(newQuery, config, OnlineDeck.class)
                            .setLifecycleOwner(getViewLifecycleOwner())
                            .build();
                    adapter.updateOptions(options);
                }
                else if (pos == 0 && sortType==1) {
                    Query newQuery = deck_library.orderBy("upvotes", Query.Direction.ASCENDING).orderBy("date_created", Query.Direction.ASCENDING);
                    FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                            .setQuery(newQuery, config, OnlineDeck.class)
                            .setLifecycleOwner(getViewLifecycleOwner())
                            .build();
                    adapter.updateOptions(options);
                }
                else if (pos == 1 && sortType==0) {
                    Query newQuery = deck_library.orderBy("upvotes", Query.Direction.DESCENDING);
                    FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                            .setQuery(newQuery, config, OnlineDeck.class)
                            .setLifecycleOwner(getViewLifecycleOwner())
                            .build();
                    adapter.updateOptions(options);
                }
                else if (pos == 1 && sortType==1) {
                    Query newQuery = deck_library.orderBy("upvotes", Query.Direction.ASCENDING);
                    FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                            .setQuery(newQuery, config, OnlineDeck.class)
                            .setLifecycleOwner(getViewLifecycleOwner())
                            .build();
                    adapter.updateOptions(options);
                }
                else if (pos == 2 && sortType==0) {
                    Query newQuery = deck_library.orderBy("date_created", Query.Direction.DESCENDING);
                    FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                            .setQuery(newQuery, config, OnlineDeck.class)
                            .setLifecycleOwner(getViewLifecycleOwner())
                            .build();
                    adapter.updateOptions(options);
                }
                else if (pos == 2 && sortType==1) {
                    Query newQuery = deck_library.orderBy("date_created", Query.Direction.ASCENDING);
                    FirestorePagingOptions<OnlineDeck> options = new FirestorePagingOptions.Builder<OnlineDeck>()
                            .setQuery(newQuery, config, OnlineDeck.class)
                            .setLifecycleOwner(getViewLifecycleOwner())
                            .build();
                    adapter.updateOptions(options);
                }

            }

            // Nothing happens when the selection is cleared; position and the current query stay
            // as they were.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return view;
    }


    @Override
    public void onDestroyView() {
        // Each onCreateView registers a new snapshot listener that holds that view's progress bar,
        // so the listener is removed here before the view goes away.
        progressListener.remove();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the adapter listening when the fragment starts. The matching stopListening call
        // in onStop ends it.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startListening in onStart, so the adapter stops loading while the fragment is
        // stopped.
        adapter.stopListening();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);

        // The action view is cast to the androidx SearchView, so the menu item must declare that
        // class as its action view or the cast throws a ClassCastException.
        MenuItem searchViewItem = menu.findItem(R.id.action_search2);
        final SearchView searchView = (SearchView) searchViewItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting removes focus from the search field. Returning false leaves the
                // SearchView to its default handling.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes are only logged, and the deck query does not depend on the search
                // text. Returning false keeps the SearchView's default handling.
                Log.d(TAG, "Poszlo");
                return false;
            }
        });
    }
}
