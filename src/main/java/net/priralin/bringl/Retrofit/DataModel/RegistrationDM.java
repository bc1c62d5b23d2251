package net.priralin.bringl.Retrofit.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of registration; entry 0 of "data" is the new user.
 */
public class RegistrationDM {
    @SerializedName("message")
    private String message;

    @SerializedName("result")
    private boolean error;

    @SerializedName("data")
    private ArrayList<UserLoginData> userLoginData;

    public RegistrationDM(String message, boolean error, ArrayList<UserLoginData> userLoginData) {
        this.message = message;
        this.error = error;
        this.userLoginData = userLoginData;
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

    public ArrayList<UserLoginData> getUserLoginData() {
        return userLoginData;
    }

    public void setUserLoginData(ArrayList<UserLoginData> userLoginData) {
        this.userLoginData = userLoginData;
    }

    public class UserLoginData {
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("fname")
        private String fname;
        @SerializedName("contact")
        private String contact;

        public UserLoginData(String user_id, String fname, String contact) {
            this.user_id = user_id;
            this.fname = fname;
            this.contact = contact;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }
    }
}
