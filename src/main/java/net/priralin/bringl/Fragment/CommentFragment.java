/*
 * Shows the comments for the post whose id is in ConstantClass.postID and lets the user add one.
 * onCreateView binds the views, loads the list at once, and wires retry to reload the list and
 * send to post a comment. commentListApi fills a one-column grid from the response. commentApi
 * posts the typed text with the stored user id and shows the server message as a toast. Both
 * requests share one loader overlay and one no-data layout, and a network failure in either opens
 * NoInternetActivity.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;

import java.util.ArrayList;

import net.priralin.bringl.Adapter.UserCommentRecyclerAdapter;
import net.priralin.bringl.DataModel.CommentDM;
import net.priralin.bringl.DataModel.UserCommentRecylerDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentFragment extends Fragment {


    RecyclerView user_comment_recycler;

    EditText comment_et;

    LinearLayout loaderLay;
    ProgressBar progressBar;
    Button send_btn;
    ArrayList userCommentRecyclerAarray;

    LinearLayout no_data_fount_ll;
    Button retry_btn;

    public CommentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_comment, container, false);
        // Inflate the layout for this fragment
        user_comment_recycler = (RecyclerView)v.findViewById(R.id.user_comment_recycler);
        comment_et = (EditText) v.findViewById(R.id.comment_et);
        send_btn = (Button)v.findViewById(R.id.send_btn);

        loaderLay = (LinearLayout)v.findViewById(R.id.loader_lay);
        progressBar =  v.findViewById(R.id.spin_kit);

        no_data_fount_ll = (LinearLayout)v.findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button) v.findViewById(R.id.retry_btn);
        // Retry reloads only the comment list; it does not resend a comment whose post failed.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentListApi();
            }
        });
        // Runs after all views are bound, so the callbacks can safely use no_data_fount_ll and the
        // recycler.
        commentListApi();

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected. Text made only of spaces, such as "  ", passes
                // and is posted as typed.
                if (comment_et.getText().toString().isEmpty()){
                    // setError marks the field with the message and no request is sent.
                    comment_et.setError("Please Enter Comment");
                }
                else {
                    commentApi();
                }
            }
        });



        return v;
    }

    private void commentListApi() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // postID is a shared static that the opening screen must set; otherwise its empty default
        // is sent.
        Call<UserCommentRecylerDM> call = apiService.commentListApi(ConstantClass.postID);

        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<UserCommentRecylerDM>() {
            @Override
            public void onResponse(Call<UserCommentRecylerDM> call, Response<UserCommentRecylerDM> response) {
                // A null body (non-2xx or empty response) or a true "result" flag shows the
                // no-data layout instead of a list.
                if (response.body() == null || response.body().isError()){
                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.VISIBLE);
                }
                else{
                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.GONE);
                    // The copy constructor needs a non-null list, so a successful response must
                    // carry its comment array.
                    ArrayList allSampleData  = new ArrayList<>(response.body().getCommentListDataArrays());
                    UserCommentRecyclerAdapter userCommentRecyclerAdapter =new UserCommentRecyclerAdapter(getActivity(),allSampleData);
                    // A GridLayoutManager with span count 1 lays the comments out as a single
                    // vertical column.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),1,GridLayoutManager.VERTICAL,false);
                    user_comment_recycler.setLayoutManager(gridLayoutManager);
                    user_comment_recycler.setAdapter(userCommentRecyclerAdapter);
                }
            }

            @Override
            public void onFailure(Call<UserCommentRecylerDM> call, Throwable t) {
                // Skips all work once the fragment is detached, because getActivity() would then
                // be null.
                if (!isAdded()) return;

                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(),NoInternetActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

    }

    private void commentApi() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // When no id was stored, the fallback text "User ID not found" is sent as the commenter
        // id.
        String User_ID = prefs.getString("User_ID", "User ID not found");


        // The text is read at send time, and the field is not cleared afterwards, so pressing send
        // again posts the same comment again.
        String comment = comment_et.getText().toString();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Arguments go in the order post id, user id, comment text, matching commentApi in
        // ApiInterface.
        Call<CommentDM> call = apiService.commentApi(ConstantClass.postID,User_ID,comment);

        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<CommentDM>() {
            @Override
            public void onResponse(Call<CommentDM> call, Response<CommentDM> response) {
                // This callback checks isAdded before touching views, so a reply that arrives
                // after the fragment has left does nothing.
                if (!isAdded()) return;
                CommentDM commentDM = response.body();
                // A rejected post shows the no-data layout over the list that is already loaded.
                if (commentDM == null || commentDM.isError()){
                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.VISIBLE);
                }
                else{
                    loaderLay.setVisibility(View.GONE);
                    // On success only the server message is shown. This method does not reload the
                    // list, so the new comment appears after commentListApi runs again.
                    Toast.makeText(getActivity(), commentDM.getMessage(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<CommentDM> call, Throwable t) {
                // The same detach guard as the list request, run before the NoInternetActivity
                // launch.
                if (!isAdded()) return;

                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(),NoInternetActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

    }

}
