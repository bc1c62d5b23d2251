/*
 * Value object for one gallery entry on a friend's profile: an int image value plus name, like and
 * comment values held as strings.
 */
package net.priralin.bringl.DataModel;

public class FriendProfileGalleryDM {
    /**
     * The fields are package-private, so other classes in DataModel can read and write them
     * directly as well as through the getters.
     */
    int  galleryImage;
    String galleryImageName,galleryImageLike,galleryImageComment;

    /**
     * The constructor takes the like value before the comment value; counts kept as strings must
     * be parsed by the caller before any arithmetic.
     */
    public FriendProfileGalleryDM(int galleryImage, String galleryImageName, String galleryImageLike, String galleryImageComment) {
        this.galleryImage = galleryImage;
        this.galleryImageName = galleryImageName;
        this.galleryImageLike = galleryImageLike;
        this.galleryImageComment = galleryImageComment;
    }

    public int getGalleryImage() {
        return galleryImage;
    }

    public void setGalleryImage(int galleryImage) {
        this.galleryImage = galleryImage;
    }

    public String getGalleryImageName() {
        return galleryImageName;
    }

    public void setGalleryImageName(String galleryImageName) {
        this.galleryImageName = galleryImageName;
    }

    public String getGalleryImageLike() {
        return galleryImageLike;
    }

    public void setGalleryImageLike(String galleryImageLike) {
        this.galleryImageLike = galleryImageLike;
    }

    public String getGalleryImageComment() {
        return galleryImageComment;
    }

    public void setGalleryImageComment(String galleryImageComment) {
        this.galleryImageComment = galleryImageComment;
    }
}
