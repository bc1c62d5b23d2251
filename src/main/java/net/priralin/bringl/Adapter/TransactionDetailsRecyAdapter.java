/*
 * Shows a list of transactions, one row each, taking its values from TransactionDetailsDM items.
 * Each row gets an icon chosen from the transaction type, plus the account holder name, a UPI or
 * mobile value, the type, the date and the status. The type picks the icon by a case-insensitive
 * match against three fixed names, with the app image as the fallback. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package net.priralin.bringl.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.priralin.bringl.DataModel.TransactionDetailsDM;
import net.priralin.bringl.R;

public class TransactionDetailsRecyAdapter extends RecyclerView.Adapter<TransactionDetailsRecyAdapter.MyViewHolder> {
    Activity activity;
    private ArrayList<TransactionDetailsDM.TransactionDetailsArray> dataSet;

    public TransactionDetailsRecyAdapter(Activity activity, ArrayList<TransactionDetailsDM.TransactionDetailsArray> data) {
        this.activity = activity;
        this.dataSet = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the XML layout params apply.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_transaction_details, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(listItem);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int listPosition) {
        ImageView transaction_iv = holder.transaction_iv;
        TextView transaction_name_tv = holder.transaction_name_tv;
        TextView transaction_mobile_tv = holder.transaction_mobile_tv;
        TextView transaction_type_tv = holder.transaction_type_tv;
        TextView transaction_date_tv = holder.transaction_date_tv;
        TextView transaction_status_tv = holder.transaction_status_tv;

        // getType() must not be null, since equalsIgnoreCase is called on it. The match ignores
        // case, so "bank" and "BANK" both pick the bank icon, while any other text, such as "Card"
        // or "", falls through to bringl_img.
        if (dataSet.get(listPosition).getType().equalsIgnoreCase("Bank")) {
            // These icons are local drawables, so the placeholder and error images only matter if
            // decoding fails; fit() still waits for the view to be laid out.
            Picasso.get().load(R.drawable.bank_icon).placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image).fit().into(transaction_iv);
        } else if (dataSet.get(listPosition).getType().equalsIgnoreCase("UPI")) {
            Picasso.get().load(R.drawable.upi_icon).placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image).fit().into(transaction_iv);
        } else if (dataSet.get(listPosition).getType().equalsIgnoreCase("Paytm")) {
            Picasso.get().load(R.drawable.paytm_icon).placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image).fit().into(transaction_iv);
        }else {
            Picasso.get().load(R.drawable.bringl_img).placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image).fit().into(transaction_iv);
        }

        // Each field is set on every bind, which replaces any text left from the previous item
        // that used this recycled holder.
        transaction_name_tv.setText(dataSet.get(listPosition).getAccount_holder_name());
        transaction_mobile_tv.setText(dataSet.get(listPosition).getUpi_mobile());
        // The type and date get fixed labels, so a type of UPI reads "Type : UPI". Name, mobile
        // and status are shown with no label.
        transaction_type_tv.setText("Type : " + dataSet.get(listPosition).getType());
        transaction_date_tv.setText("Date : " + dataSet.get(listPosition).getDate());
        transaction_status_tv.setText(dataSet.get(listPosition).getStatus());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Holds the six views found once per inflated row, so binding does no lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView transaction_iv;
        TextView transaction_name_tv;
        TextView transaction_mobile_tv;
        TextView transaction_type_tv;
        TextView transaction_date_tv;
        TextView transaction_status_tv;

        public MyViewHolder(View view) {
            super(view);
            this.transaction_iv = (ImageView) view.findViewById(R.id.transaction_iv);
            this.transaction_name_tv = (TextView) view.findViewById(R.id.transaction_name_tv);
            this.transaction_mobile_tv = (TextView) view.findViewById(R.id.transaction_mobile_tv);
            this.transaction_type_tv = (TextView) view.findViewById(R.id.transaction_type_tv);
            this.transaction_date_tv = (TextView) view.findViewById(R.id.transaction_date_tv);
            this.transaction_status_tv = (TextView) view.findViewById(R.id.transaction_status_tv);
        }
    }
}
