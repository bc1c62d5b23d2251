/*
 * Shows the comments on an item, one row per comment, each with the commenter's profile picture,
 * user name, date and comment text. Values are copied straight from UserCommentRecylerDM items
 * with no formatting. The list is held by reference, so the caller must notify the adapter after
 * it changes.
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

import net.priralin.bringl.DataModel.UserCommentRecylerDM;
import net.priralin.bringl.R;

public class UserCommentRecyclerAdapter extends RecyclerView.Adapter<UserCommentRecyclerAdapter.MyViewHolder> {
    Activity activity;
    private ArrayList<UserCommentRecylerDM.CommentListDataArray> dataSet;

    public UserCommentRecyclerAdapter(Activity activity, ArrayList<UserCommentRecylerDM.CommentListDataArray> data) {
        this.activity = activity;
        this.dataSet = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent supplies
        // the layout params.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_user_comment_recycler, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(listItem);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int listPosition) {
        ImageView user_pro_image_iv = holder.user_pro_image_iv;
        TextView user_name_tv = holder.user_name_tv;
        TextView user_date_tv = holder.user_date_tv;
        TextView user_comment_tv = holder.user_comment_tv;
        // Shows the default image while loading and also when the URL fails to load; fit() scales
        // the picture to the view once it is laid out.
        Picasso.get().load(dataSet.get(listPosition).getProfile_pic()).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit().into(user_pro_image_iv);
        user_name_tv.setText(dataSet.get(listPosition).getUser_name());
        // The date is shown exactly as the model returns it, with no parsing or formatting.
        user_date_tv.setText(dataSet.get(listPosition).getDate());
        user_comment_tv.setText(dataSet.get(listPosition).getComment());
    }

    @Override
    public int getItemCount() {
        // Reads the size directly from the shared list, so it reflects any change the caller has
        // made to it.
        return dataSet.size();
    }

    /**
     * Holds the four row views found once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView user_pro_image_iv;
        TextView user_name_tv;
        TextView user_date_tv;
        TextView user_comment_tv;

        public MyViewHolder(View view) {
            super(view);
            this.user_pro_image_iv = (ImageView) view.findViewById(R.id.user_pro_image_iv);
            this.user_name_tv = (TextView) view.findViewById(R.id.user_name_tv);
            this.user_date_tv = (TextView) view.findViewById(R.id.user_date_tv);
            this.user_comment_tv = (TextView) view.findViewById(R.id.user_comment_tv);
        }
    }
}
