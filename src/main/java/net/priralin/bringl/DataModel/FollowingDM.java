/*
 * Decodes a following-list reply: the outer object keeps "message" and the "result" flag, and
 * every element of "data" becomes a FollowingListDataArray with the followed user's id, name,
 * email, image and status. Callers look at isError and then iterate getFollowingListDataArrays. No
 * field is converted; each arrives and leaves as a string.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for the users the user follows (following_list).
 */
public class FollowingDM {
    @SerializedName("message")
    private String message;

    /**
     * Named error but bound to "result"; isError simply returns that JSON value, false when the
     * key is absent.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Null if the reply omits "data", so iteration without a null check would throw
     * NullPointerException.
     */
    @SerializedName("data")
    private ArrayList<FollowingListDataArray> followingListDataArrays;

    public FollowingDM(String message, boolean error, ArrayList<FollowingListDataArray> followingListDataArrays) {
        this.message = message;
        this.error = error;
        this.followingListDataArrays = followingListDataArrays;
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
     * Hands out the held list, not a copy; changes made through it stay in this object.
     */
    public ArrayList<FollowingListDataArray> getFollowingListDataArrays() {
        return followingListDataArrays;
    }

    public void setFollowingListDataArrays(ArrayList<FollowingListDataArray> followingListDataArrays) {
        this.followingListDataArrays = followingListDataArrays;
    }

    /**
     * Non-static, so code that builds one outside Gson needs a FollowingDM instance to qualify the
     * new.
     */
    public class FollowingListDataArray {
        /**
         * Uses the same "following_id" key as FirstUserFollowPopupDM entries and HomePostRecyDM
         * posts.
         */
        @SerializedName("following_id")
        private String following_id;
        @SerializedName("following_name")
        private String following_name;
        @SerializedName("email")
        private String email;
        @SerializedName("image")
        private String image;
        @SerializedName("status")
        private String status;

        public FollowingListDataArray(String following_id, String following_name, String email, String image, String status) {
            this.following_id = following_id;
            this.following_name = following_name;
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

        public String getFollowing_name() {
            return following_name;
        }

        public void setFollowing_name(String following_name) {
            this.following_name = following_name;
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
