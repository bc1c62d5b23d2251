/*
 * Process-wide static fields that screens write and read to pass data without intents or bundles.
 * The fields hold registration input, the logged-in profile, the selected post and gallery
 * picture, follow ids, category, wallet, side-menu and withdrawal values. CommentFragment reads
 * postID from here. All values live only as long as the app process and are shared by every
 * screen.
 */
package net.priralin.bringl.DataStore;

public class ConstantClass {
    //temp storage
    public static String regFstName = "",regLstName = "",regMobileNumber ="",regOccupation = "";
    /**
     * regCountry starts as "India", while every other registration field starts empty.
     */
    public static String regAddress ="",regCountry ="India",regGender = "",regDateOfBirth = "";
    public static String regEmail = "",regPassword="",regProOtp = "", regProPicture="";

    //Profile data
    public static String proUserId = "",proFstName = "",proLstname ="",proContact ="",proOccupation ="";
    public static String proCountry ="" ,proGender ="",proDateofBirth ="" ,proImage="";
    public static String proEmail = "",proAddress="",proBiography="",proFollowersCount="",proFollowingCount="";
    public static String proPostCount = "",proWebsite ="";


    public static String loginTimeFstName = "";
    public static String forgetPasswordContact ="";

    /**
     * CommentFragment sends postID both when loading comments and when posting one, so it must be
     * set before that fragment opens.
     */
    public static String postID = "",galleryPicLike = "",galleryPicName = "",galleryPicID = "",
            galleryPicComment = "", galleryPicLikeStatus = "";

    public static String followingID = "";
    public static String followersID = "";

    public static String catID ="",catTitle = "";
    public static String postUserID ="";
    /**
     * This boolean has no initializer, so it starts false until some screen sets it.
     */
    public static boolean friendProfileFollowUnfollowSatus ;

    //GALLERY PREVIEW PIC
    public static String galleryPicPreview;

    //WALLET AMT
    public static String walletBal ="",walletStatus ="";

    //SIDE MENU USER DATA
    public static String sideMenuUserName ="",sideMenuUserReferID="",sideMenuUserImage ="",sideMenuUserWalletBalance = "";

    //WITHDRAW PARAMETERS
    public static String withdrawAmount = "",withdrawAccHolderName ="",withdrawBankName = "",withdrawBankNumber = "",
            withdrawBankIFSC = "",withdrawType = "",withdrawMobileNumber = "";

}
