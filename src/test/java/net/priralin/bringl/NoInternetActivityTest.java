/*
 * Checks that a request which cannot connect opens NoInternetActivity above the current screen.
 * The current screen is left unfinished with its loader hidden, and Retry then closes the new
 * screen.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import net.priralin.bringl.Retrofit.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoInternetActivityTest extends SocialScreensTestBase {

    @Test
    public void failedRequestOpensItAboveTheScreenAndRetryClosesIt() throws IOException {
        signIn(register("Mira", "pw1"));
        // Binding to port 0 picks a free loopback port, and closing the socket at the end of the
        // try leaves nothing listening there, so requests to it fail to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ApiClient.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        FollowersActivity a = Robolectric.buildActivity(FollowersActivity.class).setup().get();
        Intent next = started(a, NoInternetActivity.class);
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.findViewById(R.id.loader_lay).getVisibility());
        // Built from the intent that FollowersActivity started, so the screen gets that intent's
        // extras.
        NoInternetActivity n = Robolectric.buildActivity(NoInternetActivity.class, next).setup().get();
        n.findViewById(R.id.retry_btn).performClick();
        assertTrue(n.isFinishing());
    }
}
