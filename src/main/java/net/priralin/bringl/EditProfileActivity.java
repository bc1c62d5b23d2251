/*
 * Shows the profile fields filled from ConstantClass, lets the user pick a new picture through the
 * system content picker, and sends the edited text and the picture as one multipart request
 * through ApiClient. Picking stores the picture's bytes and name in fields that profileUpdateApi
 * reads later, so a pick must finish before save for the new picture to go out. The loader overlay
 * stays up during the request and each callback branch hides it. A network failure opens
 * NoInternetActivity without finishing, so this screen and its typed values stay beneath it.
 */
package net.priralin.bringl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import net.priralin.bringl.DataModel.ProfileUpdateDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.FileData.CircularImageView;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the current user's profile. The fields start from the ConstantClass.pro* values the
 * profile screen loaded. ProfileFrg finished MainActivity when it opened this screen, so save and
 * back start MainActivity again on its Profile section.
 */
public class EditProfileActivity extends AppCompatActivity {

    /**
     * Request code that links the picker launched from change_pic_tv to the check in
     * onActivityResult; results carrying any other code are ignored there.
     */
    private static final int PICK_IMAGE = 1;

    LinearLayout back_ll;
    CircularImageView profile_image;
    TextView change_pic_tv;
    EditText fst_name_et, lst_name_et, email_et, address_et, website_et, biography_et, occupation_et;
    Button save_btn;
    LinearLayout loaderLay;
    ProgressBar progressBar;

    /**
     * The picked picture, read when it is picked. Stays null when none was picked.
     */
    byte[] imageBytes;
    /**
     * File name sent with the picked bytes, taken from the last path segment of the picked Uri; it
     * is set only together with imageBytes.
     */
    String imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting the xml
        setContentView(R.layout.activity_edit_profile);

        //hide the actionbar
        Objects.requireNonNull(getSupportActionBar()).hide();

        // initializing views
        loaderLay = (LinearLayout)findViewById(R.id.loader_lay);
        progressBar = (ProgressBar)findViewById(R.id.spin_kit);

        profile_image = (CircularImageView)findViewById(R.id.profile_image);
        change_pic_tv = (TextView)findViewById(R.id.change_pic_tv);
        fst_name_et = (EditText)findViewById(R.id.fst_name_et);
        lst_name_et = (EditText)findViewById(R.id.lst_name_et);
        email_et = (EditText)findViewById(R.id.email_et);
        address_et = (EditText)findViewById(R.id.address_et);
        website_et = (EditText)findViewById(R.id.website_et);
        biography_et = (EditText)findViewById(R.id.biography_et);
        occupation_et = (EditText)findViewById(R.id.occupation_et);
        save_btn = (Button)findViewById(R.id.save_btn);

        //setting the current profile data
        fst_name_et.setText(ConstantClass.proFstName);
        lst_name_et.setText(ConstantClass.proLstname);
        email_et.setText(ConstantClass.proEmail);
        address_et.setText(ConstantClass.proAddress);
        website_et.setText(ConstantClass.proWebsite);
        biography_et.setText(ConstantClass.proBiography);
        // These static values are read once here; nothing on this screen writes the edited values
        // back to ConstantClass.
        occupation_et.setText(ConstantClass.proOccupation);

        // Picasso loads the stored image address in the background; fit() waits until the view is
        // measured and scales to it, and the default picture shows while loading and when loading
        // fails.
        Picasso.get().load(ConstantClass.proImage)
                .placeholder(R.drawable.user_default_img)
                .error(R.drawable.user_default_img)
                .fit()
                .into(profile_image);

