/*
 * Holds the reply listing the user's withdraw transactions: a message, the boolean from the key
 * result, and one entry per transaction built by Gson from the data array. Each entry keeps the
 * payout type, account holder, payment handle, date and status as Strings straight from the JSON,
 * with no parsing or checks.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for the user's withdraw transactions (transaction_details).
 */
public class TransactionDetailsDM {
    @SerializedName("message")
    private String message;

    /**
     * Filled from the key result, so isError returns result's value as sent.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Null if the reply lacks data, empty for an empty array; callers guard both cases before
     * showing rows.
     */
    @SerializedName("data")
    private ArrayList<TransactionDetailsArray> transactionDetailsArrays;

    public TransactionDetailsDM(String message, boolean error, ArrayList<TransactionDetailsArray> transactionDetailsArrays) {
        this.message = message;
        this.error = error;
        this.transactionDetailsArrays = transactionDetailsArrays;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public ArrayList<TransactionDetailsArray> getTransactionDetailsArrays() {
        return transactionDetailsArrays;
    }

    public void setTransactionDetailsArrays(ArrayList<TransactionDetailsArray> transactionDetailsArrays) {
        this.transactionDetailsArrays = transactionDetailsArrays;
    }

    /**
     * One transaction. As an inner class, code outside TransactionDetailsDM can construct it only
     * through an outer instance.
     */
    public class TransactionDetailsArray {
        @SerializedName("type")
        private String type;
        @SerializedName("account_holder_name")
        private String account_holder_name;
        /**
         * A single String holding whatever the server sends under upi_mobile; no format is checked
         * here.
         */
        @SerializedName("upi_mobile")
        private String upi_mobile;
        /**
         * The date is text in the server's own format, so sorting on this field orders strings,
         * not dates.
         */
        @SerializedName("date")
        private String date;
        /**
         * status is free text with no fixed set of values in this class.
         */
        @SerializedName("status")
        private String status;

        /**
         * Gson sets the fields by key and does not use this constructor; when building by hand
         * keep this order, since every parameter is a String.
         */
        public TransactionDetailsArray(String type, String account_holder_name, String upi_mobile, String date, String status) {
            this.type = type;
            this.account_holder_name = account_holder_name;
            this.upi_mobile = upi_mobile;
            this.date = date;
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAccount_holder_name() {
            return account_holder_name;
        }

        public void setAccount_holder_name(String account_holder_name) {
            this.account_holder_name = account_holder_name;
        }

        public String getUpi_mobile() {
            return upi_mobile;
        }

        public void setUpi_mobile(String upi_mobile) {
            this.upi_mobile = upi_mobile;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
