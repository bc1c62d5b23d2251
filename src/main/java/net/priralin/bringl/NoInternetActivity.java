package net.priralin.bringl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * Opened above a screen whose request failed. That screen is not finished, so Retry and back only
 * close this one and the user is left on the screen below.
 */
public class NoInternetActivity extends AppCompatActivity {

    Button retry_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting the xml
        setContentView(R.layout.activity_no_internet);

        //hide the actionbar
        Objects.requireNonNull(getSupportActionBar()).hide();

        retry_btn = (Button)findViewById(R.id.retry_btn);
        // Retry does not resend anything itself; the screen below has its own retry.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same as Retry.
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
    }
}
