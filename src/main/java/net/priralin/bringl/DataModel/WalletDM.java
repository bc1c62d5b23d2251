/*
 * Gson target for the wallet response: a message, a boolean under key "result", and a "data" array
 * of WalletDataArray entries. Each entry has the balance and a status, both kept as strings.
 * Callers read the balance by taking an element of getWalletDataArrays(), so an empty array leaves
 * nothing to read.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WalletDM {
    @SerializedName("message")
    private String message;

    /**
     * isError() returns the JSON "result" flag as is. The field name does not change which key is
     * read, only the annotation does.
     */
    @SerializedName("result")
    private boolean error;

    @SerializedName("data")
    private ArrayList<WalletDataArray> walletDataArrays;

    public WalletDM(String message, boolean error, ArrayList<WalletDataArray> walletDataArrays) {
        this.message = message;
        this.error = error;
        this.walletDataArrays = walletDataArrays;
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

    public ArrayList<WalletDataArray> getWalletDataArrays() {
        return walletDataArrays;
    }

    public void setWalletDataArrays(ArrayList<WalletDataArray> walletDataArrays) {
        this.walletDataArrays = walletDataArrays;
    }

    /**
     * A non-static inner class, so building one outside Gson needs an enclosing WalletDM instance.
     */
    public class WalletDataArray {
        /**
         * The balance arrives as a string, so any sum or comparison needs parsing, and a
         * non-numeric value has to be handled there.
         */
        @SerializedName("wallet_bal")
        private String wallet_bal;
        @SerializedName("status")
        private String status;

        public WalletDataArray(String wallet_bal, String status) {
            this.wallet_bal = wallet_bal;
            this.status = status;
        }

        public String getWallet_bal() {
            return wallet_bal;
        }

        public void setWallet_bal(String wallet_bal) {
            this.wallet_bal = wallet_bal;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
