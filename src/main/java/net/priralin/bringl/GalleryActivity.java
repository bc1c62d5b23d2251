/*
 * Shows the posts of one category in a three-column grid, with a banner ad. The category id and
 * title come from the static ConstantClass.catID and catTitle. categoryPostApi sends the id with
 * the stored user id and, on success, builds a new GalleryRecyclerAdapter from the returned list.
 * An error reply shows the empty-state view, the retry button repeats the request, and a network
 * failure opens the offline screen. Both back paths start MainActivity and finish this screen.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.Adapter.GalleryRecyclerAdapter;
import net.priralin.bringl.DataModel.GalleryDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryActivity extends AppCompatActivity {

    LinearLayout back_ll, loaderLay, no_data_fount_ll;
    TextView title_tv;
    ProgressBar progressBar;
    ArrayList galleryRecyclerArray;
    RecyclerView gallery_recycler;
    Button retry_btn;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Ads are initialized with the app id from string resources before the banner sends its
        // first request.
        MobileAds.initialize(this,getString(R.string.app_add_id));
        adView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        Objects.requireNonNull(getSupportActionBar()).hide();
        loaderLay = findViewById(R.id.loader_lay);
        progressBar = findViewById(R.id.spin_kit);
        title_tv = findViewById(R.id.title_tv);
        // The title is set once at creation from the static category title.
        title_tv.setText(ConstantClass.catTitle);

        back_ll = findViewById(R.id.back_ll);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GalleryActivity.this,MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                finish();
            }
        });

        gallery_recycler = findViewById(R.id.gallery_recycler);

        no_data_fount_ll = findViewById(R.id.no_data_fount_ll);
        retry_btn = findViewById(R.id.retry_btn);
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the whole request, showing the loader again and building a fresh
                // adapter on success.
                categoryPostApi();
            }
        });

        categoryPostApi();
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and finishes, whatever screen opened this one.
        Intent intent = new Intent(GalleryActivity.this,MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        finish();
    }

    private void categoryPostApi() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String User_ID = prefs.getString("User_ID", "User ID not found");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The category comes from the static ConstantClass.catID, so it must be set before this
        // screen opens.
        Call<GalleryDM> call = apiService.categoryPostApi(User_ID,ConstantClass.catID);
        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<GalleryDM>() {
            @Override
            public void onResponse(Call<GalleryDM> call, @NonNull Response<GalleryDM> response) {
                // An error reply, or an HTTP error status with no body, shows the empty-state view
                // instead of a message.
                if (response.body() == null || response.body().isError())
                {
                    loaderLay.setVisibility(View.GONE);
                    // An error reply shows no message, only the empty-state view.
                    no_data_fount_ll.setVisibility(View.VISIBLE);
                }
                else
                {
                    loaderLay.setVisibility(View.GONE);
                    // Hides any empty-state view left over from an earlier failed attempt.
                    no_data_fount_ll.setVisibility(View.GONE);
                    // Copies the returned list into a new ArrayList for the adapter; a null list
                    // from the reply would throw here.
                    ArrayList galleryList = new ArrayList<>(response.body().getGalleryPostLists());
                    GalleryRecyclerAdapter galleryRecyclerAdapter =  new GalleryRecyclerAdapter(GalleryActivity.this,galleryList);
                    // Three columns that scroll vertically, not reversed.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(GalleryActivity.this,3,
                            GridLayoutManager.VERTICAL, false);

                    gallery_recycler.setLayoutManager(gridLayoutManager);
                    gallery_recycler.setAdapter(galleryRecyclerAdapter);
                }

            }

            @Override
            public void onFailure(Call<GalleryDM> call, Throwable t) {
                loaderLay.setVisibility(View.GONE);
                // A network failure opens the offline screen without finishing this one, so
                // returning shows the grid as it was before the attempt.
                Intent intent = new Intent(GalleryActivity.this,NoInternetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

    }
}
