/*
 * Stand-in for the billing service, which is not rebuilt here: nothing is bought, so the user
 * stays unpaid.
 */
package com.telreDex.GalleryPhotoVideo.Advertize;

import android.content.Context;

public class InnerPurchase {

    public InnerPurchase(Context context) {
    }
}
