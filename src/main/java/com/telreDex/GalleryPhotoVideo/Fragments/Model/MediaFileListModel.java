/*
 * Carries one scanned media file, or one album, between components: it is written to and read from
 * a Parcel in a fixed field order, and Gson also turns its fields into JSON when a tab stores its
 * list in preferences. Setters fill it in. Several fields, such as the sizes and creation times,
 * have no getters, yet they still travel in both forms.
 */
package com.telreDex.GalleryPhotoVideo.Fragments.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

/**
 * One media file as GetFilesService finds it; as an album, innerFiles holds the paths of its files.
 */
public class MediaFileListModel implements Parcelable {
    private String fileName;
    private String filePath;
    private String parentDirectory;
    private String parentDirectoryPath;
    /**
     * The size is kept twice, as display text here and as a byte count in fileSizeLong. The two
     * are set separately, and nothing here keeps them in step.
     */
    private String fileSize;
    private long fileSizeLong;
    private String fileCreatedTime;
    private Date fileCreatedTimeDate;
    private String fileType;
    /**
     * Null for a plain file. AlbumList sets it on the file that stands for an album, and the
     * Parcel carries a null list back as null.
     */
    private ArrayList<String> innerFiles;

    public MediaFileListModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * one method without the other shifts every later read.
     */
    protected MediaFileListModel(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        parentDirectory = in.readString();
        parentDirectoryPath = in.readString();
        fileSize = in.readString();
        fileSizeLong = in.readLong();
        fileCreatedTime = in.readString();
        long date = in.readLong();
        // -1 marks an absent date, matching writeToParcel: a null date is written as -1 and read
        // back as null.
        fileCreatedTimeDate = date == -1 ? null : new Date(date);
        fileType = in.readString();
        innerFiles = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(parentDirectory);
        dest.writeString(parentDirectoryPath);
        dest.writeString(fileSize);
        dest.writeLong(fileSizeLong);
        dest.writeString(fileCreatedTime);
        dest.writeLong(fileCreatedTimeDate == null ? -1 : fileCreatedTimeDate.getTime());
        dest.writeString(fileType);
        dest.writeStringList(innerFiles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this so that Bundles and Intents can rebuild the objects, as PhotosTab does
     * with getParcelableArrayList.
     */
    public static final Creator<MediaFileListModel> CREATOR = new Creator<MediaFileListModel>() {
        @Override
        public MediaFileListModel createFromParcel(Parcel in) {
            return new MediaFileListModel(in);
        }

        @Override
        public MediaFileListModel[] newArray(int size) {
            return new MediaFileListModel[size];
        }
    };

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getParentDirectory() {
        return parentDirectory;
    }

    public void setParentDirectory(String parentDirectory) {
        this.parentDirectory = parentDirectory;
    }

    public String getParentDirectoryPath() {
        return parentDirectoryPath;
    }

    public void setParentDirectoryPath(String parentDirectoryPath) {
        this.parentDirectoryPath = parentDirectoryPath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSizeLong(long fileSizeLong) {
        this.fileSizeLong = fileSizeLong;
    }

    public void setFileCreatedTime(String fileCreatedTime) {
        this.fileCreatedTime = fileCreatedTime;
    }

    public void setFileCreatedTimeDate(Date fileCreatedTimeDate) {
        this.fileCreatedTimeDate = fileCreatedTimeDate;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public ArrayList<String> getInnerFiles() {
        return innerFiles;
    }

    public void setInnerFiles(ArrayList<String> innerFiles) {
        this.innerFiles = innerFiles;
    }
}
