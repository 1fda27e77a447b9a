package com.telreDex.GalleryPhotoVideo.Fragments.Model;

/**
 * An album of the scan; GetFilesService keeps a list of these but fills none yet.
 */
public class AlbumListModel {
}
