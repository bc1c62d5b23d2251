/*
 * Shows the current user's followers as a single-column list under a banner ad. onCreate loads the
 * ad, wires the back row and the retry button, and calls followersListApi. That method reads the
 * stored user id and fetches the list through Retrofit while the loader overlay is shown. An error
 * or missing reply reveals the no-data layout, whose retry button simply calls followersListApi
 * again, and a network failure opens NoInternetActivity. The back row and the back key both return
 * to MainActivity.
 */
package net.priralin.bringl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.Adapter.FollowersRecyclerAdapter;
import net.priralin.bringl.DataModel.FollowersDM;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowersActivity extends AppCompatActivity {

    LinearLayout back_ll;
    RecyclerView followers_recycler;
    ArrayList followersRecyclerArray;
    LinearLayout no_data_fount_ll;
    Button retry_btn;
    LinearLayout loaderLay;
    ProgressBar progressBar;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set the layout
        setContentView(R.layout.activity_followers);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this,getString(R.string.app_add_id));

        // Initializing the add views
        adView = (AdView)findViewById(R.id.adView);

        // Load ads into Banner Ads
        AdRequest adRequest = new
                AdRequest.Builder()
                .build();
        // The ad request runs independently of the followers request, and neither waits for the
        // other.
        adView.loadAd(adRequest);

        //hide the action bar
        Objects.requireNonNull(getSupportActionBar()).hide();

        // initializing views
        loaderLay = (LinearLayout)findViewById(R.id.loader_lay);
        progressBar = (ProgressBar)findViewById(R.id.spin_kit);

        back_ll = (LinearLayout)findViewById(R.id.back_ll);
        // Starts MainActivity explicitly and then finishes, rather than relying on the back stack
        // to reach it.
        back_ll.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FollowersActivity.this,MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
                finish();
            }
        });

        //setting the initial data for main recycler view
        followers_recycler = (RecyclerView)findViewById(R.id.followers_recycler);

        no_data_fount_ll = (LinearLayout)findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button)findViewById(R.id.retry_btn);

        // Each retry issues a fresh request, and on success a new adapter replaces the one already
        // set.
        retry_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                //api for get followers list
                followersListApi();

            }
        });

        //api for get followers list
        followersListApi();

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(FollowersActivity.this,MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
        finish();
    }

    private void followersListApi()
    {
        //getting ID from shared preference
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FollowersActivity.this);
        // When nothing is stored under "User_ID", the literal fallback text is sent as the id.
        String UserID = sharedPrefs.getString("User_ID","User ID not found");

        //calling api
        Call<FollowersDM> call = ApiClient.getClient().create(ApiInterface.class).followersListApi(UserID);

        //showing the loader progressBar
        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<FollowersDM>() {
            @Override
            public void onResponse(Call<FollowersDM> call, Response<FollowersDM> response) {
                FollowersDM followersCN = response.body();

                // A missing body, as with an HTTP error status, and a body flagged as an error are
                // handled alike: no message is shown, only the no-data layout.
                if(followersCN == null || followersCN.isError())
                {
                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.VISIBLE);
                }
                else
                {
                    loaderLay.setVisibility(View.GONE);
                    // The no-data layout is hidden again here so that a success after a retry
                    // clears the earlier empty state.
                    no_data_fount_ll.setVisibility(View.GONE);

                    //getting data from response body
                    ArrayList sampleFollowersArray = response.body().getFollowersListDataArrays();
                    // The data is copied into a new list so the adapter does not share the model's
                    // list.
                    ArrayList sampleFollowers = new ArrayList<>(sampleFollowersArray);

                    //Setting recycler view adapter
                    FollowersRecyclerAdapter followersRecyclerAdapter = new FollowersRecyclerAdapter(FollowersActivity.this,sampleFollowers);
                    // Span count 1 with vertical orientation gives a single-column list.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(FollowersActivity.this,1,GridLayoutManager.VERTICAL,false);
                    followers_recycler.setLayoutManager(layoutManager);
                    followers_recycler.setAdapter(followersRecyclerAdapter);

                }
            }

            @Override
            public void onFailure(Call<FollowersDM> call, Throwable t) {
                // Hides the overlay but leaves the no-data layout as it was; this activity stays
                // beneath NoInternetActivity.
                loaderLay.setVisibility(View.GONE);
                Intent gotoinent = new Intent(FollowersActivity.this, NoInternetActivity.class);
                startActivity(gotoinent);
                //animation for intent
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }
}
