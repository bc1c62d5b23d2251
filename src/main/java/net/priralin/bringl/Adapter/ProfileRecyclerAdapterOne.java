/*
 * Shows a user's own posts as RecyclerView rows, each with the post image, like and comment
 * counts, and a liked or unliked heart. A tap copies the post's fields into static ConstantClass
 * fields, sets FlowControl.galleryPreviewCameFrom, and starts GalleryPicPreview, which reads them
 * from there. A long press asks for confirmation, then stores the post ID in
 * ConstantClass.galleryPicID. postDeleteApi then sends that ID with the stored user ID through
 * Retrofit. On success it starts MainActivity; on a transport failure it opens NoInternetActivity.
 */
package net.priralin.bringl.Adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.DataModel.MyPostDM;
import net.priralin.bringl.DataModel.PostDeleteDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.GalleryPicPreview;
import net.priralin.bringl.MainActivity;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileRecyclerAdapterOne extends RecyclerView.Adapter<ProfileRecyclerAdapterOne.MyViewHolder> {
    FragmentActivity fragmentActivity;
    /**
     * The list is held by reference and read by index on every bind and click, so any change to it
     * must be followed by a notify call on this adapter.
     */
    private ArrayList<MyPostDM.MyPostDataArry> dataSet;

    public ProfileRecyclerAdapterOne(FragmentActivity fragmentActivity, ArrayList<MyPostDM.MyPostDataArry> dataSet) {
        this.fragmentActivity = fragmentActivity;
        this.dataSet = dataSet;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row root's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_profile_recycler_one, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        ImageView post_iv = holder.post_iv;
        ImageView like_false_iv = holder.like_false_iv;
        ImageView like_true_iv = holder.like_true_iv;
        TextView comment_tv = holder.comment_tv;
        TextView like_tv = holder.like_tv;

        comment_tv.setText(dataSet.get(listPosition).getComment_count());
        like_tv.setText(dataSet.get(listPosition).getLike_count());

        // Exactly one heart is visible. The liked heart shows only when getLike() equals "true" in
        // any case, such as "TRUE"; any other value, such as "false" or "1", shows the unliked
        // one. getLike() must not be null here.
        if (dataSet.get(listPosition).getLike().equalsIgnoreCase("true")) {
            like_true_iv.setVisibility(View.VISIBLE);
            like_false_iv.setVisibility(View.GONE);
        } else {
            like_true_iv.setVisibility(View.GONE);
            like_false_iv.setVisibility(View.VISIBLE);
        }

        // Picasso shows default_image while loading and when the load fails. fit() waits for the
        // ImageView to be measured and scales the image to its bounds.
        Picasso.get().load(dataSet.get(listPosition).getPost_img())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(post_iv);

        post_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // GalleryPicPreview takes its data from these static fields, not from Intent
                // extras, so all six must be set before startActivity.
                ConstantClass.galleryPicPreview = dataSet.get(listPosition).getPost_img();
                ConstantClass.galleryPicID = dataSet.get(listPosition).getPost_id();
                ConstantClass.galleryPicLike = dataSet.get(listPosition).getLike_count();
                ConstantClass.galleryPicComment = dataSet.get(listPosition).getComment_count();
                ConstantClass.galleryPicLikeStatus = dataSet.get(listPosition).getLike();
                ConstantClass.galleryPicName = dataSet.get(listPosition).getImage();

                // Tells the preview screen which screen opened it.
                FlowControl.galleryPreviewCameFrom = "proGallery";
                Intent intent = new Intent(fragmentActivity, GalleryPicPreview.class);
                fragmentActivity.startActivity(intent);
                // Applies the slide animation to the activity transition just started.
                fragmentActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });

        post_iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);

                builder.setMessage("Do you want to delete this post").setTitle("Delete Alert");

                //Setting message manually and performing action on button click
                builder.setMessage("Do you want to delete this post")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // postDeleteApi reads the post ID from this static field, so it is
                                // set right before the call.
                                ConstantClass.galleryPicID = dataSet.get(listPosition).getPost_id();
                                postDeleteApi();
                                // The request is asynchronous, so the dialog closes before the
                                // server replies.
                                dialog.cancel();

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });

                //Creating dialog box
                AlertDialog alert = builder.create();

                //Setting the title manually
                alert.setTitle("Delete Alert");
                alert.show();

                // Returning true consumes the long press, so the tap listener does not also fire
                // for it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the references.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView post_iv, like_false_iv, like_true_iv;
        TextView comment_tv, like_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.post_iv = (ImageView) itemView.findViewById(R.id.post_iv);
            this.like_false_iv = (ImageView) itemView.findViewById(R.id.like_false_iv);
            this.like_true_iv = (ImageView) itemView.findViewById(R.id.like_true_iv);
            this.comment_tv = (TextView) itemView.findViewById(R.id.comment_tv);
            this.like_tv = (TextView) itemView.findViewById(R.id.like_tv);
        }
    }


    /**
     * Reads the signed-in user ID from default SharedPreferences; if none is stored, the fallback
     * text is sent as the ID. Retrofit runs the call off the main thread and delivers callbacks on
     * it, so the callbacks can show Toasts and start activities directly.
     */
    private void postDeleteApi() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragmentActivity);
        String userID = sharedPreferences.getString("User_ID", "User ID not found");

        ApiInterface services = ApiClient.getClient().create(ApiInterface.class);
        Call<PostDeleteDM> call = services.postDeleteApi(userID, ConstantClass.galleryPicID);

        call.enqueue(new Callback<PostDeleteDM>() {
            @Override
            public void onResponse(Call<PostDeleteDM> call, Response<PostDeleteDM> response) {

                PostDeleteDM model = response.body();

                // A null body, as with a non-2xx HTTP status, shows the HTTP reason phrase. A body
                // with its error flag set shows the server's message.
                if (model == null || model.isError()) {

                    String errorMessage = model == null ? response.message() : model.getMessage();
                    Toast.makeText(fragmentActivity, errorMessage, Toast.LENGTH_LONG).show();

                } else {

                    String message = model.getMessage();
                    Toast.makeText(fragmentActivity, message, Toast.LENGTH_LONG).show();

                    // On success the adapter's own list is left unchanged and MainActivity is
                    // started as a new activity.
                    Intent intent = new Intent(fragmentActivity, MainActivity.class);
                    fragmentActivity.startActivity(intent);

                }

            }

            @Override
            public void onFailure(Call<PostDeleteDM> call, Throwable t) {

                // Retrofit calls onFailure only for network errors or a response it could not
                // convert. HTTP error statuses arrive in onResponse instead.
                Intent intent = new Intent(fragmentActivity, NoInternetActivity.class);
                fragmentActivity.startActivity(intent);
                Objects.requireNonNull(fragmentActivity).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });

    }
}
