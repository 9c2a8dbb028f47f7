/*
 * Shows a hand of cards as a scrolling list of card images, each bound from a HandDeck in a shared
 * list. A tap dims the card and hands all of its fields to the HandInterface listener given at
 * construction, along with a clicked value of 1 and the card's list position. A long press fills a
 * detail dialog from the same HandDeck, looking up strings and drawables by the names HandDeck
 * derives, and hides each row whose data is absent. Both handlers read the card by the holder's
 * adapter position when the event fires, not the position it was bound at. onBindViewHolder draws
 * a card dimmed only when its clicked field is 1.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.R;

import java.util.ArrayList;

public class HandAdapter extends RecyclerView.Adapter<HandAdapter.ExampleViewHolder> {
    /**
     * Held by reference, not copied, so the caller owns this list; after changing it the caller
     * must notify the adapter before the RecyclerView shows the change.
     */
    private ArrayList<HandDeck> mExampleList;
    private Context context;
    /**
     * One dialog is shared by every holder. Each onCreateViewHolder replaces it with a new one,
     * and the handlers read this field when they fire, so they all use the most recently created
     * dialog.
     */
    private Dialog mDialog;
    private HandInterface mListener;

    /**
     * Receives a tapped card's fields in the same order HandDeck's full constructor takes them,
     * followed by the clicked value and the card's adapter position.
     */
    public interface HandInterface {
        void refreshCard(String[] assocCard, String atk, String cardCode, String cost, String desc, String hp, String image, String[] key,
                         String lvldesc, String name, String rarity, String reg, String stype, String text, String type, int clicked, int position);
    }

    /**
     * Looks up the card container and image once per inflated row, so binding does no view
     * searching.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView count;
        public CardView cardView;
        public ImageView mImageView;
        public ExampleViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cards);
            mImageView = itemView.findViewById(R.id.card1);
        }
    }
    public HandAdapter(ArrayList<HandDeck> exampleList, Context context, HandInterface listener) {
        mExampleList = exampleList;
        this.context = context;
        mListener = listener;
    }
    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cards_example, parent, false);
        final ExampleViewHolder evh = new ExampleViewHolder(v);

        mDialog = new Dialog(context);
        // Listeners are set once per holder here rather than in onBindViewHolder. They stay
        // correct across rebinding because they look the card up by getAdapterPosition at event
        // time.
        evh.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A card just removed or re-laid out has no position yet.
                if (evh.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                // Setting the content view again inflates a fresh layout. Rows hidden for the
                // previous card therefore come back visible before this card's data is applied.
                mDialog.setContentView(R.layout.cards_dialog_exampletest);
                mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                ImageView mCard = mDialog.findViewById(R.id.Card);
                ImageView mRegImage = mDialog.findViewById(R.id.RegionImage);
                TextView mReg = mDialog.findViewById(R.id.RegionName);
                ImageView mType = mDialog.findViewById(R.id.TypeImage);
                TextView mTypeName = mDialog.findViewById(R.id.TypeName);
                ImageView mRarityImage = mDialog.findViewById(R.id.RarityImage);
                TextView mRarity = mDialog.findViewById(R.id.RarityName);
                ImageView mKey1Image = mDialog.findViewById(R.id.SkillImage1);
                TextView mKey1 = mDialog.findViewById(R.id.SkillName1);
                TextView mKeyDesc1 = mDialog.findViewById(R.id.SkillDescription1);
                ImageView mKey2Image = mDialog.findViewById(R.id.SkillImage2);
                TextView mKey2 = mDialog.findViewById(R.id.SkillName2);
                TextView mKeyDesc2 = mDialog.findViewById(R.id.SkillDescription2);
                ImageView mKey3Image = mDialog.findViewById(R.id.SkillImage3);
                TextView mKey3 = mDialog.findViewById(R.id.SkillName3);
                TextView mKeyDesc3 = mDialog.findViewById(R.id.SkillDescription3);
                TextView mCost = mDialog.findViewById(R.id.cost);
                TextView mAtk = mDialog.findViewById(R.id.attack);
                TextView mHp = mDialog.findViewById(R.id.health);
                TextView mDesc = mDialog.findViewById(R.id.CardInfo);
                TextView mCardName = mDialog.findViewById(R.id.cardName);

                // The dialog asks for a 340x512 image, twice the list size, and shows a tenth-size
                // thumbnail first.
                Glide.with(context).load(mExampleList.get(evh.getAdapterPosition()).getImage())
                        .thumbnail(0.1f)
                        .override(340, 512)
                        .placeholder(R.drawable.loading_card)
                        .error(R.drawable.error_card)
                        .into(mCard);

                mCardName.setText(mExampleList.get(evh.getAdapterPosition()).getName());
                // getReg is already lowercased by HandDeck, so a region given as Alpha looks up
                // the string resource named alpha, and getRegion gives the drawable ic_lor_alpha.
                mReg.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition())
                                .getReg()), "string", context.getPackageName()));
                mRegImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition())
                                .getRegion(), "drawable", context.getPackageName()));
                mTypeName.setText(mExampleList.get(evh.getAdapterPosition()).getType());
                // getIdentifier returns 0 when no drawable has that name. A type with no icon then
                // shows the transparent drawable, and the view stays in the layout.
                if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(),
                        "drawable", context.getPackageName()) == 0){
                    mType.setImageResource(R.drawable.transparent);
                }else{
                    mType.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition())
                            .getTypeimage(), "drawable", context.getPackageName()));
                }
                // Rarity None hides the name, the icon and the whole Layout3 row. Any other value
                // maps to a drawable named ic_lor_rar_ plus the lowercased rarity.
                if(mExampleList.get(evh.getAdapterPosition()).getRarity().equals("None")){
                    mRarity.setVisibility(View.GONE);
                    mRarityImage.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.Layout3).setVisibility(View.GONE);
                }else{
                    mRarity.setText(mExampleList.get(evh.getAdapterPosition()).getRarity());
                    mRarityImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition())
                            .getRarityimage(), "drawable", context.getPackageName()));
                }
                // Keyword rows fill in order. With no first keyword all three rows are hidden, and
                // with no second keyword rows two and three are hidden, so keys {Fast} show row
                // one only. HandDeck sets a key to the empty string when the array is too short.
                if (mExampleList.get(evh.getAdapterPosition()).getKey1().equals("")){
                    mDialog.findViewById(R.id.keyword1).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                }else {
                    // A keyword with no matching ic_lor_key_ drawable keeps its name and
                    // description but loses its icon.
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(),
                            "drawable", context.getPackageName()) == 0) {
                        mKey1Image.setVisibility(View.GONE);
                    } else {
                        mKey1Image.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition())
                                .getKey1image(), "drawable", context.getPackageName()));
                    }
                    // The name and description are string resources named by the lowercased
                    // keyword and by the keyword plus _desc, for example fast and fast_desc.
                    mKey1.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition())
                                    .getKey1()), "string", context.getPackageName()));
                    mKeyDesc1.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition())
                                    .getKey1desc(), "string", context.getPackageName()));
                }
                if (mExampleList.get(evh.getAdapterPosition()).getKey2().equals("")){
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                }else {
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image(),
                            "drawable", context.getPackageName()) == 0) {
                        mKey2Image.setVisibility(View.GONE);
                    } else {
                        mKey2Image.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition())
                                .getKey2image(), "drawable", context.getPackageName()));
                    }
                    mKey2.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition())
                                    .getKey2()), "string", context.getPackageName()));
                    mKeyDesc2.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition())
                                    .getKey2desc(), "string", context.getPackageName()));
                }
                // The third row is reached only when the first two keys are present, since those
                // branches already hid it otherwise.
                if (mExampleList.get(evh.getAdapterPosition()).getKey3().equals("")){
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                }else {

                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3image(),
                            "drawable", context.getPackageName()) == 0) {
                        mKey3Image.setVisibility(View.GONE);
                    } else {
                        mKey3Image.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition())
                                .getKey3image(), "drawable", context.getPackageName()));
                    }

                    mKey3.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition())
                            .getKey3()), "string", context.getPackageName()));
                    mKeyDesc3.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition())
                            .getKey3desc(), "string", context.getPackageName()));
                }
                // A stat equal to the text 0 counts as not applicable, and its value, icon and
                // label are all hidden; attack and health below follow the same rule. The check
                // compares strings, so only exactly "0" hides a stat.
                if (mExampleList.get(evh.getAdapterPosition()).getCost().equals("0")){
                    mCost.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.costsvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.costtxt).setVisibility(View.GONE);
                }else {
                    mCost.setText(mExampleList.get(evh.getAdapterPosition()).getCost());
                }
                if (mExampleList.get(evh.getAdapterPosition()).getAtk().equals("0")){
                    mAtk.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.attacksvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.attacktxt).setVisibility(View.GONE);
                }else {
                    mAtk.setText(mExampleList.get(evh.getAdapterPosition()).getAtk());
                }
                if (mExampleList.get(evh.getAdapterPosition()).getHp().equals("0")){
                    mHp.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.healthsvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.healthtxt).setVisibility(View.GONE);
                }else {
                    mHp.setText(mExampleList.get(evh.getAdapterPosition()).getHp());
                }
                // An empty card text hides both the text view and the divider.
                if (mExampleList.get(evh.getAdapterPosition()).getText().equals("")){
                    mDesc.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.divider).setVisibility(View.GONE);
                }else {
                    mDesc.setText(mExampleList.get(evh.getAdapterPosition()).getText());
                }

                Window window = mDialog.getWindow();
                assert window != null;
                // The window is set to full screen width and content height and centred on both
                // axes, and this is redone before every show.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                mDialog.show();

                // Returning true consumes the long press, so the tap listener does not also fire
                // for the same touch.
                return true;
            }
        });
        evh.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card just removed or re-laid out has no position yet.
                if (evh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The card is dimmed to mark it as selected; onBindViewHolder draws it from the
                // card's clicked flag.
                evh.mImageView.setAlpha(0.5f);
                // Passes the card's stored fields unchanged. reg arrives already lowercased
                // because HandDeck lowercases it on construction.
                mListener.refreshCard(
                        mExampleList.get(evh.getAdapterPosition()).getAssocCard(),
                        mExampleList.get(evh.getAdapterPosition()).getAtk(),
                        mExampleList.get(evh.getAdapterPosition()).getCardCode(),
                        mExampleList.get(evh.getAdapterPosition()).getCost(),
                        mExampleList.get(evh.getAdapterPosition()).getDesc(),
                        mExampleList.get(evh.getAdapterPosition()).getHp(),
                        mExampleList.get(evh.getAdapterPosition()).getImage(),
                        mExampleList.get(evh.getAdapterPosition()).getKey(),
                        mExampleList.get(evh.getAdapterPosition()).getLvldesc(),
                        mExampleList.get(evh.getAdapterPosition()).getName(),
                        mExampleList.get(evh.getAdapterPosition()).getRarity(),
                        mExampleList.get(evh.getAdapterPosition()).getReg(),
                        mExampleList.get(evh.getAdapterPosition()).getStype(),
                        mExampleList.get(evh.getAdapterPosition()).getText(),
                        mExampleList.get(evh.getAdapterPosition()).getType(),
                        1,
                        evh.getAdapterPosition());
            }
        });

        return evh;
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        HandDeck currentItem = mExampleList.get(position);

        // List images load at 170x256, and DiskCacheStrategy.ALL caches both the original and the
        // resized image on disk.
        Glide.with(context).load(currentItem.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(170, 256)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(holder.mImageView);
        // Alpha is set in both cases because a recycled holder may still be dimmed from an earlier
        // card.
        holder.mImageView.setAlpha(currentItem.getClicked() == 1 ? 0.5f : 1f);
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

}
