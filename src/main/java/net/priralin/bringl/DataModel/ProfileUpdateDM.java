/*
 * Holds the message and the result flag Gson reads from the reply to a profile update.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response of profile_update: only its result and message are read.
 */
public class ProfileUpdateDM {
    @SerializedName("message")
    private String message;

    /**
     * EditProfileActivity treats isError() true as a failure and false as success, and shows
     * getMessage() in both cases.
     */
    @SerializedName("result")
    private boolean error;

    public ProfileUpdateDM(String message, boolean error) {
        this.message = message;
        this.error = error;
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
}
