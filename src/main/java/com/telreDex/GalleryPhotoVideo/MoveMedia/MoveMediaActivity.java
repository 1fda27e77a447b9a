/*
 * Uses a pager built in code as the content view. Its adapter makes each page's fragment on demand
 * from the position alone, so no state links the two pages.
 */
package com.telreDex.GalleryPhotoVideo.MoveMedia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.telreDex.GalleryPhotoVideo.MoveMedia.Tabs.Album.AllAlbumMain;
import com.telreDex.GalleryPhotoVideo.MoveMedia.Tabs.AllImagesTab;
import com.telreDex.GalleryPhotoVideo.R;

/**
 * Two pages: the camera files (DCIM) and the albums.
 */
public class MoveMediaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = new ViewPager(this);
        // Fragment pages are attached to the pager by its id, so a pager made in code needs one.
        viewPager.setId(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The empty path and null listener are passed on as they are, and "AllImages"
                // becomes the "from" argument.
                return position == 0 ? AllImagesTab.newInstance("", null, "AllImages") : AllAlbumMain.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        setContentView(viewPager);
    }
}
