/*
 * Drives the login screen under Robolectric against the same backend that the register and api()
 * helpers reach. Each test registers a user, builds LogInActivity, types into its two fields and
 * clicks the login row. It then checks the started activity, the stored user id, the field errors
 * or the toasts. Server results arrive after the click, so they are awaited with waitFor rather
 * than asserted at once.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LogInActivityTest extends AppTestBase {

    /**
     * setup() runs create, start and resume, so a redirect made during start-up is already
     * recorded when this returns.
     */
    private LogInActivity start() {
        return Robolectric.buildActivity(LogInActivity.class).setup().get();
    }

    /**
     * Field checks happen on the click, so errors can be asserted right after it, while a server
     * answer must be awaited.
     */
    private static void fill(LogInActivity a, String mobile, String password) {
        ((EditText) a.findViewById(R.id.login_et)).setText(mobile);
        ((EditText) a.findViewById(R.id.user_pass_et)).setText(password);
        a.findViewById(R.id.login_ll).performClick();
    }

    @Test
    public void registeredUserLogsInAndReachesMain() {
        String id = register("Asha", "secret1");
        LogInActivity a = start();
        fill(a, mobileOf(id), "secret1");
        // The activity finishes once login succeeds, so waiting on that makes sure the next intent
        // and the saved id are in place.
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The id is kept under User_ID in the default preferences, the key the logout test expects
        // to be removed.
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(a).getString("User_ID", ""));
    }

    @Test
    public void emptyFieldsAreMarkedAndWrongPasswordShowsServerMessage() {
        String id = register("Asha", "secret1");
        LogInActivity a = start();
        fill(a, "", "");
        assertNotNull(((EditText) a.findViewById(R.id.login_et)).getError());
        // With a mobile but no password, the password field is marked next.
        fill(a, mobileOf(id), "");
        assertNotNull(((EditText) a.findViewById(R.id.user_pass_et)).getError());
        // A wrong password passes the local checks, so the server's message, which mentions the
        // password, is toasted and no activity starts.
        fill(a, mobileOf(id), "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("password"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void httpErrorStatusIsToastedAndHidesTheLoader() {
        String mobile = mobileOf(register("Asha", "secret1"));
        LogInActivity a = start();
        // Errors are switched on after start-up but before the click, so only the login request
        // gets the Not Found status.
        answerErrors();
        fill(a, mobile, "secret1");
        waitForToast("Not Found");
        // The loader shown for the request must be hidden again on the error path.
        assertEquals(View.GONE, a.findViewById(R.id.loader_lay).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void startOpensLoginFormWithoutStoredLoginAndMainWithOne() {
        LogInActivity a = start();
        assertNotNull(a.findViewById(R.id.login_ll));
        signIn(register("Asha", "secret1"));
        // After signIn, a fresh LogInActivity redirects to MainActivity during setup and finishes
        // itself without any click.
        LogInActivity b = Robolectric.buildActivity(LogInActivity.class).setup().get();
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(b.isFinishing());
    }
}
