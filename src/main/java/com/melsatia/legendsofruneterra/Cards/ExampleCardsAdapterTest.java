/*
 * Binds a list of Card objects to a RecyclerView of card images, opens a detail dialog when an
 * image is tapped, and narrows or reorders the shown cards through two Filter objects. The live
 * list mExampleList drives getItemCount, onBindViewHolder and the dialog. Both filters read from
 * untouched snapshot copies taken in the constructor and write their result back into the live
 * list, so repeated filtering never loses cards. The text filter matches card names, while the
 * dialog filter parses a semicolon-separated query of regions, costs, type, keyword, rarity and
 * sort order.
 */
package com.melsatia.legendsofruneterra.Cards;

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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Filterable lets a search box call getFilter().filter(text). The second filter has no interface
 * method and is reached through getFilterDialog().
 */
public class ExampleCardsAdapterTest extends RecyclerView.Adapter<ExampleCardsAdapterTest.ExampleViewHolder> implements Filterable {
    /**
     * Displayed list, holding the same ArrayList object the caller passed in, so publishResults
     * rewrites the caller's list in place too.
     */
    private ArrayList<Card> mExampleList;
    /**
     * Full copy taken at construction and read only by the name filter, so clearing mExampleList
     * does not shrink the set it searches.
     */
    private ArrayList<Card> mExampleListFull;
    /**
     * Second full copy, read only by the dialog filter.
     */
    private ArrayList<Card> mExampleListFull2;
    /**
     * Shared by every view holder, and reassigned each time a holder is created.
     */
    private Dialog mDialog;
    private Context context;

    /**
     * The list must be fully populated before this call, because both snapshots copy its contents
     * at that moment and are never refreshed afterwards.
     */
    public ExampleCardsAdapterTest(ArrayList<Card> exampleList, Context context) {
        mExampleList = exampleList;
        mExampleListFull = new ArrayList<>(exampleList);
        mExampleListFull2 = new ArrayList<>(exampleList);
        this.context = context;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_example, parent, false);
        ExampleViewHolder evh = new ExampleViewHolder(v);
        // Every listener reads the mDialog field only when clicked, so each tap uses whichever
        // Dialog the latest onCreateViewHolder call created.
        mDialog = new Dialog(context);
        evh.mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Setting the content view on each tap inflates the layout again, so views hidden
                // with GONE for an earlier card are visible again for the next one.
                mDialog.setContentView(R.layout.cards_dialog_exampletest);
                mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                ImageView card = mDialog.findViewById(R.id.Card);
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
                TextView card_text = mDialog.findViewById(R.id.CardInfo);
                TextView card_name = mDialog.findViewById(R.id.cardName);

