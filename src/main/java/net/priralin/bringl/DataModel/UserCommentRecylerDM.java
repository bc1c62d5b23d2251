/*
 * Holds the reply with the comments on one post: a message, the boolean from the key result, and
 * one entry per comment built by Gson from the data array. Each comment carries author name,
 * picture, date and text as Strings exactly as received.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for the comments on a post (comment_list).
 */
public class UserCommentRecylerDM {
    @SerializedName("message")
    private String message;

    /**
     * The key result fills this field, so isError returns result's value untouched.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Null when data is missing and empty for an empty array; a list of comments is shown only
     * after checking both.
     */
    @SerializedName("data")
    private ArrayList<CommentListDataArray> commentListDataArrays;

    public UserCommentRecylerDM(String message, boolean error, ArrayList<CommentListDataArray> commentListDataArrays) {
        this.message = message;
        this.error = error;
        this.commentListDataArrays = commentListDataArrays;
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

    public ArrayList<CommentListDataArray> getCommentListDataArrays() {
        return commentListDataArrays;
    }

    public void setCommentListDataArrays(ArrayList<CommentListDataArray> commentListDataArrays) {
        this.commentListDataArrays = commentListDataArrays;
    }

    /**
     * One comment; an inner class, so building one by hand outside UserCommentRecylerDM needs an
     * outer instance.
     */
    public class CommentListDataArray {
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("profile_pic")
        private String profile_pic;
        /**
         * The date is kept as text, with no parsing, so any display format comes straight from the
         * server.
         */
        @SerializedName("date")
        private String date;
        @SerializedName("comment")
        private String comment;

        /**
         * Gson does not call this; hand-built entries must follow this order, since all four
         * parameters are Strings and a swap still compiles.
         */
        public CommentListDataArray(String user_name, String profile_pic, String date, String comment) {
            this.user_name = user_name;
            this.profile_pic = profile_pic;
            this.date = date;
            this.comment = comment;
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

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
