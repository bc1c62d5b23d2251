/*
 * Runs the first sign-up step. It takes first name, last name, mobile number and password, stores
 * them in ConstantClass static fields, and asks the server through a Retrofit call to send an OTP
 * to that mobile number. The OTP returned in the response body is kept in ConstantClass.regProOtp,
 * which SignUpFrgTwo later compares against the digits the user types. Only a non-error response
 * with a body advances to SignUpFrgTwo. An error response shows a toast and keeps the user here,
 * and a failed call opens NoInternetActivity. A pair of eye icons toggles whether the password is
 * masked.
 */
package net.priralin.bringl.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.LogInActivity;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;
import net.priralin.bringl.Retrofit.DataModel.OtpDM;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFrgOne extends Fragment {
    TextView login_tv;
    LinearLayout next_ll;
    SignUpFrgTwo signUpFrgTwo;
    EditText reg_fst_name_et, reg_lst_name_et, reg_mobile_et, reg_pass_et;
    /**
     * The two overlapping icons act as one toggle. After any click exactly one of them is visible,
     * and which one it is shows the transformation the password field currently uses.
     */
    ImageView passVisible, passInVisible;

    public SignUpFrgOne() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sign_up_frg_one, container, false);
        login_tv = view.findViewById(R.id.login_tv);
        next_ll = view.findViewById(R.id.next_ll);

        reg_fst_name_et = view.findViewById(R.id.reg_fst_name_et);
        reg_lst_name_et = view.findViewById(R.id.reg_lst_name_et);
        reg_mobile_et = view.findViewById(R.id.reg_mobile_et);
        reg_pass_et = view.findViewById(R.id.reg_pass_et);
        passVisible = view.findViewById(R.id.pass_visible);
        passInVisible = view.findViewById(R.id.pass_invisible);

        passVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon masks the password with dots and swaps to the other icon; the other
                // icon's handler undoes both changes and shows plain text.
                passVisible.setVisibility(View.INVISIBLE);
                passInVisible.setVisibility(View.VISIBLE);
                reg_pass_et.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }
        });

        passInVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passVisible.setVisibility(View.VISIBLE);
                passInVisible.setVisibility(View.INVISIBLE);
                reg_pass_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            }
        });


        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LogInActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                getActivity().finish();
            }
        });

        next_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in field order and stop at the first empty field, so at most one
                // error mark is set per click.
                if (reg_fst_name_et.getText().toString().isEmpty()) {
                    reg_fst_name_et.setError("Enter First Name");
                } else if (reg_lst_name_et.getText().toString().isEmpty()) {
                    reg_lst_name_et.setError("Enter Last Name");
                } else if (reg_mobile_et.getText().toString().isEmpty()) {
                    reg_mobile_et.setError("Enter Mobile Number");
                } else if (reg_pass_et.getText().toString().isEmpty()) {
                    reg_pass_et.setError("Enter Password");
                }


                if (!(reg_fst_name_et.getText().toString().isEmpty()) && !(reg_lst_name_et.getText().toString().isEmpty()) && !(reg_mobile_et.getText().toString().isEmpty()) && !(reg_pass_et.getText().toString().isEmpty())) {

                    // The values are stored before the network call, so regMobileNumber is already
                    // set when registrationOtpApi reads it.
                    ConstantClass.regFstName = reg_fst_name_et.getText().toString();
                    ConstantClass.regLstName = reg_lst_name_et.getText().toString();
                    ConstantClass.regMobileNumber = reg_mobile_et.getText().toString();
                    ConstantClass.regPassword = reg_pass_et.getText().toString();
                    Toast.makeText(getActivity(), "Please Wait...", Toast.LENGTH_LONG).show();
                    registrationOtpApi(v);
                }


            }
        });

        return view;
    }

    /**
     * Sends ConstantClass.regMobileNumber to the registration OTP endpoint. enqueue returns at
     * once, and on Android Retrofit runs the callback on the main thread, which lets the handlers
     * touch views and fragment transactions directly.
     */
    private void registrationOtpApi(View view) {

        ApiInterface apiCall = ApiClient.getClient().create(ApiInterface.class);
        final Call<OtpDM> otpDMCall = apiCall.registrationOtpApi(ConstantClass.regMobileNumber);
        otpDMCall.enqueue(new Callback<OtpDM>() {
            @Override
            public void onResponse(Call<OtpDM> call, Response<OtpDM> response) {
                // The reply can arrive after the user has left this screen. Once the fragment is
                // no longer added, getActivity() can be null, so the response is dropped.
                if (!isAdded()) return;
                OtpDM otpDM = response.body();
                // Retrofit gives a null body for non-2xx HTTP replies, so the HTTP status message
                // is shown instead of a server message. For example, a 500 reply shows its reason
                // phrase.
                if (otpDM == null || otpDM.isError()) {
                    String message = otpDM == null ? response.message() : otpDM.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                } else {
                    String message = otpDM.getMessage();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    // SignUpFrgTwo reads this value and compares it with the four typed digits
                    // before allowing the next step.
                    ConstantClass.regProOtp = otpDM.getOtp();

                    // The OTP step is pushed on the back stack, so pressing back from it returns
                    // to this form.
                    FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    signUpFrgTwo = new SignUpFrgTwo();


                    fragmentTransaction.setCustomAnimations
                            (R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    fragmentTransaction.replace(R.id.signup_frame_lay, signUpFrgTwo);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            }

            @Override
            public void onFailure(Call<OtpDM> call, Throwable t) {
                // Network or conversion failures open NoInternetActivity on top. This activity is
                // not finished, so leaving that screen comes back to this step.
                if (!isAdded()) return;
                Intent intent = new Intent(getActivity(), NoInternetActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition
                        (R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });
    }

}
