/*
 * Backs an image pager. Each page inflates the full-screen layout, hides its video overlay, loads
 * the file at that index with Glide and is added to the container. The list is shared with the
 * activity, and every page is rebuilt whenever the data set changes.
 */
package com.telreDex.GalleryPhotoVideo.ImageViewer;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telreDex.GalleryPhotoVideo.R;
import com.telreDex.GalleryPhotoVideo.Widgets.TouchImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * One page per image path, over the activity's own list; a tap on the image toggles its top bar.
 */
public class ViewImageAdapter extends PagerAdapter {
    private final ImageViewerActivity activity;
    /**
     * Held by reference, not copied, so changes the activity makes to the list show up after
     * notifyDataSetChanged.
     */
    private final ArrayList<String> imageList;

    public ViewImageAdapter(Activity activity, ArrayList<String> imageList) {
        this.activity = (ImageViewerActivity) activity;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so after an item is removed all pages are rebuilt at their
        // new positions instead of keeping stale images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.fullscreen_image, container, false);
        page.findViewById(R.id.video_bg).setVisibility(View.GONE);
        TouchImageView imgDisplay = page.findViewById(R.id.imgDisplay);
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.HideUnHide();
            }
        });
        // Loads from a file URI. A file that cannot be loaded shows R.drawable.image instead.
        Glide.with(activity).load(Uri.fromFile(new File(imageList.get(position)))).error(R.drawable.image).crossFade().into(imgDisplay);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
