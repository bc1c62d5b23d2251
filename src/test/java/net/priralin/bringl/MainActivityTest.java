/*
 * Exercises MainActivity's feed, category list, bottom-bar sections, post picker, side menu,
 * transactions dialog, logout and back handling under Robolectric. The data is created through
 * api() calls before the activity starts. Static fields in FlowControl and ConstantClass carry
 * state between screens, so tests set them before building the activity and check them after
 * clicks. Lists are checked by waiting for the adapter's item count and then laying out the
 * RecyclerView so that its row views exist.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.util.List;

import net.priralin.bringl.DataModel.MyPostDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.Fragment.ActivityFrg;
import net.priralin.bringl.Fragment.ProfileFrg;
import net.priralin.bringl.Fragment.WalletFrg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    private static MainActivity start(String userId) {
        // Signing in first gives the activity a stored login when it is built.
        signIn(userId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for the list's adapter to hold n rows, lays it out and returns it. */
    private static RecyclerView rows(RecyclerView rv, int n) {
        // Both the adapter and its count are polled, since the adapter appears only after the
        // server answers; with n = 1, an unloaded feed keeps the wait going.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        // Without a layout pass a RecyclerView has no child views, so getChildAt and text lookups
        // would find nothing.
        layout(rv);
        return rv;
    }



    private static Fragment shown(MainActivity a) {
        // Null when no fragment is in the frame, as on the Home section.
        return a.getSupportFragmentManager().findFragmentById(R.id.user_main_frame_lay);
    }

    private static void earn(String userId, String... postIds) {
        // Each post id earns one point through the point-collect call; the side-menu test earns
        // two and then expects wallet 2.
        for (String p : postIds) assertFalse(call(api().pointCollectApi(userId, p)).isError());
    }

    @Test
    public void feedShowsPostsOfFollowedUsersOnly() {
        // Only Ravi is followed, so of the two posts only Ravi's may appear, and the feed is
        // awaited at exactly one row.
        String me = register("Asha", "pw"), ravi = register("Ravi", "pw"), mina = register("Mina", "pw");
        call(api().createPostApi(ravi, picture("post_img", "sunset.png")));
        call(api().createPostApi(mina, picture("post_img", "harbour.png")));
        call(api().followUnfollowApi(me, ravi));
        MainActivity a = start(me);
        List<String> shown = texts(rows(a.findViewById(R.id.home_post_recycler), 1));
        // Names appear with the surname that registration gives, such as Ravi Test.
        assertTrue(shown.toString(), shown.contains("Ravi Test"));
        assertFalse(shown.contains("Mina Test"));
    }

    @Test
    public void emptyFeedShowsRetryPanelAndRetryLoadsFeed() {
        String me = register("Asha", "pw"), ravi = register("Ravi", "pw");
        call(api().createPostApi(ravi, picture("post_img", "sunset.png")));
        // Nothing is followed yet, so the feed is empty and the no-data panel appears.
        MainActivity a = start(me);
        View panel = a.findViewById(R.id.no_data_fount_ll);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        // The follow happens after the screen is up, so only the retry click can bring the post
        // in.
        call(api().followUnfollowApi(me, ravi));
        a.findViewById(R.id.retry_btn).performClick();
        assertTrue(texts(rows(a.findViewById(R.id.home_post_recycler), 1)).contains("Ravi Test"));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void sideMenuShowsServerMessageForUnknownUser() {
        // No registration here produced this id, so the side menu's profile request comes back
        // with the server's User not found message as a toast.
        start("999");
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void categoryTapOpensGalleryForThatCategory() {
        // catID is static and could keep a value from an earlier test, so clearing it shows that
        // the click set it.
        ConstantClass.catID = "";
        MainActivity a = start(register("Asha", "pw"));
        // Three categories are expected; the second, at index 1, is City, whose id is 2.
        RecyclerView cats = rows(a.findViewById(R.id.home_post_cat_recycler), 3);
        assertEquals("City", ((TextView) cats.getChildAt(1).findViewById(R.id.cat_name_tv)).getText().toString());
        cats.getChildAt(1).performClick();
        assertEquals(GalleryActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("2", ConstantClass.catID);
        assertEquals("City", ConstantClass.catTitle);
    }

    @Test
    public void bottomBarAndStartSectionSwitchFragments() {
        String me = register("Asha", "pw");
        // With Profile as the start section, the activity opens straight on the Profile fragment
        // and hides the home layout.
        FlowControl.loadFragment = "Profile";
        signIn(me);
        MainActivity p = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(p) instanceof ProfileFrg);
        assertEquals(View.GONE, p.findViewById(R.id.home_lay).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.user_main_frame_lay).getVisibility());
        p.findViewById(R.id.activity_tv).performClick();
        waitFor(() -> shown(p) instanceof ActivityFrg);
        p.findViewById(R.id.wallet_tv).performClick();
        waitFor(() -> shown(p) instanceof WalletFrg);
        // Home uses no fragment: it shows the home layout and hides the frame.
        p.findViewById(R.id.home_tv).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.home_lay).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.user_main_frame_lay).getVisibility());
        // The start section is used once: the next start opens Home.
        MainActivity b = start(me);
        assertEquals(View.VISIBLE, b.findViewById(R.id.home_lay).getVisibility());
        // The frame holds no fragment when the second start opens Home.
        assertNull(shown(b));
    }

    @Test
    public void pickedImageIsPostedAndCancelledPickSendsNothing() {
        String me = register("Asha", "pw");
        MainActivity a = start(me);
        ShadowActivity sa = shadowOf(a);
        Uri uri = Uri.parse("content://media/picked/sunset.png");
        // The resolver serves three bytes for this uri, so the picked image can be read without a
        // real file.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        a.findViewById(R.id.create_post_tv).performClick();
        // The create-post click starts a content picker for a result, which the test answers
        // itself.
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        View loader = a.findViewById(R.id.loader_lay);
        // Waiting for the start-up loads to hide the loader means a loader seen after the cancel
        // could only come from a new request.
        waitFor(() -> loader.getVisibility() == View.GONE);
        // A cancelled result is ignored even though it carries a uri.
        sa.receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(uri));
        assertEquals(View.GONE, loader.getVisibility());   // a request would show the loader at once
        a.findViewById(R.id.create_post_tv).performClick();
        pick = sa.getNextStartedActivityForResult().intent;
        // An OK result uploads the picked image; its post is then stored with the image name
        // sunset.
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> "Your post has been shared".equals(ShadowToast.getTextOfLatestToast()));
        List<MyPostDM.MyPostDataArry> mine = call(api().myPostApi(me)).getMyPostDataArry();
        // Exactly one post exists afterwards, so the cancelled pick sent nothing.
        assertEquals(1, mine.size());
        assertEquals("sunset", mine.get(0).getImage());
    }

    @Test
    public void sideMenuShowsHeaderAndChangePasswordOpensReset() {
        String me = register("Asha", "pw");
        earn(me, "1", "2");
        // Set to LogIn beforehand, so the later assert shows that the change-password click
        // overwrote it with MainActivity.
        FlowControl.resetPasswordCamefrom = "LogIn";
        MainActivity a = start(me);
        waitFor(() -> !text(a, R.id.side_menu_name_tv).isEmpty());
        assertEquals("Asha Test", text(a, R.id.side_menu_name_tv));
        assertEquals("2", text(a, R.id.side_menu_wallet_tv));
        // The referral code shown in the side menu is validated against the server, which names
        // its owner.
        assertEquals("Referral code of Asha Test applied",
                call(api().referCodeValidationApi(text(a, R.id.side_menu_refer_tv))).getMessage());
        a.findViewById(R.id.change_password_tv).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("MainActivity", FlowControl.resetPasswordCamefrom);
        assertTrue(a.isFinishing());
    }

    @Test
    public void transactionsListWithdrawRequestAfterEmptyMessage() {
        String me = register("Asha", "pw");
        // Three points are earned first; the withdrawal below asks for 2.
        earn(me, "1", "2", "3");
        MainActivity a = start(me);
        a.findViewById(R.id.transactions_tv).performClick();
        // With no withdrawal yet, the transactions click only toasts and opens no dialog.
        waitFor(() -> "No transactions yet".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
        // The withdrawal is made through the api, not the screen; its row should show the name,
        // number, type and Pending status.
        assertFalse(call(api().withdrawRequestApi(me, "UPI", "2", "", "", "Asha Test", "", "9123456789")).isError());
        a.findViewById(R.id.transactions_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> row = texts(rows(d.findViewById(R.id.transaction_recycler), 1));
        assertTrue(row.toString(), row.containsAll(List.of("Asha Test", "9123456789", "Type : UPI", "Pending")));
    }

    @Test
    public void logOutClearsLoginAndOpensLogIn() {
        MainActivity a = start(register("Asha", "pw"));
        a.findViewById(R.id.logout_tv).performClick();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        // Logout removes both the login flag and the user id.
        assertFalse(p.contains("BringlLogedIn"));
        assertFalse(p.contains("User_ID"));
        assertEquals(LogInActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backClosesOpenMenuThenAsksBeforeExit() {
        MainActivity a = start(register("Asha", "pw"));
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // The menu icon opens the drawer; a back press closes an open drawer first, and only a
        // back press with the drawer closed asks to exit.
        a.findViewById(R.id.menu_iv).performClick();
        // computeScroll() stands in for the drawing frames that move the drawer.
        waitFor(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); });
        a.onBackPressed();
        waitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(GravityCompat.START); });
        assertNull(ShadowDialog.getLatestDialog());
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit ?", ((TextView) d.findViewById(R.id.alert_tv)).getText().toString());
        // The negative button dismisses the dialog and keeps the activity running.
        d.findViewById(R.id.alert_negative_btn).performClick();
        assertFalse(d.isShowing() || a.isFinishing());
        a.onBackPressed();
        // A third back press shows a fresh dialog, whose positive button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive_btn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void httpErrorsShowTheFeedsNoDataPanelAndAreToasted() throws Exception {
        signIn(register("Asha", "secret1"));
        // Cleared so the activity opens Home, whose feed is expected to show the no-data panel.
        FlowControl.loadFragment = "";
        answerErrors();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The panel and the toast are asserted right after runAnswers, with no waitFor.
        runAnswers();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data_fount_ll).getVisibility());
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }
}
