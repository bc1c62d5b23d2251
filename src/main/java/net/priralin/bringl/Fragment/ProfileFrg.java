/*
 * Shows the signed-in user's profile. It reads the stored user id from the default shared
 * preferences and starts two separate asynchronous Retrofit requests: one for the profile details
 * and one for the user's posts. The profile callback copies the first returned record into static
 * ConstantClass fields and then fills the header views from those fields. Because the fields are
 * static, the values stay available outside this fragment. The posts callback either fills a
 * three-column grid or shows a no-data panel whose retry button repeats only the posts request.
 * Both requests share one loader overlay.
 */
package net.priralin.bringl.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.Adapter.ProfileRecyclerAdapterOne;
import net.priralin.bringl.DataModel.MyPostDM;
import net.priralin.bringl.DataModel.ViewProfileDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.EditProfileActivity;
import net.priralin.bringl.FileData.CircularImageView;
import net.priralin.bringl.FollowersActivity;
import net.priralin.bringl.FollowingActivity;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFrg extends Fragment {

    CircularImageView profile_image;
    TextView pro_name_tv, pro_bio_tv, pro_country_tv, pro_post_count_tv, pro_followers_count_tv,
            pro_following_count_tv;
    RecyclerView profile_recycler_one;
    RelativeLayout profile_recycler_one_ll;
    /**
     * no_data_fount_ll is shown when the posts request returns no body or an error flag, and
     * hidden again on a successful posts response.
     */
    LinearLayout no_data_fount_ll, edit_pro_ll, followers_ll, following_ll;
    Button retry_btn;

    //Loader
    LinearLayout loaderLay;
    /**
     * Both requests show loaderLay and progressBar, and each callback hides them on its own. The
     * overlay can therefore go away as soon as the first of the two responses arrives.
     */
    ProgressBar progressBar;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, for
     * example after a configuration change.
     */
    public ProfileFrg() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds every view first, then installs the click listeners, then enqueues both requests. The
     * callbacks use the bound fields, so the binding has to happen before the calls.
     */
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_profile_frg, container, false);

        /*===================================================================Finding the Layout IDs=========================================================================================*/

        profile_image = (CircularImageView) view.findViewById(R.id.profile_image);
        pro_name_tv = (TextView) view.findViewById(R.id.pro_name_tv);
        pro_bio_tv = (TextView) view.findViewById(R.id.pro_bio_tv);
        pro_country_tv = (TextView) view.findViewById(R.id.pro_country_tv);
        pro_post_count_tv = (TextView) view.findViewById(R.id.pro_post_count_tv);
        pro_followers_count_tv = (TextView) view.findViewById(R.id.pro_followers_count_tv);
        pro_following_count_tv = (TextView) view.findViewById(R.id.pro_following_count_tv);

        profile_recycler_one = (RecyclerView) view.findViewById(R.id.profile_recycler_one);
        profile_recycler_one_ll = (RelativeLayout) view.findViewById(R.id.profile_recycler_one_ll);

        no_data_fount_ll = (LinearLayout) view.findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button) view.findViewById(R.id.retry_btn);

        loaderLay = (LinearLayout) view.findViewById(R.id.loader_lay);
        progressBar = (ProgressBar) view.findViewById(R.id.spin_kit);

        edit_pro_ll = (LinearLayout) view.findViewById(R.id.edit_pro_ll);

        followers_ll = (LinearLayout) view.findViewById(R.id.followers_ll);

        following_ll = (LinearLayout) view.findViewById(R.id.following_ll);

        /*===================================================================Initiate edit profile on click listener=========================================================================================*/

        edit_pro_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag is written before startActivity, so it already holds "Profile"
                // when the new activity is created.
                FlowControl.editProfileActivityCameFrom = "Profile";
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                startActivity(intent);
                // requireNonNull throws NullPointerException if the fragment is no longer
                // attached. Finishing the host removes it from the back stack, so Back from the
                // new screen does not return here.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                getActivity().finish();
            }
        });

        /*===================================================================Initiate followers profile on click listener=========================================================================================*/

        followers_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation pattern as the edit link: start the activity, slide left, finish
                // the host.
                Intent intent = new Intent(getActivity(), FollowersActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                getActivity().finish();
            }
        });

        /*===================================================================Initiate following profile on click listener=========================================================================================*/

        following_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FollowingActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                getActivity().finish();
            }
        });

        /*===================================================================Initiate Api calls=========================================================================================*/

        viewProfileApi(view);
        myPostApi(view);

        /*===================================================================Initiate retry button onClickListener=========================================================================================*/


        retry_btn.setOnClickListener(new View.OnClickListener() {

            // The retry button re-runs only the posts request; the profile header is not reloaded.
            public void onClick(View v) {
                myPostApi(view);
            }
        });

        return view;
    }


    /*===================================================================Create api call=========================================================================================*/

    private void viewProfileApi(final View view) {

        final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // If no "User_ID" was ever stored, the literal default text is sent to the server as the
        // id.
        String user_id = mPrefs.getString("User_ID", "User ID not found");


        Call<ViewProfileDM> call = ApiClient.getClient()
                .create(ApiInterface.class)
                .viewProfileApi(user_id);

        // The loader is made visible before enqueue so it covers the whole request. Each call
        // installs a fresh ThreeBounce sprite as the spinner drawable.
        loaderLay.setVisibility(View.VISIBLE);
        Sprite threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);


        call.enqueue(new Callback<ViewProfileDM>() {
            @Override
            public void onResponse(Call<ViewProfileDM> call, Response<ViewProfileDM> response) {
                // Callbacks can arrive after the fragment has left its activity. Returning early
                // avoids touching views, or calling getActivity(), which is null once detached.
                if (!isAdded()) return;

                ViewProfileDM viewProfileDM = response.body();
                // Retrofit gives a null body for non-2xx responses or an unparsable body. Both
                // that case and a server-side error flag end in a toast.
                if (viewProfileDM == null || viewProfileDM.isError()) {
                    loaderLay.setVisibility(View.GONE);
                    // With no body, the HTTP status message is shown; otherwise the server's own
                    // message is shown.
                    String error_message = viewProfileDM == null ? response.message() : viewProfileDM.getMessage();
                    Toast.makeText(getActivity(), error_message, Toast.LENGTH_LONG).show();
                } else {
                    // Only element 0 of the data array is read. If the array is empty, get(0)
                    // throws IndexOutOfBoundsException.
                    ConstantClass.proImage = viewProfileDM.getViewProfileDataArry().get(0).getProfile_image();
                    ConstantClass.proUserId = viewProfileDM.getViewProfileDataArry().get(0).getUser_id();
                    ConstantClass.proFstName = viewProfileDM.getViewProfileDataArry().get(0).getFname();
                    ConstantClass.proLstname = viewProfileDM.getViewProfileDataArry().get(0).getLname();
                    ConstantClass.proEmail = viewProfileDM.getViewProfileDataArry().get(0).getEmail();
                    ConstantClass.proContact = viewProfileDM.getViewProfileDataArry().get(0).getContact();
                    ConstantClass.proGender = viewProfileDM.getViewProfileDataArry().get(0).getGender();
                    ConstantClass.proDateofBirth = viewProfileDM.getViewProfileDataArry().get(0).getDob();
                    ConstantClass.proAddress = viewProfileDM.getViewProfileDataArry().get(0).getAddress();
                    ConstantClass.proBiography = viewProfileDM.getViewProfileDataArry().get(0).getBiography();
                    ConstantClass.proWebsite = viewProfileDM.getViewProfileDataArry().get(0).getWebsite();
                    ConstantClass.proCountry = viewProfileDM.getViewProfileDataArry().get(0).getCountry();
                    ConstantClass.proOccupation = viewProfileDM.getViewProfileDataArry().get(0).getOccupation();
                    ConstantClass.proFollowersCount = viewProfileDM.getViewProfileDataArry().get(0).getFollower_count();
                    ConstantClass.proFollowingCount = viewProfileDM.getViewProfileDataArry().get(0).getFollowing_count();
                    ConstantClass.proPostCount = viewProfileDM.getViewProfileDataArry().get(0).getPost_count();

                    // Picasso shows user_default_img while loading and if loading fails. fit()
                    // waits for the view to be measured and then scales the image to its bounds.
                    Picasso.get()
                            .load(ConstantClass.proImage)
                            .placeholder(R.drawable.user_default_img)
                            .error(R.drawable.user_default_img)
                            .fit()
                            .into(profile_image);

                    // First and last name are joined with a single space, so an empty last name
                    // leaves a trailing space.
                    pro_name_tv.setText(ConstantClass.proFstName + " " + ConstantClass.proLstname);
                    pro_bio_tv.setText(ConstantClass.proBiography);
                    pro_country_tv.setText(ConstantClass.proCountry);
                    pro_post_count_tv.setText(ConstantClass.proPostCount);
                    pro_followers_count_tv.setText(ConstantClass.proFollowersCount);
                    pro_following_count_tv.setText(ConstantClass.proFollowingCount);

                    // The overlay is hidden only after every header field has been set.
                    loaderLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ViewProfileDM> call, Throwable t) {
                if (!isAdded()) return;

                // On a transport failure (no connection, timeout), NoInternetActivity opens
                // without finishing the host, so Back returns to this screen.
                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), NoInternetActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });
    }


    /*===================================================================Create api call=========================================================================================*/


    private void myPostApi(final View view) {

        final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String user_id = mPrefs.getString("User_ID", "User ID not found");


        Call<MyPostDM> call = ApiClient.getClient()
                .create(ApiInterface.class)
                .myPostApi(user_id);

        loaderLay.setVisibility(View.VISIBLE);
        Sprite threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<MyPostDM>() {
            @Override
            public void onResponse(Call<MyPostDM> call, Response<MyPostDM> response) {
                MyPostDM myPostDM = response.body();

                // Any missing body or error flag is shown only as the no-data panel, with the
                // retry button available.
                if (myPostDM == null || myPostDM.isError()) {
                    loaderLay.setVisibility(View.GONE);

                    no_data_fount_ll.setVisibility(View.VISIBLE);
                } else {

                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.GONE);

                    // The ArrayList constructor copies the response list, so the adapter gets its
                    // own list.
                    ArrayList<MyPostDM.MyPostDataArry> myPostDMS = new ArrayList<>(response.body().getMyPostDataArry());
                    ProfileRecyclerAdapterOne profileRecyclerAdapterOne = new ProfileRecyclerAdapterOne(getActivity(), myPostDMS);
                    // Three spans, vertical, not reversed. For example, seven posts lay out as
                    // rows of 3, 3 and 1.
                    RecyclerView.LayoutManager profileRecyclerOneManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
                    // A new layout manager and adapter are set on every successful response, so a
                    // retry replaces the previous grid.
                    profile_recycler_one.setLayoutManager(profileRecyclerOneManager);
                    profile_recycler_one.setAdapter(profileRecyclerAdapterOne);

                }
            }

            @Override
            public void onFailure(Call<MyPostDM> call, Throwable t) {
                if (!isAdded()) return;

                // Same failure handling as the profile request: hide the loader and open
                // NoInternetActivity over this screen.
                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), NoInternetActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });
    }
}
