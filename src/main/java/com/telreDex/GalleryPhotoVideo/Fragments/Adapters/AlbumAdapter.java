/*
 * Fills a grid with one cell per album entry in the list it was given, which it holds rather than
 * copies. Each cell shows the folder name with its file count, and uses the first inner file as
 * the cover through Glide. Tapping a cell optionally asks LoadAds for a full-screen ad, then
 * passes the entry's parent directory path to the AlbumList's setAlbumItemClick. That callback
 * needs the three-argument constructor, which is also the only one that sets the list, tab and ad
 * loader.
 */
package com.telreDex.GalleryPhotoVideo.Fragments.Adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telreDex.GalleryPhotoVideo.Advertize.LoadAds;
import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;
import com.telreDex.GalleryPhotoVideo.Fragments.Tabs.Album.AlbumList;
import com.telreDex.GalleryPhotoVideo.R;

import java.io.File;
import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AlbumList albumTab;
    Context mContext;
    ArrayList<MediaFileListModel> data=new ArrayList<>();
    private LoadAds loadAds;

    public AlbumAdapter(Activity activity) {
        this.mContext = activity;
    }

    public AlbumAdapter(AlbumList albumTab, Context mContext, ArrayList<MediaFileListModel> mediaFileListModels) {
        this.albumTab=albumTab;
        this.data = mediaFileListModels;
        this.mContext=mContext;
        loadAds=new LoadAds(mContext);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The cell is inflated with no parent; RecyclerView attaches it to the grid itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.album_grid_items,null);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        final ViewHolder holder= (ViewHolder) holders;
        // The item is captured as final so the click listener below still sees this entry after
        // the holder is rebound to another position.
        final MediaFileListModel item = data.get(position);
        holder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadAds!=null){
                    loadAds.LoadFullScreenAdd(4);
                }
                albumTab.setAlbumItemClick(item.getParentDirectoryPath());
            }
        });
        ArrayList<String> albumlist=new ArrayList<>();
        // A first inner entry of "empty" marks a folder with no files; for example,
        // ["a.jpg","b.jpg"] in folder Camera shows "Camera (2)" with a.jpg as the cover.
        try {
            albumlist = item.getInnerFiles();
            if (!albumlist.get(0).equalsIgnoreCase("empty")) {
                holder.album_detail.setText(item.getParentDirectory() + " (" + albumlist.size() + ")");
                if (albumlist.size() > 0) {
                    final Uri uri = Uri.fromFile(new File(albumlist.get(0)));
                    Glide.with(mContext).load(uri).centerCrop().crossFade().into(holder.album_cover);
                    holder.empty_view.setVisibility(View.GONE);
                }else {
                    holder.empty_view.setVisibility(View.VISIBLE);
                }

            }else {
                holder.album_detail.setText(item.getParentDirectory() + " (0)");
                holder.empty_view.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            holder.album_detail.setText(item.getParentDirectory() + " (0)");
            holder.empty_view.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final View empty_view;
        private ImageView album_cover;
        private final TextView album_detail;
        LinearLayout rootview;
        public ViewHolder(View itemView) {
            super(itemView);
            album_cover=itemView.findViewById(R.id.album_cover);
            rootview=itemView.findViewById(R.id.rootview);
            album_detail=itemView.findViewById(R.id.album_detail);
            empty_view=itemView.findViewById(R.id.empty_view);

        }
    }

}
