/*
 * Backs a ListView of user search results, each row showing an avatar, name, email and either a
 * Follow or a Following button. getView recycles row views through a ViewHolder stored as the
 * view's tag. A button tap flips the row's status locally, then calls followUnfollowApi, which
 * reads the target user from the static ConstantClass.followingID. A row tap stores the status and
 * user ID in ConstantClass and opens FriendProfileActivity. filter() rebuilds the shown list from
 * the copy taken at construction and redraws the list.
 */
package net.priralin.bringl.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.priralin.bringl.DataModel.FollowUnfollowDM;
import net.priralin.bringl.DataModel.SearchListDM;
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
 * ListView adapter for user search results. shownList holds the rows on screen, and fullList is
 * the full set copied once at construction and used by filter().
 */
public class SearchRecyclerAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    /**
     * This is the caller's list object, not a copy. filter() clears and refills it, so the caller
     * sees the filtered contents.
     */
    private List<SearchListDM.SearchListDataArray> shownList = null;
    private ArrayList<SearchListDM.SearchListDataArray> fullList;

    public SearchRecyclerAdapter(Activity activity, ArrayList<SearchListDM.SearchListDataArray> shownList) {
        this.activity = activity;
        this.shownList = shownList;
        inflater = LayoutInflater.from(activity);
        this.fullList = new ArrayList<SearchListDM.SearchListDataArray>();
        // The copy is taken once, so entries added to the caller's list later are not seen by
        // filter().
        this.fullList.addAll(shownList);
    }

    public class ViewHolder {
        ImageView user_pro_image_iv;
        TextView user_name_tv, user_email_tv;
        Button following_btn, follow_btn;
    }

    @Override
    public int getCount() {
        return shownList.size();
    }

    @Override
    public SearchListDM.SearchListDataArray getItem(int position) {
        return shownList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an item's ID changes when filter() drops the entries
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;

        // Only a new row is inflated and has its views looked up; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {

            holder = new ViewHolder();
            view = inflater.inflate(R.layout.custom_search, null);

            // Locate the ImageView in custom_search.xml
            holder.user_pro_image_iv = (ImageView) view.findViewById(R.id.user_pro_image_iv);

            // Locate the TextViews and Buttons in custom_search.xml
            holder.user_name_tv = (TextView) view.findViewById(R.id.user_name_tv);
            holder.user_email_tv = (TextView) view.findViewById(R.id.user_email_tv);
            holder.follow_btn = (Button) view.findViewById(R.id.follow_btn);
            holder.following_btn = (Button) view.findViewById(R.id.following_btn);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set the results into TextViews
        holder.user_name_tv.setText(shownList.get(position).getName());
        holder.user_email_tv.setText(shownList.get(position).getEmail());
        // Set the results into ImageView

        Picasso.get().load(shownList.get(position).getImage())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .fit()
                .into(holder.user_pro_image_iv);

        // Boolean.valueOf yields true only for "true" in any case, so a null or any other status
        // shows the Follow button.
        Boolean followStatus = Boolean.valueOf(shownList.get(position).getStatus());
        if (followStatus) {

            holder.following_btn.setVisibility(View.VISIBLE);
            holder.follow_btn.setVisibility(View.GONE);

        } else {

            holder.following_btn.setVisibility(View.GONE);
            holder.follow_btn.setVisibility(View.VISIBLE);

        }

        // The listeners are reattached on every getView call, so a recycled row acts on the
        // position it now shows.
        holder.following_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The buttons swap before the server replies. The item's status is updated as
                // well, so a later redraw keeps the new state.
                holder.following_btn.setVisibility(View.GONE);
                holder.follow_btn.setVisibility(View.VISIBLE);

                shownList.get(position).setStatus("false");
                // followUnfollowApi reads the target user from this static field, so it must be
                // set before the call. Follow and unfollow send the same request, carrying only
                // the two user IDs.
                ConstantClass.followingID = shownList.get(position).getUser_id();
                followUnfollowApi();

            }
        });

        holder.follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.following_btn.setVisibility(View.VISIBLE);
                holder.follow_btn.setVisibility(View.GONE);

                shownList.get(position).setStatus("true");
                ConstantClass.followingID = shownList.get(position).getUser_id();
                followUnfollowApi();

            }
        });

        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // parseBoolean uses the same rule as above: only "true", in any case, counts as
                // following.
                ConstantClass.friendProfileFollowUnfollowSatus = Boolean.parseBoolean(shownList.get(position).getStatus());
                ConstantClass.postUserID = shownList.get(position).getUser_id();

                // Tells FriendProfileActivity which screen opened it.
                FlowControl.friendProfileCameFrom = "MySearch";
                Intent intent = new Intent(activity, FriendProfileActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }


        });

        return view;

    }

    // Filters the list by name
    public void filter(String charText) {
        // Matching is a case-insensitive substring test in the device locale. For example, the
        // query "AN" becomes "an" and matches any name containing "an", "An" or "AN". An empty
        // query restores every entry of fullList.
        charText = charText.toLowerCase(Locale.getDefault());
        // The list is cleared first and refilled by walking fullList, so the result keeps
        // fullList's order.
        shownList.clear();
        if (charText.length() == 0) {
            shownList.addAll(fullList);
        } else {
            for (SearchListDM.SearchListDataArray user : fullList) {
                // getName() must be non-null for every entry in fullList.
                if (user.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    shownList.add(user);
                }
            }
        }
        // Makes the ListView read getCount and getView again, because the list changed in place.
        notifyDataSetChanged();
    }

    private void followUnfollowApi() {

        // If no User_ID is stored, the fallback text is sent as the user ID.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String userID = sharedPreferences.getString("User_ID", "User ID not found");

        ApiInterface services = ApiClient.getClient().create(ApiInterface.class);
        Call<FollowUnfollowDM> call = services.followUnfollowApi(userID, ConstantClass.followingID);

        call.enqueue(new Callback<FollowUnfollowDM>() {
            @Override
            public void onResponse(Call<FollowUnfollowDM> call, Response<FollowUnfollowDM> response) {

                FollowUnfollowDM model = response.body();

                // A null body, as with an HTTP error status, shows the reason phrase, and a body
                // with its error flag set shows the server's message. Otherwise the server's
                // success message is shown.
                if (model == null || model.isError()) {

                    String errorMessage = model == null ? response.message() : model.getMessage();
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();

                } else {

                    String message = model.getMessage();
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<FollowUnfollowDM> call, Throwable t) {

                // Reached only on transport or conversion failures. The row keeps the state it was
                // switched to.
                Intent intent = new Intent(activity, NoInternetActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });

    }
}
