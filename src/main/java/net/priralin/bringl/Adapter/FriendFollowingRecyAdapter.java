/*
 * Lists the accounts a friend follows, reusing the followers row layout with a Follow or Following
 * button chosen from each row's status string. A button tap swaps the buttons, stores the row's
 * following id in ConstantClass.followersID, and calls followUnfollowApi. That method reads the id
 * from that same static field and sends one asynchronous request. The list's status strings stay
 * unchanged, and rows have no click action.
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

import net.priralin.bringl.DataModel.FollowUnfollowDM;
import net.priralin.bringl.DataModel.FriendFollowingDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendFollowingRecyAdapter extends RecyclerView.Adapter<FriendFollowingRecyAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor and only read here.
     */
    private ArrayList<FriendFollowingDM.FriendsFollowingDataArray> dataSet;
    Activity activity;

    public FriendFollowingRecyAdapter(Activity activity, ArrayList<FriendFollowingDM.FriendsFollowingDataArray> dataSet) {
        this.activity = activity;
        this.dataSet = dataSet;
    }

    /**
     * Looks up the row's five views once, so each rebind reuses them.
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


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent supplies layout params, while attachToRoot false leaves adding the row to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_followers_recycler, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int listPosition) {
        ImageView imageView = holder.user_pro_image_iv;
        TextView textViewName = holder.user_name_tv;
        TextView textViewEmail = holder.user_email_tv;
        Button follow_btn=holder.follow_btn;
        Button following_btn=holder.following_btn;

        // Picasso shows default_image during loading and on error; fit() defers resizing until the
        // view has been measured.
        Picasso.get().load(dataSet.get(listPosition).getImage())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(imageView);
        textViewName.setText(dataSet.get(listPosition).getFollowing_name());
        textViewEmail.setText(dataSet.get(listPosition).getEmail());

        // Boolean.parseBoolean is true only for "true" in any letter case, so "True" shows
        // Following and null shows Follow.
        if (Boolean.parseBoolean(dataSet.get(listPosition).getStatus())){
            following_btn.setVisibility(View.VISIBLE);
            follow_btn.setVisibility(View.GONE);
        }else {
            following_btn.setVisibility(View.GONE);
            follow_btn.setVisibility(View.VISIBLE);
        }


        // Listeners are reset on each bind so recycled holders act on the row now shown;
        // listPosition is fixed when this bind runs.
        following_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                following_btn.setVisibility(View.GONE);
                follow_btn.setVisibility(View.VISIBLE);
                // The following id goes into followersID because followUnfollowApi in this class
                // reads that field; it must be set before the call.
                ConstantClass.followersID=dataSet.get(listPosition).getFollowing_id();
                followUnfollowApi();
            }
        });

        follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                following_btn.setVisibility(View.VISIBLE);
                follow_btn.setVisibility(View.GONE);
                // The follow tap sends the same request and arguments as the unfollow tap.
                ConstantClass.followersID=dataSet.get(listPosition).getFollowing_id();
                followUnfollowApi();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reports the list size at call time; list changes need an adapter notification to stay in
        // step.
        return dataSet.size();
    }


    /**
     * Reads "User_ID" from default SharedPreferences, using the literal fallback text when it is
     * absent. It then enqueues the request on a freshly created ApiInterface, so the method
     * returns at once.
     */
    private void followUnfollowApi() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String user_id=sharedPreferences.getString("User_ID", "User ID not found");


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FollowUnfollowDM> call = apiInterface.followUnfollowApi(user_id, ConstantClass.followersID);
        call.enqueue(new Callback<FollowUnfollowDM>() {
            @Override
            public void onResponse(Call<FollowUnfollowDM> call, Response<FollowUnfollowDM> response) {

                // body() is null for non-2xx replies, and then the HTTP reason phrase is shown;
                // any parsed body has its message shown, error flag or not.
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
                // Network and conversion failures land here and open NoInternetActivity instead of
                // showing a toast.
                Intent noInternet=new Intent(activity, NoInternetActivity.class);
                activity.startActivity(noInternet);
                activity.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }
}