        back_ll = (LinearLayout)findViewById(R.id.back_ll);
        // Does the same as onBackPressed.
        back_ll.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // loadFragment is a static value in FlowControl, so it has to be set before
                // startActivity for the new MainActivity to find it.
                FlowControl.loadFragment = "Profile";
                Intent intent = new Intent(EditProfileActivity.this,MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
                finish();
            }

        });

        //picking a new profile picture
        change_pic_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                startActivityForResult(i, PICK_IMAGE);
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first name is required; any other empty field is sent as an empty
                // string.
                if (fst_name_et.getText().toString().isEmpty()) {
                    fst_name_et.setError("Please Enter First Name");
                }
                else {
                    profileUpdateApi();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick comes back with a code other than RESULT_OK, so imageBytes keeps its
        // earlier value, either null or a previous pick.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null)
        {
            Uri imageUri = data.getData();
            try {
                // The bytes are read now and sent as they are on save.
                InputStream inputStream = getContentResolver().openInputStream(imageUri);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // Copies in 4096-byte chunks until read returns -1; a 10,000-byte image takes
                // three reads of 4096, 4096 and 1808 bytes.
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();

                // These fields are assigned only after the whole stream was read, so an
                // IOException partway through leaves the earlier picture, its name and the shown
                // image unchanged.
                imageBytes = outputStream.toByteArray();
                imageName = imageUri.getLastPathSegment();

                //showing the picked picture
                profile_image.setImageURI(imageUri);
            } catch (IOException e) {
                // The error is only printed to the log; the user sees no message and the picture
                // simply does not change.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the back arrow's listener in onCreate; change both together when changing where
        // back leads.
        FlowControl.loadFragment = "Profile";
        Intent intent = new Intent(EditProfileActivity.this,MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
        finish();
    }

    private void profileUpdateApi()
    {
        //getting ID from shared preference
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(EditProfileActivity.this);
        // When no User_ID was stored, this default text itself is sent as the user id.
        String UserID = sharedPrefs.getString("User_ID","User ID not found");

        // With no picture picked an empty part is sent, and the server keeps the current picture.
        MultipartBody.Part profileImagePart;
        if (imageBytes != null)
        {
            RequestBody rb = RequestBody.create(MediaType.parse("image/*"), imageBytes);
            // The form field name profile_image and the picked file name go into the part's
            // Content-Disposition header.
            profileImagePart = MultipartBody.Part.createFormData("profile_image", imageName, rb);
        }
        else
        {
            RequestBody rb = RequestBody.create(MediaType.parse("image/*"), new byte[0]);
            profileImagePart = MultipartBody.Part.createFormData("profile_image", "", rb);
        }

        //calling api
        Call<ProfileUpdateDM> call = ApiClient.getClient().create(ApiInterface.class).profileUpdateApi(
                fst_name_et.getText().toString(),
                lst_name_et.getText().toString(),
                email_et.getText().toString(),
                address_et.getText().toString(),
                website_et.getText().toString(),
                UserID,
                biography_et.getText().toString(),
                occupation_et.getText().toString(),
                profileImagePart);

        //showing the loader progressBar
        loaderLay.setVisibility(View.VISIBLE);
        // A new ThreeBounce animation is set on each save, and the overlay stays visible until one
        // of the callbacks below hides it.
        ThreeBounce threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        // Retrofit matches the arguments to ApiInterface.profileUpdateApi by position, so UserID
        // must stay sixth, between website and biography. enqueue runs the request off the main
        // thread, and on Android Retrofit delivers both callbacks on the main thread, so they can
        // touch views.
        call.enqueue(new Callback<ProfileUpdateDM>() {
            @Override
            public void onResponse(Call<ProfileUpdateDM> call, Response<ProfileUpdateDM> response) {
                ProfileUpdateDM profileUpdateDM = response.body();

                // body() is null for a non-2xx status or an empty body; the HTTP status message is
                // shown then, and a parsed reply with isError() true also counts as failure and
                // keeps the user here.
                if (profileUpdateDM == null || profileUpdateDM.isError())
                {
                    loaderLay.setVisibility(View.GONE);
                    String message = profileUpdateDM == null ? response.message() : profileUpdateDM.getMessage();
                    Toast.makeText(EditProfileActivity.this,message,Toast.LENGTH_LONG).show();
                }
                else
                {
                    loaderLay.setVisibility(View.GONE);
                    String message = profileUpdateDM.getMessage();
                    Toast.makeText(EditProfileActivity.this,message,Toast.LENGTH_LONG).show();

                    // Back to the profile, which loads the new data from the server.
                    FlowControl.loadFragment = "Profile";
                    Intent intent = new Intent(EditProfileActivity.this,MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ProfileUpdateDM> call, Throwable t) {
                // This screen is not finished, so coming back from NoInternetActivity lands here
                // with the typed values kept and the loader hidden, and save must be pressed
                // again.
                loaderLay.setVisibility(View.GONE);
                Intent gotoinent = new Intent(EditProfileActivity.this, NoInternetActivity.class);
                startActivity(gotoinent);
                //animation for intent
                overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_left);
            }
        });
    }
}
