/*
 * Shows the cards of one deck as RecyclerView rows and opens a detail dialog for a tapped card.
 * The constructor keeps the given list as the displayed list and takes two fixed snapshot copies
 * of it. getFilter narrows the displayed list by name from the first snapshot. getFilterDialog
 * parses a semicolon-separated string of region, cost, type/keyword/rarity and sort settings and
 * matches it against the second snapshot. Both filters publish by clearing and refilling the
 * displayed list, so binding and the click handler read whatever subset the last filter left, and
 * resource names carried by each CardDeck are resolved at run time through getIdentifier.
 */
package com.melsatia.legendsofruneterra.Builds.Online;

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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.Builds.CardDeck;
import com.melsatia.legendsofruneterra.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OnlineDeckCardsAdapter extends RecyclerView.Adapter<OnlineDeckCardsAdapter.ExampleViewHolder> implements Filterable {
    /**
     * The same list object the caller passed in, not a copy, so each published filter result also
     * changes the caller's list; binding, item count and the dialog all read this list.
     */
    private ArrayList<CardDeck> mExampleList;
    /**
     * Snapshot for the name filter, never changed after construction, so each search starts from
     * the full deck rather than from the previous result.
     */
    private ArrayList<CardDeck> mExampleListFull;
    /**
     * Separate snapshot for the dialog filter, likewise left unchanged after construction.
     */
    private ArrayList<CardDeck> mExampleListFull2;
    private Context context;
    /**
     * One shared dialog field; every new holder replaces it, and each click listener reads the
     * field at click time, so a click uses the most recently created Dialog.
     */
    private Dialog mDialog;
    /**
     * Looks up the row's child views once per inflation so binding can reuse them without repeated
     * findViewById calls.
     */
    public static class ExampleViewHolder extends RecyclerView.ViewHolder {
        public ImageView mBackground;
        public CardView cardView;
        public TextView mCardName;
        public TextView mMana;
        public TextView mCount;
        public ConstraintLayout mConstraint;
        public ImageView mImageView;

        public ExampleViewHolder(View itemView)  {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            mConstraint = itemView.findViewById(R.id.cardLayout);
            mBackground = itemView.findViewById(R.id.background);
            mCardName = itemView.findViewById(R.id.cardName);
            mMana = itemView.findViewById(R.id.cost);
            mCount = itemView.findViewById(R.id.count);
            mImageView = itemView.findViewById(R.id.card1);
        }
    }

    /**
     * exampleList stays the live displayed list, while both copies are taken before any filtering
     * and so start as the full deck.
     */
    public OnlineDeckCardsAdapter(ArrayList<CardDeck> exampleList, Context context) {
        mExampleList = exampleList;
        mExampleListFull = new ArrayList<>(exampleList);
        mExampleListFull2 = new ArrayList<>(exampleList);
        this.context = context;
    }

    /**
     * The click listener is attached here, once per holder, instead of in onBindViewHolder, so it
     * cannot capture a card and instead looks the card up by the holder's adapter position when
     * tapped.
     */
    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = inflater.inflate(R.layout.online_deck_example_details, parent, false);
        ExampleViewHolder holder = new ExampleViewHolder(v);
        // A new Dialog is built for every holder created, overwriting the one stored by the
        // previous holder.
        mDialog = new Dialog(context);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the content view on every click inflates fresh dialog views, so GONE
                // visibilities applied for an earlier card do not carry over to the next one.
                mDialog.setContentView(R.layout.cards_dialog_exampletest);
                mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                ImageView Card = mDialog.findViewById(R.id.Card);
                ImageView RegionImage = mDialog.findViewById(R.id.RegionImage);
                TextView RegionName = mDialog.findViewById(R.id.RegionName);
                ImageView TypeImage = mDialog.findViewById(R.id.TypeImage);
                TextView TypeName = mDialog.findViewById(R.id.TypeName);
                ImageView RarityImage = mDialog.findViewById(R.id.RarityImage);
                TextView RarityName = mDialog.findViewById(R.id.RarityName);
                ImageView SkillImage1 = mDialog.findViewById(R.id.SkillImage1);
                TextView SkillName1 = mDialog.findViewById(R.id.SkillName1);
                TextView SkillDescription1 = mDialog.findViewById(R.id.SkillDescription1);
                ImageView SkillImage2 = mDialog.findViewById(R.id.SkillImage2);
                TextView SkillName2 = mDialog.findViewById(R.id.SkillName2);
                TextView SkillDescription2 = mDialog.findViewById(R.id.SkillDescription2);
                ImageView SkillImage3 = mDialog.findViewById(R.id.SkillImage3);
                TextView SkillName3 = mDialog.findViewById(R.id.SkillName3);
                TextView SkillDescription3 = mDialog.findViewById(R.id.SkillDescription3);
                TextView cost = mDialog.findViewById(R.id.cost);
                TextView attack = mDialog.findViewById(R.id.attack);
                TextView health = mDialog.findViewById(R.id.health);
                TextView CardInfo = mDialog.findViewById(R.id.CardInfo);
                TextView cardName = mDialog.findViewById(R.id.cardName);
                // A thumbnail at a tenth of the size is shown first, then the full image decoded
                // at 340 by 512; placeholder and error drawables cover loading and failure.
                Glide.with(context)
                        .load(mExampleList.get(holder.getAdapterPosition()).getImage())
                        .thumbnail(0.10f)
                        .override(340, 512)
                        .placeholder(R.drawable.loading_card)
                        .error(R.drawable.error_card)
                        .into(Card);
                cardName.setText(mExampleList.get(holder.getAdapterPosition()).getName());
                // getReg is used as a string resource name and its id is passed to setText, so the
                // shown text comes from resources; getIdentifier returns 0 when no resource has
                // that name.
                RegionName.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(holder.getAdapterPosition()).getReg()), "string", context.getPackageName()));
                RegionImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getRegion(), "drawable", context.getPackageName()));
                TypeName.setText(mExampleList.get(holder.getAdapterPosition()).getType());
                // A zero id means no drawable matches the type-image name, so a transparent
                // drawable is shown in its place.
                if(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getTypeimage(), "drawable", context.getPackageName()) == 0)
                    TypeImage.setImageResource(R.drawable.transparent);
                else
                    TypeImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getTypeimage(), "drawable", context.getPackageName()));
                // Rarity "None" hides the rarity name, image and the Layout3 container; any other
                // value is shown with an image found by name.
                if(mExampleList.get(holder.getAdapterPosition()).getRarity().equals("None"))
                {
                    RarityName.setVisibility(View.GONE);
                    RarityImage.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.Layout3).setVisibility(View.GONE);
                }
                else
                {
                    RarityName.setText(mExampleList.get(holder.getAdapterPosition()).getRarity());
                    RarityImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getRarityimage(), "drawable", context.getPackageName()));
                }
                // The keyword checks cascade: an empty first keyword hides all three blocks, an
                // empty second hides the second and third, an empty third hides only the third. So
                // a card with first and third keywords but no second shows only the first block.
                if(mExampleList.get(holder.getAdapterPosition()).getKey1().equals(""))
                {
                    mDialog.findViewById(R.id.keyword1).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                }
                else
                {
                    // When the keyword icon name resolves to no drawable, only the icon is hidden;
                    // the name and description are still set from string resources.
                    if(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getKey1image(), "drawable", context.getPackageName()) == 0)
                        SkillImage1.setVisibility(View.GONE);
                    else
                        SkillImage1.setImageResource(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getKey1image(), "drawable", context.getPackageName()));
                    SkillName1.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(holder.getAdapterPosition()).getKey1()), "string", context.getPackageName()));
                    SkillDescription1.setText(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getKey1desc(), "string", context.getPackageName()));
                }
                if(mExampleList.get(holder.getAdapterPosition()).getKey2().equals(""))
                {
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                }
                else
                {
                    if(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getKey2image(), "drawable", context.getPackageName()) == 0)
                        SkillImage2.setVisibility(View.GONE);
                    else
                        SkillImage2.setImageResource(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getKey2image(), "drawable", context.getPackageName()));
                    SkillName2.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(holder.getAdapterPosition()).getKey2()), "string", context.getPackageName()));
                    SkillDescription2.setText(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getKey2desc(), "string", context.getPackageName()));
                }
                if(mExampleList.get(holder.getAdapterPosition()).getKey3().equals(""))
                {
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                }
                else
                {
                    if(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getKey3image(), "drawable", context.getPackageName()) == 0)
                        SkillImage3.setVisibility(View.GONE);
                    else
                        SkillImage3.setImageResource(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getKey3image(), "drawable", context.getPackageName()));
                    SkillName3.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(holder.getAdapterPosition()).getKey3()), "string", context.getPackageName()));
                    SkillDescription3.setText(context.getResources().getIdentifier(mExampleList.get(holder.getAdapterPosition()).getKey3desc(), "string", context.getPackageName()));
                }
                // Cost, attack and health each use the text "0" as the signal to hide the value
                // together with its icon and label; a card with cost 3, attack 0 and health 0
                // shows only the cost row.
                if(mExampleList.get(holder.getAdapterPosition()).getCost().equals("0"))
                {
                    cost.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.costsvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.costtxt).setVisibility(View.GONE);
                }
                else
                    cost.setText(mExampleList.get(holder.getAdapterPosition()).getCost());
                if(mExampleList.get(holder.getAdapterPosition()).getAtk().equals("0"))
                {
                    attack.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.attacksvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.attacktxt).setVisibility(View.GONE);
                }
                else
                    attack.setText(mExampleList.get(holder.getAdapterPosition()).getAtk());
                if(mExampleList.get(holder.getAdapterPosition()).getHp().equals("0"))
                {
                    health.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.healthsvg).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.healthtxt).setVisibility(View.GONE);
                }
                else
                    health.setText(mExampleList.get(holder.getAdapterPosition()).getHp());
                // Empty card text hides both the text view and the divider.
                if(mExampleList.get(holder.getAdapterPosition()).getText().equals(""))
                {
                    CardInfo.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.divider).setVisibility(View.GONE);
                }
                else
                    CardInfo.setText(mExampleList.get(holder.getAdapterPosition()).getText());
                // The window is sized after the content is set: full width, height wrapping the
                // content, centered on screen.
                Window window = mDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                mDialog.show();
            }
        });
        return holder;
    }

    /**
     * Binds one row from the card at this position of the displayed list: background art, region
     * gradient, name, cost and copy count.
     */
    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        final CardDeck currentItem = mExampleList.get(position);
        // The row background uses the full-art image at 512 by 256, cached on disk in both
        // original and resized forms through DiskCacheStrategy.ALL.
        Glide.with(holder.mBackground.getContext())
                .load(currentItem.getImageFull())
                .override(512,256)
                .placeholder(R.drawable.loading_champ)
                .error(R.drawable.error_champ)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.mBackground);
        // Matches the region value exactly against eight lowercase names; any other value falls
        // through without setting a gradient.
        switch(currentItem.getReg())
        {
            case "bilgewater":
                holder.mConstraint.setBackgroundResource(R.drawable.gradient_bilgewater);
                break;
            case "demacia":
                holder.mConstraint.setBackgroundResource(R.drawable.gradient_demacia);
                break;
            case "ionia":
                holder.mConstraint.setBackgroundResource(R.drawable.gradient_ionia);
                break;
            case "piltoverzaun":
                holder.mConstraint.setBackgroundResource(R.drawable.gradient_piltoverzaun);
                break;
            case "freljord":
                holder.mConstraint.setBackgroundResource(R.drawable.gradient_freljord);
                break;
            case "noxus":
                holder.mConstraint.setBackgroundResource(R.drawable.gradient_noxus);
                break;
            case "shadowisles":
                holder.mConstraint.setBackgroundResource(R.drawable.gradient_shadowisles);
                break;
            case "targon":
                holder.mConstraint.setBackgroundResource(R.drawable.gradient_targon);
                break;
        }
        holder.mCardName.setText(currentItem.getName());
        holder.mMana.setText(currentItem.getCost());
        // The count is turned into text with String.valueOf before it is shown.
        holder.mCount.setText(String.valueOf(currentItem.getCount()));
    }

    /**
     * Follows the displayed list, so the row count changes with each published filter.
     */
    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    /**
     * Case-insensitive name search: a null or empty query restores the whole first snapshot;
     * otherwise the query is lowercased and trimmed, and each card whose lowercased name contains
     * it is kept in snapshot order. For example "  Ash" becomes "ash".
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
            // Filter runs performFiltering on a worker thread and posts publishResults to the main
            // thread, so the displayed list is only changed here, just before notifyDataSetChanged
            // refreshes the rows.
            mExampleList.clear();
            mExampleList.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };
    /**
     * Entry point for the settings-driven filter; callers pass the encoded settings string to
     * filter().
     */
    public Filter getFilterDialog() {
        return exampleFilterDialog;
    }

    /**
     * Decodes the settings string, treats a group holding only "null" as no limit, keeps cards
     * from the second snapshot that pass the region, cost, type, keyword and rarity checks, then
     * sorts the result.
     */
    private Filter exampleFilterDialog = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Each flag ends as 1 only when its group holds nothing but "null", and 0 otherwise.
            int FilterRegion = 0, FilterCost = 0, FilterType = 0;
            ArrayList<CardDeck> filteredList = new ArrayList<>();
            // The whole string is lowercased first, so every part arrives in lowercase. The
            // constraint must be non-null and hold all five parts, or toString, the array reads or
            // parseInt throw. Example:
            // "noxus,null,null,null,null,null,null,null;...;unit,null,null;2;1".
            String filterPatternF = constraint.toString().toLowerCase();
            // Format: regions;costs;type,keyword,rarity;sort;sortMode
            String[] allFiltersnsort = filterPatternF.split(";");
            String[] allFiltersCombined = allFiltersnsort[0].split(",");
            String[] allCostsCombined = allFiltersnsort[1].split(",");
            String[] allFilters = allFiltersnsort[2].split(",");
            // sortAlg picks the sort key below (1 name, 2 cost, 3 region, any other value keeps
            // match order); sortMode 0 means ascending and any other value descending.
            int sortAlg = Integer.parseInt(allFiltersnsort[3]);
            int sortMode = Integer.parseInt(allFiltersnsort[4]);
            Log.d("Test", "sort = " + sortAlg);
            Log.d("Test", "sorttype = " + sortMode);
            // A group counts as unset only when every entry is "null"
            for(int i=0; i<allFiltersCombined.length; i++) {
                if(allFiltersCombined[i].equals("null"))
                    FilterRegion = 1;
                if(!allFiltersCombined[i].equals("null"))
                {
                    FilterRegion = 0;
                    break;
                }
            }
            for(int i=0; i<allCostsCombined.length; i++) {
                if(allCostsCombined[i].equals("null"))
                    FilterCost = 1;
                if(!allCostsCombined[i].equals("null"))
                {
                    FilterCost = 0;
                    break;
                }
            }
            for(int i=0; i<allFilters.length; i++) {
                if(allFilters[i].equals("null"))
                    FilterType = 1;
                if(!allFilters[i].equals("null"))
                {
                    FilterType = 0;
                    break;
                }
            }
            // Unset type, keyword and rarity entries are cleared so the literal text "null" is not
            // searched for in the checks below; this group needs at least three entries.
            if(allFilters[0].equals("null"))
                allFilters[0] = "";
            if(allFilters[1].equals("null"))
                allFilters[1] = "";
            if(allFilters[2].equals("null"))
                allFilters[2] = "";
            // When no region is chosen, the eight slots are overwritten with a fixed list of every
            // region. This needs at least eight entries in the region group, or it throws
            // ArrayIndexOutOfBoundsException.
            if(FilterRegion == 1)
            {
                allFiltersCombined[0] = "demacia";
                allFiltersCombined[1] = "ionia";
                allFiltersCombined[2] = "piltoverzaun";
                allFiltersCombined[3] = "freljord";
                allFiltersCombined[4] = "noxus";
                allFiltersCombined[5] = "shadowisles";
                allFiltersCombined[6] = "bilgewater";
                allFiltersCombined[7] = "targon";
            }
            // The same overwrite for costs 0 to 12 writes thirteen slots, so the cost group then
            // needs at least thirteen entries.
            if(FilterCost == 1)
            {
                allCostsCombined[0] = "0";
                allCostsCombined[1] = "1";
                allCostsCombined[2] = "2";
                allCostsCombined[3] = "3";
                allCostsCombined[4] = "4";
                allCostsCombined[5] = "5";
                allCostsCombined[6] = "6";
                allCostsCombined[7] = "7";
                allCostsCombined[8] = "8";
                allCostsCombined[9] = "9";
                allCostsCombined[10] = "10";
                allCostsCombined[11] = "11";
                allCostsCombined[12] = "12";
            }
            // A shortcut used only when all three groups are unset. It returns every card.
            if (FilterRegion == 1 && FilterCost == 1 && FilterType == 1) {
                filteredList.addAll(mExampleListFull2);
            } else {
                // The match test reads region slots 0 to 7 and cost slots 0 to 12 for every card,
                // whether or not a group was overwritten, so the settings string has to carry at
                // least eight regions and thirteen costs.
                for (CardDeck item : mExampleListFull2) {
                    String itemRegion = item.getReg().toLowerCase();
                    String itemCost = item.getCost();
                    // Type "champion" is rewritten while the first card is checked. With no rarity
                    // it becomes type "unit" and rarity "champion"; with rarity "champion" already
                    // set, only the type becomes "unit". After that neither test matches, so later
                    // cards see the same values. Example: "champion,null,null" ends as type
                    // "unit", rarity "champion".
                    if (allFilters[0].equals("champion") && allFilters[2].equals("")) {
                        allFilters[0] = "unit";
                        allFilters[2] = "champion";
                    }
                    if (allFilters[0].equals("champion") && allFilters[2].equals("champion")) {
                        allFilters[0] = "unit";
                    }
                    // A card is kept only when all five checks pass: its region contains a chosen
                    // region, its cost matches a chosen cost, its type contains the type entry,
                    // its rarity contains the rarity entry, and one of its three keywords contains
                    // the keyword entry.
                    if ((itemRegion.contains(allFiltersCombined[0]) || itemRegion.contains(allFiltersCombined[1]) || itemRegion.contains(allFiltersCombined[2]) || itemRegion.contains(allFiltersCombined[3]) || itemRegion.contains(allFiltersCombined[4]) || itemRegion.contains(allFiltersCombined[5]) || itemRegion.contains(allFiltersCombined[6]) || itemRegion.contains(allFiltersCombined[7])) && (itemCost.equals(allCostsCombined[0]) || itemCost.equals(allCostsCombined[1]) || itemCost.equals(allCostsCombined[2]) || itemCost.contains(allCostsCombined[3]) || itemCost.contains(allCostsCombined[4]) || itemCost.contains(allCostsCombined[5]) || itemCost.contains(allCostsCombined[6]) || itemCost.contains(allCostsCombined[7]) || itemCost.contains(allCostsCombined[8]) || itemCost.contains(allCostsCombined[9]) || itemCost.contains(allCostsCombined[10]) || itemCost.contains(allCostsCombined[11]) || itemCost.contains(allCostsCombined[12])) && item.getType().toLowerCase().contains(allFilters[0]) && item.getRarity().toLowerCase().contains(allFilters[2]) && (item.getKey1().contains(allFilters[1]) || item.getKey2().contains(allFilters[1]) || item.getKey3().contains(allFilters[1]))) {
                        filteredList.add(item);
                    }
                }
            }
            // Sorting is skipped for an empty result. Collections.sort is stable, so cards with
            // equal keys keep snapshot order.
            if(!filteredList.isEmpty())
            {
                // Name order uses String.compareTo, which compares character codes, so uppercase
                // letters sort before lowercase ones.
                if(sortAlg == 1)
                {
                    if(sortMode == 0)
                    {
                        Collections.sort(filteredList, new Comparator<CardDeck>() {
                            public int compare(CardDeck obj1, CardDeck obj2) {
                                return obj1.getName().compareTo(obj2.getName());
                            }
                        });
                    }
                    else
                    {
                        Collections.sort(filteredList, new Comparator<CardDeck>() {
                            public int compare(CardDeck obj1, CardDeck obj2) {
                                return obj2.getName().compareTo(obj1.getName());
                            }
                        });
                    }
                }
                else if(sortAlg == 2)
                {
                    if (sortMode == 0)
                    {
                        // Costs are parsed as integers so they sort by number: "3" and "10" give 3
                        // - 10 = -7, putting 3 first, where a text comparison would put "10"
                        // first. Every cost must parse as an int or parseInt throws.
                        Collections.sort(filteredList, new Comparator<CardDeck>() {
                            public int compare(CardDeck obj1, CardDeck obj2) {
                                return Integer.parseInt(obj1.getCost()) - Integer.parseInt(obj2.getCost());
                            }
                        });
                    }
                    else
                    {
                        Collections.sort(filteredList, new Comparator<CardDeck>() {
                            public int compare(CardDeck obj1, CardDeck obj2) {
                                return Integer.parseInt(obj2.getCost()) - Integer.parseInt(obj1.getCost());
                            }
                        });
                    }
                }
                else if(sortAlg == 3)
                {
                    if (sortMode == 0)
                    {
                        // Region order compares the raw region strings alphabetically, so
                        // "bilgewater" comes before "demacia".
                        Collections.sort(filteredList, new Comparator<CardDeck>() {
                            public int compare(CardDeck obj1, CardDeck obj2) {
                                return obj1.getReg().compareTo(obj2.getReg());
                            }
                        });
                    }
                    else
                    {
                        Collections.sort(filteredList, new Comparator<CardDeck>() {
                            public int compare(CardDeck obj1, CardDeck obj2) {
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

        // Publishes the same way as the name filter: the displayed list is cleared, refilled from
        // the result, and the rows refreshed.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mExampleList.clear();
            mExampleList.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };
}
