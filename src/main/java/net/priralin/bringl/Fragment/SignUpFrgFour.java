/*
 * Runs the sign-up step for address, country and occupation. The values are copied into shared
 * static fields of ConstantClass, and the flow then moves on to SignUpFrgFive inside the host
 * activity's signup_frame_lay container. Two click paths reach the next step: a validated one, and
 * a skip that writes fixed defaults. A third click leaves sign-up for the login screen.
 */
package net.priralin.bringl.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.LogInActivity;
import net.priralin.bringl.R;

public class SignUpFrgFour extends Fragment {

    TextView login_tv, reg_skip_tv;
    EditText reg_address_et, reg_country_et, reg_occupation_et;

    /**
     * Each click that reaches the next step assigns a newly created SignUpFrgFive here before it
     * is placed in the container.
     */
    SignUpFrgFive signUpFrgFive;
    LinearLayout next_ll;

    public SignUpFrgFour() {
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
        View view = inflater.inflate(R.layout.fragment_sign_up_frg_four, container, false);

        login_tv = view.findViewById(R.id.login_tv);
        reg_address_et = view.findViewById(R.id.reg_address_et);
        reg_country_et = view.findViewById(R.id.reg_country_et);
        reg_occupation_et = view.findViewById(R.id.reg_occupation_et);
        reg_skip_tv = view.findViewById(R.id.reg_skip_tv);
        next_ll = view.findViewById(R.id.next_ll);

        // Leaves the sign-up flow: opens LogInActivity with a right-slide animation and finishes
        // the host activity, which discards the stacked sign-up steps with it.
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
                // Only the first empty required field gets an error mark. If address and
                // occupation are both blank, only the address shows "Please Enter Address".
                if (reg_address_et.getText().toString().isEmpty()) {
                    reg_address_et.setError("Please Enter Address");
                } else if (reg_occupation_et.getText().toString().isEmpty()) {
                    reg_occupation_et.setError("Please Enter Occupation");
                }

                // Country is not required here. Address and occupation must both be non-empty
                // before anything is stored, so a blank country is saved as "".
                if (!(reg_address_et.getText().toString().isEmpty()) && !(reg_occupation_et.getText().toString().isEmpty())) {

                    ConstantClass.regAddress = reg_address_et.getText().toString();
                    ConstantClass.regCountry = reg_country_et.getText().toString();
                    ConstantClass.regOccupation = reg_occupation_et.getText().toString();
                    // The new fragment replaces this one in signup_frame_lay and is added to the
                    // back stack, so pressing back returns to this step rather than leaving the
                    // activity.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    signUpFrgFive = new SignUpFrgFive();
                    fragmentTransaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    fragmentTransaction.replace(R.id.signup_frame_lay, signUpFrgFive);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }


            }
        });

        reg_skip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipping overwrites anything typed: address and occupation become empty strings
                // and country becomes "India".
                ConstantClass.regAddress = "";
                ConstantClass.regCountry = "India";
                ConstantClass.regOccupation = "";

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                signUpFrgFive = new SignUpFrgFive();
                fragmentTransaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                fragmentTransaction.replace(R.id.signup_frame_lay, signUpFrgFive);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        return view;
    }


}