                // getAdapterPosition is read at click time, so the card shown matches the holder's
                // current place in the possibly filtered list. thumbnail(0.1f) first loads a copy
                // at a tenth of the size, and the full image is 340x512, twice the grid size.
                Glide.with(context)
                        .load(mExampleList.get(evh.getAdapterPosition()).getImage())
                        .thumbnail(0.1f)
                        .override(340, 512)
                        .placeholder(R.drawable.loading_card)
                        .error(R.drawable.error_card)
                        .into(card);
                card_name.setText(mExampleList.get(evh.getAdapterPosition()).getName());
                // The region code is turned into the id of a string resource with the same name,
                // and the text is set from that id.
                RegionName.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getReg()), "string", context.getPackageName()));

                RegionImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRegion(), "drawable", context.getPackageName()));


                TypeName.setText(mExampleList.get(evh.getAdapterPosition()).getType());

                // getIdentifier returns 0 when no drawable has that name, and a transparent image
                // is then shown instead of a missing resource.
                if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(), "drawable", context.getPackageName()) == 0) {
                    TypeImage.setImageResource(R.drawable.transparent);
                } else {
                    TypeImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getTypeimage(), "drawable", context.getPackageName()));
                }


                // A rarity of "None" hides the name, the icon and their enclosing Layout3 row.
                if (mExampleList.get(evh.getAdapterPosition()).getRarity().equals("None")) {
                    RarityName.setVisibility(View.GONE);
                    RarityImage.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.Layout3).setVisibility(View.GONE);
                } else {
                    RarityName.setText(mExampleList.get(evh.getAdapterPosition()).getRarity());
                    RarityImage.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getRarityimage(), "drawable", context.getPackageName()));
                }


                // Keyword rows cascade: an empty first keyword hides all three rows, an empty
                // second hides rows two and three, and an empty third hides only row three. A
                // keyword icon without a matching drawable is hidden while its name and
                // description stay.
                if (mExampleList.get(evh.getAdapterPosition()).getKey1().equals("")) {
                    mDialog.findViewById(R.id.keyword1).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword2).setVisibility(View.GONE);
                    mDialog.findViewById(R.id.keyword3).setVisibility(View.GONE);
                } else {
                    if (context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(), "drawable", context.getPackageName()) == 0) {
                        SkillImage1.setVisibility(View.GONE);
                    } else {
                        SkillImage1.setImageResource(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1image(), "drawable", context.getPackageName()));
                    }
                    SkillName1.setText(context.getResources().getIdentifier(String.valueOf(mExampleList.get(evh.getAdapterPosition()).getKey1()), "string", context.getPackageName()));
                    SkillDescription1.setText(context.getResources().getIdentifier(mExampleList.get(evh.getAdapterPosition()).getKey1desc(), "string", context.getPackageName()));
                }


                // Reached for every card, even after the first check already hid these rows, and
                // hiding a row twice has no further effect.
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


                // Cost, attack and health are held as strings, and the value "0" hides the number
                // together with its icon and label views.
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

                // Empty card text hides both the text view and the divider above it.
                if (mExampleList.get(evh.getAdapterPosition()).getText().equals("")) {
                    card_text.setVisibility(View.GONE);
                    mDialog.findViewById(R.id.divider).setVisibility(View.GONE);
                } else {
                    card_text.setText(mExampleList.get(evh.getAdapterPosition()).getText());
                }

                // The window is sized after setContentView so the dialog fills the screen width,
                // takes only the height its content needs, and is centred.
                Window window = mDialog.getWindow();
                window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                mDialog.show();
            }
        });


        return evh;
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        // The grid shows only the image, and all other card fields are read from the list only
        // when the dialog opens.
        Card cardCurrent = mExampleList.get(position);

        // DiskCacheStrategy.ALL keeps both the source file and the resized 170x256 result on disk,
        // so scrolling back reuses the cached bitmap.
        Glide.with(context)
                .load(cardCurrent.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(170, 256)
                .placeholder(R.drawable.loading_card)
                .error(R.drawable.error_card)
                .into(holder.mImageView);


    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after a filter publishes, the grid shrinks or grows to
        // match its result.
        return mExampleList.size();
    }

    /**
     * Looks up the card container and its image once, when the holder is created, so binding only
     * has to load the image.
     */
    public static class ExampleViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView mImageView;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cards);
            mImageView = itemView.findViewById(R.id.card1);
        }
    }

    @Override
    public Filter getFilter() {
        // Text search by card name.
        return exampleFilter;
    }

    /**
     * Returns the multi-criteria filter, which expects the semicolon-separated query described
     * inside it.
     */
    public Filter getFilterDialog() {
        return exampleFilterDialog;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<Card> filteredList = new ArrayList<>();
            // A null or empty query restores every card from the snapshot.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(mExampleListFull);
            } else {
                // Query and names are both lowercased, so "Ion" and "ion" match the same cards,
                // and trimming ignores spaces around the query.
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (Card item : mExampleListFull) {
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
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Android runs performFiltering on a worker thread and this method on the UI thread,
            // so the displayed list is only changed here. The list is cleared and refilled rather
            // than replaced, because the adapter and its caller share the same list object.
            mExampleList.clear();
            mExampleList.addAll((ArrayList) filterResults.values);
            notifyDataSetChanged();
        }
    };

    private Filter exampleFilterDialog = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<Card> filteredList = new ArrayList<>();
            // Expected format: regions;costs;type,keyword,rarity;sort;sortType ("null" marks an unset entry)
            String filter = charSequence.toString().toLowerCase();
            // Needs five parts. Parts 3 and 4 must be integers or parseInt throws. Example:
            // "null,null,null,null,null,null;2,3,...;unit,null,null;2;1" selects two- and
            // three-cost units, sorted by cost in descending order.
            String[] filters = filter.split(";");
            String[] filterReg = filters[0].split(",");
            String[] filterCost = filters[1].split(",");
            String[] filterRarityType = filters[2].split(",");
            // sort chooses the key (1 name, 2 cost, 3 region), and sortType 0 gives ascending
            // order, any other value descending.
            int sort = Integer.parseInt(filters[3]);
            int sortType = Integer.parseInt(filters[4]);
            Log.d("Test", "sort = " + sort);
            Log.d("Test", "sorttype = " + sortType);

            boolean filterRegBoolean = false;
            boolean filterCostBoolean = false;
            boolean filterRarityTypeBoolean = false;
            // Each loop sets its flag only when every entry is "null". For "null,ionia", the first
            // entry sets true, then "ionia" resets it to false and stops the loop.
            for (String st : filterReg) {
                if (st.equals("null")) {
                    filterRegBoolean = true;
                }
                if (!st.equals("null")) {
                    filterRegBoolean = false;
                    break;
                }
            }
            for (String st : filterCost) {
                if (st.equals("null")) {
                    filterCostBoolean = true;
                }
                if (!st.equals("null")) {
                    filterCostBoolean = false;
                    break;
                }
            }
            for (String st : filterRarityType) {
                if (st.equals("null")) {
                    filterRarityTypeBoolean = true;
                }
                if (!st.equals("null")) {
                    filterRarityTypeBoolean = false;
                    break;
                }
            }
            // The three entries are type, keyword and rarity. An unset entry becomes "", and
            // because any string contains "", that criterion then matches every card.
            if (filterRarityType[0].equals("null")) {
                filterRarityType[0] = "";
            }
            if (filterRarityType[1].equals("null")) {
                filterRarityType[1] = "";
            }

            if (filterRarityType[2].equals("null")) {
                filterRarityType[2] = "";
            }

            // With no region chosen, the six slots are filled with every region name so the match
            // below accepts all of them. The region part therefore needs at least six entries.
            if (filterRegBoolean) {
                filterReg[0] = "demacia";
                filterReg[1] = "ionia";
                filterReg[2] = "piltoverzaun";
                filterReg[3] = "freljord";
                filterReg[4] = "noxus";
                filterReg[5] = "shadowisles";
            }
            // With no cost chosen, the thirteen slots get every cost from 0 to 12. The cost part
            // always needs at least thirteen entries, because the match below reads indexes 0 to
            // 12.
            if (filterCostBoolean) {
                filterCost[0] = "0";
                filterCost[1] = "1";
                filterCost[2] = "2";
                filterCost[3] = "3";
                filterCost[4] = "4";
                filterCost[5] = "5";
                filterCost[6] = "6";
                filterCost[7] = "7";
                filterCost[8] = "8";
                filterCost[9] = "9";
                filterCost[10] = "10";
                filterCost[11] = "11";
                filterCost[12] = "12";
            }

            // Only when all three groups are unset is the whole snapshot copied without testing
            // each card.
            if (filterRegBoolean && filterCostBoolean && filterRarityTypeBoolean) {
                filteredList.addAll(mExampleListFull2);
            } else {

                for (Card item : mExampleListFull2) {
                    String itemReg = item.getReg().toLowerCase();


                    String itemCost = item.getCost();

                    // "champion" chosen as type is turned into type "unit" with rarity "champion".
                    // If rarity is already "champion", only the type changes. After the first
                    // card, both checks leave the values as they are.
                    if (filterRarityType[0].equals("champion") && filterRarityType[2].equals("")) {
                        filterRarityType[0] = "unit";
                        filterRarityType[2] = "champion";
                    }
                    if (filterRarityType[0].equals("champion") && filterRarityType[2].equals("champion")) {
                        filterRarityType[0] = "unit";
                    }

                    // A card passes when its region contains one chosen region, its cost matches
                    // one chosen cost, its type contains the type entry, its rarity contains the
                    // rarity entry, and one keyword contains the keyword entry. Cost slots 0 to 2
                    // use equals, later slots use contains, so "1" in slot 3 also accepts "10",
                    // "11" and "12". Keywords are not lowercased, unlike the query.
                    if ((itemReg.contains(filterReg[0]) || itemReg.contains(filterReg[1]) || itemReg.contains(filterReg[2]) || itemReg.contains(filterReg[3]) || itemReg.contains(filterReg[4]) || itemReg.contains(filterReg[5])) && (itemCost.equals(filterCost[0]) || itemCost.equals(filterCost[1]) || itemCost.equals(filterCost[2]) || itemCost.contains(filterCost[3]) || itemCost.contains(filterCost[4]) || itemCost.contains(filterCost[5]) || itemCost.contains(filterCost[6]) || itemCost.contains(filterCost[7]) || itemCost.contains(filterCost[8]) || itemCost.contains(filterCost[9]) || itemCost.contains(filterCost[10]) || itemCost.contains(filterCost[11]) || itemCost.contains(filterCost[12])) && (item.getType().toLowerCase().contains(filterRarityType[0]) && item.getRarity().toLowerCase().contains(filterRarityType[2]) && (item.getKey1().contains(filterRarityType[1]) || item.getKey2().contains(filterRarityType[1]) || item.getKey3().contains(filterRarityType[1])))) {
                        filteredList.add(item);
                    }
                }
            }
            // An empty result skips sorting, and a sort value other than 1, 2 or 3 keeps the
            // snapshot order.
            if (!filteredList.isEmpty()) {
                if (sort == 1) {
                    if (sortType == 0) {
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card card1, Card card2) {
                                return card1.getName().compareTo(card2.getName());
                            }
                        });
                    } else {
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card card1, Card card2) {
                                return card2.getName().compareTo(card1.getName());
                            }
                        });
                    }
                } else if (sort == 2) {
                    if (sortType == 0) {
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card card1, Card card2) {
                                // Costs are parsed as integers so that 10 sorts after 9. A string
                                // comparison would put "10" before "9". Every cost must be a
                                // number, or parseInt throws during sorting.
                                return Integer.parseInt(card1.getCost()) - Integer.parseInt(card2.getCost());
                            }
                        });
                    } else {
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card card1, Card card2) {
                                return Integer.parseInt(card2.getCost()) - Integer.parseInt(card1.getCost());
                            }
                        });
                    }
                } else if (sort == 3) {
                    if (sortType == 0) {
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card card1, Card card2) {
                                return card1.getReg().compareTo(card2.getReg());
                            }
                        });
                    } else {
                        Collections.sort(filteredList, new Comparator<Card>() {
                            public int compare(Card card1, Card card2) {
                                return card2.getReg().compareTo(card1.getReg());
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
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Replaces the displayed cards with the filtered and sorted result, then redraws the
            // whole grid, since the change can add, remove and reorder cards all at once.
            mExampleList.clear();
            mExampleList.addAll((ArrayList) filterResults.values);
            notifyDataSetChanged();
        }
    };
}
