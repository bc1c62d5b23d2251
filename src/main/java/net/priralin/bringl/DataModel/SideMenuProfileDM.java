/*
 * Holds the reply that feeds the side menu's profile header: a message, the boolean from the key
 * result, and entries with name, referral code, image and wallet balance. Gson builds the entries
 * from the data array, and all their fields are plain Strings.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for the side menu's profile header (side_menu_profile).
 */
public class SideMenuProfileDM {
    @SerializedName("message")
    private String message;

    /**
     * Takes the value of the key result; isError simply returns it.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Gson leaves this null when data is absent and empty for an empty array, so readers check
     * before taking an entry.
     */
    @SerializedName("data")
    private ArrayList<SideMenuProfileDataArray> sideMenuProfileDataArrays;

    public SideMenuProfileDM(String message, boolean error, ArrayList<SideMenuProfileDataArray> sideMenuProfileDataArrays) {
        this.message = message;
        this.error = error;
        this.sideMenuProfileDataArrays = sideMenuProfileDataArrays;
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

    public ArrayList<SideMenuProfileDataArray> getSideMenuProfileDataArrays() {
        return sideMenuProfileDataArrays;
    }

    public void setSideMenuProfileDataArrays(ArrayList<SideMenuProfileDataArray> sideMenuProfileDataArrays) {
        this.sideMenuProfileDataArrays = sideMenuProfileDataArrays;
    }

    public class SideMenuProfileDataArray {
        @SerializedName("name")
        private String name;
        /**
         * The referral code is kept exactly as sent; no case change or trimming happens here.
         */
        @SerializedName("refer_code")
        private String refer_code;
        @SerializedName("image")
        private String image;
        /**
         * The balance stays text, so "150.50" remains "150.50" with no rounding or formatting;
         * parse it before doing sums.
         */
        @SerializedName("wallet_bal")
        private String wallet_bal;

        /**
         * Not used by Gson, which fills fields by key; all four parameters are Strings, so a
         * swapped argument still compiles.
         */
        public SideMenuProfileDataArray(String name, String refer_code, String image, String wallet_bal) {
            this.name = name;
            this.refer_code = refer_code;
            this.image = image;
            this.wallet_bal = wallet_bal;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRefer_code() {
            return refer_code;
        }

        public void setRefer_code(String refer_code) {
            this.refer_code = refer_code;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getWallet_bal() {
            return wallet_bal;
        }

        public void setWallet_bal(String wallet_bal) {
            this.wallet_bal = wallet_bal;
        }
    }
}
