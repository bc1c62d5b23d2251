/*
 * Value object for one post in a profile list: an int image value plus name, comment and like
 * values kept as strings.
 */
package net.priralin.bringl.DataModel;

public class ProfileRecyclerOneDM {
    int postImg;
    String postImgName, postNumComment,postNumLike;

    /**
     * Unlike FriendProfileGalleryDM, this constructor takes the comment value before the like
     * value, so swapping the arguments silently mislabels them.
     */
    public ProfileRecyclerOneDM(int postImg, String postImgName, String postNumComment, String postNumLike) {
        this.postImg = postImg;
        this.postImgName = postImgName;
        this.postNumComment = postNumComment;
        this.postNumLike = postNumLike;
    }

    public int getPostImg() {
        return postImg;
    }

    public void setPostImg(int postImg) {
        this.postImg = postImg;
    }

    public String getPostImgName() {
        return postImgName;
    }

    public void setPostImgName(String postImgName) {
        this.postImgName = postImgName;
    }

    public String getPostNumComment() {
        return postNumComment;
    }

    public void setPostNumComment(String postNumComment) {
        this.postNumComment = postNumComment;
    }

    public String getPostNumLike() {
        return postNumLike;
    }

    public void setPostNumLike(String postNumLike) {
        this.postNumLike = postNumLike;
    }
}
