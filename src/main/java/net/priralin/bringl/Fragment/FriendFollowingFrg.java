/*
 * Loads the entries another account follows and lists them one per row, with an empty panel and
 * retry button for error replies. onCreateView binds the loader, list, empty panel and retry
 * button before firing friendFollowingListApi. That method reads the saved user ID, sends it with
 * ConstantClass.postUserID, and shows the three-bounce loader while the call runs. A reply either
 * reveals the empty panel or swaps in a new adapter. A network failure hands off to
 * NoInternetActivity with a slide transition.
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

import net.priralin.bringl.Adapter.FriendFollowingRecyAdapter;
import net.priralin.bringl.DataModel.FriendFollowingDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendFollowingFrg extends Fragment {
    ArrayList followingRecyclerArray;
    RecyclerView friend_following_recycler;
    LinearLayout no_data_fount_ll;
    Button retry_btn;
    LinearLayout loaderLay;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_friend_following_frg, container, false);

        friend_following_recycler = (RecyclerView) rootView.findViewById(R.id.friend_following_recycler);
        no_data_fount_ll = (LinearLayout) rootView.findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button) rootView.findViewById(R.id.retry_btn);
        loaderLay = (LinearLayout) rootView.findViewById(R.id.loader_lay);
        progressBar = (ProgressBar) rootView.findViewById( R.id.spin_kit );

        // Each tap issues a new call; nothing cancels a request still in flight, so two quick taps
        // can deliver two replies, and the later one sets the final adapter.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                friendFollowingListApi();
            }
        });

        friendFollowingListApi();
        return rootView;

    }

    private void friendFollowingListApi() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing preference falls back to a fixed message string, which then travels to the
        // server as the user ID.
        String getUserId = preferences.getString("User_ID", "User ID not found");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<FriendFollowingDM>call=apiInterface.friendFollowingListApi(getUserId,ConstantClass.postUserID);
        // The loader is shown before enqueueing, and every callback branch hides it again.
        loaderLay.setVisibility( View.VISIBLE );
        Sprite threeBounce = new ThreeBounce();
        // The spinner's indeterminate drawable is replaced with a new ThreeBounce on each request.
        progressBar.setIndeterminateDrawable(threeBounce);
        call.enqueue(new Callback<FriendFollowingDM>() {
            @Override
            public void onResponse(Call<FriendFollowingDM> call, Response<FriendFollowingDM> response) {
                // A null body covers non-2xx statuses, and isError() covers replies the server
                // itself marks as failed.
                if(response.body() == null || response.body().isError()){
                    loaderLay.setVisibility( View.GONE );
                    no_data_fount_ll.setVisibility( View.VISIBLE );

                }
                else{
                    loaderLay.setVisibility( View.GONE );
                    no_data_fount_ll.setVisibility( View.GONE );
                    // The server's list is copied into a new ArrayList before it is handed to the
                    // adapter.
                    ArrayList followingRecyclerArray=new ArrayList(response.body().getFriendsFollowingDataArrays());
                    FriendFollowingRecyAdapter adapter=new FriendFollowingRecyAdapter(getActivity(),followingRecyclerArray);
                    // Span count 1 with vertical orientation gives one item per row.
                    RecyclerView.LayoutManager layoutManager=new GridLayoutManager(getActivity(),1,GridLayoutManager.VERTICAL,false);
                    friend_following_recycler.setLayoutManager(layoutManager);
                    friend_following_recycler.setAdapter(adapter);


                }

            }

            @Override
            public void onFailure(Call<FriendFollowingDM> call, Throwable t) {
                // Skipping when not added avoids calling startActivity and getActivity() on a
                // fragment without a host activity.
                if (!isAdded()) return;
                loaderLay.setVisibility( View.GONE );

                Intent i = new Intent( getActivity(), NoInternetActivity.class );
                startActivity( i );
                getActivity().overridePendingTransition( R.anim.anim_slide_in_left, R.anim.anim_slide_out_left );

            }
        });
    }
}
