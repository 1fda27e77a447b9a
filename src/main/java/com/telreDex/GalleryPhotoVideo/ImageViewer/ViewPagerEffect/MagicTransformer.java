/*
 * Builds a page transformer for one TransitionEffect. On every scroll frame it resets each page's
 * alpha, translation, scale and rotation, then applies the effect using the page's clamped offset.
 */
package com.telreDex.GalleryPhotoVideo.ImageViewer.ViewPagerEffect;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MagicTransformer {

    /**
     * position is the page's offset from the centre in pages: 0 shown, -1 left, 1 right.
     */
    public static ViewPager.PageTransformer getPageTransformer(final TransitionEffect effect) {
        return new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Clamped to the range 0 to 1, so pages more than one page away get the same
                // values as a page exactly one away.
                float offset = Math.min(Math.abs(position), 1f);
                // Resets first, because Default and the left-hand Depth page set nothing, and
                // values from an earlier frame would otherwise stick.
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
                page.setRotationY(0f);
                switch (effect) {
                    case Fade:
                        // Cancels the slide so that pages stay in place and cross-fade; at
                        // position 0.5, alpha is 0.5.
                        page.setTranslationX(-position * page.getWidth());
                        page.setAlpha(1f - offset);
                        break;
                    case Zoom:
                        // At offset 1, the page is half size and half transparent.
                        page.setScaleX(1f - offset / 2);
                        page.setScaleY(1f - offset / 2);
                        page.setAlpha(1f - offset / 2);
                        break;
                    case Depth:
                        if (position > 0) {
                            page.setTranslationX(-position * page.getWidth());
                            page.setScaleX(1f - offset / 4);
                            page.setScaleY(1f - offset / 4);
                            page.setAlpha(1f - offset);
                        }
                        break;
                    case Rotate:
                        page.setRotationY(position * -30f);
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
