/*
 * Shows a friend's posts as gallery tiles with the post image, like and comment counts, and a
 * filled or empty like icon chosen from the like string. Tapping a tile copies that post's image,
 * id, counts, like status and image field into static ConstantClass fields. It also marks
 * FlowControl with "friendGallery" and then starts GalleryPicPreview. Nothing here calls the
 * network besides Picasso's image loads.
 */
package net.priralin.bringl.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.FriendPostDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.GalleryPicPreview;
import net.priralin.bringl.R;

public class FriendProfileGalleryRecyclerAdapter extends RecyclerView.Adapter<FriendProfileGalleryRecyclerAdapter.MyViewHolder> {

    /**
     * Kept by reference; the adapter only reads it.
     */
    private ArrayList<FriendPostDM.FriendPostDataList> dataSet;
    FragmentActivity fragmentActivity;


    /**
     * Caches the post image, both like icons and both count labels once per inflated tile.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView post_iv,like_false_iv,like_true_iv;
        TextView comment_tv,like_tv;


        public MyViewHolder(View itemView)
        {
            super(itemView);
            this.post_iv = itemView.findViewById(R.id.post_iv);
            this.like_false_iv = itemView.findViewById(R.id.like_false_iv);
            this.like_true_iv = itemView.findViewById(R.id.like_true_iv);
            this.comment_tv = itemView.findViewById(R.id.comment_tv);
            this.like_tv = itemView.findViewById(R.id.like_tv);


        }
    }

    public FriendProfileGalleryRecyclerAdapter(FragmentActivity fragmentActivity, ArrayList<FriendPostDM.FriendPostDataList> data)
    {
        this.fragmentActivity = fragmentActivity;
        this.dataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses custom_profile_recycler_one; attachToRoot is false because RecyclerView adds the
        // tile itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_profile_recycler_one, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        ImageView post_iv = holder.post_iv;
        ImageView like_false_iv = holder.like_false_iv;
        ImageView like_true_iv = holder.like_true_iv;
        TextView comment_tv = holder.comment_tv;
        TextView like_tv = holder.like_tv;


        // The counts are set as given by the data model, without formatting.
        comment_tv.setText(dataSet.get(listPosition).getComment_count());
        like_tv.setText(dataSet.get(listPosition).getLike_count());

        // Picasso shows default_image while loading and on failure; fit() resizes to the measured
        // view.
        Picasso.get().load(dataSet.get(listPosition).getPost_img())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(post_iv);

        // equalsIgnoreCase makes "TRUE" or "true" show the filled icon; any other string shows the
        // empty one.
        if (dataSet.get(listPosition).getLike().equalsIgnoreCase("true")){
            like_true_iv.setVisibility(View.VISIBLE);
            like_false_iv.setVisibility(View.GONE);
        }else {
            like_true_iv.setVisibility(View.GONE);
            like_false_iv.setVisibility(View.VISIBLE);
        }

        // Reset on each bind so a recycled tile opens the post it now shows, using the position
        // captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All six fields are assigned before startActivity, so they hold this post's
                // values when the preview activity is created.
                ConstantClass.galleryPicPreview=dataSet.get(listPosition).getPost_img();
                ConstantClass.galleryPicID=dataSet.get(listPosition).getPost_id();
                ConstantClass.galleryPicLike=dataSet.get(listPosition).getLike_count();
                ConstantClass.galleryPicComment=dataSet.get(listPosition).getComment_count();
                ConstantClass.galleryPicLikeStatus=dataSet.get(listPosition).getLike();
                ConstantClass.galleryPicName=dataSet.get(listPosition).getImage();

                // Marks this gallery as the origin before the preview starts.
                FlowControl.galleryPreviewCameFrom="friendGallery";
                Intent galleryPicPreview=new Intent(fragmentActivity,GalleryPicPreview.class);
                fragmentActivity.startActivity(galleryPicPreview);
                fragmentActivity.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Follows the list size, so the caller must notify the adapter after changing the list.
        return dataSet.size();
    }
}
