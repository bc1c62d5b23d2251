/*
 * Lists post categories, binding each row's name to a TextView and its image URL to an ImageView
 * through Picasso, which shows the default image both while loading and on error. Tapping a row
 * stores the category name and ID in static ConstantClass fields and then starts GalleryActivity
 * with a slide-in animation; no Intent extras carry the choice. The list passed to the constructor
 * is held by reference and read on every bind and count.
 */
package net.priralin.bringl.Adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.HomePostCatRecyDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.GalleryActivity;
import net.priralin.bringl.R;

public class HomePostCatRecyAdapter extends RecyclerView.Adapter<HomePostCatRecyAdapter.MyViewHolder> {

    private ArrayList<HomePostCatRecyDM.HomePostCatListArray> dataSet;
    /**
     * Used both as the Context for the launch Intent and to set the transition, which has to
     * follow startActivity to affect that launch.
     */
    FragmentActivity fragmentActivity;

    public HomePostCatRecyAdapter(FragmentActivity fragmentActivity, ArrayList<HomePostCatRecyDM.HomePostCatListArray> data) {
        this.fragmentActivity = fragmentActivity;
        this.dataSet = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_home_post_cat_recycler, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") int listPosition) {
        ImageView cat_img_iv = holder.cat_img_iv;

        TextView cat_name_tv = holder.cat_name_tv;

        // Name and image come from the same list entry, so the row's text and picture always
        // describe one category.
        cat_name_tv.setText(dataSet.get(listPosition).getCategory_name());

        Picasso.get()
                .load(dataSet.get(listPosition).getCategory_image())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(cat_img_iv);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen category leaves this adapter only through these two statics, which
                // are set before GalleryActivity is started.
                ConstantClass.catTitle = dataSet.get(listPosition).getCategory_name();
                ConstantClass.catID = dataSet.get(listPosition).getCategory_id();

                Intent i = new Intent(fragmentActivity, GalleryActivity.class);
                fragmentActivity.startActivity(i);
                fragmentActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Caches the row's image and name views at inflation so binds reuse the references.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView cat_img_iv;
        TextView cat_name_tv;

        public MyViewHolder(View view) {
            super(view);

            cat_img_iv = (ImageView) view.findViewById(R.id.cat_img_iv);
            cat_name_tv = (TextView) view.findViewById(R.id.cat_name_tv);
        }
    }
}
