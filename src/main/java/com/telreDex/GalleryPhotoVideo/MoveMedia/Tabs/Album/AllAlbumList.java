/*
 * Configures AlbumList for the album host: the scan runs with action "AllAlbum" and "from" set to
 * "Album", and album taps go to the given listener.
 */
package com.telreDex.GalleryPhotoVideo.MoveMedia.Tabs.Album;

import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.Album.AlbumList;
import com.telreDex.GalleryPhotoVideo.Interfaces.FragmentChange;

/**
 * The album grid of AllAlbumMain: every album on both storages.
 */
public class AllAlbumList extends AlbumList {

    public static AllAlbumList newInstance(FragmentChange fragmentChange) {
        AllAlbumList fragment = withArguments(new AllAlbumList(), "AllAlbum", "from", "Album");
        fragment.fragmentChange = fragmentChange;
        return fragment;
    }
}
