/*
 * Renders the home feed: each row shows the poster's name, date, avatar, post image, comment and
 * like counts, and a filled or empty like icon chosen from the post's "true"/"false" like flag.
 * Double-tapping the post image flips that flag and the count in the shared list at once, shows a
 * heart animation for 600 ms, and then calls likeUnlikeApi; the server's reply only produces a
 * toast. The options menu opens the image preview, the comment or like list in
 * UsersFeedbackActivity, or sends an unfollow request. Both network calls run asynchronously
 * through Retrofit and open NoInternetActivity when the request itself fails.
 */
package net.priralin.bringl.Adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.DataModel.FollowUnfollowDM;
import net.priralin.bringl.DataModel.HomePostRecyDM;
import net.priralin.bringl.DataModel.LikeUnlikeDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.FileData.DoubleClickListener;
import net.priralin.bringl.FriendProfileActivity;
import net.priralin.bringl.GalleryPicPreview;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;
import net.priralin.bringl.UsersFeedbackActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePostRecyAdapter extends RecyclerView.Adapter<HomePostRecyAdapter.MyViewHolder> {

    private ArrayList<HomePostRecyDM.HomePostDataArray> dataSet;
    FragmentActivity fragmentActivity;
    /**
     * Adapter-wide values written by the double-tap handler just before likeUnlikeApi, which reads
     * postID; one set serves every row, so it holds only the most recent tap.
     */
    private String likeStatus = "", postID = "", postLikeCount = "";

    public HomePostRecyAdapter(FragmentActivity fragmentActivity, ArrayList<HomePostRecyDM.HomePostDataArray> data) {
        this.fragmentActivity = fragmentActivity;
        this.dataSet = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_home_post_recycler, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") int listPosition) {
        // Local references let the anonymous listeners below capture these views together with the
        // position from this bind.
        ImageView profile_image = holder.profile_image;
        ImageView post_iv = holder.post_iv;
        SparkButton heart_button = holder.heart_button;
        ImageView like_false_iv = holder.like_false_iv;
        ImageView like_true_iv = holder.like_true_iv;
        ImageView post_options_iv = holder.post_options_iv;

        TextView user_name_tv = holder.user_name_tv;
        TextView user_date_tv = holder.user_date_tv;
        TextView comment_tv = holder.comment_tv;
        TextView like_tv = holder.like_tv;

        holder.profile_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the poster's profile passes everything through statics: this flag, the
                // poster's following ID and a source tag.
                ConstantClass.friendProfileFollowUnfollowSatus = true;

                ConstantClass.postUserID = dataSet.get(listPosition).getFollowing_id();

                FlowControl.friendProfileCameFrom = "MainActivity";

                Intent i = new Intent(fragmentActivity, FriendProfileActivity.class);
                fragmentActivity.startActivity(i);

                fragmentActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

        // Only a flag equal to "true" in any letter case shows the filled icon; any other string
        // shows the empty one.
        if (dataSet.get(listPosition).getLike().equalsIgnoreCase("true")) {
            like_true_iv.setVisibility(View.VISIBLE);
            like_false_iv.setVisibility(View.GONE);
        } else {
            like_true_iv.setVisibility(View.GONE);
            like_false_iv.setVisibility(View.VISIBLE);
        }

        user_name_tv.setText(dataSet.get(listPosition).getUser_name());
        user_date_tv.setText(dataSet.get(listPosition).getDate());
        // Counts are strings shown unchanged; the double-tap handler later parses like_count as an
        // int.
        comment_tv.setText(dataSet.get(listPosition).getComment_count());
        like_tv.setText(dataSet.get(listPosition).getLike_count());

        Picasso.get()
                .load(dataSet.get(listPosition).getProfile_pic())
                .placeholder(R.drawable.user_default_img)
                .error(R.drawable.user_default_img)
                .fit()
                .into(profile_image);

        Picasso.get()
                .load(dataSet.get(listPosition).getPost_img())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(post_iv);

        // DoubleClickListener makes only a double tap toggle the like; the single-tap callback is
        // left empty.
        post_iv.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                // Boolean.valueOf is true only for "true" ignoring case, the same rule as the icon
                // check above, so a post showing the filled icon is treated as liked here.
                boolean isLike = Boolean.valueOf(dataSet.get(listPosition).getLike());

                // Liked branch: shows the empty icon, plays the animation with the plain like
                // drawable and decrements the count; e.g. like "true" with count "5" becomes
                // "false" with "4".
                if (isLike) {
                    like_true_iv.setVisibility(View.GONE);
                    like_false_iv.setVisibility(View.VISIBLE);

                    heart_button.setVisibility(View.VISIBLE);
                    heart_button.setActiveImage(R.drawable.like);
                    heart_button.setInactiveImage(R.drawable.like);
                    heart_button.playAnimation();

                    // Hides the heart after 600 ms; the Handler posts to this thread's looper,
                    // which is the UI thread during a bind.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            heart_button.setVisibility(View.GONE);
                        }
                    }, 600);

                    // A like_count that is not a decimal integer makes parseInt throw
                    // NumberFormatException; the new value is written back to the list so a later
                    // rebind shows it.
                    postLikeCount = String.valueOf(Integer.parseInt(dataSet.get(listPosition).getLike_count()) - 1);
                    dataSet.get(listPosition).setLike_count(postLikeCount);
                    like_tv.setText(postLikeCount);

                    likeStatus = "false";
                    dataSet.get(listPosition).setLike(likeStatus);

                    // Must be set before likeUnlikeApi, which reads this field instead of taking a
                    // parameter.
                    postID = dataSet.get(listPosition).getPost_id();

                    likeUnlikeApi();

                } else {
                    // Unliked branch mirrors the liked one with the red filled drawable and an
                    // increment; e.g. "false" with "5" becomes "true" with "6".
                    like_true_iv.setVisibility(View.VISIBLE);
                    like_false_iv.setVisibility(View.GONE);

                    heart_button.setVisibility(View.VISIBLE);
                    heart_button.setActiveImage(R.drawable.like_red_fill_icon);
                    heart_button.setInactiveImage(R.drawable.like_red_fill_icon);
                    heart_button.playAnimation();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            heart_button.setVisibility(View.GONE);
                        }
                    }, 600);

                    postLikeCount = String.valueOf(Integer.parseInt(dataSet.get(listPosition).getLike_count()) + 1);
                    dataSet.get(listPosition).setLike_count(postLikeCount);
                    like_tv.setText(postLikeCount);

                    likeStatus = "true";
                    dataSet.get(listPosition).setLike(likeStatus);

                    postID = dataSet.get(listPosition).getPost_id();

                    likeUnlikeApi();

                }
            }

            @Override
            public void onSingleClick(View view) {
            }
        });

        post_options_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the options icon, and each case reads the row captured
                // at bind time.
                PopupMenu popup = new PopupMenu(fragmentActivity, holder.post_options_iv);
                popup.inflate(R.menu.home_post_menu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_new_preview:
                                // Same static handoff as the gallery adapter, with a different
                                // source tag set below.
                                ConstantClass.galleryPicPreview = dataSet.get(listPosition).getPost_img();
                                ConstantClass.galleryPicID = dataSet.get(listPosition).getPost_id();
                                ConstantClass.galleryPicLike = dataSet.get(listPosition).getLike_count();
                                ConstantClass.galleryPicComment = dataSet.get(listPosition).getComment_count();
                                ConstantClass.galleryPicLikeStatus = dataSet.get(listPosition).getLike();
                                ConstantClass.galleryPicName = dataSet.get(listPosition).getImage();

                                FlowControl.galleryPreviewCameFrom = "homePostGallery";

                                Intent i1 = new Intent(fragmentActivity, GalleryPicPreview.class);
                                fragmentActivity.startActivity(i1);

                                Objects.requireNonNull(fragmentActivity).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                                break;
                            case R.id.menu_new_comment:
                                ConstantClass.postID = dataSet.get(listPosition).getPost_id();

                                // UsersFeedbackActivity is opened with "1" for the comment entry
                                // and with "0" for the like entry below.
                                FlowControl.postLikeCommentView = "1";

                                Intent i = new Intent(fragmentActivity, UsersFeedbackActivity.class);
                                fragmentActivity.startActivity(i);

                                Objects.requireNonNull(fragmentActivity).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                                break;

                            case R.id.menu_new_like:
                                ConstantClass.postID = dataSet.get(listPosition).getPost_id();

                                FlowControl.postLikeCommentView = "0";

                                Intent i2 = new Intent(fragmentActivity, UsersFeedbackActivity.class);
                                fragmentActivity.startActivity(i2);

                                Objects.requireNonNull(fragmentActivity).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                                break;

                            case R.id.menu_new_unfollow:

                                // followUnfollowApi reads this static rather than a parameter, so
                                // it has to be set first.
                                ConstantClass.followingID = dataSet.get(listPosition).getFollowing_id();

                                followUnfollowApi();

                                break;
                        }
                        // The selected action has already run above, so returning false does not
                        // undo it.
                        return false;
                    }
                });

                popup.show();
            }
        });

        // An empty listener makes the row clickable, but a tap outside the profile area, post
        // image and options icon does nothing.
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

    private void followUnfollowApi() {

        // If no user ID is stored, the literal fallback "User ID not found" is sent to the server
        // as the user ID.
        String userID = PreferenceManager.getDefaultSharedPreferences(fragmentActivity).getString("User_ID", "User ID not found");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<FollowUnfollowDM> call = apiService.followUnfollowApi(userID, ConstantClass.followingID);

        call.enqueue(new Callback<FollowUnfollowDM>() {
            @Override
            public void onResponse(Call<FollowUnfollowDM> call, Response<FollowUnfollowDM> response) {
                // Retrofit gives a null body for non-2xx responses, so the HTTP status message is
                // shown then; otherwise the server's own message is toasted for both error and
                // success.
                FollowUnfollowDM followUnfollowDM = response.body();

                if (followUnfollowDM == null || followUnfollowDM.isError()) {
                    String errorMsg = followUnfollowDM == null ? response.message() : followUnfollowDM.getMessage();

                    Toast.makeText(fragmentActivity, errorMsg, Toast.LENGTH_LONG).show();
                } else {
                    String Message = followUnfollowDM.getMessage();

                    Toast.makeText(fragmentActivity, Message, Toast.LENGTH_LONG).show();
                }
            }

            // Retrofit calls this for transport failures such as no connection; HTTP error codes
            // reach onResponse instead.
            @Override
            public void onFailure(Call<FollowUnfollowDM> call, Throwable t) {
                Intent i = new Intent(fragmentActivity, NoInternetActivity.class);
                fragmentActivity.startActivity(i);
                fragmentActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    /**
     * Same request and reply handling as followUnfollowApi, but sends postID as set by the
     * double-tap handler; the list and icons have already changed before this runs.
     */
    private void likeUnlikeApi() {

        String userID = PreferenceManager.getDefaultSharedPreferences(fragmentActivity).getString("User_ID", "User ID not found");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<LikeUnlikeDM> call = apiService.likeUnlikeApi(userID, postID);

        call.enqueue(new Callback<LikeUnlikeDM>() {
            @Override
            public void onResponse(Call<LikeUnlikeDM> call, Response<LikeUnlikeDM> response) {
                LikeUnlikeDM likeUnlikeDM = response.body();

                if (likeUnlikeDM == null || likeUnlikeDM.isError()) {
                    String errorMsg = likeUnlikeDM == null ? response.message() : likeUnlikeDM.getMessage();

                    Toast.makeText(fragmentActivity, errorMsg, Toast.LENGTH_LONG).show();
                } else {
                    String Message = likeUnlikeDM.getMessage();

                    Toast.makeText(fragmentActivity, Message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LikeUnlikeDM> call, Throwable t) {
                Intent i = new Intent(fragmentActivity, NoInternetActivity.class);
                fragmentActivity.startActivity(i);
                fragmentActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    /**
     * Finds every row view once at inflation so each bind reuses the references.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView profile_image;
        ImageView post_iv;
        SparkButton heart_button;
        ImageView like_false_iv;
        ImageView like_true_iv;
        ImageView post_options_iv;

        TextView user_name_tv;
        TextView user_date_tv;
        TextView comment_tv;
        TextView like_tv;

        RelativeLayout profile_rl;
        FrameLayout fl_adplaceholder;

        public MyViewHolder(View view) {
            super(view);

            profile_image = (ImageView) view.findViewById(R.id.profile_image);
            post_iv = (ImageView) view.findViewById(R.id.post_iv);
            heart_button = (SparkButton) view.findViewById(R.id.heart_button);
            like_false_iv = (ImageView) view.findViewById(R.id.like_false_iv);
            like_true_iv = (ImageView) view.findViewById(R.id.like_true_iv);
            post_options_iv = (ImageView) view.findViewById(R.id.post_options_iv);

            user_name_tv = (TextView) view.findViewById(R.id.user_name_tv);
            user_date_tv = (TextView) view.findViewById(R.id.user_date_tv);
            comment_tv = (TextView) view.findViewById(R.id.comment_tv);
            like_tv = (TextView) view.findViewById(R.id.like_tv);

            profile_rl = (RelativeLayout) view.findViewById(R.id.profile_rl);

            fl_adplaceholder = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);
        }
    }
}
