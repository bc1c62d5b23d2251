/*
 * Tests the activity feed page of MainActivity against the in-process StubServer. Each test
 * registers users and acts through the endpoints, stores a login, and sets
 * FlowControl.loadFragment before building MainActivity. It then waits on the main looper for the
 * fragment's reply callbacks before checking the views.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.priralin.bringl.DataStore.FlowControl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityFrgTest extends SocialScreensTestBase {

    @Test
    public void othersLikesCommentsAndFollowsShowInTodaysSection() {
        String me = register("Mira", "pw1"), asha = register("Asha", "pw1");
        String post = post(me, "Sunset");
        // Asha likes, then comments, then follows. The expected list holds them in reverse order,
        // so the feed shows the newest first.
        call(api().likeUnlikeApi(asha, post));
        call(api().commentApi(post, asha, "Nice view"));
        call(api().followUnfollowApi(asha, me));
        signIn(me);
        FlowControl.loadFragment = "Activity";
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = m.findViewById(R.id.user_activity_recycler);
        waitFor(() -> rv.getAdapter() != null);
        // Robolectric makes no rows without an explicit measure and layout, so texts() would see
        // none.
        layout(rv);
        assertEquals(List.of("Today", "Asha Test started following you",
                "Asha Test commented on your post Sunset: Nice view", "Asha Test liked your post Sunset"), texts(rv));
        View section = rv.getChildAt(0);
        // The day section must span the full list width, and each notice message must get a
        // nonzero width, meaning it was laid out.
        assertEquals(rv.getWidth(), section.getWidth());
        RecyclerView notices = section.findViewById(R.id.sub_user_activity_recycler);
        assertEquals(3, notices.getChildCount());
        for (int i = 0; i < notices.getChildCount(); i++)
            assertTrue(notices.getChildAt(i).findViewById(R.id.user_activity_item_msg_tv).getWidth() > 0);
    }

    @Test
    public void noNoticesShowNoDataAndRetryFromTheBottomBarShowsNewOnes() {
        String me = register("Mira", "pw1"), asha = register("Asha", "pw1");
        signIn(me);
        // An empty value makes MainActivity open with its frame hidden. The bottom-bar tap is what
        // shows the activity page.
        FlowControl.loadFragment = "";
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        View frame = m.findViewById(R.id.user_main_frame_lay);
        assertEquals(View.GONE, frame.getVisibility());
        m.findViewById(R.id.activity_tv).performClick();
        waitFor(() -> frame.findViewById(R.id.no_data_fount_ll) != null
                && frame.findViewById(R.id.no_data_fount_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, m.findViewById(R.id.home_lay).getVisibility());
        // The follow is added only after the empty page shows, so the retry must fetch again
        // rather than reuse the first reply.
        call(api().followUnfollowApi(asha, me));
        frame.findViewById(R.id.retry_btn).performClick();
        RecyclerView rv = frame.findViewById(R.id.user_activity_recycler);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(View.GONE, frame.findViewById(R.id.no_data_fount_ll).getVisibility());
        layout(rv);
        assertEquals(List.of("Today", "Asha Test started following you"), texts(rv));
    }

    @Test
    public void httpErrorShowsNoData() {
        signIn(register("Mira", "pw1"));
        FlowControl.loadFragment = "Activity";
        // Set before building the activity: ApiClient.getClient rebuilds its Retrofit when
        // BASE_URL changes, and every request then gets an HTTP error with no body.
        answerErrors();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = m.getSupportFragmentManager().findFragmentById(R.id.user_main_frame_lay).requireView();
        waitFor(() -> page.findViewById(R.id.no_data_fount_ll).getVisibility() == View.VISIBLE);
    }
}
