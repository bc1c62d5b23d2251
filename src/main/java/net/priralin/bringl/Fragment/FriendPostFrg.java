/*
 * Requests a set of posts from the server and shows them as a three-column gallery grid.
 * onCreateView binds the list, loader, empty panel and retry button, then calls friendPostApi both
 * directly and from the retry listener. friendPostApi builds the call from the saved user ID and
 * ConstantClass.postUserID, shows the loader and enqueues the request. On reply, the loader is
 * hidden and either the empty panel appears or a new FriendProfileGalleryRecyclerAdapter is
 * attached. If the request fails outright, NoInternetActivity is launched.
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
import java.util.Objects;

import net.priralin.bringl.Adapter.FriendProfileGalleryRecyclerAdapter;
import net.priralin.bringl.DataModel.FriendPostDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendPostFrg extends Fragment {
    ArrayList profileRecyclerOneArray;
    RecyclerView friend_profile_post_recycler;
    RecyclerView.LayoutManager layoutManager;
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
        final View rootView = inflater.inflate(R.layout.fragment_friend_post_frg, container, false);

        friend_profile_post_recycler =(RecyclerView)rootView.findViewById(R.id.friend_profile_post_recycler);

        no_data_fount_ll = (LinearLayout) rootView.findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button) rootView.findViewById(R.id.retry_btn);
        loaderLay = (LinearLayout) rootView.findViewById(R.id.loader_lay);
        progressBar = (ProgressBar) rootView.findViewById( R.id.spin_kit );

        // Retrying re-enters the same path as the first load: the loader is shown again and, on
        // success, the grid is rebuilt from the new reply.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                friendPostApi(rootView);
            }
        });

        friendPostApi(rootView);

        return  rootView;

    }

    private void friendPostApi(View rootView) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Without a stored ID, the default string is what the server receives as the user ID.
        String getUserId = preferences.getString("User_ID", "User ID not found");
        ApiInterface apiInterface=ApiClient.getClient().create(ApiInterface.class);
        // ConstantClass.postUserID is a static shared across screens and is read fresh each time a
        // request is built.
        Call<FriendPostDM>call=apiInterface.friendPostApi(getUserId,ConstantClass.postUserID);
        loaderLay.setVisibility( View.VISIBLE );
        Sprite threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);
        call.enqueue(new Callback<FriendPostDM>() {
            @Override
            public void onResponse(Call<FriendPostDM> call, Response<FriendPostDM> response) {
               // A null body, which Retrofit returns for non-2xx statuses, is treated the same as
               // a reply whose error flag is set.
               if (response.body() == null || response.body().isError()){
                   loaderLay.setVisibility( View.GONE );
                   no_data_fount_ll.setVisibility( View.VISIBLE );
               }else{

                   loaderLay.setVisibility( View.GONE );
                   no_data_fount_ll.setVisibility( View.GONE );
                   // The copy gives the adapter its own ArrayList rather than the list object held
                   // by the response model.
                   ArrayList profileRecyclerOneArray=new ArrayList(response.body().getFriendPostDataLists());
                   FriendProfileGalleryRecyclerAdapter galleryRecyclerAdapter=new FriendProfileGalleryRecyclerAdapter(getActivity(),profileRecyclerOneArray);
                   // Span count 3 in a vertical grid places posts three per row, filling left to
                   // right; for example, seven posts take three rows with one post on the last.
                   RecyclerView.LayoutManager layoutManager=new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
                   friend_profile_post_recycler.setLayoutManager(layoutManager);
                   friend_profile_post_recycler.setAdapter(galleryRecyclerAdapter);

               }


            }

            @Override
            public void onFailure(Call<FriendPostDM> call, Throwable t) {
                // Detached fragments have no activity, so returning early keeps the launch below
                // from running against a null host.
                if (!isAdded()) return;

                loaderLay.setVisibility( View.GONE );

                Intent i = new Intent( getActivity(), NoInternetActivity.class );
                startActivity( i );
                // The animation must follow startActivity to apply to that launch.
                Objects.requireNonNull( getActivity() ).overridePendingTransition( R.anim.anim_slide_in_left, R.anim.anim_slide_out_left );

            }
        });


    }
}
