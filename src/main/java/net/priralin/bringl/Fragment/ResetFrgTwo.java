/*
 * Second step of the password reset flow. It collects a code typed across four boxes and joins
 * their text. It compares that text with the code kept in ConstantClass.regProOtp. On a match it
 * moves the host ForgotPasswordActivity's step view to step three and replaces itself with
 * ResetFrgThree. Each box gets a TextWatcher that moves focus forward when the box holds one
 * character and back when it is emptied.
 */
package net.priralin.bringl.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import net.priralin.bringl.R;

public class ResetFrgTwo extends Fragment
{

    /**
     * The four boxes in reading order; their text is joined in this order when the code is
     * checked.
     */
    EditText otpNumOne, otpNumTwo, otpNumThree, otpNumFour;
    Button forgot_pass_next_step_btn;
    ResetFrgThree resetFrgThree;

    /**
     * Rebuilt on every click of the next button, so it always reflects the boxes' current text.
     */
    String inputOTP = "";


    public ResetFrgTwo()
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
        final View view = inflater.inflate(R.layout.fragment_reset_frg_two, container, false);

        //otp section
        otpNumOne = (EditText) view.findViewById(R.id.otp_num_one);
        otpNumTwo = (EditText) view.findViewById(R.id.otp_num_two);
        otpNumThree = (EditText) view.findViewById(R.id.otp_num_three);
        otpNumFour = (EditText) view.findViewById(R.id.otp_num_four);

        //a digit moves on to the next box, an emptied box goes back
        moveFocus(otpNumOne, null, otpNumTwo);
        // Each call links a box to its neighbours; the first box has no previous box and the last
        // has no next box, so focus stops at both ends.
        moveFocus(otpNumTwo, otpNumOne, otpNumThree);
        moveFocus(otpNumThree, otpNumTwo, otpNumFour);
        moveFocus(otpNumFour, otpNumThree, null);

        forgot_pass_next_step_btn = (Button) view.findViewById(R.id.forgot_next_step_btn);
        forgot_pass_next_step_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Empty boxes add nothing, so digits 1, 2, blank and 4 join to "124" and cannot
                // match a four-character code.
                inputOTP = otpNumOne.getText().toString() + otpNumTwo.getText().toString()
                        + otpNumThree.getText().toString() + otpNumFour.getText().toString();
                // Exact, case-sensitive String comparison; any mismatch, including a shorter
                // joined string, falls to the toast.
                if (inputOTP.equals(ConstantClass.regProOtp))
                {
                    ((ForgotPasswordActivity) Objects.requireNonNull(getActivity())).stepViewThree();

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    resetFrgThree = new ResetFrgThree();
                    // Replaces whatever fragment is in the step frame with a fresh ResetFrgThree.
                    fragmentTransaction.replace(R.id.forgot_pass_step_view_frame, resetFrgThree);
                    // Keeps this step on the back stack, so Back returns to the code entry with
                    // the boxes' view rebuilt.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else
                {
                    Toast.makeText(getActivity(), "OTP did not matched!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    /**
     * Either neighbour may be null, which turns off that direction of focus movement.
     */
    private void moveFocus(final EditText box, final EditText previous, final EditText next)
    {
        box.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The length is read after the change, so typing one character into an empty box
                // moves on; pasting two characters leaves length 2 and focus stays put.
                if (box.getText().toString().length() == 1 && next != null)
                {
                    next.requestFocus();
                }
                else if (box.getText().toString().length() == 0 && previous != null)
                {
                    previous.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }
}
