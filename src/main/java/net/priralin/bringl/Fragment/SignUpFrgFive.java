/*
 * Final sign-up step. It lets the user pick an optional profile picture and enter an optional
 * referral code. It then registers the account with the values earlier steps left in
 * ConstantClass's reg fields. When a code is given, it is validated first and registration runs
 * only if validation succeeds. A successful registration saves the login state in default
 * SharedPreferences, sets ConstantClass.loginTimeFstName, opens FirstLoginUserFollowList and
 * finishes the activity. A server error shows a toast. A network failure opens NoInternetActivity
 * and leaves this screen in place.
 */
package net.priralin.bringl.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.ybq.android.spinkit.style.ThreeBounce;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import net.priralin.bringl.DataModel.ReferCodeValidationDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.FirstLoginUserFollowList;
import net.priralin.bringl.LogInActivity;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;
import net.priralin.bringl.Retrofit.DataModel.RegistrationDM;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFrgFive extends Fragment {

    /**
     * Request code passed with the image picker intent and checked in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    TextView login_tv;
    ImageView reg_profile_iv;
    EditText reg_refer_code_et;
    LinearLayout next_ll;
    LinearLayout loaderLay;
    ProgressBar progressBar;

    /**
     * Sent to both requests; it stays empty when the user leaves the field blank.
     */
    String referCode = "";

    public SignUpFrgFive() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The picture URI lives in ConstantClass and survives earlier screens, so creating this
        // fragment clears it before anything is picked.
        super.onCreate(savedInstanceState);

        //no picture picked yet on this screen
        ConstantClass.regProPicture = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sign_up_frg_five, container, false);

        login_tv = (TextView) view.findViewById(R.id.login_tv);
        reg_profile_iv = (ImageView) view.findViewById(R.id.reg_profile_iv);
        reg_refer_code_et = (EditText) view.findViewById(R.id.reg_refer_code_et);
        next_ll = (LinearLayout) view.findViewById(R.id.next_ll);
        loaderLay = (LinearLayout) view.findViewById(R.id.loader_lay);
        progressBar = (ProgressBar) view.findViewById(R.id.spin_kit);

        // Opens the login screen and finishes the host activity, so Back does not return to
        // sign-up.
        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LogInActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                getActivity().finish();
            }
        });

        //pick the profile picture
        reg_profile_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                // Started from the fragment, so the picker result arrives in this fragment's
                // onActivityResult.
                startActivityForResult(i, PICK_IMAGE);
            }
        });

        next_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at click time, so edits made after a failed attempt are used on the next
                // try.
                referCode = reg_refer_code_et.getText().toString();

                //the referral code is optional, check it only when given
                if (referCode.isEmpty()) {
                    registrationApi();
                } else {
                    referCodeValidationApi();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a result without a URI leaves the earlier picture, or the empty
        // value, unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Stored as a string because registrationApi reads it back from ConstantClass rather
            // than from the view.
            ConstantClass.regProPicture = data.getData().toString();
            reg_profile_iv.setImageURI(data.getData());
        }
    }

    private void referCodeValidationApi() {

        Call<ReferCodeValidationDM> call = ApiClient.getClient()
                .create(ApiInterface.class)
                .referCodeValidationApi(referCode);

        // The loader stays visible after a valid code, because registrationApi starts at once and
        // hides it when it finishes.
        loaderLay.setVisibility(View.VISIBLE);
        progressBar.setIndeterminateDrawable(new ThreeBounce());

        call.enqueue(new Callback<ReferCodeValidationDM>() {
            @Override
            public void onResponse(Call<ReferCodeValidationDM> call, Response<ReferCodeValidationDM> response) {
                // Responses can arrive after the fragment is detached, when getActivity() would be
                // null, so such late callbacks are dropped.
                if (!isAdded()) return;
                ReferCodeValidationDM referCodeValidationDM = response.body();

                // A null body, for example from a non-2xx response that was not parsed, shows the
                // HTTP reason phrase; a body with the error flag shows the server's message.
                if (referCodeValidationDM == null || referCodeValidationDM.isError()) {
                    loaderLay.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), referCodeValidationDM == null ? response.message() : referCodeValidationDM.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // Validation passed, so registration reuses the same referCode value.
                    registrationApi();
                }
            }

            @Override
            public void onFailure(Call<ReferCodeValidationDM> call, Throwable t) {
                if (!isAdded()) return;
                loaderLay.setVisibility(View.GONE);
                // This screen stays alive, so returning from NoInternetActivity lands back here
                // with the inputs intact.
                Intent intent = new Intent(getActivity(), NoInternetActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    private void registrationApi() {

        //picked picture, or an empty part so the server uses its default picture
        MultipartBody.Part profileImage;
        // With no picture, an empty-named, zero-byte part is still sent, so the request always
        // carries a profile_image field.
        if (ConstantClass.regProPicture.isEmpty()) {
            profileImage = MultipartBody.Part.createFormData("profile_image", "",
                    RequestBody.create(MediaType.parse("image/*"), new byte[0]));
        } else {
            // The saved string is turned back into a content URI, and its whole content is read
            // into memory before the request is built.
            Uri uri = Uri.parse(ConstantClass.regProPicture);
            RequestBody rb = RequestBody.create(MediaType.parse("image/*"), readBytes(uri));
            // The file name sent is the URI's last path segment.
            profileImage = MultipartBody.Part.createFormData("profile_image", uri.getLastPathSegment(), rb);
        }

        // Arguments are positional, so their order must match the registrationApi declaration in
        // ApiInterface.
        Call<RegistrationDM> call = ApiClient.getClient()
                .create(ApiInterface.class)
                .registrationApi(ConstantClass.regFstName, ConstantClass.regLstName, ConstantClass.regMobileNumber,
                        ConstantClass.regEmail, ConstantClass.regPassword, ConstantClass.regGender,
                        ConstantClass.regDateOfBirth, ConstantClass.regCountry, ConstantClass.regAddress,
                        ConstantClass.regOccupation, referCode, profileImage);

        loaderLay.setVisibility(View.VISIBLE);
        progressBar.setIndeterminateDrawable(new ThreeBounce());

        call.enqueue(new Callback<RegistrationDM>() {
            @Override
            public void onResponse(Call<RegistrationDM> call, Response<RegistrationDM> response) {
                // Same detach guard as the validation callback.
                if (!isAdded()) return;
                RegistrationDM registrationDM = response.body();

                if (registrationDM == null || registrationDM.isError()) {
                    loaderLay.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), registrationDM == null ? response.message() : registrationDM.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    //store the new user as login does
                    SharedPreferences.Editor editor;
                    // The keys written here are the ones MainActivity reads (User_ID) and its log
                    // out removes (BringlLogedIn, User_ID).
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    editor = sharedPreferences.edit();
                    editor.putBoolean("BringlLogedIn", true);
                    // Only the first entry of the returned login data is used.
                    editor.putString("User_ID", registrationDM.getUserLoginData().get(0).getUser_id());
                    editor.putString("User_Contact", registrationDM.getUserLoginData().get(0).getContact());
                    editor.apply();

                    ConstantClass.loginTimeFstName = registrationDM.getUserLoginData().get(0).getFname();

                    loaderLay.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), FirstLoginUserFollowList.class);
                    startActivity(intent);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    // Finishing removes the sign-up flow from the back stack once the user is
                    // logged in.
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<RegistrationDM> call, Throwable t) {
                if (!isAdded()) return;
                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), NoInternetActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

    //bytes of the picked picture
    private byte[] readBytes(Uri uri) {
        // Reads the picked content in 4096-byte chunks: a 10000-byte image is read as 4096, 4096
        // and 1808 bytes, then read returns -1 and the loop ends.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            InputStream inputStream = Objects.requireNonNull(getActivity()).getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            inputStream.close();
        } catch (IOException e) {
            // On an IOException the trace is printed and whatever was read so far is returned,
            // which may be an empty array.
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }
}
