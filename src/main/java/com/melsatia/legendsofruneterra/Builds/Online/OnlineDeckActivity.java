/*
 * Displays one published deck from the values in its starting Intent and keeps it in step with
 * Firestore. onCreate fills the header from extras, builds the card list once by decoding the deck
 * code against the bundled card JSON, and starts a snapshot listener that mirrors the deck's
 * comments subcollection into mCommentList and mCommentIds. The upvote icon reads the stored deck,
 * toggles the signed-in user in upvotesUsers and writes the list and count back together. Tapping
 * a comment's reply view opens a dialog with its own listener on that comment's replies
 * subcollection, and comments and replies share post and listen. The comments listener lives until
 * onDestroy, each replies listener until its dialog is dismissed.
 */
package com.melsatia.legendsofruneterra.Builds.Online;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatia.legendsofruneterra.Builds.CardDeck;
import com.melsatia.legendsofruneterra.Builds.DeckCodes.CardCodeAndCount;
import com.melsatia.legendsofruneterra.Builds.DeckCodes.LoRDeckEncoder;
import com.melsatia.legendsofruneterra.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page of one published deck, started by OnlineDeckAdapter with the deck's fields as extras:
 * its details, its cards, its comments with their replies, and the upvote toggle.
 */
public class OnlineDeckActivity extends AppCompatActivity {
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * The deck document whose path arrives as the "reference" extra; the comments and replies
     * subcollections hang under it.
     */
    private DocumentReference deckRef;

    /**
     * The comments shown, oldest first, and their document ids at the same positions; the ids
     * name each comment's replies subcollection.
     */
    private ArrayList<Comment> mCommentList = new ArrayList<>();
    private ArrayList<String> mCommentIds = new ArrayList<>();
    private OnlineDeckCommentAdapter commentAdapter;
    /**
     * Set in onCreate and removed in onDestroy, so comment updates end with the activity.
     */
    private ListenerRegistration commentsListener;

