/*
 * Holds a reply listing users: the message, the boolean from the key result, and one
 * SearchListDataArray per user, built by Gson from the data array. Every user field is a String
 * copied from the JSON without change.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for the searchable user list (search_list).
 */
public class SearchListDM {
    @SerializedName("message")
    private String message;

    /**
     * Filled from the key result, so isError reports result's value, whatever the field name
     * suggests.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Null when the reply has no data key, empty for an empty array; either way there is nothing
     * to index.
     */
    @SerializedName("data")
    private ArrayList<SearchListDataArray> searchListDataArrays;

    public SearchListDM(String message, boolean error, ArrayList<SearchListDataArray> searchListDataArrays) {
        this.message = message;
        this.error = error;
        this.searchListDataArrays = searchListDataArrays;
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

    public ArrayList<SearchListDataArray> getSearchListDataArrays() {
        return searchListDataArrays;
    }

    public void setSearchListDataArrays(ArrayList<SearchListDataArray> searchListDataArrays) {
        this.searchListDataArrays = searchListDataArrays;
    }

    /**
     * One user in the list. It is an inner class, so building one by hand outside SearchListDM
     * needs an outer instance.
     */
    public class SearchListDataArray {
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("name")
        private String name;
        @SerializedName("email")
        private String email;
        @SerializedName("image")
        private String image;
        /**
         * status is free text passed through; nothing in this class gives its values a meaning.
         */
        @SerializedName("status")
        private String status;

        /**
         * Gson sets the fields directly and skips this constructor; callers building entries by
         * hand must keep this parameter order, since all five are Strings and a swap still
         * compiles.
         */
        public SearchListDataArray(String user_id, String name, String email, String image, String status) {
            this.user_id = user_id;
            this.name = name;
            this.email = email;
            this.image = image;
            this.status = status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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
