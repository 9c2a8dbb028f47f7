/*
 * Binds saved Deck rows to deck cards in a RecyclerView and opens a deck screen when a card is
 * tapped. submitList keeps a full copy of each list it receives before handing it to the
 * ListAdapter. The filter searches that copy by name and sends the matches to the parent
 * submitList, so the full copy is never replaced by a filtered one. DIFF_CALLBACK lets the
 * ListAdapter rebind only rows whose id or shown values change. Each bind sets region icons from
 * drawable names, finds the first champion's art in a card-set asset, and loads champion portraits
 * with Glide.
 */
package com.melsatia.legendsofruneterra.Builds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.Builds.Database.Deck;
import com.melsatia.legendsofruneterra.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for saved decks, fed by submitList; DIFF_CALLBACK decides which rows rebind. The filter
 * narrows the submitted decks, kept whole in mExampleListFull, and shows the result.
 */
public class NewDeckAdapter extends ListAdapter<Deck, NewDeckAdapter.ExampleViewHolder> implements Filterable {

    /**
     * Filtered list rebuilt on each publishResults and given to the parent ListAdapter; it is not
     * read anywhere else.
     */
    private ArrayList<Deck> mExampleList;
    /**
     * Every deck from the last outside submitList call. It starts empty, so a filter run before
     * the first submit shows no rows.
     */
    private ArrayList<Deck> mExampleListFull = new ArrayList<>();
    private Dialog mDialog;
    /**
     * Set from the inflated row in each onCreateViewHolder and read by the click listeners. The
     * click casts it to Activity, so the RecyclerView must live in an Activity's context.
     */
    private Context context;

    /**
     * Holds the views of one deck card, looked up once when the row is inflated: background art,
     * two region icons, six champion portraits each with a count label, totals for champions,
     * followers and spells, the deck type and the name.
     */
    public static class ExampleViewHolder extends RecyclerView.ViewHolder {
        public ImageView mLayout;
        public CardView cardView;
        public ImageView mRegion1;
        public ImageView mRegion2;
        public ImageView mImageView1;
        public TextView mDeckType;
        public TextView mDeckName;
        public ImageView mChamp1;
        public ImageView mChamp2;
        public ImageView mChamp3;
        public ImageView mChamp4;
        public ImageView mChamp5;
        public ImageView mChamp6;

        public TextView mChampsCount;
        public TextView mFollowersCount;
        public TextView mSpellsCount;

        public TextView mChamp1Count;
        public TextView mChamp2Count;
        public TextView mChamp3Count;
        public TextView mChamp4Count;
        public TextView mChamp5Count;
        public TextView mChamp6Count;

