/*
 * Shows the user's wallet balance and lets them pick a payout method before choosing an amount.
 * When the view is created it loads a banner ad and clears the shared balance and status in
 * ConstantClass. It then fetches both from the server and writes them back into ConstantClass.
 * Each of the three payout tiles checks that status and a minimum balance of 55. If both checks
 * pass, a dialog collects payee details into ConstantClass and replaces this fragment with
 * WithdrawalAmountFrg, which reads those static fields to send the request.
 */
package net.priralin.bringl.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

import net.priralin.bringl.DataModel.WalletDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFrg extends Fragment {

    /**
     * The three payout tiles. Each click runs the same status and balance checks and differs only
     * in which dialog it opens.
     */
    RelativeLayout paytm_rl, bank_rl, upi_rl;
    LinearLayout loaderLay;
    ProgressBar progressBar;
    /**
     * Holds the most recent WithdrawalAmountFrg created by a dialog's submit button. Each
     * successful submit overwrites it with a new instance.
     */
    WithdrawalAmountFrg withdrawalAmountFrg;
    /**
     * Filled with the balance string from the server once withdrawApi's response arrives. Nothing
     * else in this fragment updates it.
     */
    TextView wallet_bal_tv;
    AdView adView;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_frg, container, false);

        // Mobile ads are initialised before the banner request is built and loaded into adView.
        MobileAds.initialize(getActivity(), getString(R.string.app_add_id));
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        paytm_rl = view.findViewById(R.id.paytm_rl);
        bank_rl = view.findViewById(R.id.bank_rl);
        upi_rl = view.findViewById(R.id.upi_rl);
        loaderLay = view.findViewById(R.id.loader_lay);
        progressBar = view.findViewById(R.id.spin_kit);
        wallet_bal_tv = view.findViewById(R.id.wallet_bal_tv);

        // Clearing the shared status and balance means a click made before withdrawApi's response
        // arrives falls to the last else branch of each tile listener. Float.parseFloat is
        // therefore not reached with an empty balance.
        ConstantClass.walletBal = "";
        ConstantClass.walletStatus = "";

        // The request is asynchronous. The listeners below are attached straight away and read
        // ConstantClass when clicked, not now.
        withdrawApi();

        paytm_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status is compared case-insensitively. "true" means a request is already pending
                // and "false" allows a new one. Any other value, including the empty string before
                // the response, shows a generic error toast.
                if (ConstantClass.walletStatus.equalsIgnoreCase("true")){
                    Toast.makeText(getActivity(), "Sorry You are already requested!!", Toast.LENGTH_SHORT).show();

                }else if (ConstantClass.walletStatus.equalsIgnoreCase("false")){
                    // 55 is the minimum payout. For example, a balance of "60" parses to 60.0 and
                    // opens the dialog, while "54.5" shows the minimum-balance alert.
                    if (Float.parseFloat(ConstantClass.walletBal) >= 55f){
                        showPaytmDialog();
                    }else {
                        showAlertDialog();
                    }
                }else {
                    Toast.makeText(getActivity(), "Sorry something wrong!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same status and minimum checks as the first tile, opening the bank details dialog
        // instead.
        bank_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConstantClass.walletStatus.equalsIgnoreCase("true")){
                    Toast.makeText(getActivity(), "Sorry You are already requested!!", Toast.LENGTH_SHORT).show();

                }else if (ConstantClass.walletStatus.equalsIgnoreCase("false")){
                    if (Float.parseFloat(ConstantClass.walletBal) >= 55f){
                        showBankDialog();
                    }else {
                        showAlertDialog();
                    }
                }else {
                    Toast.makeText(getActivity(), "Sorry something wrong!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same status and minimum checks as the first tile, opening the UPI details dialog
        // instead.
        upi_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConstantClass.walletStatus.equalsIgnoreCase("true")){
                    Toast.makeText(getActivity(), "Sorry You are already requested!!", Toast.LENGTH_SHORT).show();

                }else if (ConstantClass.walletStatus.equalsIgnoreCase("false")){
                    if (Float.parseFloat(ConstantClass.walletBal) >= 55f){
                        showUpiDialog();
                    }else {
                        showAlertDialog();
                    }
                }else {
                    Toast.makeText(getActivity(), "Sorry something wrong!!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }

    /**
     * Fetches the user's wallet entry and publishes its balance and status into ConstantClass. The
     * tiles here and WithdrawalAmountFrg both read those fields.
     */
    private void withdrawApi() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // If no User_ID was stored, the default literal text is sent as the uid.
        String uid = sharedPreferences.getString("User_ID", "User ID not found");

        ApiInterface Interface = ApiClient.getClient().create(ApiInterface.class);
        Call<WalletDM> call = Interface.withdrawApi(uid);

        // The loader is shown before the call is enqueued and hidden in every callback branch.
        loaderLay.setVisibility(View.VISIBLE);
        Sprite threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<WalletDM>() {
            @Override
            public void onResponse( Call<WalletDM> call,  Response<WalletDM> response) {
                WalletDM model = response.body();

                // This branch covers a null body (such as an unsuccessful HTTP response with no
                // parsed body) or a set error flag, and only hides the loader. walletStatus then
                // stays empty, so every tile keeps showing the generic error toast.
                if(model == null || model.isError() == true){
                    loaderLay.setVisibility(View.GONE);
                }else {
                    loaderLay.setVisibility(View.GONE);


                    // Only the first entry of the returned list is read, so the list must hold at
                    // least one entry whenever isError is false.
                    ConstantClass.walletBal = model.getWalletDataArrays().get(0).getWallet_bal();
                    ConstantClass.walletStatus = model.getWalletDataArrays().get(0).getStatus();

                    // The balance is displayed exactly as the server sent it, with no formatting
                    // or parsing.
                    wallet_bal_tv.setText(ConstantClass.walletBal);

                }

            }

            @Override
            public void onFailure( Call<WalletDM> call,  Throwable t) {
                // Once the fragment is detached, getActivity returns null, so the callback stops
                // before touching the activity.
                if (!isAdded()) return;

                loaderLay.setVisibility(View.GONE);

                // A network or conversion failure opens NoInternetActivity instead of leaving this
                // screen with an empty balance.
                Intent intent = new Intent(getActivity(), NoInternetActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

    }

    /**
     * Non-cancelable information dialog for the below-minimum case. Only its button closes it.
     */
    private void showAlertDialog() {

        Dialog dialog = new Dialog(getActivity());
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.withdraw_alert);

        TextView alert_withdraw_tv = dialog.findViewById(R.id.alert_withdraw_tv);
        alert_withdraw_tv.setText("Sorry! \n You are eligible for the withdraw request, as your minimum wallet balance is Rs 55 .");

        Button alert_positive_btn = dialog.findViewById(R.id.alert_positive_btn);
        alert_positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Collects a name and mobile number for the first payout option and stores them as the pending
     * withdrawal details. It then moves on to amount selection.
     */
    private void showPaytmDialog() {

        Dialog dialog = new Dialog(getActivity());
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_paytm_dialog);

        ImageView alert_close_iv = dialog.findViewById(R.id.alert_close_iv);
        alert_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button alert_positive_btn = dialog.findViewById(R.id.alert_positive_btn);
        alert_positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditText paytm_dialog_name_et = dialog.findViewById(R.id.paytm_dialog_name_et);
                EditText paytm_dialog_mobile_et = dialog.findViewById(R.id.paytm_dialog_mobile_et);

                // Only the first empty field gets an error mark. For example, with both fields
                // empty only the name is marked, and the mobile field is marked on the next submit
                // once the name is filled.
                if (paytm_dialog_name_et.getText().toString().isEmpty()){
                    paytm_dialog_name_et.setError("Please Enter Name");
                }else if (paytm_dialog_mobile_et.getText().toString().isEmpty()){
                    paytm_dialog_mobile_et.setError("Paytm Number");
                }

                // This separate check, rather than an else, decides whether to proceed. The dialog
                // therefore stays open while either field is blank.
                if (!paytm_dialog_name_et.getText().toString().isEmpty() &&
                        !paytm_dialog_mobile_et.getText().toString().isEmpty()){

                    ConstantClass.withdrawType = "Paytm";
                    ConstantClass.withdrawAccHolderName = paytm_dialog_name_et.getText().toString();
                    ConstantClass.withdrawMobileNumber = paytm_dialog_mobile_et.getText().toString();
                    // The bank fields are cleared because WithdrawalAmountFrg sends all six
                    // details with every request. Without this, values from an earlier bank entry
                    // would be sent with this one.
                    ConstantClass.withdrawBankNumber = "";
                    ConstantClass.withdrawBankIFSC = "";
                    ConstantClass.withdrawBankName = "";

                    dialog.dismiss();

                    // The amount screen replaces this fragment in user_main_frame_lay and is added
                    // to the back stack, so Back returns to the wallet screen.
                    FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
                    withdrawalAmountFrg = new WithdrawalAmountFrg();
                    transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    transaction.replace(R.id.user_main_frame_lay, withdrawalAmountFrg);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }

            }
        });

        dialog.show();
    }

    /**
     * Same flow as showPaytmDialog, but all five bank fields must be non-empty before it proceeds.
     */
    private void showBankDialog() {

        Dialog dialog = new Dialog(getActivity());
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_bank_dialog);

        ImageView alert_close_iv = dialog.findViewById(R.id.alert_close_iv);
        alert_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button alert_positive_btn = dialog.findViewById(R.id.alert_positive_btn);
        alert_positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditText bank_dialog_name_et = dialog.findViewById(R.id.bank_dialog_name_et);
                EditText bank_dialog_Acc_number_et = dialog.findViewById(R.id.bank_dialog_Acc_number_et);
                EditText bank_dialog_ifsc_et  = dialog.findViewById(R.id.bank_dialog_ifsc_et);
                EditText bank_dialog_bank_name_et  = dialog.findViewById(R.id.bank_dialog_bank_name_et);
                EditText bank_dialog_mobile_et = dialog.findViewById(R.id.bank_dialog_mobile_et);


                // Fields are checked in form order and only the first empty one is marked. The
                // combined check below still blocks submission while any field is blank.
                if (bank_dialog_name_et.getText().toString().isEmpty()){
                    bank_dialog_name_et.setError("Account Holder Name");
                }else if (bank_dialog_Acc_number_et.getText().toString().isEmpty()){
                    bank_dialog_Acc_number_et.setError("Enter Account Number");
                }else if (bank_dialog_ifsc_et.getText().toString().isEmpty()){
                    bank_dialog_ifsc_et.setError("Bank IFSC Number");
                }else if (bank_dialog_bank_name_et.getText().toString().isEmpty()){
                    bank_dialog_bank_name_et.setError("Enter Bank Name");
                }else if (bank_dialog_mobile_et.getText().toString().isEmpty()){
                    bank_dialog_mobile_et.setError("Enter Mobile Number");
                }

                if (!bank_dialog_name_et.getText().toString().isEmpty() &&
                        !bank_dialog_Acc_number_et.getText().toString().isEmpty() &&
                        !bank_dialog_ifsc_et.getText().toString().isEmpty() &&
                        !bank_dialog_bank_name_et.getText().toString().isEmpty() &&
                        !bank_dialog_mobile_et.getText().toString().isEmpty()){

                    // All six withdrawal fields are written here, so nothing left by an earlier
                    // dialog remains in ConstantClass.
                    ConstantClass.withdrawType = "Bank";
                    ConstantClass.withdrawAccHolderName = bank_dialog_name_et.getText().toString();
                    ConstantClass.withdrawMobileNumber = bank_dialog_mobile_et.getText().toString();
                    ConstantClass.withdrawBankNumber = bank_dialog_Acc_number_et.getText().toString();
                    ConstantClass.withdrawBankIFSC = bank_dialog_ifsc_et.getText().toString();
                    ConstantClass.withdrawBankName = bank_dialog_bank_name_et.getText().toString();

                    dialog.dismiss();

                    FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
                    withdrawalAmountFrg = new WithdrawalAmountFrg();
                    transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    transaction.replace(R.id.user_main_frame_lay, withdrawalAmountFrg);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }

            }
        });

        dialog.show();

    }

    /**
     * Same flow as showPaytmDialog, with withdrawType set to the UPI label.
     */
    private void showUpiDialog() {

        Dialog dialog = new Dialog(getActivity());
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_upi_dialog);

        ImageView alert_close_iv = dialog.findViewById(R.id.alert_close_iv);
        alert_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button alert_positive_btn = dialog.findViewById(R.id.alert_positive_btn);
        alert_positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditText upi_dialog_name_et = dialog.findViewById(R.id.upi_dialog_name_et);
                EditText upi_dialog_mobile_et = dialog.findViewById(R.id.upi_dialog_mobile_et);

                if (upi_dialog_name_et.getText().toString().isEmpty()){
                    upi_dialog_name_et.setError("Please Enter Name");
                }else if (upi_dialog_mobile_et.getText().toString().isEmpty()){
                    upi_dialog_mobile_et.setError("UPI Mobile Number");
                }

                if (!upi_dialog_name_et.getText().toString().isEmpty() &&
                        !upi_dialog_mobile_et.getText().toString().isEmpty()){

                    ConstantClass.withdrawType = "UPI";
                    ConstantClass.withdrawAccHolderName = upi_dialog_name_et.getText().toString();
                    ConstantClass.withdrawMobileNumber = upi_dialog_mobile_et.getText().toString();
                    // The bank fields are blanked for the same reason as in showPaytmDialog.
                    ConstantClass.withdrawBankNumber = "";
                    ConstantClass.withdrawBankIFSC = "";
                    ConstantClass.withdrawBankName = "";

                    dialog.dismiss();

                    FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
                    withdrawalAmountFrg = new WithdrawalAmountFrg();
                    transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    transaction.replace(R.id.user_main_frame_lay, withdrawalAmountFrg);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }

            }
        });

        dialog.show();
    }
}
