/*
 * UserSearchActivity is opened the way the app reaches it, from FollowingActivity's search icon.
 * The tests then check the listed users, the filter typed into the search field, follow buttons,
 * and the hand-off to FriendProfileActivity. Users are seeded through the API with register, so
 * row names carry the " Test" last name used throughout.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import android.view.View;

public class UserSearchActivityTest extends SocialScreensTestBase {

    /** Opens search from the following screen's search icon, as the app does, and waits for the list. */
    private static UserSearchActivity openSearch() {
        FollowingActivity f = Robolectric.buildActivity(FollowingActivity.class).setup().get();
        f.findViewById(R.id.following_search_iv).performClick();
        Intent search = started(f, UserSearchActivity.class);
        // Opening search finishes the following screen.
        assertTrue(f.isFinishing());
        UserSearchActivity s = Robolectric.buildActivity(UserSearchActivity.class, search).setup().get();
        // A set adapter means the user list has loaded.
        waitFor(() -> ((ListView) s.findViewById(R.id.search_list_view)).getAdapter() != null);
        return s;
    }

    @Test
    public void searchListsOtherUsersAndTypingNarrowsByName() {
        String me = register("Mira", "pw1"), bina = register("Bina", "pw1");
        register("Asha", "pw1");
        register("Bimal", "pw1");
        // Mira already follows Bina, so Bina's row starts with the Following button.
        call(api().followUnfollowApi(me, bina));
        signIn(me);
        UserSearchActivity s = openSearch();
        ListView list = s.findViewById(R.id.search_list_view);
        EditText field = s.findViewById(R.id.search_et);
        // Mira herself is left out. The others appear in reverse order of registration: Bimal,
        // Asha, Bina.
        assertEquals(List.of("Bimal Test", "Asha Test", "Bina Test"), names(list));
        assertTrue(shows(row(list, "Bina Test"), R.id.following_btn) && shows(row(list, "Asha Test"), R.id.follow_btn));
        // The filter ignores case: "BI" and "bin" both match Bina.
        field.setText("BI");
        assertEquals(List.of("Bimal Test", "Bina Test"), names(list));
        field.setText("bin");
        assertEquals(List.of("Bina Test"), names(list));
        field.setText("zz");
        assertEquals(List.of(), names(list));
        field.setText("");
        // Clearing the field brings back all three users.
        assertEquals(3, names(list).size());
    }

    @Test
    public void filteredRowsFollowAndOpenTheUserTheyShow() {
        String me = register("Mira", "pw1"), bina = register("Bina", "pw1");
        register("Asha", "pw1");
        signIn(me);
        UserSearchActivity s = openSearch();
        ListView list = s.findViewById(R.id.search_list_view);
        ((EditText) s.findViewById(R.id.search_et)).setText("bin");
        row(list, "Bina Test").findViewById(R.id.follow_btn).performClick();
        // The row switches to Following right after the tap; the server is then polled for the
        // same result.
        assertTrue(shows(row(list, "Bina Test"), R.id.following_btn));
        waitFor(() -> followingOf(me).equals(List.of("Bina Test")));
        row(list, "Bina Test").performClick();
        started(s, FriendProfileActivity.class);
        // Tapping the filtered row hands off the id of the user it shows, that they are followed,
        // and where the profile was opened from.
        assertEquals(bina, ConstantClass.postUserID);
        assertTrue(ConstantClass.friendProfileFollowUnfollowSatus);
        assertEquals("MySearch", FlowControl.friendProfileCameFrom);
        s.onBackPressed();
        // Back returns to FollowingActivity, and the search screen finishes.
        started(s, FollowingActivity.class);
        assertTrue(s.isFinishing());
    }

    @Test
    public void httpErrorsShowNoDataOrTheStatusOfAFollow() {
        signIn(register("Mira", "pw1"));
        register("Asha", "pw1");
        UserSearchActivity s = openSearch();
        answerErrors();
        // The follow request fails and toasts the HTTP status text.
        row(s.findViewById(R.id.search_list_view), "Asha Test").findViewById(R.id.follow_btn).performClick();
        waitForToast("Not Found");
        // Errors are still being answered, so this screen's list load fails and shows the no-data
        // layout.
        UserSearchActivity t = Robolectric.buildActivity(UserSearchActivity.class).setup().get();
        waitFor(() -> t.findViewById(R.id.no_data_fount_ll).getVisibility() == View.VISIBLE);
    }
}
