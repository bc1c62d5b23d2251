/*
 * Tests the three-step password reset in ForgotPasswordActivity: the mobile number on ResetFrgOne,
 * the OTP on ResetFrgTwo and the new password on ResetFrgThree, all shown in one frame. It reuses
 * SignUpFlowTest's step, fill and typeOtp helpers. The expected OTP is read from the static
 * ConstantClass.regProOtp after the number has been sent. FlowControl.resetPasswordCamefrom is set
 * before each start. Results are checked on screen and also by logging in through api() with the
 * old and new passwords.
 */
package net.priralin.bringl;

import static net.priralin.bringl.SignUpFlowTest.fill;
import static net.priralin.bringl.SignUpFlowTest.step;
import static net.priralin.bringl.SignUpFlowTest.typeOtp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.Fragment.ResetFrgOne;
import net.priralin.bringl.Fragment.ResetFrgThree;
import net.priralin.bringl.Fragment.ResetFrgTwo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PasswordResetTest extends AppTestBase {
    /**
     * All three steps replace one another in this frame.
     */
    private static final int FRAME = R.id.forgot_pass_step_view_frame;

    /**
     * Returns the field's error text, or null when none is set.
     */
    private static String error(View v, int id) {
        CharSequence e = ((EditText) v.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** Sends the number on step one, types the OTP on step two and fills step three's new password. */
    private static View toStepThree(ForgotPasswordActivity a, View one) {
        // The click sends the number; regProOtp is read only after step two is shown.
        one.findViewById(R.id.forgot_pass_next_step_btn).performClick();
        View two = step(a, FRAME, ResetFrgTwo.class);
        typeOtp(two, ConstantClass.regProOtp);
        two.findViewById(R.id.forgot_next_step_btn).performClick();
        View three = step(a, FRAME, ResetFrgThree.class);
        fill(three, R.id.user_pass_et, "newpass1", R.id.con_user_pass_et, "newpass1");
        return three;
    }

    @Test
    public void resetFromLogInChangesThePasswordAndTheNewOneLogsIn() {
        String mobile = mobileOf(register("Asha", "secret1"));
        // Cleared before the login screen's forgot-password link is clicked.
        FlowControl.resetPasswordCamefrom = "";
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.forgot_password_tv).performClick();
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        View one = step(a, FRAME, ResetFrgOne.class);
        fill(one, R.id.reset_pass_mob_edt, mobile);
        View three = toStepThree(a, one);
        three.findViewById(R.id.forgot_pass_finish_step_btn).performClick();

        // Finishing opens LogInActivity and finishes this one; afterwards the old password fails
        // and the new one logs in.
        assertEquals(LogInActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(call(api().loginApi(mobile, "secret1")).isError());
        assertFalse(call(api().loginApi(mobile, "newpass1")).isError());
    }

    @Test
    public void stepsRefuseAShortOrUnknownNumberAWrongOtpAndEmptyMismatchedOrShortPasswords() {
        String mobile = mobileOf(register("Asha", "secret1"));
        FlowControl.resetPasswordCamefrom = "LogIn";
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();

        View one = step(a, FRAME, ResetFrgOne.class);
        // Dropping the first digit leaves the number one digit short; it gets a field error and no
        // toast is shown.
        fill(one, R.id.reset_pass_mob_edt, mobile.substring(1));
        one.findViewById(R.id.forgot_pass_next_step_btn).performClick();
        assertEquals("Please enter number", error(one, R.id.reset_pass_mob_edt));
        assertEquals(0, ShadowToast.shownToastCount());
        // A well-formed number that is not registered gets the server's message, and the screen
        // stays on step one.
        fill(one, R.id.reset_pass_mob_edt, "9000000000");
        one.findViewById(R.id.forgot_pass_next_step_btn).performClick();
        waitFor(() -> "This mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(one, step(a, FRAME, ResetFrgOne.class));
        fill(one, R.id.reset_pass_mob_edt, mobile);
        one.findViewById(R.id.forgot_pass_next_step_btn).performClick();

        View two = step(a, FRAME, ResetFrgTwo.class);
        String otp = ConstantClass.regProOtp;
        // Raises the first OTP digit by one, wrapping 9 to 0, to make a wrong code of the same
        // length: for 4821 it types 5821.
        typeOtp(two, (char) ('0' + (otp.charAt(0) - '0' + 1) % 10) + otp.substring(1));
        two.findViewById(R.id.forgot_next_step_btn).performClick();
        // Idling the main looper once is enough for this toast to show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OTP did not matched!!", ShadowToast.getTextOfLatestToast());
        assertSame(two, step(a, FRAME, ResetFrgTwo.class));
        typeOtp(two, otp);
        two.findViewById(R.id.forgot_next_step_btn).performClick();

        View three = step(a, FRAME, ResetFrgThree.class);
        View finish = three.findViewById(R.id.forgot_pass_finish_step_btn);
        finish.performClick();
        // With both fields empty, only the first field's error is checked.
        assertEquals("Please Enter password", error(three, R.id.user_pass_et));
        fill(three, R.id.user_pass_et, "newpass1", R.id.con_user_pass_et, "newpass2");
        finish.performClick();
        assertEquals("Password did not matched", error(three, R.id.con_user_pass_et));
        // abc12 matches in both fields but is refused as weak; the loader stays hidden, nothing
        // starts, and the old password still logs in.
        fill(three, R.id.user_pass_et, "abc12", R.id.con_user_pass_et, "abc12");
        finish.performClick();
        assertEquals("Please Enter strong password", error(three, R.id.con_user_pass_et));
        assertEquals(View.GONE, three.findViewById(R.id.loader_lay).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(call(api().loginApi(mobile, "secret1")).isError());
    }

    @Test
    public void httpErrorsToastTheirStatusAndAnAnswerAfterLeavingIsDropped() throws Exception {
        String mobile = mobileOf(register("Asha", "secret1"));
        FlowControl.resetPasswordCamefrom = "LogIn";
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        View one = step(a, FRAME, ResetFrgOne.class);
        fill(one, R.id.reset_pass_mob_edt, mobile);
        // Errors are set just before the send, so step one's request gets Not Found and the screen
        // stays on step one.
        answerErrors();
        one.findViewById(R.id.forgot_pass_next_step_btn).performClick();
        waitForToast("Not Found");
        assertSame(one, step(a, FRAME, ResetFrgOne.class));
        answerAgain();
        // With normal answers restored, the same step-one view goes on to step three.
        View three = toStepThree(a, one);
        answerErrors();
        three.findViewById(R.id.forgot_pass_finish_step_btn).performClick();
        waitForToast("Not Found");
        assertEquals(View.GONE, three.findViewById(R.id.loader_lay).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());

        answerAgain();
        // A second activity sends the number and its answer is awaited; it is then paused, stopped
        // and destroyed before the main looper is idled, and the answer delivered after that must
        // start nothing.
        ActivityController<ForgotPasswordActivity> left = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        View first = step(left.get(), FRAME, ResetFrgOne.class);
        fill(first, R.id.reset_pass_mob_edt, mobile);
        first.findViewById(R.id.forgot_pass_next_step_btn).performClick();
        awaitAnswers();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
