/*
 * Helpers shared by the Robolectric tests. create writes zero-filled files under the emulated
 * external storage, models wraps files in the app's list model, and confirmDelete taps a viewer's
 * delete button and accepts the dialog. runStartedServices runs each service the app asked to
 * start, one after another on the test thread. A service can start further services and its
 * results go to the main looper, so the looper is idled before and after each one.
 */
package com.telreDex.GalleryPhotoVideo;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v4.content.FileProvider;
import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Files on the test's storage, and the services that the app started, run as Android would.
 */
public class TestFiles {

    /**
     * Writes the given number of zero bytes to a path under external storage, making parent
     * folders first. A file already there is overwritten.
     */
    public static File create(String relativePath, int bytes) throws Exception {
        // FileProvider keeps the roots it found first, but each test has a storage folder of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // getDeclaredField throws unless a private static field with this exact name exists on
        // FileProvider.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    public static ArrayList<MediaFileListModel> models(File... files) {
        ArrayList<MediaFileListModel> list = new ArrayList<>();
        for (File file : files) {
            MediaFileListModel model = new MediaFileListModel();
            model.setFilePath(file.getAbsolutePath());
            // The type is the text after the last dot. For a name with no dot, lastIndexOf gives
            // -1, so the whole name is used.
            model.setFileType(file.getName().substring(file.getName().lastIndexOf('.') + 1));
            list.add(model);
        }
        return list;
    }

    /** Taps a viewer's delete button and confirms. */
    public static void confirmDelete(Activity viewer) {
        viewer.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the dialog's button run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // The service class is loaded from the intent's component, so each started intent
            // needs an explicit component.
            Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildIntentService(service, intent).create().handleIntent();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
