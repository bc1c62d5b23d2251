/*
 * Loads the signed-in user's activity list from the server with Retrofit and shows it in a
 * vertical RecyclerView. onCreateView binds the views and starts the first request, and the retry
 * button repeats it. notificationApi reads the user id from default SharedPreferences, shows a
 * bouncing-dots loader and enqueues the call. The callback hides the loader and either shows the
 * no-data layout or installs a new adapter. A network failure opens NoInternetActivity with a
 * slide animation.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;

import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.Adapter.ActivityRecyclerAdapter;
import net.priralin.bringl.DataModel.UserActivityDM;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityFrg extends Fragment {


    RecyclerView user_activity_recycler;

    Button retry_btn;
    LinearLayout no_data_fount_ll;
    ArrayList<UserActivityDM> allSampleData ;

    LinearLayout loaderLay;
    ProgressBar progressBar;

    public ActivityFrg() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_activity_frg, container, false);
        loaderLay = (LinearLayout)v.findViewById(R.id.loader_lay);
        progressBar =  v.findViewById(R.id.spin_kit);
        user_activity_recycler = v.findViewById(R.id.user_activity_recycler);
        // Fixed size tells the RecyclerView that adapter changes will not change its own
        // dimensions, so it can skip a full relayout.
        user_activity_recycler.setHasFixedSize(true);

        // The call is enqueued before no_data_fount_ll is bound. Retrofit posts its callback to
        // the main thread, so onCreateView finishes binding before onResponse can run.
        notificationApi();


        no_data_fount_ll = (LinearLayout)v.findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button) v.findViewById(R.id.retry_btn);
        // Retry only re-enqueues the request; the current adapter stays in place until a
        // successful response replaces it.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationApi();
            }
        });

        return v;
    }

    private void notificationApi() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // When no id was stored, the fallback text "User ID not found" is sent to the server as
        // the user id.
        String user_id = prefs.getString("User_ID", "User ID not found");


        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<UserActivityDM> call = apiService.notificationApi(user_id);

        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        // Each call installs a new ThreeBounce drawable as the progress bar's indeterminate
        // animation.
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<UserActivityDM>() {
            @Override
            public void onResponse(Call<UserActivityDM> call, Response<UserActivityDM> response) {
                // Retrofit gives a null body for non-2xx responses or an empty body. Either case,
                // or a true "result" flag, shows the no-data layout with its retry button.
                if (response.body() == null || response.body().isError()){
                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.VISIBLE);
                }
                else{
                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.GONE);
                    // The ArrayList copy constructor needs a non-null collection, so this branch
                    // expects the "data" array to be present whenever "result" is false.
                    ArrayList allSampleData  = new ArrayList<>(response.body().getNotificationDataListArrays());
                    ActivityRecyclerAdapter activityRecyclerAdapter =new ActivityRecyclerAdapter(getActivity(),allSampleData);
                    // Each success sets a new layout manager and adapter, so a retry rebuilds the
                    // whole list from the fresh response.
                    user_activity_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL, false));
                    user_activity_recycler.setAdapter(activityRecyclerAdapter);


                }
            }

            @Override
            public void onFailure(Call<UserActivityDM> call, Throwable t) {
                // After the fragment is detached, getActivity() returns null, so this guard skips
                // touching views or starting activities.
                if (!isAdded()) return;

                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(),NoInternetActivity.class);
                startActivity(intent);
                // overridePendingTransition applies the slide animations to the activity launch
                // that was just started.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

    }


}
