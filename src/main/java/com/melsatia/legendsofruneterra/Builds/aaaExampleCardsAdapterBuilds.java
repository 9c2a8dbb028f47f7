/*
 * Shows deck-building cards from a CardDeck list as a RecyclerView grid, lets a tap add a copy of
 * a card to the deck and a long press open a detail dialog. The constructor makes three list
 * copies that share the same CardDeck objects: mExampleList is what is on screen, mExampleListFull
 * feeds the name filter and mExampleListFull2 feeds the dialog filter, and each filter refills
 * mExampleList in place. A tap checks the deck limits against countAll and countChamps, raises the
 * card's count, then reports the card through CardsInterface.addCard. Because the elements are
 * shared, a count changed on one card shows in every list.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class aaaExampleCardsAdapterBuilds extends RecyclerView.Adapter<aaaExampleCardsAdapterBuilds.ExampleViewHolder> implements Filterable{
    /**
     * The list being displayed; bind and long press index into it by adapter position, and both
     * filters clear and refill it, so its contents change while the lists stay separate objects.
     */
    private ArrayList<CardDeck> mExampleList;
    /**
     * Unfiltered source for the name filter, never modified after construction.
     */
    private ArrayList<CardDeck> mExampleListFull;
    /**
     * Unfiltered source for the dialog filter, kept apart from mExampleListFull but holding the
     * same CardDeck references.
     */
    private ArrayList<CardDeck> mExampleListFull2;
    private Context context;
    private CardsInterface mListener;
    private String[][] mDataset;
    /**
     * A single dialog shared by all holders; each onCreateViewHolder replaces it, and a long press
     * reads the field at press time, so it always uses the latest one.
     */
    private Dialog mDialog;
    /**
     * Cards in the deck as this adapter counts them: seeded from the constructor and changed only
     * by the tap handler, which blocks adds at 40.
     */
    private int countAll = 0;
    /**
     * Champion copies in the deck, seeded from the constructor; the tap handler blocks new
     * champions at 6.
     */
    private int countChamps = 0;

    /**
     * Holds the count badge, card image and card container, looked up once per inflated row so
     * binds reuse them.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView count;
        public ImageView mImageView;
        public CardView cardView;
        public ExampleViewHolder (View itemView){
            super(itemView);
            cardView = itemView.findViewById(R.id.cards);
            count = itemView.findViewById(R.id.count);
            mImageView = itemView.findViewById(R.id.card1);
        }
    }

    /**
     * Callback to the owner of the deck. addCard receives every card field, the count after the
     * increment, and champfound, which is 1 for a champion and 0 for any other card. If the owner
     * sets the item's count back to 0 during the call, the adapter rolls back its own counters.
     */
    public interface CardsInterface {
        void addCard (String[] assocCard, String atk, String cardCode, String cost, String desc, String hp, String image, String[] key,
                      String lvldesc, String name, String rarity, String reg, String stype, String text, String type, int count, int champfound);
    }

    /**
     * The list copies are separate ArrayLists, so clearing mExampleList during filtering leaves
     * the caller's list and both sources intact. The starting counts let the adapter continue a
     * deck that already holds cards.
     */
    public aaaExampleCardsAdapterBuilds(ArrayList<CardDeck> exampleList, Context context, String[][] dataset, CardsInterface listener, int countAll, int countChamps){
        mExampleList = new ArrayList<>(exampleList);
        mExampleListFull = new ArrayList<>(exampleList);
        mExampleListFull2 = new ArrayList<>(exampleList);
        this.context = context;
        this.mDataset = dataset;
        this.mListener = listener;
        this.countAll = countAll;
        this.countChamps = countChamps;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_example_deck, parent, false);
        final ExampleViewHolder evh = new ExampleViewHolder(v);
        mDialog = new Dialog(context);


        // Set once per holder rather than in onBindViewHolder, so the press reads the holder's
        // current adapter position and still finds the right item after a filter has reshuffled
        // the list.
        evh.mImageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // A card just removed or re-laid out has no position yet.
                if (evh.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                // Setting the content view inflates a fresh layout on every press, so views hidden
                // for the previous card come back visible and are hidden again only if this card
                // needs it.
                mDialog.setContentView(R.layout.cards_dialog_exampletest);
                mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                // These lookups must follow setContentView, because they belong to the newly
                // inflated layout.
                final ImageView mImageView = mDialog.findViewById(R.id.Card);

                final ImageView RegionImage = mDialog.findViewById(R.id.RegionImage);
                final TextView RegionName = mDialog.findViewById(R.id.RegionName);
                final ImageView TypeImage = mDialog.findViewById(R.id.TypeImage);
                final TextView TypeName = mDialog.findViewById(R.id.TypeName);
                final ImageView RarityImage = mDialog.findViewById(R.id.RarityImage);
                final TextView RarityName = mDialog.findViewById(R.id.RarityName);
                final ImageView SkillImage1 = mDialog.findViewById(R.id.SkillImage1);
                final TextView SkillName1 = mDialog.findViewById(R.id.SkillName1);
                final TextView SkillDesc1 = mDialog.findViewById(R.id.SkillDescription1);
                final ImageView SkillImage2 = mDialog.findViewById(R.id.SkillImage2);
                final TextView SkillName2 = mDialog.findViewById(R.id.SkillName2);
                final TextView SkillDesc2 = mDialog.findViewById(R.id.SkillDescription2);
                final ImageView SkillImage3 = mDialog.findViewById(R.id.SkillImage3);
                final TextView SkillName3 = mDialog.findViewById(R.id.SkillName3);
                final TextView SkillDesc3 = mDialog.findViewById(R.id.SkillDescription3);
                final TextView cost = mDialog.findViewById(R.id.cost);
                final TextView attack = mDialog.findViewById(R.id.attack);
                final TextView health = mDialog.findViewById(R.id.health);
                final TextView cardText = mDialog.findViewById(R.id.CardInfo);
                final TextView cardName = mDialog.findViewById(R.id.cardName);


                //Glide settings
                Glide.with(context)
                        .load(mExampleList.get(evh.getAdapterPosition()).getImage())
                        .thumbnail(0.1f)
                        .override(340, 512)
                        .placeholder(R.drawable.loading_card)
                        .error(R.drawable.error_card)
                        .into(mImageView);
                //Card Name
                cardName.setText(mExampleList.get(evh.getAdapterPosition()).getName());
                //Icon for Region
                RegionName.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getReg()), "string", context.getPackageName()));
                // The region name comes from the string resource named by getReg, but the icon
                // comes from the drawable named by getRegion.
                RegionImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRegion(), "drawable", context.getPackageName()));
                //Icon for Type
                TypeName.setText(mExampleList.get(evh.getAdapterPosition()).getType());
                // getIdentifier returns 0 when no drawable has that name; the transparent image is
                // used then instead of setting resource 0.
                if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(), "drawable", context.getPackageName()) == 0) {
                    TypeImage.setImageResource(R.drawable.transparent);
                } else {
                    TypeImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(), "drawable", context.getPackageName()));
                }


                // A rarity of exactly "None" hides the rarity name, its icon and the Layout3 row
                // that contains them.
                if (mExampleList.get(evh.getAdapterPosition()).getRarity().equals("None")) {
                    RarityName.setVisibility(View.GONE);
                    RarityImage.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.Layout3).setVisibility(View.GONE);
                } else {
                    //Icon for Rarity
                    RarityName.setText(mExampleList.get(evh.getAdapterPosition()).getRarity());
                    RarityImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRarityimage(), "drawable", context.getPackageName()));
                }

                // The keyword rows cascade. An empty key1 hides all three rows, an empty key2
                // hides rows 2 and 3, and an empty key3 hides row 3. For example, key1 set with
                // key2 and key3 empty leaves only row 1.
                if (mExampleList.get(evh.getAdapterPosition()).getKey1().equals("") ) {
                    mDialog.findViewById(R.id.keyword1).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                } else {
                    // A keyword with no matching drawable hides only its icon; the name and
                    // description are still filled in.
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(), "drawable", context.getPackageName()) == 0) {
                        SkillImage1.setVisibility(View.GONE);
                    } else {
                        SkillImage1.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(), "drawable", context.getPackageName()));
                    }
                    // The keyword name and description are string resource names, resolved to ids
                    // and passed to setText(int).
                    SkillName1.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey1()), "string", context.getPackageName()));
                    SkillDesc1.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1desc(), "string", context.getPackageName()));
                }

                // Checked even when key1 was empty, but that case only hides rows that are already
                // gone.
                if (mExampleList.get(evh.getAdapterPosition()).getKey2().equals("")) {
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                } else {
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image(), "drawable", context.getPackageName()) == 0) {
                        SkillImage2.setVisibility(View.GONE);
                    } else {
                        SkillImage2.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image(), "drawable", context.getPackageName()));
                    }
                    SkillName2.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey2()), "string", context.getPackageName()));
                    SkillDesc2.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2desc(), "string", context.getPackageName()));
                }

                if (mExampleList.get(evh.getAdapterPosition()).getKey3().equals("")) {
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                } else {
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3image(), "drawable", context.getPackageName()) == 0) {
                        SkillImage3.setVisibility(View.GONE);
                    } else {
                        SkillImage3.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3image(), "drawable", context.getPackageName()));
                    }
                    SkillName3.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey3()), "string", context.getPackageName()));
                    SkillDesc3.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3desc(), "string", context.getPackageName()));
                }
                //Icon and text for cost / health / attack
                if (mExampleList.get(evh.getAdapterPosition()).getCost().equals("0")) {
                    // A stat counts as absent only when its text is exactly "0"; then the number,
                    // its icon and its label are all hidden.
                    cost.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.costsvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.costtxt).setVisibility(View.GONE);
                } else {
                    cost.setText(mExampleList.get(evh.getAdapterPosition()).getCost());
                }

                // Same rule for attack: "0" hides the value with its icon and label.
                if (mExampleList.get(evh.getAdapterPosition()).getAtk().equals("0")) {
                    attack.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.attacksvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.attacktxt).setVisibility(View.GONE);
                } else {
                    attack.setText(mExampleList.get(evh.getAdapterPosition()).getAtk());
                }

                // Same rule for health.
                if (mExampleList.get(evh.getAdapterPosition()).getHp().equals("0")) {
                    health.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.healthsvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.healthtxt).setVisibility(View.GONE);
                } else {
                    health.setText(mExampleList.get(evh.getAdapterPosition()).getHp());
                }
                // Card text
                if (mExampleList.get(evh.getAdapterPosition()).getText().equals("")) {
                    // Empty card text hides the text and the divider above it.
                    cardText.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.divider).setVisibility(View.GONE);
                } else {
                    cardText.setText(mExampleList.get(evh.getAdapterPosition()).getText());
                }

                // The window size is set after the content is in place and before show, so the
                // dialog fills the screen width and wraps its height.
                Window window = mDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);

                mDialog.show();

                // Returning true consumes the long press, so the image's tap listener does not
                // also add a card.
                return true;
            }
        });
        return evh;
    }


    @Override
    public void onBindViewHolder(@NonNull final ExampleViewHolder holder, final int position) {
        // Both the item and the bind-time position are captured by the click listener below, and a
        // later bind of this holder replaces that listener.
        final CardDeck currentItem = mExampleList.get(position);


        // Half the size the dialog requests (340x512), with all disk cache variants kept for fast
        // rebinding while scrolling.
        Glide.with(context)
                .load(currentItem.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(170, 256)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(holder.mImageView);

        holder.count.setText(String.valueOf(currentItem.getCount()));
        // Three copies is the cap per card, so a full card is drawn half transparent. Both states
        // are set on every bind, as holders are recycled.
        if (currentItem.getCount() == 3) {
            holder.mImageView.setAlpha(.5f);
        } else {
            holder.mImageView.setAlpha(1f);
        }
        // INVISIBLE keeps the badge's space, so a card with no copies does not shift its layout.
        if (currentItem.getCount() > 0) {
            holder.count.setVisibility(View.VISIBLE);
        } else {
            holder.count.setVisibility(View.INVISIBLE);
        }
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != RecyclerView.NO_POSITION) {
                    // Checks run in this order: deck under 40, fewer than 3 copies, then the
                    // champion cap. For example, with countAll 39 and a non-champion at count 2,
                    // the tap makes the count 3 and countAll 40, fades the card, and the next tap
                    // on any card shows the 40-card message.
                    if (countAll < 40) {
                        if (currentItem.getCount() < 3) {
                            // With 6 champions already counted, a champion tap only shows the
                            // message and changes no count.
                            if (currentItem.getStype().equals("Champion") && countChamps == 6){
                                Toast.makeText(context, "Deck can't have more than 6 Champion cards!", Toast.LENGTH_SHORT).show();
                            } else if (currentItem.getStype().equals("Champion")) {
                                // The count rises before the callback, so addCard receives the new
                                // value; a card going from 0 to 1 reports count 1.
                                currentItem.setCount(currentItem.getCount() + 1);
                                holder.count.setText(String.valueOf(currentItem.getCount()));
                                countAll++;
                                countChamps++;
                                if (currentItem.getCount() > 0) {
                                    holder.count.setVisibility(View.VISIBLE);
                                }

                                // champfound is 1 here, telling the owner this add is a champion.
                                mListener.addCard(
                                        currentItem.getAssocCard(),
                                        currentItem.getAtk(),
                                        currentItem.getCardCode(),
                                        currentItem.getCost(),
                                        currentItem.getDesc(),
                                        currentItem.getHp(),
                                        currentItem.getImage(),
                                        currentItem.getKey(),
                                        currentItem.getLvldesc(),
                                        currentItem.getName(),
                                        currentItem.getRarity(),
                                        currentItem.getReg(),
                                        currentItem.getStype(),
                                        currentItem.getText(),
                                        currentItem.getType(),
                                        currentItem.getCount(),
                                        1);
                                // A refused card (third region) comes back with its count reset to 0.
                                if (currentItem.getCount() == 0) { countAll--; countChamps--; notifyItemChanged(position); }
                                } else {
                                // Same as the champion branch, but only countAll moves.
                                currentItem.setCount(currentItem.getCount() + 1);
                                holder.count.setText(String.valueOf(currentItem.getCount()));
                                countAll++;
                                if (currentItem.getCount() > 0) {
                                    holder.count.setVisibility(View.VISIBLE);
                                }

                                // champfound is 0 for any card that is not a champion.
                                mListener.addCard(
                                        currentItem.getAssocCard(),
                                        currentItem.getAtk(),
                                        currentItem.getCardCode(),
                                        currentItem.getCost(),
                                        currentItem.getDesc(),
                                        currentItem.getHp(),
                                        currentItem.getImage(),
                                        currentItem.getKey(),
                                        currentItem.getLvldesc(),
                                        currentItem.getName(),
                                        currentItem.getRarity(),
                                        currentItem.getReg(),
                                        currentItem.getStype(),
                                        currentItem.getText(),
                                        currentItem.getType(),
                                        currentItem.getCount(),
                                        0);
                                // Rolls back only countAll, because no champion count was added in
                                // this branch.
                                if (currentItem.getCount() == 0) { countAll--; notifyItemChanged(position); }
                            }
                                } else {
                                    // Reached when the card already has 3 copies; nothing changes.
                                    Toast.makeText(context, "Deck can't have more than 3 same cards!", Toast.LENGTH_SHORT).show();
                                }
                                // Fades the card the moment it reaches 3 copies; the bind path
                                // restores full opacity when a count drops.
                                if (currentItem.getCount() == 3){
                                    holder.mImageView.setAlpha(.5f);
                                }
                            }
                    else {
                        // The deck is at 40 cards, so nothing is added and no counter moves.
                        Toast.makeText(context, "Deck can't have more than 40 cards!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, not the full source.
        return mExampleList.size();
    }

    @Override
    public Filter getFilter() {
        // The name search filter, matched against mExampleListFull.
        return exampleFilter;
    }

    /**
     * The filter driven by the options dialog, matched against mExampleListFull2; its constraint
     * format is described at the filter itself.
     */
    public Filter getFilterDialog(){
        return exampleFilterDialog;
    }

    /**
     * Keeps cards whose lowercased name contains the trimmed, lowercased query; a null or empty
     * query keeps every card. For example, the query " AS " becomes "as" and matches a name such
     * as "Glass".
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<CardDeck> filteredList = new ArrayList<>();

            // No query restores the whole source in its original order.
            if (constraint == null || constraint.length() == 0){
                filteredList.addAll(mExampleListFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (CardDeck item : mExampleListFull){
                    if (item.getName().toLowerCase().contains(filterPattern) || item.getName().toLowerCase().contains(filterPattern)){
                        filteredList.add(item);
                    }
                }
            }

            // Any sort from the dialog filter is dropped here, because results follow
            // mExampleListFull order.
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // mExampleList is the adapter's own copy, so filtering never shrinks the caller's list.
            mExampleList.clear();
            // The Filter class runs performFiltering on a worker thread and publishResults on the
            // UI thread, so the list is changed and the views notified on the UI thread.
            mExampleList.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * The constraint is "regions;costs;keys;sort;sortType", each group comma-separated, with
     * "null" meaning an unset slot. The region group needs at least 8 entries, the cost group 13
     * and the key group 3, since slots are indexed directly. Key slot 0 is matched against type,
     * slot 1 against the three keywords and slot 2 against rarity.
     */
    private Filter exampleFilterDialog = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<CardDeck> filteredList = new ArrayList<>();
            // The whole constraint is lowercased first, so the "null" markers and region names are
            // compared in lower case.
            String[] parts = constraint.toString().toLowerCase().split(";");
            String[] searchReg = parts[0].split(",");
            String[] searchCost = parts[1].split(",");
            String[] searchkeys = parts[2].split(",");
            // sort picks the field (1 name, 2 cost, 3 region, anything else keeps filter order); a
            // sortType of 0 means ascending and any other value descending.
            final int sort = Integer.parseInt(parts[3]);
            final int sortType = Integer.parseInt(parts[4]);
            Log.d("Test", "sort = " + sort);
            Log.d("Test", "sortType = " + sortType);

            // true when every entry of the group is "null", i.e. no restriction was chosen
            boolean reghaveall = false;
            boolean costhaveall = false;
            boolean keyhaveall = false;

            // Ends true only when every entry is "null": the first real entry sets false and
            // breaks. For example, "null,ionia" gives false and "null,null" gives true.
            for (String string : searchReg) {
                if (string.equals("null")) {
                    reghaveall = true;
                }
                if (!string.equals("null")) {
                    reghaveall = false;
                    break;
                }
            }
            for (String string : searchCost) {
                if (string.equals("null")) {
                    costhaveall = true;
                }
                if (!string.equals("null")) {
                    costhaveall = false;
                    break;
                }
            }
            for (String string : searchkeys) {
                if (string.equals("null")) {
                    keyhaveall = true;
                }
                if (!string.equals("null")) {
                    keyhaveall = false;
                    break;
                }
            }
            // Unset key slots become "", and since every string contains "", an empty slot matches
            // any type, keyword or rarity.
            if (searchkeys[0].equals("null")){
                searchkeys[0] = "";
            }
            if (searchkeys[1].equals("null")){
                searchkeys[1] = "";
            }
            if (searchkeys[2].equals("null")){
                searchkeys[2] = "";
            }
            // With no region chosen, the slots are filled with the eight region names, so the
            // region test passes for any card from those regions.
            if (reghaveall) {
                searchReg[0] = ("demacia");
                searchReg[1] = ("ionia");
                searchReg[2] = ("piltoverzaun");
                searchReg[3] = ("freljord");
                searchReg[4] = ("noxus");
                searchReg[5] = ("shadowisles");
                searchReg[6] = ("bilgewater");
                searchReg[7] = ("targon");
            }
            // With no cost chosen, the slots are filled with every cost from 0 to 12.
            if (costhaveall) {
                searchCost[0] = "0";
                searchCost[1] = "1";
                searchCost[2] = "2";
                searchCost[3] = "3";
                searchCost[4] = "4";
                searchCost[5] = "5";
                searchCost[6] = "6";
                searchCost[7] = "7";
                searchCost[8] = "8";
                searchCost[9] = "9";
                searchCost[10] = "10";
                searchCost[11] = "11";
                searchCost[12] = "12";
            }

            // Skips per-card matching when no group restricts anything.
            if (reghaveall && costhaveall && keyhaveall) {
                filteredList.addAll(mExampleListFull2);
            } else {
                for (CardDeck item : mExampleListFull2) {
                    String itemReg = item.getReg().toLowerCase();
                    String itemCost = item.getCost();

                    // Choosing "champion" as the type is rewritten as type "unit" with rarity
                    // "champion". This runs on the first item, and after that slot 0 no longer
                    // reads "champion". For example, keys "champion,null,null" become "unit", "",
                    // "champion".
                    if (searchkeys[0].equals("champion") && searchkeys[2].equals("")) {
                        searchkeys[0] = "unit";
                        searchkeys[2] = "champion";
                    }

                    // If rarity was already "champion", only the type slot is changed to "unit".
                    if (searchkeys[0].equals("champion") && searchkeys[2].equals("champion")) {
                        searchkeys[0] = "unit";
                    }

                    // Region slots are matched by substring against the lowercased card region;
                    // cost slots 0 to 2 are compared exactly and slots 3 to 12 by substring.
                    if ((itemReg.contains(searchReg[0]) ||
                            itemReg.contains(searchReg[1]) ||
                            itemReg.contains(searchReg[2]) ||
                            itemReg.contains(searchReg[3]) ||
                            itemReg.contains(searchReg[4]) ||
                            itemReg.contains(searchReg[5]) ||
                            itemReg.contains(searchReg[6]) ||
                            itemReg.contains(searchReg[7])) &&
                            (itemCost.equals(searchCost[0]) ||
                                    itemCost.equals(searchCost[1]) ||
                                    itemCost.equals(searchCost[2]) ||
                                    itemCost.contains(searchCost[3]) ||
                                    itemCost.contains(searchCost[4]) ||
                                    itemCost.contains(searchCost[5]) ||
                                    itemCost.contains(searchCost[6]) ||
                                    itemCost.contains(searchCost[7]) ||
                                    itemCost.contains(searchCost[8]) ||
                                    itemCost.contains(searchCost[9]) ||
                                    itemCost.contains(searchCost[10]) ||
                                    itemCost.contains(searchCost[11]) ||
                                    itemCost.contains(searchCost[12]))) {
                        // Type and rarity are matched by substring against their lowercased card
                        // values.
                        if ((item.getType().toLowerCase().contains(searchkeys[0])) && (item.getRarity().toLowerCase().contains(searchkeys[2]))){
                            // The keyword slot passes if any of the card's three keywords contains
                            // it.
                            if (item.getKey1().contains(searchkeys[1]) || item.getKey2().contains(searchkeys[1]) || item.getKey3().contains(searchkeys[1])) {
                                filteredList.add(item);
                            }
                        }
                    }
                }
            }

            // Only the filtered result is sorted, never the source list.
            if (!filteredList.isEmpty()) {
                if (sort == 1){
                        if (sortType == 0) {
                            // String.compareTo orders by character code, so uppercase letters sort
                            // before lowercase.
                            Collections.sort(filteredList, new Comparator<CardDeck>() {
                                @Override
                                public int compare(CardDeck o1, CardDeck o2) {
                                    return o1.getName().compareTo(o2.getName());
                                }
                            });
                        } else {
                            Collections.sort(filteredList, new Comparator<CardDeck>() {
                                @Override
                                public int compare(CardDeck o1, CardDeck o2) {
                                    return o2.getName().compareTo(o1.getName());
                                }
                            });
                        }
                } else if (sort == 2){
                        if (sortType == 0) {
                            Collections.sort(filteredList, new Comparator<CardDeck>() {
                                @Override
                                public int compare(CardDeck o1, CardDeck o2) {
                                    // Costs are parsed as integers, so "10" sorts after "9" rather
                                    // than after "1".
                                    return (Integer.parseInt(o1.getCost())) - (Integer.parseInt(o2.getCost()));
                                }
                            });
                        } else {
                            Collections.sort(filteredList, new Comparator<CardDeck>() {
                                @Override
                                public int compare(CardDeck o1, CardDeck o2) {
                                    return (Integer.parseInt(o2.getCost())) - (Integer.parseInt(o1.getCost()));
                                }
                            });
                        }
                } else if (sort == 3){
                        if (sortType == 0) {
                            Collections.sort(filteredList, new Comparator<CardDeck>() {
                                @Override
                                public int compare(CardDeck o1, CardDeck o2) {
                                    // Region sorting uses the raw getReg text, not the lowercased
                                    // form used for matching.
                                    return o1.getReg().compareTo(o2.getReg());
                                }
                            });
                        } else {
                            Collections.sort(filteredList, new Comparator<CardDeck>() {
                                @Override
                                public int compare(CardDeck o1, CardDeck o2) {
                                    return o2.getReg().compareTo(o1.getReg());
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
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both filters write this same list, so whichever filter publishes last decides what
            // is shown.
            mExampleList.clear();
            mExampleList.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };
}
