/*
 * Robolectric tests walk the category gallery from the main screen's category list into
 * GalleryActivity and then into GalleryPicPreview. They check that a double tap likes and unlikes
 * on screen and on the server. They check that a view credit reaches the wallet once the preview's
 * timer has run, and that the picture downloads byte for byte to a file. Other tests cover an
 * unknown category and HTTP errors. Screens pass state through the Intents they start and through
 * static fields in ConstantClass and FlowControl, which tests set before building an activity,
 * while waitFor polls until background requests land.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.priralin.bringl.DataModel.GalleryDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import android.content.Intent;

public class CategoryGalleryTest extends AppTestBase {

    @Test
    public void categoryGalleryPreviewLikesUnlikesCreditsTheViewAndDownloads() throws Exception {
        // other gives the post one like and two comments, so the preview must start at like count
        // "1" and comment count "2" before me does anything.
        String me = register("Asha", "secret1"), other = register("Ravi", "secret1");
        String postId = cityPost(me).getPost_id();   // the newest post of "City"
        call(api().likeUnlikeApi(other, postId));
        call(api().commentApi(postId, other, "Nice"));
        call(api().commentApi(postId, other, "Lovely"));
        signIn(me);
        // FlowControl.loadFragment is a static that outlives any one activity, so it is reset
        // before MainActivity is built.
        FlowControl.loadFragment = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cats = main.findViewById(R.id.home_post_cat_recycler);
        // The adapter is attached only after the category data arrives, so the list is polled
        // instead of being read at once.
        waitFor(() -> cats.getAdapter() != null);
        // Clicking the row whose texts include City must start GalleryActivity, which is built
        // below from the recorded Intent.
        laidOut(cats).stream().filter(r -> texts(r).contains("City")).findFirst().get().performClick();

        // Robolectric does not launch a started activity itself; getNextStartedActivity returns
        // the Intent the click produced, and building from it carries that Intent's extras over.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("City", text(gallery, R.id.title_tv));
        RecyclerView grid = gallery.findViewById(R.id.gallery_recycler);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, laidOut(grid).size());
        // The first cell must be the post that cityPost reads, since the counts checked next are
        // the ones other left on it.
        laidOut(grid).get(0).performClick();

        GalleryPicPreview p = Robolectric.buildActivity(GalleryPicPreview.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        assertEquals(List.of("Old Market", "1", "2"),
                List.of(text(p, R.id.image_name_tv), text(p, R.id.like_tv), text(p, R.id.comment_tv)));
        // Two quick clicks count as a double tap: the like count goes from 1 to 2 on screen at
        // once, and the server is then polled until it agrees.
        View pic = p.findViewById(R.id.preview_iv);
        pic.performClick();
        pic.performClick();
        assertEquals("2", text(p, R.id.like_tv));
        assertEquals(View.VISIBLE, p.findViewById(R.id.like_true_iv).getVisibility());
        waitFor(() -> cityPost(me).getLike().equals("true"));
        assertEquals("2", cityPost(me).getLike_count());
        // The 400 ms pause separates this pair from the last, so it reads as a second double tap
        // and takes the like back, count 2 to 1.
        Thread.sleep(400);   // a new pair of taps
        pic.performClick();
        pic.performClick();
        assertEquals("1", text(p, R.id.like_tv));
        assertEquals(View.VISIBLE, p.findViewById(R.id.like_false_iv).getVisibility());
        waitFor(() -> cityPost(me).getLike().equals("false"));

        // The wallet is still 0 while the preview's timer is running; the credit may only come
        // after it ends.
        assertEquals("0", wallet(me));
        // idleFor moves the paused main looper's clock on by 6 seconds and runs every task due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // the 5-second bar
        waitFor(() -> wallet(me).equals("1"));

        File out = new File("/sdcard/downloadedfile.jpg");   // the path the preview writes to
        // mkdirs creates the folder where absent, and delete removes a file left from a past run
        // so the length check cannot pass early.
        out.getParentFile().mkdirs();
        out.delete();
        // The expected bytes are fetched straight from the post's image URL, so the saved file is
        // compared with what the server serves.
        try (InputStream in = new URL(cityPost(me).getPost_image()).openStream()) {
            byte[] picture = in.readAllBytes();
            p.findViewById(R.id.download_ll).performClick();
            // The test waits until the file reaches the full length, so it does not compare a
            // half-written file.
            waitFor(() -> out.length() == picture.length);
            assertArrayEquals(picture, Files.readAllBytes(out.toPath()));
        } finally {
            // The file is removed whether or not the asserts pass.
            out.delete();
        }
    }

    @Test
    public void unknownCategoryShowsTheNoDataPanel() {
        signIn(register("Asha", "secret1"));
        // GalleryActivity is built here with no Intent, so the category comes from the static
        // catID and catTitle; "99" names no category, so the no-data panel must show and the
        // loader must be hidden.
        ConstantClass.catID = "99";
        ConstantClass.catTitle = "Gone";
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        View none = gallery.findViewById(R.id.no_data_fount_ll);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gallery.findViewById(R.id.loader_lay).getVisibility());
    }

    /**
     * Reads category "2" (paired with the title City elsewhere in this class) as user sees it and
     * returns its first post; an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    private static GalleryDM.GalleryPostList cityPost(String user) {
        return call(api().categoryPostApi(user, "2")).getGalleryPostLists().get(0);
    }

    /**
     * Returns the balance of the first wallet entry in user's withdraw data as a string, such as
     * "0" or "1".
     */
    private static String wallet(String user) {
        return call(api().withdrawApi(user)).getWalletDataArrays().get(0).getWallet_bal();
    }


    /**
     * After layout(rv), collects the RecyclerView's child views in order; these are the rows it
     * has bound, not every adapter item.
     */
    private static List<View> laidOut(RecyclerView rv) {
        layout(rv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    @Test
    public void httpErrorsShowNoDataOrAreToastedAndALeftPreviewCreditsNothing() throws Exception {
        String me = register("Asha", "secret1");
        signIn(me);
        ConstantClass.catID = "2";
        ConstantClass.catTitle = "City";
        answerErrors();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        View none = gallery.findViewById(R.id.no_data_fount_ll);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        answerAgain();
        gallery.findViewById(R.id.retry_btn).performClick();
        RecyclerView grid = gallery.findViewById(R.id.gallery_recycler);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(View.GONE, none.getVisibility());
        laidOut(grid).get(0).performClick();
        // The Intent is kept so the preview can be built twice from the same post.
        Intent open = shadowOf(gallery).getNextStartedActivity();

        // Errors are switched on before the preview is built, so the double-tap like ends in a
        // "Not Found" toast.
        answerErrors();
        GalleryPicPreview p = Robolectric.buildActivity(GalleryPicPreview.class, open).setup().get();
        View pic = p.findViewById(R.id.preview_iv);
        pic.performClick();
        pic.performClick();
        waitForToast("Not Found");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // the bar ends: the view's points are asked for
        runAnswers();

        answerAgain();
        // A second preview is paused, stopped and destroyed at once, before its timer ends; even
        // after answers resume and 6 seconds pass, the wallet must stay at 0.
        Robolectric.buildActivity(GalleryPicPreview.class, open).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        awaitAnswers();
        assertEquals("0", wallet(me));
    }
}
