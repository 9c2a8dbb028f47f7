/*
 * Shows the current deck's cards in a three-column grid and lets the adapter remove copies one at
 * a time. The card list, a code-and-count table, a dataset table and the card totals arrive from
 * the activity-scoped SharedViewModel through observers. Each new card list rebuilds the adapter.
 * removeCard edits the table, the list and the totals in place, and onPause writes them all back
 * to the model, where DeckActivity observes the shared values.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatia.legendsofruneterra.R;

import java.util.ArrayList;

public class DeckListFragment extends Fragment implements CardsListAdapter.ListInterface {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private CardsListAdapter adapter;

    private SharedViewModel viewModel;

    /**
     * Holds the reference delivered by the model, so removals edit that list object directly.
     */
    private ArrayList<CardDeck> mDeckList;
    private ArrayList<CardDeck> mExampleList;

    private int count = 0;
    /**
     * Total cards and champion cards; removeCard lowers both, and onPause publishes them.
     */
    private int countCards = 0;
    private int countChamps = 0;

    private ProgressBar progressBar;

    private static final String TAG = "Testowy";


    /**
     * Deck table of 40 rows, with the card code in column 0 and copies as text in column 1; it is
     * replaced by the model's array once that arrives.
     */
    private String[][] deck = new String[40][2];

    /**
     * Received from the model and handed back in onPause without change here.
     */
    private String[][] mDataset = new String[420][2];

    Dialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_deck_list, container, false);

        progressBar = view.findViewById(R.id.progressBar);

        mExampleList = new ArrayList<>();
        mDeckList = new ArrayList<>();

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager = new GridLayoutManager(getContext(), 3);


        // A pool size of 0 for view type 0 stops holder reuse, so each item binds to a freshly
        // created view.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0,0);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts on an empty list; refreshData later swaps in one built on the deck
        // list.
        adapter = new CardsListAdapter(mExampleList, getContext(), this);
        mRecyclerView.setAdapter(adapter);


        if (mDeckList == null || mDeckList.isEmpty()) {
            mExampleList = new ArrayList<>();
        }

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this fragment shares the model instance with DeckActivity.
        viewModel = new ViewModelProvider(getActivity()).get(SharedViewModel.class);
        viewModel.getDeck().observe(getViewLifecycleOwner(), new Observer<String[][]>() {
            @Override
            public void onChanged(String[][] strings) {
                deck = strings;
            }
        });
        // Each new card list rebuilds the grid through refreshData.
        viewModel.getDecklist().observe(getViewLifecycleOwner(), new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(ArrayList<CardDeck> cardDecks) {
                mDeckList = cardDecks;
                if (!mDeckList.isEmpty()) {
                    Log.d("Test", mDeckList.get(0).toString());
                }
                refreshData();
            }
        });
        viewModel.getDataset().observe(getViewLifecycleOwner(), new Observer<String[][]>() {
            @Override
            public void onChanged(String[][] strings) {
                Log.d("Test", "Update");
                mDataset = strings;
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
            public void onChanged(Integer integer) {
                countChamps = integer;
            }
        });

        viewModel.getExamplelist().observe(getViewLifecycleOwner(), new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(ArrayList<CardDeck> cardDecks) {
                mExampleList = cardDecks;
            }
        });
    }

     @Override
    public void removeCard(String cardCode, int count, int stype, String type, String reg) {

        boolean isChampion = false;
        // stype 1 marks a champion, whose removal also lowers countChamps.
        if (stype == 1) {
            isChampion = true;
        }

         // count is the number of copies before removal. Removing the last copy nulls the table
         // row's code, sets its count to "0", deletes the card from the list and animates that
         // removal.
         if (count == 1) {

            for (int i = 0; i < deck.length; i++) {
                if (cardCode.equals(deck[i][0])) {
                    deck[i][0] = null;
                    deck[i][1] = String.valueOf(count-1);

                    for (int j = 0; j < mDeckList.size(); j++) {

                        if (mDeckList.get(j).getCardCode().equals(cardCode)) {
                            mDeckList.remove(j);
                            adapter.notifyItemRemoved(j);
                            break;
                        }
                    }
                    break;
                }


            }
            // The totals drop by one even when the code was not found in the table.
            countCards--;
            if (isChampion)
                countChamps--;
        }
            else if (count > 1) {
                // Example: count 3 sets the table row to "2", sets the CardDeck's count to 2 and
                // redraws only that item.
                for (int i = 0; i < deck.length; i++) {
                    if (cardCode.equals(deck[i][0])) {
                        deck[i][1] = String.valueOf(count-1);

                        for (int j = 0; j < mDeckList.size(); j++) {
                            if (mDeckList.get(j).getCardCode().equals(cardCode)) {
                                mDeckList.get(j).setCount(Integer.parseInt(deck[i][1]));

                                adapter.notifyItemChanged(j);
                                break;
                            }
                        }
                        break;
                    }
                }
                countCards--;
                if (isChampion)
                    countChamps--;
            }

    }

     /**
      * Builds a new adapter over the current list and re-applies the grid settings; it runs on
      * each list update and on each resume.
      */
     public void refreshData() {

        // An empty deck leaves the adapter as it is; the progress bar is hidden either way.
        if (!mDeckList.isEmpty()) {
            adapter = new CardsListAdapter(mDeckList, getContext(), this);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager = new GridLayoutManager(getContext(), 3);


            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
            mRecyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.INVISIBLE);
        } else progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        // Writes local edits back to the shared model before the fragment leaves the foreground.
        viewModel.setDeck(deck);
        viewModel.setDeckList(mDeckList);
        viewModel.setDataset(mDataset);
        viewModel.setCountAll(countCards);
        viewModel.setCountChamp(countChamps);
        viewModel.setExampleList(mExampleList);
        Log.d("Test", "ONPAUSE");
        Log.d("Test", mDataset[0][0] + " "+mDataset[0][1]);
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("Test", "ONRESUME");
        // Rebinds the grid from the current list whenever the fragment resumes.
        refreshData();
        super.onResume();
    }
}
