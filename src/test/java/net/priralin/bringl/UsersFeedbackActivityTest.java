/*
 * Tests UsersFeedbackActivity, which shows a post's comments or its likes depending on
 * FlowControl.postLikeCommentView: "1" for comments, "0" for likes. The post comes from
 * ConstantClass.postID. The open helper sets both statics before building the screen, waits for
 * the chosen list's adapter, then lays it out. Posts, comments and likes are seeded through the
 * API beforehand. The last test repeats the error, retry and late-answer cases for both modes.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import android.view.View;
import java.net.ServerSocket;

public class UsersFeedbackActivityTest extends SocialScreensTestBase {

    /** Opens the screen as the feed post menu's comment ("1") and like ("0") entries do. */
    private static UsersFeedbackActivity open(String post, String view, int list) {
        ConstantClass.postID = post;
        FlowControl.postLikeCommentView = view;
        UsersFeedbackActivity a = Robolectric.buildActivity(UsersFeedbackActivity.class).setup().get();
        // A set adapter marks the finished load; layout then creates the rows that are read.
        waitFor(() -> ((RecyclerView) a.findViewById(list)).getAdapter() != null);
        layout(a.findViewById(list));
        return a;
    }

    @Test
    public void commentsListAndANewCommentReachesItButAnEmptyOneIsRefused() {
        String me = register("Mira", "pw1"), asha = register("Asha", "pw1");
        // post returns the new post's id, which comments and likes refer to.
        String post = post(asha, "Sunset");
        call(api().commentApi(post, asha, "Nice view"));
        signIn(me);
        UsersFeedbackActivity a = open(post, "1", R.id.user_comment_recycler);
        assertEquals("Comments", ((TextView) a.findViewById(R.id.feedback_title_tv)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.user_comment_recycler);
        // A comment row shows its date as day, short English month and four-digit year, and a
        // fresh comment carries today's date.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH));
        assertEquals(List.of("Asha Test", today, "Nice view"), texts(rv));

        EditText field = a.findViewById(R.id.comment_et);
        // An empty comment is refused through the field's error.
        a.findViewById(R.id.send_btn).performClick();
        assertNotNull(field.getError());
        field.setText("Lovely");
        a.findViewById(R.id.send_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Comment added", ShadowToast.getTextOfLatestToast());

        UsersFeedbackActivity b = open(post, "1", R.id.user_comment_recycler);
        // A fresh screen lists the new comment above the older one.
        assertEquals(List.of("Mira Test", "Asha Test"), names(b.findViewById(R.id.user_comment_recycler)));
        assertEquals(2, call(api().commentListApi(post)).getCommentListDataArrays().size());
    }

    @Test
    public void likesListShowsWhoLiked() {
        String me = register("Mira", "pw1"), asha = register("Asha", "pw1"), bina = register("Bina", "pw1");
        String post = post(me, "Sunset");
        call(api().likeUnlikeApi(asha, post));
        call(api().likeUnlikeApi(bina, post));
        signIn(me);
        UsersFeedbackActivity a = open(post, "0", R.id.user_like_recycler);
        assertEquals("Likes", ((TextView) a.findViewById(R.id.feedback_title_tv)).getText().toString());
        // Likes are listed newest first: Bina liked last and is shown first.
        assertEquals(List.of("Bina Test", "Asha Test"), names(a.findViewById(R.id.user_like_recycler)));
    }

    @Test
    public void httpErrorsShowNoDataRetryHidesItAndAnswersAfterLeavingAreDropped() throws Exception {
        String me = register("Mira", "pw1"), asha = register("Asha", "pw1");
        String post = post(asha, "Sunset");
        call(api().commentApi(post, asha, "Nice view"));
        call(api().likeUnlikeApi(asha, post));
        signIn(me);
        ConstantClass.postID = post;
        // The same error, retry and late-answer sequence runs once for comments and once for
        // likes.
        for (String view : new String[] {"1", "0"}) {
            FlowControl.postLikeCommentView = view;
            answerErrors();
            UsersFeedbackActivity a = Robolectric.buildActivity(UsersFeedbackActivity.class).setup().get();
            View noData = a.findViewById(R.id.no_data_fount_ll);
            // A failed load shows the no-data layout.
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            answerAgain();
            // With answers back to normal, retry loads the list and hides no-data again.
            a.findViewById(R.id.retry_btn).performClick();
            RecyclerView list = a.findViewById(view.equals("1") ? R.id.user_comment_recycler : R.id.user_like_recycler);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(View.GONE, noData.getVisibility());
            if (view.equals("1")) {
                // Only the comments mode has a send control; a failed send also shows no-data.
                answerErrors();
                ((EditText) a.findViewById(R.id.comment_et)).setText("Lovely");
                a.findViewById(R.id.send_btn).performClick();
                waitFor(() -> noData.getVisibility() == View.VISIBLE);
            }

            // A fresh screen is built while answers are held, then handed to leaveThenFail with
            // the held socket, so its answer comes only after the screen is left.
            ServerSocket held = holdAnswers();
            leaveThenFail(Robolectric.buildActivity(UsersFeedbackActivity.class).setup(), held);
        }
    }
}
