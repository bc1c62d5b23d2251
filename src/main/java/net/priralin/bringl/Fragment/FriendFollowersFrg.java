/*
 * Fetches a list of follower entries from the server and shows them in a single-column list, or an
 * empty panel when there is nothing to show. onCreateView binds the views, wires the retry button
 * and starts the first request. friendFollowersListApi sends the stored user ID together with
 * ConstantClass.postUserID as an asynchronous Retrofit call and shows the loader. Its callback
 * hides the loader, then shows either the empty panel or a fresh adapter; a transport failure
 * opens NoInternetActivity.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import java.util.ArrayList;

import net.priralin.bringl.Adapter.FriendFollowersRecyAdapter;
import net.priralin.bringl.DataModel.FriendFollowersDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendFollowersFrg extends Fragment {
    RecyclerView friend_followers_recycler;
    LinearLayout no_data_fount_ll;
    Button retry_btn;
    LinearLayout loaderLay;
    ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_friend_follow_frg, container, false);

        friend_followers_recycler =(RecyclerView)rootView.findViewById(R.id.friend_followers_recycler);

        no_data_fount_ll = (LinearLayout) rootView.findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button) rootView.findViewById(R.id.retry_btn);
        loaderLay = (LinearLayout) rootView.findViewById(R.id.loader_lay);
        progressBar = (ProgressBar) rootView.findViewById( R.id.spin_kit );

        // Retry rebuilds and resends the request from scratch, so a later success replaces the
        // adapter and layout manager instead of appending rows.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                friendFollowersListApi();
            }
        });

        // Every view field the callbacks touch is bound above, before this first request is sent.
        friendFollowersListApi();

        return  rootView;

    }

    private void friendFollowersListApi() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // If no ID has been stored, the fallback text itself is sent as the user ID; the request
        // is not skipped.
        String getUserId = preferences.getString("User_ID", "User ID not found");
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        // ConstantClass.postUserID is a shared static read at call time, so the request uses
        // whatever value it holds at that moment.
        Call<FriendFollowersDM> call=apiInterface.friendFollowersListApi(getUserId,ConstantClass.postUserID);
        loaderLay.setVisibility(View.VISIBLE);
        Sprite threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);
        call.enqueue(new Callback<FriendFollowersDM>() {
            @Override
            public void onResponse(Call<FriendFollowersDM> call, Response<FriendFollowersDM> response) {
                 // Retrofit yields a null body for non-2xx replies, so HTTP errors and
                 // server-flagged errors both end on the empty panel.
                 if(response.body() == null || response.body().isError()){
                    loaderLay.setVisibility( View.GONE );
                    no_data_fount_ll.setVisibility( View.VISIBLE );

                }
                else {
                     loaderLay.setVisibility( View.GONE );
                     no_data_fount_ll.setVisibility( View.GONE );
                     ArrayList friendFollowersRecyArray = new ArrayList(response.body().getFriendsFollowersDataListArrays());
                    FriendFollowersRecyAdapter adapter=new FriendFollowersRecyAdapter(getActivity(),friendFollowersRecyArray);
                    // A vertical grid with span count 1 shows the rows as a plain one-column list.
                    RecyclerView.LayoutManager layoutManager=new GridLayoutManager(getActivity(),1,GridLayoutManager.VERTICAL,false);
                    friend_followers_recycler.setLayoutManager(layoutManager);
                    friend_followers_recycler.setAdapter(adapter);


                }

            }

            @Override
            public void onFailure(Call<FriendFollowersDM> call, Throwable t) {
                // Once the fragment is detached, getActivity() returns null, so this guard keeps
                // the intent and transition from running without a host.
                if (!isAdded()) return;
                loaderLay.setVisibility( View.GONE );

                Intent i = new Intent( getActivity(), NoInternetActivity.class );
                startActivity( i );
                getActivity().overridePendingTransition( R.anim.anim_slide_in_left, R.anim.anim_slide_out_left );

            }

        });

    }
}
