/*
 * Checks the OTP in the second sign-up step. Four single-character boxes are read and joined, and
 * the result must equal ConstantClass.regProOtp, set by SignUpFrgOne, before SignUpFrgThree
 * replaces this fragment. Text watchers on the boxes move focus forward when a box gets one
 * character and back when it is emptied, and they also build a running string in inputOTP. The
 * button handler rebuilds inputOTP from the four boxes, so only their contents at click time
 * decide the result. A mismatch shows a short toast and leaves the user on this step.
 */
package net.priralin.bringl.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.LogInActivity;
import net.priralin.bringl.R;

public class SignUpFrgTwo extends Fragment {

    TextView login_tv;
    Button forgot_pass_next_step_btn;
    SignUpFrgThree signUpFrgThree;

    /**
     * Starts empty. The first box's watcher resets it to that box's digit and the later watchers
     * append to it, but the button click overwrites it before comparing.
     */
    String inputOTP = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sign_up_frg_two, container, false);

        login_tv = view.findViewById(R.id.login_tv);
        // Leaves sign-up for LogInActivity and finishes the host activity along with its stacked
        // steps.
        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LogInActivity.class);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                getActivity().finish();
            }
        });

        //otp section
        final EditText otpNumOne = view.findViewById(R.id.otp_num_one);
        final EditText otpNumTwo = view.findViewById(R.id.otp_num_two);
        final EditText otpNumThree = view.findViewById(R.id.otp_num_three);
        final EditText otpNumFour = view.findViewById(R.id.otp_num_four);


        otpNumOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the first box holds one character, focus moves to the second box. The first
                // box has no backward move when emptied.
                if (otpNumOne.getText().toString().length() == 1) {
                    inputOTP = otpNumOne.getText().toString();
                    otpNumTwo.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        otpNumTwo.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A digit here moves focus on to the third box. Emptying this box, for example
                // with backspace, moves focus back to the first.
                if (otpNumTwo.getText().toString().length() == 1) {
                    inputOTP = inputOTP + otpNumTwo.getText().toString();
                    otpNumThree.requestFocus();
                } else if (otpNumTwo.getText().toString().length() == 0) {
                    otpNumOne.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        otpNumThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern one box later: a digit moves focus to the fourth box, and an empty
                // box moves focus back to the second.
                if (otpNumThree.getText().toString().length() == 1) {
                    inputOTP = inputOTP + otpNumThree.getText().toString();
                    otpNumFour.requestFocus();
                } else if (otpNumThree.getText().toString().length() == 0) {
                    otpNumTwo.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        otpNumFour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box has no forward target. A digit here only extends inputOTP, and
                // emptying it moves focus back to the third box.
                if (otpNumFour.getText().toString().length() == 1) {
                    inputOTP = inputOTP + otpNumFour.getText().toString();

                }
                if (otpNumFour.getText().toString().length() == 0) {
                    otpNumThree.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        forgot_pass_next_step_btn = view.findViewById(R.id.forgot_next_step_btn);
        forgot_pass_next_step_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read the digits as they stand now, so corrected digits are not appended twice
                inputOTP = otpNumOne.getText().toString() + otpNumTwo.getText().toString()
                        + otpNumThree.getText().toString() + otpNumFour.getText().toString();
                // This is plain string equality: boxes holding 1, 2, 3 and 4 give "1234", which
                // must match regProOtp exactly. A blank box shortens the string, and a null
                // regProOtp never matches.
                if (inputOTP.equals(ConstantClass.regProOtp)) {
                    // On a match the next step replaces this one and is added to the back stack,
                    // so back returns to OTP entry.
                    FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    signUpFrgThree = new SignUpFrgThree();
                    fragmentTransaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    fragmentTransaction.replace(R.id.signup_frame_lay, signUpFrgThree);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(getActivity(), "OTP did not matched!!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }


}
