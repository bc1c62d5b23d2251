/*
 * Greets a newly logged-in user with a welcome dialog, then loads a list of users to follow from
 * the server and shows it as a single-column list. onCreate builds the dialog, starts userListApi
 * and wires the next label, which leads to MainActivity; the list adapter also receives that
 * label. userListApi reads the stored user id and shows the loader overlay while Retrofit runs the
 * request. On reply it either toasts a message or fills the list, and on a network failure it
 * opens NoInternetActivity. The back key opens an exit confirmation instead of closing the screen
 * at once.
 */
package net.priralin.bringl;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;

import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.Adapter.FirstUserFollowPopupRecyclerAdapter;
import net.priralin.bringl.DataModel.FirstUserFollowPopupDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstLoginUserFollowList extends AppCompatActivity {

    RecyclerView user_follow_recycler;
    /**
     * loaderLay and progressBar form the overlay that is visible only while a request is pending.
     */
    LinearLayout loaderLay;
    ProgressBar progressBar;
    /**
     * next_tv gets its own click handler here and is also handed to the list adapter.
     */
    TextView next_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting the xml
        setContentView(R.layout.activity_first_login_user_follow_list);

        //hiding the action bar
        Objects.requireNonNull(getSupportActionBar()).hide();

        // initializing views
        loaderLay = (LinearLayout)findViewById(R.id.loader_lay);
        // The shared static FlowControl flag is reset to 0 every time this screen is created.
        progressBar = (ProgressBar)findViewById(R.id.spin_kit);

        //making the firstTimeUserFollowList to 0
        FlowControl.firstTimeUserFollowList = 0;

        //setting the dialog for welcome popup
        final Dialog dialog = new Dialog(FirstLoginUserFollowList.this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to run before setContentView, because the framework throws once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, back presses and outside taps are ignored, and the
        // close icon is the only way to dismiss the welcome popup.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_welcome_popup);

        //setting the dialog elements
        TextView alert_tv;
        alert_tv = (TextView)dialog.findViewById(R.id.alert_tv);
        // The first name is read from a static field of ConstantClass; if that field is null,
        // string concatenation puts the text "null" in the greeting.
        alert_tv.setText("Hi "+ConstantClass.loginTimeFstName+" \n thanks for join with us..");

        //close the dialog
        ImageView alert_close_iv;
        alert_close_iv = (ImageView)dialog.findViewById(R.id.alert_close_iv);
        alert_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is shown before the request starts, so the list loads behind it.
        dialog.show();

        //initializing the user follow list
        user_follow_recycler = (RecyclerView)findViewById(R.id.user_follow_recycler);

        //setting the next
        next_tv = (TextView)findViewById(R.id.next_tv);

        //calling the userlist api
        userListApi();

        //actions for the next textview
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //intent to mainactivity
                Intent intent = new Intent(FirstLoginUserFollowList.this,MainActivity.class);
                // Calling finish() after starting MainActivity removes this screen from the back
                // stack, so the next screen cannot return here.
                startActivity(intent);
                //animation for intent
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
                //finishing the activity
                finish();
            }
        });


    }

    //OnBack pressed action perform
    @Override
    public void onBackPressed() {
        //dialog for confirm the exit
        final Dialog dialog = new Dialog(FirstLoginUserFollowList.this);
        // onBackPressed never calls super, so back only opens this confirmation; the activity
        // closes only through the Yes button.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_exit_alert);

        //setting the alert data
        TextView alert_tv;
        alert_tv = (TextView)dialog.findViewById(R.id.alert_tv);
        alert_tv.setText("Do you want to exit ?");
        ImageView alert_close_iv;

        //action for close the dialog
        alert_close_iv = (ImageView)dialog.findViewById(R.id.alert_close_iv);

        // The close icon and the NO button both just dismiss the dialog and leave the activity
        // open.
        alert_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //action for negative button
        Button alert_negative_btn = (Button)dialog.findViewById(R.id.alert_negative_btn);

        alert_negative_btn.setText("NO");

        alert_negative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        //positive button tasks
        Button alert_positive_btn = (Button)dialog.findViewById(R.id.alert_positive_btn);
        alert_positive_btn.setText("Yes");
        alert_positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finish() closes only this activity and starts no other screen.
                finish();
            }
        });
        dialog.show();
    }


    /**
     * Reads the id saved under "User_ID"; if none is stored, the literal fallback text is sent as
     * the id. Each call issues one request, and on success a new adapter over a copy of the
     * returned list replaces any earlier one.
     */
    private void userListApi()
    {
        //getting ID from shared preference
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FirstLoginUserFollowList.this);
        String UserID = sharedPrefs.getString("User_ID","User ID not found");

        //calling api
        Call<FirstUserFollowPopupDM> call = ApiClient.getClient().create(ApiInterface.class).userListApi(UserID);

        //showing the loader progressBar
        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        // The ThreeBounce drawable is set on every call; the overlay stays visible until one of
        // the callbacks hides it.
        progressBar.setIndeterminateDrawable(threeBounce);

        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks back on the main thread. That lets them touch views directly, and it means no
        // reply is handled before onCreate has finished wiring next_tv.
        call.enqueue(new Callback<FirstUserFollowPopupDM>() {
            @Override
            public void onResponse(Call<FirstUserFollowPopupDM> call, Response<FirstUserFollowPopupDM> response) {

                FirstUserFollowPopupDM userListCN = response.body();

                // The decision rests on the error flag in the body; an HTTP error status leaves no
                // body. On error the server message, or the status text, is toasted and the list
                // stays empty.
                if(userListCN == null || userListCN.isError())
                {

                    loaderLay.setVisibility(View.GONE);
                    String mess = userListCN == null ? response.message() : userListCN.getMessage();
                    Toast.makeText(FirstLoginUserFollowList.this,mess,Toast.LENGTH_LONG).show();

                }
                else
                {
                    loaderLay.setVisibility(View.GONE);
                    // body() returns the same non-null object that was checked above.
                    ArrayList sampleFirstUserFollowPopupArrays = response.body().getUserListDataArrays();

                    // The data is copied into a new ArrayList so the adapter holds its own list,
                    // separate from the model's.
                    ArrayList firstUserFollowPopupDM = new ArrayList<>(sampleFirstUserFollowPopupArrays);

                    FirstUserFollowPopupRecyclerAdapter firstUserFollowPopupRecyclerAdapter = new FirstUserFollowPopupRecyclerAdapter(FirstLoginUserFollowList.this,next_tv,firstUserFollowPopupDM);
                    // A grid with span count 1 and vertical orientation lays the items out as a
                    // single column.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(FirstLoginUserFollowList.this,1,GridLayoutManager.VERTICAL,false);
                    user_follow_recycler.setLayoutManager(layoutManager);
                    user_follow_recycler.setAdapter(firstUserFollowPopupRecyclerAdapter);

                }

            }

            @Override
            public void onFailure(Call<FirstUserFollowPopupDM> call, Throwable t) {
                // This callback runs for transport failures such as having no connection; HTTP
                // error codes go to onResponse instead. This activity is not finished, so it stays
                // underneath NoInternetActivity.
                loaderLay.setVisibility(View.GONE);
                Intent gotoinent = new Intent(FirstLoginUserFollowList.this, NoInternetActivity.class);
                startActivity(gotoinent);
                //animation for intent
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }
}
