/*
 * Holds the login_otp or registration_otp reply as Gson maps it: a message, the boolean under
 * "result", and the generated otp as a string.
 */
package net.priralin.bringl.Retrofit.DataModel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response of login_otp and registration_otp, with the generated "otp".
 */
public class OtpDM {
    @SerializedName("message")
    private String message;

    /**
     * Filled from "result"; the test helper register throws when isError returns true.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Stays null when the reply carries no "otp" key.
     */
    @SerializedName("otp")
    private String otp;

    public OtpDM(String message, boolean error, String otp) {
        this.message = message;
        this.error = error;
        this.otp = otp;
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

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
