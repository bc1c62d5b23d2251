/*
 * Decodes the home feed: "message" and the "result" flag on the outer object, and one
 * HomePostDataArray per element of "data", carrying a post id, following id, user name, profile
 * picture, date, two images, the "like" value and like and comment counts. LatestPostDM reuses
 * this entry type, so a change to its fields or keys changes how both replies are read. Every
 * value is kept as the string received.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for the home feed (post_list).
 */
public class HomePostRecyDM {
    @SerializedName("message")
    private String message;

    /**
     * Bound to "result"; isError returns it unchanged, false if the key is missing.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Null if the feed has no "data", an empty list if the array is empty.
     */
    @SerializedName("data")
    private ArrayList<HomePostDataArray> homePostDataArrays;

    public HomePostRecyDM(String message, boolean error, ArrayList<HomePostDataArray> homePostDataArrays) {
        this.message = message;
        this.error = error;
        this.homePostDataArrays = homePostDataArrays;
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
     * Returns the list held here, so edits by callers are seen by later calls.
     */
    public ArrayList<HomePostDataArray> getHomePostDataArrays() {
        return homePostDataArrays;
    }

    public void setHomePostDataArrays(ArrayList<HomePostDataArray> homePostDataArrays) {
        this.homePostDataArrays = homePostDataArrays;
    }

    /**
     * Non-static inner class of HomePostRecyDM; code that builds one directly needs an outer
     * instance, even when the entry belongs to a LatestPostDM list.
     */
    public class HomePostDataArray {
        @SerializedName("post_id")
        private String post_id;
        /**
         * Same key as in the follow lists, "following_id", kept as a string.
         */
        @SerializedName("following_id")
        private String following_id;
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("profile_pic")
        private String profile_pic;
        /**
         * Date text exactly as sent; no parsing or time zone handling happens here.
         */
        @SerializedName("date")
        private String date;
        /**
         * From "post_img", the key FriendPostDM uses too; GalleryDM reads "post_image" instead.
         */
        @SerializedName("post_img")
        private String post_img;
        @SerializedName("image")
        private String image;
        @SerializedName("like")
        private String like;
        /**
         * Text count: raising it by one takes String.valueOf(Integer.parseInt(like_count) + 1),
         * turning "3" into "4".
         */
        @SerializedName("like_count")
        private String like_count;
        @SerializedName("comment_count")
        private String comment_count;

        /**
         * Takes its ten values in field declaration order; as all are String, swapping two
         * arguments compiles but stores them in the wrong fields.
         */
        public HomePostDataArray(String post_id, String following_id, String user_name, String profile_pic, String date, String post_img, String image, String like, String like_count, String comment_count) {
            this.post_id = post_id;
            this.following_id = following_id;
            this.user_name = user_name;
            this.profile_pic = profile_pic;
            this.date = date;
            this.post_img = post_img;
            this.image = image;
            this.like = like;
            this.like_count = like_count;
            this.comment_count = comment_count;
        }

        public String getPost_id() {
            return post_id;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public String getFollowing_id() {
            return following_id;
        }

        public void setFollowing_id(String following_id) {
            this.following_id = following_id;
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

        public String getPost_img() {
            return post_img;
        }

        public void setPost_img(String post_img) {
            this.post_img = post_img;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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
    }
}
