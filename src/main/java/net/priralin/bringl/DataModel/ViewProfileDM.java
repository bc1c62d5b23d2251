/*
 * Holds the reply for a user's profile: a message, the boolean from the key result, and profile
 * entries built by Gson from the data array. Each entry carries identity, contact, personal
 * details, picture and follower, following and post counts, all as Strings copied from the JSON.
 * Nothing here parses, validates or combines the values, so callers convert counts and dates and
 * join names themselves.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response for a user's profile (view_profile).
 */
public class ViewProfileDM {
    @SerializedName("message")
    private String message;

    /**
     * Filled from the key result despite the name, so isError returns exactly what result carried.
     */
    @SerializedName("result")
    private boolean error;

    /**
     * The profile arrives inside a list, so readers index into it; Gson leaves it null when data
     * is absent and empty for an empty array, and both cases need a check first.
     */
    @SerializedName("data")
    private ArrayList<ViewProfileDataArry> viewProfileDataArry;

    public ViewProfileDM(String message, boolean error, ArrayList<ViewProfileDataArry> viewProfileDataArry) {
        this.message = message;
        this.error = error;
        this.viewProfileDataArry = viewProfileDataArry;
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

    public ArrayList<ViewProfileDataArry> getViewProfileDataArry() {
        return viewProfileDataArry;
    }

    public void setViewProfileDataArry(ArrayList<ViewProfileDataArry> viewProfileDataArry) {
        this.viewProfileDataArry = viewProfileDataArry;
    }

    /**
     * One profile entry. It is an inner class, so constructing one by hand outside ViewProfileDM
     * needs an outer instance.
     */
    public class ViewProfileDataArry {
        @SerializedName("user_id")
        private String user_id;
        /**
         * First and last name arrive as separate keys; any full name shown to the user is joined
         * by the caller.
         */
        @SerializedName("fname")
        private String fname;
        @SerializedName("lname")
        private String lname;
        @SerializedName("email")
        private String email;
        @SerializedName("contact")
        private String contact;
        @SerializedName("gender")
        private String gender;
        /**
         * The birth date stays text in whatever format the server uses; nothing here turns it into
         * a date.
         */
        @SerializedName("dob")
        private String dob;
        @SerializedName("address")
        private String address;
        @SerializedName("biography")
        private String biography;
        /**
         * The website is stored as sent, with no check that it is a valid link.
         */
        @SerializedName("website")
        private String website;
        @SerializedName("country")
        private String country;
        @SerializedName("occupation")
        private String occupation;
        /**
         * The picture is a String exactly as sent, handed to image loaders unchanged.
         */
        @SerializedName("profile_image")
        private String profile_image;
        /**
         * The counts are Strings, so a count of 25 arrives as "25" and has to be parsed before it
         * can be compared or added.
         */
        @SerializedName("follower_count")
        private String follower_count;
        @SerializedName("following_count")
        private String following_count;
        @SerializedName("post_count")
        private String post_count;

        /**
         * Gson fills fields by their keys and skips this constructor; callers building by hand
         * must follow this exact order of sixteen Strings, where a swapped argument still
         * compiles.
         */
        public ViewProfileDataArry(String user_id, String fname, String lname, String email, String contact, String gender, String dob, String address, String biography, String website, String country, String occupation, String profile_image, String follower_count, String following_count, String post_count) {
            this.user_id = user_id;
            this.fname = fname;
            this.lname = lname;
            this.email = email;
            this.contact = contact;
            this.gender = gender;
            this.dob = dob;
            this.address = address;
            this.biography = biography;
            this.website = website;
            this.country = country;
            this.occupation = occupation;
            this.profile_image = profile_image;
            this.follower_count = follower_count;
            this.following_count = following_count;
            this.post_count = post_count;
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

        public String getLname() {
            return lname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBiography() {
            return biography;
        }

        public void setBiography(String biography) {
            this.biography = biography;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public void setProfile_image(String profile_image) {
            this.profile_image = profile_image;
        }

        public String getFollower_count() {
            return follower_count;
        }

        public void setFollower_count(String follower_count) {
            this.follower_count = follower_count;
        }

        public String getFollowing_count() {
            return following_count;
        }

        public void setFollowing_count(String following_count) {
            this.following_count = following_count;
        }

        public String getPost_count() {
            return post_count;
        }

        public void setPost_count(String post_count) {
            this.post_count = post_count;
        }
    }
}
