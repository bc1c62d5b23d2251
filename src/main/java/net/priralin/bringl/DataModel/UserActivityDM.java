/*
 * Gson target for the user activity response, holding a message, a boolean under key "result" and
 * a "data" array. Each data element carries a noti_status string and a "resultData" list of
 * UserActivitySubDM entries. This nests the data as response, then status groups, then single
 * entries. ActivityFrg copies the top-level data list into its adapter and checks isError() first.
 */
package net.priralin.bringl.DataModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserActivityDM {

    @SerializedName("message")
    private String message;

    /**
     * isError() returns the JSON "result" flag unchanged, and ActivityFrg shows its no-data layout
     * when that value is true.
     */
    @SerializedName("result")
    private boolean error;

    @SerializedName("data")
    private ArrayList<NotificationDataListArray> notificationDataListArrays;

    public UserActivityDM(String message, boolean error, ArrayList<NotificationDataListArray> notificationDataListArrays) {
        this.message = message;
        this.error = error;
        this.notificationDataListArrays = notificationDataListArrays;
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

    public ArrayList<NotificationDataListArray> getNotificationDataListArrays() {
        return notificationDataListArrays;
    }

    public void setNotificationDataListArrays(ArrayList<NotificationDataListArray> notificationDataListArrays) {
        this.notificationDataListArrays = notificationDataListArrays;
    }

    /**
     * This is a non-static inner class, so creating one by hand needs an enclosing instance, e.g.
     * response.new NotificationDataListArray(status, list).
     */
    public class NotificationDataListArray {
        @SerializedName("noti_status")
        private String noti_status;

        /**
         * The JSON key "resultData" differs from the field name, so renaming the field is safe but
         * changing the annotation breaks parsing.
         */
        @SerializedName("resultData")
        private ArrayList<UserActivitySubDM> userActivitySubDMS;

        public NotificationDataListArray(String noti_status, ArrayList<UserActivitySubDM> userActivitySubDMS) {
            this.noti_status = noti_status;
            this.userActivitySubDMS = userActivitySubDMS;
        }

        public String getNoti_status() {
            return noti_status;
        }

        public void setNoti_status(String noti_status) {
            this.noti_status = noti_status;
        }

        public ArrayList<UserActivitySubDM> getUserActivitySubDMS() {
            return userActivitySubDMS;
        }

        public void setUserActivitySubDMS(ArrayList<UserActivitySubDM> userActivitySubDMS) {
            this.userActivitySubDMS = userActivitySubDMS;
        }
    }
}
