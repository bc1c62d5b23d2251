/*
 * Robolectric tests of FriendProfileActivity, the profile screen for another user. They check its
 * header, its three tabs of posts, followers and following with their counts, and follow toggles
 * on the header and on the rows. They also cover empty and unknown users, leaving by close or
 * back, and HTTP errors. The screen takes its input from static fields, and open sets postUserID,
 * friendProfileFollowUnfollowSatus and friendProfileCameFrom before building it, as the list
 * screens do. A tab page's list may not exist right after setup, so the helpers wait for each list
 * view to appear and get an adapter before reading it.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import java.net.ServerSocket;

public class FriendProfileActivityTest extends SocialScreensTestBase {

    /** Opens the profile as the followers list's rows do. */
    private static FriendProfileActivity open(String friend, boolean following, boolean loaded) {
        // When loaded is true, open waits for all three tabs; an unknown user is left with zero
        // tabs, so such calls pass false.
        ConstantClass.postUserID = friend;
        ConstantClass.friendProfileFollowUnfollowSatus = following;
        FlowControl.friendProfileCameFrom = "MyFollowers";
        FriendProfileActivity a = Robolectric.buildActivity(FriendProfileActivity.class).setup().get();
        if (loaded) waitFor(() -> ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount() == 3);
        return a;
    }


    /**
     * Waits until the view with this id exists and has an adapter, then returns it.
     */
    private static RecyclerView loaded(FriendProfileActivity a, int id) {
        waitFor(() -> a.findViewById(id) != null && ((RecyclerView) a.findViewById(id)).getAdapter() != null);
        return a.findViewById(id);
    }

    @Test
    public void showsProfileCountsAndWhatEachTabHoldsAndRowsToggleFollows() {
        // Fay gets a bio and three posts, of which me likes Dawn; Asha and then Bina follow Fay,
        // Fay follows Bina, and me follows Asha, which gives the counts 3, 2 and 1.
        String me = register("Mira", "pw1"), fay = register("Fay", "pw1");
        String asha = register("Asha", "pw1"), bina = register("Bina", "pw1");
        call(api().profileUpdateApi(null, null, null, null, null, fay, "Loves hills", null, picture("profile_image", "")));
        call(api().likeUnlikeApi(me, post(fay, "Dawn")));
        post(fay, "Noon");
        post(fay, "Dusk");
        call(api().followUnfollowApi(asha, fay));
        call(api().followUnfollowApi(bina, fay));
        call(api().followUnfollowApi(fay, bina));
        call(api().followUnfollowApi(me, asha));
        signIn(me);
        FriendProfileActivity a = open(fay, false, true);
        assertEquals("Fay Test", text(a, R.id.pro_name_tv));
        assertEquals("Loves hills", text(a, R.id.pro_bio_tv));
        assertEquals("India", text(a, R.id.pro_country_tv));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals(List.of("3", "Post"), texts(tabs.getTabAt(0).getCustomView()));
        assertEquals(List.of("2", "Followers"), texts(tabs.getTabAt(1).getCustomView()));
        assertEquals(List.of("1", "Following"), texts(tabs.getTabAt(2).getCustomView()));

        RecyclerView posts = loaded(a, R.id.friend_profile_post_recycler);
        layout(posts);
        // Posts run newest first: child 0 is Dusk with no likes, and child 2 is Dawn, which shows
        // "1" and like_true_iv because of me's like.
        assertEquals(3, posts.getChildCount());
        assertEquals(List.of("0", "Comments:", "0"), texts(posts.getChildAt(0)));
        assertEquals("1", ((TextView) posts.getChildAt(2).findViewById(R.id.like_tv)).getText().toString());
        assertTrue(shows(posts.getChildAt(2), R.id.like_true_iv) && shows(posts.getChildAt(0), R.id.like_false_iv));

        // Bina, who followed Fay after Asha, comes first; me already follows Asha, so her row
        // shows following, and following Bina makes me's list Bina then Asha.
        RecyclerView followers = loaded(a, R.id.friend_followers_recycler);
        assertEquals(List.of("Bina Test", "Asha Test"), names(followers));
        assertTrue(shows(row(followers, "Asha Test"), R.id.following_btn));
        row(followers, "Bina Test").findViewById(R.id.follow_btn).performClick();
        waitFor(() -> followingOf(me).equals(List.of("Bina Test", "Asha Test")));

        // Fay follows only Bina, and clicking following there unfollows Bina for me, leaving only
        // Asha.
        tabs.getTabAt(2).select();
        RecyclerView following = loaded(a, R.id.friend_following_recycler);
        assertEquals(List.of("Bina Test"), names(following));
        row(following, "Bina Test").findViewById(R.id.following_btn).performClick();
        waitFor(() -> followingOf(me).equals(List.of("Asha Test")));
    }

    @Test
    public void followButtonTogglesWhatServerHolds() {
        String me = register("Mira", "pw1"), fay = register("Fay", "pw1");
        signIn(me);
        FriendProfileActivity a = open(fay, false, true);
        // The header buttons swap at once on each click, and after the unfollow the static follow
        // flag must end up false.
        View follow = a.findViewById(R.id.follow_btn_ll), following = a.findViewById(R.id.following_btn_ll);
        assertTrue(follow.getVisibility() == View.VISIBLE && following.getVisibility() == View.GONE);
        follow.performClick();
        assertEquals(View.VISIBLE, following.getVisibility());
        waitFor(() -> followingOf(me).equals(List.of("Fay Test")));
        following.performClick();
        assertEquals(View.VISIBLE, follow.getVisibility());
        waitFor(() -> followingOf(me).isEmpty());
        assertFalse(ConstantClass.friendProfileFollowUnfollowSatus);
    }

    @Test
    public void emptyTabsShowNoDataAndUnknownUserOnlyToasts() {
        // A new user has no posts and no followers, so both pages must show no-data with the
        // loader hidden; an id the server does not know must only toast "User not found", with no
        // tabs.
        String me = register("Mira", "pw1"), fay = register("Fay", "pw1");
        signIn(me);
        FriendProfileActivity a = open(fay, false, true);
        View pager = a.findViewById(R.id.viewPager);
        waitFor(() -> pager.findViewById(R.id.friend_followers_recycler) != null);
        // Each page has its own no-data panel with the same id, so the panel is looked up inside
        // the page, which is the list's parent.
        View postPage = (View) pager.findViewById(R.id.friend_profile_post_recycler).getParent();
        View followersPage = (View) pager.findViewById(R.id.friend_followers_recycler).getParent();
        waitFor(() -> postPage.findViewById(R.id.no_data_fount_ll).getVisibility() == View.VISIBLE
                && followersPage.findViewById(R.id.no_data_fount_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, postPage.findViewById(R.id.loader_lay).getVisibility());

        FriendProfileActivity b = open("999", false, false);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) b.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(View.GONE, b.findViewById(R.id.loader_lay).getVisibility());
    }

    @Test
    public void closeAndBackReturnToTheScreenItCameFrom() {
        String fay = register("Fay", "pw1");
        signIn(register("Mira", "pw1"));
        // Each friendProfileCameFrom value maps to the screen started on leaving: even indexes use
        // the close icon and odd ones use back, and either way the activity finishes.
        Class<?>[] screens = {MainActivity.class, FollowersActivity.class, FollowingActivity.class, UserSearchActivity.class};
        String[] from = {"MainActivity", "MyFollowers", "MyFollowing", "MySearch"};
        for (int i = 0; i < from.length; i++) {
            FriendProfileActivity a = open(fay, false, false);
            // open writes MyFollowers itself, so each case overrides the value afterwards.
            FlowControl.friendProfileCameFrom = from[i];
            if (i % 2 == 0) a.findViewById(R.id.close_iv).performClick();
            else a.onBackPressed();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
        FriendProfileActivity a = open(fay, false, false);
        // A source with no mapping starts nothing and leaves the activity open.
        FlowControl.friendProfileCameFrom = "Elsewhere";
        a.findViewById(R.id.close_iv).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    /** The tab page holding the list, once it is made. */
    private static View page(FriendProfileActivity a, int list) {
        // Returns the list's parent, which is the page holding that list's own no-data panel and
        // retry button.
        waitFor(() -> a.findViewById(list) != null);
        return (View) a.findViewById(list).getParent();
    }

    @Test
    public void httpErrorsAreShownRetriesRecoverAndAnswersAfterLeavingAreDropped() throws Exception {
        String me = register("Mira", "pw1"), fay = register("Fay", "pw1"), asha = register("Asha", "pw1");
        signIn(me);
        // Under errors, both the profile load and the header follow must toast "Not Found".
        answerErrors();
        FriendProfileActivity b = open(fay, false, false);
        waitForToast("Not Found");
        b.findViewById(R.id.follow_btn_ll).performClick();
        waitForToast("Not Found");

        answerAgain();
        FriendProfileActivity a = open(fay, false, true);   // no posts, followers or following yet
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        int[] lists = {R.id.friend_profile_post_recycler, R.id.friend_followers_recycler, R.id.friend_following_recycler};
        // adds[i] creates what lists[i] shows: a post by Fay, Asha following Fay, and Fay
        // following Asha.
        Runnable[] adds = {() -> post(fay, "Dawn"), () -> call(api().followUnfollowApi(asha, fay)),
                () -> call(api().followUnfollowApi(fay, asha))};
        // Each tab starts empty, the matching data is then added on the server, and retry must
        // show the list and hide the panel.
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            View page = page(a, lists[i]);
            waitFor(() -> page.findViewById(R.id.no_data_fount_ll).getVisibility() == View.VISIBLE);
            adds[i].run();
            page.findViewById(R.id.retry_btn).performClick();
            loaded(a, lists[i]);
            assertEquals(View.GONE, page.findViewById(R.id.no_data_fount_ll).getVisibility());
        }
        // Follow clicks on rows that fail on the server must toast on both the following and
        // followers tabs.
        answerErrors();
        row(a.findViewById(R.id.friend_following_recycler), "Asha Test").findViewById(R.id.follow_btn).performClick();
        waitForToast("Not Found");
        tabs.getTabAt(1).select();
        row(loaded(a, R.id.friend_followers_recycler), "Asha Test").findViewById(R.id.follow_btn).performClick();
        waitForToast("Not Found");

        answerAgain();
        // Built without open, this activity reuses the statics already set, with Fay as the user;
        // the socket from holdAnswers goes to leaveThenFail together with this controller.
        ActivityController<FriendProfileActivity> left = Robolectric.buildActivity(FriendProfileActivity.class).setup();
        TabLayout leftTabs = left.get().findViewById(R.id.tabLayout);
        waitFor(() -> leftTabs.getTabCount() == 3);
        ServerSocket held = holdAnswers();
        leftTabs.getTabAt(2).select();   // makes the following list, then the post list again
        leftTabs.getTabAt(0).select();
        leaveThenFail(left, held);
    }
}
