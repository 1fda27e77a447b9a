/*
 * Device helpers bound to a single Context. StoragePath finds the primary storage or a removable
 * card's root, shareFiles sends files through a chooser as FileProvider content URIs, and
 * file_detail_dialog shows a file's name, path, size and modification time.
 */
package com.telreDex.GalleryPhotoVideo.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;

import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Utils {
    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * "InternalStorage" is the primary shared storage; "ExternalStorage" is a removable card's root,
     * found above its app folder "Android/data", or "" when there is none.
     */
    public String StoragePath(String type) {
        String internal = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (type.equalsIgnoreCase("InternalStorage")) {
            return internal;
        }
        // Returns one entry per storage volume, with the primary volume first. An entry is null
        // when its volume is unavailable, hence the null check.
        for (File dir : ContextCompat.getExternalFilesDirs(context, null)) {
            if (dir != null && dir.getPath().contains("/Android/data")) {
                // Cuts the path at "/Android/data": for example,
                // /storage/card/Android/data/pkg/files gives /storage/card.
                String root = dir.getPath().substring(0, dir.getPath().indexOf("/Android/data"));
                // The primary volume is skipped, so only a second storage counts.
                if (!new File(root).getAbsolutePath().equals(internal)) {
                    return root;
                }
            }
        }
        // Callers must check for "" before using the result as a path prefix.
        return "";
    }

    public void shareFiles(ArrayList<MediaFileListModel> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaFileListModel file : files) {
            // The authority is the package name plus ".provider", and it must match a provider
            // declared for the app or getUriForFile fails.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(file.getFilePath())));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the receiving app read the content URIs without storage access of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    public void file_detail_dialog(File file) {
        new AlertDialog.Builder(context)
                .setTitle("Details")
                .setMessage("Name: " + file.getName()
                        + "\nPath: " + file.getAbsolutePath()
                        + "\nSize: " + Formatter.formatFileSize(context, file.length())
                        + "\nDate: " + DateFormat.getDateTimeInstance().format(new Date(file.lastModified())))
                .setPositiveButton("OK", null)
                .show();
    }
}
