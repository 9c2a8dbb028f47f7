/*
 * Adapter that shows the cards of a deck being built, each with its copy count, in a RecyclerView.
 * Tapping a card with copies hands it to the owner through ListInterface.removeCard, and a long
 * press opens a dialog with the card's full details. Two Filter objects rebuild the shown list:
 * one by name search and one by region, cost, type, keyword and rarity. Each filter starts from a
 * snapshot taken in the constructor and replaces the contents of the live list. The shown rows
 * therefore reflect the last filter run, not a combination of both.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.R;

import java.util.ArrayList;

/**
 * Rows are bound from mExampleList, so every change to that list must be followed by a notify
 * call, as both publishResults methods do.
 */
public class CardsListAdapter extends RecyclerView.Adapter<CardsListAdapter.ExampleViewHolder> implements Filterable {
    /**
     * The list handed to the constructor, not a copy, so filtering clears and refills the caller's
     * own list.
     */
    private ArrayList<CardDeck> mExampleList;
    /**
     * Snapshot used by the name filter; mExampleListFull2 below is a second snapshot used by the
     * dialog filter, and neither follows later edits to the live list.
     */
    private ArrayList<CardDeck> mExampleListFull;
    private ArrayList<CardDeck> mExampleListFull2;
    /**
     * Receives tap-to-remove requests; the adapter itself never changes counts.
     */
    private ListInterface mListener;
    /**
     * Reassigned on every onCreateViewHolder, and the long-press handlers read this field at click
     * time, so all rows share the most recently created dialog.
     */
    private Dialog mDialog;
    private int [] mDataset;
    private Context context;
    private int countAll = 0;
    private int countChamps = 0;

    public interface ListInterface{
        /**
         * Called with the card code, its current copy count, 0 when the card's stype is "Champion"
         * or 1 otherwise, and the card's type and region.
         */
        void removeCard(String cardCode, int totalUnit, int typeserach, String type, String reg);
    }

