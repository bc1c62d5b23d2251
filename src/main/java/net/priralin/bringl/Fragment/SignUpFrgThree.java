/*
 * Runs the sign-up step for email, date of birth and gender, writing each into ConstantClass and
 * then replacing itself with SignUpFrgFour. Gender is stored as soon as a spinner item is
 * selected. Email and date of birth are stored only when the next button passes its empty checks.
 * The date field is filled through a DatePickerDialog; the chosen day is kept in myCalendar, which
 * also seeds the dialog the next time it opens.
 */
package net.priralin.bringl.Fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.LogInActivity;
import net.priralin.bringl.R;

public class SignUpFrgThree extends Fragment {
    private EditText reg_email_et, user_date_of_birth_et;
    private TextView login_tv;
    private LinearLayout next_ll;
    private SignUpFrgFour signUpFrgFour;
    private Spinner gender_spinner;
    /**
     * Order matters: positions 0, 1 and 2 are mapped back to these same labels in onItemSelected.
     */
    private String[] genderList = {"Male", "Female", "Other"};
    /**
     * Starts at the current date, so the first dialog opens on today; after a pick it holds the
     * chosen date instead.
     */
    private final Calendar myCalendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sign_up_frg_three, container, false);

        login_tv = view.findViewById(R.id.login_tv);
        reg_email_et = view.findViewById(R.id.reg_email_et);

        next_ll = view.findViewById(R.id.next_ll);

        // Leaves sign-up for LogInActivity and finishes the host activity, dropping all stacked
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

        //Gender

        gender_spinner = view.findViewById(R.id.gender_spinner);

        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, genderList);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gender_spinner.setAdapter(adapter);
        gender_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The adapter holds only positions 0 to 2, so one branch always matches a
                // selection; regGender changes only when a selection event arrives.
                if (i == 0) {
                    ConstantClass.regGender = "Male";
                } else if (i == 1) {
                    ConstantClass.regGender = "Female";
                } else if (i == 2) {
                    ConstantClass.regGender = "Other";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        user_date_of_birth_et = view.findViewById(R.id.user_date_of_birth_et);

        //Calender
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months and Calendar.MONTH are both zero-based, so monthOfYear is
                // stored without adjustment; March arrives as 2.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        user_date_of_birth_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopening the dialog starts from the last picked date because its initial year,
                // month and day come from myCalendar.
                new DatePickerDialog(Objects.requireNonNull(getActivity()), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        next_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty field is marked per click. Email is checked only for being
                // non-empty, not for its format.
                if (reg_email_et.getText().toString().isEmpty()) {
                    reg_email_et.setError("Enter Email ID ");
                } else if (user_date_of_birth_et.getText().toString().isEmpty()) {
                    user_date_of_birth_et.setError("Select Date of Birth");
                }

                // The date field is checked by its text, so a date counts as given only after
                // updateLabel has written it.
                if (!(reg_email_et.getText().toString().isEmpty()) && !(user_date_of_birth_et.getText().toString().isEmpty())) {

                    ConstantClass.regEmail = reg_email_et.getText().toString();
                    ConstantClass.regDateOfBirth = user_date_of_birth_et.getText().toString();

                    FragmentManager fragmentManager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    signUpFrgFour = new SignUpFrgFour();
                    fragmentTransaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    // The next step replaces this one and joins the back stack, so back returns to
                    // this step.
                    fragmentTransaction.replace(R.id.signup_frame_lay, signUpFrgFour);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });


        return view;
    }


    /**
     * Formats myCalendar as day/month/two-digit year with a fixed US locale and writes it into the
     * field. Picking 5 March 1990 writes "05/03/90".
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        user_date_of_birth_et.setText(sdf.format(myCalendar.getTime()));
    }
}
