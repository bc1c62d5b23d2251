/*
 * Handles the final step of a password reset. The user types a new password twice. It must be
 * non-empty, the two entries must match exactly, and it must be at least six characters long. If
 * so, it is sent with the contact number stored by ResetFrgOne to the forgot-password endpoint. On
 * success, the static FlowControl.resetPasswordCamefrom value decides whether the login or the
 * main activity opens next, and the host is then finished.
 */
package net.priralin.bringl.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.WanderingCubes;

import java.util.Objects;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.LogInActivity;
import net.priralin.bringl.MainActivity;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;
import net.priralin.bringl.Retrofit.DataModel.ForgotPasswordDM;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetFrgThree extends Fragment
{

    EditText user_pass_et, con_user_pass_et;
    Button forgot_pass_finish_step_btn;
    /**
     * loaderLay and progressBar are looked up only when a request starts, not in onCreateView.
     */
    LinearLayout loaderLay;
    ProgressBar progressBar;


    public ResetFrgThree()
    {
        // Required empty public constructor

    }

    /**
     * Hold the raw text of both fields from the latest click.
     */
    String regPass = null, regConPass = null;

    /**
     * passConCheck is recomputed on every click, and only a true result sends the request.
     * resetPass holds the password that is actually sent.
     */
    boolean passConCheck = false;
    String resetPass = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_reset_frg_three, container, false);


        user_pass_et = (EditText) view.findViewById(R.id.user_pass_et);
        con_user_pass_et = (EditText) view.findViewById(R.id.con_user_pass_et);

        forgot_pass_finish_step_btn = (Button) view.findViewById(R.id.forgot_pass_finish_step_btn);


        forgot_pass_finish_step_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {

                regPass = user_pass_et.getText().toString();
                regConPass = con_user_pass_et.getText().toString();

                // getText().toString() gives an empty string, not null, for an empty field, so the
                // emptiness test is what catches a blank password.
                if (regPass == null || regPass.equalsIgnoreCase(""))
                {
                    user_pass_et.setError("Please Enter password");
                    passConCheck = false;
                }
                else
                {
                    // The match is case-sensitive, and the length rule is checked only after the
                    // match. For example, "abc12" typed twice matches but has length 5, so the
                    // confirm field gets the strong-password error.
                    if (regPass.equals(regConPass))
                    {
                        if (regConPass.length() >= 6)
                        {
                            passConCheck = true;

                        }
                        else
                        {
                            passConCheck = false;
                            con_user_pass_et.setError("Please Enter strong password");
                        }
                    }
                    else
                    {
                        con_user_pass_et.setError("Password did not matched");
                        passConCheck = false;
                    }

                }


                if (passConCheck)
                {
                    // The confirm field is read again here; it equals regPass because the match
                    // check just passed.
                    resetPass = con_user_pass_et.getText().toString();

                    forgotPassApi(view);


                }

            }
        });

        return view;
    }

    private void forgotPassApi(final View view)
    {

        // Pairs the contact saved statically in the first step with the new password.
        Call<ForgotPasswordDM> call = ApiClient.getClient()
                .create(ApiInterface.class)
                .forgetPassApi(ConstantClass.forgetPasswordContact, resetPass);

        // A WanderingCubes sprite is installed and the overlay shown before enqueue, so the
        // overlay stays up for the whole request.
        progressBar = (ProgressBar) view.findViewById(R.id.spin_kit);
        Sprite wanderingCubes = new WanderingCubes();
        progressBar.setIndeterminateDrawable(wanderingCubes);
        loaderLay = (LinearLayout) view.findViewById(R.id.loader_lay);
        loaderLay.setVisibility(View.VISIBLE);

        call.enqueue(new Callback<ForgotPasswordDM>()
        {
            @Override
            public void onResponse(Call<ForgotPasswordDM> call, Response<ForgotPasswordDM> response)
            {
                // Avoids touching views or the activity once the fragment is detached.
                if (!isAdded()) return;

                ForgotPasswordDM forgotPasswordDM = response.body();

                if (forgotPasswordDM == null || forgotPasswordDM.isError())
                {
                    loaderLay.setVisibility(View.GONE);
                    // With no body, the HTTP status message is shown; otherwise the server's own
                    // message is shown.
                    Toast.makeText(getActivity(), forgotPasswordDM == null ? response.message() : forgotPasswordDM.getMessage(), Toast.LENGTH_SHORT).show();

                }
                else
                    {

                    loaderLay.setVisibility(View.GONE);
                    // "LogIn" routes to LogInActivity and "MainActivity" routes to MainActivity,
                    // both with a right-slide animation. Any other value keeps the user on this
                    // screen and shows only the toast.
                    if (FlowControl.resetPasswordCamefrom.equals("LogIn"))
                    {
                        Intent intent = new Intent(getActivity(), LogInActivity.class);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                        getActivity().finish();

                    }
                    else if (FlowControl.resetPasswordCamefrom.equals("MainActivity"))
                    {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                        getActivity().finish();
                    }

                    // The server's success message is shown whichever branch ran.
                    Toast.makeText(getActivity(), forgotPasswordDM.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordDM> call, Throwable t)
            {
                if (!isAdded()) return;
                // On a transport failure, the loader is hidden and NoInternetActivity opens,
                // leaving this step in place for another try.
                loaderLay.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), NoInternetActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }

        });

    }

}
