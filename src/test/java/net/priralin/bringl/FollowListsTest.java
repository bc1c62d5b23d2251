/*
 * Robolectric tests of the followers and following screens. Each row shows a follow or a following
 * button according to whether the signed-in user follows that person, and a click flips the button
 * at once and then changes the follow on the server. Tapping a row starts FriendProfileActivity
 * after setting the static fields that screen reads. Tests set up users and follows through api()
 * calls, sign in, build the activity and wait for its adapters, then check the names, the buttons
 * and the server's following list. An empty or failing load shows a no-data panel whose retry
 * button reloads from the server.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FollowListsTest extends SocialScreensTestBase {

    @Test
    public void followersShowFollowStateTogglesChangeServerAndRowOpensProfile() {
        String me = register("Mira", "pw1"), asha = register("Asha", "pw1"), bina = register("Bina", "pw1");
        // Asha and Bina follow me, and me follows back only Asha, so Asha's row must show
        // following and Bina's must show follow.
        call(api().followUnfollowApi(asha, me));
        call(api().followUnfollowApi(bina, me));
        call(api().followUnfollowApi(me, asha));
        signIn(me);
        FollowersActivity a = Robolectric.buildActivity(FollowersActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.followers_recycler);
        waitFor(() -> rv.getAdapter() != null);
        // Bina followed after Asha and is listed first.
        assertEquals(List.of("Bina Test", "Asha Test"), names(rv));
        View ashaRow = row(rv, "Asha Test"), binaRow = row(rv, "Bina Test");
        assertTrue(shows(ashaRow, R.id.following_btn) && !shows(ashaRow, R.id.follow_btn));
        assertTrue(shows(binaRow, R.id.follow_btn) && !shows(binaRow, R.id.following_btn));

        // Both buttons swap at once; the server's following list for me then changes from Asha
        // alone to Bina alone.
        binaRow.findViewById(R.id.follow_btn).performClick();
        ashaRow.findViewById(R.id.following_btn).performClick();
        assertTrue(shows(binaRow, R.id.following_btn) && shows(ashaRow, R.id.follow_btn));
        waitFor(() -> followingOf(me).equals(List.of("Bina Test")));

        // A row tap passes its target through statics: postUserID is the row's user, the follow
        // flag is false because Asha was just unfollowed, and friendProfileCameFrom names this
        // screen.
        ashaRow.performClick();
        started(a, FriendProfileActivity.class);
        assertEquals(asha, ConstantClass.postUserID);
        assertFalse(ConstantClass.friendProfileFollowUnfollowSatus);
        assertEquals("MyFollowers", FlowControl.friendProfileCameFrom);
    }

    @Test
    public void followingAndSuggestionsTogglesChangeServerAndRowsOpenProfiles() {
        String me = register("Mira", "pw1"), asha = register("Asha", "pw1"), bina = register("Bina", "pw1");
        // me follows only Asha, so Asha fills the following list and Bina, not followed, is the
        // only suggestion.
        call(api().followUnfollowApi(me, asha));
        signIn(me);
        FollowingActivity a = Robolectric.buildActivity(FollowingActivity.class).setup().get();
        RecyclerView following = a.findViewById(R.id.following_recycler);
        RecyclerView suggested = a.findViewById(R.id.user_follow_recycler);
        waitFor(() -> following.getAdapter() != null && suggested.getAdapter() != null);
        assertEquals(List.of("Asha Test"), names(following));
        assertEquals(List.of("Bina Test"), names(suggested));
        assertTrue(shows(row(following, "Asha Test"), R.id.following_btn));
        assertTrue(shows(row(suggested, "Bina Test"), R.id.follow_btn));

        row(suggested, "Bina Test").findViewById(R.id.follow_btn).performClick();
        row(following, "Asha Test").findViewById(R.id.following_btn).performClick();
        waitFor(() -> followingOf(me).equals(List.of("Bina Test")));

        // After the toggles, Bina's row opens the profile with the flag true and Asha's with
        // false, each matching the new server state.
        row(suggested, "Bina Test").performClick();
        started(a, FriendProfileActivity.class);
        assertEquals(bina, ConstantClass.postUserID);
        assertTrue(ConstantClass.friendProfileFollowUnfollowSatus);
        row(following, "Asha Test").performClick();
        started(a, FriendProfileActivity.class);
        assertEquals(asha, ConstantClass.postUserID);
        assertFalse(ConstantClass.friendProfileFollowUnfollowSatus);
        assertEquals("MyFollowing", FlowControl.friendProfileCameFrom);
    }

    @Test
    public void emptyListsShowNoDataAndRetryLoadsWhatServerNowHolds() {
        String me = register("Mira", "pw1"), asha = register("Asha", "pw1");
        signIn(me);
        // With no followers, the screen must show no-data and hide the loader; once Asha follows,
        // a retry must hide the panel and list her.
        FollowersActivity a = Robolectric.buildActivity(FollowersActivity.class).setup().get();
        View noData = a.findViewById(R.id.no_data_fount_ll);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.loader_lay).getVisibility());
        call(api().followUnfollowApi(asha, me));
        a.findViewById(R.id.retry_btn).performClick();
        RecyclerView rv = a.findViewById(R.id.followers_recycler);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(List.of("Asha Test"), names(rv));

        // me follows nobody, so the following screen shows its no-data panel while the suggestions
        // still list Asha.
        FollowingActivity f = Robolectric.buildActivity(FollowingActivity.class).setup().get();
        RecyclerView suggested = f.findViewById(R.id.user_follow_recycler);
        waitFor(() -> suggested.getAdapter() != null && f.findViewById(R.id.no_data_fount_ll).getVisibility() == View.VISIBLE);
        assertEquals(List.of("Asha Test"), names(suggested));
    }

    @Test
    public void httpErrorsShowNoDataOrTheStatusRetryHidesThePanelAndRowsKeepTheirState() {
        String me = register("Mira", "pw1"), asha = register("Asha", "pw1");
        register("Bina", "pw1");
        call(api().followUnfollowApi(asha, me));
        call(api().followUnfollowApi(me, asha));
        signIn(me);
        // Under error answers the followers screen shows no-data, and the following screen both
        // toasts for its suggestions and shows no-data; after answers resume, each retry must fill
        // its list.
        answerErrors();
        FollowersActivity a = Robolectric.buildActivity(FollowersActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.no_data_fount_ll).getVisibility() == View.VISIBLE);
        FollowingActivity f = Robolectric.buildActivity(FollowingActivity.class).setup().get();
        View noData = f.findViewById(R.id.no_data_fount_ll);
        waitForToast("Not Found");   // the suggestions
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        answerAgain();
        f.findViewById(R.id.retry_btn).performClick();
        RecyclerView following = f.findViewById(R.id.following_recycler);
        waitFor(() -> following.getAdapter() != null);
        assertEquals(View.GONE, noData.getVisibility());
        a.findViewById(R.id.retry_btn).performClick();
        RecyclerView followers = a.findViewById(R.id.followers_recycler);
        waitFor(() -> followers.getAdapter() != null);

        // A follow toggle that fails on the server must toast on both the followers and the
        // following lists.
        answerErrors();
        row(followers, "Asha Test").findViewById(R.id.following_btn).performClick();
        waitForToast("Not Found");
        row(following, "Asha Test").findViewById(R.id.following_btn).performClick();
        waitForToast("Not Found");

        answerAgain();
        // A fresh screen loads suggestions again so that Bina's follow can succeed before the
        // rebind check.
        FollowingActivity g = Robolectric.buildActivity(FollowingActivity.class).setup().get();
        RecyclerView suggested = g.findViewById(R.id.user_follow_recycler);
        waitFor(() -> suggested.getAdapter() != null);
        row(suggested, "Bina Test").findViewById(R.id.follow_btn).performClick();
        waitForToast("You are now following Bina Test");
        // Rebinding Bina's row from the adapter's data must still show following after the
        // successful follow, so the later click under errors hits the following button.
        suggested.getAdapter().notifyDataSetChanged();   // as when the row scrolls away and back
        assertTrue(shows(row(suggested, "Bina Test"), R.id.following_btn));
        answerErrors();
        row(suggested, "Bina Test").findViewById(R.id.following_btn).performClick();
        waitForToast("Not Found");
    }
}
