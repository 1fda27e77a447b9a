/*
 * Supplies the full-screen viewer's pages, one inflated layout per entry of the list it is handed.
 * Image files load through Glide into a zoomable view, and tapping one toggles the host activity's
 * toolbars. Video files by extension get a visible overlay that opens the file in an external
 * player. Because getItemPosition always reports POSITION_NONE, notifyDataSetChanged rebuilds
 * every page, which lets the host remove entries from the shared list.
 */
package com.telreDex.GalleryPhotoVideo.Fragments.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telreDex.GalleryPhotoVideo.Fragments.ImageViewActivity;
import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;
import com.telreDex.GalleryPhotoVideo.R;
import com.telreDex.GalleryPhotoVideo.Widgets.TouchImageView;

import java.io.File;
import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    private ArrayList<MediaFileListModel> mediaFileListModelArrayList;
    private final ImageViewActivity imageViewActivity;

    // constructor
    public FullScreenImageAdapter(Activity activity,
                                  ArrayList<MediaFileListModel> mediaFileListModelArrayList) {
        this._activity = activity;
        // The host must be an ImageViewActivity; any other Activity makes this cast throw a
        // ClassCastException.
        imageViewActivity = (ImageViewActivity) _activity;
        this.mediaFileListModelArrayList = mediaFileListModelArrayList;
    }

    @Override
    public int getCount() {
        return this.mediaFileListModelArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager destroy and re-create them all on
        // notifyDataSetChanged, so after an entry is removed the pages shift to match the list.
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Not attached here because instantiateItem adds the view to the container itself, just
        // before returning.
        View viewLayout = inflater.inflate(R.layout.fullscreen_image, container,
                false);
        MediaFileListModel mediaFileListModel = mediaFileListModelArrayList.get(position);
        TouchImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewActivity.HideUnHide();
            }
        });

        final RelativeLayout video_bg = viewLayout.findViewById(R.id.video_bg);
        // The anonymous listener needs a final copy, since mediaFileListModel is reassigned
        // further down.
        final MediaFileListModel finalMediaFileListModel = mediaFileListModel;
        video_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sub_ext = finalMediaFileListModel.getFileType();
                // Same case-insensitive extension set as the overlay check below; both lists must
                // change together or the overlay and the click behaviour disagree.
                if (sub_ext.equalsIgnoreCase("m4v") || sub_ext.equalsIgnoreCase("wmv") || sub_ext.equalsIgnoreCase("3gp") || sub_ext.equalsIgnoreCase("mp4") || sub_ext.equalsIgnoreCase("mkv") || sub_ext.equalsIgnoreCase("flv") || sub_ext.equalsIgnoreCase("avi")) {
                    Intent picIntent = new Intent();
                    picIntent.setAction(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(_activity,
                                _activity.getApplicationContext().getPackageName() + ".provider", new File(finalMediaFileListModel.getFilePath()));
                    } else {
                        uri = Uri.fromFile(new File(finalMediaFileListModel.getFilePath()));
                    }
                    // The read grant lets the receiving player open the content URI without
                    // holding storage permission.
                    picIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    picIntent.setDataAndType(uri, "video/*");
                    _activity.startActivity(picIntent);
                }
            }
        });

       // An entry with no path gets a blank page of its own, with no play overlay.
       if (mediaFileListModel.getFilePath()==null){
           video_bg.setVisibility(View.GONE);
           container.addView(viewLayout);
           return viewLayout;
       }else {
           mediaFileListModel = mediaFileListModelArrayList.get(position);
       }

        // getFileType is compared as a bare extension such as "mp4", with no dot.
        String sub_ext=mediaFileListModel.getFileType();
        if (sub_ext.equalsIgnoreCase("m4v") || sub_ext.equalsIgnoreCase("wmv") || sub_ext.equalsIgnoreCase("3gp") || sub_ext.equalsIgnoreCase("mp4") || sub_ext.equalsIgnoreCase("mkv") || sub_ext.equalsIgnoreCase("flv") || sub_ext.equalsIgnoreCase("avi")) {
            video_bg.setVisibility(View.VISIBLE);
        }else {
            video_bg.setVisibility(View.GONE);
        }
        File imgFile = new File(mediaFileListModel.getFilePath());
        // A missing file leaves the page blank; Glide shows the fallback drawable only when
        // loading an existing file fails.
        if (imgFile.exists()) {
            final Uri uri = Uri.fromFile(new File(imgFile.getAbsolutePath()));
            Glide.with(_activity).load(uri).error(R.drawable.image).crossFade().into(imgDisplay);
        }

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);

    }
}
