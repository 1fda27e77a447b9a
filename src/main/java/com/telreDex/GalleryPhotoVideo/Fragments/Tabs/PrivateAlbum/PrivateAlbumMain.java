package com.telreDex.GalleryPhotoVideo.Fragments.Tabs.PrivateAlbum;

import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.PhotosTab;

/**
 * The private album: the files of LockUnlockFiles.SDCARD_PATH, which GetFilesService scans for any
 * type other than photos or videos.
 */
public class PrivateAlbumMain extends PhotosTab {

    public static PrivateAlbumMain newInstance() {
        return withArguments(new PrivateAlbumMain(), "AllImages", "type", "private");
    }
}
