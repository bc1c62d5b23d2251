/*
 * Wraps a list reply: Gson puts the "message" text and "result" flag on the outer object and turns
 * each element of the "data" array into a UserListDataArray. Callers read the flag through isError
 * and the entries through getUserListDataArrays. All values stay as the strings received.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for the list of users to follow (user_list).
 */
public class FirstUserFollowPopupDM {
    @SerializedName("message")
    private String message;

    /**
     * Bound to "result", not to a key named error; isError hands back that value as is, false when
     * the key is absent.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Null when the reply has no "data" key, so a caller should check before iterating; an empty
     * JSON array gives an empty list.
     */
    @SerializedName("data")
    private ArrayList<UserListDataArray> userListDataArrays;

    public FirstUserFollowPopupDM(String message, boolean error, ArrayList<UserListDataArray> userListDataArrays) {
        this.message = message;
        this.error = error;
        this.userListDataArrays = userListDataArrays;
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

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this object.
     */
    public ArrayList<UserListDataArray> getUserListDataArrays() {
        return userListDataArrays;
    }

    public void setUserListDataArrays(ArrayList<UserListDataArray> userListDataArrays) {
        this.userListDataArrays = userListDataArrays;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing instance, as in
     * response.new UserListDataArray(...).
     */
    public class UserListDataArray {
        @SerializedName("following_id")
        private String following_id;
        /**
         * Read from "name", whereas FollowingDM entries read their name from "following_name".
         */
        @SerializedName("name")
        private String name;
        @SerializedName("email")
        private String email;
        @SerializedName("image")
        private String image;
        @SerializedName("status")
        private String status;

        public UserListDataArray(String following_id, String name, String email, String image, String status) {
            this.following_id = following_id;
            this.name = name;
            this.email = email;
            this.image = image;
            this.status = status;
        }

        public String getFollowing_id() {
            return following_id;
        }

        public void setFollowing_id(String following_id) {
            this.following_id = following_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
