package net.priralin.bringl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.squareup.picasso.PicassoProvider;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: the server stand-in in-process on a free port, ApiClient's base URL pointed at it, then the
 * manifest's launcher activity under Robolectric, printing the visible texts of the screen that opens.
 * Not matched by Surefire's default includes; run it with
 *   mvn -q test -Dtest=LauncherDump
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherDump {
    @Test
    public void printVisibleTexts() throws Exception {
        StubServer server = StubServer.start(0);
        ApiClient.BASE_URL = server.baseUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup()) {
            ShadowLooper.idleMainLooper();
            System.out.println("== " + cls.getName());
            dump(c.get().getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) { // on screen, not an off-screen pager page
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) text = "[hint] " + t.getHint();
            if (!text.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + ": " + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + " ");
        }
    }
}
