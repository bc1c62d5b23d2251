package net.priralin.bringl;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import net.priralin.bringl.Fragment.SignUpFrgOne;

/**
 * Hosts the sign-up steps. Each SignUpFrg replaces itself in signup_frame_lay, starting from
 * SignUpFrgOne.
 */
public class SignUpActivity extends AppCompatActivity {

    SignUpFrgOne signUpFrgOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting the layout
        setContentView(R.layout.activity_sign_up);

        //hiding the action bar
        Objects.requireNonNull(getSupportActionBar()).hide();

        //replace the fragment into fragment container
        FragmentManager fragmentManager;
        FragmentTransaction fragmentTransaction;
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        signUpFrgOne = new SignUpFrgOne();
        fragmentTransaction.replace(R.id.signup_frame_lay, signUpFrgOne);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {

        //back to login from any step
        Intent intent = new Intent(SignUpActivity.this, LogInActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        finish();
    }
}
