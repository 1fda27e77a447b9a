/*
 * Starts MainActivity under Robolectric and checks its three-tab pager of photos, videos and the
 * private album. It also checks that an options item opens MoveMediaActivity. The second test puts
 * two images and one video on storage and runs the scanning services the activity started. It then
 * expects the photos tab to list only the two images, and a tap on one to open the viewer at that
 * index, with the same order saved in preferences.
 */
package com.telreDex.GalleryPhotoVideo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.telreDex.GalleryPhotoVideo.Fragments.ImageViewActivity;
import com.telreDex.GalleryPhotoVideo.Fragments.ImagesTabAdapter;
import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.PhotosTab;
import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.PrivateAlbum.PrivateAlbumMain;
import com.telreDex.GalleryPhotoVideo.MoveMedia.MoveMediaActivity;
import com.telreDex.GalleryPhotoVideo.Utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsPhotosVideosAndPrivateAlbumAndTheMenuOpensMoveMedia() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The pager's adapter is cast to the app's tab adapter so the fragments it builds can be
        // read.
        ImagesTabAdapter adapter = (ImagesTabAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();

        assertEquals(3, adapter.getCount());
        // The first two tabs are the same kind of fragment, told apart only by their 'type'
        // argument.
        assertEquals("photos", adapter.getItem(0).getArguments().getString("type"));
        assertEquals("videos", adapter.getItem(1).getArguments().getString("type"));
        assertTrue(adapter.getItem(2) instanceof PrivateAlbumMain);

        // A bare RoboMenuItem carries no particular id. The test expects the handler to start
        // MoveMedia for it all the same.
        activity.onOptionsItemSelected(new RoboMenuItem());
        assertEquals(MoveMediaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photosTabListsThePhotosAndATapOpensTheViewerOnThatPhoto() throws Exception {
        TestFiles.create("DCIM/a.jpg", 10);
        TestFiles.create("Pictures/b.png", 10);
        TestFiles.create("Movies/c.mp4", 10);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Scanning happens in services the activity started. They must be run and the looper idled
        // before the tab has any files.
        TestFiles.runStartedServices();

        // The first fragment the manager holds is taken as the photos tab.
        PhotosTab tab = (PhotosTab) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) tab.getView();
        assertEquals(2, list.getAdapter().getCount());
        // The listing order is not fixed, so b.png's index is found from the first adapter item.
        // The other index belongs to a.jpg.
        int b = list.getAdapter().getItem(0).equals("b.png") ? 0 : 1;
        // The view may be null here. The position and id are both b's index.
        list.performItemClick(null, b, b);

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(b, viewer.getIntExtra("imagePosition", -1));
        // The viewer reads its list from preferences, so the entry at the tapped index must be
        // b.png's path.
        assertTrue(PreferencesUtils.getStringImageList(activity).get(b).endsWith("Pictures/b.png"));
    }
}
