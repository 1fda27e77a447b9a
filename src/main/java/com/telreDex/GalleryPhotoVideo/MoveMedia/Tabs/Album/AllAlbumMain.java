/*
 * Hosts the album tab as a fragment that swaps one child fragment inside its frame: either the
 * album list or the media grid of a single album. Children get this fragment as their change
 * listener and call back through OnFragmentChange, which routes to loadFragments. getFragments
 * records which child is showing in navCurrentIndex. When the tab becomes visible again while an
 * album's contents are shown, it falls back to the list, and once the activity is known each
 * visibility change is announced by broadcast.
 */
package com.telreDex.GalleryPhotoVideo.MoveMedia.Tabs.Album;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.telreDex.GalleryPhotoVideo.Advertize.InnerPurchase;
import com.telreDex.GalleryPhotoVideo.Interfaces.FragmentChange;
import com.telreDex.GalleryPhotoVideo.MainActivityHelper;
import com.telreDex.GalleryPhotoVideo.MoveMedia.Tabs.AllImagesTab;
import com.telreDex.GalleryPhotoVideo.R;
import com.telreDex.GalleryPhotoVideo.Utils.Utils;

public class AllAlbumMain extends Fragment implements FragmentChange {

    /**
     * Which child is on screen, ALBUMFRAGMENT or INNERALBUM_FRAGMENT. It is written only by
     * getFragments and read by setUserVisibleHint.
     */
    private int navCurrentIndex = 0;

    private FragmentActivity mContext;
    public static final int ALBUMFRAGMENT = 0;
    public static final int INNERALBUM_FRAGMENT = 1;
    public static final String ALBUM_FRAGMENTTAG = "album_fragment";
    public static final String INNER_FRAGMENTTAG = "inneralbum_fragment";
    public Dialog create_album;
    private AllAlbumMain context;
    private FragmentChange fragmentChangeListener;
    private Utils utils;
    private InnerPurchase innerPurchase;
    private MenuItem menu_removeads;
    private MainActivityHelper mainActivityHelper;


    public AllAlbumMain() {
    }

    public static AllAlbumMain newInstance() {
        AllAlbumMain fragment = new AllAlbumMain();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Returning to this tab after opening an album shows the album list again instead of that
        // album's contents.
        if (isVisibleToUser) {
            if (navCurrentIndex == INNERALBUM_FRAGMENT) {
                loadFragments(ALBUMFRAGMENT, ALBUM_FRAGMENTTAG, "");
            }
        }
        // mContext is set in onCreateView, so visibility hints that arrive before the view exists
        // send no broadcast. After that, both showing and hiding the tab broadcast with from set
        // to Album.
        if (mContext != null) {
            Intent intent = new Intent("tabChnageBroadcast");
            intent.putExtra("from", "Album");
            mContext.sendBroadcast(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_album_main, container, false);

        context = AllAlbumMain.this;
        // Passed to every child this fragment creates, so their navigation requests come back
        // through OnFragmentChange.
        fragmentChangeListener = this;
        mContext = getActivity();
        mainActivityHelper = new MainActivityHelper(mContext);
        utils = new Utils(mContext);
        // Starts on the album list, which also sets navCurrentIndex to ALBUMFRAGMENT.
        loadFragments(ALBUMFRAGMENT, ALBUM_FRAGMENTTAG, "");

        innerPurchase = new InnerPurchase(mContext);
        setHasOptionsMenu(true);



        return view;
    }


    // method that group fragment while fetching album and inner album.
    public void loadFragments(int navIndex, String TAG, String path) {
        Fragment f = getFragments(navIndex, path);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_ly, f, TAG);
        // commitAllowingStateLoss lets the swap run even after the activity's state is saved,
        // where a plain commit would throw IllegalStateException. The swap may then be lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    // method to translate details to respective fragment which was called.
    private Fragment getFragments(int navItemIndex, String path) {
        Fragment selectedFragment = null;

        // Any index other than ALBUMFRAGMENT opens an album's contents. For example,
        // OnFragmentChange(1, INNER_FRAGMENTTAG, folderPath) builds an AllImagesTab for
        // folderPath, passing "Album". The path is ignored when the list is built.
        switch (navItemIndex) {
            case ALBUMFRAGMENT:
                navCurrentIndex = ALBUMFRAGMENT;
                selectedFragment = AllAlbumList.newInstance(fragmentChangeListener);
                break;
            default:
                navCurrentIndex = INNERALBUM_FRAGMENT;
                selectedFragment = AllImagesTab.newInstance(path, fragmentChangeListener, "Album");
                break;
        }
        return selectedFragment;
    }

    // call of method(loadFragments) from here.
    @Override
    public void OnFragmentChange(int Index, String Tag, String Path) {
        loadFragments(Index, Tag, Path);
    }

}
