/*
 * Reuses PhotosTab's list and scan, scanning with action "Camera" for the folder in
 * "albumDirPath", and overrides only the viewer it opens.
 */
package com.telreDex.GalleryPhotoVideo.MoveMedia.Tabs;

import android.content.Intent;

import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.PhotosTab;
import com.telreDex.GalleryPhotoVideo.ImageViewer.ImageViewerActivity;
import com.telreDex.GalleryPhotoVideo.Interfaces.FragmentChange;

/**
 * The files of one folder (all of DCIM for ""), opened in ImageViewerActivity.
 */
public class AllImagesTab extends PhotosTab {
    private FragmentChange fragmentChangeListener;

    public static AllImagesTab newInstance(String path, FragmentChange fragmentChange, String from) {
        AllImagesTab fragment = withArguments(new AllImagesTab(), "Camera", "albumDirPath", path);
        // Added to the same Bundle after withArguments, so the service also receives "from".
        fragment.getArguments().putString("from", from);
        fragment.fragmentChangeListener = fragmentChange;
        return fragment;
    }

    @Override
    protected Intent viewerIntent() {
        // PhotosTab adds the tapped position; this method only picks the activity and sets the
        // view type to "inner".
        return new Intent(getActivity(), ImageViewerActivity.class).putExtra("viewImageType", "inner");
    }
}
