/*
 * Plain value object for one photo: id, title, full-size image URL and thumbnail URL, set once
 * through the four-argument constructor and read back through getters. The no-argument constructor
 * leaves all four null, and toString prints the title and both URLs but not the id.
 */
package com.telreDex.GalleryPhotoVideo.GooglePhotos.model;

/**
 * Data structure holding information about a single photo.
 */

public class Photo {
    public static final int INITIAL_POSITION = -1;
    public static final int HD_720_WIDTH = 1280;
    public static final int HD_720_HEIGHT = 720;

    private String mId;
    private String mTitle;
    private String mImageUrl;
    private String mThumbUrl;

    public Photo() {}

    public Photo(String id, String title, String imageUrl, String thumbUrl) {
        mId = id;
        mTitle = title;
        mImageUrl = imageUrl;
        mThumbUrl = thumbUrl;
    }

    public String getID() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public String toString() {
        return String.format("name: %s, thumbUrl: %s, imageUrl: %s", mTitle, mThumbUrl, mImageUrl);
    }

}
