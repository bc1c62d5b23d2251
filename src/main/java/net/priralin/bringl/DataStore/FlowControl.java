/*
 * Process-wide static fields for passing navigation state between screens without intents. The int
 * starts at 0 and each string at empty.
 */
package net.priralin.bringl.DataStore;

public class FlowControl {
    public static int firstTimeUserFollowList;
    public static String postLikeCommentView = "",editProfileActivityCameFrom = "",galleryPreviewCameFrom = "";
    public static String resetPasswordCamefrom = "";

    public static String loadFragment = "";

    //FROM WHERE FRIEND PROFILE IS VISITED
    public static String friendProfileCameFrom = "";
}
