/*
 * Shows the scan result as a two-column grid of albums instead of a list, by overriding both
 * display hooks of PhotosTab. createView builds the grid, and showFiles groups the files before
 * handing them to the adapter.
 */
package com.telreDex.GalleryPhotoVideo.Fragments.Tabs.Album;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telreDex.GalleryPhotoVideo.Fragments.Adapters.AlbumAdapter;
import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;
import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.PhotosTab;
import com.telreDex.GalleryPhotoVideo.Interfaces.FragmentChange;
import com.telreDex.GalleryPhotoVideo.MoveMedia.Tabs.Album.AllAlbumMain;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The album grid: the scanned files grouped by parent folder, in the order found; each album is
 * its first file's model with the paths of all its files as inner files.
 */
public class AlbumList extends PhotosTab {
    /**
     * Receives album taps through setAlbumItemClick. It stays null unless a subclass such as
     * AllAlbumList sets it.
     */
    protected FragmentChange fragmentChange;
    private RecyclerView recyclerView;

    @Override
    protected View createView() {
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        return recyclerView;
    }

    @Override
    protected void showFiles() {
        // Keyed by parent folder path, and the linked map keeps the order in which folders are
        // first seen. For example, a/1, b/2, a/3 give album a with [a/1, a/3], then album b with
        // [b/2].
        LinkedHashMap<String, MediaFileListModel> albums = new LinkedHashMap<>();
        for (MediaFileListModel file : filesList) {
            MediaFileListModel album = albums.get(file.getParentDirectoryPath());
            if (album == null) {
                // The first file's own model becomes the album, so its innerFiles is overwritten,
                // and its own path also goes into that list below.
                album = file;
                album.setInnerFiles(new ArrayList<String>());
                albums.put(file.getParentDirectoryPath(), album);
            }
            album.getInnerFiles().add(file.getFilePath());
        }
        recyclerView.setAdapter(new AlbumAdapter(this, getActivity(), new ArrayList<>(albums.values())));
    }

    public void setAlbumItemClick(String path) {
        fragmentChange.OnFragmentChange(AllAlbumMain.INNERALBUM_FRAGMENT, AllAlbumMain.INNER_FRAGMENTTAG, path);
    }
}