    /**
     * Holds the card image, its surrounding CardView and the copy-count label of one row.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder{
        public ImageView mImageView;
        public CardView cardView;
        public TextView count;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cards);
            count = itemView.findViewById(R.id.count);
            mImageView = itemView.findViewById(R.id.card1);
        }


    }

    /**
     * The context is kept for Glide, resources, identifier lookups and the dialog.
     */
    public CardsListAdapter(ArrayList<CardDeck> exampleList, Context context, ListInterface listener) {
        mExampleList = exampleList;
        // Both snapshots copy the list as it is now; cards added later will not reappear after a
        // filter is cleared.
        mExampleListFull = new ArrayList<>(exampleList);
        mExampleListFull2 = new ArrayList<>(exampleList);
        this.context = context;
        mListener = listener;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_example_deck, parent, false);
        final ExampleViewHolder evh = new CardsListAdapter.ExampleViewHolder(v);
        // A new Dialog is built per row view but stored in one shared field.
        mDialog = new Dialog(context);
            evh.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A card just removed from the deck has no position any more.
                    if (evh.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                    // Setting the layout again on each long press inflates fresh views, so rows
                    // hidden for a previous card do not stay hidden for this one.
                    mDialog.setContentView(R.layout.cards_dialog_exampletest);

                    // The close listener must be attached after setContentView, because that call
                    // replaces the dialog's views.
                    mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });

                    ImageView  card = mDialog.findViewById(R.id.Card);
                    ImageView region = mDialog.findViewById(R.id.RegionImage);
                    TextView regionName= mDialog.findViewById(R.id.RegionName);

                    ImageView type = mDialog.findViewById(R.id.TypeImage);
                    TextView typeName = mDialog.findViewById(R.id.TypeName);

                    ImageView rarity = mDialog.findViewById(R.id.RarityImage);
                    TextView rarityName = mDialog.findViewById(R.id.RarityName);

                    ImageView skill1 = mDialog.findViewById(R.id.SkillImage1);
                    TextView name1 = mDialog.findViewById(R.id.SkillName1);
                    TextView dsc1 = mDialog.findViewById(R.id.SkillDescription1);

                    ImageView skill2 = mDialog.findViewById(R.id.SkillImage2);
                    TextView name2 = mDialog.findViewById(R.id.SkillName2);
                    TextView dsc2 = mDialog.findViewById(R.id.SkillDescription2);

                    ImageView skill3 = mDialog.findViewById(R.id.SkillImage3);
                    TextView name3 = mDialog.findViewById(R.id.SkillName3);
                    TextView dsc3 = mDialog.findViewById(R.id.SkillDescription3);

                    TextView cost = mDialog.findViewById(R.id.cost);
                    TextView attack = mDialog.findViewById(R.id.attack);
                    TextView hp = mDialog.findViewById(R.id.health);

                    TextView info = mDialog.findViewById(R.id.CardInfo);

                    TextView cardName = mDialog.findViewById(R.id.cardName);

                    // The position is read at click time rather than bind time so it follows moves
                    // in the list.
                    Glide.with(context)
                            .load(mExampleList.get(evh.getAdapterPosition()).getImage())
                            .thumbnail(0.1f)
                            .override(340, 512)
                            .placeholder(R.drawable.loading_card)
                            .error(R.drawable.error_card)
                            .into(card);

                    // Every field below reads the card at the current adapter position again
                    // rather than caching it.
                    cardName.setText(mExampleList.get(evh.getAdapterPosition()).getName());

                    // Region and keyword names are resource names stored on the card and looked up
                    // as string resources by name at runtime.
                    regionName.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getReg()),"string",context.getPackageName()));
                    region.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRegion(),"drawable",context.getPackageName()));

                    typeName.setText(mExampleList.get(evh.getAdapterPosition()).getType());
                    // getIdentifier returns 0 when no drawable has that name, so a transparent
                    // image is shown instead of a missing resource.
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(),"drawable",context.getPackageName()) == 0){
                        type.setImageResource(R.drawable.transparent);
                    }else{
                        type.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(),"drawable",context.getPackageName()));
                    }

                    // A rarity of "None" hides the rarity text, its icon and the whole Layout3
                    // row.
                    if (mExampleList.get(evh.getAdapterPosition()).getRarity().equals("None")) {
                        rarityName.setVisibility(View.GONE);
                        rarity.setVisibility(View.GONE);
                        mDialog.findViewById(R.id.Layout3).setVisibility(View.GONE);
                    }else{
                        rarityName.setText(mExampleList.get(evh.getAdapterPosition()).getRarity());
                        rarity.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRarityimage(),"drawable",context.getPackageName()));
                    }

                    // The keyword rows cascade: an empty first keyword hides all three rows, and
                    // an empty second hides rows two and three. This relies on keywords being
                    // filled in order.
                    if (mExampleList.get(evh.getAdapterPosition()).getKey1().equals("")){
                        mDialog.findViewById(R.id.keyword1).setVisibility(View.GONE);
                        mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                        mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                    }else{
                        if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(),"drawable",context.getPackageName()) == 0){
                            skill1.setVisibility(View.GONE);
                        }else{
                            skill1.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(),"drawable",context.getPackageName()));
                        }
                        name1.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey1()),"string",context.getPackageName()));
                        dsc1.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1desc(),"string",context.getPackageName()));
                    }

                    // Reached even when the first keyword is empty, which only repeats the hiding
                    // already done above.
                    if (mExampleList.get(evh.getAdapterPosition()).getKey2().equals("")){
                        mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                        mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                    }else{
                        if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image(),"drawable",context.getPackageName()) == 0){
                            skill2.setVisibility(View.GONE);
                        }else{
                            skill2.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image(),"drawable",context.getPackageName()));
                        }
                        name2.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey2()),"string",context.getPackageName()));
                        dsc2.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2desc(),"string",context.getPackageName()));
                    }

                    if (mExampleList.get(evh.getAdapterPosition()).getKey3().equals("")){
                        mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                    }else{
                        if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3image(),"drawable",context.getPackageName()) == 0){
                            skill3.setVisibility(View.GONE);
                        }else{
                            skill3.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3image(),"drawable",context.getPackageName()));
                        }
                        name3.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey3()),"string",context.getPackageName()));
                        dsc3.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3desc(),"string",context.getPackageName()));
                    }

                    // The value "0" hides the number, its icon and its label, so a card costing
                    // zero shows no cost section at all. Attack and health below follow the same
                    // rule.
                    if (mExampleList.get(evh.getAdapterPosition()).getCost().equals("0")){
                        cost.setVisibility(View.GONE);
                        mDialog.findViewById(R.id.costsvg).setVisibility(View.GONE);
                        mDialog.findViewById(R.id.costtxt).setVisibility(View.GONE);
                    }else {
                        cost.setText(mExampleList.get(evh.getAdapterPosition()).getCost());
                    }

                    if (mExampleList.get(evh.getAdapterPosition()).getAtk().equals("0")){
                        attack.setVisibility(View.GONE);
                        mDialog.findViewById(R.id.attacksvg).setVisibility(View.GONE);
                        mDialog.findViewById(R.id.attacktxt).setVisibility(View.GONE);
                    }else {
                        attack.setText(mExampleList.get(evh.getAdapterPosition()).getAtk());
                    }

                    if (mExampleList.get(evh.getAdapterPosition()).getHp().equals("0")){
                        hp.setVisibility(View.GONE);
                        mDialog.findViewById(R.id.healthsvg).setVisibility(View.GONE);
                        mDialog.findViewById(R.id.healthtxt).setVisibility(View.GONE);
                    }else {
                        hp.setText(mExampleList.get(evh.getAdapterPosition()).getHp());
                    }

                    // Empty card text hides both the text and the divider above it.
                    if (mExampleList.get(evh.getAdapterPosition()).getText().equals("")){
                        info.setVisibility(View.GONE);
                        mDialog.findViewById(R.id.divider).setVisibility(View.GONE);
                    }else{
                        info.setText(mExampleList.get(evh.getAdapterPosition()).getText());
                    }

                    // Width fills the screen and height wraps the content; this must be set on the
                    // window before show.
                    mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mDialog.getWindow().setGravity(Gravity.CENTER);
                    mDialog.show();
                    return true;
                }
            });

        return evh;
    }

    @Override
    public void onBindViewHolder(final ExampleViewHolder holder, int position) {
        // The item captured here is the one the click listener below acts on, even if the list
        // later changes under this row.
        final CardDeck currentItem = mExampleList.get(position);

        // List thumbnails load at 170x256, half the 340x512 used in the dialog, and are cached on
        // disk in both original and resized form.
        Glide.with(context)
                .load(currentItem.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(170, 256)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(holder.mImageView);

        holder.count.setText(String.valueOf(currentItem.getCount()));
        // Three copies dims the card to show it is at the limit. Views are recycled, so alpha and
        // visibility are set on every bind.
        if (currentItem.getCount() == 3){
            holder.mImageView.setAlpha(0.5f);
        } else {
            holder.mImageView.setAlpha(1f);
        }
        // INVISIBLE rather than GONE keeps the row layout the same size when the count is zero.
        if (currentItem.getCount() > 0){
            holder.count.setVisibility(View.VISIBLE);
        } else {
            holder.count.setVisibility(View.INVISIBLE);
        }
        // A new listener replaces the old one on every bind, so a recycled view never removes a
        // card from an earlier binding.
        holder.mImageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // This compares the position passed at bind time, not the current adapter
                // position.
                if (position != RecyclerView.NO_POSITION){
                    // A tap does nothing at count zero; otherwise a "Champion" stype sends search
                    // type 0 and anything else sends 1.
                    if (currentItem.getCount() > 0 && currentItem.getStype().equals("Champion")){
                        mListener.removeCard(currentItem.getCardCode(), currentItem.getCount(), 0, currentItem.getType(), currentItem.getReg());
                    }else if (currentItem.getCount() > 0){
                        mListener.removeCard(currentItem.getCardCode(), currentItem.getCount(), 1, currentItem.getType(), currentItem.getReg());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    @Override
    public Filter getFilter() {
        // The same Filter instance is returned each time, so a new filter call on it supersedes
        // the pending one.
        return exampleFilter;
    }

    /**
     * Exposes the criteria filter separately because Filterable allows only one getFilter.
     */
    public Filter getFilterDialog(){
        return exampleFilterDialog;
    }

    /**
     * Android runs performFiltering off the main thread and publishResults on it, so only
     * publishResults touches the adapter's list.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<CardDeck> filteredList = new ArrayList<>();
            // A null or empty query restores the whole snapshot.
            if (constraint == null || constraint.length() == 0){
                filteredList.addAll(mExampleListFull);
            } else {
                // Matching is a case-insensitive substring test on the name after trimming, e.g. "
                // Ga" becomes "ga" and matches "Garen".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for(CardDeck item : mExampleListFull){
                    if (item.getName().toLowerCase().contains(filterPattern) ||
                            item.getName().toLowerCase().contains(filterPattern) ){
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results){
            // Clearing and refilling in place keeps the same list object that getItemCount and
            // onBindViewHolder read.
            mExampleList.clear();
            mExampleList.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };

    // Constraint format: "regions;costs;type,keyword,rarity", each list comma-separated, "null" marking an unset entry
    private Filter exampleFilterDialog = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<CardDeck> filteredList = new ArrayList<>();
            // The constraint must hold three parts separated by ';'; the indexing below assumes at
            // least six regions, thirteen costs and three filters. Example:
            // "demacia,null,null,null,null,null;null,...;unit,null,null".
            String [] parts = constraint.toString().toLowerCase().split(";");
            String [] regions = parts[0].split(",");
            String [] costs = parts[1].split(",");
            String [] filters = parts[2].split(",");

            // Each flag records whether its whole list is "null", meaning that criterion is unset.
            boolean regionboolean = false;
            boolean costboolean = false;
            boolean filterboolean = false;

            // The flag ends true only if every entry is "null": any real entry sets it false and
            // stops the loop. For example "null,ionia" gives false, and "null,null" gives true.
            for (String region: regions) {
                if (region.equals("null")){
                    regionboolean = true;
                }
                if (!region.equals("null")){
                    regionboolean = false;
                    break;
                }
            }
            for (String cost: costs) {
                if (cost.equals("null")){
                    costboolean = true;
                }
                if (!cost.equals("null")){
                    costboolean = false;
                    break;
                }
            }

            for (String filter: filters) {
                if (filter.equals("null")){
                    filterboolean = true;
                }
                if (!filter.equals("null")){
                    filterboolean = false;
                    break;
                }
            }

            // An unset type, keyword or rarity becomes "", and contains("") is always true, so
            // that criterion accepts every card.
            if (filters[0].equals("null")){
                filters[0] = "";
            }

            if (filters[1].equals("null")){
                filters[1] = "";
            }

            if (filters[2].equals("null")){
                filters[2] = "";
            }

            // When no region was chosen, the first six slots are filled with every region name so
            // any listed region matches. When some were chosen, the leftover "null" slots stay as
            // text that a region name will not normally contain.
            if (regionboolean == true) {
                regions[0] = "demacia";
                regions[1] = "ionia";
                regions[2] = "piltoverzaun";
                regions[3] = "freljord";
                regions[4] = "noxus";
                regions[5] = "shadowisles";
            }
            // Likewise, an unset cost list is filled with "0" to "12". Costs 0 to 2 below must
            // match exactly, while slots 3 to 12 match as substrings, so "3" in slot three also
            // matches a cost of "13".
            if (costboolean == true) {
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
            // With nothing set at all, the full snapshot is copied without testing any card.
            if (regionboolean && costboolean && filterboolean){
                filteredList.addAll(mExampleListFull2);
            }else{
                // The region is lowercased to match the lowercased constraint, and the cost is
                // compared as text.
                for(CardDeck item : mExampleListFull2){
                    String r = item.getReg().toLowerCase();
                    String c = item.getCost();
                    // A "champion" type with no rarity is rewritten to type "unit" and rarity
                    // "champion". This changes the shared filters array, so it applies to every
                    // later card in the loop.
                    if (filters[0].equals("champion") && filters[2].equals("")){
                        filters[0] = "unit";
                        filters[2] = "champion";
                    }
                    // If rarity already says "champion", only the type is changed to "unit".
                    if (filters[0].equals("champion") && filters[2].equals("champion")){
                        filters[0] = "unit";
                    }
                    // A card is kept only if its region matches any region slot, its cost matches
                    // any cost slot, and its type and rarity contain the type and rarity filters.
                    // Its keyword filter must also appear in at least one of its three keyword
                    // fields.
                    if ((r.contains(regions[0]) || r.contains(regions[1]) || r.contains(regions[2]) ||
                            r.contains(regions[3]) || r.contains(regions[4]) || r.contains(regions[5]))
                            && (c.equals(costs[0]) || c.equals(costs[1]) || c.equals(costs[2]) ||
                            c.contains(costs[3]) || c.contains(costs[4]) || c.contains(costs[5]) ||
                            c.contains(costs[6]) || c.contains(costs[7]) || c.contains(costs[8]) ||
                            c.contains(costs[9]) || c.contains(costs[10]) || c.contains(costs[11]) ||
                            c.contains(costs[12]))
                            && item.getType().toLowerCase().contains(filters[0]) && item.getRarity().toLowerCase().contains(filters[2])
                            && (item.getKey1().contains(filters[1]) || item.getKey2().contains(filters[1]) || item.getKey3().contains(filters[1]))){
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results){
            // As with the name filter, this replaces whatever the last filter left in the shared
            // list.
            mExampleList.clear();
            mExampleList.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };


}
