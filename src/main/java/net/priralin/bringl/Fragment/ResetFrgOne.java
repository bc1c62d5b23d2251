/*
 * Handles the first step of a password reset. The user enters a phone number, and only its length
 * is checked (exactly 10 characters). The number is then sent to the OTP endpoint. The number and
 * the returned OTP are kept in static ConstantClass fields so later steps can read them. On
 * success, the host ForgotPasswordActivity moves its step indicator on, and ResetFrgTwo replaces
 * this fragment in the step frame.
 */
package net.priralin.bringl.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.ForgotPasswordActivity;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;
import net.priralin.bringl.Retrofit.DataModel.OtpDM;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetFrgOne extends Fragment
{

    EditText reset_pass_mob_edt;
    Button forgot_pass_next_step_btn;
    /**
     * Holds the next-step fragment, created only after a successful OTP response.
     */
    ResetFrgTwo resetFrgTwo;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ResetFrgOne()
    {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


    }


    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState)
    {

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_reset_frg_one, container, false);


        reset_pass_mob_edt = (EditText) view.findViewById(R.id.reset_pass_mob_edt);
        forgot_pass_next_step_btn = (Button) view.findViewById(R.id.forgot_pass_next_step_btn);

        forgot_pass_next_step_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The contact is stored statically before validation, so even a rejected entry
                // overwrites the earlier value. ResetFrgThree later sends this same field.
                ConstantClass.forgetPasswordContact = reset_pass_mob_edt.getText().toString();

                // Only the character count is tested. Any 10 characters pass, and 9 or 11
                // characters set the field error.
                if (ConstantClass.forgetPasswordContact.length() != 10)
                {
                    reset_pass_mob_edt.setError("Please enter number");
                }
                else
                    {
                    // This screen has no loader, so the toast is the only sign that the request
                    // has started.
                    Toast.makeText(getActivity(), "Please Wait...", Toast.LENGTH_LONG).show();
                    otpApi(view);

                }
            }
        });

        return (view);
    }

    private void otpApi(final View view)
    {

        // The request reads the static contact rather than the EditText, so it sends exactly the
        // value that passed validation.
        Call<OtpDM> call = ApiClient.getClient()
                .create(ApiInterface.class)
                .otpApi(ConstantClass.forgetPasswordContact);

        call.enqueue(new Callback<OtpDM>()
        {
            @Override
            public void onResponse(Call<OtpDM> call, Response<OtpDM> response)
            {
                // Skips all UI work if the fragment has been detached while the request ran.
                if (!isAdded()) return;
                OtpDM otpDM = response.body();

                if (otpDM == null || otpDM.isError())
                {
                    String error_message = otpDM == null ? response.message() : otpDM.getMessage();
                    Toast.makeText(getActivity(), error_message, Toast.LENGTH_LONG).show();
                }
                else
                    {

                    String message = otpDM.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    // The server's OTP is kept in a static field that outlives this fragment.
                    ConstantClass.regProOtp = otpDM.getOtp();

                    ((ForgotPasswordActivity) Objects.requireNonNull(getActivity())).stepViewTwo();

                    // The host must be ForgotPasswordActivity, or the cast just above throws
                    // ClassCastException. addToBackStack lets Back pop ResetFrgTwo and show this
                    // step again.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    resetFrgTwo = new ResetFrgTwo();
                    fragmentTransaction.replace(R.id.forgot_pass_step_view_frame, resetFrgTwo);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }
            }

            @Override
            public void onFailure(Call<OtpDM> call, Throwable t)
            {
                if (!isAdded()) return;

                // On a transport failure, NoInternetActivity opens over the host without finishing
                // it.
                Intent intent = new Intent(getActivity(), NoInternetActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }
}
