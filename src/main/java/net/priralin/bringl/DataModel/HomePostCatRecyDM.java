/*
 * Holds the category list reply: Gson sets "message" and the "result" flag and builds one
 * HomePostCatListArray per element of "data", each with a category id, name and image. Ids are
 * strings, so "07" and "7" are different values to equals.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for the post categories (category_list).
 */
public class HomePostCatRecyDM {
    @SerializedName("message")
    private String message;

    /**
     * From the "result" key; isError returns it without change and it stays false when absent.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * Null when "data" is absent, empty when the array is empty.
     */
    @SerializedName("data")
    private ArrayList<HomePostCatListArray> homePostCatListArrays;

    public HomePostCatRecyDM(String message, boolean error, ArrayList<HomePostCatListArray> homePostCatListArrays) {
        this.message = message;
        this.error = error;
        this.homePostCatListArrays = homePostCatListArrays;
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
     * Returns the held list directly, not a copy.
     */
    public ArrayList<HomePostCatListArray> getHomePostCatListArrays() {
        return homePostCatListArrays;
    }

    public void setHomePostCatListArrays(ArrayList<HomePostCatListArray> homePostCatListArrays) {
        this.homePostCatListArrays = homePostCatListArrays;
    }

    /**
     * Inner class without static, so building one outside Gson needs a HomePostCatRecyDM instance.
     */
    public class HomePostCatListArray {
        @SerializedName("category_id")
        private String category_id;
        @SerializedName("category_name")
        private String category_name;
        /**
         * Image of the category as a string; no check is made on its form.
         */
        @SerializedName("category_image")
        private String category_image;

        public HomePostCatListArray(String category_id, String category_name, String category_image) {
            this.category_id = category_id;
            this.category_name = category_name;
            this.category_image = category_image;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_image() {
            return category_image;
        }

        public void setCategory_image(String category_image) {
            this.category_image = category_image;
        }
    }
}