    private TextView mUpVotes;
    private ImageView mUpVotesImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_deck);

        Intent intent = getIntent();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(intent.getStringExtra("name"));

        deckRef = db.document(intent.getStringExtra("reference"));

        ((TextView) findViewById(R.id.deckName)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.nickname)).setText(intent.getStringExtra("nickname"));
        ((TextView) findViewById(R.id.description)).setText(intent.getStringExtra("description"));
        ((TextView) findViewById(R.id.deckType)).setText(intent.getStringExtra("deck_type"));
        ((TextView) findViewById(R.id.deckDate)).setText(intent.getStringExtra("date_created"));
        mUpVotes = findViewById(R.id.upvote);
        mUpVotesImg = findViewById(R.id.upvotes);
        // upvotes arrives as a String and must parse as an int, or onCreate throws; isUpvoted
        // defaults to false.
        showUpvotes(Integer.parseInt(intent.getStringExtra("upvotes")), intent.getBooleanExtra("isUpvoted", false));

        mUpVotesImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user == null) {
                    Toast.makeText(getApplicationContext(), "You must be logged in to upvote a deck!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The toggle works from the stored deck, so the count moves by one with the uid
                // going into or out of upvotesUsers.
                deckRef.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {
                        OnlineDeck deck = snapshot.toObject(OnlineDeck.class);
                        List<String> upvotesUsers = deck.getUpvotesUsers();
                        // upvoted is the new state, true when the uid was absent and is now added:
                        // 4 upvotes without the uid become 5 with it, and a second tap returns to
                        // 4.
                        boolean upvoted = !upvotesUsers.contains(user.getUid());
                        if (upvoted) {
                            upvotesUsers.add(user.getUid());
                        } else {
                            upvotesUsers.remove(user.getUid());
                        }
                        int upvotes = deck.getUpvotes() + (upvoted ? 1 : -1);
                        // Both fields go in one update call so the list and count are written
                        // together; the screen changes at once without waiting for the write.
                        deckRef.update("upvotesUsers", upvotesUsers, "upvotes", upvotes);
                        showUpvotes(upvotes, upvoted);
                    }
                });
            }
        });

        RecyclerView cardsView = findViewById(R.id.cardsRecyclerView);
        cardsView.setLayoutManager(new LinearLayoutManager(this));
        // The card list is built once; the deck code is not watched for changes.
        cardsView.setAdapter(new OnlineDeckCardsAdapter(loadCards(intent.getStringExtra("deck_code")), this));

        final RecyclerView commentsView = findViewById(R.id.commentsRecyclerView);
        commentsView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new OnlineDeckCommentAdapter(mCommentList, this);
        commentsView.setAdapter(commentAdapter);
        // The comment adapter has no click handler for its reply view, so it is attached here as
        // rows come on screen; the row's position is read at tap time.
        commentsView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.findViewById(R.id.reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not at attach time, because recycled
                        // rows are rebound to other comments.
                        int position = commentsView.getChildAdapterPosition(view);
                        if (position != RecyclerView.NO_POSITION) {
                            // listen fills mCommentIds in step with mCommentList, so the adapter
                            // position indexes the matching id.
                            openReplies(mCommentIds.get(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        final CollectionReference comments = deckRef.collection("comments");
        commentsListener = listen(comments, mCommentList, mCommentIds, commentAdapter);
        final EditText commentBox = findViewById(R.id.commentBox);
        findViewById(R.id.sendComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(comments, commentBox);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the comments listener so no snapshot event touches the lists after the activity is
        // gone.
        commentsListener.remove();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The icon is tinted green only while the user's upvote is in place; otherwise any tint is
     * removed.
     */
    private void showUpvotes(int upvotes, boolean upvoted) {
        mUpVotes.setText(String.valueOf(upvotes));
        if (upvoted) {
            mUpVotesImg.setColorFilter(getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
        } else {
            mUpVotesImg.clearColorFilter();
        }
    }

    /**
     * Keeps the list (and the ids beside it) equal to the collection's documents, oldest first.
     */
    private ListenerRegistration listen(CollectionReference collection, final ArrayList<Comment> list,
                                        final ArrayList<String> ids, final RecyclerView.Adapter<?> adapter) {
        return collection.orderBy("timestamp", Query.Direction.ASCENDING).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
                // On an error the lists keep their last contents and the adapter is not notified.
                if (error != null) {
                    return;
                }
                // Each event carries the full ordered result, so both lists are rebuilt rather
                // than patched, which keeps their positions aligned.
                list.clear();
                ids.clear();
                for (DocumentSnapshot document : value.getDocuments()) {
                    list.add(document.toObject(Comment.class));
                    ids.add(document.getId());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds the box's text as a comment of the signed-in user; the timestamp is left to the server.
     */
    private void post(CollectionReference collection, EditText box) {
        // Surrounding whitespace is trimmed; a blank box posts nothing and shows no message.
        String text = box.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            Toast.makeText(getApplicationContext(), "You must be logged in to comment!", Toast.LENGTH_LONG).show();
            return;
        }
        // Firestore picks the new document's id; the box is cleared at once, before the write
        // completes.
        collection.add(new Comment(text, "", null, user.getDisplayName()));
        box.setText("");
    }

    /**
     * Shows the replies of one comment in a dialog with a box to post a reply.
     */
    private void openReplies(String commentId) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.replies_dialog);

        // Each dialog gets a fresh list and adapter, so replies of one comment never mix with
        // another's.
        ArrayList<Comment> replyList = new ArrayList<>();
        OnlineDeckSubCommentAdapter replyAdapter = new OnlineDeckSubCommentAdapter(replyList, this);
        RecyclerView repliesView = dialog.findViewById(R.id.repliesRecyclerView);
        repliesView.setLayoutManager(new LinearLayoutManager(this));
        repliesView.setAdapter(replyAdapter);

        final CollectionReference replies = deckRef.collection("comments").document(commentId).collection("replies");
        // Replies need no ids, so a throwaway list fills that argument of listen.
        final ListenerRegistration repliesListener = listen(replies, replyList, new ArrayList<String>(), replyAdapter);
        // Removing the listener on dismiss stops updates to a list no dialog shows any more.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                repliesListener.remove();
            }
        });

        final EditText replyBox = dialog.findViewById(R.id.replyBox);
        dialog.findViewById(R.id.sendReply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post(replies, replyBox);
            }
        });

        // Width matches the screen and height follows the content; set before show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Decodes the deck code against the card asset, as ShareDeckActivity does: the deck's
     * collectible cards in asset order, each with its copy count. A bad code or asset gives fewer
     * cards and a toast.
     */
    private ArrayList<CardDeck> loadCards(String deckCode) {
        ArrayList<CardDeck> cards = new ArrayList<>();
        // Code-to-count map of the decoded deck; a code listed twice keeps its last count.
        Map<String, Integer> counts = new HashMap<>();
        try {
            // A bad deck code throws here, before any card is added, so that case returns an empty
            // list.
            for (CardCodeAndCount card : LoRDeckEncoder.getDeckFromCode(deckCode)) {
                counts.put(card.cardCode, card.count);
            }
            InputStream is = getAssets().open("sets_patch_1.12.0.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            JSONArray cardsJson = new JSONArray(new String(buffer, "UTF-8"));
            for (int i = 0; i < cardsJson.length(); i++) {
                JSONObject cardJson = cardsJson.getJSONObject(i);
                String cardCode = cardJson.getString("cardCode");
                // Skips non-collectible cards and every card the deck does not hold; deck cards
                // missing from the asset are dropped without a message.
                if (!cardJson.getString("collectible").equals("true") || !counts.containsKey(cardCode)) {
                    continue;
                }
                JSONArray assocJson = cardJson.getJSONArray("associatedCardRefs");
                String[] assoc = new String[assocJson.length()];
                for (int x = 0; x < assoc.length; x++) {
                    assoc[x] = assocJson.getString(x);
                }
                JSONArray keywordsJson = cardJson.getJSONArray("keywordRefs");
                String[] keywords = new String[keywordsJson.length()];
                for (int g = 0; g < keywords.length; g++) {
                    keywords[g] = keywordsJson.getString(g);
                }
                // Only the first asset entry is used, for both image paths.
                JSONObject asset = cardJson.getJSONArray("assets").getJSONObject(0);
                // Argument order follows CardDeck's constructor, not the JSON: cardCode comes
                // fourth and flavorText fills text.
                cards.add(new CardDeck(assoc, asset.getString("fullAbsolutePath"), cardJson.getString("attack"), cardCode,
                        cardJson.getString("cost"), cardJson.getString("descriptionRaw"), cardJson.getString("health"),
                        asset.getString("gameAbsolutePath"), keywords, cardJson.getString("levelupDescriptionRaw"),
                        cardJson.getString("name"), cardJson.getString("rarityRef"), cardJson.getString("regionRef"),
                        cardJson.getString("supertype"), cardJson.getString("flavorText"), cardJson.getString("type"), counts.get(cardCode)));
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(getApplicationContext(), "Invalid deck code", Toast.LENGTH_SHORT).show();
        } catch (IOException | JSONException e) {
            // Cards added before the failure are kept and returned.
            Toast.makeText(getApplicationContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
        }
        return cards;
    }
}
