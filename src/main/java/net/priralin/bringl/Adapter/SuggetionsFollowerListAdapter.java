/*
 * Shows suggested users as rows with a profile image, name, email and a pair of buttons of which
 * only one is visible at a time: follow, or following. Tapping either button swaps which one is
 * shown, writes "true" or "false" into the item's status, stores that user's following id in the
 * static ConstantClass.followingID, and then calls followUnfollowApi. That method reads the id
 * back from the static field, so the id must be stored before the call. The request sends only the
 * current user id and the target id, with no follow or unfollow flag, and its result is shown as a
 * toast. Tapping the row copies the item's status and id into ConstantClass, sets
 * FlowControl.friendProfileCameFrom, and then opens FriendProfileActivity.
 */
package net.priralin.bringl.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.FirstUserFollowPopupDM;
import net.priralin.bringl.DataModel.FollowUnfollowDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.FriendProfileActivity;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The list is kept by reference, so the status changes made by the buttons are written into the
 * caller's own items.
 */
public class SuggetionsFollowerListAdapter extends RecyclerView.Adapter<SuggetionsFollowerListAdapter.MyViewHolder> {
    Activity activity;
    private ArrayList<FirstUserFollowPopupDM.UserListDataArray> dataSet;

    public SuggetionsFollowerListAdapter(Activity activity, ArrayList<FirstUserFollowPopupDM.UserListDataArray> data) {
        this.activity = activity;
        this.dataSet = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params from the XML apply, and attachToRoot is
        // false because RecyclerView attaches the row itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_first_user_following_recycler, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(listItem);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int listPosition) {
        ImageView user_pro_image_iv = holder.user_pro_image_iv;
        TextView user_name_tv = holder.user_name_tv;
        TextView user_email_tv = holder.user_email_tv;
        Button follow_btn = holder.follow_btn;
        Button following_btn = holder.following_btn;
        // The default image shows while the picture loads and stays if the load fails; fit() waits
        // for layout and then scales the picture to the view's bounds.
        Picasso.get().load(dataSet.get(listPosition).getImage()).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit().into(user_pro_image_iv);
        user_name_tv.setText(dataSet.get(listPosition).getName());
        user_email_tv.setText(dataSet.get(listPosition).getEmail());
        // Every bind shows the item's stored status. Holders are recycled, so both buttons are set
        // each time to stop a previous row's state showing through.
        boolean following = Boolean.parseBoolean(dataSet.get(listPosition).getStatus());
        following_btn.setVisibility(following ? View.VISIBLE : View.GONE);
        follow_btn.setVisibility(following ? View.GONE : View.VISIBLE);

        // The UI and the stored status change at once, before the request is sent, and are left as
        // they are whatever the server answers.
        follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                following_btn.setVisibility(View.VISIBLE);
                follow_btn.setVisibility(View.GONE);
                dataSet.get(listPosition).setStatus("true");
                // This must run before followUnfollowApi, which reads the target from this shared
                // static field rather than from a parameter.
                ConstantClass.followingID = dataSet.get(listPosition).getFollowing_id();
                followUnfollowApi();
            }
        });

        following_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                following_btn.setVisibility(View.GONE);
                follow_btn.setVisibility(View.VISIBLE);
                dataSet.get(listPosition).setStatus("false");
                ConstantClass.followingID = dataSet.get(listPosition).getFollowing_id();
                followUnfollowApi();
            }
        });

        // Boolean.parseBoolean gives true only for "true" in any case, so a null or other status
        // opens the profile as not followed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantClass.friendProfileFollowUnfollowSatus=Boolean.parseBoolean(dataSet.get(listPosition).getStatus());
                ConstantClass.postUserID=dataSet.get(listPosition).getFollowing_id();
                FlowControl.friendProfileCameFrom="MyFollowing";
                Intent intent = new Intent(activity, FriendProfileActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            }
        });
    }

    private void followUnfollowApi() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // If no User_ID has been saved, the literal fallback text "User ID not found" is sent as
        // the user id.
        String sharedPreferencesUserId = sharedPreferences.getString("User_ID", "User ID not found");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FollowUnfollowDM> call = apiInterface.followUnfollowApi(sharedPreferencesUserId, ConstantClass.followingID);

        // enqueue returns at once; on Android, Retrofit delivers these callbacks on the main
        // thread, so Toast and startActivity can be called directly.
        call.enqueue(new Callback<FollowUnfollowDM>() {
            @Override
            public void onResponse(Call<FollowUnfollowDM> call, Response<FollowUnfollowDM> response) {
                FollowUnfollowDM followUnfollowDM = response.body();
                // The body is null for a non-2xx response or an empty body; the HTTP reason phrase
                // is then shown in its place. Otherwise the server's message is shown, whether or
                // not it reports an error.
                if (followUnfollowDM == null || followUnfollowDM.isError()) {
                    String message = followUnfollowDM == null ? response.message() : followUnfollowDM.getMessage();
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } else {
                    String message = followUnfollowDM.getMessage();
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<FollowUnfollowDM> call, Throwable t) {
                // This runs on a network or conversion failure; the buttons and status keep the
                // toggled values set in the click handler.
                Intent intent = new Intent(activity, NoInternetActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Looks up the row's views once per inflated row, so each rebind reuses them without searching
     * again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView user_pro_image_iv;
        TextView user_name_tv;
        TextView user_email_tv;
        Button follow_btn;
        Button following_btn;

        public MyViewHolder(View view) {
            super(view);
            this.user_pro_image_iv = (ImageView) view.findViewById(R.id.user_pro_image_iv);
            this.user_name_tv = (TextView) view.findViewById(R.id.user_name_tv);
            this.user_email_tv = (TextView) view.findViewById(R.id.user_email_tv);
            this.follow_btn = (Button) view.findViewById(R.id.follow_btn);
            this.following_btn = (Button) view.findViewById(R.id.following_btn);
        }
    }
}
