/*
 * Single activity entry parsed by Gson from the keys noti_img and noti_text, nested inside the
 * resultData lists of UserActivityDM. Both values stay raw strings, and a missing key leaves its
 * field null.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

public class UserActivitySubDM {
    @SerializedName("noti_img")
    private String noti_img;

    @SerializedName("noti_text")
    private String noti_text;

    public UserActivitySubDM(String noti_img, String noti_text) {
        this.noti_img = noti_img;
        this.noti_text = noti_text;
    }

    public String getNoti_img() {
        return noti_img;
    }

    public void setNoti_img(String noti_img) {
        this.noti_img = noti_img;
    }

    public String getNoti_text() {
        return noti_text;
    }

    public void setNoti_text(String noti_text) {
        this.noti_text = noti_text;
    }
}
