package net.priralin.bringl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;
import net.priralin.bringl.Retrofit.DataModel.OtpDM;
import net.priralin.bringl.server.StubServer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import org.robolectric.android.controller.ActivityController;

/** Runs each test against a fresh in-process server stand-in; helpers make data through its endpoints. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    private static int mobiles = 9000;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        ApiClient.BASE_URL = server.baseUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Points the app at paths the server doesn't serve: every answer is an HTTP error status with no body. */
    protected void answerErrors() {
        ApiClient.BASE_URL = server.baseUrl() + "gone/";
    }

    protected void answerAgain() {
        ApiClient.BASE_URL = server.baseUrl();
    }

    /** Points the app at a port that takes requests and answers none, until the socket is closed. */
    protected static ServerSocket holdAnswers() throws IOException {
        ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ApiClient.BASE_URL = "http://127.0.0.1:" + held.getLocalPort() + "/";
        return held;
    }

    /** Waits until the app's requests are answered, then runs their callbacks. */
    protected static void runAnswers() throws InterruptedException {
        awaitAnswers();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the screen, then fails the held requests and runs their callbacks. */
    protected static void leaveThenFail(ActivityController<?> screen, ServerSocket held) throws Exception {
        screen.pause().stop().destroy();
        held.close();
        runAnswers();
    }

    /** Waits until the app's requests are answered, leaving their callbacks queued on the main looper. */
    protected static void awaitAnswers() throws InterruptedException {
        OkHttpClient client = (OkHttpClient) ApiClient.getClient().callFactory();
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(5);
    }

    /** Waits for a toast with the text, then forgets the toasts shown so far. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    protected static <T> T call(retrofit2.Call<T> call) {
        try {
            Response<T> r = call.execute();
            return r.body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static MultipartBody.Part picture(String part, String name) {
        byte[] bytes = name.isEmpty() ? new byte[0] : new byte[] {1, 2, 3};
        return MultipartBody.Part.createFormData(part, name, RequestBody.create(MediaType.parse("image/*"), bytes));
    }

    /** Registers a user through the endpoints and returns its id. */
    protected static String register(String fname, String password) {
        String mobile = "987650" + (mobiles++);
        OtpDM otp = call(api().registrationOtpApi(mobile));
        if (otp.isError()) throw new AssertionError(otp.getMessage());
        return call(api().registrationApi(fname, "Test", mobile, fname.toLowerCase() + "@mail.test", password, "Female",
                "01/01/2000", "India", "Street 1", "Painter", "", picture("profile_image", "")))
                .getUserLoginData().get(0).getUser_id();
    }

    protected static String mobileOf(String userId) {
        return call(api().viewProfileApi(userId)).getViewProfileDataArry().get(0).getContact();
    }

    /** Stores a login as LogInActivity does. */
    protected static void signIn(String userId) {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putBoolean("BringlLogedIn", true).putString("User_ID", userId).apply();
    }

    /** Lets the main looper run until the condition holds (callbacks arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews below a view, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Measures and lays a view out on a phone-sized screen, so that lists make their rows. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the next screen that the activity starts. */
    protected static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
