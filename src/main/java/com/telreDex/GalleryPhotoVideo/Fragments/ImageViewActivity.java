/*
 * Shows a swipeable full-screen viewer over the image list read from PreferencesUtils, opening at
 * the "imagePosition" intent extra. The toolbar buttons and the popup menu act on whatever page is
 * current when tapped: share, set as, details, transition effect, and delete. Delete asks for
 * confirmation and checks the folder through MainActivityHelper. It then starts DeleteService and
 * removes the entry from the list the pager adapter shares, so the pages rebuild. onActivityResult
 * stores a Storage Access Framework tree URI in preferences and takes persistable access to it.
 */
package com.telreDex.GalleryPhotoVideo.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telreDex.GalleryPhotoVideo.Advertize.LoadAds;
import com.telreDex.GalleryPhotoVideo.Fragments.Adapters.FullScreenImageAdapter;
import com.telreDex.GalleryPhotoVideo.Fragments.Model.MediaFileListModel;
import com.telreDex.GalleryPhotoVideo.ImageViewer.SelectEffect;
import com.telreDex.GalleryPhotoVideo.ImageViewer.ViewPagerEffect.MagicTransformer;
import com.telreDex.GalleryPhotoVideo.ImageViewer.ViewPagerEffect.TransitionEffect;
import com.telreDex.GalleryPhotoVideo.MainActivityHelper;
import com.telreDex.GalleryPhotoVideo.R;
import com.telreDex.GalleryPhotoVideo.Services.DeleteService;
import com.telreDex.GalleryPhotoVideo.Utils.PreferencesUtils;
import com.telreDex.GalleryPhotoVideo.Utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class ImageViewActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgBackArrow;
    private ViewPager viewPager;
    private ArrayList<MediaFileListModel> imageList;
    private FullScreenImageAdapter adapter;
    private SelectEffect selectEffect;
    public TransitionEffect transitionEffect;
    int imagePosition;
    private RelativeLayout layout_top;
    private LinearLayout layout_bottom;
    private Utils utils;
    private LoadAds loadAds;
    private MainActivityHelper mainActivityHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with PreferencesUtils.getImageList in onCreate: the list arrives through
        // preferences, and removeAllImages is called when the viewer is destroyed.
        PreferencesUtils.removeAllImages(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout already hides the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_imageview);
        mainActivityHelper = new MainActivityHelper(this);
        utils = new Utils(this);
        loadAds = new LoadAds(this);
        selectEffect = new SelectEffect(this);
        // Read before setPageTransformer below, which applies this effect to the first swipe.
        transitionEffect = selectEffect.getTransitionEffect();
        final TextView imagecount = findViewById(R.id.imagecount);
        ImageView share = findViewById(R.id.share);
        ImageView delete = findViewById(R.id.delete);
        ImageView effect = findViewById(R.id.effect);
        imgBackArrow = findViewById(R.id.id_back_arrow);
        ImageView ic_more = findViewById(R.id.ic_more);
        viewPager = findViewById(R.id.pager);
        // Defaults to the first page when the extra is absent.
        imagePosition = getIntent().getIntExtra("imagePosition", 0);
        imageList = PreferencesUtils.getImageList(this);
        // The adapter gets this same list object, so removals made in DeleteFile show up after
        // notifyDataSetChanged.
        adapter = new FullScreenImageAdapter(this, imageList);
        ic_more.setOnClickListener(this);
        share.setOnClickListener(this);
        delete.setOnClickListener(this);
        effect.setOnClickListener(this);
        imgBackArrow.setOnClickListener(this);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter; ViewPager clamps a position beyond the list to the last page.
        viewPager.setCurrentItem(imagePosition);
        // When the user picks a new effect, the transformer is rebuilt from the updated choice
        // without reloading pages.
        selectEffect.onEffectChangeListener(new SelectEffect.EffectListener() {

            @Override
            public void onEffectSelect() {
                transitionEffect = selectEffect.getTransitionEffect();
                viewPager.setPageTransformer(true, MagicTransformer.getPageTransformer(transitionEffect));
            }

        });
        viewPager.setPageTransformer(true, MagicTransformer.getPageTransformer(transitionEffect));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter is refreshed on every scroll callback; the position is the 0-based
                // leftmost visible page, so index 2 of 10 pages reads "3 / 10".
                imagecount.setText((position + 1) + " / " + imageList.size());
            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        layout_top = findViewById(R.id.layout_top);
        layout_bottom = findViewById(R.id.layout_bottom);
        // Every touch is fed to the tap detector, but onTouch returns false so the ViewPager still
        // receives the events and can swipe.
        final GestureDetectorCompat tapGestureDetector = new GestureDetectorCompat(this, new TapGestureListener());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapGestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Both bars follow the top bar's state, so they always toggle together; the pager adapter
     * calls this when an image is tapped.
     */
    public void HideUnHide() {
        if (layout_top.getVisibility() == View.VISIBLE) {
            layout_top.setVisibility(View.GONE);
            layout_bottom.setVisibility(View.GONE);
        } else {
            layout_top.setVisibility(View.VISIBLE);
            layout_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Menu actions use the entry captured when the popup was opened, not the page current when an
     * item is chosen.
     */
    public void popupMenu(View view, final MediaFileListModel mediaFileListModel) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.imageviewer_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.effect:
                        selectEffect.showDialog();
                        break;
                    case R.id.setas:
                        // Offers the file to apps that accept ACTION_ATTACH_DATA; any exception is
                        // swallowed, so a failure shows nothing.
                        try {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setDataAndType(Uri.fromFile(new File(mediaFileListModel.getFilePath())), "image/*");
                            intent.putExtra("mimeType", "image/*");
                            startActivity(Intent.createChooser(intent, "Set as:"));
                        } catch (Exception e) {

                        }
                        break;
                    case R.id.moreinfo:
                        utils.file_detail_dialog(new File(mediaFileListModel.getFilePath()));
                        break;
                }
                // Every item is reported handled, including ids not listed in the switch.
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onClick(View view) {
        // With no image left, every button closes the viewer.
        if (imageList.isEmpty()) {
            finish();
            return;
        }
        // Read before the switch so every button acts on the page shown at tap time.
        final MediaFileListModel mediaFileListModel = imageList.get(viewPager.getCurrentItem());
        switch (view.getId()) {
            case R.id.id_back_arrow:
                finish();
                break;
            case R.id.ic_more:
                popupMenu(view, mediaFileListModel);
                break;
            case R.id.share:
                ArrayList<MediaFileListModel> data = new ArrayList<MediaFileListModel>();
                data.add(mediaFileListModel);
                utils.shareFiles(data);
                break;
            case R.id.effect:
                if (loadAds != null) {
                    loadAds.LoadFullScreenAdd(1);
                }
                selectEffect.showDialog();
                break;
            case R.id.delete:
                final ArrayList<String> stringArrayList = new ArrayList<>();
                stringArrayList.add(imageList.get(viewPager.getCurrentItem()).getFilePath());
                DeleteFile(stringArrayList);
                break;
        }
    }

    /**
     * Only accepts single taps; it triggers no action of its own.
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            return true;
        }
    }

    /**
     * The confirmation dialog is not cancelable, so it closes only through Delete or Cancel.
     */
    private void DeleteFile(final ArrayList<String> stringArrayList) {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to delete this file? This cannot be undone.");
        builder.setCancelable(false);

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (stringArrayList.size() > 0) {
                    File file = new File(stringArrayList.get(0));
                    // Only the first path's parent folder is checked: a result of 2 shows a toast
                    // and deletes nothing, 1 or 0 starts the delete service, and any other value
                    // does nothing.
                    int mode = mainActivityHelper.checkFolder(file.getParentFile());
                    if (mode == 2) {
                        Toast.makeText(ImageViewActivity.this, "Please give a permission for file operation", Toast.LENGTH_SHORT).show();
                    } else if (mode == 1 || mode == 0) {
                        Intent serviceIntent = new Intent(ImageViewActivity.this, DeleteService.class);
                        // The paths travel as a serializable ArrayList<String> under "FILE_PATHS",
                        // with "ServiceType" set to "show".
                        serviceIntent.putExtra("FILE_PATHS", stringArrayList);
                        serviceIntent.putExtra("ServiceType", "show");
                        startService(serviceIntent);
                        // The entry is dropped right away, before the service finishes. The
                        // adapter's POSITION_NONE then rebuilds the pages, and once the list is
                        // empty the next button tap closes the viewer.
                        imageList.remove(viewPager.getCurrentItem());
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            // The previous "URI" value is read first so it can be written back when the pick is
            // not accepted.
            String val = (String) PreferencesUtils.getValueFromPreference(this, String.class, "URI", null);
            Uri oldUri = null;
            Uri treeUri ;
            if (val != null) {
                oldUri = Uri.parse(val);
            }
            treeUri = null;
            if (resultCode == Activity.RESULT_OK) {
                // Get Uri from Storage Access Framework.
                treeUri = data.getData();
                // Persist URI in shared preference so that you can use it later.
                if (treeUri != null)
                    PreferencesUtils.saveToPreference(this, "URI", treeUri.toString());

            }
            if (resultCode != Activity.RESULT_OK) {
                if (treeUri != null)
                    PreferencesUtils.saveToPreference(this, "URI", oldUri.toString());
            } else {
                // Keep read/write access to the chosen tree across restarts.
                final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Takes persistable access with the read and write flags returned in the result
                // intent, so the chosen tree stays usable after a restart.
                ImageViewActivity.this.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

            }

        }
    }
}
