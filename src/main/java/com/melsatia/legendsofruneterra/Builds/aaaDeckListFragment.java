/*
 * Shows the deck under construction as a three-column grid of CardDeck items, with a "Deck n/40"
 * counter, and lets the adapter remove copies of cards. Its working state is copied in from
 * SharedViewModel by the observers set up in onActivityCreated. That state is the 40-slot
 * code/count array, the deck and example lists, card and champion counts, regions, deck code and
 * champion table. removeCard changes it locally and onPause writes it back to the view model. The
 * list only appears once onResume rebuilds the grid from the current deck list.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatia.legendsofruneterra.R;

import java.util.ArrayList;

/**
 * Implementing ListInterface lets aaaCardsListAdapter call removeCard back on this fragment.
 */
public class aaaDeckListFragment extends Fragment implements aaaCardsListAdapter.ListInterface{

    private static final String TAG = "Testowy";
    private ArrayList<CardDeck> mExampleList;
    private ArrayList<CardDeck> mDeckList;
    private ArrayList<CardDeck> emptyList;
    private aaaCardsListAdapter adapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private String[][] champions;
    private TextView cardsnumber;

    Dialog mDialog;
    private int count = 0;
    private int countCards = 0;
    private int countChamps = 0;
    /**
     * Each row holds a card code and its copy count as a string; the whole array is replaced by
     * whatever the view model publishes.
     */
    private String[][] deck = new String[40][2];
    private String[][] mDataset = new String[420][2];

    private String region1 = "";
    private String region2 = "";
    private String deckCode = "";

    private ProgressBar progressBar;

    private SharedViewModel viewModel;


    public aaaDeckListFragment() {
        champions = new String[7][2];
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance){
        View v =  layoutInflater.inflate(R.layout.fragment_deck_list, viewGroup, false);

        progressBar = v.findViewById(R.id.progressBar);

        cardsnumber = v.findViewById(R.id.cardsnumber);

        mExampleList = new ArrayList<>();
        mDeckList = new ArrayList<>();
        emptyList = new ArrayList<>();
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager = new GridLayoutManager(getContext(), 3);

        // A pool size of zero for view type 0 means views that scroll off are dropped instead of
        // reused, so items are bound into newly created holders.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts on a list that is never filled; refreshData later swaps in an adapter
        // over mDeckList.
        adapter = new aaaCardsListAdapter(emptyList, getContext(), this);
        mRecyclerView.setAdapter(adapter);

        String text = String.format(getResources().getString(R.string.cardsnumber), countCards);
        cardsnumber.setText(text);

        // This replaces the plain formatted text just set with the coloured version built from the
        // same countCards.
        setCardsNumber();

        return v;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(getActivity()).get(SharedViewModel.class);


        // Each observer is tied to the view lifecycle and stops delivering once the view is
        // destroyed. Every callback only stores the new value in a field, so nothing is redrawn
        // until refreshData or setCardsNumber runs.
        viewModel.getDeck().observe(getViewLifecycleOwner(), new Observer<String[][]>() {
            @Override
            public void onChanged(String[][] deck) {
                aaaDeckListFragment.this.deck = deck;
            }
        });

        viewModel.getDecklist().observe(getViewLifecycleOwner(), new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(ArrayList<CardDeck> decklist) {
                mDeckList =  decklist;
                if(!mDeckList.isEmpty())Log.d("Test", mDeckList.get(0).toString());
            }
        });

