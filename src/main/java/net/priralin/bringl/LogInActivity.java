/*
 * Signs the user in with a mobile number and password and moves on to MainActivity, skipping the
 * form entirely when an earlier login is stored. On success loginApi writes a login flag, the user
 * id and the contact number to default SharedPreferences, where other screens read User_ID, and
 * keeps the first name in ConstantClass. Two overlaid icons switch the password field between
 * masked and plain text, and links lead to password reset and sign-up, each finishing this screen.
 * Back asks for confirmation before closing.
 */
package net.priralin.bringl;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.ThreeBounce;

import java.util.Objects;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;
import net.priralin.bringl.Retrofit.DataModel.LoginDM;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LogInActivity extends AppCompatActivity {
    LinearLayout login_ll;
    TextView forgot_password_tv, signup_tv;
    EditText login_et, user_pass_et;
    ImageView passVisible, passInVisible;
    LinearLayout loaderLay;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored login goes straight to MainActivity.
        if (PreferenceManager.getDefaultSharedPreferences(LogInActivity.this).getBoolean("BringlLogedIn", false)) {
            Intent mainLL = new Intent(LogInActivity.this, MainActivity.class);
            startActivity(mainLL);
            finish();
            // Returning stops onCreate before setContentView, so no view lookups run on an
            // activity that is already finishing.
            return;
        }
        // requestWindowFeature has to come before setContentView, which is why it sits here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_log_in);

        Objects.requireNonNull(getSupportActionBar()).hide();


        login_ll = findViewById(R.id.login_ll);
        forgot_password_tv = findViewById(R.id.forgot_password_tv);
        signup_tv = findViewById(R.id.signup_tv);

        loaderLay = findViewById(R.id.loader_lay);
        progressBar = findViewById(R.id.spin_kit);

        login_et = findViewById(R.id.login_et);
        user_pass_et = findViewById(R.id.user_pass_et);

        passVisible = findViewById(R.id.pass_visible);
        passInVisible = findViewById(R.id.pass_invisible);

        // Tapping the open-eye icon masks the password and swaps in the closed-eye icon.
        passVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passVisible.setVisibility(View.INVISIBLE);
                passInVisible.setVisibility(View.VISIBLE);
                user_pass_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        // The reverse: HideReturnsTransformationMethod shows the typed characters in plain text.
        passInVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passVisible.setVisibility(View.VISIBLE);
                passInVisible.setVisibility(View.INVISIBLE);
                user_pass_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });




        login_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first empty field is marked: the password error is set only when the
                // number is filled in.
                if (login_et.getText().toString().isEmpty()) {
                    login_et.setError("Please Enter Mobile Number");
                } else if (user_pass_et.getText().toString().isEmpty()) {
                    user_pass_et.setError("Please Enter Password");
                }

                // The request goes out only when both fields have text.
                if (!login_et.getText().toString().isEmpty() && !user_pass_et.getText().toString().isEmpty()) {
                    loginApi(v);
                }
            }
        });

        forgot_password_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells ForgotPasswordActivity that the reset started from the login screen.
                FlowControl.resetPasswordCamefrom = "LogIn";
                Intent forgotPassLL = new Intent(LogInActivity.this, ForgotPasswordActivity.class);
                startActivity(forgotPassLL);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                finish();
            }
        });

        signup_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signUpLL = new Intent(LogInActivity.this, SignUpActivity.class);
                startActivity(signUpLL);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A non-cancelable dialog: only the close icon, NO or Yes dismiss it, and Yes also
        // finishes this activity.
        final Dialog dialog = new Dialog(LogInActivity.this);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
                finish();
            }
        });
        dialog.show();
    }


    private void loginApi(View v) {
        Retrofit retrofit = ApiClient.getClient();
        ApiInterface login_api = retrofit.create(ApiInterface.class);
        // The number and password are sent exactly as typed, without trimming.
        Call<LoginDM> call = login_api.loginApi(login_et.getText().toString(), user_pass_et.getText().toString());

        // The loader stays visible until a response or a failure arrives.
        loaderLay.setVisibility(View.VISIBLE);
        ThreeBounce threeBounce = new ThreeBounce();
        // SpinKit's ThreeBounce animation serves as the loader's indeterminate drawable.
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<LoginDM>() {
            @Override
            public void onResponse(Call<LoginDM> call, Response<LoginDM> response) {
                final LoginDM calllUserData = response.body();
                // A null body, as after an HTTP error status, or an error flag hides the loader
                // and shows the reason, leaving the form open for another try.
                if (calllUserData == null || calllUserData.isError()) {
                    loaderLay.setVisibility(View.GONE);
                    final String message = calllUserData == null ? response.message() : calllUserData.getMessage();
                    Toast.makeText(LogInActivity.this, message, Toast.LENGTH_LONG).show();
                } else {
                    SharedPreferences.Editor editor;
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LogInActivity.this);
                    editor = sharedPreferences.edit();
                    // This flag is what onCreate checks on the next launch; only the first entry
                    // of the returned user list is used, and apply() writes in the background.
                    editor.putBoolean("BringlLogedIn", true);
                    editor.putString("User_ID", calllUserData.getUserLoginData().get(0).getUser_id());
                    editor.putString("User_Contact", calllUserData.getUserLoginData().get(0).getContact());
                    editor.apply();

                    // The first name is held only in memory, unlike the id and contact, which
                    // persist.
                    ConstantClass.loginTimeFstName = calllUserData.getUserLoginData().get(0).getFname();

                    loaderLay.setVisibility(View.GONE);
                    Intent loginLL = new Intent(LogInActivity.this, MainActivity.class);
                    startActivity(loginLL);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LoginDM> call, Throwable t) {
                // A failure hides the loader and opens NoInternetActivity without finishing, so
                // going back returns to the filled form.
                loaderLay.setVisibility(View.GONE);
                Intent i = new Intent(LogInActivity.this, NoInternetActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }
}
