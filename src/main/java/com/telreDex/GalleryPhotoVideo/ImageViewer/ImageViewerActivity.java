/*
 * Shows images full screen in a swipeable ViewPager, either a list stored in preferences by the
 * app itself or a single image file handed in by another app's intent. onCreate chooses the
 * source, builds the adapter and wires the toolbar buttons, the transition effect from
 * SelectEffect and a tap detector. Clicks look up the path of the current page and open the popup
 * menu (set as, details, effect) or a delete confirmation that hands the file to DeleteService.
 * onDestroy clears the stored list, and onActivityResult stores a folder URI granted by the user.
 */
package com.telreDex.GalleryPhotoVideo.ImageViewer;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telreDex.GalleryPhotoVideo.ImageViewer.ViewPagerEffect.MagicTransformer;
import com.telreDex.GalleryPhotoVideo.ImageViewer.ViewPagerEffect.TransitionEffect;
import com.telreDex.GalleryPhotoVideo.MainActivityHelper;
import com.telreDex.GalleryPhotoVideo.R;
import com.telreDex.GalleryPhotoVideo.Services.DeleteService;
import com.telreDex.GalleryPhotoVideo.Utils.PreferencesUtils;
import com.telreDex.GalleryPhotoVideo.Utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageViewerActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewImageAdapter adapter;
    private ViewPager viewPager;
    private ImageView imgBackArrow;
    private MainActivityHelper mainActivityHelper;
    private String imageType;
    /**
     * Holds file paths; the pager page index is also the index into this list.
     */
    private ArrayList<String> imageList;
    public  TransitionEffect transitionEffect;
    private SelectEffect selectEffect; //For Applying Transition
    private Utils utils;
    /**
     * Starts at 0, so an image from another app opens on its only page.
     */
    int imagePosition = 0;



    //Remove all images from preference when the activity is destroyed
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The stored list read in inner mode is wiped here, so whoever opens this screen again
        // must store the list first.
        PreferencesUtils.removeAllImages(ImageViewerActivity.this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);

        mainActivityHelper = new MainActivityHelper(this);
        utils = new Utils(this);
        selectEffect = new SelectEffect(this);
        transitionEffect  = selectEffect.getTransitionEffect();

        TextView imagecount = findViewById(R.id.imagecount);
        ImageView share = findViewById(R.id.share);
        ImageView delete = findViewById(R.id.delete);


        imgBackArrow = findViewById(R.id.id_back_arrow);
        ImageView ic_more = findViewById(R.id.ic_more);

        viewPager = findViewById(R.id.pager);


        // Any exception in this block, such as a missing intent type or data path, is only logged,
        // leaving adapter null and the pager empty.
        try {
            //get intent information from activity
            Intent intent = getIntent();
            imageType = intent.getStringExtra("viewImageType");


            // imageType is only set when opened from inside the app
            if (imageType != null) {
                // Inner mode reads the start page and the whole path list that the caller saved in
                // preferences.
                if (imageType.equalsIgnoreCase("inner")) {
                    imagePosition = intent.getIntExtra("imagePosition", 0);
                    imageList = PreferencesUtils.getStringImageList(this);
                    adapter = new ViewImageAdapter(this,imageList);
                }
            }
            //imageType is null for an image received from another app
            else {


                // Only intents whose MIME type contains image/ are handled; anything else leaves
                // the adapter unset.
                if (intent.getType().indexOf("image/") != -1) {

                    Uri receivedUri = intent.getData();
                    // A content URI is looked up in the media store for its file path. The path is
                    // made canonical so relative segments and symbolic links are resolved before
                    // the data directory check.
                    String path = "content".equals(receivedUri.getScheme()) ? getFilePath(receivedUri) : receivedUri.getPath();
                    File file = new File(path).getCanonicalFile();

                    // Files inside this app's own data directory are refused, so no adapter is
                    // created for them.
                    if (!isInAppDataDir(file)) {
                        imageList = new ArrayList<String>();
                        imageList.add(file.getAbsolutePath());
                        adapter = new ViewImageAdapter(this, imageList);
                        Log.d("Called", "Working");
                    }

                }
            }
        }
        catch (Exception e)
        {
            Log.d("Img Error",e.getMessage());
        }


        ic_more.setOnClickListener(this);
        share.setOnClickListener(this);
        delete.setOnClickListener(this);
        imgBackArrow.setOnClickListener(this);
        viewPager.setAdapter(adapter);
        // The start page is set after the adapter, since the pager needs the adapter to know how
        // many pages exist.
        viewPager.setCurrentItem(imagePosition);

        //Apply the newly selected transition effect to the pager
        selectEffect.onEffectChangeListener(new SelectEffect.EffectListener() {
            @Override
            public void onEffectSelect() {

                transitionEffect = selectEffect.getTransitionEffect();
                viewPager.setPageTransformer(true, MagicTransformer.getPageTransformer(transitionEffect));
            }
        });


        //Use for get effect select from SelectEffect.java
        viewPager.setPageTransformer(true, MagicTransformer.getPageTransformer(transitionEffect));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Positions are 0-based, so the third of five images shows 3 / 5.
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

        // The bottom bar starts hidden; only the top bar is toggled by HideUnHide.
        layout_bottom.setVisibility(View.GONE);


        final GestureDetectorCompat tapGestureDetector = new GestureDetectorCompat(this, new TapGestureListener());

        // The detector only observes touches; returning false lets the pager still receive every
        // event for swiping.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                tapGestureDetector.onTouchEvent(event);
                return false;
            }
        });

    }

    /**
     * Consumes a single tap inside the detector and takes no further action.
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }




    /**
     * Compares canonical paths, so the result does not depend on how the caller spelled the path.
     */
    private boolean isInAppDataDir(File file) throws IOException {
        String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
        String path = file.getCanonicalPath();
        // Appending the separator stops a sibling folder from matching, for example
        // /data/data/app2 is not inside /data/data/app.
        return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
    }

    /**
     * Reads the file path column for a content URI from the media store, taking the first row of
     * the result.
     */
    private String getFilePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};

        //To get The Path of Images
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(projection[0]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();
        return picturePath;
    }



    private LinearLayout layout_bottom;
    private RelativeLayout layout_top;

    //for Hide and show layout
    public void HideUnHide()
    {
        // Any state other than VISIBLE, including INVISIBLE, is treated as hidden and turns the
        // bar back on.
        if(layout_top.getVisibility() == View.VISIBLE)
        {
            layout_top.setVisibility(View.GONE);
        }
        else
        {
            layout_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * imagePath is the path of the page that was current when the more button was
     * clicked.
     */
    public void popupMenu(View view, final String imagePath) {

        final PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.imageviewer_menu, popup.getMenu());

        //if image type is set then we are hiding setAs option from option menu
        if (imageType != null) {
            // Set as is offered only for images that came from another app, since imageType is
            // null only in that case.
            popup.getMenu().findItem(R.id.setas).setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.setas:
                        try {
                            // Asks the chooser for an app that can use the file as an attachment
                            // target such as a wallpaper or contact photo; a failure to start is
                            // ignored.
                            Intent picture = new Intent(Intent.ACTION_ATTACH_DATA);
                            picture.addCategory(Intent.CATEGORY_DEFAULT);
                            picture.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
                            picture.putExtra("mimeType", "image/*");

                            startActivity(Intent.createChooser(picture, "Set as:"));
                        } catch (Exception ignored) {
                        }

                        break;

                    case R.id.moreinfo:
                        utils.file_detail_dialog(new File(imagePath));
                        break;

                    case R.id.effect:
                        selectEffect.showDialog();
                        break;

                    default:
                        break;
                }
                // Every item, known or not, is reported as handled.
                return true;
            }

        });

        popup.show();

    }


    @Override
    public void onClick(View view) {
        try {
            // With no image to show, every button closes the viewer.
            if (imageList == null || imageList.isEmpty()) {
                finish();
                return;
            }

            // The path is taken before the switch so every branch works on the page shown at the
            // moment of the click.
            final String imagePath = imageList.get(viewPager.getCurrentItem());


            switch (view.getId()) {

                case R.id.id_back_arrow:
                    finish();
                    break;

                case R.id.ic_more:
                    popupMenu(view, imagePath);
                    break;

                case R.id.delete:

                    // Deletion works on a one-item list holding the current page's path.
                    ArrayList<String> stringArrayList = new ArrayList<String>();
                    stringArrayList.add(imageList.get(viewPager.getCurrentItem()));
                    DeleteFile(stringArrayList);

                    default:
                        break;

            }

        }catch (Exception e){}
    }




    private void DeleteFile(final ArrayList<String> stringArrayList) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ImageViewerActivity.this);
        builder.setMessage("Are you sure you want to delete this file? This cannot be undone.");
        builder.setCancelable(false);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the first path decides the folder check, and the whole list goes to the
                // service.
                if (stringArrayList.size() > 0) {
                    File file = new File(stringArrayList.get(0));

                    int mode = mainActivityHelper.checkFolder(file.getParentFile());
                    // checkFolder result 2 stops the delete with a message; 0 and 1 start it; any
                    // other value does nothing.
                    if (mode == 2) {
                        Toast.makeText(ImageViewerActivity.this, "Please give a permission for file operation", Toast.LENGTH_SHORT).show();
                    } else if (mode == 1 || mode == 0) {
                        Intent intent = new Intent(ImageViewerActivity.this, DeleteService.class);
                        // The service receives the paths list and the ServiceType value show in
                        // the intent extras.
                        intent.putExtra("FILE_PATHS", stringArrayList);
                        intent.putExtra("ServiceType","show");
                        startService(intent);
                        // The page is removed at once, without waiting for the service to finish
                        // deleting the file.
                        imageList.remove(viewPager.getCurrentItem());
                        // The adapter is notified after removal so the pager's page count matches
                        // the shortened list.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }


//  Saves the tree URI granted by the user and takes persistable permission for it
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);


        // Only results for request code 3 are handled; all others pass through untouched.
        if(requestCode == 3 )
        {
            // Reads the URI stored earlier, if any, before a new one may overwrite it.
            String mPreviousUri = (String) PreferencesUtils.getValueFromPreference(this,String.class,
                    "URI",null);
            Uri oldUri = null;
            if (mPreviousUri != null)
                oldUri = Uri.parse(mPreviousUri);

            Uri treeUri = null;

            if (responseCode == RESULT_OK) {

                treeUri = intent.getData();

                if (treeUri != null) {
                    // The granted folder URI is saved as a string under the URI key, replacing any
                    // earlier one.
                    PreferencesUtils.saveToPreference(this,"URI",treeUri.toString());
                }
            }

            if (responseCode == RESULT_OK)
            {
                int takeFlags = intent.getFlags();
                // Keeps only the read and write grant bits from the result flags, since only those
                // can be made persistable.
                takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ContentResolver contentResolver = getContentResolver();
                // Taking the persistable permission keeps access to the folder after a restart of
                // the app or device.
                contentResolver.takePersistableUriPermission(treeUri, takeFlags);
            }
            else
            {
                if (treeUri != null) {
                    PreferencesUtils.saveToPreference(this,"URI",oldUri.toString());
                }
            }

        }

    }
}
