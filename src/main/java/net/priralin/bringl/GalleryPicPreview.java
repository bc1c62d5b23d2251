/*
 * Shows one gallery picture full screen from details held in ConstantClass, lets the user toggle a
 * like by double-tapping it, and saves a copy of the image on request. A double tap updates the
 * like count and status in ConstantClass before likeUnlikeApi tells the server, so other screens
 * that read those fields see the change. When FlowControl.galleryPreviewCameFrom names one of
 * three gallery sources, a five-second timer fills a progress bar, then shows the interstitial if
 * it has loaded and calls pointCollectApi. The back control and the back key both choose the
 * screen to return to from that same FlowControl value. Downloads run in DownloadFileFromURL,
 * which reports progress to the dialog built by onCreateDialog.
 */
package net.priralin.bringl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import net.priralin.bringl.DataModel.LikeUnlikeDM;
import net.priralin.bringl.DataModel.PointCollectDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.FileData.DoubleClickListener;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GalleryPicPreview extends AppCompatActivity {
    ImageView preview_iv, like_true_iv, like_false_iv;
    SparkButton heart_button;
    TextView comment_tv, like_tv, image_name_tv;
    LinearLayout back_ll, back_item_ll;
    /**
     * Whether back_ll is showing; it starts hidden and each single tap flips it.
     */
    Boolean backLLBoolean = false;
    /**
     * Local copy of the like state parsed from ConstantClass.galleryPicLikeStatus; Boolean.valueOf
     * gives true only for the text "true" in any letter case, so any other value, null included,
     * reads as not liked.
     */
    Boolean likeStatus;
    LinearLayout download_ll;

    ProgressBar mProgressBar;
    CountDownTimer mCountDownTimer;
    /**
     * Counts timer ticks; the bar shows i * 100 / 5 percent, so the third tick sets 3 * 100 / 5 =
     * 60.
     */
    int i = 0;

    /**
     * Loaded once in onCreate and shown only if loading has finished when the timer ends or a
     * download completes.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_pic_preview);

        MobileAds.initialize(this, getString(R.string.app_add_id));

        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading runs asynchronously, which is why each show below is guarded by isLoaded().
        interstitialAd.loadAd(adRequest);


        // requireNonNull makes a missing action bar fail here at once rather than at a later use.
        Objects.requireNonNull(getSupportActionBar()).hide();


        heart_button = findViewById(R.id.heart_button);

        preview_iv = findViewById(R.id.preview_iv);
        comment_tv = findViewById(R.id.comment_tv);
        like_tv = findViewById(R.id.like_tv);
        like_false_iv = findViewById(R.id.like_false_iv);
        like_true_iv = findViewById(R.id.like_true_iv);
        back_ll = findViewById(R.id.back_ll);
        back_item_ll = findViewById(R.id.back_item_ll);
        image_name_tv = findViewById(R.id.image_name_tv);
        download_ll = findViewById(R.id.download_ll);

        download_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview URL is the single argument that doInBackground reads as f_url[0].
                new DownloadFileFromURL().execute(ConstantClass.galleryPicPreview);
            }
        });


        likeStatus = Boolean.valueOf(ConstantClass.galleryPicLikeStatus);

        // Picasso shows default_image while the picture loads and keeps it if loading fails.
        Picasso.get().load(ConstantClass.galleryPicPreview)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(preview_iv);
        comment_tv.setText(ConstantClass.galleryPicComment);
        // The count is shown as stored text; the double-tap handler later parses this same text as
        // an int.
        like_tv.setText(ConstantClass.galleryPicLike);
        image_name_tv.setText(ConstantClass.galleryPicName);


        // Exactly one of the two like icons is visible, matching likeStatus.
        if (likeStatus) {
            like_true_iv.setVisibility(View.VISIBLE);
            like_false_iv.setVisibility(View.GONE);
        } else {
            like_true_iv.setVisibility(View.GONE);
            like_false_iv.setVisibility(View.VISIBLE);
        }


        // DoubleClickListener splits taps into single and double: a single tap toggles the back
        // bar, a double tap toggles the like.
        preview_iv.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (backLLBoolean) {
                    back_ll.setVisibility(View.GONE);
                    backLLBoolean = false;
                } else {
                    back_ll.setVisibility(View.VISIBLE);
                    backLLBoolean = true;
                }
            }

            @Override
            public void onDoubleClick(View v) {
                // Already liked, so this double tap unlikes: the empty heart icon shows, the spark
                // button plays once with the plain like image and is hidden again 600 ms later.
                if (likeStatus) {
                    like_true_iv.setVisibility(View.GONE);
                    like_false_iv.setVisibility(View.VISIBLE);
                    heart_button.setVisibility(View.VISIBLE);
                    heart_button.setActiveImage(R.drawable.like);
                    heart_button.setInactiveImage(R.drawable.like);
                    heart_button.playAnimation();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            heart_button.setVisibility(View.GONE);
                        }
                    }, 600);

                    // The count lives as text in ConstantClass, so it is parsed, lowered by one
                    // and written back; for example "12" becomes "11". The text must parse as an
                    // int.
                    ConstantClass.galleryPicLike = String.valueOf(Integer.parseInt(ConstantClass.galleryPicLike) - 1);
                    like_tv.setText(ConstantClass.galleryPicLike);
                    likeStatus = false;
                    // Both the local flag and the shared string change before the request is sent,
                    // so the display does not wait on the server.
                    ConstantClass.galleryPicLikeStatus = "false";

                    // The request carries only the user id and picture id, no direction, so the
                    // same call serves both like and unlike.
                    likeUnlikeApi();
                } else {
                    // Not liked yet: the mirror of the branch above with the red filled heart,
                    // raising the count by one, for example "11" to "12".
                    like_true_iv.setVisibility(View.VISIBLE);
                    like_false_iv.setVisibility(View.GONE);
                    heart_button.setVisibility(View.VISIBLE);
                    heart_button.setActiveImage(R.drawable.like_red_fill_icon);
                    heart_button.setInactiveImage(R.drawable.like_red_fill_icon);
                    heart_button.playAnimation();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            heart_button.setVisibility(View.GONE);
                        }
                    }, 600);

                    ConstantClass.galleryPicLike = String.valueOf(Integer.parseInt(ConstantClass.galleryPicLike) + 1);
                    like_tv.setText(ConstantClass.galleryPicLike);
                    likeStatus = true;
                    ConstantClass.galleryPicLikeStatus = "true";

                    likeUnlikeApi();
                }
            }
        });


        back_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // catGallery returns to GalleryActivity, friendGallery to FriendProfileActivity,
                // and proGallery or any other value to MainActivity; finish() removes this preview
                // from the back stack.
                if (FlowControl.galleryPreviewCameFrom.equals("catGallery")) {
                    Intent catGalleryLL = new Intent(GalleryPicPreview.this, GalleryActivity.class);
                    startActivity(catGalleryLL);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    finish();
                } else if (FlowControl.galleryPreviewCameFrom.equals("proGallery")) {
                    Intent proGalleryLL = new Intent(GalleryPicPreview.this, MainActivity.class);
                    startActivity(proGalleryLL);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    finish();
                } else if (FlowControl.galleryPreviewCameFrom.equals("friendGallery")) {
                    Intent friendGalleryLL = new Intent(GalleryPicPreview.this, FriendProfileActivity.class);
                    startActivity(friendGalleryLL);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    finish();
                } else {
                    Intent backLL = new Intent(GalleryPicPreview.this, MainActivity.class);
                    startActivity(backLL);
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    finish();
                }
            }
        });



        // Only previews opened from catGallery, friendGallery or homePostGallery run the
        // five-second timer; for any other source mProgressBar and mCountDownTimer stay null,
        // which the check in onDestroy allows for.
        if (FlowControl.galleryPreviewCameFrom.equals("catGallery") || FlowControl.galleryPreviewCameFrom.equals("friendGallery")
                || FlowControl.galleryPreviewCameFrom.equals("homePostGallery")) {
            mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(i);
            // Five seconds in total with a tick each second.
            mCountDownTimer = new CountDownTimer(5000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    i++;
                    mProgressBar.setProgress(i * 100 / 5);
                }

                @Override
                public void onFinish() {
                    // pointCollectApi runs whether or not the ad was ready to show.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    pointCollectApi();
                }
            };
            mCountDownTimer.start();
        }

    }

    @Override
    protected void onDestroy() {
        // A screen left before the five seconds end shows no ad and collects no points.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Same routing as the back_item_ll handler, so the hardware back key and the on-screen
        // back control land on the same screen.
        if (FlowControl.galleryPreviewCameFrom.equals("catGallery")) {
            startActivity(new Intent(GalleryPicPreview.this, GalleryActivity.class));
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            finish();
        } else if (FlowControl.galleryPreviewCameFrom.equals("proGallery")) {
            startActivity(new Intent(GalleryPicPreview.this, MainActivity.class));
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            finish();
        } else if (FlowControl.galleryPreviewCameFrom.equals("friendGallery")) {
            startActivity(new Intent(GalleryPicPreview.this, FriendProfileActivity.class));
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            finish();
        } else {
            startActivity(new Intent(GalleryPicPreview.this, MainActivity.class));
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            finish();
        }
    }

    /**
     * Sends the like toggle for ConstantClass.galleryPicID under the stored User_ID; with nothing
     * stored, the fallback text "User ID not found" is what gets sent as the id.
     */
    private void likeUnlikeApi() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GalleryPicPreview.this);
        String user_id = sharedPreferences.getString("User_ID", "User ID not found");
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        Call<LikeUnlikeDM> call = apiService.likeUnlikeApi(user_id, ConstantClass.galleryPicID);
        // Retrofit runs the request off the main thread and delivers these callbacks on it on
        // Android, so the Toasts and activity starts below may touch the UI.
        call.enqueue(new Callback<LikeUnlikeDM>() {
            @Override
            public void onResponse(Call<LikeUnlikeDM> call, Response<LikeUnlikeDM> response) {
                final LikeUnlikeDM calllUserData = response.body();
                // A missing body, as after a non-2xx status, shows the HTTP reason phrase; a body
                // flagged as an error shows its own message.
                if (calllUserData == null || calllUserData.isError()) {
                    final String message = calllUserData == null ? response.message() : calllUserData.getMessage();
                    Toast.makeText(GalleryPicPreview.this, message, Toast.LENGTH_LONG).show();
                } else {
                    final String message = calllUserData.getMessage();
                    Toast.makeText(GalleryPicPreview.this, message, Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<LikeUnlikeDM> call, Throwable t) {
                // A transport failure opens NoInternetActivity without finishing this screen, so
                // going back returns here.
                Intent i = new Intent(GalleryPicPreview.this, NoInternetActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }


    /**
     * Reports the completed five-second view of the picture for the stored user; it is called only
     * from the timer's onFinish.
     */
    private void pointCollectApi() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GalleryPicPreview.this);
        String user_id = sharedPreferences.getString("User_ID", "User ID not found");
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        Call<PointCollectDM> call = apiService.pointCollectApi(user_id, ConstantClass.galleryPicID);
        call.enqueue(new Callback<PointCollectDM>() {
            @Override
            public void onResponse(Call<PointCollectDM> call, Response<PointCollectDM> response) {
                final PointCollectDM calllUserData = response.body();
                if (calllUserData != null && calllUserData.isError()) {
                    final String message = calllUserData.getMessage();
                }
            }

            @Override
            public void onFailure(Call<PointCollectDM> call, Throwable t) {
                Intent i = new Intent(GalleryPicPreview.this, NoInternetActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }


    /**
     * Dialog id passed to showDialog and dismissDialog; onCreateDialog builds the download
     * progress dialog for it.
     */
    public static final int progress_bar_type = 0;
    /**
     * Kept in a field so onProgressUpdate can move its bar on a 0 to 100 scale.
     */
    private ProgressDialog pDialog;

    /**
     * The framework calls this with the id given to showDialog; only progress_bar_type produces a
     * dialog, and any other id yields null.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Copies the image at the given URL to a file while reporting percent progress to pDialog;
     * doInBackground returns null on success or the exception text on failure, and onPostExecute
     * shows that text.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread, so the dialog is up before the background copy starts.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getContentLength gives -1 when the server sends no length.
                int lenghtOfFile = connection.getContentLength();
                // try-with-resources closes both streams even when a read or write throws.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream("/sdcard/downloadedfile.jpg")) {

                    byte data[] = new byte[1024];

                    long total = 0;

                    // read returns how many bytes it filled, up to 1024, or -1 at end of stream,
                    // and only those count bytes are written.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Without a known length no share of it can be shown.
                        if (lenghtOfFile > 0) {
                            // total is a long, so total * 100 is computed before the int cast
                            // without overflowing; for example 512000 of 1024000 bytes gives 50.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        }
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e));
                // Any failure, from a malformed URL to a write error, ends the task with the
                // exception's text as its result.
                return String.valueOf(e);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread with the percent string sent by publishProgress.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String message) {
            // The activity may be gone by the time the download ends; returning here keeps the
            // dialog and Toast calls off a destroyed activity.
            if (isDestroyed()) return;
            dismissDialog(progress_bar_type);
            if (message != null) {
                Toast.makeText(GalleryPicPreview.this, message, Toast.LENGTH_LONG).show();
            }
            // The interstitial is offered after every download, whether it succeeded or not.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
}
