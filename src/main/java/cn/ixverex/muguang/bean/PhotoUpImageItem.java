/*
 * imageId and thumbnailPath have setters but no getters, so within this class imagePath is the
 * only value readers can get back.
 */
package cn.ixverex.muguang.bean;

/**
 * One image of the device gallery.
 */
public class PhotoUpImageItem {

    private String imageId;
    private String imagePath;
    private String thumbnailPath;

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