        public ExampleViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cardView);
            mLayout = v.findViewById(R.id.background);
            mRegion1 = v.findViewById(R.id.region1Image);
            mRegion2 = v.findViewById(R.id.region2Image);
            mImageView1 = v.findViewById(R.id.imageView);
            mChamp1 = v.findViewById(R.id.champ1);
            mChamp2 = v.findViewById(R.id.champ2);
            mChamp3 = v.findViewById(R.id.champ3);
            mChamp4 = v.findViewById(R.id.champ4);
            mChamp5 = v.findViewById(R.id.champ5);
            mChamp6 = v.findViewById(R.id.champ6);
            mChamp1Count = v.findViewById(R.id.champCount1);
            mChamp2Count = v.findViewById(R.id.champCount2);
            mChamp3Count = v.findViewById(R.id.champCount3);
            mChamp4Count = v.findViewById(R.id.champCount4);
            mChamp5Count = v.findViewById(R.id.champCount5);
            mChamp6Count = v.findViewById(R.id.champCount6);
            mChampsCount = v.findViewById(R.id.champCount);
            mFollowersCount = v.findViewById(R.id.followerCount);
            mSpellsCount = v.findViewById(R.id.spellCount);
            mDeckType = v.findViewById(R.id.deckTypeText);
            mDeckName = v.findViewById(R.id.editText);
        }
    }

    /**
     * Row identity is the database id; content equality compares every value that the row shows.
     */
    private static final DiffUtil.ItemCallback<Deck> DIFF_CALLBACK = new DiffUtil.ItemCallback<Deck>() {
        @Override
        public boolean areItemsTheSame(Deck oldItem, Deck newItem) {
            // Rows with equal ids count as the same deck, so an edited deck is treated as an
            // update of its row rather than a removal and an insert; areContentsTheSame then
            // decides whether to rebind.
            return (oldItem.getId() == newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(Deck oldItem, Deck newItem) {
            // Every string getter of the old item is dereferenced, so each of these fields must be
            // non-null. Any single difference returns false and the row is rebound.
            return oldItem.getName().equals(newItem.getName())
                    && oldItem.getCode().equals(newItem.getCode())
                    && oldItem.getDeckType().equals(newItem.getDeckType())
                    && oldItem.getRegion1().equals(newItem.getRegion1())
                    && oldItem.getRegion2().equals(newItem.getRegion2())
                    && oldItem.getChamp1code().equals(newItem.getChamp1code())
                    && oldItem.getChamp1().equals(newItem.getChamp1()) && oldItem.getChamp2().equals(newItem.getChamp2())
                    && oldItem.getChamp3().equals(newItem.getChamp3()) && oldItem.getChamp4().equals(newItem.getChamp4())
                    && oldItem.getChamp5().equals(newItem.getChamp5()) && oldItem.getChamp6().equals(newItem.getChamp6())
                    && oldItem.getChamp1c() == newItem.getChamp1c() && oldItem.getChamp2c() == newItem.getChamp2c()
                    && oldItem.getChamp3c() == newItem.getChamp3c() && oldItem.getChamp4c() == newItem.getChamp4c()
                    && oldItem.getChamp5c() == newItem.getChamp5c() && oldItem.getChamp6c() == newItem.getChamp6c()
                    && oldItem.getCountChamp() == newItem.getCountChamp()
                    && oldItem.getCountFollowers() == newItem.getCountFollowers()
                    && oldItem.getCountSpells() == newItem.getCountSpells();
        }
    };

    public NewDeckAdapter() {
        // The ListAdapter uses this callback to compare each newly submitted list with the current
        // one.
        super(DIFF_CALLBACK);
    }

    @Override
    public NewDeckAdapter.ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.deck_example_test, parent, false);
        final ExampleViewHolder evh = new ExampleViewHolder(v);
        context = v.getContext();
        // The listener is set once per holder, not on every bind, so it reads the position at
        // click time instead of capturing a position that may have moved.
        evh.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row being removed has no position any more.
                if (evh.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The deck screen is started for a result with request code 3. The result comes
                // back to the Activity held in context.
                Intent intent = new Intent(context, DeckActivity.class);
                // Every extra reads the item at the holder's current adapter position.
                intent.putExtra("id", getItem(evh.getAdapterPosition()).getId());
                intent.putExtra("deckname", getItem(evh.getAdapterPosition()).getName());
                intent.putExtra("reg1", getItem(evh.getAdapterPosition()).getRegion1());
                intent.putExtra("reg2", getItem(evh.getAdapterPosition()).getRegion2());
                intent.putExtra("code", getItem(evh.getAdapterPosition()).getCode());
                intent.putExtra("decktype", getItem(evh.getAdapterPosition()).getDeckType());
                intent.putExtra("champ1", getItem(evh.getAdapterPosition()).getChamp1());
                intent.putExtra("champ2", getItem(evh.getAdapterPosition()).getChamp2());
                intent.putExtra("champ3", getItem(evh.getAdapterPosition()).getChamp3());
                intent.putExtra("champ4", getItem(evh.getAdapterPosition()).getChamp4());
                intent.putExtra("champ5", getItem(evh.getAdapterPosition()).getChamp5());
                intent.putExtra("champ6", getItem(evh.getAdapterPosition()).getChamp6());
                // The six champion counts are sent as text. The three totals below keep the type
                // of their getters, so the receiving screen must read each extra with the matching
                // getter.
                intent.putExtra("champ1c", String.valueOf(getItem(evh.getAdapterPosition()).getChamp1c()));
                intent.putExtra("champ2c", String.valueOf(getItem(evh.getAdapterPosition()).getChamp2c()));
                intent.putExtra("champ3c", String.valueOf(getItem(evh.getAdapterPosition()).getChamp3c()));
                intent.putExtra("champ4c", String.valueOf(getItem(evh.getAdapterPosition()).getChamp4c()));
                intent.putExtra("champ5c", String.valueOf(getItem(evh.getAdapterPosition()).getChamp5c()));
                intent.putExtra("champ6c", String.valueOf(getItem(evh.getAdapterPosition()).getChamp6c()));
                intent.putExtra("champ1code", getItem(evh.getAdapterPosition()).getChamp1code());
                intent.putExtra("countchamp", getItem(evh.getAdapterPosition()).getCountChamp());
                intent.putExtra("countfollowers", getItem(evh.getAdapterPosition()).getCountFollowers());
                intent.putExtra("countspells", getItem(evh.getAdapterPosition()).getCountSpells());
                ((Activity) context).startActivityForResult(intent, 3);
            }
        });
        return evh;
    }

    @Override
    public void onBindViewHolder(final ExampleViewHolder holder, int position) {

        int resID;
        // getItem reads the list currently shown, which is the filtered list while a filter is
        // active.
        Deck d = getItem(position);

        Context context = holder.itemView.getContext();

        holder.mDeckName.setText(d.getName());
        // An empty region shows the transparent drawable, so a recycled row never keeps the icon
        // of the deck it showed before.
        if (!d.getRegion1().isEmpty()) {
            // The icon is looked up by name: a region value X needs a drawable named icon_X.
            // getIdentifier returns 0 when no drawable has that name.
            resID = context.getResources().getIdentifier("icon_" + d.getRegion1() , "drawable", context.getPackageName());
            holder.mRegion1.setImageResource(resID);
        } else holder.mRegion1.setImageResource(R.drawable.transparent);
        if (!d.getRegion2().isEmpty()) {
            resID = context.getResources().getIdentifier("icon_" + d.getRegion2() , "drawable", context.getPackageName());
            holder.mRegion2.setImageResource(resID);
        } else holder.mRegion2.setImageResource(R.drawable.transparent);

        // A deck with a first champion gets that card's art as background. A deck without one gets
        // a fixed background drawable.
        if (!d.getChamp1().isEmpty()) {
            // Clears what a recycled row showed, in case no card matches below.
            Glide.with(context).clear(holder.mLayout);

            InputStream input = null;
            String jsonDataSet = null;
            JSONArray jsonArray = null;
            try {
                // The whole asset is read and parsed again on every bind of a row that has a first
                // champion.
                input = context.getAssets().open("sets_patch_1.12.0.json");
                byte[] buffer = new byte[input.available()];
                input.read(buffer);
                input.close();
                jsonDataSet = new String(buffer, "UTF-8");

            } catch (IOException e) {
                // After this toast, jsonDataSet is still null when the parse below runs.
                Toast.makeText(context, "Error occured while loading data", Toast.LENGTH_SHORT).show();
            }

            try {
                // The asset must be a top-level JSON array of card objects. Each object needs a
                // cardCode and an assets array whose first entry has fullAbsolutePath.
                jsonArray = new JSONArray(jsonDataSet);

                // Use the art of the deck's first champion card as the background
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject champion = jsonArray.getJSONObject(index);

                    String code = champion.getString("cardCode");
                    // The art path is read before the code is compared. A card without assets
                    // therefore throws JSONException, which ends the scan and shows the toast,
                    // even if a later card would match.
                    String champ_img_url = champion.getJSONArray("assets").getJSONObject(0).getString("fullAbsolutePath");

                    // Only the first matching card code is loaded. If none matches, mLayout stays
                    // empty.
                    if (code.equals(d.getChamp1code())) {
                        // The image is decoded at 512 by 256. The loading drawable is shown both
                        // while loading and on failure.
                        Glide.with(context)
                                .load(champ_img_url)
                                .override(512, 256)
                                .placeholder(R.drawable.loading_card)
                                .error(R.drawable.loading_card)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.mLayout);

                        break;
                    }
                }

            } catch (JSONException e) {
                // Any malformed card stops the search, and the background stays cleared.
                Toast.makeText(context, "Error occured while loading data", Toast.LENGTH_SHORT).show();
            }
        } else {
            // For a deck with no champions, a failed load shows error_card instead of the loading
            // drawable used in the champion branch.
            Glide.with(context)
                    .load(R.drawable.background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(512, 256)
                    .placeholder(R.drawable.loading_card)
                    .error(R.drawable.error_card)
                    .into(holder.mLayout);
        }

        Log.d("Test", "champ6 " + d.getChamp6());

        // All six slots follow the same pattern. A non-empty name shows the portrait and its
        // count; an empty name sets both views to GONE, so a recycled row never keeps a previous
        // deck's champion.
        if (!d.getChamp1().isEmpty()) {
            holder.mChamp1.setVisibility(View.VISIBLE);
            holder.mChamp1Count.setVisibility(View.VISIBLE);
            // The portrait URL ends with the champion name, spaces removed, plus .png. For
            // example, "Two Words" gives TwoWords.png.
            String str_img = "https://ddragon.leagueoflegends.com/cdn/10.3.1/img/champion/" + d.getChamp1().replace(" ", "") + ".png";

            // Portraits are decoded at 60 by 60 and cached on disk in both original and resized
            // form.
            Glide.with(context)
                    .load(str_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(60, 60)
                    .placeholder(R.drawable.loading_champ)
                    .error(R.drawable.error_champ)
                    .into(holder.mChamp1);
            // The count is converted to text because setText with an int would be read as a string
            // resource id.
            holder.mChamp1Count.setText(String.valueOf(d.getChamp1c()));
        } else {
            holder.mChamp1.setVisibility(View.GONE);
            holder.mChamp1Count.setVisibility(View.GONE);
        }
        if (!d.getChamp2().isEmpty()) {
            holder.mChamp2.setVisibility(View.VISIBLE);
            holder.mChamp2Count.setVisibility(View.VISIBLE);
            String str_img = "https://ddragon.leagueoflegends.com/cdn/10.3.1/img/champion/" + d.getChamp2().replace(" ", "") + ".png";

            Glide.with(context)
                    .load(str_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(60, 60)
                    .placeholder(R.drawable.loading_champ)
                    .error(R.drawable.error_champ)
                    .into(holder.mChamp2);
            holder.mChamp2Count.setText(String.valueOf(d.getChamp2c()));
        } else {
            holder.mChamp2.setVisibility(View.GONE);
            holder.mChamp2Count.setVisibility(View.GONE);
        }
        if (!d.getChamp3().isEmpty()) {
            holder.mChamp3.setVisibility(View.VISIBLE);
            holder.mChamp3Count.setVisibility(View.VISIBLE);
            String str_img = "https://ddragon.leagueoflegends.com/cdn/10.3.1/img/champion/" + d.getChamp3().replace(" ", "") + ".png";

            Glide.with(context)
                    .load(str_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(60, 60)
                    .placeholder(R.drawable.loading_champ)
                    .error(R.drawable.error_champ)
                    .into(holder.mChamp3);
            holder.mChamp3Count.setText(String.valueOf(d.getChamp3c()));
        } else {
            holder.mChamp3.setVisibility(View.GONE);
            holder.mChamp3Count.setVisibility(View.GONE);
        }
        if (!d.getChamp4().isEmpty()) {
            holder.mChamp4.setVisibility(View.VISIBLE);
            holder.mChamp4Count.setVisibility(View.VISIBLE);
            String str_img = "https://ddragon.leagueoflegends.com/cdn/10.3.1/img/champion/" + d.getChamp4().replace(" ", "") + ".png";

            Glide.with(context)
                    .load(str_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(60, 60)
                    .placeholder(R.drawable.loading_champ)
                    .error(R.drawable.error_champ)
                    .into(holder.mChamp4);
            holder.mChamp4Count.setText(String.valueOf(d.getChamp4c()));
        } else {
            holder.mChamp4.setVisibility(View.GONE);
            holder.mChamp4Count.setVisibility(View.GONE);
        }
        if (!d.getChamp5().isEmpty()) {
            holder.mChamp5.setVisibility(View.VISIBLE);
            holder.mChamp5Count.setVisibility(View.VISIBLE);
            String str_img = "https://ddragon.leagueoflegends.com/cdn/10.3.1/img/champion/" + d.getChamp5().replace(" ", "") + ".png";

            Glide.with(context)
                    .load(str_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(60, 60)
                    .placeholder(R.drawable.loading_champ)
                    .error(R.drawable.error_champ)
                    .into(holder.mChamp5);
            holder.mChamp5Count.setText(String.valueOf(d.getChamp5c()));
        } else {
            holder.mChamp5.setVisibility(View.GONE);
            holder.mChamp5Count.setVisibility(View.GONE);
        }
        // Sixth slot: it works the same way as the first.
        if (!d.getChamp6().isEmpty()) {
            holder.mChamp6.setVisibility(View.VISIBLE);
            holder.mChamp6Count.setVisibility(View.VISIBLE);
            String str_img = "https://ddragon.leagueoflegends.com/cdn/10.3.1/img/champion/" + d.getChamp6().replace(" ", "") + ".png";

            Glide.with(context)
                    .load(str_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(60, 60)
                    .placeholder(R.drawable.loading_champ)
                    .error(R.drawable.error_champ)
                    .into(holder.mChamp6);
            holder.mChamp6Count.setText(String.valueOf(d.getChamp6c()));
        } else {
            holder.mChamp6.setVisibility(View.GONE);
            holder.mChamp6Count.setVisibility(View.GONE);
        }

        // An empty deck type is shown as "Unspecified" rather than a blank label.
        if (d.getDeckType().isEmpty()) {
            holder.mDeckType.setText("Unspecified");
        } else holder.mDeckType.setText(d.getDeckType());

        // The totals are always shown, zero included.
        holder.mChampsCount.setText(String.valueOf(d.getCountChamp()));
        holder.mFollowersCount.setText(String.valueOf(d.getCountFollowers()));
        holder.mSpellsCount.setText(String.valueOf(d.getCountSpells()));
    }

    /**
     * The position refers to the list currently shown, so while a filter is active it indexes the
     * filtered decks, not mExampleListFull.
     */
    public Deck getDeckAt(int position) {
        return getItem(position);
    }

    @Override
    public Filter getFilter() {
        // The same Filter instance is returned on every call.
        return exampleFilter;
    }

    /**
     * Keeps every submitted deck, so that the filter can narrow them and widen them again.
     */
    @Override
    public void submitList(List<Deck> list) {
        // The list is copied into a new ArrayList, which throws on null. Because the full list is
        // then shown, any active filter is dropped until it is run again.
        mExampleListFull = new ArrayList<>(list);
        super.submitList(list);
    }

    /**
     * The filter narrows the decks of the last submitList and shows the result.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Example: "  Aggro " is trimmed and lower-cased to "aggro" and matches a deck named
            // "Big AGGRO List". A constraint of only spaces trims to "", which every name
            // contains, so all decks are kept.
            ArrayList<Deck> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(mExampleListFull);
            } else {
                // toLowerCase uses the default locale for both the pattern and the names.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Deck item : mExampleListFull) {
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            // Only values is set. publishResults never reads count.
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A new list is handed to the ListAdapter, which shows it in place of the old one.
            mExampleList = new ArrayList<>();
            // The cast holds because performFiltering always stores an ArrayList of decks.
            mExampleList.addAll((ArrayList) results.values);
            // NewDeckAdapter.super calls ListAdapter's submitList directly and skips the override
            // above. Without it, the filtered decks would overwrite mExampleListFull, and clearing
            // the filter could not bring back the hidden decks.
            NewDeckAdapter.super.submitList(mExampleList);
        }
    };
}
