/*
 * Binds ProfileRecyclerOneDM items into rows of custom_profile_recycler_two, each with a post
 * image, its title, a comment count and a like count. MyViewHolder looks up the four views once
 * per inflated row, and onBindViewHolder fills them by position from the list given to the
 * constructor.
 */
package net.priralin.bringl.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.ProfileRecyclerOneDM;
import net.priralin.bringl.R;

public class ProfileRecyclerAdapterTwo extends RecyclerView.Adapter<ProfileRecyclerAdapterTwo.MyViewHolder> {
    FragmentActivity fragmentActivity;
    /**
     * Held by reference, and both getItemCount and the binds read it directly. Its size must
     * therefore match what the RecyclerView was last notified of.
     */
    private ArrayList<ProfileRecyclerOneDM> dataSet;

    public ProfileRecyclerAdapterTwo(FragmentActivity fragmentActivity, ArrayList<ProfileRecyclerOneDM> dataSet) {
        this.fragmentActivity = fragmentActivity;
        this.dataSet = dataSet;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_profile_recycler_two, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        ImageView post_iv = holder.post_iv;
        TextView post_img_title_tv = holder.post_img_title_tv;
        TextView comment_tv = holder.comment_tv;
        TextView like_tv = holder.like_tv;

        post_img_title_tv.setText(dataSet.get(position).getPostImgName());
        comment_tv.setText(dataSet.get(position).getPostNumComment());
        like_tv.setText(dataSet.get(position).getPostNumLike());

        // into() replaces any pending load for this view, and the placeholder is shown during
        // loading and on failure. A recycled row therefore never keeps the previous row's image.
        Picasso.get().load(dataSet.get(position).getPostImg())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(post_iv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * The fields are package-private so onBindViewHolder can read them directly.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView post_iv;
        TextView post_img_title_tv, comment_tv, like_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.post_iv = (ImageView) itemView.findViewById(R.id.post_iv);
            this.post_img_title_tv = (TextView) itemView.findViewById(R.id.post_img_title_tv);
            this.comment_tv = (TextView) itemView.findViewById(R.id.comment_tv);
            this.like_tv = (TextView) itemView.findViewById(R.id.like_tv);
        }
    }
}
