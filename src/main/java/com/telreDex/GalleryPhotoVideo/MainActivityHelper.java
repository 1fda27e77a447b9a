package com.telreDex.GalleryPhotoVideo;

import android.app.Activity;
import android.content.Intent;

import com.telreDex.GalleryPhotoVideo.Utils.PreferencesUtils;

import java.io.File;

public class MainActivityHelper {
    private final Activity activity;

    public MainActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 0: the folder can be written; 1: it cannot, but a folder URI is stored under "URI"; 2: neither,
     * and the system folder picker is started for result with request code 3.
     */
    public int checkFolder(File folder) {
        if (folder != null && folder.canWrite()) {
            return 0;
        }
        if (PreferencesUtils.getValueFromPreference(activity, String.class, "URI", null) != null) {
            return 1;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 3);
        return 2;
    }
}
