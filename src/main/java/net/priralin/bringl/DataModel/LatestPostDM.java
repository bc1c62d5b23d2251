/*
 * Holds the reply for the newest posts: "message", the "result" flag and a "data" list whose
 * elements Gson builds as HomePostRecyDM.HomePostDataArray, so feed and latest-post entries share
 * one type and one set of keys.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of latest_post: its entries have the home feed's shape.
 */
public class LatestPostDM {
    @SerializedName("message")
    private String message;

    /**
     * From "result"; isError returns it as sent, false when the key is absent.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Null if "data" is missing; entries are the same class as home feed entries.
     */
    @SerializedName("data")
    private ArrayList<HomePostRecyDM.HomePostDataArray> latestPostDataArrays;

    public LatestPostDM(String message, boolean error, ArrayList<HomePostRecyDM.HomePostDataArray> latestPostDataArrays) {
        this.message = message;
        this.error = error;
        this.latestPostDataArrays = latestPostDataArrays;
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

    public ArrayList<HomePostRecyDM.HomePostDataArray> getLatestPostDataArrays() {
        return latestPostDataArrays;
    }

    public void setLatestPostDataArrays(ArrayList<HomePostRecyDM.HomePostDataArray> latestPostDataArrays) {
        this.latestPostDataArrays = latestPostDataArrays;
    }
}
