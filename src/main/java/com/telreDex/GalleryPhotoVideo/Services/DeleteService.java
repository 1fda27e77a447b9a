package com.telreDex.GalleryPhotoVideo.Services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.provider.DocumentFile;
import android.widget.Toast;

import com.telreDex.GalleryPhotoVideo.Utils.PreferencesUtils;
import com.telreDex.GalleryPhotoVideo.Utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the files in FILE_PATHS; a file that cannot be deleted plainly is deleted through the
 * folder URI that the user granted (stored under "URI"). ServiceType "show" tells the user the count.
 */
public class DeleteService extends IntentService {

    public DeleteService() {
        super("DeleteService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<String> paths = intent.getStringArrayListExtra("FILE_PATHS");
        int deleted = 0;
        for (String path : paths) {
            File file = new File(path);
            if (file.delete() || deleteThroughTree(file)) {
                deleted++;
            }
        }
        if ("show".equals(intent.getStringExtra("ServiceType"))) {
            final String message = deleted + " of " + paths.size() + " file(s) deleted";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DeleteService.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The stored URI is the tree of the removable card, so the file is found from the card's root.
     */
    private boolean deleteThroughTree(File file) {
        String uri = (String) PreferencesUtils.getValueFromPreference(this, String.class, "URI", null);
        String root = new Utils(this).StoragePath("ExternalStorage");
        if (uri == null || root.isEmpty() || !file.getAbsolutePath().startsWith(root + "/")) {
            return false;
        }
        DocumentFile document = DocumentFile.fromTreeUri(this, Uri.parse(uri));
        for (String name : file.getAbsolutePath().substring(root.length() + 1).split("/")) {
            if (document == null) {
                return false;
            }
            document = document.findFile(name);
        }
        return document != null && document.delete();
    }
}
