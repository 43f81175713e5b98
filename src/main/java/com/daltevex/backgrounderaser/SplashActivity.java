/*
 * Shows a random background and an animation, deletes leftover files from the creations and camera
 * folders, and after 2.5 seconds opens MainActivity2 unless back was pressed. For each folder that
 * exists, a first pass collects zero-length entries and entries whose path contains ".tmp", and a
 * second pass deletes them, recursing into directories. This clean-up runs on the main thread
 * inside onCreate, before the delayed launch is posted. The cancelled field is the only state that
 * the back handler and the delayed runnable share.
 */
package com.daltevex.backgrounderaser;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class SplashActivity extends Activity {

    /**
     * Created along with the activity on the main thread, so the posted runnable runs on that
     * thread.
     */
    Handler handler = new Handler();
    ImageView splashImage;

    /**
     * The delayed launch runs only while this is 0. Back sets it to 1, so the runnable does nothing.
     */
    public int cancelled = 0;


    int pendingCount =0;
    /**
     * Entries whose path contains ".tmp", collected per folder and deleted after that folder's
     * scan.
     */
    ArrayList<File> tempCameraFiles = new ArrayList<>();
    ArrayList<File> tempCreationFiles = new ArrayList<>();

    private String pendingPath = null;

    /**
     * Zero-length entries, collected per folder and deleted after the .tmp entries.
     */
    ArrayList<File> emptyCreationFiles = new ArrayList<>();
    ArrayList<File> emptyCameraFiles = new ArrayList<>();

    /*recursive deletion of the directory */
    private boolean deleteRecursively(File dir) {
        // Children are deleted first because File.delete fails on a non-empty directory. Their
        // results are ignored, and only the result of the final delete is returned. Given a plain
        // file, it simply deletes it.
        if(dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File file : children) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
        return dir.delete();
    }


    /**
     * Shared by both folder scans. It is reset to 0 for the camera folder only when that folder
     * cannot be listed.
     */
    int fileCount;
    String currentPath;
    int[] splashImageIds=
            {
                    R.mipmap.bg_1,
                    R.mipmap.bg_5,
                    R.mipmap.bg_6,
                    R.mipmap.bg_444,
                    R.mipmap.bg_10,
                    R.mipmap.bg_12,

            };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImage= findViewById(R.id.bgss);
        Random rand =new Random();
        // nextInt(6) gives an index from 0 to 5, so each of the six backgrounds can appear.
        splashImage.setImageResource(splashImageIds[rand.nextInt(splashImageIds.length)]);

        // Colouring the status bar needs API 21. The translucent flag is cleared so that the
        // colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.back));
        }

        // Fullscreen is cleared here so the coloured status bar shows during setup. It is added
        // back just before the launch is scheduled.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.back));
        }
        ImageView iv = findViewById(R.id.imageView2);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.animation);
        iv.startAnimation(anim);

        String creations = Environment.getExternalStorageDirectory().getPath() +  "/Pictures/.BackgroundEraserH";
        File creationDirectory = new File(creations);

        /*filling two arrays: 1 - for empty files 2 - for .tmp files*/

        if(creationDirectory.exists()) {
            if (creationDirectory.listFiles() != null){
                fileCount = creationDirectory.listFiles().length;
            }
            if (fileCount != 0){

                for ( int k = 0; k < fileCount ; k++) {
                    // listFiles is called again for each index, so the scan relies on the folder's
                    // listing order staying the same between calls.
                    currentPath =  creationDirectory.listFiles()[k].getAbsolutePath();
                    File entry = new File(currentPath);
                    // An entry that is both empty and named .tmp lands in both lists. Its second
                    // delete then just fails, and that result is ignored.
                    if (entry.length() == 0) {
                        //найден пустой файл
                        emptyCreationFiles.add(entry);
                    }
                    // Matches ".tmp" anywhere in the path, directories included. Matching
                    // directories are deleted together with their contents.
                    if (currentPath.contains(".tmp")) {
                        //файл на удаление
                        File fileForDeleting = new File(currentPath);
                        tempCreationFiles.add(fileForDeleting);
                    }
                }
            }
            // second iteration - tmp files deletion
            for ( int k = 0; k < tempCreationFiles.size() ; k++) {
                // Deletion waits until the scan is done, so removing entries never shifts the
                // indices the scan is reading.
                deleteRecursively(tempCreationFiles.get(k));
            }
            for ( int k = 0; k < emptyCreationFiles.size() ; k++) {

                deleteRecursively(emptyCreationFiles.get(k));
            }

        }//end checking directory existance

        //camera files


        String cameras = Environment.getExternalStorageDirectory().getPath() +  "/DCIM/Camera";
        File cameraDirectory = new File(cameras);

        // The camera folder follows the same rules, so empty photos there are deleted as well.
        if(cameraDirectory.exists()) {
            if (cameraDirectory.listFiles() != null){
                fileCount = cameraDirectory.listFiles().length;
            } else {
                fileCount = 0;
            }
            if (fileCount != 0){
                for ( int i = 0; i < fileCount ; i++) {
                    currentPath =  cameraDirectory.listFiles()[i].getAbsolutePath();
                    File entry = new File(currentPath);
                    if (entry.length() == 0) {
                        emptyCameraFiles.add(entry);
                    }
                    if (currentPath.contains(".tmp")) {
                        //файл на удаление
                        File fileForDelete = new File(currentPath);
                        tempCameraFiles.add(fileForDelete);
                    }
                }
            }

            // second iteration - deletion
            for ( int i = 0; i < tempCameraFiles.size() ; i++) {
                deleteRecursively(tempCameraFiles.get(i));

            }
            for ( int i = 0; i < emptyCameraFiles.size() ; i++) {


                deleteRecursively(emptyCameraFiles.get(i));
            }
        }//end checking directory existance


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Launches after 2500 ms unless back was pressed in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checks cancelled so that a splash already closed with back does not open the
                // main screen.
                if (cancelled == 0){
                    Intent startIntent = new Intent(SplashActivity.this,MainActivity2.class);
                    startActivity(startIntent);
                    // finish removes the splash from the back stack, and the transition animation
                    // is set after it.
                    finish();
                    overridePendingTransition(R.anim.start, R.anim.end);


                }

            }
        },2500);

    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity. The runnable stays posted but sees 1 and
        // does nothing.
        cancelled = 1;
        super.onBackPressed();
    }
}
