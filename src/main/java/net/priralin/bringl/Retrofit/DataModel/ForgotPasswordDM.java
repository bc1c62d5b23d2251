/*
 * Holds the forget_password reply as Gson maps it: the message text and the boolean under the JSON
 * key "result".
 */
package net.priralin.bringl.Retrofit.DataModel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response of forget_password: only its result and message are read.
 */
public class ForgotPasswordDM {
    @SerializedName("message")
    private String message;

    /**
     * Gson fills this from the "result" key, so isError returns that key's value.
     */
    @SerializedName("result")
    private boolean error;

    public ForgotPasswordDM(String message, boolean error) {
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
