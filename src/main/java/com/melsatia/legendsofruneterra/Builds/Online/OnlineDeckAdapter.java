/*
 * Fills deck-list rows from Firestore documents that the paging adapter loads a page at a time as
 * OnlineDeck objects. Each bind finds the champion art by matching a card code in a bundled card
 * JSON asset and loads it with Glide. It also shows region icons looked up by drawable name, a
 * relative creation time, and the deck's text and upvote count, and tints the upvote icon for the
 * signed-in user. Tapping a row opens OnlineDeckActivity with the deck's fields as string and
 * boolean extras. The adapter-wide fields context, user and isUpvoted are shared by every row.
 */
package com.melsatia.legendsofruneterra.Builds.Online;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.melsatia.legendsofruneterra.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDeckAdapter extends FirestorePagingAdapter<OnlineDeck, OnlineDeckAdapter.OnlineDeckHolder> {
    /**
     * Set from the inflated view in onCreateViewHolder, which RecyclerView always runs before
     * binding that holder, so the colour lookup during binding has a context. Each tap overwrites
     * it again.
     */
    private Context context;
    private FirebaseAuth mAuth = FirebaseAuth.getInstance();
    /**
     * Read once when the adapter is built, so a later sign-in or sign-out is not seen by this
     * instance.
     */
    private FirebaseUser user = mAuth.getCurrentUser();
    /**
     * One flag for the whole adapter, not one per row. Each bind resets it, and each tap sets it
     * again before it is put in the intent.
     */
    private boolean isUpvoted = false;
    public OnlineDeckAdapter(@NonNull FirestorePagingOptions<OnlineDeck> options) {
        super(options);
    }

    @Override
    public int getItemCount() {
        // Only delegates, so the count is whatever the paging adapter has loaded so far.
        return super.getItemCount();
    }

    @NonNull
    @Override
    public OnlineDeckHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.online_deck_example, parent,false);
        OnlineDeckHolder holder = new OnlineDeckHolder(v);
        // Must run before the first bind, because the upvote tint reads its colour through this
        // context.
        context = v.getContext();
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull OnlineDeckHolder holder, int position, @NonNull OnlineDeck model) {
        Log.d("Testowy",model.getName());
        // Takes the second champion code (index 1), so the list must hold at least two entries or
        // this throws. An empty code, or one that matches no card, leaves the background empty.
        String championCode = model.getChampions().get(1);
        // Clearing first cancels any Glide load still pending for the deck this recycled row
        // showed before, so late art cannot land on the new deck.
        Glide.with(holder.mBackground.getContext()).clear(holder.mBackground);
        if(!championCode.isEmpty()){
            String json= null;
            try {
                // The whole card asset is read and parsed again on every bind, on the thread that
                // calls onBindViewHolder.
                InputStream is = holder.cardView.getContext().getAssets().open("sets_patch_1.12.0.json");

                // The buffer is sized by available() and filled by one read call, then decoded as
                // UTF-8 below.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");


            } catch (IOException ex) {
                Toast toast = Toast.makeText(holder.cardView.getContext(),"Error occured while loading data",Toast.LENGTH_SHORT);
                toast.show();
            }

            try {
                // Expects a top-level array of card objects, each with cardCode and a non-empty
                // assets array whose first entry has fullAbsolutePath. Any card that lacks these
                // throws JSONException, which ends the scan and shows the toast.
                JSONArray cardsJson = new JSONArray(json);
                for(int i=0;i<cardsJson.length();i++){
                    JSONObject cardJson = cardsJson.getJSONObject(i);
                    String code = cardJson.getString("cardCode");
                    JSONArray assetsJson = cardJson.getJSONArray("assets");
                    JSONObject asset = assetsJson.getJSONObject(0);
                    String URLpath = asset.getString("fullAbsolutePath");

                    // The first card whose code matches supplies the background, and the loop
                    // stops there.
                    if(code.equals(championCode)){
                        Glide.with(holder.mBackground.getContext()).load(URLpath)
                                .override(512, 256)
                                .placeholder(R.drawable.loading_champ)
                                .error(R.drawable.error_champ)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.mBackground);
                        break;
                    }
                }
            } catch (JSONException e) {
                Toast toast = Toast.makeText(holder.cardView.getContext(),"Error occured while loading data",Toast.LENGTH_SHORT);
                toast.show();
            }
        }

        // The first region is shown only if the list has an entry and it is not empty. Lowercasing
        // with Locale.ENGLISH keeps the name independent of the device language, for example
        // "Demacia" becomes "icon_demacia". getIdentifier returns 0 when no drawable has that
        // name.
        if(model.getRegions().size()>0&&!model.getRegions().get(0).isEmpty()){
            holder.mRegion1.setVisibility(View.VISIBLE);
            String iconName = "icon_"+model.getRegions().get(0).toLowerCase(Locale.ENGLISH);
            Glide.with(holder.mRegion1.getContext()).load((holder.mRegion1.getContext().getResources().getIdentifier(iconName , "drawable", holder.mRegion1.getContext().getPackageName())))
                    .override(60, 60)
                    .placeholder(R.drawable.loading_champ)
                    .error(R.drawable.error_champ)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mRegion1);
        }else{
            // GONE, not INVISIBLE, so the slot takes no space, and a recycled row loses an icon
            // its previous deck had.
            holder.mRegion1.setVisibility(View.GONE);
        }
        // The second region comes from index 1 and follows the same rules, so a deck with one
        // region shows one icon.
        if(model.getRegions().size()>1&&!model.getRegions().get(1).isEmpty()){
            holder.mRegion2.setVisibility(View.VISIBLE);
            String iconName = "icon_"+model.getRegions().get(1).toLowerCase(Locale.ENGLISH);
            Glide.with(holder.mRegion2.getContext()).load((holder.mRegion2.getContext().getResources().getIdentifier(iconName , "drawable", holder.mRegion2.getContext().getPackageName())))
                    .override(60, 60)
                    .placeholder(R.drawable.loading_champ)
                    .error(R.drawable.error_champ)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mRegion2);
        }else{
            holder.mRegion2.setVisibility(View.GONE);
        }

        // With no creation date, mDeckCreated is emptied, so a recycled row never shows the
        // previous deck's time. The formatted date is only logged.
        if(model.getDate_created()!=null){

            SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String dateCreated = sdfDate.format(model.getDate_created());
            Log.d("Testowy",model.getDate_created().toString());
            Log.d("Testowy",dateCreated);

            // Elapsed milliseconds, cut down by integer division. For 10 days and 5 hours ago,
            // elapsedDays is 10, which falls in the week branch.
            long difference = System.currentTimeMillis() - model.getDate_created().getTime();
            int elapsedDays = (int) (difference / DateUtils.DAY_IN_MILLIS);
            int elapsedMinutes = (int) (difference/ DateUtils.MINUTE_IN_MILLIS);
            Log.d("Testowy",String.valueOf(elapsedDays));
            String timeAgo = "";
            // Week resolution only from 7 to 28 whole days. Under a minute, and also for a
            // creation time in the future (negative difference), it uses seconds, for example 40 s
            // gives elapsedMinutes 0. Every other age uses minutes as the smallest unit.
            if(elapsedDays>=7 && elapsedDays <= 28 ){
                timeAgo = String.valueOf(DateUtils.getRelativeTimeSpanString(model.getDate_created().getTime(),System.currentTimeMillis(),DateUtils.WEEK_IN_MILLIS));
            }else if(elapsedMinutes <= 0){
                timeAgo = String.valueOf(DateUtils.getRelativeTimeSpanString(model.getDate_created().getTime(),System.currentTimeMillis(),DateUtils.SECOND_IN_MILLIS));
            }else{
                timeAgo = String.valueOf(DateUtils.getRelativeTimeSpanString(model.getDate_created().getTime(),System.currentTimeMillis(),DateUtils.MINUTE_IN_MILLIS));
            }

            holder.mDeckCreated.setText(timeAgo);
        } else holder.mDeckCreated.setText("");

        holder.mDeckName.setText(model.getName());
        holder.mNickName.setText(model.getNickname());
        holder.mUpVotes.setText(String.valueOf(model.getUpvotes()));

        // Reset before the check, so the flag starts from this row's deck rather than the last
        // bound row.
        isUpvoted = false;
        // Uses green when the signed-in user's uid is in the upvoters list, and no tint otherwise.
        if(user!=null&&model.getUpvotesUsers().contains(user.getUid())){
            // The tint is set or cleared on every bind, so a recycled row never keeps the previous
            // deck's green.
            holder.mUpVotesImg.setColorFilter(context.getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
            Log.d("firestore" , model.getName() +" "+model.getUpvotesUsers().toString() );
            isUpvoted=true;
        } else holder.mUpVotesImg.clearColorFilter();
        // Replaced on each bind, so the listener closes over this bind's model and holder.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecked at tap time against the model's upvoters list. Unlike binding, this
                // path never clears the tint.
                if(user!=null&&model.getUpvotesUsers().contains(user.getUid())){
                    holder.mUpVotesImg.setColorFilter(context.getResources().getColor(R.color.colorGreen), PorterDuff.Mode.SRC_IN);
                    Log.d("firestore" , model.getName() +" "+model.getUpvotesUsers().toString() );
                    isUpvoted=true;
                }else{
                    isUpvoted=false;
                }
                // The current adapter position, not the one captured at bind time, so getItem
                // gives this row's document after the paging data changes.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {

                    // Taken from the tapped card view just before the Intent is built.
                    context = holder.cardView.getContext();
                    Intent intent = new Intent(context, OnlineDeckActivity.class);
                    intent.putExtra("name", model.getName());
                    intent.putExtra("nickname", model.getNickname());
                    intent.putExtra("description", model.getDescription());
                    intent.putExtra("userId",model.getUserId());
                    // The document id comes from the current paged snapshot at the tap position,
                    // while the other extras come from the model captured at bind time.
                    intent.putExtra("deckId",getItem(position).getId());
                    // A deck whose date is not set yet, as binding allows, passes an empty date.
                    Date dateCreated = model.getDate_created();

                    SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    String strDate = dateCreated == null ? "" : sdfDate.format(dateCreated);
                    Log.d("Testowy",String.valueOf(dateCreated)+"\n"+strDate);

                    intent.putExtra("date_created", strDate);
                    // The count is passed as a String, not a number, so the receiver must read it
                    // with getStringExtra.
                    intent.putExtra("upvotes", String.valueOf(model.getUpvotes()));
                    intent.putExtra("deck_code", model.getDeck_code());
                    intent.putExtra("deck_type", model.getDeck_type());
                    // The full document path, collection and id, lets the opened screen address
                    // this exact document.
                    intent.putExtra("reference",getItem(position).getReference().getPath());
                    Log.d("Testowy","reference "+getItem(position).getReference().getPath());


                    // Carries the value worked out just above for this tap.
                    if(isUpvoted){
                        intent.putExtra("isUpvoted",true);
                    }else{
                        intent.putExtra("isUpvoted",false);

                    }

                    context.startActivity(intent);

                }

            }
        });

    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter. Views are looked up once
     * per inflated row and reused on every bind.
     */
    class OnlineDeckHolder extends RecyclerView.ViewHolder{
        public ImageView mBackground, mRegion1, mRegion2, mUpVotesImg;
        public TextView mDeckName, mNickName, mUpVotes, mDeckCreated, mDeckType;
        public CardView cardView;
        public OnlineDeckHolder(View itemView){
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            mBackground = itemView.findViewById(R.id.background);
            mRegion1 = itemView.findViewById(R.id.region1Image);
            mRegion2 = itemView.findViewById(R.id.region2Image);
            mDeckName = itemView.findViewById(R.id.deck_name);
            mNickName = itemView.findViewById(R.id.nickname);
            mUpVotes = itemView.findViewById(R.id.upvote);
            mUpVotesImg = itemView.findViewById(R.id.upvotes);
            mDeckCreated = itemView.findViewById(R.id.time);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();
                }
            });

        }


    }
}
