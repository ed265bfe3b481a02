/*
 * Fields are public and also have getters and setters, so both styles reach the same state. count
 * is set apart from imageList, and nothing keeps the two in step.
 */
package cn.ixverex.muguang.bean;

import java.util.List;

/**
 * One album (bucket) of the device gallery: its name, image count and images. PhotoBucketLoader
 * fills the fields directly.
 */
public class PhotoUpImageBucket {

    /**
     * Starts at 0 and is not derived from imageList.
     */
    public int count = 0;
    public String bucketName;
    /**
     * null until set; this class never creates the list.
     */
    public List<PhotoUpImageItem> imageList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhotoUpImageItem> imageList) {
        this.imageList = imageList;
    }
}
