/*
 * Reads and writes the chosen TransitionEffect by name under a single preference key, and shows a
 * single-choice dialog of all effects. After a pick, it saves the name, closes the dialog, then
 * calls the listener so the caller can apply the new effect.
 */
package com.telreDex.GalleryPhotoVideo.ImageViewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telreDex.GalleryPhotoVideo.ImageViewer.ViewPagerEffect.TransitionEffect;
import com.telreDex.GalleryPhotoVideo.Utils.PreferencesUtils;

/**
 * The dialog that picks the viewers' page transition; the choice is kept in preferences.
 */
public class SelectEffect {
    private static final String KEY = "TransitionEffect";
    private final Activity activity;
    private EffectListener effectListener;

    public interface EffectListener {
        void onEffectSelect();
    }

    public SelectEffect(Activity activity) {
        this.activity = activity;
    }

    public TransitionEffect getTransitionEffect() {
        // Falls back to Default when no string is stored. A stored name must match a constant
        // exactly, because valueOf throws otherwise.
        return TransitionEffect.valueOf((String) PreferencesUtils.getValueFromPreference(activity, String.class, KEY,
                TransitionEffect.Default.name()));
    }

    public void onEffectChangeListener(EffectListener effectListener) {
        this.effectListener = effectListener;
    }

    public void showDialog() {
        final TransitionEffect[] effects = TransitionEffect.values();
        // Names are listed in ordinal order, so the clicked index is both the array index and the
        // ordinal.
        String[] names = new String[effects.length];
        for (int i = 0; i < effects.length; i++) {
            names[i] = effects[i].name();
        }
        new AlertDialog.Builder(activity)
                .setTitle("Effect")
                .setSingleChoiceItems(names, getTransitionEffect().ordinal(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved before the listener runs, so a listener that calls
                        // getTransitionEffect sees the new choice.
                        PreferencesUtils.saveToPreference(activity, KEY, effects[which].name());
                        dialog.dismiss();
                        if (effectListener != null) {
                            effectListener.onEffectSelect();
                        }
                    }
                })
                .show();
    }
}
