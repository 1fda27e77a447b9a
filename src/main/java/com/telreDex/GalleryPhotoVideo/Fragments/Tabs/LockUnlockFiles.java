package com.telreDex.GalleryPhotoVideo.Fragments.Tabs;

import android.os.Environment;

/**
 * The private album's folder: hidden (a dot folder), so the photos and videos scans skip it.
 */
public class LockUnlockFiles {
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.PrivateAlbum";
}
