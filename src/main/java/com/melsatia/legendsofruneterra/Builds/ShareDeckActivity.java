/*
 * Publishes a deck from its deck code as a new document in the Firestore "deck_library"
 * collection. Each tap of the publish button decodes the code into card codes and copy counts and
 * parses the bundled card-data asset into the collectible cards. It then joins the two into
 * mCardList with counts and takes the regions from that list. If a user is signed in, publishDeck
 * checks the totals, fills the champion table and writes an OnlineDeck. Counts, regions and
 * champions are fields shared by the click handler and publishDeck, so publishDeck relies on the
 * handler having just rebuilt mCardList. An interstitial ad is loaded at start and loaded again
 * after each close.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melsatia.legendsofruneterra.Builds.DeckCodes.CardCodeAndCount;
import com.melsatia.legendsofruneterra.Builds.DeckCodes.LoRDeckEncoder;
import com.melsatia.legendsofruneterra.Builds.Online.OnlineDeck;
import com.melsatia.legendsofruneterra.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareDeckActivity extends AppCompatActivity {

    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Each publish adds a new document with a generated id, so publishing the same deck twice
     * stores two documents.
     */
    private CollectionReference deck_library = db.collection("deck_library");

    /**
     * Rebuilt on every tap with each collectible card from the asset; mCardList holds only the
     * cards found in the deck code, each with its copy count.
     */
    private ArrayList<CardDeck> mExampleList; // JSON CardList
    private ArrayList<CardDeck> mCardList;

    private InterstitialAd mInterstitialAd;

    private String deckname;
    private String deck_code;
    private String deck_type;
    private String description;
    private String nickname;
    private String date_created;
    private String upvotes;

    private String region1 = "";
    private String region2 = "";
    /**
     * Rows 0 to 5 hold a champion name and its copy count as text; row 6 uses only column 0, for
     * the first champion's card code.
     */
    private String[][] champions = new String[7][2];
    private String championCardCode = "";
    /**
     * Both are zeroed on each tap; publishDeck first sums copies into them, then reuses
     * championsCount as the number of champion rows filled.
     */
    private int championsCount = 0;
    private int cardsCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_deck_activity);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // A shown interstitial can't be shown again, so a new one is loaded after each close for
        // the next publish.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Publish your deck");

        Intent intent = getIntent();

        deckname = intent.getStringExtra("name");
        deck_code = intent.getStringExtra("deck_code");
        // The intent's deck_type lasts only until the spinner reports a selection, which replaces
        // it with the chosen array entry.
        deck_type = intent.getStringExtra("deck_type");

        EditText editDeckName = findViewById(R.id.editDeckName);
        EditText editDeckDescription = findViewById(R.id.editDeckDescription);
        TextView publish = findViewById(R.id.publishdeck);

        editDeckName.setText(deckname);

        Spinner spinner = findViewById(R.id.spinnerDeckType);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.deck_types_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] values = getResources().getStringArray(R.array.deck_types_array);
                // The position indexes the same string array the adapter was built from, so this
                // is the label the user sees.
                deck_type = values[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });

        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // publishDeck adds into these counters, so they must be zeroed per tap; without
                // it, a second tap on a 40-card deck would give 80 and fail the 40-card check.
                championsCount = 0;
                cardsCount = 0;

                deckname = editDeckName.getText().toString();
                description = editDeckDescription.getText().toString();

                mExampleList = new ArrayList<>();
                mCardList = new ArrayList<>();

                // With no deck code both lists stay empty, so a signed-in user reaches publishDeck
                // with zero cards and gets the 40-card message.
                if (deck_code == null || deck_code.isEmpty()) {

                } else {
                    try {
                        // A code that can't be decoded throws IllegalArgumentException, caught
                        // below, and mCardList stays empty.
                        List<CardCodeAndCount> cardList = LoRDeckEncoder.getDeckFromCode(deck_code);

                        try {
                            // The asset is read and parsed again on every tap.
                            JSONArray jsonCards = new JSONArray(loadJSONFromAsset());

                            for (int i = 0; i < jsonCards.length(); i++) {
                                ArrayList<String> cards = new ArrayList<>();
                                ArrayList<String> keywords = new ArrayList<>();
                                JSONObject jsonCard = jsonCards.getJSONObject(i);
                                String attack = jsonCard.getString("attack");
                                String cardCode = jsonCard.getString("cardCode");
                                String cost = jsonCard.getString("cost");
                                String descriptionRaw = jsonCard.getString("descriptionRaw");
                                String health = jsonCard.getString("health");
                                JSONArray jsonAssets = jsonCard.getJSONArray("assets");
                                // Only the first asset entry's path is kept as the card image.
                                JSONObject jsonAsset = jsonAssets.getJSONObject(0);
                                String gameAbsolutePath = jsonAsset.getString("gameAbsolutePath");
                                String levelupDescriptionRaw = jsonCard.getString("levelupDescriptionRaw");
                                String name = jsonCard.getString("name");
                                String rarityRef = jsonCard.getString("rarityRef");
                                String regionRef = jsonCard.getString("regionRef");
                                String supertype = jsonCard.getString("supertype");
                                String flavorText = jsonCard.getString("flavorText");
                                String type = jsonCard.getString("type");
                                String collectible = jsonCard.getString("collectible");

                                //associated cards
                                JSONArray jsonAssociated = jsonCard.getJSONArray("associatedCardRefs");

                                for (int x = 0; x < jsonAssociated.length(); x++) {
                                    cards.add(jsonAssociated.getString(x));
                                }

                                //keywords
                                JSONArray jsonKeywords = jsonCard.getJSONArray("keywordRefs");

                                for (int g = 0; g < jsonKeywords.length(); g++) {
                                    keywords.add(jsonKeywords.getString(g));
                                }

                                String[] cardsSTR = new String[cards.size()];
                                String[] keywordsSTR = new String[keywords.size()];

                                cardsSTR = cards.toArray(cardsSTR);
                                keywordsSTR = keywords.toArray(keywordsSTR);

                                // Only collectible cards enter mExampleList, so a code naming any
                                // other card finds no match below and that card is left out of
                                // mCardList.
                                if (collectible.equals("true")) {
                                    mExampleList.add(new CardDeck(cardsSTR, null, attack, cardCode, cost, descriptionRaw, health,
                                            gameAbsolutePath, keywordsSTR, levelupDescriptionRaw, name, rarityRef, regionRef, supertype, flavorText, type, 0));
                                }
                            }

                        } catch (JSONException e) {
                            // A missing field throws here and stops parsing; cards already added
                            // stay in mExampleList, so the matching below runs on a partial list.
                            Toast.makeText(getApplicationContext(), "Error occured while loading data", Toast.LENGTH_SHORT).show();
                        }

                        // The outer loop follows the asset's order, so mCardList is in asset order
                        // rather than deck-code order; the break takes the first deck entry with
                        // that code. This order decides which champion publishDeck treats as
                        // first.
                        for (int s = 0; s < mExampleList.size(); s++) {
                            for (int f = 0; f < cardList.size(); f++) {
                                if (mExampleList.get(s).getCardCode().equals(cardList.get(f).cardCode)) {
                                    int count = cardList.get(f).count;
                                    mCardList.add(new CardDeck(mExampleList.get(s).getAssocCard(), null, mExampleList.get(s).getAtk(),
                                            mExampleList.get(s).getCardCode(), mExampleList.get(s).getCost(), mExampleList.get(s).getDesc(),
                                            mExampleList.get(s).getHp(), mExampleList.get(s).getImage(), mExampleList.get(s).getKey(),
                                            mExampleList.get(s).getLvldesc(), mExampleList.get(s).getName(), mExampleList.get(s).getRarity(),
                                            mExampleList.get(s).getReg(), mExampleList.get(s).getStype(), mExampleList.get(s).getText(),
                                            mExampleList.get(s).getType(), count));
                                    break;
                                }
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(getApplicationContext(), "Invalid deck code", Toast.LENGTH_SHORT).show();
                    }
                }

                // region1 is the first card's region and region2 the last region seen that differs
                // from it; regions A, B, A, C give A and C. With a single region, region2 is not
                // assigned here.
                int regionsFound = 0;
                if (!mCardList.isEmpty()) {
                    for (int x = 0; x < mCardList.size(); x++) {
                        if (regionsFound == 0) {
                            region1 = mCardList.get(x).getReg();
                            regionsFound = 1;
                        }
                        if (!mCardList.get(x).getReg().equals(region1)) {
                            region2 = mCardList.get(x).getReg();
                        }
                    }
                }

                final FirebaseAuth mAuth = FirebaseAuth.getInstance();
                final FirebaseUser user = mAuth.getCurrentUser();

                // publishDeck checks for a signed-in user again before writing.
                if (user != null) {
                    publishDeck();
                } else {
                    Toast.makeText(getApplicationContext(), "You must be logged in to publish a deck!", Toast.LENGTH_LONG).show();
                }
            }


        });

    }

    /**
     * Reads the whole asset into one UTF-8 string, sizing the buffer from available(); on
     * IOException it shows a toast and returns null.
     */
    private String loadJSONFromAsset() {
        String json = null;

        try {
            InputStream is = getAssets().open("sets_patch_1.12.0.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Toast.makeText(ShareDeckActivity.this, "Error occured while loading data", Toast.LENGTH_SHORT).show();
            return null;
        }

        return json;
    }

    private void publishDeck() {
        // This pass sums copies: a 40-card deck with 3 copies each of two champions gives
        // cardsCount 40 and championsCount 6.
        if (!mCardList.isEmpty()) {
            for (int a = 0; a < mCardList.size(); a++) {
                int count = mCardList.get(a).getCount();
                if (mCardList.get(a).getStype().equals("Champion")) {
                    championsCount = championsCount + count;
                    cardsCount = cardsCount + count;
                } else {
                    cardsCount = cardsCount + count;
                }
            }
        }
        // The check uses copy totals; championsCount is then reset and reused as the row index
        // into champions, so afterwards it holds distinct champions (2 in the example above), and
        // that value is what gets published.
        if (cardsCount == 40 && championsCount <= 6) {
            championsCount = 0;
            for (int n = 0; n < mCardList.size(); n++) {
                if (mCardList.get(n).getStype().equals("Champion")) {
                    if (championsCount < 6) {
                        champions[championsCount][0] = mCardList.get(n).getName();
                        champions[championsCount][1] = String.valueOf(mCardList.get(n).getCount());
                        // Row 6 and championCardCode take the first champion in mCardList order.
                        if (championsCount == 0){
                            championCardCode = mCardList.get(n).getCardCode();
                            champions[6][0] = championCardCode;
                        }
                        championsCount++;
                        if (championsCount == 6) {
                            break;
                        }
                    }
                } else {
                    // Until a champion is found, each non-champion card blanks all rows to "" and
                    // "0", so a deck with no champions publishes empty names and zero counts.
                    if (championsCount == 0) {
                        champions[0][0] = "";
                        champions[0][1] = "0";
                        champions[1][0] = "";
                        champions[1][1] = "0";
                        champions[2][0] = "";
                        champions[2][1] = "0";
                        champions[3][0] = "";
                        champions[3][1] = "0";
                        champions[4][0] = "";
                        champions[4][1] = "0";
                        champions[5][0] = "";
                        champions[5][1] = "0";
                        champions[6][0] = "";
                    }
                }
            }
            final FirebaseAuth mAuth = FirebaseAuth.getInstance();
            final FirebaseUser user = mAuth.getCurrentUser();

            if (user != null) {
                // The ad is shown only if one has finished loading; publishing goes ahead either
                // way.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                nickname = user.getDisplayName();
                // The deck carries both regions, the first champion's name and card code,
                // cardsCount and the distinct-champion count.
                OnlineDeck deck = new OnlineDeck(deckname, nickname, description, user.getUid(), 0, Arrays.asList(""), null, deck_code,
                        deck_type, Arrays.asList(region1, region2), Arrays.asList(champions[0][0], championCardCode), cardsCount, championsCount);

                // The button stays off while the write is under way, so one tap publishes once.
                findViewById(R.id.publishdeck).setEnabled(false);
                // On success the activity closes; on failure the button is enabled again so the
                // user can retry.
                deck_library.add(deck).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        Toast.makeText(getApplicationContext(), "Deck successfully published!", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(getApplicationContext(), "Error occurred while publishing deck!", Toast.LENGTH_LONG).show();
                        findViewById(R.id.publishdeck).setEnabled(true);
                    }
                });
            } else {
                // Reached only if no user is signed in at this point.
                Toast.makeText(getApplicationContext(), "Error occurred!", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(ShareDeckActivity.this, "Deck must have 40 Cards and can't have more than 6 Champions!", Toast.LENGTH_LONG).show();
        }
    }
}
