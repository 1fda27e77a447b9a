/*
 * Base tab for file lists. When its view is created, it starts GetFilesService with the fragment's
 * arguments and a ResultReceiver; when the service reports success, it replaces filesList and
 * calls showFiles. Subclasses change the view, the display or the viewer by overriding createView,
 * showFiles and viewerIntent. withArguments builds the argument Bundle that drives the scan.
 */
package com.telreDex.GalleryPhotoVideo.Fragments.Tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telreDex.GalleryPhotoVideo.Fragments.ImageViewActivity;
import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;
import com.telreDex.GalleryPhotoVideo.Services.GetFilesService;
import com.telreDex.GalleryPhotoVideo.Utils.PreferencesUtils;

import java.util.ArrayList;

/**
 * Lists the files that GetFilesService finds for this tab's arguments (action and type or folder);
 * a tap stores the list and opens the viewer at that file.
 */
public class PhotosTab extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Replaced, not merged, on each successful result. It is also the list handed to the viewer,
     * so row positions index into it.
     */
    protected ArrayList<MediaFileListModel> filesList = new ArrayList<>();
    /**
     * Only the base createView sets this, so a subclass that overrides createView must also
     * override showFiles.
     */
    private ArrayAdapter<String> adapter;

    public static PhotosTab newInstance(String type) {
        return withArguments(new PhotosTab(), "AllImages", "type", type);
    }

    /**
     * Puts the action and one more key. Callers may add further keys to getArguments() afterwards.
     */
    protected static <T extends Fragment> T withArguments(T fragment, String action, String key, String value) {
        Bundle args = new Bundle();
        args.putString("action", action);
        args.putString(key, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView();
        Intent intent = new Intent(getActivity(), GetFilesService.class);
        intent.putExtras(getArguments());
        // The Handler is made on the thread that runs onCreateView, which is the main thread, so
        // onReceiveResult runs there and may touch views.
        intent.putExtra("receiver", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Any other result code is ignored, and the previous list stays on screen.
                if (resultCode == GetFilesService.LOADING_FILES_SUCCESSFULLY) {
                    filesList = resultData.getParcelableArrayList("FilesList");
                    showFiles();
                }
            }
        });
        getActivity().startService(intent);
        return view;
    }

    protected View createView() {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    protected void showFiles() {
        // Cleared first so that a second result does not append to the first.
        adapter.clear();
        for (MediaFileListModel file : filesList) {
            adapter.add(file.getFileName());
        }
    }

    protected Intent viewerIntent() {
        return new Intent(getActivity(), ImageViewActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole list goes through preferences, and the intent carries only the tapped index.
        PreferencesUtils.saveImageList(getActivity(), filesList);
        startActivity(viewerIntent().putExtra("imagePosition", position));
    }
}
