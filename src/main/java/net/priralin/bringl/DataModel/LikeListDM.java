/*
 * Holds the like-list reply: the outer object keeps "message" and the "result" flag, and each
 * "data" element becomes a LikeListDataArray with a user name, profile picture and date. Unlike
 * the follow lists, entries carry no user id.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for the users who liked a post (like_list).
 */
public class LikeListDM {
    @SerializedName("message")
    private String message;

    /**
     * Mapped from "result"; isError returns it unchanged, false if absent.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Null when "data" is missing, empty for an empty array.
     */
    @SerializedName("data")
    private ArrayList<LikeListDataArray> likeListDataArrays;

    public LikeListDM(String message, boolean error, ArrayList<LikeListDataArray> likeListDataArrays) {
        this.message = message;
        this.error = error;
        this.likeListDataArrays = likeListDataArrays;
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
     * Returns the stored list itself; changes through it stay in this object.
     */
    public ArrayList<LikeListDataArray> getLikeListDataArrays() {
        return likeListDataArrays;
    }

    public void setLikeListDataArrays(ArrayList<LikeListDataArray> likeListDataArrays) {
        this.likeListDataArrays = likeListDataArrays;
    }

    /**
     * Non-static inner class; direct construction needs a LikeListDM instance.
     */
    public class LikeListDataArray {
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("profile_pic")
        private String profile_pic;
        /**
         * Date as the raw string sent, with no parsing here.
         */
        @SerializedName("date")
        private String date;

        public LikeListDataArray(String user_name, String profile_pic, String date) {
            this.user_name = user_name;
            this.profile_pic = profile_pic;
            this.date = date;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public void setProfile_pic(String profile_pic) {
            this.profile_pic = profile_pic;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
