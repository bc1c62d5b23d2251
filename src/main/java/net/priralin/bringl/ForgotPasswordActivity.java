/*
 * Hosts the multi-step password reset: a three-step StepView header above a frame that receives
 * the first reset fragment. The public stepViewOne, stepViewTwo and stepViewThree methods move the
 * header to step indices 0, 1 and 2 for callers outside this class. Leaving the screen, by the
 * back label or the back key, depends on the static FlowControl.resetPasswordCamefrom. "LogIn"
 * returns to LogInActivity, "MainActivity" returns to MainActivity, and any other value leaves the
 * user on this screen.
 */
package net.priralin.bringl;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.shuhart.stepview.StepView;

import java.util.ArrayList;
import java.util.Objects;

import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.Fragment.ResetFrgOne;

public class ForgotPasswordActivity extends AppCompatActivity {

    TextView back_tv;
    StepView stepView;
    /**
     * This is the base index; it is 0 and never changed in this class, so the three step methods
     * map to indices 0, 1 and 2.
     */
    int step = 0;
    ResetFrgOne resetFrgOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting the layout
        setContentView(R.layout.activity_forgot_password);

        //hiding the action bar
        Objects.requireNonNull(getSupportActionBar()).hide();

        //back textview initialize and action to perform on click
        back_tv = (TextView)findViewById(R.id.back_tv);
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back label repeats the routing in onBackPressed; when neither value matches,
                // the click does nothing.
                if(FlowControl.resetPasswordCamefrom.equals("LogIn"))
                {
                    //intent to login activity
                    Intent intent = new Intent(ForgotPasswordActivity.this,LogInActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
                    //finishing the activity
                    finish();
                }
                else if(FlowControl.resetPasswordCamefrom.equals("MainActivity"))
                {
                    //intent to main activity
                    Intent intent = new Intent(ForgotPasswordActivity.this,MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
                    //finishing the activity
                    finish();
                }

            }
        });

        //letting the window draw the status bar background
        Window window = getWindow();
        // Clearing the translucent flag and adding the draws-backgrounds flag are both needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        /*change the status bar color*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, which is why the version check is here.
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        //step text view
        stepView = (StepView) findViewById(R.id.step_view);
        // Configured once; the step label list has three entries to match stepsNumber(3).
        stepView
                .getState()
                .selectedTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .animationType(StepView.ANIMATION_ALL)
                .selectedCircleColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectedCircleRadius(getResources().getDimensionPixelSize(R.dimen.dp14))
                .selectedStepNumberColor(ContextCompat.getColor(this, R.color.txtWhite))
                .steps(new ArrayList<String>() {{
                    add("First step");
                    add("Second step");
                    add("Third step");
                }})
                .stepsNumber(3)
                .animationDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .stepLineWidth(getResources().getDimensionPixelSize(R.dimen.dp1))
                .textSize(getResources().getDimensionPixelSize(R.dimen.sp14))
                .stepNumberTextSize(getResources().getDimensionPixelSize(R.dimen.sp16))
                .commit();

        //step view actions
        stepViewOne();

        //replace the fragment into fragment container
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // The fragment instance is kept in a field, and replace removes whatever already occupied
        // the frame.
        resetFrgOne = new ResetFrgOne();
        fragmentTransaction.replace(R.id.forgot_pass_step_view_frame,resetFrgOne);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }


    public void stepViewOne(){

        // go(index, true) animates to the given step; because step is 0, this selects the first
        // step.
        stepView.go(step, true);
    }

    public void stepViewTwo(){

        // step + 1 = 1, which selects the second step.
        stepView.go(step+1, true);
    }

    public void stepViewThree(){

        // step + 2 = 2, which selects the third step.
        stepView.go(step+2, true);
    }

    @Override
    public void onBackPressed() {

        // There is no super call, so the framework neither finishes this activity nor pops
        // fragments here. Navigation depends on resetPasswordCamefrom alone, and an unmatched
        // value makes back do nothing.
        if(FlowControl.resetPasswordCamefrom.equals("LogIn"))
        {
            Intent intent = new Intent(ForgotPasswordActivity.this,LogInActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
            finish();
        }
        else if(FlowControl.resetPasswordCamefrom.equals("MainActivity"))
                {
                    Intent intent = new Intent(ForgotPasswordActivity.this,MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
                    finish();
                }

    }
}
