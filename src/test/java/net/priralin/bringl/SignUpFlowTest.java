/*
 * Drives the five-step sign-up screens through Robolectric against the test server that
 * AppTestBase talks to. Each step is reached by tapping its next control, then waiting with step
 * until the frame shows the expected fragment, because fragment swaps land asynchronously. The
 * first test follows the whole path into the first-login follow suggestions and MainActivity, and
 * checks each field through the profile API. The other two cover refused input and HTTP failures,
 * where the screen must stay on the same step. ConstantClass.regProOtp carries the OTP that the
 * typing helpers read.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.priralin.bringl.DataModel.ViewProfileDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.Fragment.SignUpFrgFive;
import net.priralin.bringl.Fragment.SignUpFrgFour;
import net.priralin.bringl.Fragment.SignUpFrgOne;
import net.priralin.bringl.Fragment.SignUpFrgThree;
import net.priralin.bringl.Fragment.SignUpFrgTwo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpFlowTest extends AppTestBase {
    /**
     * One number serves as the sign-up mobile, the login id afterwards, and the check that a
     * refused sign-up left no account.
     */
    private static final String MOBILE = "9123456789";

    /** Waits until the fragment of the given class is the one shown in the frame; returns its view. */
    static View step(FragmentActivity a, int frame, Class<? extends Fragment> cls) {
        // Polls rather than reading at once: the fragment transaction and its view creation have
        // not necessarily run yet, and a fragment without a view would make requireView throw.
        waitFor(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(frame);
            return cls.isInstance(f) && f.getView() != null;
        });
        // Read again after the wait, since the lambda's result is only a boolean.
        return a.getSupportFragmentManager().findFragmentById(frame).requireView();
    }

    /** Sets texts by id, pairs of (id, text). */
    static void fill(View v, Object... idsAndTexts) {
        // Arguments must alternate Integer id and String text. An odd count makes idsAndTexts[i +
        // 1] overflow the array, and a swapped pair fails the casts.
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((TextView) v.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /**
     * Needs an OTP of at least four characters and puts one character in each of the four boxes,
     * in order.
     */
    static void typeOtp(View v, String otp) {
        fill(v, R.id.otp_num_one, otp.substring(0, 1), R.id.otp_num_two, otp.substring(1, 2),
                R.id.otp_num_three, otp.substring(2, 3), R.id.otp_num_four, otp.substring(3, 4));
    }

    private static View stepOne(SignUpActivity a) {
        return step(a, R.id.signup_frame_lay, SignUpFrgOne.class);
    }


    @Test
    public void signUpThroughEveryStepRegistersTheFieldsThenFollowsASuggestionAndReachesMain() {
        // Bela is the only other user, so she is the single suggestion expected after sign-up.
        register("Bela", "secret1");
        // A static field outlives earlier tests. It is cleared so the greeting checked below
        // cannot come from a name left over from another test.
        ConstantClass.loginTimeFstName = "";
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.signup_tv).performClick();
        // Starting from the intent the login screen fired keeps whatever it put in the extras.
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();

        View one = stepOne(a);
        fill(one, R.id.reg_fst_name_et, "Asha", R.id.reg_lst_name_et, "Rao", R.id.reg_mobile_et, MOBILE,
                R.id.reg_pass_et, "secret1");
        one.findViewById(R.id.next_ll).performClick();
        View two = step(a, R.id.signup_frame_lay, SignUpFrgTwo.class);
        // The OTP is read only after step one was sent, since that is when the flow fills
        // regProOtp.
        typeOtp(two, ConstantClass.regProOtp);
        two.findViewById(R.id.forgot_next_step_btn).performClick();

        View three = step(a, R.id.signup_frame_lay, SignUpFrgThree.class);
        fill(three, R.id.reg_email_et, "asha@mail.test");
        ((Spinner) three.findViewById(R.id.gender_spinner)).setSelection(1);
        three.findViewById(R.id.user_date_of_birth_et).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 4 is May. The profile later reports this date
        // as "12/05/99", in day/month/two-digit-year form.
        picker.updateDate(1999, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the posted date-set callback write the field before step three's next tap reads it.
        shadowOf(Looper.getMainLooper()).idle();
        three.findViewById(R.id.next_ll).performClick();

        View four = step(a, R.id.signup_frame_lay, SignUpFrgFour.class);
        fill(four, R.id.reg_address_et, "Lake Road 4", R.id.reg_country_et, "Nepal", R.id.reg_occupation_et, "Baker");
        four.findViewById(R.id.next_ll).performClick();
        // Step five is sent with its referral field left empty.
        step(a, R.id.signup_frame_lay, SignUpFrgFive.class).findViewById(R.id.next_ll).performClick();

        // nextStarted waits for the intent that the finished sign-up starts.
        Intent next = nextStarted(a);
        assertEquals(FirstLoginUserFollowList.class.getName(), next.getComponent().getClassName());
        // The completed sign-up left the new user's id in the default shared preferences. "" would
        // be the answer if it did not.
        String id = PreferenceManager.getDefaultSharedPreferences(a).getString("User_ID", "");
        ViewProfileDM.ViewProfileDataArry p = call(api().viewProfileApi(id)).getViewProfileDataArry().get(0);
        // Gender position 1 in the spinner comes back from the server as "Female".
        assertEquals(List.of("Asha", "Rao", MOBILE, "asha@mail.test", "12/05/99", "Female", "Lake Road 4", "Nepal", "Baker"),
                List.of(p.getFname(), p.getLname(), p.getContact(), p.getEmail(), p.getDob(), p.getGender(),
                        p.getAddress(), p.getCountry(), p.getOccupation()));
        // A successful login with the new number and password proves the account exists
        // server-side.
        assertFalse(call(api().loginApi(MOBILE, "secret1")).isError());

        // first-login suggestions: greeting, the other user, Follow shows Next, unfollowing the last hides it
        FirstLoginUserFollowList f = Robolectric.buildActivity(FirstLoginUserFollowList.class, next).setup().get();
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.alert_tv)).get(0).startsWith("Hi Asha"));
        RecyclerView rv = f.findViewById(R.id.user_follow_recycler);
        waitFor(() -> rv.getAdapter() != null);
        layout(rv);
        // Only Bela is listed; the new user is not suggested to themselves.
        assertEquals(1, rv.getChildCount());
        View row = rv.getChildAt(0);
        assertEquals(List.of("Bela Test", "bela@mail.test", "Follow"), texts(row));
        View nextTv = f.findViewById(R.id.next_tv);
        // Follow, Unfollow, Follow. Next appears right after each follow tap and disappears after
        // the unfollow, before any answer arrives.
        for (int button : new int[] {R.id.follow_btn, R.id.following_btn, R.id.follow_btn}) {
            int toasts = ShadowToast.shownToastCount();
            row.findViewById(button).performClick();
            assertEquals(button == R.id.follow_btn ? View.VISIBLE : View.GONE, nextTv.getVisibility());
            // Waiting for one more toast ensures each request's answer arrives before the next
            // tap.
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        }
        assertEquals("You are now following Bela Test", ShadowToast.getTextOfLatestToast());
        // Net effect of the three taps on the server is a single follow.
        assertEquals("1", call(api().viewProfileApi(id)).getViewProfileDataArry().get(0).getFollowing_count());
        nextTv.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepsRefuseAnEmptyNameAWrongOtpDigitAndARefusedReferralCode() {
        // Built without an intent, so step one is reached with no extras.
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        View one = stepOne(a);
        // First name left out on purpose.
        fill(one, R.id.reg_lst_name_et, "Rao", R.id.reg_mobile_et, MOBILE, R.id.reg_pass_et, "secret1");
        one.findViewById(R.id.next_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty name is refused through the field's error only: no toast, and the same
        // fragment view stays.
        assertNotNull(((EditText) one.findViewById(R.id.reg_fst_name_et)).getError());
        assertEquals(0, ShadowToast.shownToastCount());
        assertSame(one, stepOne(a));

        fill(one, R.id.reg_fst_name_et, "Asha");
        one.findViewById(R.id.next_ll).performClick();
        View two = step(a, R.id.signup_frame_lay, SignUpFrgTwo.class);
        String otp = ConstantClass.regProOtp;
        // a wrong last digit is refused; deleting it and typing the right one is accepted
        typeOtp(two, otp.substring(0, 3) + (char) ('0' + (otp.charAt(3) - '0' + 1) % 10));
        two.findViewById(R.id.forgot_next_step_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OTP did not matched!!", ShadowToast.getTextOfLatestToast());
        assertSame(two, step(a, R.id.signup_frame_lay, SignUpFrgTwo.class));
        // Clears the box first, as a user deleting the digit would.
        fill(two, R.id.otp_num_four, "");
        fill(two, R.id.otp_num_four, otp.substring(3));
        two.findViewById(R.id.forgot_next_step_btn).performClick();

        View three = step(a, R.id.signup_frame_lay, SignUpFrgThree.class);
        // DOB typed directly and gender left unselected; step three still accepts them.
        fill(three, R.id.reg_email_et, "asha@mail.test", R.id.user_date_of_birth_et, "01/01/00");
        three.findViewById(R.id.next_ll).performClick();
        // Step four's skip link bypasses its fields.
        step(a, R.id.signup_frame_lay, SignUpFrgFour.class).findViewById(R.id.reg_skip_tv).performClick();
        View five = step(a, R.id.signup_frame_lay, SignUpFrgFive.class);
        fill(five, R.id.reg_refer_code_et, "RF9999");
        five.findViewById(R.id.next_ll).performClick();
        waitFor(() -> "Invalid referral code".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused code the loader is hidden again, and no next screen is started.
        assertEquals(View.GONE, five.findViewById(R.id.loader_lay).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The refused referral leaves no account for this number.
        assertEquals("This mobile number is not registered", call(api().loginApi(MOBILE, "secret1")).getMessage());
    }

    @Test
    public void httpErrorsAreToastedAndFirstFollowRowsKeepTheirStateWhenBoundAgain() {
        // register returns the user id that signIn takes later.
        String me = register("Mira", "pw1");
        register("Bela", "pw1");
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        View one = stepOne(a);
        fill(one, R.id.reg_fst_name_et, "Asha", R.id.reg_lst_name_et, "Rao", R.id.reg_mobile_et, MOBILE, R.id.reg_pass_et, "secret1");
        // With server errors switched on, tapping next toasts "Not Found" and step one stays
        // shown.
        answerErrors();
        one.findViewById(R.id.next_ll).performClick();
        waitForToast("Not Found");
        assertSame(one, stepOne(a));

        signIn(me);
        // This first suggestions screen is built only to see its failed load toasted.
        Robolectric.buildActivity(FirstLoginUserFollowList.class).setup();
        waitForToast("Not Found");
        // Normal answers are restored before the second suggestions screen loads.
        answerAgain();
        FirstLoginUserFollowList f = Robolectric.buildActivity(FirstLoginUserFollowList.class).setup().get();
        RecyclerView rv = f.findViewById(R.id.user_follow_recycler);
        waitFor(() -> rv.getAdapter() != null);
        layout(rv);
        // Asha's sign-up failed, so the first row is Bela; the toast below confirms it.
        rv.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        waitForToast("You are now following Bela Test");
        rv.getAdapter().notifyDataSetChanged();   // as when the row scrolls away and back
        layout(rv);
        View row = rv.getChildAt(0);
        // Rebinding keeps the followed state: Follow hidden, Following shown.
        assertEquals(List.of(View.GONE, View.VISIBLE), List.of(row.findViewById(R.id.follow_btn).getVisibility(),
                row.findViewById(R.id.following_btn).getVisibility()));
        answerErrors();
        row.findViewById(R.id.following_btn).performClick();
        waitForToast("Not Found");
        // A failed unfollow still leaves Next hidden.
        assertEquals(View.GONE, f.findViewById(R.id.next_tv).getVisibility());
    }
}
