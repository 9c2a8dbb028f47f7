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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OnlineDeckActivityTest {
    /** The "Frostbite Control" seed of DeckDatabase: 40 cards, Ashe its champion. */
    private static final String CODE = "CEBAGAIDCEPSCCIBAECAOCYSCYPCMKJKAEBACAIBCQAA";

    private OnlineDeckActivity activity;

    /** Publishes the deck as ShareDeckActivity stores it and opens it as OnlineDeckAdapter does. */
    @Before
    public void openPublishedDeck() {
        final DocumentReference[] ref = new DocumentReference[1];
        FirebaseFirestore.getInstance().collection("deck_library").add(new OnlineDeck("Frostbite Control",
                "Local Player", "Freeze them all", "local-user", 0, Arrays.asList(""), null, CODE, "Control",
                Arrays.asList("freljord", "noxus"), Arrays.asList("Ashe", "01FR038"), 40, 1))
                .addOnSuccessListener(r -> ref[0] = r);
        final OnlineDeck[] deck = new OnlineDeck[1];
        ref[0].get().addOnSuccessListener(s -> deck[0] = s.toObject(OnlineDeck.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineDeckActivity.class)
                .putExtra("name", deck[0].getName()).putExtra("nickname", deck[0].getNickname())
                .putExtra("description", deck[0].getDescription()).putExtra("userId", deck[0].getUserId())
                .putExtra("deckId", ref[0].getId())
                .putExtra("date_created", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(deck[0].getDate_created()))
                .putExtra("upvotes", String.valueOf(deck[0].getUpvotes())).putExtra("deck_code", deck[0].getDeck_code())
                .putExtra("deck_type", deck[0].getDeck_type()).putExtra("reference", ref[0].getPath())
                .putExtra("isUpvoted", false);
        activity = Robolectric.buildActivity(OnlineDeckActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDetailsAndCards_aTapOpensTheCard() {
        assertEquals("Frostbite Control", text(activity.getWindow().getDecorView(), R.id.deckName));
        assertEquals("Local Player", text(activity.getWindow().getDecorView(), R.id.nickname));
        assertEquals("Freeze them all", text(activity.getWindow().getDecorView(), R.id.description));
        assertEquals("Control", text(activity.getWindow().getDecorView(), R.id.deckType));
        assertFalse(text(activity.getWindow().getDecorView(), R.id.deckDate).isEmpty());

        RecyclerView cards = activity.findViewById(R.id.cardsRecyclerView);
        int copies = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            copies += Integer.parseInt(text(cards.getChildAt(i), R.id.count));
        }
        assertEquals(40, copies);

        cards.getChildAt(0).findViewById(R.id.cardView).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text(cards.getChildAt(0), R.id.cardName), text(dialog.getWindow().getDecorView(), R.id.cardName));
    }

    @Test
    public void postsACommentAndAReply() {
        ((EditText) activity.findViewById(R.id.commentBox)).setText("Nice deck");
        activity.findViewById(R.id.sendComment).performClick();
        shadowOf(getMainLooper()).idle();
        View comment = ((RecyclerView) activity.findViewById(R.id.commentsRecyclerView)).getChildAt(0);
        assertEquals("Nice deck", text(comment, R.id.comment));
        assertEquals("Local Player", text(comment, R.id.username));
        assertFalse(text(comment, R.id.dateCreated).isEmpty());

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
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.upvote));
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN),
                icon.getColorFilter());

        icon.performClick();
        assertEquals("0", text(activity.getWindow().getDecorView(), R.id.upvote));
        assertNull(icon.getColorFilter());
    }
}
