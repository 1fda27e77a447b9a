/*
 * Uses a pager built in code as the whole content view, and offers one menu entry that opens
 * MoveMediaActivity.
 */
package com.telreDex.GalleryPhotoVideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.telreDex.GalleryPhotoVideo.Fragments.ImagesTabAdapter;
import com.telreDex.GalleryPhotoVideo.MoveMedia.MoveMediaActivity;

/**
 * The start: photos, videos and the private album as pages; the menu opens the albums.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = new ViewPager(this);
        // A pager made in code has no id of its own, and fragment pages need the container's id to
        // be attached.
        viewPager.setId(R.id.pager);
        viewPager.setAdapter(new ImagesTabAdapter(getSupportFragmentManager(), 3));
        setContentView(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is the only entry, so onOptionsItemSelected starts the activity for any item
        // without checking which one was picked.
        menu.add("Move media");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, MoveMediaActivity.class));
        return true;
    }
}
