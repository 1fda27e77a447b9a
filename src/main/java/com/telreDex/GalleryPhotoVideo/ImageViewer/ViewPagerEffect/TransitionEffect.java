package com.telreDex.GalleryPhotoVideo.ImageViewer.ViewPagerEffect;

/**
 * The page transitions that SelectEffect offers and MagicTransformer draws.
 */
public enum TransitionEffect {
    Default, Fade, Zoom, Depth, Rotate
}
