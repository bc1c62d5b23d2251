/*
 * Lists the current user's followers, each with picture, name, email and a Follow or Following
 * button, and opens that follower's profile when the row is tapped. A button tap flips the
 * buttons, writes "true" or "false" into the row's status, stores the follower_id in
 * ConstantClass.followersID and sends it through followUnfollowApi. A row tap copies the status
 * and id into ConstantClass statics and sets FlowControl.friendProfileCameFrom before starting
 * FriendProfileActivity, so those values are in place when that screen starts. A reply only shows
 * a toast; a transport failure opens NoInternetActivity.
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

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.FollowUnfollowDM;
import net.priralin.bringl.DataModel.FollowersDM;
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

public class FollowersRecyclerAdapter extends RecyclerView.Adapter<FollowersRecyclerAdapter.MyViewHolder> {

    Activity activity;

    /**
     * The constructor keeps the caller's list, and taps change status on its entries in place, so
     * the caller's items reflect the toggles.
     */
    private ArrayList<FollowersDM.FollowersListDataArray> dataSet;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView user_pro_image_iv;
        TextView user_name_tv, user_email_tv;
        Button follow_btn, following_btn;

        public MyViewHolder(View itemView){
            super(itemView);

            user_pro_image_iv = (ImageView)itemView.findViewById(R.id.user_pro_image_iv);
            user_name_tv = (TextView) itemView.findViewById(R.id.user_name_tv);
            user_email_tv = (TextView) itemView.findViewById(R.id.user_email_tv);
            follow_btn = (Button) itemView.findViewById(R.id.follow_btn);
            following_btn = (Button) itemView.findViewById(R.id.following_btn);
        }
    }

    public FollowersRecyclerAdapter(Activity activity, ArrayList<FollowersDM.FollowersListDataArray> dataSet) {
        this.activity = activity;
        this.dataSet = dataSet;
    }

    @Override
    public FollowersRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_followers_recycler, parent, false);
        return new FollowersRecyclerAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowersRecyclerAdapter.MyViewHolder holder, final int listPosition) {
        final ImageView user_pro_image_iv = holder.user_pro_image_iv;
        final TextView user_name_tv = holder.user_name_tv;
        final TextView user_email_tv = holder.user_email_tv;
        final Button follow_btn = holder.follow_btn;
        final Button following_btn = holder.following_btn;

        Picasso.get().load(dataSet.get(listPosition).getImage()).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(user_pro_image_iv);
        user_name_tv.setText(dataSet.get(listPosition).getFollower_name());
        user_email_tv.setText(dataSet.get(listPosition).getEmail());

        // Boolean.valueOf on a string is true only for "true" in any letter case, so a null or any
        // other status shows the Follow button.
        boolean followStatus = Boolean.valueOf(dataSet.get(listPosition).getStatus());

        // Both visibilities are set on every bind because a recycled holder may still show the
        // previous row's state.
        if (followStatus){
            following_btn.setVisibility(View.VISIBLE);
            follow_btn.setVisibility(View.GONE);
        } else {
            following_btn.setVisibility(View.GONE);
            follow_btn.setVisibility(View.VISIBLE);
        }

        following_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Unfollow path: the buttons and the stored status change at once, and the server
                // call follows.
                following_btn.setVisibility(View.GONE);
                follow_btn.setVisibility(View.VISIBLE);
                dataSet.get(listPosition).setStatus("false");
                // followUnfollowApi reads this shared static field, so it must be written before
                // that call.
                ConstantClass.followersID = dataSet.get(listPosition).getFollower_id();
                followUnfollowApi();
            }
        });

        follow_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                following_btn.setVisibility(View.VISIBLE);
                follow_btn.setVisibility(View.GONE);
                dataSet.get(listPosition).setStatus("true");
                ConstantClass.followersID = dataSet.get(listPosition).getFollower_id();
                followUnfollowApi();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Status is read from dataSet at tap time, so an earlier toggle on this row
                // carries over; for example, tapping Follow and then the row passes true.
                ConstantClass.friendProfileFollowUnfollowSatus = Boolean.parseBoolean(dataSet.get(listPosition).getStatus());
                ConstantClass.postUserID = dataSet.get(listPosition).getFollower_id();
                // Marks this followers list as the place the profile screen was opened from.
                FlowControl.friendProfileCameFrom = "MyFollowers";
                Intent friendsProfileActivity = new Intent(activity, FriendProfileActivity.class);
                activity.startActivity(friendsProfileActivity);
                activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        // dataSet must be non-null because there is no guard here.
        return dataSet.size();
    }

    private void followUnfollowApi() {
        // If "User_ID" was never saved, the literal fallback text is sent as the user id.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String userID = sharedPreferences.getString("User_ID","User ID not found");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Only the two ids are sent, so follow and unfollow taps produce identical requests.
        Call<FollowUnfollowDM> call = apiInterface.followUnfollowApi(userID, ConstantClass.followersID);
        call.enqueue(new Callback<FollowUnfollowDM>() {
            @Override
            public void onResponse(Call<FollowUnfollowDM> call, Response<FollowUnfollowDM> response) {
                FollowUnfollowDM followUnfollowDM = response.body();
                // A missing body, as after an HTTP error, toasts response.message(). Otherwise the
                // server's message is shown whether isError is true or false.
                if (followUnfollowDM == null || followUnfollowDM.isError() == true){
                    String error = followUnfollowDM == null ? response.message() : followUnfollowDM.getMessage();
                    Toast.makeText(activity, error,Toast.LENGTH_LONG).show();
                } else if (followUnfollowDM.isError() == false){
                    String message = followUnfollowDM.getMessage();
                    Toast.makeText(activity, message,Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<FollowUnfollowDM> call, Throwable t) {
                // Only network or parsing failures reach here, and the toggled buttons are left as
                // they are.
                Intent intent = new Intent(activity, NoInternetActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }
}
