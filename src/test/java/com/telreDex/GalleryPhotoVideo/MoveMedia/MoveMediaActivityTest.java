/*
 * Checks MoveMediaActivity's tabs: an all-images list, and an albums tab whose child frame swaps
 * between a grid of folders and the file list of one folder. Files are created on storage and the
 * services the activity starts are run by hand. AlbumAdapter cells are bound outside any
 * RecyclerView so their text can be read. One test follows the path from grid to album to viewer
 * and back to the grid when the tab is shown again. The other checks how albums with no media
 * files are labelled.
 */
package com.telreDex.GalleryPhotoVideo.MoveMedia;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telreDex.GalleryPhotoVideo.Fragments.Adapters.AlbumAdapter;
import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;
import com.telreDex.GalleryPhotoVideo.ImageViewer.ImageViewerActivity;
import com.telreDex.GalleryPhotoVideo.MoveMedia.Tabs.Album.AllAlbumList;
import com.telreDex.GalleryPhotoVideo.MoveMedia.Tabs.Album.AllAlbumMain;
import com.telreDex.GalleryPhotoVideo.MoveMedia.Tabs.AllImagesTab;
import com.telreDex.GalleryPhotoVideo.R;
import com.telreDex.GalleryPhotoVideo.TestFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoveMediaActivityTest {

    /** The album cell of that position, as the grid shows it. */
    private static View bind(AlbumAdapter adapter, int position) {
        // Each call inflates and binds a new cell on a detached parent, so the view returned is
        // never one the grid is showing.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String detail(View cell) {
        return ((TextView) cell.findViewById(R.id.album_detail)).getText().toString();
    }

    /**
     * Collects, in the order they were sent, the 'from' extra of each broadcast whose action is
     * 'tabChnageBroadcast'. Other broadcasts are ignored.
     */
    private static List<String> broadcastSources(MoveMediaActivity activity) {
        List<String> from = new ArrayList<>();
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if (intent.getAction().equals("tabChnageBroadcast")) {
                from.add(intent.getStringExtra("from"));
            }
        }
        return from;
    }

    @Test
    public void albumsOpenTheirFilesAndTheTabReturnsToTheAlbums() throws Exception {
        File cover = TestFiles.create("DCIM/Camera/a.jpg", 10);
        TestFiles.create("DCIM/Camera/b.jpg", 10);
        TestFiles.create("DCIM/Camera/c.mp4", 10);
        TestFiles.create("Pictures/Trip/d.jpg", 10);
        TestFiles.create("Pictures/Trip/e.png", 10);
        MoveMediaActivity activity = Robolectric.setupActivity(MoveMediaActivity.class);
        TestFiles.runStartedServices();

        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(3, ((ListView) ((AllImagesTab) tabs.get(0)).getView()).getCount());
        AllAlbumMain albums = (AllAlbumMain) tabs.get(1);
        // The albums tab shows its content in the frame_ly container, which starts out holding the
        // folder grid.
        AllAlbumList grid = (AllAlbumList) albums.getChildFragmentManager().findFragmentById(R.id.frame_ly);
        AlbumAdapter adapter = (AlbumAdapter) ((RecyclerView) grid.getView()).getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Grid order is not fixed, so the Camera album is found from cell 0's label. Its three
        // files, the video included, give 'Camera (3)'.
        View album = bind(adapter, detail(bind(adapter, 0)).equals("Camera (3)") ? 0 : 1);
        assertEquals("Camera (3)", detail(album));
        // An album with files hides its empty view.
        assertEquals(View.GONE, album.findViewById(R.id.empty_view).getVisibility());
        assertTrue(Arrays.asList(detail(bind(adapter, 0)), detail(bind(adapter, 1))).contains("Trip (2)"));

        // Tapping an album swaps the frame to that folder's file list, which loads through a
        // service that must then be run.
        album.findViewById(R.id.rootview).performClick();
        TestFiles.runStartedServices();
        AllImagesTab inner = (AllImagesTab) albums.getChildFragmentManager().findFragmentById(R.id.frame_ly);
        // The inner list is given the Camera folder as its path.
        assertEquals(cover.getParent(), inner.getArguments().getString("albumDirPath"));
        ListView files = (ListView) inner.getView();
        assertEquals(3, files.getCount());

        // Position 2 is the album's third file. The viewer must start in inner mode at that same
        // index.
        files.performItemClick(null, 2, 2);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("inner", viewer.getStringExtra("viewImageType"));
        assertEquals(2, viewer.getIntExtra("imagePosition", -1));

        // Hiding the tab and showing it again is expected to put the folder grid back in the
        // frame.
        albums.setUserVisibleHint(false);
        albums.setUserVisibleHint(true);
        TestFiles.runStartedServices();
        assertTrue(albums.getChildFragmentManager().findFragmentById(R.id.frame_ly) instanceof AllAlbumList);
        // The first two tab-change broadcasts are expected to name 'Album' as their source.
        assertEquals(Arrays.asList("Album", "Album"), broadcastSources(activity).subList(0, 2));
    }

    @Test
    public void anAlbumWithNoFilesShowsACountOfZeroAndTheEmptyView() {
        MediaFileListModel marked = new MediaFileListModel();
        marked.setParentDirectory("Marked");
        // This album's inner list holds one entry, the string 'empty', while the next album has no
        // list set. Both must count zero and show the empty view.
        marked.setInnerFiles(new ArrayList<>(Arrays.asList("empty")));
        MediaFileListModel none = new MediaFileListModel();
        none.setParentDirectory("None");
        // The adapter is built over a new AllAlbumList that is never attached to an activity.
        AlbumAdapter adapter = new AlbumAdapter(new AllAlbumList(), RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(marked, none)));
        assertEquals("Marked (0)", detail(bind(adapter, 0)));
        assertEquals(View.VISIBLE, bind(adapter, 0).findViewById(R.id.empty_view).getVisibility());
        assertEquals("None (0)", detail(bind(adapter, 1)));
        assertEquals(View.VISIBLE, bind(adapter, 1).findViewById(R.id.empty_view).getVisibility());
    }
}
