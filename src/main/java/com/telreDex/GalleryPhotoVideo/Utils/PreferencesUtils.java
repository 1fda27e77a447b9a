/*
 * Wraps the default SharedPreferences for string values, typed reads and a Gson-encoded list of
 * media models. saveImageList and getImageList work as a pair, getStringImageList derives file
 * paths from the stored list, and removeAllImages drops it.
 */
package com.telreDex.GalleryPhotoVideo.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;

import java.util.ArrayList;

/**
 * Values kept in the default shared preferences, and the image list that a tab hands to a viewer.
 */
public class PreferencesUtils {
    private static final String IMAGE_LIST = "ImageList";

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveToPreference(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is readable at once within
        // this process.
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * The stored value when it is of the given type, else defaultValue.
     */
    public static Object getValueFromPreference(Context context, Class<?> type, String key, Object defaultValue) {
        // Reads through getAll rather than getString, so a value of another type yields
        // defaultValue instead of throwing. For example, an int stored under the key and asked for
        // as a String returns the default, and so does a missing key.
        Object value = preferences(context).getAll().get(key);
        return type.isInstance(value) ? value : defaultValue;
    }

    public static void saveImageList(Context context, ArrayList<MediaFileListModel> imageList) {
        saveToPreference(context, IMAGE_LIST, new Gson().toJson(imageList));
    }

    public static ArrayList<MediaFileListModel> getImageList(Context context) {
        // With nothing stored, "[]" decodes to an empty list.
        String json = (String) getValueFromPreference(context, String.class, IMAGE_LIST, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<MediaFileListModel>>() {
        }.getType());
    }

    public static ArrayList<String> getStringImageList(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaFileListModel image : getImageList(context)) {
            // An entry without a path adds null, which keeps the indexes aligned with the stored
            // list.
            paths.add(image.getFilePath());
        }
        return paths;
    }

    public static void removeAllImages(Context context) {
        preferences(context).edit().remove(IMAGE_LIST).apply();
    }
}
