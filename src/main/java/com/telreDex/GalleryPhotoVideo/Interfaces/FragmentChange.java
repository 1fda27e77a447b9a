package com.telreDex.GalleryPhotoVideo.Interfaces;

/**
 * Asks the host of a tab to show another child: the album list or the album at Path.
 */
public interface FragmentChange {
    void OnFragmentChange(int Index, String Tag, String Path);
}
