/*
 * Shows cards as images in a RecyclerView, and when an image is tapped opens a dialog with a
 * swipeable carousel of that card and the cards it lists as associated. The adapter displays the
 * list passed to its constructor and keeps two copies of that list's starting content. The name
 * filter and the associated-card search read the first copy, and the region, cost and keyword
 * filter reads the second. Both filters then replace the displayed list's content in
 * publishResults. On each tap the carousel list is rebuilt and the dialog is filled once directly,
 * then refilled on every later page change. The Dialog and the carousel list live in fields shared
 * by all view holders, so each tap uses whatever those fields hold at that moment.
 */
package com.melsatia.legendsofruneterra.Cards;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public class TestExampleCardsAdapterTest extends RecyclerView.Adapter<TestExampleCardsAdapterTest.ExampleViewHolder> implements Filterable {
    /**
     * Displayed list. It is the same list object the caller passed in, so filtering clears and
     * refills the caller's list too. Every position the RecyclerView hands over indexes into this
     * list.
     */
    private ArrayList<Card> mExampleList;
    /**
     * Copy of the starting cards. The name filter reads it, and the associated-card search scans
     * it so that a card hidden by a filter can still be found by its code. No code here changes it
     * after construction.
     */
    private ArrayList<Card> mExampleListFull;
    /**
     * Second copy of the starting cards, read only by the dialog filter.
     */
    private ArrayList<Card> mExampleListFull2;
    /**
     * Shared by every view holder. Each onCreateViewHolder call replaces it, and the click
     * listeners read the field only when tapped, so a tap uses the dialog created most recently.
     */
    private Dialog mDialog;

    /**
     * Cards shown by the open carousel, one per page in page order. It is rebuilt on each tap, and
     * the image and page listeners read the field when they run rather than when they are created.
     */
    private ArrayList<Card> mExampleListCarousel;

    /**
     * The copies are taken once here. A card added to the passed list afterwards is displayed
     * until the next filter run, which rebuilds the list from the copies and drops that card.
     */
    public TestExampleCardsAdapterTest(ArrayList<Card> exampleList, Context context) {
        mExampleList = exampleList;
        mExampleListFull = new ArrayList<>(exampleList);
        mExampleListFull2 = new ArrayList<>(exampleList);
        mExampleListCarousel = new ArrayList<>();
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_example, parent, false);
        final ExampleViewHolder evh = new ExampleViewHolder(v);

        final Context context = v.getContext();
        // A new dialog is built for each created holder, from the item view's context.
        mDialog = new Dialog(context);


        // The listener is set once per holder and looks the card up by getAdapterPosition at tap
        // time, so a recycled holder opens the card currently bound to it rather than the one it
        // showed when created.
        evh.mImageView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Setting the content view inflates the dialog layout again on every tap. The
                // views found below are therefore new and start with the visibility the layout
                // gives them.
                mDialog.setContentView(R.layout.test_cards_dialog_exampletest);
                // The close button only dismisses the dialog. The next tap sets the content again
                // and rebuilds everything.
                mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
                final ImageView cardImage = mDialog.findViewById(R.id.Card);
                final ImageView region_image = mDialog.findViewById(R.id.RegionImage);
                final TextView region_name = mDialog.findViewById(R.id.RegionName);
                final ImageView type_image = mDialog.findViewById(R.id.TypeImage);
                final TextView type_name = mDialog.findViewById(R.id.TypeName);
                final ImageView rarity_image = mDialog.findViewById(R.id.RarityImage);
                final TextView rarity_name = mDialog.findViewById(R.id.RarityName);
                final ImageView skill_image = mDialog.findViewById(R.id.SkillImage1);
                final TextView skill_name = mDialog.findViewById(R.id.SkillName1);
                final TextView skill_desc = mDialog.findViewById(R.id.SkillDescription1);
                final ImageView skill2_image = mDialog.findViewById(R.id.SkillImage2);
                final TextView skill2_name = mDialog.findViewById(R.id.SkillName2);
                final TextView skill2_desc = mDialog.findViewById(R.id.SkillDescription2);
                final ImageView skill3_image = mDialog.findViewById(R.id.SkillImage3);
                final TextView skill3_name = mDialog.findViewById(R.id.SkillName3);
                final TextView skill3_desc = mDialog.findViewById(R.id.SkillDescription3);
                final TextView cost_number = mDialog.findViewById(R.id.cost);
                final TextView attack_number = mDialog.findViewById(R.id.attack);
                final TextView health_number = mDialog.findViewById(R.id.health);
                final TextView card_info = mDialog.findViewById(R.id.CardInfo);
                final TextView card_name = mDialog.findViewById(R.id.cardName);

                CarouselView carouselView;


                    // The tapped card comes first, followed by its associated cards
                    mExampleListCarousel = new ArrayList<>();
                    // Index 0 of the carousel is always the tapped card, which is why page 0
                    // agrees with the direct fill further down.
                    mExampleListCarousel.add(mExampleList.get(evh.getAdapterPosition()));
                    String[] assocCard = mExampleList.get(evh.getAdapterPosition())
                            .getAssocCard();
                    // An empty array skips the search and leaves a one-page carousel.
                    int assocSize = assocCard.length;
                    if (assocSize > 0) {
                        Log.d("Test", "assoccard = " + assocCard[0] + " assocsize " + assocSize);
                        // For associated codes [A, B] where only A exists in the full list, the
                        // carousel becomes [tapped, A]. A code with no match adds nothing, and a
                        // code listed twice adds its card twice.
                        for (int j = 0; j < assocSize; j++) {
                            // Each associated code takes the first card with that card code,
                            // searched in the full list, so a filter does not hide it.
                            for (int i = 0; i < mExampleListFull.size(); i++) {
                                if (assocCard[j].equals(mExampleListFull.get(i).getCardCode())) {
                                    mExampleListCarousel.add(mExampleListFull.get(i));
                                    Log.d("Test", "added");
                                    break;
                                }
                            }
                        }
                    }


                // The carousel is set up only after its list is built, because setPageCount below
                // sizes it from that list.
                carouselView = mDialog.findViewById(R.id.carouselView);
                carouselView.setImageListener(new ImageListener(){
                    @Override
                    public void setImageForPosition(int position, ImageView imageView) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // thumbnail(0.1f) shows a tenth-size load first. override asks for 340x512
                        // pixels, twice the 170x256 used in the list. The placeholder shows while
                        // loading and the error image shows on failure.
                        Glide.with(context)
                                .load(mExampleListCarousel.get(position).getImage())
                                .thumbnail(0.1f)
                                .override(340,512)
                                .placeholder(R.drawable.loading_card)
                                .error(R.drawable.error_card)
                                .into(imageView);
                    }
                });
                // The page count equals the carousel list size. For example, a tapped card with
                // two found associates gives three pages.
                carouselView.setPageCount(mExampleListCarousel.size());

                // A page change refills every dialog field from the selected carousel card. The
                // card shown when the dialog opens is filled by the direct code after this
                // listener.
                carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onPageSelected(final int position) {

                        card_name.setText(mExampleListCarousel.get(position).getName());
                        // getIdentifier returns the id of the string resource named by the card's
                        // region value, or 0 if none exists. setText with that id shows the
                        // string, so each region value must name an existing string resource.
                        region_name.setText(context.getResources().getIdentifier(String.valueOf(mExampleListCarousel.get(position).getReg()), "string", context.getPackageName()));

                        // getRegion and getReg feed different lookups: getRegion names the
                        // drawable for the icon, and getReg names the string for the label.
                        region_image.setImageResource(context.getResources().getIdentifier(mExampleListCarousel.get(position).getRegion() , "drawable", context.getPackageName()));

                        type_name.setText(mExampleListCarousel.get(position).getType());

                        // A missing type drawable (id 0) falls back to a transparent image.
                        // Because the same views serve every page, this clears the previous card's
                        // icon instead of leaving it in place.
                        if(context.getResources().getIdentifier(mExampleListCarousel.get(position).getTypeimage() , "drawable", context.getPackageName()) == 0){
                            type_image.setImageResource(R.drawable.transparent);
                        } else{
                            type_image.setImageResource(context.getResources().getIdentifier(mExampleListCarousel.get(position).getTypeimage() , "drawable", context.getPackageName()));
                        }



                        // The exact, case-sensitive value "None" hides the rarity name, icon and
                        // their container. The else branch must set them VISIBLE again because an
                        // earlier page may have hidden them.
                        if(mExampleListCarousel.get(position).getRarity().equals("None")) {

                            rarity_name.setVisibility(View.GONE);
                            rarity_image.setVisibility(View.GONE);
                            mDialog.findViewById(R.id.Layout3).setVisibility(View.GONE);
                        }
                        else {
                            rarity_name.setVisibility(View.VISIBLE);
                            rarity_image.setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.Layout3).setVisibility(View.VISIBLE);
                            rarity_name.setText(mExampleListCarousel.get(position).getRarity());

                            rarity_image.setImageResource(context.getResources().getIdentifier(mExampleListCarousel.get(position).getRarityimage() , "drawable", context.getPackageName()));
                        }


                        // The three keyword blocks run in order, and each row's final visibility
                        // is set by the last block that touches it. For key1 empty and key2 set,
                        // block one hides rows 1 to 3, block two shows rows 2 and 3 again, and
                        // block three then sets row 3 by key3.
                        if(mExampleListCarousel.get(position).getKey1().equals(""))
                        {
                            mDialog.findViewById(R.id.keyword1).setVisibility(View.GONE);
                            mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                            mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                        }
                        else {
                            mDialog.findViewById(R.id.keyword1).setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.keyword2).setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.keyword3).setVisibility(View.VISIBLE);

                            // A keyword with no drawable hides only its icon; its name and
                            // description still show.
                            if(context.getResources().getIdentifier(mExampleListCarousel.get(position).getKey1image() , "drawable", context.getPackageName()) == 0){
                                skill_image.setVisibility(View.GONE);
                            } else {
                                skill_image.setVisibility(View.VISIBLE);
                                skill_image.setImageResource(context.getResources().getIdentifier(mExampleListCarousel.get(position).getKey1image() , "drawable", context.getPackageName()));

                            }

                            // The keyword name and description are string resources named by the
                            // card's key values, looked up the same way as the region name.
                            skill_name.setText(context.getResources().getIdentifier(String.valueOf(mExampleListCarousel.get(position).getKey1()), "string", context.getPackageName()));
                            skill_desc.setText(context.getResources().getIdentifier(mExampleListCarousel.get(position).getKey1desc(), "string", context.getPackageName()));
                        }

                        if(mExampleListCarousel.get(position).getKey2().equals(""))
                        {
                            mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                            mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                        }
                        else {
                            mDialog.findViewById(R.id.keyword2).setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.keyword3).setVisibility(View.VISIBLE);

                            if(context.getResources().getIdentifier(mExampleListCarousel.get(position).getKey2image() , "drawable", context.getPackageName()) == 0){
                                skill2_image.setVisibility(View.GONE);
                            } else {
                                skill2_image.setVisibility(View.VISIBLE);
                                skill2_image.setImageResource(context.getResources().getIdentifier(mExampleListCarousel.get(position).getKey2image() , "drawable", context.getPackageName()));

                            }

                            skill2_name.setText(context.getResources().getIdentifier(String.valueOf(mExampleListCarousel.get(position).getKey2()), "string", context.getPackageName()));
                            skill2_desc.setText(context.getResources().getIdentifier(mExampleListCarousel.get(position).getKey2desc(), "string", context.getPackageName()));
                        }

                        if(mExampleListCarousel.get(position).getKey3().equals("")) {
                            mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                        }
                        else {
                            mDialog.findViewById(R.id.keyword3).setVisibility(View.VISIBLE);

                            if(context.getResources().getIdentifier(mExampleListCarousel.get(position).getKey3image() , "drawable", context.getPackageName()) == 0){
                                skill3_image.setVisibility(View.GONE);
                            } else {
                                skill3_image.setVisibility(View.VISIBLE);
                                skill3_image.setImageResource(context.getResources().getIdentifier(mExampleListCarousel.get(position).getKey3image() , "drawable", context.getPackageName()));

                            }

                            skill3_name.setText(context.getResources().getIdentifier(String.valueOf(mExampleListCarousel.get(position).getKey3()), "string", context.getPackageName()));
                            skill3_desc.setText(context.getResources().getIdentifier(mExampleListCarousel.get(position).getKey3desc(), "string", context.getPackageName()));
                        }

                        // Cost, attack and health are strings compared with "0". A zero hides the
                        // number together with its icon and label, so a card with attack "0" and
                        // health "0" shows only its cost. Each else branch restores visibility for
                        // the same reason as rarity.
                        if(mExampleListCarousel.get(position).getCost().equals("0")) {
                            cost_number.setVisibility(View.GONE);
                            mDialog.findViewById(R.id.costsvg).setVisibility(View.GONE);
                            mDialog.findViewById(R.id.costtxt).setVisibility(View.GONE);
                        }
                        else {
                            cost_number.setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.costsvg).setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.costtxt).setVisibility(View.VISIBLE);
                            cost_number.setText(mExampleListCarousel.get(position).getCost());
                        }

                        if(mExampleListCarousel.get(position).getAtk().equals("0")) {
                            attack_number.setVisibility(View.GONE);
                            mDialog.findViewById(R.id.attacksvg).setVisibility(View.GONE);
                            mDialog.findViewById(R.id.attacktxt).setVisibility(View.GONE);
                        }
                        else {
                            attack_number.setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.attacksvg).setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.attacktxt).setVisibility(View.VISIBLE);

                            attack_number.setText(mExampleListCarousel.get(position).getAtk());
                        }

                        if(mExampleListCarousel.get(position).getHp().equals("0")) {
                            health_number.setVisibility(View.GONE);
                            mDialog.findViewById(R.id.healthsvg).setVisibility(View.GONE);
                            mDialog.findViewById(R.id.healthtxt).setVisibility(View.GONE);
                        }
                        else {
                            health_number.setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.healthsvg).setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.healthtxt).setVisibility(View.VISIBLE);

                            health_number.setText(mExampleListCarousel.get(position).getHp());
                        }

                        // Empty card text hides both the text and the divider.
                        if(mExampleListCarousel.get(position).getText().equals("")) {
                            card_info.setVisibility(View.GONE);
                            mDialog.findViewById(R.id.divider).setVisibility(View.GONE);
                        }
                        else {
                            card_info.setVisibility(View.VISIBLE);
                            mDialog.findViewById(R.id.divider).setVisibility(View.VISIBLE);



                            card_info.setText(mExampleListCarousel.get(position).getText());
                        }

                        // Records the selected card under a single Crashlytics custom key. Each
                        // page change overwrites the value, so a crash report carries the card
                        // shown last.
                        FirebaseCrashlytics.getInstance().setCustomKey("card_key", "cardcode " + mExampleListCarousel.get(position).getCardCode() + " reg_name " + mExampleListCarousel.get(position).getReg() + " skill_name " + mExampleListCarousel.get(position).getKey1() + " skill2_name " + mExampleListCarousel.get(position).getKey2());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                });

                // Initial fill of the dialog with the tapped card
                card_name.setText(mExampleList.get(evh.getAdapterPosition()).getName());
                // This direct fill mirrors onPageSelected for carousel page 0, but it only ever
                // hides views. The else branches therefore leave visibility as the freshly
                // inflated layout sets it.
                region_name.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getReg()), "string", context.getPackageName()));

                region_image.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRegion() , "drawable", context.getPackageName()));

                type_name.setText(mExampleList.get(evh.getAdapterPosition()).getType());

                if(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage() , "drawable", context.getPackageName()) == 0){
                    type_image.setImageResource(R.drawable.transparent);
                } else{
                    type_image.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage() , "drawable", context.getPackageName()));
                }



                // Same "None" rule as the page listener. Here no view needs to be shown again,
                // because nothing on this layout has been hidden yet.
                if(mExampleList.get(evh.getAdapterPosition()).getRarity().equals("None")) {

                    rarity_name.setVisibility(View.GONE);
                    rarity_image.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.Layout3).setVisibility(View.GONE);
                }
                else {
                    rarity_name.setText(mExampleList.get(evh.getAdapterPosition()).getRarity());

                    rarity_image.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRarityimage() , "drawable", context.getPackageName()));
                }


                // No block here sets VISIBLE, so a row hidden by an earlier block stays hidden.
                // For example, key1 empty hides rows 1 to 3 whatever key2 and key3 hold.
                if(mExampleList.get(evh.getAdapterPosition()).getKey1().equals(""))
                {
                    mDialog.findViewById(R.id.keyword1).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                }
                else {


                    if(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image() , "drawable", context.getPackageName()) == 0){
                        skill_image.setVisibility(View.GONE);
                    } else {
                        skill_image.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image() , "drawable", context.getPackageName()));

                    }

                    skill_name.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey1()), "string", context.getPackageName()));
                    skill_desc.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1desc(), "string", context.getPackageName()));
                }

                if(mExampleList.get(evh.getAdapterPosition()).getKey2().equals("")) {
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                }
                else {

                    if(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image() , "drawable", context.getPackageName()) == 0){
                        skill2_image.setVisibility(View.GONE);
                    } else {
                        skill2_image.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image() , "drawable", context.getPackageName()));

                    }

                    skill2_name.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey2()), "string", context.getPackageName()));
                    skill2_desc.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2desc(), "string", context.getPackageName()));
                }

                if(mExampleList.get(evh.getAdapterPosition()).getKey3().equals("")) {
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                }
                else {

                    if(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3image() , "drawable", context.getPackageName()) == 0){
                        skill3_image.setVisibility(View.GONE);
                    } else {
                        skill3_image.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3image() , "drawable", context.getPackageName()));

                    }

                    skill3_name.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey3()), "string", context.getPackageName()));
                    skill3_desc.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3desc(), "string", context.getPackageName()));
                }

                // Cost, attack and health are only hidden on "0". Otherwise the text is set and
                // the layout's own visibility stands.
                if(mExampleList.get(evh.getAdapterPosition()).getCost().equals("0")) {
                    cost_number.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.costsvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.costtxt).setVisibility(View.GONE);
                }
                else {
                    cost_number.setText(mExampleList.get(evh.getAdapterPosition()).getCost());
                }

                if(mExampleList.get(evh.getAdapterPosition()).getAtk().equals("0")) {
                    attack_number.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.attacksvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.attacktxt).setVisibility(View.GONE);
                }
                else {
                    attack_number.setText(mExampleList.get(evh.getAdapterPosition()).getAtk());
                }

                if(mExampleList.get(evh.getAdapterPosition()).getHp().equals("0")) {
                    health_number.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.healthsvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.healthtxt).setVisibility(View.GONE);
                }
                else {
                    health_number.setText(mExampleList.get(evh.getAdapterPosition()).getHp());
                }

                if(mExampleList.get(evh.getAdapterPosition()).getText().equals("")) {
                    card_info.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.divider).setVisibility(View.GONE);
                }
                else {
                    card_info.setText(mExampleList.get(evh.getAdapterPosition()).getText());
                }

                // Sets the same Crashlytics key for the opening card; a later swipe replaces it.
                FirebaseCrashlytics.getInstance().setCustomKey("card_key", "cardcode " + mExampleList.get(evh.getAdapterPosition()).getCardCode() + " reg_name " + mExampleList.get(evh.getAdapterPosition()).getReg() + " skill_name " + mExampleList.get(evh.getAdapterPosition()).getKey1() + " skill2_name " + mExampleList.get(evh.getAdapterPosition()).getKey2());

                // requireNonNull throws NullPointerException if the dialog has no window. The
                // dialog spans the full width, wraps its content's height and is centred.
                Objects.requireNonNull(mDialog.getWindow()).setLayout(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                mDialog.getWindow().setGravity(Gravity.CENTER);

                // show comes last, so the dialog appears already filled and sized.
                mDialog.show();

            }
        });

        // The returned holder keeps its click listener across rebinds; onBindViewHolder only swaps
        // the image.
        return evh;
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        // Binding loads only the card image. All other card details appear in the dialog.
        Card currentItem = mExampleList.get(position);


        // Loading into a recycled view replaces any Glide request still pending for it, so fast
        // scrolling doesn't leave a stale card. DiskCacheStrategy.ALL keeps both the source and
        // the 170x256 result on disk for later binds.
        Glide.with(holder.mImageView.getContext())
                .load(currentItem.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(170, 256)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        // The count follows the displayed list, so it shrinks and grows with each filter result.
        return mExampleList.size();
    }


    @Override
    public Filter getFilter() {
        // Name search filter; callers run it with filter(text).
        return exampleFilter;
    }

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults on the main thread. Only publishResults touches the displayed list.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<Card> filteredList = new ArrayList<>();
            // A null or empty query restores every card from the first copy.
            if(charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(mExampleListFull);
            } else {
                // The query is lowercased and trimmed, then matched as a substring of the
                // lowercased name. For example, " ab " finds both "Abc" and "Cab". Lowercasing
                // uses the device's default locale.
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for(Card item : mExampleListFull) {
                    if(item.getName().toLowerCase().contains(filterPattern) || item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }

            }
            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // clear followed by addAll replaces the content of the list object the caller also
            // holds. notifyDataSetChanged then redraws every row, since no finer change is
            // computed.
            mExampleList.clear();
            mExampleList.addAll((ArrayList)results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Filter driven by the dialog's region, cost and keyword choices, plus a sort order.
     */
    public Filter getFilterDialog() {
        return exampleFilterDialog;
    }

    private Filter exampleFilterDialog = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<Card> filteredList = new ArrayList<>();
            // Expected format: "regions;costs;special;sort;sorttype", lists separated by commas
            String filterString = charSequence.toString().toLowerCase();
            // At least five parts are required; with fewer, the index reads below throw
            // ArrayIndexOutOfBoundsException.
            String[] split = filterString.split(";");


            // The region list needs at least eight entries and the cost list at least thirteen,
            // because the match below reads regions[0..7] and costs[0..12] directly. Unused slots
            // hold "null", which matches only a value that contains "null".
            final String[] regions = split[0].split(",");
            final String[] costs = split[1].split(",");
            // special holds the type in slot 0, the keyword in slot 1 and the rarity in slot 2, so
            // it needs three entries.
            String[] special = split[2].split(",");

            // sort 1 orders by name, 2 by cost and 3 by region; any other value keeps the copy's
            // order. sorttype 0 sorts ascending and anything else descending. Both must parse as
            // integers, or NumberFormatException is thrown.
            int sort = Integer.parseInt(split[3]);
            int sorttype = Integer.parseInt(split[4]);

            Log.d("Test", "sort = " + sort);
            Log.d("Test", "sorttype = " + sorttype);

            boolean noRegionChosen = false;
            boolean noCostChosen = false;
            boolean noSpecialChosen = false;

            // noRegionChosen ends true only when every region entry is the literal "null": the first
            // other entry resets it and stops the loop. For example, "null,demacia" leaves it false,
            // while "null,null" leaves it true. The cost and special loops below use the same
            // rule.
            for (String r : regions)
            {
                if (r.equals("null"))
                {
                    noRegionChosen = true;
                }
                if(!r.equals("null")){
                    noRegionChosen = false;
                    break;
                }
            }
            for (String c : costs)
            {
                if (c.equals("null"))
                {
                    noCostChosen = true;
                }
                if(!c.equals("null")){
                    noCostChosen = false;
                    break;
                }
            }

            for (String s : special)
            {
                if (s.equals("null"))
                {
                    noSpecialChosen = true;
                }
                if(!s.equals("null")){
                    noSpecialChosen = false;
                    break;
                }
            }

            // A "null" special slot becomes the empty string, which String.contains always
            // matches, so that criterion accepts every card. These replacements must come after
            // the loop above, which still looks for "null".
            if(special[0].equals("null"))
            {
                special[0] = "";
            }

            if(special[1].equals("null"))
            {
                special[1] = "";
            }

            if(special[2].equals("null"))
            {
                special[2] = "";
            }

            // All-null regions are replaced by the eight region names, so the region test below
            // accepts any of them. A region outside these eight then fails the test.
            if (noRegionChosen)
            {
                regions[0] = "demacia";
                regions[1] = "ionia";
                regions[2] = "piltoverzaun";
                regions[3] = "freljord";
                regions[4] = "noxus";
                regions[5] = "shadowisles";
                regions[6] = "bilgewater";
                regions[7] = "targon";
            }

            // All-null costs become "0" through "12", one per slot, so costs 0 to 12 pass the test
            // below.
            if (noCostChosen)
            {
                costs[0] = "0";
                costs[1] = "1";
                costs[2] = "2";
                costs[3] = "3";
                costs[4] = "4";
                costs[5] = "5";
                costs[6] = "6";
                costs[7] = "7";
                costs[8] = "8";
                costs[9] = "9";
                costs[10] = "10";
                costs[11] = "11";
                costs[12] = "12";
            }

            // Only when all three parts are unset is the copy taken whole. With even one choice
            // made, every card must pass the region, cost and special tests.
            if (noRegionChosen && noCostChosen && noSpecialChosen)
            {
                filteredList.addAll(mExampleListFull2);
            }
            else{

                for (Card item : mExampleListFull2) {
                    String r = item.getReg().toLowerCase();
                    String c = item.getCost();
                    // A "champion" type choice is rewritten to type "unit" with rarity "champion".
                    // The array is changed in place, so the rewrite happens on the first card and
                    // holds for the rest. Special "champion,null,null" becomes type "unit",
                    // keyword "" and rarity "champion", while "champion,null,champion" reaches
                    // type "unit" through the second test.
                    if(special[0].equals("champion") && special[2].equals("")){
                        special[0] = "unit";
                        special[2] = "champion";
                    }
                    if(special[0].equals("champion") && special[2].equals("champion")){
                        special[0] = "unit";
                    }
                    // A card passes the region test if its lowercased region contains any of the
                    // eight entries. It passes the cost test by equality with costs[0..2] and by
                    // substring with costs[3..12]. So with "3" in slot 3 or later, a card costing
                    // "13" also passes.
                    if ((r.contains(regions[0]) || r.contains(regions[1]) || r.contains(regions[2]) || r.contains(regions[3]) || r.contains(regions[4]) || r.contains(regions[5]) || r.contains(regions[6]) || r.contains(regions[7])) && (c.equals(costs[0]) || c.equals(costs[1]) || c.equals(costs[2]) || c.contains(costs[3]) || c.contains(costs[4]) || c.contains(costs[5]) || c.contains(costs[6]) || c.contains(costs[7]) || c.contains(costs[8]) || c.contains(costs[9]) || c.contains(costs[10]) || c.contains(costs[11]) || c.contains(costs[12])))
                    {
                        // Type and rarity are compared lowercased, by substring. The keyword is
                        // matched against the raw key1 to key3 values, so it matches only where
                        // their case agrees with the lowercased filter string. An empty slot
                        // passes every card.
                        if (item.getType().toLowerCase().contains(special[0]) &&  item.getRarity().toLowerCase().contains(special[2]) && ((item.getKey1().contains(special[1])) || item.getKey2().contains(special[1]) || item.getKey3().contains(special[1])))
                            filteredList.add(item);
                    }
                }

            }
            // Sorting happens only when there are results, and it reorders the list before it is
            // published.
            if( !filteredList.isEmpty()) {
                if (sort == 1) {
                    if(sorttype == 0)
                    {
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card obj1, Card obj2) {
                                // String.compareTo orders by UTF-16 code units, so uppercase
                                // letters sort before lowercase ones.
                                return obj1.getName().compareTo(obj2.getName());
                            }
                        });
                    }
                    else
                    {
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card obj1, Card obj2) {
                                return obj2.getName().compareTo(obj1.getName());
                            }
                        });
                    }
                }
                else if(sort == 2) {
                    if(sorttype == 0) {
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card obj1, Card obj2) {
                                // Costs must parse as integers, or the sort throws
                                // NumberFormatException. The subtraction cannot overflow for costs
                                // in the 0 to 12 range.
                                return Integer.parseInt(obj1.getCost()) - Integer.parseInt(obj2.getCost());
                            }
                        });
                    }
                    else{
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card obj1, Card obj2) {
                                return Integer.parseInt(obj2.getCost()) - Integer.parseInt(obj1.getCost());
                            }
                        });
                    }
                } else if(sort == 3) {
                    if(sorttype == 0) {
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card obj1, Card obj2) {
                                // The region sort uses the raw getReg value rather than the
                                // lowercased one, so letter case affects the order.
                                return obj1.getReg().compareTo(obj2.getReg());
                            }
                        });
                    }
                    else{
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card obj1, Card obj2) {
                                return obj2.getReg().compareTo(obj1.getReg());
                            }
                        });
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Replaces the displayed list's content just as the name filter does, so whichever
            // filter publishes last decides what is shown.
            mExampleList.clear();
            mExampleList.addAll((ArrayList)results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Holds the item's card image, which is the view tapped to open the dialog, and the card
     * container around it.
     */
    public static class ExampleViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public CardView cardView;

        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views come from the cards_example layout inflated in onCreateViewHolder.
            cardView = itemView.findViewById(R.id.cards);
            mImageView = itemView.findViewById(R.id.card1);
        }
    }
}
