/*
 * Builds the finished picture from three layers: the subject bitmap drawn by an OverlayView, a
 * background image or color on backgroundImageView, and an optional suit image on
 * overlayImageView. The subject can have its contrast and opacity changed with sliders, and either
 * layer can be flipped with buttons. Background and suit choices come from picker fragments added
 * to two panel containers and return through onBackgroundSelected and onSuitSelected. A color
 * dialog calls onColorSelected, and a gallery pick lands in onActivityResult. The subject comes
 * from the static MainActivity.sourceBitmap, and the chosen suit is mirrored into the static
 * AppState.selectedIndex so a later onCreate restores it. Save, share and the back prompt hide the
 * open panels and then render finalImageLayout with captureView, while finish stores a capture in
 * AppState.workingBitmap for the next screen.
 */
package com.daltevex.backgrounderaser;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Implements the callback interfaces of BackgroundFragment, ColorPickerFragment and
 * BackgroundPickerFragment, the three pickers this activity opens, so their choices arrive in
 * onColorSelected, onBackgroundSelected and onSuitSelected.
 */
public class BackgroundActivity extends FragmentActivity implements BackgroundFragment.BackgroundListener,
        ColorPickerFragment.ColorSelectedCallback, BackgroundPickerFragment.OnBackgroundSelectedListener {


    /**
     * These views are looked up in onCreate and stay null until then, so every listener and
     * callback below relies on onCreate having run first.
     */
    ImageButton backgroundButton, galleryButton, shareButton, saveButton, colorButton;
    Button finishButton, reeditButton, flipXButton, flipYButton, flipXSuitButton, flipYSuitButton;
    RelativeLayout finalImageLayout;
    FrameLayout backgroundContainer, suitsContainer;
    ImageView backgroundImageView, suitsImageView, nextSuitView, previousSuitView, selectSuitsView;
    Placeholder emptyHelper;
    /**
     * Pixel equivalents of 110 dp and 60 dp, filled in by initDimensions; with density 2.0 they
     * are 220 and 120.
     */
    int smallSizePx, largeSizePx;
    /**
     * suitIndex is the position in suitResourceIds of the suit on overlayImageView. The picker and
     * the arrow buttons keep it equal to AppState.selectedIndex, and the arrows keep it between 0
     * and 29.
     */
    int lastHeight = 0, suitIndex;
    OverlayView bitmapView;
    CollageView collageView;
    AdGate adManager;
    double density;
    /**
     * Direction flags for the flip animations, where true means the next press turns 0 to 180
     * degrees and false turns 180 back to 0. rotatedX is shared by flipYButton and
     * flipXSuitButton, so a press on one changes where the other starts.
     */
    boolean rotatedX = true, rotatedY = true;
    /**
     * Contrast factor last computed by a slider as (value + 10) / 10, so 1.0 at value 0.
     */
    float scale;
    /**
     * Translate term passed with scale to applyColorMatrix; it starts at 0, which leaves channel
     * levels unshifted.
     */
    float brightnessOffset = 0f;
    private DiscreteSeekBar brightnessSeekBar, opacitySeekBar;
    ImageView overlayImageView;

    /**
     * Stays null unless AdGate.shouldShowAds returned true in onCreate, which is why the finish
     * button checks for null before using it.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd; // admob

    /**
     * Uri received as the "latesturi" extra and handed back as the "image" extra whenever this
     * screen returns to MainActivity; null when the extra is absent.
     */
    private Uri imageUri;


    /**
     * Suit drawables at indices 0 to 29. onSuitSelected maps picker position p to entry p - 1, and
     * the arrow buttons step through them. The entry after suit22 is suit24, so picker position 23
     * shows suit24.
     */
    private int suitResourceIds[] = { R.mipmap.suit1, R.mipmap.suit2, R.mipmap.suit3, R.mipmap.suit4,
            R.mipmap.suit5, R.mipmap.suit6, R.mipmap.suit7, R.mipmap.suit8, R.mipmap.suit9, R.mipmap.suit10, R.mipmap.suit11,
            R.mipmap.suit12, R.mipmap.suit13, R.mipmap.suit14, R.mipmap.suit15, R.mipmap.suit16, R.mipmap.suit17, R.mipmap.suit18,
            R.mipmap.suit19, R.mipmap.suit20, R.mipmap.suit21, R.mipmap.suit22, R.mipmap.suit24, R.mipmap.suit25, R.mipmap.suit26,
            R.mipmap.suit27, R.mipmap.suit28, R.mipmap.suit29, R.mipmap.suit30, R.mipmap.suit31
    };

    /**
     * Returns a new bitmap of the same size and config in which each red, green and blue value is
     * multiplied by contrast and then shifted by translate, with alpha untouched; src itself is
     * not drawn on. Results clamp to 0..255, so with contrast 2 and translate 0 a channel of 100
     * becomes 200 and one of 200 becomes 255.
     */
    public static Bitmap applyColorMatrix(final Bitmap src, final float contrast, final float translate) {
        // Apply matrix adjustments to rgb channels
        ColorMatrix cm = new ColorMatrix(new float[]{contrast, 0, 0, 0, translate, 0, contrast, 0, 0, translate, 0, 0, contrast, 0, translate, 0, 0, 0, 1, 0});
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // The color filter is applied during this single draw, and drawing at 0,0 onto a canvas
        // the size of src covers every pixel once.
        canvas.drawBitmap(src, 0, 0, paint);
        return result;
    }
    /**
     * Replaces slash, colon and ampersand with a hyphen and space with an underscore, so a built
     * name stays a single file name inside one directory. For example "a b/c:d&e" becomes
     * "a_b-c-d-e", and null is returned unchanged.
     */
    public static String sanitizeFileName(String fileName) {
        if (fileName != null) {
            fileName = fileName.replace("/", "-");
            fileName = fileName.replace(" ", "_");
            fileName = fileName.replace(":", "-");
            fileName = fileName.replace("&", "-");
        }
        return fileName;
    }

    /**
     * Converts 110 dp and 60 dp to whole pixels by truncating; with density 1.5 these give 165 and
     * 90.
     */
    private void initDimensions() {
        // density is the display's dp-to-px factor, for example 2.0 on a 320 dpi screen.
        density = getResources().getDisplayMetrics().density;
        largeSizePx = (int) (110f * density);
        smallSizePx = (int) (60f * density);
    }

    // this is call when user press back while in BackgroundActivity

    private void showExitDialog() {
        // Create Object of Dialog class
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        // Set the message
        builder.setMessage("Are you sure want to Save image !");
        // the dialog can be dismissed by touching outside it
        builder.setCancelable(true);
        // Set the negative button with yes name
        // OnClickListener method is use of
        // DialogInterface interface.
        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            // Yes is the negative button. It hides both panels so they are not drawn into the
            // capture, saves finalImageLayout as a JPEG, and then returns to MainActivity with
            // imageUri. The save runs before finish, while the views are still attached and laid
            // out.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the user click yes button
                // the image is saved and MainActivity is opened
                if (backgroundContainer.isShown()) {
                    backgroundContainer.setVisibility(View.GONE);
                }


                if (suitsContainer.isShown()) {
                    suitsContainer.setVisibility(View.GONE);
                }

                // captureView uses the layout's current size; saveBitmap catches its own failures
                // and reports them by toast.
                saveBitmap(captureView(finalImageLayout));
                dialog.cancel();

                Intent i = new Intent(BackgroundActivity.this, MainActivity.class);
                i.putExtra("image", imageUri);
                startActivity(i);
                // finish removes this screen so back from MainActivity does not come here again;
                // overridePendingTransition right after sets the animation for this switch.
                finish();

                overridePendingTransition(R.anim.start1, R.anim.end1);




            }
        });
        // Set the positive button with No name
        // OnClickListener method is use
        // of DialogInterface interface.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            // No is the positive button: it skips saving and returns to MainActivity with the same
            // extra and transition as Yes.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If user click no
                // then dialog box is canceled.
                dialog.cancel();

                Intent i = new Intent(BackgroundActivity.this, MainActivity.class);
                i.putExtra("image", imageUri);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.start1, R.anim.end1);

            }
        });
        // Create the Alert dialog
        android.app.AlertDialog alertDialog = builder.create();
        // Show the Alert Dialog box
        alertDialog.show();
    }


    /**
     * Renders view and its children into a new ARGB_8888 bitmap of the view's current size. The
     * view must be laid out, because a width or height of 0 makes Bitmap.createBitmap throw.
     * Children set to GONE are not drawn, which is why callers hide the panels first.
     */
    protected Bitmap captureView(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas capturedCanvas = new Canvas(b);
        view.draw(capturedCanvas);
        return b;
    }

    /**
     * Writes bitmap as a JPEG at quality 90 into Pictures/.BackgroundEraserH on external storage,
     * named from the current time and date, then asks the media scanner to index it. Any exception
     * while writing, such as refused storage access, is caught and shown as an "Image not saved"
     * toast.
     */
    public void saveBitmap(Bitmap bitmap) {
        File dirPath = new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/.BackgroundEraserH");
        // mkdirs creates any missing parent folders and does nothing when the folder already
        // exists.
        dirPath.mkdirs();
        String format = "bg_p-";
        // prepare a date string to use in the filename
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1; // 0 = January instead of 1 so +1
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);
        // Hour and minute are not padded, so 9 hours 5 minutes 7 seconds yields "9:5:07" before
        // sanitizing.
        int minute = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int sec = cal.get(Calendar.SECOND);
        // The seconds, padded to two digits: 7 becomes "07" and 42 stays "42".
        String paddedSeconds = "0";
        if (sec < 10)
            paddedSeconds += sec;
        else
            paddedSeconds = sec + "";

        // The raw name contains ':' and '/', which sanitizeFileName turns into '-', so the file is
        // created directly in dirPath. Hour 9, minute 5 and second 7 give a name starting
        // "bg_p-9-5-07-".
        File file = new File(dirPath, sanitizeFileName(format + hour + ":" + minute + ":" + paddedSeconds + "/" + month + "-" + day + "-" + year + ".jpg"));
        // Two saves in the same second build the same name; the old file is deleted so the newer
        // image replaces it.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent areas of the capture are not kept as
            // transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The stream is flushed and closed before the scan so the scanner reads a complete
            // file.
            out.flush();
            out.close();

            String scanFiles[] = new String[1];

            scanFiles[0] = file.toString();

            String mimeTypes[] = new String[1];
            mimeTypes[0] = "image/jpeg";

            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
            // Scanning with the image/jpeg type makes the new file visible to gallery apps; the
            // null callback means nothing waits for the scan to finish.
            MediaScannerConnection.scanFile(BackgroundActivity.this, scanFiles, mimeTypes, null);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * setBackgroundColor replaces any background drawable, such as the dot pattern, but an image
     * set on backgroundImageView is drawn over the color, so the color shows only where no image
     * covers it.
     */
    @Override
    public void onColorSelected(int color) {
        backgroundImageView.setBackgroundColor(color);
    }

    /**
     * Position 0 clears the image and uses the dot resource as the background, and positions 1 to
     * 12 show bg_1 to bg_12 as the image. Every handled position closes the background panel,
     * while any other position changes nothing and leaves the panel open.
     */
    @Override
    public void onBackgroundSelected(int position) {
        switch (position) {
            case 0:
                // Clearing the bitmap drops a gallery image or an earlier pick. A background
                // resource set in this case stays under images chosen later, since cases 1 to 12
                // do not reset it.
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setBackgroundResource(R.mipmap.dot);
                backgroundContainer.setVisibility(View.GONE);
                break;

            case 1:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_1);
                backgroundContainer.setVisibility(View.GONE);
                break;
            case 2:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_2);
                backgroundContainer.setVisibility(View.GONE);
                break;
            case 3:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_3);
                backgroundContainer.setVisibility(View.GONE);
                break;
            case 4:

                backgroundImageView.setImageBitmap(null);
                backgroundContainer.setVisibility(View.GONE);
                backgroundImageView.setImageResource(R.mipmap.bg_4);

                break;
            case 5:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_5);

                backgroundContainer.setVisibility(View.GONE);
                break;

            case 6:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_6);

                backgroundContainer.setVisibility(View.GONE);
                break;
            case 7:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_7);

                backgroundContainer.setVisibility(View.GONE);
                break;

            case 8:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_8);

                backgroundContainer.setVisibility(View.GONE);
                break;
            case 9:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_9);

                backgroundContainer.setVisibility(View.GONE);
                break;

            case 10:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_10);

                backgroundContainer.setVisibility(View.GONE);
                break;

            case 11:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_11);

                backgroundContainer.setVisibility(View.GONE);
                break;

            case 12:
                backgroundImageView.setImageBitmap(null);
                backgroundImageView.setImageResource(R.mipmap.bg_12);

                backgroundContainer.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * Position 0 removes the suit and hides the arrow buttons. Position p from 1 to 30 loads
     * suitResourceIds[p - 1], stores p - 1 in both AppState.selectedIndex and suitIndex, shows the
     * arrows and closes the suit panel. Any other position changes nothing.
     */
    @Override
    public void onSuitSelected(int position) {
        switch (position) {
            case 0:
                // With no suit shown the arrows are hidden, so suitIndex cannot be stepped from
                // this state.
                overlayImageView.setImageBitmap(null);
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.GONE);
                nextSuitView.setVisibility(View.GONE);

                break;

            case 1:
                // Clearing first keeps the old suit from showing while Picasso loads the new one
                // asynchronously. resize(500, 500) with centerInside scales the drawable to fit
                // within 500 by 500 pixels and keeps its aspect ratio.
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[0]).resize(500, 500).centerInside().into(overlayImageView);
                // Both copies must change together: AppState.selectedIndex is read by the next
                // onCreate to restore the suit, and suitIndex drives the arrow buttons.
                AppState.selectedIndex = 0;
                suitIndex = 0;
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                suitsContainer.setVisibility(View.GONE);
                break;
            case 2:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[1]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 1;
                suitIndex = 1;
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                suitsContainer.setVisibility(View.GONE);
                break;
            case 3:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[2]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 2;
                suitIndex = 2;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;
            case 4:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[3]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 3;
                suitIndex = 3;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;
            case 5:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[4]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 4;
                suitIndex = 4;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 6:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[5]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 5;
                suitIndex = 5;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;
            case 7:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[6]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 6;
                suitIndex = 6;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 8:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[7]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 7;
                suitIndex = 7;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;
            case 9:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[8]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 8;
                suitIndex = 8;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 10:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[9]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 9;
                suitIndex = 9;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 11:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[10]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 10;
                suitIndex = 10;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 12:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[11]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 11;
                suitIndex = 11;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 13:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[12]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 12;
                suitIndex = 12;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 14:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[13]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 13;
                suitIndex = 13;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 15:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[14]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 14;
                suitIndex = 14;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 16:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[15]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 15;
                suitIndex = 15;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 17:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[16]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 16;
                suitIndex = 16;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 18:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[17]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 17;
                suitIndex = 17;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;


            case 19:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[18]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 18;
                suitIndex = 18;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 20:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[19]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 19;
                suitIndex = 19;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;


            case 21:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[20]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 20;
                suitIndex = 20;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 22:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[21]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 21;
                suitIndex = 21;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 23:
                overlayImageView.setImageBitmap(null);
                // Position 23 reads index 22, which holds suit24.
                Picasso.get().load(suitResourceIds[22]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 22;
                suitIndex = 22;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 24:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[23]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 23;
                suitIndex = 23;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 25:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[24]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 24;
                suitIndex = 24;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;
            case 26:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[25]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 25;
                suitIndex = 25;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 27:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[26]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 26;
                suitIndex = 26;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 28:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[27]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 27;
                suitIndex = 27;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 29:
                overlayImageView.setImageBitmap(null);
                Picasso.get().load(suitResourceIds[28]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 28;
                suitIndex = 28;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;

            case 30:
                overlayImageView.setImageBitmap(null);
                // Position 30 reads index 29, the last entry and the same upper limit the next
                // arrow enforces.
                Picasso.get().load(suitResourceIds[29]).resize(500, 500).centerInside().into(overlayImageView);
                AppState.selectedIndex = 29;
                suitIndex = 29;
                suitsContainer.setVisibility(View.GONE);
                previousSuitView.setVisibility(View.VISIBLE);
                nextSuitView.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * Captures finalImageLayout, encodes it as a JPEG at quality 100, writes it to
     * temporary_file.jpg at the root of external storage, and offers it through a chooser to apps
     * that accept image/jpeg. The same path is reused, so each share overwrites the previous
     * temporary file.
     */
    public void shareImage() {

        Bitmap overlayBitmap = captureView(finalImageLayout);

        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("image/jpeg");

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The whole JPEG is built in memory first and then written to the file in one call.
        overlayBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        File f = new File(Environment.getExternalStorageDirectory()
                + File.separator + "temporary_file.jpg");
        try {
            // createNewFile returns false when the file already exists, and FileOutputStream then
            // truncates it, so an earlier share is replaced.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(stream.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not shared", Toast.LENGTH_LONG).show();
            // If writing fails, no chooser is opened.
            return;
        }

        // The stream extra is a file Uri pointing at the path just written.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

        startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Handles any request code; the gallery pick started with code 1 is the only activity this
     * class starts for a result. On RESULT_OK the picked image becomes the background image and
     * the background resource is cleared to 0, so an earlier dot pattern no longer shows. Any
     * other result leaves the background as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == RESULT_OK) {
            Uri uri = imageReturnedIntent.getData();
            Drawable drawable = Drawable.createFromPath(new File(uri.getPath()).getAbsolutePath());
            Drawable drawable1 = new BitmapDrawable(getResources(), uri.getPath());

            backgroundImageView.setImageBitmap(null);
            backgroundImageView.setBackgroundResource(0);
            backgroundImageView.setImageURI(uri);
        }


    }

    /**
     * Back always opens the save prompt. The superclass is not called, so back neither finishes
     * this screen directly nor pops the picker fragments added to the back stack.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws; the
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_background);

        finishButton = findViewById(R.id.finish);
        collageView = findViewById(R.id.collageView1);
        overlayImageView = findViewById(R.id.collageView2);
        // collageView gets the source bitmap but is set to GONE further down, so the visible
        // subject is bitmapView.
        collageView.setImageBitmap(MainActivity.sourceBitmap);
        backgroundButton = findViewById(R.id.selectBackground);
        galleryButton = findViewById(R.id.selectFromGallery);

        saveButton = findViewById(R.id.save_image);
        shareButton = findViewById(R.id.share_Image);

        backgroundImageView = findViewById(R.id.collageBgView);
        reeditButton = findViewById(R.id.reedit);

        FrameLayout canvasLayout = findViewById(R.id.vg_canvas);
        RelativeLayout subjectLayout = findViewById(R.id.jay);

        opacitySeekBar = findViewById(R.id.seek_bar_opacity);

        brightnessSeekBar = findViewById(R.id.seek_bar_brightness);


        // Both sliders run from 0 to 100. Opacity maps this to an alpha of 0.0 to 1.0, and the
        // other slider maps it to a contrast factor of 1.0 to 11.0.
        opacitySeekBar.setMax(100);
        opacitySeekBar.setMin(0);


        brightnessSeekBar.setMax(100);
        brightnessSeekBar.setMin(0);


        // The ad library is initialised and an interstitial requested only when AdGate allows it;
        // otherwise interstitialAd stays null. Loading starts here so an ad may be ready by the
        // time finish is tapped.
        adManager = new AdGate(this);
        if (adManager.shouldShowAds()) {
            com.google.android.gms.ads.MobileAds.initialize(BackgroundActivity.this, getResources().getString(R.string.ADMOB_APP_ID));

            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // Every callback is empty, so a failed load or a closed ad has no effect on this
            // screen.
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int arg0) {
                }

                @Override
                public void onAdLoaded() {
                }
            });
        }

        // view that draws the source bitmap
        bitmapView = new OverlayView(this, MainActivity.sourceBitmap, 100);
        // bitmapView is added as the last child of subjectLayout, so it draws above the children
        // already in that layout.
        subjectLayout.addView(bitmapView);


        // removeOnGlobalLayoutListener exists only from API 16, hence the JELLY_BEAN check around
        // this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            subjectLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Log.e("TAG", "relative height view tree:==>" + lastHeight);
                            Log.e("TAG", "isAlive baaar");

                            // With a "cropfile" extra, the listener body reads profile.png from
                            // that directory; otherwise it reads profile.png from the app-private
                            // imageDir folder. Either way the decoded result replaces the static
                            // MainActivity.sourceBitmap.
                            if (getIntent().hasExtra("cropfile")) {

                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(new File(getIntent().
                                            getStringExtra("cropfile"), "profile.png"));
                                    MainActivity.sourceBitmap = BitmapFactory.decodeStream(fis);

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                Log.e("TAG", "bitmap height:===>" + MainActivity.sourceBitmap.getHeight());
                                Log.e("TAG", "bitmap width:===>" + MainActivity.sourceBitmap.getWidth());
                            } else {
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(new File(new ContextWrapper(
                                            getApplicationContext()).getDir("imageDir",
                                            Context.MODE_PRIVATE), "profile.png"));
                                    MainActivity.sourceBitmap = BitmapFactory.decodeStream(fis);

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }


                            // initDimensions is called only here.
                            initDimensions();
                        }
                    });
        }
        collageView.setVisibility(View.GONE);
        brightnessSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                // contrast factor derived from the slider position
                scale = (value + 10) / 10.0f;

                // Each move starts from the unmodified MainActivity.sourceBitmap, so changes do
                // not compound: value 0 gives scale 1.0 and an unchanged copy, and value 20 gives
                // 3.0. Every move allocates a new full-size bitmap.
                bitmapView.setBitmap(applyColorMatrix(MainActivity.sourceBitmap, scale, brightnessOffset));
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });

        // Shows the interstitial if one has loaded, then stores a capture of finalImageLayout in
        // the static AppState.workingBitmap for FinalAcitivty and starts that screen without
        // closing this one.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null && interstitialAd.isLoaded())
                    interstitialAd.show();

                AppState.workingBitmap = captureView(finalImageLayout);
                Intent i = new Intent(BackgroundActivity.this, FinalAcitivty.class);
                startActivity(i);
            }
        });


        opacitySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {

                scale = (value + 10) / 10.0f;

                // Float division maps 0 to fully transparent, 55 to 0.55 and 100 to fully opaque;
                // only bitmapView fades, not the background or the suit.
                float alpha = (value + 0.0f) / 100;
                bitmapView.setAlpha(alpha);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });


        colorButton = findViewById(R.id.color_back);
        finalImageLayout = findViewById(R.id.finalImage);
        emptyHelper = new Placeholder();
        imageUri = getIntent().getParcelableExtra("latesturi");
        // Returns to MainActivity with imageUri without saving, and finish closes this screen.
        reeditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BackgroundActivity.this, MainActivity.class);
                i.putExtra("image", imageUri);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.start1, R.anim.end1);

            }
        });

        flipXButton = findViewById(R.id.buttonflipX);
        flipYButton = findViewById(R.id.buttonflipY);
        flipXSuitButton = findViewById(R.id.buttonflipXsuit);
        flipYSuitButton = findViewById(R.id.buttonflipYsuit);
        suitsImageView = findViewById(R.id.suitsimageview);
        selectSuitsView = findViewById(R.id.selectSuits);
        backgroundContainer = findViewById(R.id.backgroudnContainer);
        suitsContainer = findViewById(R.id.suitscontainerr);
        nextSuitView = findViewById(R.id.next_suit);
        previousSuitView = findViewById(R.id.pre_suit);


        // The slide moves from x 0 to the screen width less 50 px, and RESTART with a repeat count
        // of 1 plays it twice at 1000 ms each.
        int margins = 50;

        // get the screen width
        int width = this.getWindowManager().getDefaultDisplay().getWidth();

        TranslateAnimation slideLeftAnimation =
                new TranslateAnimation(0, (width-margins), 0, 0);
        slideLeftAnimation.setDuration(1000);
        slideLeftAnimation.setRepeatCount(1);
        slideLeftAnimation.setRepeatMode(Animation.RESTART);


        // Steps forward one suit, stopping at index 29, the last entry in suitResourceIds; at the
        // end, taps do nothing.
        nextSuitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (suitIndex < 29) {
                    suitIndex++;
                    AppState.selectedIndex = suitIndex;
                    // Unlike the picker, this sets the resource directly without Picasso's 500 by
                    // 500 resize, and the overlay keeps its current rotation.
                    overlayImageView.setImageResource(suitResourceIds[suitIndex]);
                }
            }
        });
        // Steps back one suit, stopping at index 0, and AppState.selectedIndex follows so the
        // choice carries into the next onCreate.
        previousSuitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suitIndex > 0) {
                    suitIndex--;
                    AppState.selectedIndex = suitIndex;
                    overlayImageView.setImageResource(suitResourceIds[suitIndex]);
                }
            }
        });

        // Both picker panels start hidden, and the toolbar buttons below open them.
        backgroundContainer.setVisibility(View.GONE);
        suitsContainer.setVisibility(View.GONE);

        // These touch listeners return false, so each button's own touch handling still runs; the
        // background view's listener returns true and takes every touch on it.
        galleryButton.setOnTouchListener(new GalleryTouchListener());
        colorButton.setOnTouchListener(new ColorButtonTouchListener());

        saveButton.setOnTouchListener(new SaveTouchListener());
        shareButton.setOnTouchListener(new ShareTouchListener());
        findViewById(R.id.collageBgView).setOnTouchListener(new ConsumeTouchListener());
        collageView.setOnTouchListener(new CollageTouchListener());

        // Restores the suit stored in the static AppState.selectedIndex by an earlier pick, so
        // value n shows suitResourceIds[n]. Position 0 in onSuitSelected does not change that
        // value, so the suit picked before clearing is the one restored. suitIndex is not set here
        // and starts at 0 in a new instance.
        if (AppState.selectedIndex == 0) {

            overlayImageView.setImageResource(suitResourceIds[0]);
        } else if (AppState.selectedIndex == 1) {

            overlayImageView.setImageResource(suitResourceIds[1]);
        } else if (AppState.selectedIndex == 2) {

            overlayImageView.setImageResource(suitResourceIds[2]);
        } else if (AppState.selectedIndex == 3) {

            overlayImageView.setImageResource(suitResourceIds[3]);
        } else if (AppState.selectedIndex == 4) {

            overlayImageView.setImageResource(suitResourceIds[4]);
        } else if (AppState.selectedIndex == 5) {

            overlayImageView.setImageResource(suitResourceIds[5]);
        } else if (AppState.selectedIndex == 6) {

            overlayImageView.setImageResource(suitResourceIds[6]);
        } else if (AppState.selectedIndex == 7) {

            overlayImageView.setImageResource(suitResourceIds[7]);
        } else if (AppState.selectedIndex == 8) {

            overlayImageView.setImageResource(suitResourceIds[8]);
        } else if (AppState.selectedIndex == 9) {

            overlayImageView.setImageResource(suitResourceIds[9]);
        } else if (AppState.selectedIndex == 10) {

            overlayImageView.setImageResource(suitResourceIds[10]);
        } else if (AppState.selectedIndex == 11) {

            overlayImageView.setImageResource(suitResourceIds[11]);
        } else if (AppState.selectedIndex == 12) {

            overlayImageView.setImageResource(suitResourceIds[12]);
        } else if (AppState.selectedIndex == 13) {

            overlayImageView.setImageResource(suitResourceIds[13]);
        } else if (AppState.selectedIndex == 14) {

            overlayImageView.setImageResource(suitResourceIds[14]);
        } else if (AppState.selectedIndex == 15) {

            overlayImageView.setImageResource(suitResourceIds[15]);
        } else if (AppState.selectedIndex == 16) {

            overlayImageView.setImageResource(suitResourceIds[16]);
        } else if (AppState.selectedIndex == 17) {

            overlayImageView.setImageResource(suitResourceIds[17]);
        } else if (AppState.selectedIndex == 18) {

            overlayImageView.setImageResource(suitResourceIds[18]);
        } else if (AppState.selectedIndex == 19) {

            overlayImageView.setImageResource(suitResourceIds[19]);
        } else if (AppState.selectedIndex == 20) {

            overlayImageView.setImageResource(suitResourceIds[20]);
        } else if (AppState.selectedIndex == 21) {

            overlayImageView.setImageResource(suitResourceIds[21]);
        } else if (AppState.selectedIndex == 22) {

            overlayImageView.setImageResource(suitResourceIds[22]);
        } else if (AppState.selectedIndex == 23) {

            overlayImageView.setImageResource(suitResourceIds[23]);
        } else if (AppState.selectedIndex == 24) {

            overlayImageView.setImageResource(suitResourceIds[24]);
        } else if (AppState.selectedIndex == 25) {

            overlayImageView.setImageResource(suitResourceIds[25]);
        } else if (AppState.selectedIndex == 26) {

            overlayImageView.setImageResource(suitResourceIds[26]);
        } else if (AppState.selectedIndex == 27) {

            overlayImageView.setImageResource(suitResourceIds[27]);
        } else if (AppState.selectedIndex == 28) {

            overlayImageView.setImageResource(suitResourceIds[28]);
        } else if (AppState.selectedIndex == 29) {

            overlayImageView.setImageResource(suitResourceIds[29]);
        } else if (AppState.selectedIndex == 30) {

            overlayImageView.setImageResource(suitResourceIds[30]);
        } else if (AppState.selectedIndex == 31) {

            overlayImageView.setImageResource(suitResourceIds[31]);
        } else if (AppState.selectedIndex == 32) {

            overlayImageView.setImageResource(suitResourceIds[32]);
        } else if (AppState.selectedIndex == 33) {

            overlayImageView.setImageResource(suitResourceIds[33]);
        } else if (AppState.selectedIndex == 34) {

            overlayImageView.setImageResource(suitResourceIds[34]);
        } else if (AppState.selectedIndex == 35) {

            overlayImageView.setImageResource(suitResourceIds[35]);
        } else if (AppState.selectedIndex == 36) {

            overlayImageView.setImageResource(suitResourceIds[36]);
        } else if (AppState.selectedIndex == 37) {

            overlayImageView.setImageResource(suitResourceIds[37]);
        } else if (AppState.selectedIndex == 38) {

            overlayImageView.setImageResource(suitResourceIds[38]);
        } else if (AppState.selectedIndex == 39) {

            overlayImageView.setImageResource(suitResourceIds[39]);
        } else if (AppState.selectedIndex == 40) {

            overlayImageView.setImageResource(suitResourceIds[40]);
        } else if (AppState.selectedIndex == 41) {

            overlayImageView.setImageResource(suitResourceIds[41]);
        } else if (AppState.selectedIndex == 42) {

            overlayImageView.setImageResource(suitResourceIds[42]);
        } else if (AppState.selectedIndex == 43) {

            overlayImageView.setImageResource(suitResourceIds[43]);
        } else if (AppState.selectedIndex == 44) {

            overlayImageView.setImageResource(suitResourceIds[44]);
        } else if (AppState.selectedIndex == 45) {

            overlayImageView.setImageResource(suitResourceIds[45]);
        } else if (AppState.selectedIndex == 46) {

            overlayImageView.setImageResource(suitResourceIds[46]);
        } else if (AppState.selectedIndex == 47) {

            overlayImageView.setImageResource(suitResourceIds[47]);
        } else if (AppState.selectedIndex == 48) {

            overlayImageView.setImageResource(suitResourceIds[48]);
        } else if (AppState.selectedIndex == 49) {

            overlayImageView.setImageResource(suitResourceIds[49]);
        } else if (AppState.selectedIndex == 50) {

            overlayImageView.setImageResource(suitResourceIds[50]);
        } else if (AppState.selectedIndex == 51) {

            overlayImageView.setImageResource(suitResourceIds[51]);
        } else if (AppState.selectedIndex == 52) {

            overlayImageView.setImageResource(suitResourceIds[52]);
        } else if (AppState.selectedIndex == 53) {

            overlayImageView.setImageResource(suitResourceIds[53]);
        } else if (AppState.selectedIndex == 54) {

            overlayImageView.setImageResource(suitResourceIds[54]);
        }


        // Toggles the background panel, closing the suit panel first so only one is open. Each
        // opening adds a new BackgroundFragment to the container and to the back stack.
        backgroundButton.setOnClickListener(new View.OnClickListener() {


            @Override

            public void onClick(View v) {

                if (suitsContainer.isShown()) {
                    suitsContainer.setVisibility(View.GONE);
                }
                if (backgroundContainer.isShown()) {
                    backgroundContainer.setVisibility(View.GONE);
                } else {
                    backgroundContainer.setVisibility(View.VISIBLE);
                    backgroundButton.setAlpha(1f);
                    FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                    t.add(R.id.backgroudnContainer, new BackgroundFragment());
                    t.addToBackStack(null);
                    // commit is asynchronous, so the fragment is attached on a later main-thread
                    // pass after the container has already been made visible.
                    t.commit();
                }
            }
        });
        flipXButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator anim;
                // AppState.flipTarget picks the target: 2 flips the suit overlay, and any other
                // value flips bitmapView. rotatedY is shared by this button and flipYSuitButton
                // across both views. Each press toggles it and animates between 0 and 180 degrees,
                // starting from 0 to 180 because the flag starts true.
                if (AppState.flipTarget == 1) {
                    if (!rotatedY) {
                        rotatedY = true;
                        anim = ObjectAnimator.ofFloat(bitmapView, "rotationY",
                                new float[]{180f, 0});
                    } else {
                        rotatedY = false;
                        anim = ObjectAnimator.ofFloat(bitmapView, "rotationY",
                                new float[]{0, 180f});

                    }
                } else if (AppState.flipTarget == 2) {
                    // This branch tests rotatedY rather than its negation but swaps the order of
                    // the cases, so the toggling matches the other branches.
                    if (rotatedY) {
                        rotatedY = false;
                        anim = ObjectAnimator.ofFloat(overlayImageView, "rotationY",
                                new float[]{0, 180f});
                    } else {
                        rotatedY = true;
                        anim = ObjectAnimator.ofFloat(overlayImageView, "rotationY",
                                new float[]{180f, 0});

                    }
                } else {
                    if (!rotatedY) {
                        rotatedY = true;
                        anim = ObjectAnimator.ofFloat(bitmapView, "rotationY",
                                new float[]{180f, 0});
                    } else {
                        rotatedY = false;
                        anim = ObjectAnimator.ofFloat(bitmapView, "rotationY",
                                new float[]{0, 180f});

                    }
                }
                // Each flip animates for 1500 ms; at 180 degrees on rotationY the view appears
                // mirrored left to right.
                anim.setDuration(1500);
                anim.start();
            }
        });

        // Mirrors top to bottom by animating rotationX: AppState.flipTarget 2 selects the suit
        // overlay, and any other value selects bitmapView. After this button flips bitmapView and
        // clears rotatedX, the next flipXSuitButton press animates the overlay from 180 back to 0.
        flipYButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ObjectAnimator anim;
                if (AppState.flipTarget == 1) {
                    if (!rotatedX) {
                        rotatedX = true;
                        anim = ObjectAnimator.ofFloat(bitmapView, "rotationX",
                                new float[]{180f, 0});
                    } else {
                        rotatedX = false;
                        anim = ObjectAnimator.ofFloat(bitmapView, "rotationX",
                                new float[]{0, 180f});

                    }
                } else if (AppState.flipTarget == 2) {
                    if (rotatedX) {
                        rotatedX = false;
                        anim = ObjectAnimator.ofFloat(overlayImageView, "rotationX",
                                new float[]{0, 180f});
                    } else {
                        rotatedX = true;
                        anim = ObjectAnimator.ofFloat(overlayImageView, "rotationX",
                                new float[]{180f, 0});

                    }
                } else {
                    if (!rotatedX) {
                        rotatedX = true;
                        anim = ObjectAnimator.ofFloat(bitmapView, "rotationX",
                                new float[]{180f, 0});
                    } else {
                        rotatedX = false;
                        anim = ObjectAnimator.ofFloat(bitmapView, "rotationX",
                                new float[]{0, 180f});

                    }
                }
                anim.setDuration(1500);
                anim.start();
            }
        });


        // Flips only the suit overlay about rotationX; the first press after start, with rotatedX
        // still true, animates from 0 to 180.
        flipXSuitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator anim;
                    if (!rotatedX) {
                        rotatedX = true;
                        anim = ObjectAnimator.ofFloat(overlayImageView, "rotationX",
                                new float[]{180f, 0});
                    } else {
                        rotatedX = false;
                        anim = ObjectAnimator.ofFloat(overlayImageView, "rotationX",
                                new float[]{0, 180f});

                    }
                anim.setDuration(1500);
                anim.start();
            }
        });

        // Flips only the suit overlay about rotationY, sharing rotatedY with flipXButton, so the
        // two buttons alternate direction between them.
        flipYSuitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator anim;
                    if (!rotatedY) {
                        rotatedY = true;
                        anim = ObjectAnimator.ofFloat(overlayImageView, "rotationY",
                                new float[]{180f, 0});
                    } else {
                        rotatedY = false;
                        anim = ObjectAnimator.ofFloat(overlayImageView, "rotationY",
                                new float[]{0, 180f});

                    }
                anim.setDuration(1500);
                anim.start();
            }
        });

// just select here to select suits

        selectSuitsView.setOnClickListener(new View.OnClickListener() {


            // Toggles the suit panel, closing the background panel first. Each opening adds a new
            // BackgroundPickerFragment to the suit container and to the back stack.
            @Override

            public void onClick(View v) {

                if (backgroundContainer.isShown()) {
                    backgroundContainer.setVisibility(View.GONE);
                }
                if (suitsContainer.isShown()) {
                    suitsContainer.setVisibility(View.GONE);
                } else {
                    suitsContainer.setVisibility(View.GONE);
                    suitsContainer.setVisibility(View.VISIBLE);
                    FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                    t.add(R.id.suitscontainerr, new BackgroundPickerFragment());
                    t.addToBackStack(null);
                    t.commit();


                }
            }
        });
    }






    /**
     * Both onCreateView overrides only return what the superclass builds.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }




    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    /**
     * Returning true for every event means the background view consumes each touch, so its
     * parents' touch handling does not receive it.
     */
    class ConsumeTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }


    /**
     * On ACTION_UP this hides the open panels, detaches backgroundContainer, shares the capture,
     * and re-inserts the container at its old child index so the stacking order of
     * finalImageLayout is unchanged. ACTION_DOWN does nothing.
     */
    class ShareTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:


                    if (backgroundContainer.isShown()) {
                        backgroundContainer.setVisibility(View.GONE);
                    }


                    if (suitsContainer.isShown()) {
                        suitsContainer.setVisibility(View.GONE);
                    }
                    // backgroundContainer is taken out of finalImageLayout while the share captures
                    // the layout, then put back in its place for the background button.
                    int containerIndex = finalImageLayout.indexOfChild(backgroundContainer);
                    finalImageLayout.removeView(backgroundContainer);


                    shareImage();
                    finalImageLayout.addView(backgroundContainer, containerIndex);
                    break;
            }
            // Returning false leaves the touch unconsumed, so the button's own handling still
            // runs.
            return false;
        }
    }

    /**
     * On ACTION_UP this hides the open panels and saves the capture; unlike sharing, it relies on
     * the GONE state alone to keep backgroundContainer out of the image.
     */
    class SaveTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    if (backgroundContainer.isShown()) {
                        backgroundContainer.setVisibility(View.GONE);
                    }
                    if (suitsContainer.isShown()) {
                        suitsContainer.setVisibility(View.GONE);
                    }

                    saveBitmap(captureView(finalImageLayout));
                    break;
            }
            return false;
        }
    }

    /**
     * On press this closes the open panels and dims the button to 0.55 alpha. On release it
     * restores the alpha and opens the color picker dialog, whose choice arrives in
     * onColorSelected.
     */
    class ColorButtonTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (backgroundContainer.isShown()) {
                        backgroundContainer.setVisibility(View.GONE);
                    }
                    if (suitsContainer.isShown()) {
                        suitsContainer.setVisibility(View.GONE);
                    }
                    colorButton.setAlpha(0.55f);
                    break;
                case MotionEvent.ACTION_UP:
                    colorButton.setAlpha(1f);
                    // show adds the dialog fragment through the support fragment manager under the
                    // tag "Color Fragment".
                    new ColorPickerFragment().show(getSupportFragmentManager(), "Color Fragment");
                    break;
            }
            return false;
        }
    }

    /**
     * Dims the button while pressed. On release it opens a picker for external images with request
     * code 1, and the pick returns through onActivityResult.
     */
    class GalleryTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    galleryButton.setAlpha(0.55f);
                    break;
                case MotionEvent.ACTION_UP:
                    galleryButton.setAlpha(1f);
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photoPickerIntent, 1);
                    break;
            }
            return false;
        }
    }


}
