/*
 * Shows the saved decks in a list that follows the Room table live, and makes the changes this
 * screen can start. onCreateView wires a RecyclerView to NewDeckAdapter and observes DeckDao's
 * getAllDecks for the life of the view, pushing each new list into the adapter. A swipe hands the
 * row's deck to writeDeck with DELETE, and the row goes once the observed list comes back without
 * it. The new-deck button starts DeckActivity with blank extras. writeDeck is static, needs only a
 * Context, and reaches the same database through DeckDatabase.getInstance.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatia.legendsofruneterra.Builds.Database.Deck;
import com.melsatia.legendsofruneterra.Builds.Database.DeckDao;
import com.melsatia.legendsofruneterra.Builds.Database.DeckDatabase;
import com.melsatia.legendsofruneterra.R;

import java.util.List;

/**
 * My decks: the saved decks from Room, a button for a new deck, and a swipe that deletes a deck.
 */
public class BuildsFragment extends Fragment {

    /**
     * Operation codes for writeDeck, which compares them with ==.
     */
    public static final int INSERT = 0;
    public static final int UPDATE = 1;
    public static final int DELETE = 2;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_builds, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final NewDeckAdapter adapter = new NewDeckAdapter();
        recyclerView.setAdapter(adapter);

        // Observing with the view's lifecycle owner, not the fragment's, drops the observer when
        // the view is destroyed, so a recreated view does not stack a second observer on the same
        // LiveData.
        DeckDatabase.getInstance(requireContext()).deckDao().getAllDecks().observe(getViewLifecycleOwner(), new Observer<List<Deck>>() {
            @Override
            public void onChanged(List<Deck> decks) {
                adapter.submitList(decks);
            }
        });

        // No drag directions; swipes go both left and right, and either direction deletes.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Rows cannot be reordered, so a move is never accepted.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // The deck is found by the row's current adapter position; nothing here removes
                // the row from the adapter.
                writeDeck(requireContext(), DELETE, adapter.getDeckAt(viewHolder.getAdapterPosition()));
            }
        }).attachToRecyclerView(recyclerView);

        // A new deck: id 0, no code, no champions; DeckActivity returns it to MainActivity.
        view.findViewById(R.id.newdeck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DeckActivity.class);
                intent.putExtra("id", 0);
                intent.putExtra("deckname", "");
                intent.putExtra("reg1", "");
                intent.putExtra("reg2", "");
                intent.putExtra("code", "");
                intent.putExtra("decktype", "");
                // champ1 to champ6 get an empty name and a count of "0" as a String, while the
                // three totals below are ints, so the reader must use matching getters.
                for (int i = 1; i <= 6; i++) {
                    intent.putExtra("champ" + i, "");
                    intent.putExtra("champ" + i + "c", "0");
                }
                intent.putExtra("champ1code", "");
                intent.putExtra("countchamp", 0);
                intent.putExtra("countfollowers", 0);
                intent.putExtra("countspells", 0);
                // Started on the activity, so the result with request code 3 reaches the
                // activity's onActivityResult rather than this fragment's.
                requireActivity().startActivityForResult(intent, 3);
            }
        });
        return view;
    }

    /**
     * Inserts, updates or deletes a deck off the main thread, as DeckDatabase seeds its decks.
     */
    public static void writeDeck(Context context, final int operation, final Deck deck) {
        // The DAO is looked up on the calling thread; only the write itself is moved off it.
        final DeckDao deckDao = DeckDatabase.getInstance(context).deckDao();
        // AsyncTask.execute uses the serial default executor, so writes run one at a time in the
        // order they were submitted.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (operation == INSERT) {
                    deckDao.insert(deck);
                } else if (operation == UPDATE) {
                    deckDao.update(deck);
                } else {
                    // Any operation value other than INSERT or UPDATE, DELETE included, ends up
                    // here.
                    deckDao.delete(deck);
                }
            }
        });
    }
}
