/*
 * Shows suggested users in a first-time follow popup, each with picture, name, email and a Follow
 * or Following button, and lets the user toggle following per row. A tap flips the buttons
 * immediately, writes "true" or "false" into the row's status, stores the row's following_id in
 * ConstantClass.followingID and sends a request through followUnfollowApi. The static
 * FlowControl.firstTimeUserFollowList counts follows made in the popup and controls the caller's
 * next_tv. A server reply only produces a toast; a transport failure opens NoInternetActivity.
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

import net.priralin.bringl.DataModel.FirstUserFollowPopupDM;
import net.priralin.bringl.DataModel.FollowUnfollowDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstUserFollowPopupRecyclerAdapter extends RecyclerView.Adapter<FirstUserFollowPopupRecyclerAdapter.MyViewHolder> {

    Activity activity;
    /**
     * Caller-owned view that becomes visible after any follow and is hidden again when the follow
     * counter drops below one.
     */
    TextView next_tv;

    private ArrayList<FirstUserFollowPopupDM.UserListDataArray> dataSet;

    /**
     * Holds the row views; a bind or a tap leaves exactly one of follow_btn and following_btn
     * visible.
     */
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

    public FirstUserFollowPopupRecyclerAdapter(Activity activity, TextView next_tv, ArrayList<FirstUserFollowPopupDM.UserListDataArray> dataSet) {
        this.activity = activity;
        this.next_tv = next_tv;
        this.dataSet = dataSet;
    }

    @Override
    public FirstUserFollowPopupRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_first_user_following_recycler, parent, false);
        return new FirstUserFollowPopupRecyclerAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FirstUserFollowPopupRecyclerAdapter.MyViewHolder holder, final int listPosition) {
        final ImageView user_pro_image_iv = holder.user_pro_image_iv;
        final TextView user_name_tv = holder.user_name_tv;
        final TextView user_email_tv = holder.user_email_tv;
        final Button follow_btn = holder.follow_btn;
        final Button following_btn = holder.following_btn;

        Picasso.get().load(dataSet.get(listPosition).getImage()).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(user_pro_image_iv);
        user_name_tv.setText(dataSet.get(listPosition).getName());
        user_email_tv.setText(dataSet.get(listPosition).getEmail());
        // Every bind shows the row's stored status, which each tap writes back into dataSet.
        boolean following = Boolean.parseBoolean(dataSet.get(listPosition).getStatus());
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a null or any
        // other status shows the Follow button.
        following_btn.setVisibility(following ? View.VISIBLE : View.GONE);
        follow_btn.setVisibility(following ? View.GONE : View.VISIBLE);

        follow_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The buttons switch before the server answers; the later reply only shows a
                // toast.
                following_btn.setVisibility(View.VISIBLE);
                follow_btn.setVisibility(View.GONE);
                dataSet.get(listPosition).setStatus("true");
                // followUnfollowApi reads the id from this static field, so the field must be
                // written before the call. The request is built synchronously inside that call, so
                // it uses the value just stored.
                ConstantClass.followingID = dataSet.get(listPosition).getFollowing_id();
                followUnfollowApi();
                // For example, following three users raises the counter to 3. Nothing in this
                // adapter resets it, so the count lasts as long as the static field holds it.
                FlowControl.firstTimeUserFollowList = FlowControl.firstTimeUserFollowList + 1;
                next_tv.setVisibility(View.VISIBLE);
            }
        });

        following_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                following_btn.setVisibility(View.GONE);
                follow_btn.setVisibility(View.VISIBLE);
                dataSet.get(listPosition).setStatus("false");
                ConstantClass.followingID = dataSet.get(listPosition).getFollowing_id();
                // This sends the same request as the follow tap, with the user id and following id
                // and no flag giving the direction of the toggle.
                followUnfollowApi();
                FlowControl.firstTimeUserFollowList = FlowControl.firstTimeUserFollowList - 1;
                // For example, with the counter at 2, one unfollow leaves 1 and next_tv stays
                // visible; a second unfollow leaves 0 and hides it.
                if (FlowControl.firstTimeUserFollowList < 1){
                    next_tv.setVisibility(View.GONE);
                }
            }
        });

    }

    private void followUnfollowApi() {
        // The current user's id comes from the default shared preferences. If "User_ID" was never
        // saved, the literal fallback text is sent as the id.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String userID = sharedPreferences.getString("User_ID","User ID not found");

        // Retrofit's enqueue runs the request in the background and on Android delivers onResponse
        // or onFailure on the main thread, so the toasts and the activity start can touch the UI
        // directly.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FollowUnfollowDM> call = apiInterface.followUnfollowApi(userID, ConstantClass.followingID);
        call.enqueue(new Callback<FollowUnfollowDM>() {
            @Override
            public void onResponse(Call<FollowUnfollowDM> call, Response<FollowUnfollowDM> response) {
                FollowUnfollowDM followUnfollowDM = response.body();
                // Either outcome toasts the server's message (the status text when an HTTP error
                // leaves no body). isError only selects the branch and does not change the UI.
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
                // Only network or conversion problems reach here, not HTTP error codes. The
                // buttons and the stored status stay as the tap set them.
                Intent intent = new Intent(activity, NoInternetActivity.class);
                activity.startActivity(intent);
                // This is called right after startActivity so that the slide animation applies to
                // this transition.
                activity.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        // dataSet must be non-null because there is no guard here.
        return dataSet.size();
    }
}
