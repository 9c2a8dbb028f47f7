/*
 * Shows deck-building cards in a RecyclerView, where a tap adds one copy to the deck through the
 * CardsInterface callback and a long press opens a detail dialog for that card. Taps enforce
 * limits of 40 cards, 3 copies of one card and 6 champion cards, using counters seeded by the
 * constructor plus each card's own count. Two Filters replace the contents of the displayed list:
 * one matches by name, the other by region, cost, type, keyword and rarity. Both filters read from
 * snapshots taken in the constructor, and since every list holds the same CardDeck objects, a
 * count set through one list shows in the others.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.R;

import java.util.ArrayList;

public class ExampleCardsAdapterBuilds extends RecyclerView.Adapter<ExampleCardsAdapterBuilds.ExampleViewHolder> implements Filterable {
    /**
     * The list the RecyclerView shows; it is the very list passed to the constructor, so both
     * filters' publishResults clear and refill the caller's list object.
     */
    private ArrayList<CardDeck> mExampleList;
    /**
     * Snapshot of every card taken at construction, used as the source for the name filter so that
     * narrowing a search never loses cards for the next search.
     */
    private ArrayList<CardDeck> mExampleListFull;
    /**
     * A second snapshot of the same card objects, used as the source for the region/cost/type
     * dialog filter.
     */
    private ArrayList<CardDeck> mExampleListFull2;

    private Context context;

    private String[][] mDataset;
    /**
     * Receives every accepted tap so the owner can add the card to its deck.
     */
    private CardsInterface mListener;
    /**
     * Replaced by a new Dialog each time a view holder is created; every long-press listener reads
     * this field when it fires, so all of them open the most recently created dialog.
     */
    private Dialog mDialog;
    /**
     * Running totals for the whole deck and for champion cards, starting from the values the
     * caller passes in; in the shown code taps only ever increase them.
     */
    private int countAll = 0;
    private int countChamps = 0;

    public interface CardsInterface{
        /**
         * Called once per accepted tap with the card's fields, its count after the increment, and
         * isChamp set to 1 for a "Champion" subtype or 0 otherwise.
         */
        void addCard(String[] assocCard, String attack, String cardCode, String cost, String desc, String health, String image, String[] keywords, String lvlDesc, String name, String rarity, String region, String stype, String text, String type, int count, int isChamp);
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    /**
     * Holds the card image, the copy-count badge and the card container for one grid cell.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder{
        public ImageView mImageView;
        public TextView count;
        public CardView cardView;

        public ExampleViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cards);
            count = v.findViewById(R.id.count);
            mImageView = v.findViewById(R.id.card1);
        }
    }

    /**
     * countAll and countChamps should match the cards already in the deck, because the 40 and 6
     * limits are checked only against these counters.
     */
    public ExampleCardsAdapterBuilds(ArrayList<CardDeck> exampleList, Context context, String[][] cardCodes, CardsInterface listener, int countAll, int countChamps) {
        this.mExampleList = exampleList;
        this.mExampleListFull = new ArrayList<>(exampleList);
        this.mExampleListFull2 = new ArrayList<>(exampleList);
        this.context = context;
        this.mDataset = cardCodes;
        this.mListener = listener;
        this.countAll = countAll;
        this.countChamps = countChamps;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_example_deck, parent, false);
        final ExampleViewHolder evh = new ExampleViewHolder(v);
        mDialog = new Dialog(context);

        evh.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A card just removed or re-laid out has no position yet.
                if (evh.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                // setContentView inflates the layout again on every long press, so views hidden
                // for one card do not stay hidden when the next card is shown.
                mDialog.setContentView(R.layout.cards_dialog_exampletest);

                mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                ImageView mCard = mDialog.findViewById(R.id.Card);
                ImageView regionImage = mDialog.findViewById(R.id.RegionImage);
                TextView region = mDialog.findViewById(R.id.RegionName);
                ImageView typeImage = mDialog.findViewById(R.id.TypeImage);
                TextView type = mDialog.findViewById(R.id.TypeName);
                ImageView rarityImage = mDialog.findViewById(R.id.RarityImage);
                TextView rarity = mDialog.findViewById(R.id.RarityName);
                ImageView mKey1 = mDialog.findViewById(R.id.SkillImage1);
                TextView mKeyName1 = mDialog.findViewById(R.id.SkillName1);
                TextView mDescription1 = mDialog.findViewById(R.id.SkillDescription1);
                ImageView mKey2 = mDialog.findViewById(R.id.SkillImage2);
                TextView mKeyName2 = mDialog.findViewById(R.id.SkillName2);
                TextView mDescription2 = mDialog.findViewById(R.id.SkillDescription2);
                ImageView mKey3 = mDialog.findViewById(R.id.SkillImage3);
                TextView mKeyName3 = mDialog.findViewById(R.id.SkillName3);
                TextView mDescription3 = mDialog.findViewById(R.id.SkillDescription3);
                TextView cost = mDialog.findViewById(R.id.cost);
                TextView attack = mDialog.findViewById(R.id.attack);
                TextView health = mDialog.findViewById(R.id.health);
                TextView cardInfo = mDialog.findViewById(R.id.CardInfo);
                TextView name = mDialog.findViewById(R.id.cardName);

                // The dialog loads the image at 340x512 with a 0.1 thumbnail first, larger than
                // the 170x256 grid image.
                Glide.with(context)
                        .load(mExampleList.get(evh.getAdapterPosition()).getImage())
                        .thumbnail(0.1f)
                        .override(340,512)
                        .placeholder(R.drawable.loading_card)
                        .error(R.drawable.error_card)
                        .into(mCard);
                name.setText(mExampleList.get(evh.getAdapterPosition()).getName());
                // Region name, region icon and type icon are found by resource name through
                // getIdentifier, so each card's values must match resource names in this package.
                region.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getReg()), "string", context.getPackageName()));
                regionImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRegion(), "drawable", context.getPackageName()));
                type.setText(mExampleList.get(evh.getAdapterPosition()).getType());
                // getIdentifier returns 0 when no drawable has that name, so a transparent image
                // is used in its place.
                if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(), "drawable", context.getPackageName()) == 0) {
                    typeImage.setImageResource(R.drawable.transparent);
                } else {
                    typeImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(), "drawable", context.getPackageName()));
                }
                // A rarity of "None" hides the rarity text, its icon and the whole Layout3 row.
                if (mExampleList.get(evh.getAdapterPosition()).getRarity().equals("None")) {
                    rarity.setVisibility(View.GONE);
                    rarityImage.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.Layout3).setVisibility(View.GONE);
                } else {
                    rarity.setText(mExampleList.get(evh.getAdapterPosition()).getRarity());
                    rarityImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRarityimage(), "drawable", context.getPackageName()));
                }
                // The keyword rows hide in a cascade: an empty key1 hides all three rows, an empty
                // key2 hides rows two and three, and an empty key3 hides only row three. Within a
                // shown row, an icon name with no drawable (getIdentifier returns 0) hides just
                // that icon.
                if (mExampleList.get(evh.getAdapterPosition()).getKey1().equals("")) {
                    mDialog.findViewById(R.id.keyword1).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                } else {
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(), "drawable", context.getPackageName()) == 0) {
                        mKey1.setVisibility(View.GONE);
                    } else {
                        mKey1.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(), "drawable", context.getPackageName()));
                    }
                    mKeyName1.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey1()), "string", context.getPackageName()));
                    mDescription1.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1desc(), "string", context.getPackageName()));
                }

                if (mExampleList.get(evh.getAdapterPosition()).getKey2().equals("")) {
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                } else {
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image(), "drawable", context.getPackageName()) == 0) {
                        mKey2.setVisibility(View.GONE);
                    } else {
                        mKey2.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image(), "drawable", context.getPackageName()));
                    }

                    mKeyName2.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey2()), "string", context.getPackageName()));
                    mDescription2.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2desc(), "string", context.getPackageName()));
                }

                if (mExampleList.get(evh.getAdapterPosition()).getKey3().equals("")) {
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                } else {
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3image(), "drawable", context.getPackageName()) == 0) {
                        mKey3.setVisibility(View.GONE);
                    } else {
                        mKey3.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3image(), "drawable", context.getPackageName()));
                    }
                    mKeyName3.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey3()), "string", context.getPackageName()));
                    mDescription3.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3desc(), "string", context.getPackageName()));
                }

                // Cost, attack and health each hide their value, icon and label when the string is
                // exactly "0", so a 0-cost spell shows no cost row.
                if (mExampleList.get(evh.getAdapterPosition()).getCost().equals("0")) {
                    cost.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.costsvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.costtxt).setVisibility(View.GONE);
                } else {
                    cost.setText(mExampleList.get(evh.getAdapterPosition()).getCost());
                }
                if (mExampleList.get(evh.getAdapterPosition()).getAtk().equals("0")) {
                    attack.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.attacksvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.attacktxt).setVisibility(View.GONE);
                } else {
                    attack.setText(mExampleList.get(evh.getAdapterPosition()).getAtk());
                }
                if (mExampleList.get(evh.getAdapterPosition()).getHp().equals("0")) {
                    health.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.healthsvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.healthtxt).setVisibility(View.GONE);
                } else {
                    health.setText(mExampleList.get(evh.getAdapterPosition()).getHp());
                }
                // Empty card text also hides the divider above it.
                if (mExampleList.get(evh.getAdapterPosition()).getText().equals("")) {
                    cardInfo.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.divider).setVisibility(View.GONE);
                } else {
                    cardInfo.setText(mExampleList.get(evh.getAdapterPosition()).getText());
                }
                // Layout and gravity are set on the window before show, making the dialog full
                // width, as tall as its content, and centred.
                Window window = mDialog.getWindow();

                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                mDialog.show();

                return true;
            }
        });
        // A tap tries to add one copy. Checks run in order: the 40-card deck limit, then 3 copies
        // of this card, then the 6-champion limit for Champion subtypes. For example, with
        // countAll at 39 a tap is accepted and makes it 40, and the next tap only shows the
        // 40-card toast.
        evh.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card just removed or re-laid out has no position yet.
                if (evh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (countAll < 40) {

                    if (mExampleList.get(evh.getAdapterPosition()).getCount() < 3) {
                        // Only "Champion" subtype cards count toward countChamps; with 6 already
                        // present the tap is refused and nothing changes.
                        if(mExampleList.get(evh.getAdapterPosition()).getStype().equals("Champion") && countChamps == 6){
                            Toast.makeText(context, "Deck can't have more than 6 Champion cards!", Toast.LENGTH_SHORT).show();
                        }
                        else if(mExampleList.get(evh.getAdapterPosition()).getStype().equals("Champion")){
                            // The count is stored on the shared CardDeck object, so it survives
                            // filtering and rebinding; the badge is updated directly because no
                            // notify call is made.
                            mExampleList.get(evh.getAdapterPosition()).setCount(mExampleList.get(evh.getAdapterPosition()).getCount() + 1);
                            evh.count.setText(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getCount()));
                            countAll++;
                            countChamps++;

                            if (mExampleList.get(evh.getAdapterPosition()).getCount() > 0) {
                                evh.count.setVisibility(View.VISIBLE);
                            }
                            // The count passed is the value after the increment, for example 2 on
                            // the second copy.
                            mListener.addCard(mExampleList.get(evh.getAdapterPosition()).getAssocCard(),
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
                                    mExampleList.get(evh.getAdapterPosition()).getCount(),
                                    1);
                        }
                        else {
                            mExampleList.get(evh.getAdapterPosition()).setCount(mExampleList.get(evh.getAdapterPosition()).getCount() + 1);
                            evh.count.setText(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getCount()));
                            countAll++;

                            if (mExampleList.get(evh.getAdapterPosition()).getCount() > 0) {
                                evh.count.setVisibility(View.VISIBLE);
                            }
                            mListener.addCard(mExampleList.get(evh.getAdapterPosition()).getAssocCard(),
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
                                    mExampleList.get(evh.getAdapterPosition()).getCount(),
                                    0);
                        }
                    } else {
                        Toast.makeText(context, "Deck can't have more than 3 same cards!", Toast.LENGTH_SHORT).show();
                    }
                    // Runs whether or not the tap was accepted, so a card that reaches 3 copies is
                    // dimmed at once without waiting for a rebind.
                    if (mExampleList.get(evh.getAdapterPosition()).getCount() == 3) {
                        evh.mImageView.setAlpha(0.5f);
                    }
                } else {
                    Toast.makeText(context, "Deck can't have more than 40 cards!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return evh;
    }

    @Override
    public void onBindViewHolder(final ExampleViewHolder holder, int position) {
        // The grid image is loaded at 170x256 with every disk cache strategy, which keeps
        // scrolling through many cards cheap.
        CardDeck currentItem = mExampleList.get(position);
        Glide.with(context)
                .load(currentItem.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(170, 256)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(holder.mImageView);
        holder.count.setText(String.valueOf(currentItem.getCount()));
        // Alpha is set in both branches because holders are recycled, and a holder dimmed for a
        // 3-copy card could otherwise be bound to a card with fewer copies.
        if (currentItem.getCount() == 3) {
            holder.mImageView.setAlpha(0.5f);
        } else {
            holder.mImageView.setAlpha(1f);
        }
        // The badge is hidden again for zero counts, for the same reason.
        if (currentItem.getCount() > 0) {
            holder.count.setVisibility(View.VISIBLE);
        } else {
            holder.count.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    /**
     * Name search: an empty or null constraint restores every card; otherwise it keeps cards whose
     * lowercased name contains the trimmed, lowercased text, for example "lux" matches "Lux".
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<CardDeck> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(mExampleListFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (CardDeck item : mExampleListFull) {
                    if (item.getName().toLowerCase().contains(filterPattern) || item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread, so the shown list is only changed there and
            // then fully redrawn.
            mExampleList.clear();
            mExampleList.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };

    public Filter getFilterDialog() {
        return exampleFilterDialog;
    }

    /**
     * Dialog filter. A card is kept when its region contains one of the region entries, its cost
     * matches one of the cost entries, and its type, a keyword and its rarity contain the three
     * "other" entries. The constraint must hold three ';'-separated parts with at least six region
     * entries, thirteen cost entries and three other entries, because those indexes are read
     * directly.
     */
    private Filter exampleFilterDialog = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<CardDeck> filteredList = new ArrayList<>();
            // Constraint format: "regions;costs;type,keyword,rarity", where "null" marks an unset entry
            String filterPattern = constraint.toString().toLowerCase();
            // The constraint is split on ';' again for each part; every part is lowercased by the
            // line above.
            String regions[] = filterPattern.split(";")[0].split(",");
            String costs[] = filterPattern.split(";")[1].split(",");
            String others[] = filterPattern.split(";")[2].split(",");
            // Each "all" flag ends true only when every entry in its part is "null": the first
            // real entry sets it false and breaks out of the loop.
            boolean regionsAll = false;
            for(String r : regions){
                if(r.equals("null")){
                    regionsAll = true;
                }
                if(!r.equals("null")){
                    regionsAll = false;
                    break;
                }
            }

            boolean costsAll = false;
            for(String r : costs){
                if(r.equals("null")){
                    costsAll = true;
                }
                if(!r.equals("null")){
                    costsAll = false;
                    break;
                }
            }

            boolean otherAll = false;
            for(String r : others){
                if(r.equals("null")){
                    otherAll = true;
                }
                if(!r.equals("null")){
                    otherAll = false;
                    break;
                }
            }
            // An unset type, keyword or rarity becomes "", and contains("") is true for any
            // string, so that test lets every card through.
            if(others[0].equals("null")){
                others[0] = "";
            }
            if(others[1].equals("null")){
                others[1] = "";
            }
            if(others[2].equals("null")){
                others[2] = "";
            }
            // When no region is chosen, the first six entries are replaced by every region so any
            // card matches; "null" entries left beside real choices are compared as literal text.
            if(regionsAll){
                regions[0] = "demacia";
                regions[1] = "ionia";
                regions[2] = "piltoverzaun";
                regions[3] = "freljord";
                regions[4] = "noxus";
                regions[5] = "shadowisles";
            }
            // Likewise, no chosen cost fills the thirteen entries with "0" through "12".
            if(costsAll){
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
            // With nothing chosen at all, the whole snapshot is copied without checking each card.
            if(regionsAll && costsAll && otherAll){
                filteredList.addAll(mExampleListFull2);
            }
            else {
                for (CardDeck item : mExampleListFull2) {
                    String region = item.getReg().toLowerCase();
                    String cost = item.getCost();
                    // A "champion" type is turned into type "unit" with rarity "champion", so the
                    // filter finds champion units by rarity. This changes the shared others array,
                    // so the change made for the first card holds for every later card.
                    if(others[0].equals("champion") && others[2].equals("")){
                        others[0] = "unit";
                        others[2] = "champion";
                    }
                    if(others[0].equals("champion") && others[2].equals("champion")){
                        others[0] = "unit";
                    }
                    // Costs at indexes 0 to 2 must be equal, but indexes 3 to 12 use contains, so,
                    // for example, a card costing "10" passes when any of those later entries is
                    // "1" or "0".
                    if ((region.contains(regions[0]) || region.contains(regions[1]) || region.contains(regions[2]) || region.contains(regions[3]) || region.contains(regions[4]) || region.contains(regions[5])) && (cost.equals(costs[0]) || cost.equals(costs[1]) || cost.equals(costs[2]) || cost.contains(costs[3]) || cost.contains(costs[4]) || cost.contains(costs[5]) || cost.contains(costs[6]) || cost.contains(costs[7]) || cost.contains(costs[8]) || cost.contains(costs[9]) || cost.contains(costs[10]) || cost.contains(costs[11]) || cost.contains(costs[12]))) {
                        if(item.getType().toLowerCase().contains(others[0])){
                            if(item.getRarity().toLowerCase().contains(others[2])){
                                // Keywords are compared without lowercasing, against a pattern
                                // that was lowercased, and a card passes when any one of its three
                                // keywords contains it.
                                if (item.getKey1().contains(others[1]) || item.getKey2().contains(others[1]) || item.getKey3().contains(others[1])) {
                                    filteredList.add(item);
                                }
                            }
                        }
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Same replace-and-redraw step as the name filter, so the two filters overwrite each
            // other's results instead of combining them.
            mExampleList.clear();
            mExampleList.addAll((ArrayList) results.values);
            notifyDataSetChanged();

        }
    };
}
