/*
 * Lists saved payout details, one card per BankDetailsDM showing account number, holder name,
 * IFSC, bank name and the details type. The details type text chooses the icon and is also printed
 * on the card. The adapter only reads the list it is given and sets no click handlers; the delete
 * icon is looked up in the holder but not bound.
 */
package net.priralin.bringl.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.BankDetailsDM;
import net.priralin.bringl.R;

public class BankDetailsRecyclerAdapter extends RecyclerView.Adapter<BankDetailsRecyclerAdapter.MyViewHolder> {

    Activity activity;

    private ArrayList<BankDetailsDM> dataSet;

    /**
     * Caches the card's views once per inflated layout, so each bind only assigns values.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView acc_type_icon_iv, delete_iv;
        TextView acc_number_tv, acc_holder_name_tv, ifsc_number_tv, bank_name_tv, details_type_tv;

        public MyViewHolder(View itemView){
            super(itemView);

            acc_type_icon_iv = (ImageView)itemView.findViewById(R.id.acc_type_icon_iv);
            delete_iv = (ImageView)itemView.findViewById(R.id.delete_iv);
            acc_number_tv = (TextView) itemView.findViewById(R.id.acc_number_tv);
            acc_holder_name_tv = (TextView) itemView.findViewById(R.id.acc_holder_name_tv);
            ifsc_number_tv = (TextView) itemView.findViewById(R.id.ifsc_number_tv);
            bank_name_tv = (TextView) itemView.findViewById(R.id.bank_name_tv);
            details_type_tv = (TextView) itemView.findViewById(R.id.details_type_tv);
        }
    }

    public BankDetailsRecyclerAdapter(Activity activity, ArrayList<BankDetailsDM> dataSet) {
        this.activity = activity;
        this.dataSet = dataSet;
    }

    @Override
    public BankDetailsRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_bank_details_recycler, parent, false);
        return new BankDetailsRecyclerAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankDetailsRecyclerAdapter.MyViewHolder holder, final int listPosition) {
        final ImageView acc_type_icon_iv = holder.acc_type_icon_iv;
        final ImageView delete_iv = holder.delete_iv;
        final TextView acc_number_tv = holder.acc_number_tv;
        final TextView acc_holder_name_tv = holder.acc_holder_name_tv;
        final TextView ifsc_number_tv = holder.ifsc_number_tv;
        final TextView bank_name_tv = holder.bank_name_tv;
        final TextView details_type_tv = holder.details_type_tv;

        // The match ignores case, so "bank details" and "BANK DETAILS" both choose the bank icon.
        // A type other than these three loads no icon during this bind. getDetailsType() must be
        // non-null because equalsIgnoreCase is called on it.
        if (dataSet.get(listPosition).getDetailsType().equalsIgnoreCase("Paytm Details")){
            // Local drawables also go through Picasso, so the placeholder, error image and fit()
            // sizing behave as they do for remote images.
            Picasso.get().load(R.drawable.paytm_icon).placeholder(R.drawable.default_image).error(R.drawable.default_image).fit().into(acc_type_icon_iv);
        }else if (dataSet.get(listPosition).getDetailsType().equalsIgnoreCase("Bank Details")){
            Picasso.get().load(R.drawable.bank_icon).placeholder(R.drawable.default_image).error(R.drawable.default_image).fit().into(acc_type_icon_iv);
        }else if (dataSet.get(listPosition).getDetailsType().equalsIgnoreCase("UPI Details")){
            Picasso.get().load(R.drawable.upi_icon).placeholder(R.drawable.default_image).error(R.drawable.default_image).fit().into(acc_type_icon_iv);
        }

        // Every field is copied straight from the model at this position. A null value gives an
        // empty TextView.
        acc_number_tv.setText(dataSet.get(listPosition).getAccNumber());
        acc_holder_name_tv.setText(dataSet.get(listPosition).getAccHolderName());
        ifsc_number_tv.setText(dataSet.get(listPosition).getAccIFSCNumber());
        bank_name_tv.setText(dataSet.get(listPosition).getBankName());
        details_type_tv.setText(dataSet.get(listPosition).getDetailsType());

    }

    @Override
    public int getItemCount() {
        // There is no null guard here, unlike the activity adapters, so the constructor must
        // receive a non-null list.
        return dataSet.size();
    }
}
