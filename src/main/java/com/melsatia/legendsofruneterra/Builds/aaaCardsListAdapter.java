/*
 * Backs a RecyclerView of deck cards, each tile showing the card image and its count. A long press
 * opens a dialog of the card's details, and a tap passes the card to ListInterface.removeCard. The
 * displayed list mExampleList is the caller's own list, and two filters rewrite it in place: one
 * matches names, the other matches region, cost and special selections. Both filters draw from
 * copies taken in the constructor, so cards added to the caller's list afterwards never appear in
 * filter results. Filtering runs off the main thread in performFiltering, and publishResults swaps
 * the list contents and redraws every item.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.R;

import java.util.ArrayList;

public class aaaCardsListAdapter extends RecyclerView.Adapter<aaaCardsListAdapter.ExampleViewHolder> implements Filterable {
    /**
     * The list that getItemCount and binding read; it is the very object the caller passed in, so
     * each filter result also changes what the caller holds.
     */
    private ArrayList<CardDeck> mExampleList;
    /**
     * Source for the name filter, copied from the constructor argument.
     */
    private ArrayList<CardDeck> mExampleListFull ;
    /**
     * Source for the dialog filter, a second constructor-time copy; neither snapshot is updated
     * afterwards.
     */
    private ArrayList<CardDeck> mExampleListFull2;
    private Context context;
    /**
     * Replaced by a fresh Dialog each time a holder is created; long-press handlers read this
     * field when they fire, so they all show the most recently created one.
     */
    private Dialog mDialog;
    private ListInterface mListener;
    private int countAll=0;
    private int countChamps=0;
    private int[] mDataset;

    /**
     * Only the image view gets listeners; the count label and card view are just filled in on
     * bind.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView count;
        public CardView cardView;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cards);
            count = itemView.findViewById(R.id.count);
            mImageView = itemView.findViewById(R.id.card1);
        }

    }


    /**
     * The list is kept by reference for display, while the two filter sources are independent
     * copies made here.
     */
    public aaaCardsListAdapter(ArrayList<CardDeck> exampleList, Context context, ListInterface listener) {
        mExampleList = exampleList;
        mExampleListFull = new ArrayList<>(exampleList);
        mExampleListFull2 = new ArrayList<>(exampleList);
        this.context = context;
        mListener = listener;
    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cards_example_deck, parent, false);
        ExampleViewHolder evh = new ExampleViewHolder(v);
        // Overwrites the shared dialog, so holders created earlier use this one from now on as
        // well.
        mDialog =new Dialog(context);
        evh.mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A card just removed from the deck has no position any more.
                if (evh.getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                // Setting the layout again inflates fresh views, so rows hidden for a previously
                // shown card are visible again before this card's values are applied.
                mDialog.setContentView(R.layout.cards_dialog_exampletest);
                mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

                // Loads a larger 340x512 image, showing a thumbnail at a tenth of its resolution
                // first.
                Glide.with(context).load(mExampleList.get(evh.getAdapterPosition()).getImage()).thumbnail(0.1f).override(340, 512).placeholder(R.drawable.loading_card).error(R.drawable.error_card).into(Card);
                cardName.setText(mExampleList.get(evh.getAdapterPosition()).getName());
                // Region and keyword names are looked up as string resources named by the card's
                // field values; getIdentifier yields 0 when no resource has that name.
                RegionName.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getReg()), "string", context.getPackageName()));
                RegionImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRegion(), "drawable",context.getPackageName()));
                TypeName.setText(mExampleList.get(evh.getAdapterPosition()).getType());
                // A type image name with no matching drawable shows a transparent image instead.
                if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(), "drawable", context.getPackageName()) == 0)
                {
                    TypeImage.setImageResource(R.drawable.transparent);
                }
                else
                {
                    TypeImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(), "drawable",context.getPackageName()));
                }
                // A rarity of exactly "None" hides the rarity name, image and their container.
                if(mExampleList.get(evh.getAdapterPosition()).getRarity().equals("None"))
                {
                    RarityName.setVisibility(View.GONE);
                    RarityImage.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.Layout3).setVisibility(View.GONE);
                }
                else
                {
                    RarityName.setText(mExampleList.get(evh.getAdapterPosition()).getRarity());
                    RarityImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRarityimage(), "drawable", context.getPackageName()));
                }
                // Keywords fill in order: an empty first keyword hides all three rows, an empty
                // second hides rows two and three, and an empty third hides only row three. A card
                // with two keywords therefore shows rows one and two.
                if (mExampleList.get(evh.getAdapterPosition()).getKey1().equals("")) {
                    mDialog.findViewById(R.id.keyword1).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                } else {
                    // A keyword with no drawable hides only its image; its name and description
                    // are still set.
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(), "drawable", context.getPackageName()) == 0) {
                        SkillImage1.setVisibility(View.GONE);
                    } else {
                        SkillImage1.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(), "drawable", context.getPackageName()));
                    }
                    SkillName1.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey1()), "string", context.getPackageName()));
                    SkillDescription1.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1desc(), "string", context.getPackageName()));
                }
                if (mExampleList.get(evh.getAdapterPosition()).getKey2().equals("")) {
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                } else {
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image(), "drawable", context.getPackageName()) ==0) {
                        SkillImage2.setVisibility(View.GONE);
                    } else {
                        SkillImage2.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2image(), "drawable", context.getPackageName()));
                    }
                    SkillName2.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey2()), "string", context.getPackageName()));
                    SkillDescription2.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey2desc(), "string", context.getPackageName()));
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
                    SkillDescription3.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey3desc(), "string", context.getPackageName()));
                }

                // Cost, attack and health are strings; a value of exactly "0" hides the number
                // together with its icon and label.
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
                // An empty card text hides both the text view and the divider.
                if (mExampleList.get(evh.getAdapterPosition()).getText().equals("")) {
                    CardInfo.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.divider).setVisibility(View.GONE);
                } else {
                    CardInfo.setText(mExampleList.get(evh.getAdapterPosition()).getText());
                }

                Window window = mDialog.getWindow();
                // The dialog fills the screen width and wraps its content height.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);

                mDialog.show();
                return true;
            }
        });
        return evh;
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        CardDeck currentItem = mExampleList.get(position);
        // Tiles load at 170x256 and keep both the source and resized images in Glide's disk cache.
        Glide.with(context).load(currentItem.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).override(170, 256).placeholder(R.drawable.loading_card).error(R.drawable.error_card).into(holder.mImageView);
        holder.count.setText(String.valueOf(currentItem.getCount()));
        // A count of 3 is drawn half transparent. Both states are set on every bind, so a
        // recycled holder never keeps those of an earlier item.
        if(currentItem.getCount()==3)
        {
            holder.mImageView.setAlpha(0.5f);
        }
        else holder.mImageView.setAlpha(1f);
        // A count of 0 hides the label with INVISIBLE rather than GONE, so the tile keeps the same
        // layout.
        if (currentItem.getCount()>0)
        {
            holder.count.setVisibility(View.VISIBLE);
        }
        else holder.count.setVisibility(View.INVISIBLE);


            // A new listener is set on every bind, replacing the one from the holder's previous
            // item; it captures this item and position as they were at bind time.
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Test",currentItem.getCardCode()+" "+currentItem.getCount());


                if (position != RecyclerView.NO_POSITION) {
                    // Only a card with a positive count triggers the callback. The champ argument
                    // is 1 when stype is exactly "Champion" and 0 otherwise, and count is the
                    // card's current count.
                    if (currentItem.getCount() > 0 && currentItem.getStype().equals("Champion")) {
                             mListener.removeCard(currentItem.getCardCode(), currentItem.getCount(),1,currentItem.getType(),currentItem.getReg());
                    } else if (currentItem.getCount() > 0) {
                            mListener.removeCard(currentItem.getCardCode(), currentItem.getCount(),0,currentItem.getType(),currentItem.getReg());
                    }
                }
                }

            });


    }



    @Override
    public int getItemCount() {
        return mExampleList.size();
    }


    /**
     * Returns the name filter; the region, cost and special filter is reached through
     * getFilterDialog.
     */
    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    public Filter getFilterDialog() {
        return exampleFilterDialog;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            ArrayList<CardDeck> filteredList = new ArrayList<>();
            // A null or empty query restores every snapshot item.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(mExampleListFull);
            } else {
                // Matching is a case-insensitive substring test against the trimmed query, so
                // "lux" keeps a card whose name contains "Lux".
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
            // Clearing and refilling keeps the same list object, which the caller also references.
            mExampleList.clear();
            mExampleList.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };
    /**
     * The constraint is three ';'-separated groups, each a ','-separated list where "null" marks
     * an unset slot: regions, costs, then three special values compared with type, keywords and
     * rarity. The whole constraint is lowercased, and the keyword fields are compared without
     * lowercasing them.
     */
    private Filter exampleFilterDialog = new Filter() {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            ArrayList<CardDeck> filteredList = new ArrayList<>();
            String filterPattern = constraint.toString().toLowerCase();

            // Needs at least three groups, and the special group needs at least three entries,
            // because slots 0 to 2 are read below.
            String[] parts = filterPattern.split(";");
            String[] region = parts[0].split(",");
            String[] cost=parts[1].split(",");
            String[] special=parts[2].split(",");
            boolean reset = true;
            // Each flag ends true only when every entry of its group is "null", since the loop
            // stops at the first other entry; "null,ionia,null" sets reset to false.
            for(String r : region )
            {
                if(r.equals("null"))
                {
                    reset=true;
                }
                if(!r.equals("null"))
                {
                    reset=false;
                    break;
                }

            }
            boolean resest2 = true;
            for(String c : cost)
            {
                if(c.equals("null"))
                {
                    resest2=true;
                }
                if(!c.equals("null"))
                {
                    resest2=false;
                    break;
                }
            }
            boolean resest3 = true;
            for(String s : special)
            {
                if(s.equals("null"))
                {
                    resest3=true;
                }
                if(!s.equals("null"))
                {
                    resest3=false;
                    break;
                }
            }

            // An unset special slot becomes the empty string, which every string contains, so that
            // criterion then accepts any card.
            if(special[0].equals("null"))
            {
                special[0]="";
            }

            if(special[1].equals("null"))
            {
                special[1]="";
            }

            if(special[2].equals("null"))
            {
                special[2]="";
            }
            // With no region chosen, slots 0 to 5 get every region name, so the contains tests
            // below accept a card from any of these six regions. This writes into the split array
            // and relies on it holding at least six entries.
            if (reset) {
                region[0]= "demacia";
                region[1]= "ionia";
                region[2]= "piltoverzaun";
                region[3]= "freljord";
                region[4]= "noxus";
                region[5]= "shadowisles";

            }
            // With no cost chosen, slots 0 to 12 get every cost from 0 to 12; this relies on the
            // cost group holding thirteen entries.
            if (resest2) {
                cost[0]= "0";
                cost[1]= "1";
                cost[2]= "2";
                cost[3]= "3";
                cost[4]= "4";
                cost[5]= "5";
                cost[6]= "6";
                cost[7]= "7";
                cost[8]= "8";
                cost[9]= "9";
                cost[10]= "10";
                cost[11]= "11";
                cost[12]= "12";
            }

            // With nothing selected in any group, the whole snapshot is returned without per-card
            // tests.
            if (reset && resest2 && resest3) {
                filteredList.addAll(mExampleListFull2);
            }

            else {
                for (CardDeck item : mExampleListFull2) {
                    String reg = item.getReg().toLowerCase();
                    String costs = item.getCost();
                    // These rewrites change the shared special array during the first pass, so
                    // they hold for every later card. Choosing "champion" in the first slot
                    // becomes a search for type "unit" with rarity "champion":
                    // "champion,null,null" turns into type "unit", keyword "" and rarity
                    // "champion".
                    if(special[0].equals("champion") && special[2].equals("")) {special[0]="unit";special[2]="champion";}
                    if(special[0].equals("champion") && special[2].equals("champion")) {special[0]="unit";}
                    // A region slot still holding "null" only accepts a region containing that
                    // text, so in practice only chosen regions count.
                    if (reg.contains(region[0])||reg.contains(region[1])||reg.contains(region[2])||reg.contains(region[3])||reg.contains(region[4])||reg.contains(region[5]))
                    {
                        // The first three cost slots must equal the card's cost exactly, while
                        // slots 3 to 12 only need to appear within it.
                        if(costs.equals(cost[0])||costs.equals(cost[1])||costs.equals(cost[2])||costs.contains(cost[3])||costs.contains(cost[4])||costs.contains(cost[5])||costs.contains(cost[6])||costs.contains(cost[7])||costs.contains(cost[8])||costs.contains(cost[9])||costs.contains(cost[10])||costs.contains(cost[11])||costs.contains(cost[12])) {
                            // All three specials must match: the type contains special[0], the
                            // rarity contains special[2], and at least one of the three keywords
                            // contains special[1].
                            if (item.getType().toLowerCase().contains( special[0])&&item.getRarity().toLowerCase().contains(special[2])&&(item.getKey1().contains(special[1])||item.getKey2().contains(special[1])||item.getKey3().contains(special[1]))) {
                                filteredList.add(item);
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
            // Like the name filter, this refills the shared displayed list in place and redraws
            // every item.
            mExampleList.clear();
            mExampleList.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    };

/**
 * Callback that takes a card away from the deck. count is the card's current count, and champ is 1
 * for a champion and 0 otherwise.
 */
public interface ListInterface
{
    /**
     * Called from the tap handler only for cards with a positive count; type and reg are passed
     * exactly as stored on the card.
     */
    public void removeCard(String cardcode, int count, int champ,String type,String reg);

}
}
