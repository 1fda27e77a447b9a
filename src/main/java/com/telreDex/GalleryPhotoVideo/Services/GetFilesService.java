/*
 * Scans storage folders on the service's worker thread for image and video files and returns them
 * as MediaFileListModel entries through the ResultReceiver passed in the intent. onHandleIntent
 * first reports LOADING_FILES, then picks roots and a file filter from the "action" extra. It
 * hands each root to loadMediaFiles, which starts the recursive walk in getAllFile. Every matching
 * file is turned into a model by FileDetails and appended to the shared FilesList field, which is
 * then sent with LOADING_FILES_SUCCESSFULLY.
 */
package com.telreDex.GalleryPhotoVideo.Services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.ResultReceiver;

import com.telreDex.GalleryPhotoVideo.Fragments.Model.AlbumListModel;
import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;
import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.LockUnlockFiles;
import com.telreDex.GalleryPhotoVideo.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class GetFilesService extends IntentService {

    /**
     * Result codes sent to the receiver: 10 before scanning starts, and 11 with the Bundle
     * carrying "FilesList".
     */
    public static final int LOADING_FILES = 10;
    public static final int LOADING_FILES_SUCCESSFULLY = 11;
    private Utils utils;
    /**
     * Collects results across every loadMediaFiles call of one request. Each action branch
     * replaces it with a new list before scanning.
     */
    private ArrayList<MediaFileListModel> FilesList;
    private ArrayList<AlbumListModel> AlbumsList;
    private CountDownTimer countDown;
    private String action = "";
    private boolean emptyAlbum;
    private String InternalStoragePath = "";
    private String ExternalStoragePath = "";

    public GetFilesService() {
        super("GetFilesService");
    }

    public GetFilesService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The caller must supply a ResultReceiver under "receiver". It is used both before and
        // after the guarded work, so the progress message and the result message both go to it.
        ResultReceiver receiver = intent
                .getParcelableExtra("receiver");
        receiver.send(LOADING_FILES, Bundle.EMPTY);


        utils = new Utils(this);
        try {
            action = intent.getStringExtra("action");

            // If either root cannot be resolved, the error is ignored and that path keeps its
            // previous value.
            try {
                InternalStoragePath = utils.StoragePath("InternalStorage");
                ExternalStoragePath = utils.StoragePath("ExternalStorage");
            } catch (Exception e) {
            }


            // The branches are separate ifs rather than else-if, but the four action names differ
            // even ignoring case, so at most one of them runs.
            if (action.equalsIgnoreCase("AllImages")) {
                emptyAlbum = false;
                FilesList = new ArrayList<>();
                FilesList.clear();
                String type = intent.getStringExtra("type");

                // "photos" and "videos" scan both storage roots with that filter. Any other type
                // walks LockUnlockFiles.SDCARD_PATH and accepts both images and videos.
                if (type.equals("photos")) {
                    loadMediaFiles(InternalStoragePath, type);
                    loadMediaFiles(ExternalStoragePath, type);

                } else if (type.equals("videos")) {

                    loadMediaFiles(InternalStoragePath, type);
                    loadMediaFiles(ExternalStoragePath, type);

                } else {
                    loadMediaFiles(LockUnlockFiles.SDCARD_PATH, "both");
                }

            }


            if (action.equalsIgnoreCase("Camera")) {
                FilesList = new ArrayList<>();
                FilesList.clear();
                String type = intent.getStringExtra("albumDirPath");
                // An empty albumDirPath scans the DCIM folder under each root. Otherwise only that
                // folder and its subfolders are walked. The path string is also passed as the
                // filter type, so unless it equals photos or videos ignoring case, both images and
                // videos pass.
                if (type.equals("")) {
                    loadMediaFiles(InternalStoragePath + "/DCIM", type);
                    loadMediaFiles(ExternalStoragePath + "/DCIM", type);
                } else {
                    loadMediaFiles(type, type);
                }

            }
            // Album and AllAlbum both scan the two roots with an empty type, which isValidFile
            // treats as images plus videos. In the shown code they differ only in the emptyAlbum
            // value.
            if (action.equalsIgnoreCase("Album")) {
                emptyAlbum = true;
                FilesList = new ArrayList<>();
                FilesList.clear();
                AlbumsList = new ArrayList<>();
                AlbumsList.clear();
                loadMediaFiles(InternalStoragePath, "");
                loadMediaFiles(ExternalStoragePath, "");
            }
            if (action.equalsIgnoreCase("AllAlbum")) {
                emptyAlbum = false;
                FilesList = new ArrayList<>();
                FilesList.clear();
                AlbumsList = new ArrayList<>();
                AlbumsList.clear();

                loadMediaFiles(InternalStoragePath, "");
                loadMediaFiles(ExternalStoragePath, "");
            }
        } catch (Exception e) {
        }
        // Reached after success or after any swallowed exception. The caller therefore gets code
        // 11 even when a step failed, with the files collected up to that point.
        Bundle resultData = new Bundle();
        resultData.putParcelableArrayList("FilesList", FilesList);
        receiver.send(LOADING_FILES_SUCCESSFULLY, resultData);
    }

    private void loadMediaFiles(String filepath, String type) {

        File rootFile = new File(filepath);
        getAllFile(rootFile, type);
    }


    /**
     * Depth-first walk in listFiles order: each subfolder is fully scanned before later siblings,
     * and matching files are appended as they are met.
     */
    public void getAllFile(File rootFile, String type) {
        File[] fileList = rootFile.listFiles();
        // listFiles returns null for non-directories and unreadable paths, and an empty array for
        // empty folders; either case ends this branch.
        if (null == fileList || fileList.length <= 0) {
            return;
        }
        for (int i = 0; i < fileList.length; i++) {

            if (fileList[i].isDirectory()) {


                // Skips folders whose name starts with a dot, as well as any named Android or
                // intermediates in any letter case.
                if (!(fileList[i].getName().charAt(0) == '.') && !fileList[i].getName().equalsIgnoreCase("Android") && !fileList[i].getName().equalsIgnoreCase("intermediates")) {
                    getAllFile(fileList[i], type);
                }

            } else {
                if (isValidFile(fileList[i], type)) {
                    FilesList.add(FileDetails(fileList[i]));

                }


            }
        }
    }


    private boolean isValidFile(File file, String type) {
        boolean isValid = false;

        String ext = file.getName();
        // The extension is the text after the last dot, matched ignoring case. "IMG_1.JPG" gives
        // "JPG", which passes for photos. A name with no dot is compared whole, so "README"
        // matches nothing. Any type other than photos or videos, including "" and "both", accepts
        // the union of both lists.
        String sub_ext = ext.substring(ext.lastIndexOf(".") + 1);
        if (type.equalsIgnoreCase("photos")) {
            if (sub_ext.equalsIgnoreCase("png") || sub_ext.equalsIgnoreCase("jpg") || sub_ext.equalsIgnoreCase("jpeg") || sub_ext.equalsIgnoreCase("gif") ||
                    sub_ext.equalsIgnoreCase("tiff")) {
                isValid = true;
            }
        } else if (type.equalsIgnoreCase("Videos")) {
            if (sub_ext.equalsIgnoreCase("m4v") || sub_ext.equalsIgnoreCase("wmv") || sub_ext.equalsIgnoreCase("3gp") || sub_ext.equalsIgnoreCase("mp4") ||
                    sub_ext.equalsIgnoreCase("mkv") || sub_ext.equalsIgnoreCase("flv") || sub_ext.equalsIgnoreCase("avi")) {
                isValid = true;
            }
        } else {
            if (sub_ext.equalsIgnoreCase("png") || sub_ext.equalsIgnoreCase("jpg") || sub_ext.equalsIgnoreCase("jpeg") || sub_ext.equalsIgnoreCase("gif") ||
                    sub_ext.equalsIgnoreCase("tiff")
                    ||
                    sub_ext.equalsIgnoreCase("m4v") || sub_ext.equalsIgnoreCase("wmv") || sub_ext.equalsIgnoreCase("3gp") || sub_ext.equalsIgnoreCase("mp4") ||
                    sub_ext.equalsIgnoreCase("mkv") || sub_ext.equalsIgnoreCase("flv") || sub_ext.equalsIgnoreCase("avi")) {
                isValid = true;
            }
        }

        return isValid;
    }


    /**
     * Builds a model that treats the file itself as its own parent directory. The size is stored
     * only as text in KB or whole MB, with no byte count, unlike FileDetails.
     */
    private MediaFileListModel FolderDetails(File file) {
        MediaFileListModel Model = new MediaFileListModel();
        Model.setFileName(file.getName());
        Model.setFilePath(file.getAbsolutePath());
        Model.setParentDirectory(file.getName());
        Model.setParentDirectoryPath(file.getPath());
        try {
            File fileinfo = new File(file.getPath());
            Long FileSize = fileinfo.length() / 1024;

            if (FileSize >= 1024) {
                FileSize = FileSize / 1024;
                Model.setFileSize(FileSize + " MB");
            } else {
                Model.setFileSize(FileSize + " KB");
            }


            Date lastModDate = new Date(fileinfo.lastModified());
            Model.setFileCreatedTime(lastModDate.toString());
            Model.setFileCreatedTimeDate(lastModDate);
        } catch (Exception e) {
            Model.setFileSize("unknown");
        }


        String ext = file.toString();
        String sub_ext = ext.substring(ext.lastIndexOf(".") + 1);

        Model.setFileType(sub_ext);
        return Model;
    }


    /**
     * Builds the model for one file, with its folder as the parent. The size is kept in bytes and
     * also as text by integer division. For example, 3,500,000 bytes gives 3417 KB, which is at
     * least 1024, so 3417/1024 gives 3 MB. 500,000 bytes gives 488 KB.
     */
    private MediaFileListModel FileDetails(File file) {
        MediaFileListModel Model = new MediaFileListModel();
        Model.setFileName(file.getName());
        Model.setFilePath(file.getAbsolutePath());
        // The parent is the listed folder's path, since the file came from listFiles.
        File dir = new File(file.getParent());
        Model.setParentDirectory(dir.getName());
        Model.setParentDirectoryPath(dir.getPath());
        try {
            File fileinfo = new File(file.getPath());
            long FileSize = fileinfo.length();
            Model.setFileSizeLong(FileSize);
            FileSize = FileSize / 1024;

            if (FileSize >= 1024) {
                FileSize = FileSize / 1024;
                Model.setFileSize(FileSize + " MB");
            } else {
                Model.setFileSize(FileSize + " KB");
            }
            Date lastModDate = new Date(fileinfo.lastModified());
            Model.setFileCreatedTime(lastModDate.toString());
            Model.setFileCreatedTimeDate(lastModDate);
        } catch (Exception e) {
            Model.setFileSize("unknown");
        }

        // The file type is the text after the last dot of the full path, for example "mp4" for a
        // path ending in clip.mp4.
        String ext = file.toString();
        String sub_ext = ext.substring(ext.lastIndexOf(".") + 1);
        Model.setFileType(sub_ext);
        return Model;
    }
}
