/*
 * Covers the wallet screen in MainActivity, its three payout options, and the amount screen.
 * userWith gives a user an exact point balance through the API, and openWallet signs in and opens
 * MainActivity on the wallet fragment through FlowControl.loadFragment. Each option's dialog must
 * refuse an empty field before it opens WithdrawalAmountFrg; backToWallet returns from there.
 * Requests under 55, or above the balance, are refused. An accepted request empties the balance,
 * and any further option tap only toasts. The last test checks that failed or late answers leave
 * the balance untouched.
 */
package net.priralin.bringl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import net.priralin.bringl.DataModel.TransactionDetailsDM;
import net.priralin.bringl.DataModel.WalletDM;
import net.priralin.bringl.DataStore.FlowControl;
import net.priralin.bringl.Fragment.WalletFrg;
import net.priralin.bringl.Fragment.WithdrawalAmountFrg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import java.net.ServerSocket;

public class WalletWithdrawTest extends AppTestBase {

    /** A user with the given balance: a view earns 1 point; views of the 8 seed posts, then of another user's posts. */
    private static String userWith(int points) {
        String me = register("Asha", "secret1"), poster = register("Ravi", "secret1");
        // For 54 points this makes posts 8 to 53, 46 more, for 54 posts in all. Point collection
        // then asks for ids 1 to 54, which relies on post ids running from 1. Below 9 points no
        // posts are made.
        for (int i = 8; i < points; i++) call(api().createPostApi(poster, picture("post_img", "p" + i + ".png")));
        for (int id = 1; id <= points; id++) call(api().pointCollectApi(me, String.valueOf(id)));
        // Guards the id assumption: any missed view would show up as a lower balance.
        assertEquals(String.valueOf(points), wallet(me).getWallet_bal());
        return me;
    }

