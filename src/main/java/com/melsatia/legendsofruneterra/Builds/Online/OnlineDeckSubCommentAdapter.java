/*
 * Shows a caller-supplied list of reply Comment objects in the sub-comment layout, using view ids
 * with a trailing 2 and no reply field. The binding matches the top-level comment adapter: a
 * circle-cropped avatar from the URL or a default icon, the username, the text, and an age shown
 * at week, second or minute resolution. The list object is kept as given, so the caller's changes
 * appear after a notify call.
 */
package com.melsatia.legendsofruneterra.Builds.Online;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsatia.legendsofruneterra.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OnlineDeckSubCommentAdapter extends RecyclerView.Adapter<OnlineDeckSubCommentAdapter.ExampleViewHolder> {
    /**
     * The caller's list itself, read again for each count and bind.
     */
    private ArrayList<Comment> mExampleList;
    private Context context;
    private Dialog mDialog;

    public static class ExampleViewHolder extends RecyclerView.ViewHolder{
        public CardView cardView;
        public ConstraintLayout mConstraint;
        public ImageView mUserImg;
        public TextView mUsername, mDateCreated, mComment;

        /**
         * The ids differ from the top-level comment row, so this holder needs the
         * sub_comment_example layout.
         */
        public ExampleViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            mConstraint = itemView.findViewById(R.id.cardLayout);
            mUserImg = itemView.findViewById(R.id.userImg2);
            mUsername = itemView.findViewById(R.id.username2);
            mDateCreated = itemView.findViewById(R.id.dateCreated2);
            mComment = itemView.findViewById(R.id.comment2);
        }

    }


    /**
     * The context is kept for building the Dialog in onCreateViewHolder.
     */
    public OnlineDeckSubCommentAdapter(ArrayList<Comment> exampleList,Context context) {
        mExampleList = exampleList;
        this.context = context;

    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_comment_example, parent,false);
        ExampleViewHolder evh = new ExampleViewHolder(v);
        // A new Dialog is built for every inflated row and replaces the previous one in mDialog.
        mDialog = new Dialog(context);
        return evh;
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        // The position is always below the size reported by getItemCount.
        Comment currentItem = mExampleList.get(position);
        // As for top-level comments, an empty URL falls back to the default account icon, so a
        // recycled row never keeps the previous reply's avatar.
        if(!currentItem.getImgUrl().isEmpty()){
            Glide.with(holder.mUserImg.getContext()).load(currentItem.getImgUrl())
                    .placeholder(R.drawable.loading_champ)
                    .error(R.drawable.error_champ)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .into(holder.mUserImg);
        }else{
            Glide.with(holder.mUserImg.getContext()).load(R.drawable.ic_account_circle_black_24dp)
                    .placeholder(R.drawable.loading_champ)
                    .error(R.drawable.error_champ)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .into(holder.mUserImg);
        }
        // Name and text are set on every bind, overwriting what a recycled row showed.
        holder.mUsername.setText(currentItem.getUsername());
        holder.mComment.setText(String.valueOf(currentItem.getCommentTxt()));
        // A null timestamp skips the age text and leaves the view's current contents.
        if(currentItem.getTimestamp()!=null){

            SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String dateCreated = sdfDate.format(currentItem.getTimestamp());

            // Milliseconds since the reply. For one posted 10 days ago, elapsedDays is 10 and the
            // week branch formats it.
            long difference = System.currentTimeMillis() - currentItem.getTimestamp().getTime();
            int elapsedDays = (int) (difference / DateUtils.DAY_IN_MILLIS);
            int elapsedMinutes = (int) (difference/ DateUtils.MINUTE_IN_MILLIS);
            String timeAgo = "";
            // Only ages of 7 to 28 whole days use weeks. An age of zero or fewer whole minutes,
            // which includes future stamps, uses seconds. All others use minutes.
            if(elapsedDays>=7 && elapsedDays <= 28 ){
                timeAgo = String.valueOf(DateUtils.getRelativeTimeSpanString(currentItem.getTimestamp().getTime(),System.currentTimeMillis(),DateUtils.WEEK_IN_MILLIS));
            }else if(elapsedMinutes <= 0){
                timeAgo = String.valueOf(DateUtils.getRelativeTimeSpanString(currentItem.getTimestamp().getTime(),System.currentTimeMillis(),DateUtils.SECOND_IN_MILLIS));
            }else{
                timeAgo = String.valueOf(DateUtils.getRelativeTimeSpanString(currentItem.getTimestamp().getTime(),System.currentTimeMillis(),DateUtils.MINUTE_IN_MILLIS));
            }

            holder.mDateCreated.setText(timeAgo);
        }

    }

    @Override
    public int getItemCount() {
        // The count is taken from the live list on each call.
        return mExampleList.size();
    }

}
