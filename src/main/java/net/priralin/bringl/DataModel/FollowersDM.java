/*
 * Turns a follower-list reply into a message, the "result" flag and a list of
 * FollowersListDataArray entries, one per element of the "data" array. isError and getMessage give
 * the outcome, and getFollowersListDataArrays gives the entries, each carrying id, name, email,
 * image and status as strings.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for the user's followers (follower_list).
 */
public class FollowersDM {
    @SerializedName("message")
    private String message;

    /**
     * Holds the "result" key's value; isError returns it without inverting it, and a reply lacking
     * the key leaves false.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Stays null when "data" is missing from the reply, while an empty array yields an empty list.
     */
    @SerializedName("data")
    private ArrayList<FollowersListDataArray> followersListDataArrays;

    public FollowersDM(String message, boolean error, ArrayList<FollowersListDataArray> followersListDataArrays) {
        this.message = message;
        this.error = error;
        this.followersListDataArrays = followersListDataArrays;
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
     * Returns the field itself, so a caller that adds or removes entries alters the list held
     * here.
     */
    public ArrayList<FollowersListDataArray> getFollowersListDataArrays() {
        return followersListDataArrays;
    }

    public void setFollowersListDataArrays(ArrayList<FollowersListDataArray> followersListDataArrays) {
        this.followersListDataArrays = followersListDataArrays;
    }

    /**
     * An inner, non-static class: direct construction needs an outer FollowersDM, for example
     * followers.new FollowersListDataArray(...).
     */
    public class FollowersListDataArray {
        @SerializedName("follower_id")
        private String follower_id;
        /**
         * Taken from "follower_name"; the entries of FirstUserFollowPopupDM instead use a plain
         * "name" key.
         */
        @SerializedName("follower_name")
        private String follower_name;
        @SerializedName("email")
        private String email;
        @SerializedName("image")
        private String image;
        @SerializedName("status")
        private String status;

        public FollowersListDataArray(String follower_id, String follower_name, String email, String image, String status) {
            this.follower_id = follower_id;
            this.follower_name = follower_name;
            this.email = email;
            this.image = image;
            this.status = status;
        }

        public String getFollower_id() {
            return follower_id;
        }

        public void setFollower_id(String follower_id) {
            this.follower_id = follower_id;
        }

        public String getFollower_name() {
            return follower_name;
        }

        public void setFollower_name(String follower_name) {
            this.follower_name = follower_name;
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
