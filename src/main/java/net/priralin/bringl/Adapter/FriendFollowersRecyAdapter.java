/*
 * Lists a friend's followers as rows with image, name, email and a Follow or Following button
 * chosen from each row's status string. A button tap swaps the two buttons, stores the row's
 * follower id in ConstantClass.followersID, and calls followUnfollowApi. That method reads the id
 * back from the static field and sends one asynchronous request. The rows themselves have no click
 * action, and a tap leaves the status string in the list unchanged.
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
import net.priralin.bringl.DataModel.FriendFollowersDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendFollowersRecyAdapter extends RecyclerView.Adapter<FriendFollowersRecyAdapter.MyViewHolder> {


    /**
     * Kept by reference; this adapter only reads it.
     */
    private ArrayList<FriendFollowersDM.FriendsFollowersDataListArray> dataSet;
    Activity activity;


    /**
     * Caches the row's image, two text views and both buttons once per inflated layout.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder  {

        ImageView user_pro_image_iv;
        TextView user_email_tv,user_name_tv;
        Button follow_btn,following_btn;



        public MyViewHolder(View itemView) {
            super(itemView);

            this.user_pro_image_iv = (ImageView) itemView.findViewById(R.id.user_pro_image_iv);
            this.user_name_tv = (TextView) itemView.findViewById(R.id.user_name_tv);
            this.user_email_tv = (TextView) itemView.findViewById(R.id.user_email_tv);
            this.follow_btn = (Button) itemView.findViewById(R.id.follow_btn);
            this.following_btn = (Button) itemView.findViewById(R.id.following_btn);

        }
    }

    public FriendFollowersRecyAdapter(Activity activity, ArrayList<FriendFollowersDM.FriendsFollowersDataListArray> data) {
        this.activity=activity;
        this.dataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares the custom_followers_recycler row layout; attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_followers_recycler, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        ImageView imageView = holder.user_pro_image_iv;
        TextView textViewName = holder.user_name_tv;
        TextView textViewEmail = holder.user_email_tv;
        Button follow_btn=holder.follow_btn;
        Button following_btn=holder.following_btn;

        // While the image loads, and if it fails, default_image is shown; fit() waits for the
        // view's measured size before resizing.
        Picasso.get().load(dataSet.get(listPosition).getImage())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(imageView);
        textViewName.setText(dataSet.get(listPosition).getFollower_name());
        textViewEmail.setText(dataSet.get(listPosition).getEmail());

        // Only "true" in any letter case shows Following; null or any other string shows Follow.
        if (Boolean.valueOf(dataSet.get(listPosition).getStatus())){
            following_btn.setVisibility(View.VISIBLE);
            follow_btn.setVisibility(View.GONE);
        }else {
            following_btn.setVisibility(View.GONE);
            follow_btn.setVisibility(View.VISIBLE);
        }



        // Rebinding replaces these listeners, so a recycled holder always sends the id of the row
        // it now shows, as captured by listPosition.
        following_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                following_btn.setVisibility(View.GONE);
                follow_btn.setVisibility(View.VISIBLE);
                // The static field must be set first, because followUnfollowApi takes no arguments
                // and reads the id from here.
                ConstantClass.followersID=dataSet.get(listPosition).getFollower_id();
                followUnfollowApi();
            }
        });

        follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                following_btn.setVisibility(View.VISIBLE);
                follow_btn.setVisibility(View.GONE);
                // Follow sends the same request as unfollow; only the button visibility differs.
                ConstantClass.followersID=dataSet.get(listPosition).getFollower_id();
                followUnfollowApi();
            }
        });
    }


    @Override
    public int getItemCount() {
        // The caller must notify the adapter when the list changes, or this count and the bound
        // positions drift apart.
        return dataSet.size();
    }


    /**
     * Takes the user id from default SharedPreferences, sending the literal fallback text if
     * "User_ID" is missing. It builds a fresh ApiInterface and enqueues the call, so it returns
     * before any reply.
     */
    private void followUnfollowApi() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String user_id=sharedPreferences.getString("User_ID", "User ID not found");


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FollowUnfollowDM> call = apiInterface.followUnfollowApi(user_id, ConstantClass.followersID);
        call.enqueue(new Callback<FollowUnfollowDM>() {
            @Override
            public void onResponse(Call<FollowUnfollowDM> call, Response<FollowUnfollowDM> response) {

                // A null body means a non-2xx reply or no content, so the HTTP reason phrase is
                // toasted; otherwise the server message is toasted in both branches.
                FollowUnfollowDM followUnfollowDM=response.body();

                if (followUnfollowDM == null || followUnfollowDM.isError()){
                    String message=followUnfollowDM == null ? response.message() : followUnfollowDM.getMessage();
                    Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                }else {
                    String message=followUnfollowDM.getMessage();

                    Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FollowUnfollowDM> call, Throwable t) {
                // Reached on network or conversion failure, not on HTTP error codes; it opens
                // NoInternetActivity.
                Intent noInternet=new Intent(activity, NoInternetActivity.class);
                activity.startActivity(noInternet);
                activity.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }
}
