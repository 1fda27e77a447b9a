/*
 * Robolectric tests of ImageViewActivity. Before each test, three files (two pictures and a video)
 * are created and stored in preferences as the viewer's list. Each test then opens the activity at
 * a position and checks the result through view ids and Robolectric's shadows. A test that needs a
 * different list stores it before opening the activity.
 */
package com.telreDex.GalleryPhotoVideo.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;
import com.telreDex.GalleryPhotoVideo.ImageViewer.ViewPagerEffect.TransitionEffect;
import com.telreDex.GalleryPhotoVideo.MainActivityHelper;
import com.telreDex.GalleryPhotoVideo.R;
import com.telreDex.GalleryPhotoVideo.Services.DeleteService;
import com.telreDex.GalleryPhotoVideo.TestFiles;
import com.telreDex.GalleryPhotoVideo.Utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {
    private File first, second, video;

    @Before
    public void storeList() throws Exception {
        first = TestFiles.create("Pictures/1.jpg", 10);
        second = TestFiles.create("Pictures/2.jpg", 10);
        video = TestFiles.create("Movies/3.mp4", 10);
        PreferencesUtils.saveImageList(RuntimeEnvironment.getApplication(), TestFiles.models(first, second, video));
    }

    private ImageViewActivity open(int position) {
        // Only the position travels in the intent; the list comes from preferences, just as
        // PhotosTab hands it over.
        Intent intent = new Intent().putExtra("imagePosition", position);
        // setup() drives the activity through create, start and resume, so its views and pages
        // exist when the test reads them.
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    private ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.pager);
    }

    @Test
    public void opensAtThePositionAndATapTogglesBothBars() {
        ImageViewActivity activity = open(1);
        assertEquals(1, pager(activity).getCurrentItem());
        // The count label is one-based: index 1 of three shows "2 / 3".
        assertEquals("2 / 3", ((TextView) activity.findViewById(R.id.imagecount)).getText().toString());

        // Any attached page's image works for this, and a second tap shows the bars again.
        pager(activity).getChildAt(0).findViewById(R.id.imgDisplay).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_top).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom).getVisibility());
        pager(activity).getChildAt(0).findViewById(R.id.imgDisplay).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void deleteAfterConfirmRemovesTheFileAndItsPage() throws Exception {
        ImageViewActivity activity = open(0);
        TestFiles.confirmDelete(activity);

        // The confirmed delete starts DeleteService with the shown file's path first in
        // FILE_PATHS.
        Intent service = shadowOf(activity).peekNextStartedService();
        assertEquals(DeleteService.class.getName(), service.getComponent().getClassName());
        assertEquals(first.getAbsolutePath(), service.getStringArrayListExtra("FILE_PATHS").get(0));
        // The file and the toast are checked only after the recorded service has been run.
        TestFiles.runStartedServices();
        assertFalse(first.exists());
        assertEquals("1 of 1 file(s) deleted", ShadowToast.getTextOfLatestToast());
        // Three pages became two, so the pager's adapter dropped the deleted entry.
        assertEquals(2, pager(activity).getAdapter().getCount());

        // Two more deletions empty the list, and the back arrow must still finish the activity.
        TestFiles.confirmDelete(activity);
        TestFiles.confirmDelete(activity);
        activity.findViewById(R.id.id_back_arrow).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEntryWithoutAPathGetsAPageOfItsOwn() {
        ArrayList<MediaFileListModel> list = TestFiles.models(first);
        // A model with no file path still gets a page: two entries give two attached pages, opened
        // at the second.
        list.add(new MediaFileListModel());
        PreferencesUtils.saveImageList(RuntimeEnvironment.getApplication(), list);
        ViewPager pager = pager(open(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void anUnwritableFolderAsksForTheFolderAndTheGrantedUriIsStored() {
        // The parent folder "gone" does not exist, so it cannot be written, and no tree URI is
        // stored, which leads to the folder picker.
        File missing = new File(first.getParentFile(), "gone/4.jpg");
        PreferencesUtils.saveImageList(RuntimeEnvironment.getApplication(), TestFiles.models(missing));
        ImageViewActivity activity = open(0);
        TestFiles.confirmDelete(activity);

        assertEquals("Please give a permission for file operation", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(3, picker.requestCode);

        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A");
        // Delivering the picker's result is expected to store the tree URI under "URI"; after
        // that, checkFolder returns 1 for the same folder.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), PreferencesUtils.getValueFromPreference(activity, String.class, "URI", null));
        assertEquals(1, new MainActivityHelper(activity).checkFolder(missing.getParentFile()));
    }

    @Test
    public void shareSendsTheFileAsAContentUri() {
        ImageViewActivity activity = open(1);
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI rather than a file URI, and the URI names the
        // picture at position 1.
        assertEquals("content", uris.get(0).getScheme());
        assertTrue(uris.get(0).getPath().endsWith("Pictures/2.jpg"));
    }

    @Test
    public void aChosenEffectIsUsedNowAndInTheNextViewer() {
        ImageViewActivity activity = open(0);
        // Nothing is stored yet, so the effect falls back to Default.
        assertEquals(TransitionEffect.Default, activity.transitionEffect);
        activity.findViewById(R.id.effect).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The row index is the enum ordinal, which matches a dialog that lists effects in
        // declaration order.
        shadowOf(dialog).clickOnItem(TransitionEffect.Zoom.ordinal());
        assertEquals(TransitionEffect.Zoom, activity.transitionEffect);
        // A fresh viewer reads the saved choice, so the pick persists beyond the dialog.
        assertEquals(TransitionEffect.Zoom, open(0).transitionEffect);
    }

    @Test
    public void onlyAVideoShowsThePlayOverlayWhichOpensAPlayer() {
        // Opened at the video, the pager holds the video's page and its neighbour at index 1, as
        // the count of two confirms.
        ImageViewActivity activity = open(2);
        View videoPage = null;
        ViewPager pager = pager(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View overlay = pager.getChildAt(i).findViewById(R.id.video_bg);
            if (overlay.getVisibility() == View.VISIBLE) {
                // Fails if a second page shows the overlay, so only the video's page may show it.
                assertNull(videoPage);
                videoPage = overlay;
            }
        }
        assertEquals(2, pager.getChildCount());
        videoPage.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        // The player intent carries a video MIME type and the file's path as its data.
        assertEquals("video/*", player.getType());
        assertTrue(player.getData().getPath().endsWith("Movies/3.mp4"));
    }
}