        viewModel.getCountAll().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                countCards = count;
            }
        });

        viewModel.getExamplelist().observe(getViewLifecycleOwner(), new Observer<ArrayList<CardDeck>>() {
            @Override
            public void onChanged(ArrayList<CardDeck> examplelist) {
                mExampleList =  examplelist;
            }
        });

        viewModel.getRegionOne().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String region) {
                region1 = region;
                Log.d("Test", "reg " + region1);
            }
        });

        viewModel.getRegionTwo().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String region) {
                region2 = region;
                Log.d("Test", "reg " + region2);
            }
        });

        viewModel.getDeckcode().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String dcode) {
                deckCode = dcode;
                Log.d("Test", "deckcode: " + deckCode);
            }
        });

        viewModel.getChamps().observe(getViewLifecycleOwner(), new Observer<String[][]>() {
            @Override
            public void onChanged(String[][] champs) {
                champions = champs;
            }
        });

        viewModel.getCountChamp().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                countChamps = count;
            }
        });
    }

    /**
     * The prefix "Deck " is five characters, so the span from 5 to 5 + digit count colours just
     * the number. For 37 the text is "Deck 37/40", and characters 5 to 7, "37", turn red; only
     * exactly 40 turns them green.
     */
    public void setCardsNumber(){
        if(countCards != 40){
            String cnt = String.valueOf(countCards);
            String txt = "Deck " + cnt + "/40";
            cardsnumber.setText(txt, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) cardsnumber.getText();
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#dc3545")), 5, 5 + cnt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            String cnt = String.valueOf(countCards);
            String txt = "Deck " + cnt + "/40";
            cardsnumber.setText(txt, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) cardsnumber.getText();
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#28a745")), 5, 5 + cnt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }


    /**
     * amount is the card's current number of copies, and champ equal to 1 marks a champion. For
     * amount 3, the deck slot's count becomes "2", the list item and matching example entries
     * become 2, and only that cell redraws. For amount 1, the slot's code is nulled with count
     * "0", the example count resets to 0 and the item leaves the grid. Counters drop only when the
     * code is found in mDeckList. An amount of 0 or less changes nothing but the counter text.
     */
    @Override
    public void removeCard(String code, int amount, int champ, String type, String region){
        boolean champBool = false;
        if (champ == 1) champBool = true;
        boolean removed = false;
        if(amount == 1){  //delete
            for (int i = 0; i < deck.length; i++) {
                // Calling equals on code, not on the slot, keeps cleared slots whose code is null
                // from throwing.
                if (code.equals(deck[i][0])) {
                    deck[i][0] = null;
                    deck[i][1] = String.valueOf(amount - 1);
                    break;
                }
            }
            for (int i = 0; i < mDeckList.size(); i++) {
                if (mDeckList.get(i).getCardCode().equals(code)) {
                    for (int j = 0; j < mExampleList.size(); j++) {
                        if (mDeckList.get(i).getCardCode().equals(mExampleList.get(j).getCardCode())) {
                            mExampleList.get(j).setCount(0);
                            break;
                        }
                    }
                    // Removing first and then notifying with the same index i keeps the adapter's
                    // positions in step with the list.
                    mDeckList.remove(i);
                    adapter.notifyItemRemoved(i);
                    removed = true;
                    break;
                }
            }
            if(removed == true){
                --countCards;
                if(champBool)--countChamps;
            }
        }else if(amount > 1){
            for (int i = 0; i < deck.length; i++) {
                if (code.equals(deck[i][0])) {
                    deck[i][1] = String.valueOf(amount - 1);
                    break;
                }
            }
            for (int i = 0; i < mDeckList.size(); i++) {
                if (mDeckList.get(i).getCardCode().equals(code)) {
                    // Unlike the removal branch, this loop does not stop at the first match, so
                    // every example entry with the code gets the new count.
                    for (int j = 0; j < mExampleList.size(); j++) {
                        if (mDeckList.get(i).getCardCode().equals(mExampleList.get(j).getCardCode())) {
                            mExampleList.get(j).setCount(amount - 1);
                        }
                    }
                    mDeckList.get(i).setCount(amount - 1);
                    adapter.notifyItemChanged(i);
                    removed = true;
                    break;
                }
            }
            if(removed == true){
                --countCards;
                if(champBool)--countChamps;
            }
        }
        setCardsNumber();
    }

    /**
     * When the deck list has items, a new adapter and grid manager are attached over it; otherwise
     * the existing adapter stays. Either way the progress bar is hidden and the counter is
     * redrawn.
     */
    public void refreshData() {
        if(!mDeckList.isEmpty()){
            adapter = new aaaCardsListAdapter(mDeckList, getContext(), this);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager = new GridLayoutManager(getContext(), 3);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
            mRecyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.INVISIBLE);
        }else progressBar.setVisibility(View.INVISIBLE);

        setCardsNumber();
    }

    /**
     * This pushes every field back into the view model, including edits made by removeCard, so the
     * next fragment instance starts from the edited state.
     */
    @Override
    public void onPause() {
        viewModel.setDeck(deck);

        viewModel.setDeckList(mDeckList);

        viewModel.setCountAll(countCards);
        viewModel.setCountChamp(countChamps);

        viewModel.setRegionOne(region1);
        viewModel.setRegionTwo(region2);
        viewModel.setDeckcode(deckCode);

        viewModel.setExampleList(mExampleList);

        viewModel.setChamps(champions);

        Log.d("Test", mDataset[0][0] + " " + mDataset[0][1]);
        super.onPause();
    }

    @Override
    public void onResume() {
        // This runs on every resume, so the grid reflects whatever mDeckList holds at that moment,
        // including values the observers delivered since the view was created.
        refreshData();
        super.onResume();
    }
}
