/*
 * Loads the entries that liked one post and shows them in a one-column list, with an empty panel
 * when the reply carries nothing usable. Unlike its sibling screens, it reads no stored user ID
 * and sends only ConstantClass.postID. onCreateView binds the list and loader, starts likeListApi,
 * then binds the empty panel and the retry button that calls it again. Each call shows the
 * three-bounce loader and enqueues the request. Success installs a fresh UserLikeRecyclerAdapter,
 * a bad reply shows the empty panel, and a transport failure opens NoInternetActivity.
 */
package net.priralin.bringl.Fragment;

import android.content.Intent;
import android.os.Bundle;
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

import net.priralin.bringl.Adapter.UserLikeRecyclerAdapter;
import net.priralin.bringl.DataModel.LikeListDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikeFragment extends Fragment {
    ArrayList userLikeRecyclerAarray;
    RecyclerView user_like_recycler;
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
        View rootView = inflater.inflate(R.layout.fragment_like, container, false);

        user_like_recycler = (RecyclerView) rootView.findViewById(R.id.user_like_recycler);
        loaderLay = (LinearLayout) rootView.findViewById(R.id.loader_lay);
        progressBar = (ProgressBar) rootView.findViewById( R.id.spin_kit );

        // The request is queued here, but its callbacks run later through enqueue, so they use the
        // view fields as they stand at that time.
        likeListApi();

        no_data_fount_ll = (LinearLayout) rootView.findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button) rootView.findViewById(R.id.retry_btn);
        // Tapping retry sends a brand-new request for the same post ID and rebuilds the list on
        // success.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeListApi();
            }
        });

        return rootView;
    }

    private void likeListApi() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Only the static ConstantClass.postID identifies which post's likes to fetch; it is read
        // at the moment the call is built.
        Call<LikeListDM> call=apiInterface.likeListApi(ConstantClass.postID);
        loaderLay.setVisibility( View.VISIBLE );
        Sprite threeBounce = new ThreeBounce();
        // Each request installs a new ThreeBounce as the progress bar's indeterminate animation.
        progressBar.setIndeterminateDrawable(threeBounce);
        call.enqueue(new Callback<LikeListDM>() {
            @Override
            public void onResponse(Call<LikeListDM> call, Response<LikeListDM> response) {
                // A null body (non-2xx status) and a server-set error flag both lead to the empty
                // panel instead of the list.
                if(response.body() == null || response.body().isError()) {
                    loaderLay.setVisibility( View.GONE );
                    no_data_fount_ll.setVisibility( View.VISIBLE );
                }
                else {
                    loaderLay.setVisibility( View.GONE );
                    no_data_fount_ll.setVisibility( View.GONE );
                  // A new ArrayList is built from the reply's list, so the adapter holds its own
                  // copy.
                  ArrayList userLikeRecyclerAarray= new ArrayList(response.body().getLikeListDataArrays());
                  UserLikeRecyclerAdapter adapter=new UserLikeRecyclerAdapter(getActivity(),userLikeRecyclerAarray);
                  // A vertical grid with span count 1 behaves as a single-column list.
                  RecyclerView.LayoutManager layoutManager=new GridLayoutManager(getActivity(),1,GridLayoutManager.VERTICAL,false);
                  user_like_recycler.setLayoutManager(layoutManager);
                  user_like_recycler.setAdapter(adapter);
                }

            }

            @Override
            public void onFailure(Call<LikeListDM> call, Throwable t) {
                // When the fragment is no longer attached, getActivity() would be null, so the
                // failure path stops here.
                if (!isAdded()) return;
                loaderLay.setVisibility( View.GONE );

                Intent i = new Intent( getActivity(), NoInternetActivity.class );
                startActivity( i );
                getActivity().overridePendingTransition( R.anim.anim_slide_in_left, R.anim.anim_slide_out_left );
            }
        });

    }
}
