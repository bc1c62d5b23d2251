/*
 * Decodes a friend's post list: the outer object holds "message" and the "result" flag, and each
 * element of "data" becomes a FriendPostDataList with a post image, id, a "like" value, like and
 * comment counts and a second image. Counts stay strings, so arithmetic on them first needs
 * parsing.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for a friend's posts (other_post).
 */
public class FriendPostDM {
    @SerializedName("message")
    private String message;

    /**
     * Mapped from "result" and returned by isError as is; false when absent.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Null if "data" is missing, empty for an empty array.
     */
    @SerializedName("data")
    private ArrayList<FriendPostDataList> friendPostDataLists;

    public FriendPostDM(String message, boolean error, ArrayList<FriendPostDataList> friendPostDataLists) {
        this.message = message;
        this.error = error;
        this.friendPostDataLists = friendPostDataLists;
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

    public ArrayList<FriendPostDataList> getFriendPostDataLists() {
        return friendPostDataLists;
    }

    public void setFriendPostDataLists(ArrayList<FriendPostDataList> friendPostDataLists) {
        this.friendPostDataLists = friendPostDataLists;
    }

    /**
     * Non-static inner class; constructing one in code requires an enclosing FriendPostDM.
     */
    public class FriendPostDataList {
        /**
         * The key is "post_img", while GalleryDM entries use "post_image"; a reply sending the
         * other spelling leaves this field null.
         */
        @SerializedName("post_img")
        private String post_img;
        @SerializedName("post_id")
        private String post_id;
        /**
         * Kept as the raw string; nothing here turns it into a boolean.
         */
        @SerializedName("like")
        private String like;
        /**
         * Text such as "12": Integer.parseInt("12") gives 12, but a null value would throw
         * NumberFormatException there.
         */
        @SerializedName("like_count")
        private String like_count;
        @SerializedName("comment_count")
        private String comment_count;
        /**
         * Separate from post_img: a second image string under the key "image".
         */
        @SerializedName("image")
        private String image;

        public FriendPostDataList(String post_img, String post_id, String like, String like_count, String comment_count, String image) {
            this.post_img = post_img;
            this.post_id = post_id;
            this.like = like;
            this.like_count = like_count;
            this.comment_count = comment_count;
            this.image = image;
        }

        public String getPost_img() {
            return post_img;
        }

        public void setPost_img(String post_img) {
            this.post_img = post_img;
        }

        public String getPost_id() {
            return post_id;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getLike_count() {
            return like_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
