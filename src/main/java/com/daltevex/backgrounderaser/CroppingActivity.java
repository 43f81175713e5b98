/*
 * Lets the user crop an image received as a Uri, saves the crop as a PNG at the external storage
 * root, and restarts MainActivity in a fresh task with that file's Uri. onCreate builds the views
 * first, then loads an interstitial ad only when AdGate allows it. The crop click shows that ad if
 * it has finished loading. A missing image, failed crop or failed write ends the click with a
 * toast and no navigation.
 */
package com.daltevex.backgrounderaser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CroppingActivity extends Activity implements View.OnClickListener {

    private CropImageView cropView;
    Bitmap croppedBitmap;
    Button cropButton;
    int retryCount = 0;
    InterstitialAd interstitialAd;
    AdGate adGate;

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // The source image arrives in the "big_name" extra as a Parcelable Uri, and
        // setImageUriAsync decodes it off the main thread.
        Uri imageToCrop = getIntent().getParcelableExtra("big_name");
        cropView = findViewById(R.id.CropImageView);
        // With no image a toast is shown, and the crop button below shows it again instead of
        // cropping.
        if (imageToCrop != null) {
            cropView.setImageUriAsync(imageToCrop);
        } else {
            Toast.makeText(this, "you didnot pick the image", Toast.LENGTH_SHORT).show();
        }
        cropButton = findViewById(R.id.crop_button);
        cropButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.start1, R.anim.end1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crop_button:
                // The ad shows only if it has already loaded. Otherwise cropping carries on
                // without it, and the click never waits for the ad.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // The crop is requested at 500 by 500. A null result, such as when no image was
                // loaded, stops the click here.
                croppedBitmap = cropView.getCroppedImage(500, 500);
                if (croppedBitmap == null) {
                    Toast.makeText(this, "you didnot pick the image", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The view then shows the crop in place of the full image.
                cropView.setImageBitmap(croppedBitmap);
                String file_path = Environment.getExternalStorageDirectory().toString();
                // The name is fixed, so each crop overwrites the previous MyIMG.png.
                File file = new File(file_path, "MyIMG.png");
                FileOutputStream outstr = null;
                try {

                    // On either exception a toast is shown, and the break leaves the switch before
                    // MainActivity is started.
                    outstr = new FileOutputStream(file);
                    croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);
                    outstr.flush();
                    outstr.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                    break;
                }
                Uri uri = Uri.fromFile(file);


                Intent intent = new Intent(CroppingActivity.this, MainActivity.class);
                // Clearing the task means pressing back in MainActivity does not return to this
                // screen or to any earlier one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The file Uri travels as a Parcelable under the key "image".
                intent.putExtra("image", uri);
                startActivity(intent);
                overridePendingTransition(R.anim.start, R.anim.end);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropping);

        initViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // shouldShowAds decides whether the ad SDK is initialised at all. When it returns false,
        // interstitialAd stays null and the crop click skips the ad.
        adGate = new AdGate(this);
        if (adGate.shouldShowAds()) {
            MobileAds.initialize(this, getResources().getString(R.string.ADMOB_APP_ID));
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            // Every callback is empty, so load failures and closes change nothing in this
            // activity.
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
