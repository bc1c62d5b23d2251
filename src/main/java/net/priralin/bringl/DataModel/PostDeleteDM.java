/*
 * Stores what Gson reads from the reply to deleting a post: its message and the boolean under the
 * key result.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response of post_delete: only its result and message are read.
 */
public class PostDeleteDM {
    @SerializedName("message")
    private String message;

    /**
     * Filled from the key result despite its name; isError returns that value untouched.
     */
    @SerializedName("result")
    private boolean error;

    public PostDeleteDM(String message, boolean error) {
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
