/*
 * Shows the bitmap held in AppState.workingBitmap and offers two actions on it: saving a
 * timestamped JPEG to a dot-named folder under Pictures, and sharing it through a chooser. Both
 * click handlers reread the bitmap when pressed and skip the action when it is null. An
 * interstitial ad is loaded at creation only when AdGate permits it, and the save click shows it
 * once it has loaded.
 */
package com.daltevex.backgrounderaser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class FinalAcitivty extends Activity {
    ImageView imageView;
    Button shareButton;
    Button saveButton;
    RelativeLayout rootLayout;
    InterstitialAd interstitialAd;
    AdGate adGate;

    /**
     * Writes a JPEG at quality 90 under Pictures/.BackgroundEraserH, then has the media scanner
     * index it. A failure is logged and told in a toast.
     */
    public void saveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().getPath();
        File myDir = new File(root + "/Pictures/.BackgroundEraserH");
        // The result of mkdirs is ignored; if the folder still does not exist, opening the file
        // below fails and lands in the catch.
        myDir.mkdirs();
        Calendar calander = Calendar.getInstance();

        int month = calander.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so March, index 2, becomes 3.
        month = month + 1;
        int day = calander.get(Calendar.DAY_OF_MONTH);
        int year = calander.get(Calendar.YEAR);
        int hour = calander.get(Calendar.HOUR_OF_DAY);
        int min = calander.get(Calendar.MINUTE);
        int sec = calander.get(Calendar.SECOND);
        String sec_;
        // Only the seconds get a leading zero; the hour and minute do not, so 14:05:07 reads as
        // 14:5:07.
        if (sec < 10) sec_ = "0" + sec;
        else sec_ = String.valueOf(sec);

        // The raw name contains ':' and '/' characters, and the file takes whatever name
        // sanitizeFileName returns for it.
        String fname = "bg_p" + "-" + hour + ":" + min + ":" + sec_ + "/" + month + "-" + day + "-" + year + ".jpg";
        fname = BackgroundActivity.sanitizeFileName(fname);
        File file = new File(myDir, fname);
        // Two saves within the same second produce the same name, so the older file is deleted and
        // replaced.
        if (file.exists()) file.delete();


        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            String[] filenames = new String[1];
            filenames[0] = file.toString();
            String[] filetypes = new String[1];
            filetypes[0] = "image/jpeg";


            // The toast appears after the file is closed and before the scan request. scanFile
            // runs with no completion callback.
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
            MediaScannerConnection.scanFile(this, filenames, filetypes, null);


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Compresses into memory at quality 100, then writes temporary_file.jpg at the storage root.
     * If the write fails, a toast says so and no chooser opens.
     */
    public void shareImage(Bitmap finalImageToShare) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole JPEG is held in memory before any file is touched.
        finalImageToShare.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
        try {
            // createNewFile leaves an existing file alone and the stream then truncates it, so
            // each share replaces the previous temporary_file.jpg.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not shared", Toast.LENGTH_LONG).show();
            return;
        }

        // A file-scheme Uri for that path goes into EXTRA_STREAM.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(share, "Share Image"));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.finalactivity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        imageView = findViewById(R.id.lastimage);



        // A null bitmap leaves the view empty. The buttons check again when clicked, so a bitmap
        // present at click time is still saved or shared.
        if (AppState.workingBitmap != null) imageView.setImageBitmap(AppState.workingBitmap);


        rootLayout = findViewById(R.id.finalImage);
        saveButton = findViewById(R.id.save);
        shareButton = findViewById(R.id.share);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppState.workingBitmap != null) {
                    saveImage(AppState.workingBitmap);

                }
                // The ad check runs whether or not a bitmap existed, so a loaded ad shows even
                // when nothing was saved.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // As with save, there is nothing to share without a bitmap.
                if (AppState.workingBitmap != null) {
                    shareImage(AppState.workingBitmap);
                }
            }
        });

        adGate = new AdGate(FinalAcitivty.this);
        // When shouldShowAds returns false, the ad SDK is never initialised, interstitialAd stays
        // null, and the save click skips the ad.
        if (adGate.shouldShowAds()) {

            MobileAds.initialize(this, getResources().getString(R.string.ADMOB_APP_ID));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            // No callback does anything, so a failed load just leaves the ad unshown.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }
            });

        }


    }
}
