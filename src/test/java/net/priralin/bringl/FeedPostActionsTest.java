/*
 * Robolectric tests of a post row in the home feed. A double tap likes the post, and the options
 * popup opens the preview, the comments list or the likes list, or unfollows the author, with each
 * outcome checked on screen and against the server. openFeedRow sets the fields me, author, postId
 * and main, which feedPost and choose read, so a test must call it first. The popup menu draws in
 * a window of its own, so popupList finds it by walking every window root through reflection.
 * Tests build their data through api() calls, sign in and build MainActivity before acting.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.priralin.bringl.DataModel.HomePostRecyDM;
import net.priralin.bringl.DataStore.FlowControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class FeedPostActionsTest extends AppTestBase {

    /**
     * Set by openFeedRow, read by feedPost and choose; null until openFeedRow runs.
     */
    private String me, author, postId;
    private MainActivity main;

    /** A user follows another who has posted; the main screen opens on the feed. */
    private View openFeedRow() {
        me = register("Asha", "secret1");
        author = register("Ravi", "secret1");
        // The author posts one picture and me follows the author, so me's feed must hold exactly
        // that one row.
        call(api().createPostApi(author, picture("post_img", "sunset.png")));
        call(api().followUnfollowApi(me, author));
        postId = feedPost().getPost_id();
        signIn(me);
        FlowControl.loadFragment = "";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.home_post_recycler);
        waitFor(() -> feed.getAdapter() != null);
        layout(feed);
        assertEquals(1, feed.getChildCount());
        return feed.getChildAt(0);
    }

    @Test
    public void doubleTapLikesAFollowedUsersPost() {
        View row = openFeedRow();
        assertTrue(texts(row).contains("Ravi Test"));
        assertEquals("0", ((TextView) row.findViewById(R.id.like_tv)).getText().toString());
        // Two clicks on the image act as a double tap; the row's count goes from 0 to 1 before the
        // server is polled.
        row.findViewById(R.id.post_iv).performClick();
        row.findViewById(R.id.post_iv).performClick();
        assertEquals("1", ((TextView) row.findViewById(R.id.like_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.like_true_iv).getVisibility());
        waitFor(() -> feedPost().getLike().equals("true"));
        assertEquals("1", feedPost().getLike_count());
    }

    @Test
    public void optionsMenuOpensPreviewCommentsLikesAndUnfollows() {
        View row = openFeedRow();
        // The comment and like are added after the row is shown, so the lists opened below show
        // them only if those screens load afresh.
        call(api().commentApi(postId, author, "First light"));
        call(api().likeUnlikeApi(author, postId));

        Activity preview = choose(row, R.id.menu_new_preview, GalleryPicPreview.class);
        // The preview names the picture by its file name without the extension: sunset.png shows
        // as sunset.
        assertEquals("sunset", ((TextView) preview.findViewById(R.id.image_name_tv)).getText().toString());

        Activity comments = choose(row, R.id.menu_new_comment, UsersFeedbackActivity.class);
        // The menu sets the static postLikeCommentView before opening UsersFeedbackActivity, "1"
        // for comments and "0" for likes.
        assertEquals("1", FlowControl.postLikeCommentView);
        assertEquals("Comments", ((TextView) comments.findViewById(R.id.feedback_title_tv)).getText().toString());
        assertTrue(listed(comments, R.id.user_comment_recycler).contains("First light"));

        Activity likes = choose(row, R.id.menu_new_like, UsersFeedbackActivity.class);
        assertEquals("0", FlowControl.postLikeCommentView);
        assertEquals("Likes", ((TextView) likes.findViewById(R.id.feedback_title_tv)).getText().toString());
        assertTrue(listed(likes, R.id.user_like_recycler).contains("Ravi Test"));

        // Unfollow opens no screen, so null is passed; the server is polled until me's following
        // list answers with an error.
        choose(row, R.id.menu_new_unfollow, null);
        waitFor(() -> call(api().followingListApi(me)).isError());   // "not following anyone yet"
    }

    @Test
    public void latestPostsComeNewestFirst() {
        String asha = register("Asha", "secret1"), ravi = register("Ravi", "secret1");
        // Asha posts first and Ravi second, so the latest list must put Ravi's dusk first; image
        // names drop the extension here too.
        call(api().createPostApi(asha, picture("post_img", "dawn.png")));
        call(api().createPostApi(ravi, picture("post_img", "dusk.png")));
        List<String> names = new ArrayList<>();
        for (HomePostRecyDM.HomePostDataArray p : call(api().latestPostApi(asha)).getLatestPostDataArrays())
            names.add(p.getUser_name() + ": " + p.getImage());
        assertEquals(List.of("Ravi Test: dusk", "Asha Test: dawn"), names);
    }

    /**
     * Returns the first post of me's home feed; needs me to be set.
     */
    private HomePostRecyDM.HomePostDataArray feedPost() {
        return call(api().homePostApi(me)).getHomePostDataArrays().get(0);
    }

    /** Opens the row's options menu, taps the entry and starts the screen it opens (if any). */
    private Activity choose(View row, int itemId, Class<? extends Activity> opens) {
        // Clicks the options icon and waits for the popup, because it appears only after the click
        // has been handled.
        row.findViewById(R.id.post_options_iv).performClick();
        waitFor(() -> popupList() != null);
        ListView list = popupList();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add(((MenuItem) list.getAdapter().getItem(i)).getItemId());
        // Asserting the full id list on every call also checks the menu order: preview, comment,
        // like, unfollow.
        assertEquals(List.of(R.id.menu_new_preview, R.id.menu_new_comment, R.id.menu_new_like, R.id.menu_new_unfollow), ids);
        int at = ids.indexOf(itemId);
        // performItemClick with a null view runs the list's item-click listener, the same path a
        // tap takes, using the adapter's own item id.
        list.performItemClick(null, at, list.getAdapter().getItemId(at));
        // Waiting until no popup is shown keeps the next choose call from picking up this popup's
        // stale list.
        waitFor(() -> popupList() == null);
        if (opens == null) return null;
        // The Intent is read from main because the feed row belongs to MainActivity; its target
        // class must match opens before the activity is built from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(opens, next).setup().get();
    }

    /** The list of the shown popup menu (androidx PopupMenu draws it in its own window). */
    private static ListView popupList() {
        // WindowManagerGlobal is not part of the public SDK, so the class is loaded by name and
        // its instance fetched by reflection; its mViews field lists the root view of each added
        // window.
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(FeedPostActionsTest.class.getClassLoader(), "android.view.WindowManagerGlobal"),
                "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        for (View root : roots) {
            ListView found = find(root);
            // isShown skips a list whose window is still attached but not visible, so a dismissed
            // popup gives null.
            if (found != null && found.isShown()) return found;
        }
        return null;
    }

    /**
     * Depth-first search that returns the first ListView at or under v, or null if there is none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Waits for the list's adapter, lays the list out and returns the texts of the rows it bound.
     */
    private static List<String> listed(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        waitFor(() -> rv.getAdapter() != null);
        layout(rv);
        return texts(rv);
    }

    @Test
    public void httpErrorsOnLikeAndUnfollowAreToasted() {
        // Under error answers, both the double-tap like and the unfollow menu entry must end in a
        // "Not Found" toast.
        View row = openFeedRow();
        answerErrors();
        row.findViewById(R.id.post_iv).performClick();
        row.findViewById(R.id.post_iv).performClick();
        waitForToast("Not Found");
        choose(row, R.id.menu_new_unfollow, null);
        waitForToast("Not Found");
    }
}
