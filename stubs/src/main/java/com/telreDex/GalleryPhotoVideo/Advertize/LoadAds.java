/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad.
 */
package com.telreDex.GalleryPhotoVideo.Advertize;

import android.content.Context;

public class LoadAds {

    public LoadAds(Context context) {
    }

    public void LoadFullScreenAdd(int place) {
    }
}
