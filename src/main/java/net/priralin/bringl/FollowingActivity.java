/*
 * Shows the accounts the user follows and, in a second list, suggested users to follow, under a
 * banner ad. onCreate starts two independent Retrofit requests, followingListApi and userListApi,
 * which both read the stored user id and share one loader overlay. The following request drives
 * the no-data layout, whose retry button re-runs only that request, while the suggestions request
 * toasts a message on error. The search icon moves on to UserSearchActivity and closes this
 * screen, while the back row and back key return to MainActivity. A network failure in either
 * request opens NoInternetActivity.
 */
package net.priralin.bringl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.Adapter.FollowingRecyclerAdapter;
import net.priralin.bringl.Adapter.SuggetionsFollowerListAdapter;
import net.priralin.bringl.DataModel.FirstUserFollowPopupDM;
import net.priralin.bringl.DataModel.FollowingDM;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowingActivity extends AppCompatActivity {

    LinearLayout back_ll;
    /**
     * One screen holds two lists: following_recycler for followed accounts and
     * user_follow_recycler for suggestions.
     */
    RecyclerView following_recycler;
    RecyclerView user_follow_recycler;
    ImageView following_search_iv;
    LinearLayout no_data_fount_ll;
    Button retry_btn;
    /**
     * One overlay serves both requests. Each request shows it when it starts and hides it when it
     * completes, so it disappears as soon as either request returns.
     */
    LinearLayout loaderLay;
    ProgressBar progressBar;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting the xml
        setContentView(R.layout.activity_following);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this,getString(R.string.app_add_id));

        // Initializing the add views
        adView = (AdView)findViewById(R.id.adView);

        // Load ads into Banner Ads
        AdRequest adRequest = new
                AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        //hide the actionbar
        Objects.requireNonNull(getSupportActionBar()).hide();

        // initializing views
        loaderLay = (LinearLayout)findViewById(R.id.loader_lay);
        progressBar = (ProgressBar)findViewById(R.id.spin_kit);

        back_ll = (LinearLayout)findViewById(R.id.back_ll);
        back_ll.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FollowingActivity.this,MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
                finish();
            }

        });

        //setting the initial data for following recycler view
        following_recycler = (RecyclerView)findViewById(R.id.following_recycler);

        //initializing the user follow list
        user_follow_recycler = (RecyclerView)findViewById(R.id.user_follow_recycler);

        no_data_fount_ll = (LinearLayout)findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button)findViewById(R.id.retry_btn);

        // Retry re-runs only the following request; the suggestions list is not fetched again.
        retry_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                //api for get following list
                followingListApi();

            }
        });

        //api for get following list
        followingListApi();

        //api for get userlist
        userListApi();

        //following user search
        following_search_iv = (ImageView)findViewById(R.id.following_search_iv);
        // Unlike the back row, this starts UserSearchActivity with the left-slide animation and
        // then finishes, which removes this screen from the back stack.
        following_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gotoinent = new Intent(FollowingActivity.this, UserSearchActivity.class);
                startActivity(gotoinent);
                //animation for intent
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The back key follows the same path as the back row: it starts MainActivity and finishes.
        Intent intent = new Intent(FollowingActivity.this,MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
        finish();
    }

    /**
     * Fetches the followed accounts for the id stored under "User_ID", falling back to the literal
     * text when no id is stored. On success a new adapter over a copy of the list replaces any
     * earlier one.
     */
    private void followingListApi()
    {
        //getting ID from shared preference
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FollowingActivity.this);
        String UserID = sharedPrefs.getString("User_ID","User ID not found");

        //calling api
        Call<FollowingDM> call = ApiClient.getClient().create(ApiInterface.class).followingListApi(UserID);

        //showing the loader progressBar
        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<FollowingDM>() {
            @Override
            public void onResponse(Call<FollowingDM> call, Response<FollowingDM> response) {
                FollowingDM followingCN = response.body();

                // An error or missing body shows only the no-data layout, with no toast, unlike
                // the suggestions request.
                if(followingCN == null || followingCN.isError())
                {
                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.VISIBLE);
                }
                else
                {
                    loaderLay.setVisibility(View.GONE);
                    // The no-data layout is hidden on success so that a successful retry clears
                    // it.
                    no_data_fount_ll.setVisibility(View.GONE);
                    //getting data from response body
                    ArrayList sampleFollowingArray = response.body().getFollowingListDataArrays();
                    // The data is copied into a new list owned by the adapter.
                    ArrayList sampleFollowing = new ArrayList<>(sampleFollowingArray);

                    //Setting recycler view adapter
                    FollowingRecyclerAdapter followingRecyclerAdapter = new FollowingRecyclerAdapter(FollowingActivity.this,sampleFollowing);
                    // Span count 1 with vertical orientation gives a single column.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(FollowingActivity.this,1,GridLayoutManager.VERTICAL,false);
                    following_recycler.setLayoutManager(layoutManager);
                    following_recycler.setAdapter(followingRecyclerAdapter);

                }
            }

            @Override
            public void onFailure(Call<FollowingDM> call, Throwable t) {
                // This activity is not finished, so it remains beneath NoInternetActivity.
                loaderLay.setVisibility(View.GONE);
                Intent gotoinent = new Intent(FollowingActivity.this, NoInternetActivity.class);
                startActivity(gotoinent);
                //animation for intent
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }

    /**
     * Calls the same user-list endpoint as the first-login screen, but shows the results through
     * SuggetionsFollowerListAdapter in user_follow_recycler.
     */
    private void userListApi()
    {
        //getting ID from shared preference
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FollowingActivity.this);
        String UserID = sharedPrefs.getString("User_ID","User ID not found");

        //calling api
        Call<FirstUserFollowPopupDM> call = ApiClient.getClient().create(ApiInterface.class).userListApi(UserID);

        //showing the loader progressBar
        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<FirstUserFollowPopupDM>() {
            @Override
            public void onResponse(Call<FirstUserFollowPopupDM> call, Response<FirstUserFollowPopupDM> response) {

                FirstUserFollowPopupDM userListCN = response.body();

                // With no body, the HTTP status text is toasted; with a body flagged as an error,
                // the server's message is toasted.
                if(userListCN == null || userListCN.isError())
                {

                    // This hides the shared overlay even if the following request is still
                    // pending.
                    loaderLay.setVisibility(View.GONE);
                    String mess = userListCN == null ? response.message() : userListCN.getMessage();
                    Toast.makeText(FollowingActivity.this,mess,Toast.LENGTH_LONG).show();

                }
                else
                {
                    loaderLay.setVisibility(View.GONE);
                    ArrayList sampleFirstUserFollowPopupArrays = response.body().getUserListDataArrays();

                    // The data is copied into a new list for the adapter.
                    ArrayList suggetionsFollowerDM = new ArrayList<>(sampleFirstUserFollowPopupArrays);

                    SuggetionsFollowerListAdapter suggetionsFollowerListAdapter = new SuggetionsFollowerListAdapter(FollowingActivity.this,suggetionsFollowerDM);
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(FollowingActivity.this,1,GridLayoutManager.VERTICAL,false);
                    user_follow_recycler.setLayoutManager(layoutManager);
                    user_follow_recycler.setAdapter(suggetionsFollowerListAdapter);

                }

            }

            @Override
            public void onFailure(Call<FirstUserFollowPopupDM> call, Throwable t) {
                // Each failing request starts its own NoInternetActivity, so if both requests
                // fail, two are started.
                loaderLay.setVisibility(View.GONE);

                Intent gotoinent = new Intent(FollowingActivity.this, NoInternetActivity.class);
                startActivity(gotoinent);
                //animation for intent
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }

}
