/*
 * Shows gallery post images in a RecyclerView, one ImageView per row, loaded by Picasso from each
 * post's image URL with a placeholder while loading and an error image on failure. Tapping a row
 * copies that post's image, ID, like count, comment count, like status and image name into static
 * ConstantClass fields, tags FlowControl with "catGallery", and then starts GalleryPicPreview with
 * a slide-in animation. The list passed to the constructor is kept by reference, not copied, so
 * every bind and count reads the caller's current list.
 */
package net.priralin.bringl.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.GalleryDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.GalleryPicPreview;
import net.priralin.bringl.R;

public class GalleryRecyclerAdapter extends RecyclerView.Adapter<GalleryRecyclerAdapter.MyViewHolder> {

    Activity activity;
    /**
     * Shared with the caller by reference; getItemCount and each bind read it directly, so the
     * caller must notify the adapter after changing it.
     */
    private ArrayList<GalleryDM.GalleryPostList> dataSet;

    public GalleryRecyclerAdapter(Activity activity, ArrayList<GalleryDM.GalleryPostList> data) {
        this.activity = activity;
        this.dataSet = data;
    }

    @NonNull
    @Override
    public GalleryRecyclerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gallery_recycler, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") int listPosition) {
        ImageView gallery_iv = holder.gallery_iv;

        // Picasso's fit() waits until the ImageView is measured and then scales the image to that
        // size.
        String GalImage = dataSet.get(listPosition).getPost_image();

        Picasso.get()
                .load(GalImage)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.img_load_error)
                .fit()
                .into(gallery_iv);

        //Clicking on the recycler list item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No Intent extras are passed, so these statics are the only data this listener
                // hands to GalleryPicPreview; they are all written before startActivity.
                ConstantClass.galleryPicPreview = dataSet.get(listPosition).getPost_image();
                ConstantClass.galleryPicID = dataSet.get(listPosition).getPost_id();
                ConstantClass.galleryPicLike = dataSet.get(listPosition).getLike_count();
                ConstantClass.galleryPicComment = dataSet.get(listPosition).getComment_count();
                ConstantClass.galleryPicLikeStatus = dataSet.get(listPosition).getLike();
                ConstantClass.galleryPicName = dataSet.get(listPosition).getImage();

                // Source tag for the preview; the home feed adapter sets "homePostGallery" here
                // instead.
                FlowControl.galleryPreviewCameFrom = "catGallery";

                Intent i = new Intent(activity, GalleryPicPreview.class);
                activity.startActivity(i);
                // Must come after startActivity to apply to that launch.
                activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Looks up the ImageView once per inflated row, so a recycled row is rebound without another
     * findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView gallery_iv;

        public MyViewHolder(View view) {
            super(view);

            gallery_iv = (ImageView) view.findViewById(R.id.gallery_iv);
        }
    }
}
