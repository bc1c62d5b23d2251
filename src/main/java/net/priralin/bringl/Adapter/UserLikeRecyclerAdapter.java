/*
 * Shows who liked an item, one row per like, with a profile picture, a user name and a date.
 * Values come from LikeListDM items unchanged. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package net.priralin.bringl.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.LikeListDM;
import net.priralin.bringl.R;

public class UserLikeRecyclerAdapter extends RecyclerView.Adapter<UserLikeRecyclerAdapter.MyViewHolder> {
    Activity activity;
    private ArrayList<LikeListDM.LikeListDataArray> dataSet;

    public UserLikeRecyclerAdapter(Activity activity, ArrayList<LikeListDM.LikeListDataArray> data) {
        this.activity = activity;
        this.dataSet = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; the parent is passed only
        // for layout params.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_like_recycler, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(listItem);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int listPosition) {
        ImageView user_pro_image_iv = holder.user_pro_image_iv;
        TextView user_name_tv = holder.user_name_tv;
        TextView user_email_tv = holder.user_email_tv;
        // The default image covers both the loading time and a failed load; fit() waits for
        // layout, then scales the picture.
        Picasso.get().load(dataSet.get(listPosition).getProfile_pic()).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit().into(user_pro_image_iv);
        user_name_tv.setText(dataSet.get(listPosition).getUser_name());
        // The view with id user_email_tv receives the like's date, not an email.
        user_email_tv.setText(dataSet.get(listPosition).getDate());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Finds the row's three views once, so rebinding reuses them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView user_pro_image_iv;
        TextView user_name_tv;
        TextView user_email_tv;

        public MyViewHolder(View view) {
            super(view);
            this.user_pro_image_iv = (ImageView) view.findViewById(R.id.user_pro_image_iv);
            this.user_name_tv = (TextView) view.findViewById(R.id.user_name_tv);
            this.user_email_tv = (TextView) view.findViewById(R.id.user_email_tv);
        }
    }
}
