/*
 * Drives ImageViewerActivity under Robolectric in its two entry modes. In 'inner' mode it shows a
 * list saved in preferences, starting at a given position. In ACTION_VIEW mode another app hands
 * it one file URI or content URI. The tests check the pager's position and count, the image
 * counter, which items the more menu shows, how a tap on the image toggles the top bar, deletion
 * through the confirm dialog and the services it starts, and the details dialog. A last test
 * expects any file in the app's own data folder, even one reached through '..', to leave the pager
 * without an adapter.
 */
package com.telreDex.GalleryPhotoVideo.ImageViewer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.telreDex.GalleryPhotoVideo.R;
import com.telreDex.GalleryPhotoVideo.TestFiles;
import com.telreDex.GalleryPhotoVideo.Utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    private static ImageViewerActivity open(Intent intent) {
        // setup runs the lifecycle through create, start and resume, so views and listeners exist
        // before the test touches them.
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    private static ViewPager pager(ImageViewerActivity activity) {
        return activity.findViewById(R.id.pager);
    }

    private static Menu moreMenu(ImageViewerActivity activity) {
        // Clicking the more icon builds the popup. Robolectric keeps the latest popup, whose menu
        // is returned so that item visibility can be read.
        activity.findViewById(R.id.ic_more).performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    @Test
    public void innerModeShowsTheStoredListWithoutSetAsAndDeletesAFile() throws Exception {
        File first = TestFiles.create("Pictures/1.jpg", 10);
        File second = TestFiles.create("Pictures/2.jpg", 10);
        // Inner mode reads its list from preferences, so the list must be saved before the
        // activity is built.
        PreferencesUtils.saveImageList(RuntimeEnvironment.getApplication(), TestFiles.models(first, second));
        // Position 1 is the second of the two saved files.
        ImageViewerActivity activity = open(new Intent().putExtra("viewImageType", "inner").putExtra("imagePosition", 1));

        assertEquals(1, pager(activity).getCurrentItem());
        // The counter shows the 1-based position over the total, so index 1 of 2 reads '2 / 2'.
        assertEquals("2 / 2", ((TextView) activity.findViewById(R.id.imagecount)).getText().toString());
        assertFalse(moreMenu(activity).findItem(R.id.setas).isVisible());

        // The first tap on the image is expected to hide the top bar and the second to show it
        // again.
        pager(activity).getChildAt(0).findViewById(R.id.imgDisplay).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_top).getVisibility());
        pager(activity).getChildAt(0).findViewById(R.id.imgDisplay).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_top).getVisibility());

        // Deleting the shown item, the second file, starts a service. Running that service removes
        // the second file from disk, leaves the first one and drops the pager to one page.
        TestFiles.confirmDelete(activity);
        TestFiles.runStartedServices();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(1, pager(activity).getAdapter().getCount());

        // The service started by this second delete is not run. What is checked here is only that
        // the back arrow finishes the activity.
        TestFiles.confirmDelete(activity);
        activity.findViewById(R.id.id_back_arrow).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anImageFromAnotherAppOpensAloneWithSetAsAndMoreInfo() throws Exception {
        File image = TestFiles.create("Download/photo.jpg", 2048);
        // The media store's answer for a content URI: the file's path.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                // Any query gets one row holding the file's absolute path. MatrixCursor.addRow
                // throws when the row length differs from the column count, so the caller's
                // projection must name exactly one column.
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{image.getAbsolutePath()});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        });
        // The same checks run for a file URI and for a content URI that the registered provider
        // resolves. Both must end at the same file.
        for (Uri uri : new Uri[]{Uri.fromFile(image), Uri.parse("content://media/external/images/media/7")}) {
            ImageViewerActivity activity = open(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/jpeg"));

            // When opened from another app, the viewer holds only that one image.
            assertEquals(1, pager(activity).getAdapter().getCount());
            Menu menu = moreMenu(activity);
            // Unlike inner mode, this mode offers set-as.
            assertTrue(menu.findItem(R.id.setas).isVisible());
            // The click goes through the popup's stored listener, because the menu item is not a
            // view on screen.
            shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.moreinfo));
            String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            // The details must show the file's name and absolute path. For the content URI, that
            // path came from the provider's cursor.
            assertTrue(details.contains("Name: photo.jpg"));
            assertTrue(details.contains("Path: " + image.getAbsolutePath()));
        }
    }

    @Test
    public void aFileInTheAppsOwnDataFolderIsRefused() throws Exception {
        File dataDir = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir);
        File secret = new File(dataDir, "shared_prefs/secret.jpg");
        secret.getParentFile().mkdirs();
        secret.createNewFile();
        // A sibling of the data folder, used as the starting point for a path that climbs back
        // into the data folder through '..'.
        File outside = new File(dataDir.getParentFile(), "elsewhere");
        outside.mkdirs();
        // The second path's text does not start with the data folder, but it resolves to the same
        // file as the first. Both must be refused.
        for (File file : new File[]{secret, new File(outside, "../" + dataDir.getName() + "/shared_prefs/secret.jpg")}) {
            ImageViewerActivity activity = open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/jpeg"));
            // A refusal shows up as a pager that never got an adapter.
            assertNull(pager(activity).getAdapter());
        }
    }
}