    private static MainActivity openWallet(String user) {
        signIn(user);
        // Set before the activity is built so MainActivity opens on the wallet; the wait covers
        // the balance load.
        FlowControl.loadFragment = "Wallet";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !text(main, R.id.wallet_bal_tv).isEmpty());
        return main;
    }

    @Test
    public void belowFiftyFiveEveryOptionShowsTheMinimumBalanceAlert() {
        MainActivity main = openWallet(userWith(54));
        assertEquals("54", text(main, R.id.wallet_bal_tv));
        // Each of the three options is refused at 54 with an alert naming the Rs 55 minimum, and
        // OK closes it.
        for (int tile : new int[] {R.id.paytm_rl, R.id.bank_rl, R.id.upi_rl}) {
            main.findViewById(tile).performClick();
            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) alert.findViewById(R.id.alert_withdraw_tv)).getText().toString().contains("Rs 55"));
            alert.findViewById(R.id.alert_positive_btn).performClick();
            assertFalse(alert.isShowing());
        }
    }

    @Test
    public void dialogsNeedEveryFieldAndAnAmountWithinTheBalanceIsRequested() {
        String me = userWith(55);
        MainActivity main = openWallet(me);
        assertEquals("55", text(main, R.id.wallet_bal_tv));
        // Each option goes through fill's refuse-then-accept check. backToWallet returns from the
        // amount screen between options.
        fill(main, R.id.paytm_rl, R.id.paytm_dialog_name_et, R.id.paytm_dialog_mobile_et);
        backToWallet(main);
        fill(main, R.id.upi_rl, R.id.upi_dialog_name_et, R.id.upi_dialog_mobile_et);
        backToWallet(main);
        fill(main, R.id.bank_rl, R.id.bank_dialog_name_et, R.id.bank_dialog_Acc_number_et, R.id.bank_dialog_ifsc_et,
                R.id.bank_dialog_bank_name_et, R.id.bank_dialog_mobile_et);
        // Filling the dialogs alone does not touch the balance.
        assertEquals("55", text(main, R.id.wallet_bal_tv));

        // The Rs 75 tile exceeds the 55 balance and only brings the alert.
        main.findViewById(R.id.whthdraw_amount_snd_rl).performClick();   // Rs 75
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(R.id.alert_withdraw_tv)).getText().toString().contains("not have enough"));
        alert.findViewById(R.id.alert_positive_btn).performClick();

        main.findViewById(R.id.whthdraw_amount_fst_rl).performClick();   // Rs 55
        // An array slot lets the lambda keep the intent it polled.
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The whole 55 is taken, leaving 0, and status reports "true".
        assertEquals(List.of("0", "true"), List.of(wallet(me).getWallet_bal(), wallet(me).getStatus()));
        TransactionDetailsDM.TransactionDetailsArray sent = call(api().transactionDetailsApi(me)).getTransactionDetailsArrays().get(0);
        // fill typed "v" plus each field's index: the bank holder name is "v0", and the account
        // number field's "v1" is what getUpi_mobile returns.
        assertEquals(List.of("Bank", "v0", "v1"), List.of(sent.getType(), sent.getAccount_holder_name(), sent.getUpi_mobile()));

        // Built from the intent the request started, then switched to the wallet tab, which shows
        // the emptied balance.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        again.findViewById(R.id.wallet_tv).performClick();
        waitFor(() -> text(again, R.id.wallet_bal_tv).equals("0"));
        again.findViewById(R.id.paytm_rl).performClick();
        // After a request, an option tap toasts instead of opening its dialog.
        assertEquals("Sorry You are already requested!!", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the option; its dialog refuses the form with the last field empty, then opens the amount screen. */
    private static void fill(MainActivity main, int tile, int... fields) {
        // fields needs at least one id: the last one is left empty first, and every earlier one
        // gets "v" plus its index.
        main.findViewById(tile).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < fields.length - 1; i++) ((EditText) d.findViewById(fields[i])).setText("v" + i);
        EditText last = d.findViewById(fields[fields.length - 1]);
        d.findViewById(R.id.alert_positive_btn).performClick();
        // The empty last field is refused with an error, and the dialog stays open.
        assertNotNull(last.getError());
        assertTrue(d.isShowing());
        last.setText("9876543210");
        d.findViewById(R.id.alert_positive_btn).performClick();
        // Lets the fragment transaction to the amount screen run before the dialog and frame are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.user_main_frame_lay) instanceof WithdrawalAmountFrg);
    }

    /** The amount screen's close icon brings a fresh wallet screen, which loads the balance again. */
    private static void backToWallet(MainActivity main) {
        main.findViewById(R.id.close_iv).performClick();
        // Waits until the new wallet fragment has a view and a loaded balance, so a wallet frame
        // without a balance yet is not mistaken for the return.
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.user_main_frame_lay);
            return f instanceof WalletFrg && f.getView() != null
                    && !((TextView) f.getView().findViewById(R.id.wallet_bal_tv)).getText().toString().isEmpty();
        });
    }

    private static WalletDM.WalletDataArray wallet(String user) {
        // withdrawApi answers with the wallet data; its first entry holds the balance and status.
        return call(api().withdrawApi(user)).getWalletDataArrays().get(0);
    }

    private static String text(MainActivity a, int id) {
        TextView t = a.findViewById(id);
        // Returns "" when the view is absent, as before the wallet fragment exists, so waits can
        // poll safely.
        return t == null ? "" : t.getText().toString();
    }

    @Test
    public void httpErrorsAreToastedAndAnswersAfterLeavingAreDropped() throws Exception {
        String me = userWith(55);
        signIn(me);
        FlowControl.loadFragment = "Wallet";
        answerErrors();
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After running the pending answers, the failed load leaves the balance text empty.
        runAnswers();
        assertEquals("", text(failed, R.id.wallet_bal_tv));
        answerAgain();
        MainActivity main = openWallet(me);
        fill(main, R.id.paytm_rl, R.id.paytm_dialog_name_et, R.id.paytm_dialog_mobile_et);
        answerErrors();
        main.findViewById(R.id.whthdraw_amount_fst_rl).performClick();
        // A failed withdrawal request toasts the HTTP status text.
        waitForToast("Not Found");

        ServerSocket held = holdAnswers();
        FlowControl.loadFragment = "Wallet";
        // A wallet screen is left while its balance load is held, with the failure arriving
        // afterwards.
        leaveThenFail(Robolectric.buildActivity(MainActivity.class).setup(), held);
        answerAgain();
        FlowControl.loadFragment = "Wallet";
        // This controller is kept so the same screen can be left while its withdrawal request is
        // held.
        ActivityController<MainActivity> leaving = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !text(leaving.get(), R.id.wallet_bal_tv).isEmpty());
        fill(leaving.get(), R.id.paytm_rl, R.id.paytm_dialog_name_et, R.id.paytm_dialog_mobile_et);
        held = holdAnswers();
        leaving.get().findViewById(R.id.whthdraw_amount_fst_rl).performClick();
        leaveThenFail(leaving, held);
        answerAgain();
        // Neither the failed request nor the one answered after leaving took points.
        assertEquals("55", wallet(me).getWallet_bal());
    }
}
