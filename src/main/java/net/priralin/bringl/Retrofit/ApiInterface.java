/*
 * Declares the app's HTTP API as a Retrofit service interface, from which Retrofit builds the
 * client at runtime. Every method maps to a POST on a relative path, and its response body is
 * turned into the data model named in the Call type. Form-encoded methods send text fields.
 * Multipart methods send text parts plus one file part. No call runs until the caller executes or
 * enqueues the returned Call, and a Call object can run only once; clone it to retry.
 */
package net.priralin.bringl.Retrofit;

import net.priralin.bringl.DataModel.CommentDM;
import net.priralin.bringl.DataModel.CreatePostDM;
import net.priralin.bringl.DataModel.FirstUserFollowPopupDM;
import net.priralin.bringl.DataModel.FollowUnfollowDM;
import net.priralin.bringl.DataModel.FollowersDM;
import net.priralin.bringl.DataModel.FollowingDM;
import net.priralin.bringl.DataModel.FriendFollowersDM;
import net.priralin.bringl.DataModel.FriendFollowingDM;
import net.priralin.bringl.DataModel.FriendPostDM;
import net.priralin.bringl.DataModel.GalleryDM;
import net.priralin.bringl.DataModel.HomePostCatRecyDM;
import net.priralin.bringl.DataModel.HomePostRecyDM;
import net.priralin.bringl.DataModel.LatestPostDM;
import net.priralin.bringl.DataModel.LikeListDM;
import net.priralin.bringl.DataModel.LikeUnlikeDM;
import net.priralin.bringl.DataModel.MyPostDM;
import net.priralin.bringl.DataModel.PointCollectDM;
import net.priralin.bringl.DataModel.PostDeleteDM;
import net.priralin.bringl.DataModel.ProfileUpdateDM;
import net.priralin.bringl.DataModel.ReferCodeValidationDM;
import net.priralin.bringl.DataModel.SearchListDM;
import net.priralin.bringl.DataModel.SideMenuProfileDM;
import net.priralin.bringl.DataModel.TransactionDetailsDM;
import net.priralin.bringl.DataModel.UserActivityDM;
import net.priralin.bringl.DataModel.UserCommentRecylerDM;
import net.priralin.bringl.DataModel.ViewProfileDM;
import net.priralin.bringl.DataModel.WalletDM;
import net.priralin.bringl.DataModel.WithdrawRequestDM;
import net.priralin.bringl.Retrofit.DataModel.ForgotPasswordDM;
import net.priralin.bringl.Retrofit.DataModel.LoginDM;
import net.priralin.bringl.Retrofit.DataModel.OtpDM;
import net.priralin.bringl.Retrofit.DataModel.RegistrationDM;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Relative endpoint names like "post_list" are resolved against the base URL of the Retrofit
 * instance that creates this interface. A leading slash would change that resolution.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("post_list")
    Call<HomePostRecyDM> homePostApi(@Field("user_id") String userId);

    /**
     * The only method here that has no parameters and no encoding annotation, so the POST goes out
     * with an empty body.
     */
    @POST("category_list")
    Call<HomePostCatRecyDM> homePostCatApi();

    /**
     * Sends both the user and the category id. The response is parsed as GalleryDM rather than a
     * category-specific model.
     */
    @FormUrlEncoded
    @POST("admin_post_list")
    Call<GalleryDM> categoryPostApi(@Field("user_id") String userId, @Field("category_id") String categoryId);

    @FormUrlEncoded
    @POST("following_list")
    Call<FollowingDM> followingListApi(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("follower_list")
    Call<FollowersDM> followersListApi(@Field("user_id") String userId);

    /**
     * The comment text goes in a form field, so Retrofit URL-encodes spaces and symbols.
     */
    @FormUrlEncoded
    @POST("comment")
    Call<CommentDM> commentApi(@Field("post_id") String postId, @Field("user_id") String userId, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("like_list")
    Call<LikeListDM> likeListApi(@Field("post_id") String postId);

    /**
     * One endpoint serves both liking and unliking. The request itself carries only the user and
     * post ids and no flag for which action is meant.
     */
    @FormUrlEncoded
    @POST("like_unlike")
    Call<LikeUnlikeDM> likeUnlikeApi(@Field("user_id") String userId, @Field("post_id") String postId);

    /**
     * The same pattern as likeUnlikeApi: one endpoint with user_id and follower_id and no action
     * flag.
     */
    @FormUrlEncoded
    @POST("following")
    Call<FollowUnfollowDM> followUnfollowApi(@Field("user_id") String userId, @Field("follower_id") String followerId);

    /**
     * Multipart request: user_id is a named text part and file is a ready-built
     * MultipartBody.Part. The caller must set that part's form name, filename and media type.
     */
    @Multipart
    @POST("create_post")
    Call<CreatePostDM> createPostApi(@Part("user_id") String userId, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("notification")
    Call<UserActivityDM> notificationApi(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("other_post")
    Call<FriendPostDM> friendPostApi(@Field("user_id") String userId, @Field("following_user_id") String followingUserId);

    @FormUrlEncoded
    @POST("latest_post")
    Call<LatestPostDM> latestPostApi(@Field("user_id") String userId);

    /**
     * Posts to "view_post", but the result is read as PointCollectDM.
     */
    @FormUrlEncoded
    @POST("view_post")
    Call<PointCollectDM> pointCollectApi(@Field("user_id") String userId, @Field("post_id") String postId);

    @FormUrlEncoded
    @POST("comment_list")
    Call<UserCommentRecylerDM> commentListApi(@Field("post_id") String postId);

    @FormUrlEncoded
    @POST("my_post")
    Call<MyPostDM> myPostApi(@Field("user_id") String userId);

    /**
     * Sends the user id with the post id, so the server has both values for the delete request.
     */
    @FormUrlEncoded
    @POST("post_delete")
    Call<PostDeleteDM> postDeleteApi(@Field("user_id") String userId, @Field("post_id") String postId);

    @FormUrlEncoded
    @POST("side_menu_profile")
    Call<SideMenuProfileDM> sideMenuProfileApi(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("transaction_details")
    Call<TransactionDetailsDM> transactionDetailsApi(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("search_list")
    Call<SearchListDM> searchListApi(@Field("user_id") String userId);

    @Multipart
    @POST("profile_update")
    Call<ProfileUpdateDM> profileUpdateApi(@Part("fname") String fname, @Part("lname") String lname, @Part("email") String email, @Part("address") String address, @Part("website") String website, @Part("user_id") String userId, @Part("biography") String biography, @Part("occupation") String occupation, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("view_profile")
    Call<ViewProfileDM> viewProfileApi(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("friend_follower_list")
    Call<FriendFollowersDM> friendFollowersListApi(@Field("user_id") String userId, @Field("friend_user_id") String friendUserId);

    @FormUrlEncoded
    @POST("friend_following_list")
    Call<FriendFollowingDM> friendFollowingListApi(@Field("user_id") String userId, @Field("friend_user_id") String friendUserId);

    /**
     * Posts to "withdraw", but the response is read as WalletDM.
     */
    @FormUrlEncoded
    @POST("withdraw")
    Call<WalletDM> withdrawApi(@Field("user_id") String userId);

    /**
     * Every value, including the amount, is sent as a string form field. Any formatting or
     * validation must happen before the call.
     */
    @FormUrlEncoded
    @POST("withdraw_request")
    Call<WithdrawRequestDM> withdrawRequestApi(@Field("user_id") String userId, @Field("type") String type, @Field("amount") String amount, @Field("account_no") String accNo, @Field("ifsc_code") String ifscCode, @Field("account_holder_name") String accHolderName, @Field("bank_name") String bankName, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("user_list")
    Call<FirstUserFollowPopupDM> userListApi(@Field("user_id") String userId);

    /**
     * Login and registration OTP requests share the OtpDM response type and differ only by
     * endpoint.
     */
    @FormUrlEncoded
    @POST("login_otp")
    Call<OtpDM> otpApi(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("login")
    Call<LoginDM> loginApi(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Takes only the mobile number, the same as otpApi.
     */
    @FormUrlEncoded
    @POST("registration_otp")
    Call<OtpDM> registrationOtpApi(@Field("mobile") String mobile);

    /**
     * Same multipart layout as profileUpdateApi, with eleven text parts and one file part. The
     * referral code is sent as the "referal_code" part, the same name referCodeValidationApi sends
     * as a field.
     */
    @Multipart
    @POST("registration")
    Call<RegistrationDM> registrationApi(@Part("fname") String fname, @Part("lname") String lname, @Part("mobile") String mobile, @Part("email") String email, @Part("password") String password, @Part("gender") String gender, @Part("dob") String dob, @Part("country") String country, @Part("address") String address, @Part("occupation") String occupation, @Part("referal_code") String referCode, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("referal_code_validation")
    Call<ReferCodeValidationDM> referCodeValidationApi(@Field("referal_code") String referCode);

    /**
     * Sends the mobile number and the new password as plain form fields.
     */
    @FormUrlEncoded
    @POST("forget_password")
    Call<ForgotPasswordDM> forgetPassApi(@Field("mobile") String mobile, @Field("new_password") String newPass);
}
