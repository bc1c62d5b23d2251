/*
 * Shows the signed-in user's following list as RecyclerView rows, each with a profile image, name,
 * email and one of two buttons chosen from the row's status string. Tapping a button swaps the two
 * buttons at once and writes the new status into the shared list. It then puts the row's following
 * id in ConstantClass.followingID and calls followUnfollowApi, which reads that field and sends
 * one asynchronous request. Tapping the row itself copies its status and id into ConstantClass and
 * FlowControl, then starts FriendProfileActivity.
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
import net.priralin.bringl.DataModel.FollowingDM;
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

public class FollowingRecyclerAdapter extends RecyclerView.Adapter<FollowingRecyclerAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor, so the setStatus calls made on click change the
     * caller's list and are seen by later rebinds.
     */
    private ArrayList<FollowingDM.FollowingListDataArray> dataSet;
    Activity activity;


    /**
     * Looks up the five row views once per inflated row, so each bind reuses them instead of
     * searching the layout again.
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

    public FollowingRecyclerAdapter(Activity activity, ArrayList<FollowingDM.FollowingListDataArray> data) {
        this.activity=activity;
        this.dataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the XML layout params apply.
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

        // Picasso shows default_image while loading and again if the load fails; fit() scales to
        // the view's measured size, so the load waits until layout.
        Picasso.get().load(dataSet.get(listPosition).getImage())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(imageView);
        textViewName.setText(dataSet.get(listPosition).getFollowing_name());
        textViewEmail.setText(dataSet.get(listPosition).getEmail());

        // Boolean.valueOf(String) is true only for "true" in any letter case; "TRUE" shows
        // Following, while null, "1" or "yes" show Follow.
        if (Boolean.valueOf(dataSet.get(listPosition).getStatus())){
            following_btn.setVisibility(View.VISIBLE);
            follow_btn.setVisibility(View.GONE);
        }else {
            following_btn.setVisibility(View.GONE);
            follow_btn.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind so a recycled holder acts on its current row;
        // listPosition is captured at bind time.
        following_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                following_btn.setVisibility(View.GONE);
                follow_btn.setVisibility(View.VISIBLE);
                dataSet.get(listPosition).setStatus("false");
                // Must be assigned before followUnfollowApi runs, because that method reads the id
                // from this static field instead of taking a parameter.
                ConstantClass.followingID=dataSet.get(listPosition).getFollowing_id();
                followUnfollowApi();
            }
        });

        follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                following_btn.setVisibility(View.VISIBLE);
                follow_btn.setVisibility(View.GONE);
                dataSet.get(listPosition).setStatus("true");
                // Follow and unfollow send the same request with the same arguments; only the
                // local status string and the buttons differ.
                ConstantClass.followingID=dataSet.get(listPosition).getFollowing_id();
                followUnfollowApi();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same "true"-in-any-case rule as the bind, so the profile screen gets
                // the status as last set by a click.
                ConstantClass.friendProfileFollowUnfollowSatus=Boolean.parseBoolean(dataSet.get(listPosition).getStatus());
                ConstantClass.postUserID=dataSet.get(listPosition).getFollowing_id();

                // Records this list as the origin before the profile activity is started.
                FlowControl.friendProfileCameFrom="MyFollowing";
                Intent friendProfileIntent=new Intent(activity,FriendProfileActivity.class);
                activity.startActivity(friendProfileIntent);
                activity.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);

            }
        });
    }


    /**
     * Reads the user id from the default SharedPreferences. If "User_ID" is absent, the literal
     * fallback text is sent as the id. A new ApiInterface is built on each call and the request is
     * enqueued, so the result arrives later on a Retrofit callback.
     */
    private void followUnfollowApi() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String user_id=sharedPreferences.getString("User_ID", "User ID not found");


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FollowUnfollowDM> call = apiInterface.followUnfollowApi(user_id, ConstantClass.followingID);
        call.enqueue(new Callback<FollowUnfollowDM>() {
            @Override
            public void onResponse(Call<FollowUnfollowDM> call, Response<FollowUnfollowDM> response) {

                // body() is null for non-2xx replies or an empty body, so the HTTP reason phrase
                // is shown; otherwise the server's message is shown whether or not it flags an
                // error.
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
                // Any transport or conversion failure, such as no connection or a timeout, opens
                // NoInternetActivity rather than showing a toast.
                Intent noInternet=new Intent(activity, NoInternetActivity.class);
                activity.startActivity(noInternet);
                activity.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reflects the list size at call time, so the caller must notify the adapter after
        // changing the list.
        return dataSet.size();
    }
}
