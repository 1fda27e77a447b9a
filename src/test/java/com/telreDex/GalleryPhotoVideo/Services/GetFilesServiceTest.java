/*
 * Runs GetFilesService directly for each of its actions and reads what it sends back through a
 * ResultReceiver: a loading code, then a success code with the found files as parcelables. Before
 * each test one fixed file set is built. It mixes images, videos, a text file, a hidden folder, an
 * Android folder and two files in the private folder, so each action's filter can be checked by
 * name. Names are sorted before they are compared because the scan order is not fixed.
 */
package com.telreDex.GalleryPhotoVideo.Services;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.gson.Gson;
import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;
import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.LockUnlockFiles;
import com.telreDex.GalleryPhotoVideo.TestFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetFilesServiceTest {
    /**
     * Result codes from every scan in arrival order. JUnit makes a new instance per test, so the
     * list starts empty.
     */
    private final List<Integer> resultCodes = new ArrayList<>();
    /**
     * Files from the latest success result. A scan that reports no success leaves the previous
     * value in place.
     */
    private ArrayList<MediaFileListModel> found;

    @Before
    public void createFiles() throws Exception {
        // 1572864 bytes is 1.5 × 1024 × 1024, which the size test expects to show as '1 MB'.
        TestFiles.create("DCIM/Camera/a.jpg", 1572864);
        TestFiles.create("DCIM/b.PNG", 10);
        TestFiles.create("Pictures/c.gif", 10);
        // A text file inside a media folder, which no type may list.
        TestFiles.create("Pictures/notes.txt", 10);
        TestFiles.create("Movies/d.mp4", 10);
        TestFiles.create("Movies/e.MKV", 10);
        // These two files sit under a hidden folder and the Android folder, and every scan is
        // expected to skip them.
        TestFiles.create(".hidden/f.jpg", 10);
        TestFiles.create("Android/g.jpg", 10);
        // The private folder may not exist yet, so its parents are made before the file is
        // created.
        File secret = new File(LockUnlockFiles.SDCARD_PATH, "h.jpg");
        secret.getParentFile().mkdirs();
        secret.createNewFile();
        new File(LockUnlockFiles.SDCARD_PATH, "i.3gp").createNewFile();
    }

    /**
     * handleIntent runs the service on this thread, but the ResultReceiver posts to a Handler on
     * the main looper. The looper must therefore be idled before found is read.
     */
    private List<String> scan(String action, String key, String value) {
        Intent intent = new Intent().putExtra("action", action).putExtra(key, value)
                .putExtra("receiver", new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        resultCodes.add(resultCode);
                        // Only a success result carries the list. The loading code is just
                        // recorded.
                        if (resultCode == GetFilesService.LOADING_FILES_SUCCESSFULLY) {
                            found = resultData.getParcelableArrayList("FilesList");
                        }
                    }
                });
        Robolectric.buildIntentService(GetFilesService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (MediaFileListModel file : found) {
            names.add(file.getFileName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void eachTypeListsItsOwnFilesAndSkipsHiddenAndAndroidFolders() {
        // Photos are matched on extension regardless of case, as b.PNG shows, and are drawn from
        // both DCIM and Pictures.
        assertEquals(Arrays.asList("a.jpg", "b.PNG", "c.gif"), scan("AllImages", "type", "photos"));
        // The first scan reports loading, then success, and nothing else.
        assertEquals(Arrays.asList(GetFilesService.LOADING_FILES, GetFilesService.LOADING_FILES_SUCCESSFULLY), resultCodes);
        assertEquals(Arrays.asList("d.mp4", "e.MKV"), scan("AllImages", "type", "videos"));
        // The private type lists both the image and the video in the private folder.
        assertEquals(Arrays.asList("h.jpg", "i.3gp"), scan("AllImages", "type", "private"));
    }

    @Test
    public void cameraListsOneFolderOrAllOfDcim() {
        // Given a folder path, Camera lists that folder. Given an empty path, it lists DCIM with
        // its subfolders.
        assertEquals(Arrays.asList("d.mp4", "e.MKV"),
                scan("Camera", "albumDirPath", new File(Environment.getExternalStorageDirectory(), "Movies").getPath()));
        assertEquals(Arrays.asList("a.jpg", "b.PNG"), scan("Camera", "albumDirPath", ""));
    }

    @Test
    public void allAlbumListsEveryMediaFileWithItsFolderAndSize() {
        // AllAlbum ignores the type and returns every image and video together.
        assertEquals(Arrays.asList("a.jpg", "b.PNG", "c.gif", "d.mp4", "e.MKV"), scan("AllAlbum", "type", null));
        for (MediaFileListModel file : found) {
            // fileSize is read as a string from the model's fields through Gson's tree view.
            String size = new Gson().toJsonTree(file).getAsJsonObject().get("fileSize").getAsString();
            if (file.getFileName().equals("a.jpg")) {
                assertEquals("Camera", file.getParentDirectory());
                // 1.5 MB shows as '1 MB' and 10 bytes as '0 KB', so sizes are expected in whole
                // units with the fraction dropped.
                assertEquals("1 MB", size);
            } else {
                assertEquals("0 KB", size);
            }
        }
    }
}
