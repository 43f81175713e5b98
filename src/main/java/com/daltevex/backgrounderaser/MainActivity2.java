/*
 * Builds the home screen: a navigation drawer with store, share and rate links, three image grids
 * fed from disk and from resources, and an optional interstitial ad. onCreate lists the camera
 * folder and a hidden creations folder, sorts each newest first, keeps up to four image paths and
 * names per folder, and hands these lists and the raw file counts to three adapters. The suits
 * adapter receives the same list references as the other two. A picked image returns through
 * onActivityResult, which resolves a Uri, asks for read permission when probing the stream fails,
 * and otherwise opens CroppingActivity with that Uri.
 */
package com.daltevex.backgrounderaser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.system.ErrnoException;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MainActivity2 extends AppCompatActivity
implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built from the external storage root when the class loads; onCreate rebuilds the same path
     * itself instead of reading this constant.
     */
    public static final String CAMERA_DIR  = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
    /**
     * Lowercases the path before hashing, so two spellings that differ only in case give the same
     * string.
     */
    public static final String CAMERA_DIR_HASH = MainActivity2.hashOf(CAMERA_DIR);
     
    /**
     * Returns String.hashCode of the lowercased path as decimal text; for example "A" and "a" both
     * give "97".
     */
    public static String hashOf(String path){
        return String.valueOf(path.toLowerCase().hashCode());
    }


    String[] mediaProjection = {MediaStore.Images.ImageColumns._ID + " DESC" ,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.BUCKET_ID
    };

    String privacyUrl ="http://www.samplestudio.example/privacy.html";
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    /**
     * Names of the newest camera files, up to four, filled in onCreate. A name is added even when
     * its path fails the extension test, so this list can be longer than cameraFilePaths.
     */
    ArrayList<String> cameraFileNames = new ArrayList<String>();
    ArrayList<String> cameraFilePaths = new ArrayList<String>();
    ArrayList<String> creationFileNames = new ArrayList<String>();
    ArrayList<String> creationFileNamesRest = new ArrayList<String>();
    /**
     * Up to four newest creation image paths. The Rest lists are filled only when the folder holds
     * four or more entries, and then they cover every entry.
     */
    ArrayList<String> creationFilePaths = new ArrayList<String>();
    ArrayList<String> creationFilePathsRest = new ArrayList<String>();

    private RecyclerView cameraRecycler;
    private RecyclerView creationsRecycler;
    private RecyclerView suitsRecycler;

    /**
     * Column count for each grid's GridLayoutManager.
     */
    int cameraSpanCount = 4;
    int creationsSpanCount = 4;
    int suitsSpanCount = 4;
    int thumbnailCacheSize = 8;

    private ImagePickerAdapter cameraAdapter;
    private CreationsAdapter creationsAdapter;
    private SuitsAdapter suitsAdapter;


    String cameraFileName;
    String creationFileName;
    String creationFileNameRest;

    String creationFilePath;
    String creationFilePathRest;
    String jpgExtension = ".jpg";


    /**
     * Counts every entry in the camera folder, not just images. It stays 0 when the folder is
     * missing or cannot be listed.
     */
    int cameraCount ;
    int creationsCount ;
    /**
     * Mipmap ids handed to SuitsAdapter in this order.
     */
    private int[] suitImageIds=
            {
                    R.mipmap.suit1,
                    R.mipmap.suit2,
                    R.mipmap.suit3,
                    R.mipmap.suit4,
                    R.mipmap.suit5,

                    R.mipmap.suit6,
                    R.mipmap.suit7,
                    R.mipmap.suit8,
                    R.mipmap.suit9,
                    R.mipmap.suit10,

                    R.mipmap.suit11,
                    R.mipmap.suit12,
                    R.mipmap.suit13,
                    R.mipmap.suit14,
                    R.mipmap.suit15,

                    R.mipmap.suit16,
                    R.mipmap.suit17,
                    R.mipmap.suit18,
                    R.mipmap.suit19,
                    R.mipmap.suit20,

                    R.mipmap.suit21,
                    R.mipmap.suit22,
                    R.mipmap.suit24,
                    R.mipmap.suit25,
                    R.mipmap.suit26,

                    R.mipmap.suit27,
                    R.mipmap.suit28,
                    R.mipmap.suit29,
                    R.mipmap.suit30,
                    R.mipmap.suit31
            };


    /**
     * Decides in onCreate whether the ad library is set up at all. interstitialAd stays null when
     * it says no.
     */
    AdGate adHelper;
    InterstitialAd interstitialAd;


    //uri of the cached image in the external cache directory
    private Uri createTempImageUri() {
        // getExternalCacheDir can return null when external storage is unavailable. The method
        // then returns null, and that null reaches onActivityResult as the result Uri.
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            // Uses a fixed file name, so every capture resolves to the same cached file.
            File cachedImage = new File(cacheDir.getPath(), "pickImageResult.jpeg");
            return Uri.fromFile(cachedImage);
        }
        return null;
    }


    /**
     * For API >= 23 we need to check specifically that we have permissions to read external storage,
     * but we don't know if we need to for the URI so the simplest is to try open the stream and see if we get error.
     */
    @SuppressLint("NewApi")
    public boolean needsReadPermission(Uri uri) {
        try {
            // Opens the stream and closes it at once, only to probe access; nothing is read.
            getContentResolver().openInputStream(uri).close();
        } catch (FileNotFoundException e) {
            // Only a FileNotFoundException caused by ErrnoException counts as a permission
            // problem. Any other exception, such as a missing file, falls through to false.
            if (e.getCause() instanceof ErrnoException) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Ids that match no branch still close the drawer and return true.
        int id = item.getItemId();

        if (id == R.id.sixpack) {
            // If no activity handles the https store link, it falls back to a market: search for
            // the publisher.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.sixpackin30days")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
            }
        } else if (id == R.id.internet) {
            try {
                // Uses the same fallback as above, to the publisher search.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.internetspeedmeter")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
            }
        }else if (id == R.id.nav_share) {
            // The share sends text holding the store link for this package, plus the launcher icon
            // as a JPEG stream.
            String packageName = getPackageName();
            Bitmap appIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_share);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            {
                String shareBody = getString(R.string.shareustext) + " https://play.google.com/store/apps/details?id=" + packageName;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                appIcon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage saves the icon into the shared image store and returns its content
                // Uri as a string.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), appIcon, "Title", null);
                // insertImage gives null when the media store can't take the icon; then the text
                // goes alone.
                Uri imageUri = path == null ? null : Uri.parse(path);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // EXTRA_STREAM may be null here, in which case only the text is sent.
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(shareIntent, "Select"));
            }
        } else if (id == R.id.rate_us) {
            try {
                // Builds the rate link from getPackageName(), so it always points at the app that
                // is running.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
            }
        } else if (id == R.id.more_apps) {
            // Here the order is reversed: the market: search comes first, and any exception falls
            // back to the same search on the web store.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio")));
                // Sets the enter and exit animations. It runs only if startActivity returned
                // without throwing.
                overridePendingTransition(R.anim.start, R.anim.end);

            } catch (Exception anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample+Studio")));
                overridePendingTransition(R.anim.start, R.anim.end);
            }
        }



        // Runs after every branch, so the drawer closes even when nothing was launched.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    //here the result from gallery selection comes, the data can have null or valid data depending if user clicked on image, so do some checks.

    public Uri resolveImageUri(Intent data) {
        // Defaults to camera: a null intent, or one with no data, is treated as a capture that
        // wrote to the cached file.
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            // With data present, the result counts as camera only when the action is
            // ACTION_IMAGE_CAPTURE. For example, a gallery pick with a content Uri and a null
            // action returns that Uri.
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }

        if (isCamera) {
            return createTempImageUri();
        } else {
            return data.getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. requestCode is not checked, so every OK result takes the
        // same path.
        if (resultCode == Activity.RESULT_OK) {
            Uri resultUri = resolveImageUri(data);
            boolean requirePermissions = false;
            // Because && short-circuits, needsReadPermission runs only on API 23 or later and only
            // when read permission is not yet granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    needsReadPermission(resultUri)) {
                requirePermissions = true;
                // Uses request code 0. On this path the crop screen is not opened during this
                // call.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
            if (!requirePermissions) {
                Intent newIntent = new Intent(MainActivity2.this, CroppingActivity.class);
                // The Uri travels as a Parcelable extra under "big_name", so CroppingActivity must
                // read that same key.
                newIntent.putExtra("big_name", resultUri);
                startActivity(newIntent);
                overridePendingTransition(R.anim.start, R.anim.end);

            }
        }
    }



    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and does nothing else.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
            // After the default back handling, it starts the launcher home screen in a new task
            // and finishes this activity.
            Intent start = new Intent(Intent.ACTION_MAIN);
            start.addCategory(Intent.CATEGORY_HOME);
            start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(start);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The screen is fullscreen only while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cameraRecycler = this.findViewById(R.id.camera_viewr);
        creationsRecycler = this.findViewById(R.id.creations);
        suitsRecycler = this.findViewById(R.id.suitsselection);

        // Turns off nested scrolling for the camera and creations grids. Their layout managers
        // also refuse vertical scrolling.
        cameraRecycler.setNestedScrollingEnabled(false);
        creationsRecycler.setNestedScrollingEnabled(false);

        adHelper = new AdGate(this);
        // The ad library is initialised and a request is made only when AdGate allows it.
        if (adHelper.shouldShowAds()){
            MobileAds.initialize(this,getResources().getString(R.string.ADMOB_APP_ID));

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL));

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the interstitial as soon as it loads, over this screen. The other
                    // callbacks do nothing.
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }
            });
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar button. syncState sets the icon to match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setBackgroundResource(R.drawable.nav_bitmap);

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each icon's own colours, and a null item background removes the
        // item highlight.
        navigationView.setItemIconTintList(null);
        navigationView.setItemBackground(null);

        // latest camera photos, newest first
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
        File directory = new File(path);
        // The camera grid gets a layout manager and an adapter only when this folder exists.
        // Otherwise cameraCount stays 0 and the camera lists stay empty.
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null) {
                // Sorts by lastModified, descending. For example, times 300, 100, 200 become 300,
                // 200, 100. Arrays.sort on objects is stable, so entries with equal times keep
                // their listing order.
                java.util.Arrays.sort(files, new java.util.Comparator<File>() {
                    public int compare(File o1, File o2) {

                        if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }

                });
            }
            if (files != null) {
                // Includes directories and non-image files, since the count is taken before any
                // filtering.
                cameraCount = files.length ;
            }



            if (cameraCount != 0) {

                // Takes the first min(4, count) entries of the sorted array; for example, with 6
                // files only indices 0 to 3 are examined.
                if (cameraCount >= 4) {
                    for (int i = 0; i < 4; i++) {
                        String cameraFilePath = files[i].getAbsolutePath();
                        cameraFileName = files[i].getName();
                        // The test matches the extension anywhere in the path and is
                        // case-sensitive. A file ending in ".JPG" is therefore left out of the
                        // paths, though its name is still added below.
                        if (cameraFilePath.contains(".jpg") || cameraFilePath.contains(".png") || cameraFilePath.contains(".jpeg")) {
                            cameraFilePaths.add(cameraFilePath);
                        }
                        try {
                            // The name is added whatever the extension test gave.
                            cameraFileNames.add(cameraFileName);

                        } catch (Exception ignored) {

                        }
                    }
                }else if (cameraCount < 4 && cameraCount >= 1) {
                    // With one to three entries, it takes all of them using the same rules.
                    for (int i = 0; i < cameraCount; i++) {
                        String cameraFilePath = files[i].getAbsolutePath();
                        cameraFileName = files[i].getName();
                        if (cameraFilePath.contains(".jpg") || cameraFilePath.contains(".png") || cameraFilePath.contains(".jpeg")) {
                            cameraFilePaths.add(cameraFilePath);
                        }
                        try {
                            cameraFileNames.add(cameraFileName);
                        } catch (Exception ignored) {
                        }
                    }
                }

            }

            cameraRecycler.setHasFixedSize(true);
            // Keeps up to 10 offscreen item views and caches their drawing at high quality.
            cameraRecycler.setItemViewCacheSize(10);
            cameraRecycler.setDrawingCacheEnabled(true);
            cameraRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // The grid has cameraSpanCount columns and cannot scroll vertically, so four items
            // fill one row.
            GridLayoutManager cameraGridLayoutManager = new GridLayoutManager(this ,cameraSpanCount){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            cameraRecycler.setLayoutManager(cameraGridLayoutManager);
            // The adapter gets both lists and the raw folder count, which can exceed the number of
            // paths.
            cameraAdapter = new ImagePickerAdapter(this, cameraFilePaths,cameraCount, cameraFileNames);
            cameraRecycler .setAdapter(cameraAdapter);
            cameraAdapter.notifyDataSetChanged();



        }

        String creationspath = Environment.getExternalStorageDirectory().getPath() +  "/Pictures/.BackgroundEraserH";
        File creationsDirectory = new File(creationspath);
        // The creations grid is set up only when this hidden folder exists. The sorting and the
        // four-item rule match the camera folder above.
        if (creationsDirectory.exists()) {
            File[] creationsFiles = creationsDirectory.listFiles();
            if (creationsFiles != null) {
                java.util.Arrays.sort(creationsFiles, new java.util.Comparator<File>() {
                    public int compare(File o1, File o2) {

                        if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }

                });
            }
            if (creationsFiles != null) {
                creationsCount = creationsFiles.length ;
            }

            if (creationsCount != 0) {
                if (creationsCount >= 4) {
                    // With four or more entries, the first four go to the main lists.
                    for (int j = 0; j < 4; j++) {
                        creationFilePath = creationsFiles[j].getAbsolutePath();
                        creationFileName = creationsFiles[j].getName();
                        if (creationFilePath.contains(".jpg") || creationFilePath.contains(".png") || creationFilePath.contains(".jpeg")) {
                            creationFilePaths.add(creationFilePath);
                        }
                        try {
                            creationFileNames.add(creationFileName);

                        } catch (Exception ignored) {

                        }
                    }

                    // The second pass starts again at index 0 over every entry, so the first four
                    // also appear in the Rest lists.
                    for (int j = 0; j < creationsCount; j++) {
                        creationFilePathRest = creationsFiles[j].getAbsolutePath();
                        creationFileNameRest = creationsFiles[j].getName();
                        if (creationFilePathRest.contains(".jpg") || creationFilePathRest.contains(".png") || creationFilePathRest.contains(".jpeg")) {
                            creationFilePathsRest.add(creationFilePathRest);
                        }
                        try {
                            creationFileNamesRest.add(creationFileNameRest);

                        } catch (Exception ignored) {
                        }
                    }
                }else if (creationsCount <= 4) {
                    for (int j = 0; j < creationsCount; j++) {
                        creationFilePath = creationsFiles[j].getAbsolutePath();
                        creationFileName = creationsFiles[j].getName();
                        if (creationFilePath.contains(".jpg") || creationFilePath.contains(".png") || creationFilePath.contains(".jpeg")) {
                            creationFilePaths.add(creationFilePath);

                        }

                        // Sorts the paths newest first again after each add. Because they come
                        // from the already sorted array, the order normally stays the same.
                        Collections.sort(creationFilePaths, new Comparator<String>() {
                            public int compare(String o1, String o2) {
                                File f1 = new File(o1);
                                File f2 = new File(o2);
                                if (f1.lastModified() > f2.lastModified()) {
                                    return -1;
                                } else if (f1.lastModified() < f2.lastModified()) {
                                    return 1;
                                }
                                return 0;
                            }
                        });

                        try {
                            creationFileNames.add(creationFileName);

                        } catch (Exception ignored) {

                        }
                    }
                }


            }

            creationsRecycler.setHasFixedSize(true);
            creationsRecycler.setItemViewCacheSize(10);
            creationsRecycler.setDrawingCacheEnabled(true);
            creationsRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // This grid also refuses vertical scrolling and has creationsSpanCount columns.
            GridLayoutManager creationsGridLayoutManager = new GridLayoutManager(this, creationsSpanCount){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            creationsRecycler.setLayoutManager(creationsGridLayoutManager);
            // The adapter gets the main lists, the Rest lists and the total entry count.
            creationsAdapter = new CreationsAdapter(this, creationFilePaths,creationsCount, creationFileNames, creationFilePathsRest, creationFileNamesRest);
            creationsRecycler .setAdapter(creationsAdapter);
            creationsAdapter.notifyDataSetChanged();



        }






        // The suits grid is always set up, even when either folder is missing.
        suitsRecycler.setHasFixedSize(true);
        suitsRecycler.setItemViewCacheSize(10);
        suitsRecycler.setDrawingCacheEnabled(true);
        suitsRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Unlike the other two grids, its layout manager is not subclassed, so it keeps default
        // scrolling.
        suitsRecycler.setLayoutManager(new GridLayoutManager(this, suitsSpanCount));
        // Passes the same list objects and counts used above. When a folder was missing, its lists
        // are empty and its count is 0.
        suitsAdapter = new SuitsAdapter(this, suitImageIds, cameraFilePaths, creationFilePaths, cameraCount, creationsCount, cameraFileNames, creationFileNames,
                creationFilePathsRest, creationFileNamesRest);
        suitsRecycler.setAdapter(suitsAdapter);
        suitsAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The settings item opens privacyUrl in a viewing activity. Every other item goes to the
        // default handling.
        if (item.getItemId() == R.id.action_settings) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(privacyUrl));
            startActivity(i);
            overridePendingTransition(R.anim.start, R.anim.end);

            return true;
        }

            return super.onOptionsItemSelected(item);
    }


}
