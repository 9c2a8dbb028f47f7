/*
 * Publishes a deck to FirebaseFirestore and opens OnlineDeckActivity on it, with intent extras
 * built from the stored document. It then checks the details, the card list and card dialog,
 * posting a comment and a reply, and toggling an upvote. Setup reads the add and get results from
 * one-element arrays right after the calls, so it relies on their success listeners running before
 * those calls return. stored() re-reads the document, so upvote changes are checked in the stored
 * data as well as on screen.
 */
package com.melsatia.legendsofruneterra.Builds.Online;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.melsatia.legendsofruneterra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OnlineDeckActivityTest {
    /** The "Frostbite Control" seed of DeckDatabase: 40 cards, Ashe its champion. */
    private static final String CODE = "CEBAGAIDCEPSCCIBAECAOCYSCYPCMKJKAEBACAIBCQAA";

    private ActivityController<OnlineDeckActivity> controller;
    private OnlineDeckActivity activity;
    /**
     * The published document, used both for the intent extras and for the checks in stored().
     */
    private DocumentReference deckRef;

    /** Publishes the deck as ShareDeckActivity stores it and opens it as OnlineDeckAdapter does. */
    @Before
    public void openPublishedDeck() {
        // A lambda can only capture effectively final locals, so the result is passed out through
        // a one-element array.
        final DocumentReference[] ref = new DocumentReference[1];
        FirebaseFirestore.getInstance().collection("deck_library").add(new OnlineDeck("Frostbite Control",
                "Local Player", "Freeze them all", "local-user", 0, Arrays.asList(""), null, CODE, "Control",
                Arrays.asList("freljord", "noxus"), Arrays.asList("Ashe", "01FR038"), 40, 1))
                .addOnSuccessListener(r -> ref[0] = r);
        // Read straight after add(), with no looper idle in between.
        deckRef = ref[0];
        OnlineDeck deck = stored();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineDeckActivity.class)
                .putExtra("name", deck.getName()).putExtra("nickname", deck.getNickname())
                .putExtra("description", deck.getDescription()).putExtra("userId", deck.getUserId())
                .putExtra("deckId", deckRef.getId())
                .putExtra("date_created", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(deck.getDate_created()))
                .putExtra("upvotes", String.valueOf(deck.getUpvotes())).putExtra("deck_code", deck.getDeck_code())
                .putExtra("deck_type", deck.getDeck_type()).putExtra("reference", deckRef.getPath())
                .putExtra("isUpvoted", false);
        controller = Robolectric.buildActivity(OnlineDeckActivity.class, intent).setup();
        activity = controller.get();
        // Lets the activity's posted loading work finish before a test reads the screen.
        shadowOf(getMainLooper()).idle();
    }

    /** A live AppCompat activity would be recreated by a later test's night-mode change. */
    @After
    public void close() {
        controller.destroy();
    }

    private OnlineDeck stored() {
        final OnlineDeck[] deck = new OnlineDeck[1];
        // Maps the snapshot back to an OnlineDeck so the fields can be read through its getters.
        deckRef.get().addOnSuccessListener(s -> deck[0] = s.toObject(OnlineDeck.class));
        return deck[0];
    }

    private String shown(int id) {
        // Searching the decor view finds views anywhere in the window by id.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDetailsAndCards_aTapOpensTheCard() {
        assertEquals("Frostbite Control", shown(R.id.deckName));
        assertEquals("Local Player", shown(R.id.nickname));
        assertEquals("Freeze them all", shown(R.id.description));
        assertEquals("Control", shown(R.id.deckType));
        assertFalse(shown(R.id.deckDate).isEmpty());

        RecyclerView cards = activity.findViewById(R.id.cardsRecyclerView);
        int copies = 0;
        // getChildCount counts only rows that are laid out, so a total of 40 means the tall screen
        // qualifier fits every row.
        for (int i = 0; i < cards.getChildCount(); i++) {
            copies += Integer.parseInt(text(cards.getChildAt(i), R.id.count));
        }
        assertEquals(40, copies);

        cards.getChildAt(0).findViewById(R.id.cardView).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the tapped card: its name matches the first row's name.
        assertEquals(text(cards.getChildAt(0), R.id.cardName), text(dialog.getWindow().getDecorView(), R.id.cardName));
    }

    @Test
    public void postsACommentAndAReply() {
        ((EditText) activity.findViewById(R.id.commentBox)).setText("Nice deck");
        activity.findViewById(R.id.sendComment).performClick();
        shadowOf(getMainLooper()).idle();
        // The new comment is the first child of the comments list.
        View comment = ((RecyclerView) activity.findViewById(R.id.commentsRecyclerView)).getChildAt(0);
        assertEquals("Nice deck", text(comment, R.id.comment));
        assertEquals("Local Player", text(comment, R.id.username));
        assertFalse(text(comment, R.id.dateCreated).isEmpty());

        // Reply opens a dialog that has its own input box and replies list.
        comment.findViewById(R.id.reply).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog replies = ShadowDialog.getLatestDialog();
        ((EditText) replies.findViewById(R.id.replyBox)).setText("Thanks");
        replies.findViewById(R.id.sendReply).performClick();
        shadowOf(getMainLooper()).idle();
        View reply = ((RecyclerView) replies.findViewById(R.id.repliesRecyclerView)).getChildAt(0);
        assertEquals("Thanks", text(reply, R.id.comment2));
        assertEquals("Local Player", text(reply, R.id.username2));
        assertFalse(text(reply, R.id.dateCreated2).isEmpty());
    }

    @Test
    public void upvoteTurnsGreenAndCountsOne_aSecondTapTakesItBack() {
        ImageView icon = activity.findViewById(R.id.upvotes);
        icon.performClick();
        // The count goes from 0 to 1 right after the click, with no looper idle.
        assertEquals("1", shown(R.id.upvote));
        // PorterDuffColorFilter compares by color and mode, so this checks that green is applied
        // with SRC_IN.
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN),
                icon.getColorFilter());

        assertEquals(1, stored().getUpvotes());
        // The voter is recorded by the user id "local-user", the same id that published the deck.
        assertTrue(stored().getUpvotesUsers().contains("local-user"));

        icon.performClick();
        assertEquals("0", shown(R.id.upvote));
        // The second tap removes the filter entirely instead of applying another color.
        assertNull(icon.getColorFilter());
    }
}
