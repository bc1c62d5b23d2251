/*
 * Lets the user choose one of three fixed withdrawal amounts and submits the request with the
 * payee details that WalletFrg's dialogs left in ConstantClass. When the view is created it loads
 * an interstitial ad and shows the shared balance. Each amount tile compares that balance with its
 * amount, then either stores the amount and calls withdrawRequestApi or shows an
 * insufficient-balance alert. A successful response shows the interstitial if it has loaded and
 * opens MainActivity. A failed request shows a toast or opens NoInternetActivity.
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

import net.priralin.bringl.DataModel.WithdrawRequestDM;
import net.priralin.bringl.DataStore.ConstantClass;
import net.priralin.bringl.MainActivity;
import net.priralin.bringl.NoInternetActivity;
import net.priralin.bringl.R;
import net.priralin.bringl.Retrofit.ApiClient;
import net.priralin.bringl.Retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalAmountFrg extends Fragment {

    RelativeLayout whthdraw_amount_fst_rl, whthdraw_amount_snd_rl, whthdraw_amount_thrd_rl;
    /**
     * Holds the WalletFrg created by the close button. It is replaced on each press.
     */
    WalletFrg walletFrg;
    LinearLayout loaderLay;
    ProgressBar progressBar;
    TextView wallet_bal_tv;
    /**
     * Loaded once per view creation and shown only if loading has finished by the time a request
     * succeeds.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawal_amount_frg, container, false);

        MobileAds.initialize(getActivity(), getString(R.string.app_add_id));
        // requireNonNull fails at once if the fragment has no activity when its view is created.
        interstitialAd = new InterstitialAd(Objects.requireNonNull(getActivity()));
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        loaderLay = view.findViewById(R.id.loader_lay);
        progressBar = view.findViewById(R.id.spin_kit);
        wallet_bal_tv = view.findViewById(R.id.wallet_bal_tv);

        // Shows the balance string WalletFrg stored. This screen makes no request to refresh it.
        wallet_bal_tv.setText(ConstantClass.walletBal);

        ImageView close_iv = view.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new WalletFrg is pushed instead of popping the back stack. It therefore
                // fetches the balance again, and the back stack grows by one entry per close.
                FragmentTransaction transaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
                walletFrg = new WalletFrg();
                transaction.setCustomAnimations(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                transaction.replace(R.id.user_main_frame_lay, walletFrg);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        whthdraw_amount_fst_rl = view.findViewById(R.id.whthdraw_amount_fst_rl);
        whthdraw_amount_snd_rl = view.findViewById(R.id.whthdraw_amount_snd_rl);
        whthdraw_amount_thrd_rl = view.findViewById(R.id.whthdraw_amount_thrd_rl);


        whthdraw_amount_fst_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tile's threshold equals the amount it requests. For example, a balance of
                // 80 lets the 55 and 75 tiles submit, while the 105 tile shows the alert.
                // WalletFrg parsed the same value before opening this screen.
                if (Float.parseFloat(ConstantClass.walletBal) >= 55f){

                    // The amount is kept as a string because it goes straight into the request
                    // alongside the other ConstantClass fields.
                    ConstantClass.withdrawAmount = "55";
                    withdrawRequestApi();

                }else {
                    showAlertDialog();
                }
            }
        });

        whthdraw_amount_snd_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Float.parseFloat(ConstantClass.walletBal) >= 75f){
                    ConstantClass.withdrawAmount = "75";
                    withdrawRequestApi();

                }else {
                    showAlertDialog();
                }
            }
        });

        whthdraw_amount_thrd_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Float.parseFloat(ConstantClass.walletBal) >= 105f){
                    ConstantClass.withdrawAmount = "105";
                    withdrawRequestApi();

                }else {
                    showAlertDialog();
                }
            }
        });


        return view;
    }

    private void showAlertDialog() {

        // Same non-cancelable alert layout as in WalletFrg, here with an insufficient-balance
        // message.
        Dialog dialog = new Dialog(getActivity());
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.withdraw_alert);

        TextView alert_withdraw_tv = dialog.findViewById(R.id.alert_withdraw_tv);
        alert_withdraw_tv.setText("Sorry! \n You do not have enough balance in Your account.");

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
     * Sends the withdrawal with uid, type, amount and the five payee fields, in the order the
     * ApiInterface method takes them. Payee fields that do not apply to the type hold empty
     * strings.
     */
    private void withdrawRequestApi() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String uid = sharedPreferences.getString("User_ID", "User ID not found");

        ApiInterface Interface = ApiClient.getClient().create(ApiInterface.class);
        Call<WithdrawRequestDM> call = Interface.withdrawRequestApi(
                uid,
                ConstantClass.withdrawType,
                ConstantClass.withdrawAmount,
                ConstantClass.withdrawBankNumber,
                ConstantClass.withdrawBankIFSC,
                ConstantClass.withdrawAccHolderName,
                ConstantClass.withdrawBankName,
                ConstantClass.withdrawMobileNumber);

        // The loader stays visible until one of the callbacks hides it.
        loaderLay.setVisibility(View.VISIBLE);
        Sprite threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);

        call.enqueue(new Callback<WithdrawRequestDM>() {
            @Override
            public void onResponse( Call<WithdrawRequestDM> call,  Response<WithdrawRequestDM> response) {
                // Stops once the fragment is detached, since getActivity would then be null.
                if (!isAdded()) return;
                WithdrawRequestDM model = response.body();

                if(model == null || model.isError() == true){
                    loaderLay.setVisibility(View.GONE);
                    // When there is no parsed body, the HTTP status message is shown; otherwise
                    // the server's own message is shown.
                    Toast.makeText(getActivity(), model == null ? response.message() : model.getMessage(), Toast.LENGTH_LONG).show();
                }else {

                    loaderLay.setVisibility(View.GONE);

                    // The ad is shown only if it has finished loading. The request never waits for
                    // it.
                    if (interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }

                    // A successful request leaves this flow by starting MainActivity and then
                    // shows the server's confirmation message.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);

                    Toast.makeText(getActivity(), model.getMessage(), Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure( Call<WithdrawRequestDM> call,  Throwable t) {
                if (!isAdded()) return;
                loaderLay.setVisibility(View.GONE);

                // Any network or conversion failure opens NoInternetActivity with a slide
                // animation.
                Intent intent = new Intent(getActivity(), NoInternetActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

            }
        });

    }
}
