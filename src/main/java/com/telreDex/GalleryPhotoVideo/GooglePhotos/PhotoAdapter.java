/*
 * Shows a list of Photo items as thumbnails in a RecyclerView, each cell loading its photo's
 * thumbnail URL through Glide into the cover image. The constructor keeps the caller's list object
 * itself as data, so the item count and binding follow that list, and it copies the full-size
 * image URLs into imageUrlList in the same order. onCreateViewHolder inflates the item layout and
 * wraps it in the inner ViewHolder, which looks up the cell views once; onBindViewHolder casts
 * back to that ViewHolder and fills the cover for the given position.
 */
package com.telreDex.GalleryPhotoVideo.GooglePhotos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telreDex.GalleryPhotoVideo.Advertize.LoadAds;
import com.telreDex.GalleryPhotoVideo.GooglePhotos.model.Photo;
import com.telreDex.GalleryPhotoVideo.R;

import java.util.ArrayList;

/**
 * Adapter for photos in album
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Photo> data=new ArrayList<>();
    ArrayList<String> imageUrlList=new ArrayList<>();
    private final Context mContext;
    private LoadAds loadAds;



    public PhotoAdapter(final Context context, final ArrayList<Photo> photos) {
        // The list is shared rather than copied, so a caller that changes it afterwards must tell
        // the adapter before the RecyclerView reads the new size.
        this.data=photos;
        mContext = context;
        imageUrlList.clear();
        // imageUrlList index i holds the full image URL of data index i, for example three photos give
        // three URLs in the same order.
        for(Photo ph:photos) {
            imageUrlList.add(ph.getImageUrl());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_photo_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        final ViewHolder holder = (ViewHolder) holders;
            final Photo item = data.get(position);
            // Each bind starts a new Glide load into the same ImageView, so a recycled cell drops
            // its previous image request for the new thumbnail.
            Glide.with(mContext)
                    .load(item.getThumbUrl())
                    .centerCrop()
                    .crossFade()
                    .into(holder.album_cover);

    }


    @Override
    public int getItemCount() {
            return data.size();

    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView album_cover;
        private final TextView album_detail;
        private final View empty_view;
        LinearLayout rootview;

        public ViewHolder(View itemView) {
            super(itemView);
            album_cover = itemView.findViewById(R.id.album_cover);
            rootview=itemView.findViewById(R.id.rootview);
            album_detail = itemView.findViewById(R.id.album_detail);
            // The detail text is hidden in every cell, so only the cover image shows.
            album_detail.setVisibility(View.GONE);
            empty_view=itemView.findViewById(R.id.empty_view);
        }



    }



}
