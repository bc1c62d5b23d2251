/*
 * Shows either the comments or the likes of a post in one frame. The choice is made once in
 * onCreate from the shared FlowControl.postLikeCommentView value, and the title is set to match.
 * Any value other than "1" or "0" leaves the frame and title as the layout has them. Both the back
 * row and the system back start MainActivity and then finish this screen.
 */
package net.priralin.bringl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.Fragment.CommentFragment;
import net.priralin.bringl.Fragment.LikeFragment;

/**
 * Comments or likes of the post in ConstantClass.postID, opened from a feed post's menu.
 * FlowControl.postLikeCommentView picks the fragment: "1" comments, "0" likes.
 */
public class UsersFeedbackActivity extends AppCompatActivity {

    LinearLayout back_ll;
    TextView feedback_title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting the xml
        setContentView(R.layout.activity_users_feedback);

        //hide the actionbar
        Objects.requireNonNull(getSupportActionBar()).hide();

        feedback_title_tv = (TextView)findViewById(R.id.feedback_title_tv);

        back_ll = (LinearLayout)findViewById(R.id.back_ll);
        // Does the same as onBackPressed.
        back_ll.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Starts a new MainActivity rather than only finishing; finish() then removes this
                // screen, so back never returns here.
                Intent intent = new Intent(UsersFeedbackActivity.this,MainActivity.class);
                startActivity(intent);
                // Called right after startActivity so that the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
                finish();
            }

        });

        // Both fragments read ConstantClass.postID themselves.
        if (FlowControl.postLikeCommentView.equals("1"))
        {
            // The title is set at once, but commit() is asynchronous, so the fragment's view
            // appears on a later pass of the main looper.
            feedback_title_tv.setText("Comments");
            getSupportFragmentManager().beginTransaction().replace(R.id.feedback_frame_lay,new CommentFragment()).commit();
        }
        else if (FlowControl.postLikeCommentView.equals("0"))
        {
            feedback_title_tv.setText("Likes");
            getSupportFragmentManager().beginTransaction().replace(R.id.feedback_frame_lay,new LikeFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(UsersFeedbackActivity.this,MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_right,R.anim.anim_slide_out_right);
        finish();
    }
}
