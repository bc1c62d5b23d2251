/*
 * Shows another user's profile, chosen by the static ConstantClass.postUserID, and lets the
 * current user follow or unfollow that user. onCreate wires the views and buttons, then
 * viewProfileApi loads the profile asynchronously. On success it copies the first returned record
 * into static ConstantClass fields, fills the header, and builds a three-tab pager whose tab
 * labels carry the post, follower and following counts. Follow state lives in the static
 * ConstantClass.friendProfileFollowUnfollowSatus, which decides which of the two buttons is
 * visible and is flipped before followUnfollowApi sends the request. Closing or going back starts
 * the screen named by FlowControl.friendProfileCameFrom and finishes this one.
 */
package net.priralin.bringl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.priralin.bringl.DataModel.FollowUnfollowDM;
import net.priralin.bringl.DataModel.ViewProfileDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.FileData.CircularImageView;
import net.priralin.bringl.Fragment.FriendFollowersFrg;
import net.priralin.bringl.Fragment.FriendFollowingFrg;
import net.priralin.bringl.Fragment.FriendPostFrg;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendProfileActivity extends AppCompatActivity {

    LinearLayout loaderLay,follow_btn_ll,following_btn_ll;
    ProgressBar progressBar;
    ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Post, follower and following counts in tab order, parsed from the profile reply; assigned
     * only after a successful load.
     */
    private int[] tabCounts;
    /**
     * Created only in the success path of viewProfileApi; highLightCurrentTab reads it, so that
     * method must not run before a load succeeds.
     */
    private FriendProfileTabAdapter adapter;
    CircularImageView profile_image;
    TextView pro_name_tv,pro_bio_tv,pro_country_tv;
    ImageView close_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_profile);
        // requireNonNull makes a missing action bar fail here at startup rather than leaving it
        // shown.
        Objects.requireNonNull(getSupportActionBar()).hide();

        loaderLay = findViewById(R.id.loader_lay);
        progressBar = findViewById(R.id.spin_kit);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        profile_image = findViewById(R.id.profile_image);
        pro_name_tv = findViewById(R.id.pro_name_tv);
        pro_bio_tv = findViewById(R.id.pro_bio_tv);
        pro_country_tv = findViewById(R.id.pro_country_tv);

        close_iv = findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The origin tag must be non-null and is compared case-insensitively. Each match
                // starts the origin activity with a plain intent and then finishes this one; any
                // other value leaves the close button doing nothing.
                if (FlowControl.friendProfileCameFrom.equalsIgnoreCase("MainActivity"))
                {
                    Intent intent = new Intent(FriendProfileActivity.this,MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    finish();
                }
                else if (FlowControl.friendProfileCameFrom.equalsIgnoreCase("MyFollowers"))
                {
                    Intent intent = new Intent(FriendProfileActivity.this,FollowersActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    finish();
                }
                else if (FlowControl.friendProfileCameFrom.equalsIgnoreCase("MyFollowing"))
                {
                    Intent intent = new Intent(FriendProfileActivity.this,FollowingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    finish();
                }
                else if (FlowControl.friendProfileCameFrom.equalsIgnoreCase("MySearch"))
                {
                    Intent intent = new Intent(FriendProfileActivity.this,UserSearchActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    finish();
                }
            }
        });

        following_btn_ll = findViewById(R.id.following_btn_ll);
        follow_btn_ll = findViewById(R.id.follow_btn_ll);

        // Exactly one of the two buttons is visible at a time, and the shared static flag decides
        // which one on entry.
        if (ConstantClass.friendProfileFollowUnfollowSatus)
        {
            following_btn_ll.setVisibility(View.VISIBLE);
            follow_btn_ll.setVisibility(View.GONE);
        }
        else
        {
            following_btn_ll.setVisibility(View.GONE);
            follow_btn_ll.setVisibility(View.VISIBLE);
        }


        follow_btn_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button swap and the flag change happen before the request is sent. The reply
                // handler only shows a toast, so the screen keeps the new state whatever the
                // server answers.
                following_btn_ll.setVisibility(View.VISIBLE);
                follow_btn_ll.setVisibility(View.GONE);
                ConstantClass.friendProfileFollowUnfollowSatus = true;
                // Both buttons call the same method with the same arguments; the request itself
                // does not say whether this is a follow or an unfollow.
                followUnfollowApi();
            }
        });

        following_btn_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                following_btn_ll.setVisibility(View.GONE);
                follow_btn_ll.setVisibility(View.VISIBLE);
                ConstantClass.friendProfileFollowUnfollowSatus = false;
                followUnfollowApi();
            }
        });
        // Starts the asynchronous profile load; the header and tabs stay empty until it succeeds.
        viewProfileApi();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the close button. With an unmatched origin the press is consumed without
        // leaving, because super.onBackPressed() is never called.
        if (FlowControl.friendProfileCameFrom.equalsIgnoreCase("MainActivity"))
        {
            Intent intent = new Intent(FriendProfileActivity.this,MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            finish();
        }
        else if (FlowControl.friendProfileCameFrom.equalsIgnoreCase("MyFollowers"))
        {
            Intent intent = new Intent(FriendProfileActivity.this,FollowersActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            finish();
        }
        else if (FlowControl.friendProfileCameFrom.equalsIgnoreCase("MyFollowing"))
        {
            Intent intent = new Intent(FriendProfileActivity.this,FollowingActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            finish();
        }
        else if (FlowControl.friendProfileCameFrom.equalsIgnoreCase("MySearch"))
        {
            Intent intent = new Intent(FriendProfileActivity.this,UserSearchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            finish();
        }
    }

    /**
     * Keeps three parallel lists, for fragment, title and count, indexed by pager position.
     * addFragment appends to all three, so they always have the same length.
     */
    public class FriendProfileTabAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Holds the number shown in each tab; the tab views print it as text.
         */
        private final List<Integer> mFragmentCountList = new ArrayList<>();
        /**
         * Used only to inflate the custom tab views.
         */
        private Context context;

        FriendProfileTabAdapter(@NonNull FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }
        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; a position past the added pages throws.
            return mFragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title, int count) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentCountList.add(count);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No title text is supplied; each tab's label and count come from the custom view that
            // highLightCurrentTab attaches.
            return null;
        }

        public View getTabView(int position) {
            // Inflated with a null parent, so the layout root's own params are not applied;
            // setCustomView attaches the view later.
            View v = LayoutInflater.from(context).inflate(R.layout.custom_friend_tab, null);
            TextView title_tv = v.findViewById(R.id.type_tv);
            TextView val_tv = v.findViewById(R.id.type_value_tv);
            title_tv.setText(mFragmentTitleList.get(position));
            // The count is converted to text explicitly, because an int passed to setText would be
            // read as a string resource id.
            val_tv.setText(String.valueOf(mFragmentCountList.get(position)));
            return v;
        }

        /**
         * Builds the view for the selected tab from the same layout and data as getTabView.
         */
        public View getSelectedTabView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.custom_friend_tab, null);
            TextView title_tv = v.findViewById(R.id.type_tv);
            TextView val_tv = v.findViewById(R.id.type_value_tv);
            title_tv.setText(mFragmentTitleList.get(position));
            val_tv.setText(String.valueOf(mFragmentCountList.get(position)));
            return v;
        }
    }

    // Resets every tab to its normal view, then gives the chosen tab the selected view.
    private void highLightCurrentTab(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            assert tab != null;
            // Clears the old view first so the freshly inflated one replaces it.
            tab.setCustomView(null);
            tab.setCustomView(adapter.getTabView(i));
        }
        // Runs after the loop, so the chosen position ends up with the selected view. After a
        // load, position 0 gives the Post tab that view.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        assert tab != null;
        tab.setCustomView(null);
        tab.setCustomView(adapter.getSelectedTabView(position));
    }

    private void viewProfileApi() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The profile comes from the static ConstantClass.postUserID, so that value must be set
        // before this activity starts.
        Call<ViewProfileDM> call = apiService.viewProfileApi(ConstantClass.postUserID);
        loaderLay.setVisibility(View.VISIBLE);
        // The three-dot animation is set as the spinner drawable each time a load begins.
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);
        call.enqueue(new Callback<ViewProfileDM>() {
            @Override
            public void onResponse(Call<ViewProfileDM> call, @NonNull Response<ViewProfileDM> response) {
                ViewProfileDM body = response.body();
                // A server-reported error, or an HTTP error status with no body, leaves the profile
                // fields and tabs unset and only shows the message.
                if (body == null || body.isError()){
                    loaderLay.setVisibility(View.GONE);
                    // With no body, Retrofit's HTTP status message is shown in place of a server
                    // message.
                    String message = body == null ? response.message() : body.getMessage();
                    Toast.makeText(FriendProfileActivity.this,message,Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Only the first record of the returned list is used: a null list throws from
                    // requireNonNull, and an empty list throws from get(0). The values go into
                    // static ConstantClass fields, which overwrite any profile loaded earlier.
                    ConstantClass.proImage = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getProfile_image();
                    ConstantClass.proUserId = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getUser_id();
                    ConstantClass.proFstName = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getFname();
                    ConstantClass.proLstname = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getLname();
                    ConstantClass.proEmail = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getEmail();
                    ConstantClass.proContact = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getContact();
                    ConstantClass.proGender = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getGender();
                    ConstantClass.proDateofBirth = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getDob();
                    ConstantClass.proAddress = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getAddress();
                    ConstantClass.proBiography = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getBiography();
                    ConstantClass.proWebsite = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getWebsite();
                    ConstantClass.proCountry = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getCountry();
                    ConstantClass.proOccupation = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getOccupation();
                    ConstantClass.proFollowersCount = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getFollower_count();
                    ConstantClass.proFollowingCount = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getFollowing_count();
                    ConstantClass.proPostCount = Objects.requireNonNull(body.getViewProfileDataArry()).get(0).getPost_count();

                    // Picasso shows the default avatar while loading and when loading fails; fit()
                    // scales the image to the view's measured size.
                    Picasso.get().load(ConstantClass.proImage)
                            .placeholder(R.drawable.user_default_img)
                            .error(R.drawable.user_default_img)
                            .fit()
                            .into(profile_image);

                    // First and last names are joined with one space; a null part prints as the
                    // text null through string concatenation.
                    pro_name_tv.setText(ConstantClass.proFstName+" "+ConstantClass.proLstname);
                    pro_bio_tv.setText(ConstantClass.proBiography);
                    pro_country_tv.setText(ConstantClass.proCountry);

                    // The counts arrive as strings, and each must be a decimal integer or parseInt
                    // throws and the tabs are never built. The order posts, followers, following
                    // must match the addFragment calls below; for example, "4" posts gives
                    // tabCounts[0] = 4 under Post.
                    tabCounts = new int[]{Integer.parseInt(ConstantClass.proPostCount), Integer.parseInt(ConstantClass.proFollowersCount), Integer.parseInt(ConstantClass.proFollowingCount)};

                    loaderLay.setVisibility(View.GONE);
                    // Every successful load builds a new adapter, which replaces any previous one
                    // in the pager.
                    adapter = new FriendProfileTabAdapter(getSupportFragmentManager(), FriendProfileActivity.this);
                    adapter.addFragment(new FriendPostFrg(),"Post",tabCounts[0]);
                    adapter.addFragment(new FriendFollowersFrg(),"Followers",tabCounts[1]);
                    adapter.addFragment(new FriendFollowingFrg(),"Following",tabCounts[2]);

                    viewPager.setAdapter(adapter);
                    // setupWithViewPager creates one tab per adapter page, so highLightCurrentTab
                    // must run after it for getTabAt to find three tabs.
                    tabLayout.setupWithViewPager(viewPager);
                    highLightCurrentTab(0);

                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<ViewProfileDM> call, Throwable t) {
                loaderLay.setVisibility(View.GONE);
                // A transport failure opens the offline screen without finishing this one.
                // Returning lands here with the loader hidden and no profile.
                Intent intent = new Intent(FriendProfileActivity.this,NoInternetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    private void followUnfollowApi() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The acting user's id is read from default shared preferences under the key User_ID.
        String User_ID = prefs.getString("User_ID", "User ID not found");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Sends the acting user and the viewed user from postUserID; no follow or unfollow flag
        // goes with them.
        Call<FollowUnfollowDM> call = apiService.followUnfollowApi(User_ID,ConstantClass.postUserID);

        call.enqueue(new Callback<FollowUnfollowDM>() {
            @Override
            public void onResponse(Call<FollowUnfollowDM> call, @NonNull Response<FollowUnfollowDM> response) {
                FollowUnfollowDM body = response.body();
                // Error and success replies both end in a toast with the server or HTTP message;
                // the buttons and the flag are left as the click set them.
                if (body == null || body.isError())
                {
                    String message = body == null ? response.message() : body.getMessage();
                    Toast.makeText(FriendProfileActivity.this,message,Toast.LENGTH_LONG).show();
                }
                else
                {
                    String message = body.getMessage();
                    Toast.makeText(FriendProfileActivity.this,message,Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FollowUnfollowDM> call, Throwable t) {
                // As with the profile load, a transport failure opens the offline screen and
                // leaves this activity on the stack.
                Intent intent = new Intent(FriendProfileActivity.this,NoInternetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }
}
