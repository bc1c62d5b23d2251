/*
 * Tests the Profile section of MainActivity and EditProfileActivity: details, counts, the post
 * grid, the preview, long-press delete and editing, with data set up through api() calls. The
 * Profile section is chosen through the static FlowControl.loadFragment before the activity is
 * built. The error test switches server answers to HTTP errors with answerErrors and back with
 * answerAgain around the steps under test.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.priralin.bringl.DataModel.MyPostDM;
import net.priralin.bringl.DataStore.FlowControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OwnProfileTest extends AppTestBase {

    /** The main screen on its Profile section, as EditProfileActivity opens it. */
    private static MainActivity openProfile(String user) {
        signIn(user);
        FlowControl.loadFragment = "Profile";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The name view is awaited because profile details fill in only after the server answers.
        waitFor(() -> !text(main, R.id.pro_name_tv).isEmpty());
        return main;
    }

    @Test
    public void profileShowsDetailsCountsAndPostsAndLongPressYesDeletesOne() {
        String me = register("Asha", "secret1"), fan = register("Ravi", "secret1");
        // Ravi follows Asha, so Asha has 1 follower and follows 0; with two posts, the counts read
        // 2, 1, 0.
        call(api().followUnfollowApi(fan, me));
        call(api().createPostApi(me, picture("post_img", "a.png")));
        call(api().createPostApi(me, picture("post_img", "b.png")));
        call(api().likeUnlikeApi(fan, posts(me).get(0).getPost_id()));   // "b", the newest
        MainActivity main = openProfile(me);
        assertEquals(List.of("Asha Test", "India", "2", "1", "0"), List.of(text(main, R.id.pro_name_tv),
                text(main, R.id.pro_country_tv), text(main, R.id.pro_post_count_tv),
                text(main, R.id.pro_followers_count_tv), text(main, R.id.pro_following_count_tv)));

        RecyclerView grid = main.findViewById(R.id.profile_recycler_one);
        waitFor(() -> grid.getAdapter() != null);
        layout(grid);
        // Two posts give two cells; the first, post b, shows its single like, the Comments: label
        // and 0 comments.
        assertEquals(2, grid.getChildCount());
        assertEquals(List.of("1", "Comments:", "0"), texts(grid.getChildAt(0)));

        grid.getChildAt(0).findViewById(R.id.post_iv).performClick();   // own post: a preview without the view bar
        // The preview is built from the intent that MainActivity started, and shows the image name
        // b with its progress bar gone.
        Activity preview = Robolectric.buildActivity(GalleryPicPreview.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("b", text(preview, R.id.image_name_tv));
        assertEquals(View.GONE, preview.findViewById(R.id.progressBar).getVisibility());

        // performLongClick returns true only when the press is handled; here it opens a confirm
        // dialog whose Yes deletes the post and restarts MainActivity.
        assertTrue(grid.getChildAt(0).findViewById(R.id.post_iv).performLongClick());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Only post a is left after the delete.
        assertEquals(1, posts(me).size());
        assertEquals("a", posts(me).get(0).getImage());
    }

    @Test
    public void editProfileSaveChangesWhatTheProfileShows() {
        String me = register("Asha", "secret1");
        MainActivity main = openProfile(me);
        main.findViewById(R.id.edit_pro_ll).performClick();
        // Opening the editor finishes the main screen, so saving has to start a new MainActivity.
        assertTrue(main.isFinishing());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText first = edit.findViewById(R.id.fst_name_et);
        assertEquals("Asha", first.getText().toString());
        // Fields are prefilled from the stored profile, including the occupation Painter.
        assertEquals("Painter", ((EditText) edit.findViewById(R.id.occupation_et)).getText().toString());

        first.setText("");
        edit.findViewById(R.id.save_btn).performClick();
        // An empty first name is refused locally: the field gets an error and nothing is started.
        assertNotNull(first.getError());
        assertNull(shadowOf(edit).getNextStartedActivity());

        first.setText("Meera");
        ((EditText) edit.findViewById(R.id.biography_et)).setText("Paints birds");
        edit.findViewById(R.id.save_btn).performClick();
        Intent[] back = {null};
        waitFor(() -> (back[0] = shadowOf(edit).getNextStartedActivity()) != null);
        assertTrue(edit.isFinishing());
        // Built from the intent the editor started back; the profile shows the new first name with
        // the old surname, and the new bio.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back[0]).setup().get();
        waitFor(() -> text(again, R.id.pro_name_tv).equals("Meera Test"));
        assertEquals("Paints birds", text(again, R.id.pro_bio_tv));
    }

    private static List<MyPostDM.MyPostDataArry> posts(String user) {
        MyPostDM answer = call(api().myPostApi(user));
        // An error answer yields an empty list instead of reading its data array.
        return answer.isError() ? List.of() : answer.getMyPostDataArry();
    }

    @Test
    public void httpErrorsAreToastedOrShowNoDataAndRetryHidesIt() throws Exception {
        String me = register("Asha", "secret1");
        signIn(me);
        FlowControl.loadFragment = "Profile";
        // Errors are set before the activity starts, so its own profile loads get the error
        // status.
        answerErrors();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runAnswers();
        // requireView throws if the fragment has no view, so a missing Profile page fails here.
        View page = main.getSupportFragmentManager().findFragmentById(R.id.user_main_frame_lay).requireView();
        View noData = page.findViewById(R.id.no_data_fount_ll);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());

        // Normal answers return before a post is created and retry is clicked, so the grid loads
        // that post and the panel hides.
        answerAgain();
        call(api().createPostApi(me, picture("post_img", "a.png")));
        page.findViewById(R.id.retry_btn).performClick();
        RecyclerView grid = page.findViewById(R.id.profile_recycler_one);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(View.GONE, noData.getVisibility());
        layout(grid);
        // Errors again just before the delete: the confirmed request gets Not Found, and once
        // answers are back to normal the post is still there.
        answerErrors();
        assertTrue(grid.getChildAt(0).findViewById(R.id.post_iv).performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Not Found");
        answerAgain();
        assertEquals(1, posts(me).size());
    }
}
