/*
 * Maps fixed tab positions to fresh fragments: 0 is the photos list, 1 is videos, and 2 is the
 * private album. The tab count comes from the constructor. Any position other than 0–2 yields
 * null, so that count must be no more than three.
 */
package com.telreDex.GalleryPhotoVideo.Fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.PhotosTab;
import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.PrivateAlbum.PrivateAlbumMain;

public class ImagesTabAdapter extends FragmentStatePagerAdapter {
    int tabCount;

    public ImagesTabAdapter(FragmentManager fm ,int count) {
        super(fm);
        this.tabCount=count;
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position) {
            case 0:
                fragment=PhotosTab.newInstance("photos");
                break;
            case 1:
                fragment=PhotosTab.newInstance("videos");
                break;
            case 2:
                fragment=PrivateAlbumMain.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
