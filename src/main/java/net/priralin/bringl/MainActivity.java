/*
 * Post-login main screen. The bottom bar switches between the home panel (home_lay), which holds
 * categories, the feed and post creation, and the Activity, Profile and Wallet fragments. Those
 * fragments are swapped into user_main_frame_lay, and exactly one of the two containers is visible
 * at a time. Every request reads the user's ID from default SharedPreferences under User_ID. Each
 * one shows a toast when the server flags an error, and opens NoInternetActivity when the network
 * call fails. FlowControl.loadFragment chooses the section shown at start and is cleared after it
 * is read. The side menu's header, wallet balance and transaction list come from their own
 * requests.
 */
package net.priralin.bringl;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.Adapter.HomePostCatRecyAdapter;
import net.priralin.bringl.Adapter.HomePostRecyAdapter;
import net.priralin.bringl.Adapter.TransactionDetailsRecyAdapter;
import net.priralin.bringl.DataModel.CreatePostDM;
import net.priralin.bringl.DataModel.HomePostCatRecyDM;
import net.priralin.bringl.DataModel.HomePostRecyDM;
import net.priralin.bringl.DataModel.SideMenuProfileDM;
import net.priralin.bringl.DataModel.TransactionDetailsDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.Fragment.ActivityFrg;
import net.priralin.bringl.Fragment.ProfileFrg;
import net.priralin.bringl.Fragment.WalletFrg;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen. Home (categories, feed and a new post) lives in home_lay; Activity, Profile and
 * Wallet are fragments in user_main_frame_lay. The side menu shows the user's header, password
 * change, transactions and log out.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code for the post image picker, matched in onActivityResult.
     */
    static final int PICK_IMAGE = 1;

    DrawerLayout drawer_layout;
    ImageView menu_iv, side_menu_user_iv;
    TextView side_menu_name_tv, side_menu_refer_tv, side_menu_wallet_tv;
    TextView change_password_tv, transactions_tv, logout_tv;
    TextView home_tv, activity_tv, profile_tv, wallet_tv, create_post_tv;
    /**
     * home_lay and user_main_frame_lay are toggled together by showHome and loadFragment.
     */
    LinearLayout home_lay;
    FrameLayout user_main_frame_lay;
    RecyclerView home_post_cat_recycler, home_post_recycler;
    /**
     * Shown only when the feed request returns an error flag; it holds retry_btn.
     */
    LinearLayout no_data_fount_ll;
    Button retry_btn;
    /**
     * One loader is shared by all requests; each request shows it and each callback hides it, so
     * with several requests running, the first one to finish hides it.
     */
    LinearLayout loaderLay;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set the layout
        setContentView(R.layout.activity_main);

        //hide the action bar
        Objects.requireNonNull(getSupportActionBar()).hide();

        // initializing views
        loaderLay = (LinearLayout) findViewById(R.id.loader_lay);
        progressBar = (ProgressBar) findViewById(R.id.spin_kit);

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menu_iv = (ImageView) findViewById(R.id.menu_iv);

        side_menu_user_iv = (ImageView) findViewById(R.id.side_menu_user_iv);
        side_menu_name_tv = (TextView) findViewById(R.id.side_menu_name_tv);
        side_menu_refer_tv = (TextView) findViewById(R.id.side_menu_refer_tv);
        side_menu_wallet_tv = (TextView) findViewById(R.id.side_menu_wallet_tv);
        change_password_tv = (TextView) findViewById(R.id.change_password_tv);
        transactions_tv = (TextView) findViewById(R.id.transactions_tv);
        logout_tv = (TextView) findViewById(R.id.logout_tv);

        home_lay = (LinearLayout) findViewById(R.id.home_lay);
        user_main_frame_lay = (FrameLayout) findViewById(R.id.user_main_frame_lay);
        create_post_tv = (TextView) findViewById(R.id.create_post_tv);
        home_post_cat_recycler = (RecyclerView) findViewById(R.id.home_post_cat_recycler);
        home_post_recycler = (RecyclerView) findViewById(R.id.home_post_recycler);
        no_data_fount_ll = (LinearLayout) findViewById(R.id.no_data_fount_ll);
        retry_btn = (Button) findViewById(R.id.retry_btn);

        home_tv = (TextView) findViewById(R.id.home_tv);
        activity_tv = (TextView) findViewById(R.id.activity_tv);
        profile_tv = (TextView) findViewById(R.id.profile_tv);
        wallet_tv = (TextView) findViewById(R.id.wallet_tv);

        menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });

        /*=========================================Bottom bar=========================================*/

        home_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only visibility changes; a fragment already in the frame stays attached but
                // hidden.
                showHome();
            }
        });

        activity_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment instance is made on every tap, so a section's earlier state is
                // not kept.
                loadFragment(new ActivityFrg());
            }
        });

        profile_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new ProfileFrg());
            }
        });

        wallet_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new WalletFrg());
            }
        });

        /*=========================================Home=========================================*/

        // Retry runs both home requests again.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both requests run in parallel, and a successful feed response hides the no-data
                // panel again.
                homePostCatApi();
                homePostApi();
            }
        });

        create_post_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                // The picked image comes back through onActivityResult, which passes it to
                // createPostApi.
                startActivityForResult(i, PICK_IMAGE);
            }
        });

        /*=========================================Side menu=========================================*/

        change_password_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the caller before the reset screen opens; this activity finishes, so it
                // is not on the back stack behind that screen.
                FlowControl.resetPasswordCamefrom = "MainActivity";
                Intent intent = new Intent(MainActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                finish();
            }
        });

        transactions_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed first, so the transactions dialog appears over the main
                // screen rather than the menu.
                drawer_layout.closeDrawer(GravityCompat.START);
                transactionDetailsApi();
            }
        });

        logout_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the login flag and user ID written at sign-up or login, so later
                // requests fall back to the default ID text.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                editor.remove("BringlLogedIn");
                editor.remove("User_ID");
                editor.apply();

                Intent intent = new Intent(MainActivity.this, LogInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                finish();
            }
        });

        //api calls
        homePostCatApi();
        homePostApi();
        sideMenuProfileApi();

        // The section to open with is read once and cleared, so a later plain start shows Home.
        String section = FlowControl.loadFragment;
        FlowControl.loadFragment = "";

        // For example, "Wallet" opens WalletFrg, and any other value, including the cleared empty
        // string, shows Home.
        if (section.equals("Activity")) {
            loadFragment(new ActivityFrg());
        } else if (section.equals("Profile")) {
            loadFragment(new ProfileFrg());
        } else if (section.equals("Wallet")) {
            loadFragment(new WalletFrg());
        } else {
            showHome();
        }
    }

    private void showHome() {
        // The frame is hidden and the home panel shown; loadFragment does the reverse.
        user_main_frame_lay.setVisibility(View.GONE);
        home_lay.setVisibility(View.VISIBLE);
    }

    // WalletFrg and WithdrawalAmountFrg replace themselves into the same frame through the
    // activity's support FragmentManager.
    private void loadFragment(Fragment fragment) {
        // Replace removes any fragment already in the frame; commit is applied asynchronously by
        // the FragmentManager.
        home_lay.setVisibility(View.GONE);
        user_main_frame_lay.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.user_main_frame_lay, fragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick gives a non-OK result and nothing is posted.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            createPostApi(data.getData());
        }
    }

    @Override
    public void onBackPressed() {
        // An open side menu is closed first.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
            return;
        }

        final Dialog dialog = new Dialog(MainActivity.this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Back or an outside tap does not close it; only the close icon, No or
        // Yes does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_exit_alert);

        TextView alert_tv = dialog.findViewById(R.id.alert_tv);
        alert_tv.setText("Do you want to exit ?");

        final ImageView alert_close_iv = dialog.findViewById(R.id.alert_close_iv);
        alert_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Button alert_negative_btn = dialog.findViewById(R.id.alert_negative_btn);
        alert_negative_btn.setText("NO");
        alert_negative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final Button alert_positive_btn = dialog.findViewById(R.id.alert_positive_btn);
        alert_positive_btn.setText("Yes");
        alert_positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only Yes finishes the activity; the other two controls just dismiss the dialog.
                finish();
            }
        });
        dialog.show();
    }

    private void homePostCatApi() {

        // Loads the horizontal category strip; its errors are shown only as a toast.
        Call<HomePostCatRecyDM> call = ApiClient.getClient().create(ApiInterface.class).homePostCatApi();

        //showing the loader progressBar
        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<HomePostCatRecyDM>() {
            @Override
            public void onResponse(Call<HomePostCatRecyDM> call, Response<HomePostCatRecyDM> response) {
                HomePostCatRecyDM homePostCatRecyDM = response.body();

                // On error only a toast appears; the no-data panel belongs to the feed.
                if (homePostCatRecyDM == null || homePostCatRecyDM.isError()) {
                    loaderLay.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, homePostCatRecyDM == null ? response.message() : homePostCatRecyDM.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    loaderLay.setVisibility(View.GONE);
                    // The server list is copied into a new list, which is handed to a new adapter.
                    ArrayList catList = new ArrayList<>(homePostCatRecyDM.getHomePostCatListArrays());

                    HomePostCatRecyAdapter homePostCatRecyAdapter = new HomePostCatRecyAdapter(MainActivity.this, catList);
                    home_post_cat_recycler.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false));
                    home_post_cat_recycler.setAdapter(homePostCatRecyAdapter);
                }
            }

            @Override
            public void onFailure(Call<HomePostCatRecyDM> call, Throwable t) {
                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, NoInternetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    /**
     * Loads the feed for the stored user; if User_ID is missing, the default text is sent as the
     * ID.
     */
    private void homePostApi() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        String UserID = sharedPrefs.getString("User_ID", "User ID not found");

        Call<HomePostRecyDM> call = ApiClient.getClient().create(ApiInterface.class).homePostApi(UserID);

        //showing the loader progressBar
        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<HomePostRecyDM>() {
            @Override
            public void onResponse(Call<HomePostRecyDM> call, Response<HomePostRecyDM> response) {
                HomePostRecyDM homePostRecyDM = response.body();

                // An error flag shows the no-data panel with its retry button.
                if (homePostRecyDM == null || homePostRecyDM.isError()) {
                    loaderLay.setVisibility(View.GONE);
                    no_data_fount_ll.setVisibility(View.VISIBLE);
                } else {
                    loaderLay.setVisibility(View.GONE);
                    // Hides a no-data panel left over from an earlier failed load.
                    no_data_fount_ll.setVisibility(View.GONE);
                    ArrayList postList = new ArrayList<>(homePostRecyDM.getHomePostDataArrays());

                    HomePostRecyAdapter homePostRecyAdapter = new HomePostRecyAdapter(MainActivity.this, postList);
                    // A new layout manager and adapter are set on each load, so a reload after
                    // posting replaces the whole list.
                    home_post_recycler.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false));
                    home_post_recycler.setAdapter(homePostRecyAdapter);
                }
            }

            @Override
            public void onFailure(Call<HomePostRecyDM> call, Throwable t) {
                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, NoInternetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    /**
     * Sends the picked image as "post_img" and reloads the feed when the server accepts it.
     */
    private void createPostApi(Uri uri) {

        // The name the picker gives the content, else the Uri's last segment.
        String fileName = uri.getLastPathSegment();
        // Asks the content provider for the display name; no rows, or a null cursor, keeps the
        // URI's last segment as the name.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
            cursor.close();
        }

        byte[] bytes;
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Reads the image in 1024-byte chunks: 2500 bytes arrive as 1024, 1024 and 452, then
            // read returns -1.
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            inputStream.close();
            bytes = outputStream.toByteArray();
        } catch (IOException e) {
            // A read failure stops here, before any request is made or the loader is shown.
            Toast.makeText(MainActivity.this, "Could not read the image", Toast.LENGTH_LONG).show();
            return;
        }

        RequestBody rb = RequestBody.create(MediaType.parse("image/*"), bytes);
        // The part is named "post_img" and carries the display name found above.
        MultipartBody.Part part = MultipartBody.Part.createFormData("post_img", fileName, rb);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        String UserID = sharedPrefs.getString("User_ID", "User ID not found");

        Call<CreatePostDM> call = ApiClient.getClient().create(ApiInterface.class).createPostApi(UserID, part);

        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<CreatePostDM>() {
            @Override
            public void onResponse(Call<CreatePostDM> call, Response<CreatePostDM> response) {
                CreatePostDM createPostDM = response.body();

                // The loader is hidden and a message toasted on both success and server error.
                loaderLay.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, createPostDM == null ? response.message() : createPostDM.getMessage(), Toast.LENGTH_LONG).show();

                if (createPostDM != null && !createPostDM.isError()) {
                    // Only an accepted post reloads the feed, which shows and then hides the
                    // loader again.
                    homePostApi();
                }
            }

            @Override
            public void onFailure(Call<CreatePostDM> call, Throwable t) {
                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, NoInternetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    /**
     * Fills the side menu header; it runs without the loader.
     */
    private void sideMenuProfileApi() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        String UserID = sharedPrefs.getString("User_ID", "User ID not found");

        Call<SideMenuProfileDM> call = ApiClient.getClient().create(ApiInterface.class).sideMenuProfileApi(UserID);

        call.enqueue(new Callback<SideMenuProfileDM>() {
            @Override
            public void onResponse(Call<SideMenuProfileDM> call, Response<SideMenuProfileDM> response) {
                SideMenuProfileDM sideMenuProfileDM = response.body();

                if (sideMenuProfileDM == null || sideMenuProfileDM.isError()) {
                    Toast.makeText(MainActivity.this, sideMenuProfileDM == null ? response.message() : sideMenuProfileDM.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // Only the first entry is read.
                    ConstantClass.sideMenuUserName = sideMenuProfileDM.getSideMenuProfileDataArrays().get(0).getName();
                    ConstantClass.sideMenuUserReferID = sideMenuProfileDM.getSideMenuProfileDataArrays().get(0).getRefer_code();
                    ConstantClass.sideMenuUserImage = sideMenuProfileDM.getSideMenuProfileDataArrays().get(0).getImage();
                    // The values are kept in ConstantClass as well as shown in the menu views.
                    ConstantClass.sideMenuUserWalletBalance = sideMenuProfileDM.getSideMenuProfileDataArrays().get(0).getWallet_bal();

                    side_menu_name_tv.setText(ConstantClass.sideMenuUserName);
                    side_menu_refer_tv.setText(ConstantClass.sideMenuUserReferID);
                    side_menu_wallet_tv.setText(ConstantClass.sideMenuUserWalletBalance);

                    // Picasso shows the default user image while loading and if loading fails;
                    // fit() scales the image to the view's measured size.
                    Picasso.get()
                            .load(ConstantClass.sideMenuUserImage)
                            .placeholder(R.drawable.user_default_img)
                            .error(R.drawable.user_default_img)
                            .fit()
                            .into(side_menu_user_iv);
                }
            }

            @Override
            public void onFailure(Call<SideMenuProfileDM> call, Throwable t) {
                // A network failure here opens NoInternetActivity without touching the loader,
                // since this request never showed it.
                Intent intent = new Intent(MainActivity.this, NoInternetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    /**
     * Fetches the user's transactions and, on success, shows them in a dialog.
     */
    private void transactionDetailsApi() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        String UserID = sharedPrefs.getString("User_ID", "User ID not found");

        Call<TransactionDetailsDM> call = ApiClient.getClient().create(ApiInterface.class).transactionDetailsApi(UserID);

        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<TransactionDetailsDM>() {
            @Override
            public void onResponse(Call<TransactionDetailsDM> call, Response<TransactionDetailsDM> response) {
                TransactionDetailsDM transactionDetailsDM = response.body();

                if (transactionDetailsDM == null || transactionDetailsDM.isError()) {
                    loaderLay.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, transactionDetailsDM == null ? response.message() : transactionDetailsDM.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    loaderLay.setVisibility(View.GONE);
                    ArrayList transactionList = new ArrayList<>(transactionDetailsDM.getTransactionDetailsArrays());
                    // Each successful response opens a new dialog.
                    showTransactionDialog(transactionList);
                }
            }

            @Override
            public void onFailure(Call<TransactionDetailsDM> call, Throwable t) {
                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, NoInternetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    /**
     * Builds a cancelable dialog with a vertical list of transactions; the close icon also
     * dismisses it.
     */
    private void showTransactionDialog(ArrayList transactionList) {
        final Dialog dialog = new Dialog(MainActivity.this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_transaction_dialog);

        ImageView alert_close_iv = dialog.findViewById(R.id.alert_close_iv);
        alert_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView transaction_recycler = dialog.findViewById(R.id.transaction_recycler);
        TransactionDetailsRecyAdapter transactionDetailsRecyAdapter = new TransactionDetailsRecyAdapter(MainActivity.this, transactionList);
        transaction_recycler.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false));
        transaction_recycler.setAdapter(transactionDetailsRecyAdapter);

        dialog.show();
    }
}
