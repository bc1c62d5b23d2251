/*
 * A search screen that reads the stored User_ID, asks for the user list once and fills a ListView
 * with it. Views are looked up in onCreate before the first request, because the callbacks use
 * them. A null body or an error flag shows the no-data panel, whose retry sends the same request
 * again. Otherwise a fresh adapter gets a copy of the list, and typing in search_et narrows it
 * through the adapter's filter. A failed request opens NoInternetActivity on top of this screen
 * without finishing it, so closing that screen returns here.
 */
package net.priralin.bringl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.ThreeBounce;

import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.Adapter.SearchRecyclerAdapter;
import net.priralin.bringl.DataModel.SearchListDM;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the user list by name. The whole list comes from searchListApi once, and the adapter
 * filters it locally as the user types. Back always starts FollowingActivity, which finished
 * itself when it opened this screen.
 */
public class UserSearchActivity extends AppCompatActivity {

    LinearLayout back_ll;
    EditText search_et;
    ListView search_list_view;
    SearchRecyclerAdapter searchRecyclerAdapter;
    /**
     * Shown when the answer has no body or carries the error flag, and hidden again by the next
     * successful answer.
     */
    LinearLayout no_data_fount_ll;
    Button retry_btn;
    /**
     * Shown while a request is out; both callbacks hide it before doing anything else.
     */
    LinearLayout loaderLay;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting the xml
        setContentView(R.layout.activity_user_search);

        //hide the actionbar
        Objects.requireNonNull(getSupportActionBar()).hide();

        // initializing views
        loaderLay = (LinearLayout)findViewById(R.id.loader_lay);
        progressBar = (ProgressBar)findViewById(R.id.spin_kit);

        search_et = (EditText)findViewById(R.id.search_et);
        search_list_view = (ListView)findViewById(R.id.search_list_view);

        back_ll = (LinearLayout)findViewById(R.id.back_ll);
        // Calls startActivity before finish() so the transition override applies to this pair of
        // screens, and this screen leaves the stack.
        back_ll.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserSearchActivity.this,FollowingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
                finish();
            }

        });

        no_data_fount_ll = (LinearLayout)findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button)findViewById(R.id.retry_btn);
        // The no-data panel stays up while the new request runs; onResponse then hides it or
        // leaves it shown.
        retry_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                //api for get search list
                searchListApi();

            }
        });

        //api for get search list
        searchListApi();

    }

    /**
     * Does not call super, so the default finish is replaced by the same hand-off as back_ll.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(UserSearchActivity.this,FollowingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
        finish();
    }

    /**
     * Builds the call from ApiClient's shared Retrofit instance, shows the loader, then enqueues
     * the call; each call to this method sends one request.
     */
    private void searchListApi()
    {
        //getting ID from shared preference
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(UserSearchActivity.this);
        // With no stored login, the fallback text itself is sent as the user id; nothing here
        // checks for it.
        String UserID = sharedPrefs.getString("User_ID","User ID not found");

        //calling api
        Call<SearchListDM> call = ApiClient.getClient().create(ApiInterface.class).searchListApi(UserID);

        //showing the loader progressBar
        loaderLay.setVisibility(View.VISIBLE);
        // A new ThreeBounce drawable is made and set on every request, including each retry.
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        // The request runs off the main thread, but ApiClient's callback executor posts to the
        // main looper, so these callbacks may touch views directly.
        call.enqueue(new Callback<SearchListDM>() {
            @Override
            public void onResponse(Call<SearchListDM> call, Response<SearchListDM> response) {
                // Retrofit gives a null body for a non-2xx status, so an HTTP error lands here and
                // is treated like the error flag.
                SearchListDM searchListDM = response.body();

                // An error flag shows the no-data panel with its retry button.
                if(searchListDM == null || searchListDM.isError())
                {
                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.VISIBLE);
                }
                else
                {
                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.GONE);

                    // Copies into a separate list owned by the adapter; filter() refills this copy.
                    ArrayList<SearchListDM.SearchListDataArray> searchListArray = new ArrayList<>(searchListDM.getSearchListDataArrays());

                    // Each successful answer replaces the adapter, and the ListView is pointed at
                    // the new one.
                    searchRecyclerAdapter = new SearchRecyclerAdapter(UserSearchActivity.this,searchListArray);
                    search_list_view.setAdapter(searchRecyclerAdapter);

                    // The search field filters only once the list is in, so the watcher is added here.
                    search_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Passes the whole current text after every edit; clearing the field
                            // passes an empty string.
                            searchRecyclerAdapter.filter(s.toString());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<SearchListDM> call, Throwable t) {
                // onFailure covers a connection that fails or a body that cannot be converted, not
                // an HTTP error status, which goes to onResponse.
                loaderLay.setVisibility(View.GONE);
                // This screen is not finished here, so it stays underneath and is shown again when
                // NoInternetActivity closes.
                Intent gotoinent = new Intent(UserSearchActivity.this, NoInternetActivity.class);
                startActivity(gotoinent);
                //animation for intent
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }
}
