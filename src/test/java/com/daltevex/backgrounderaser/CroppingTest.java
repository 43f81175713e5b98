/*
 * Builds CroppingActivity fresh in each test, with or without a picture made by TestFiles, and
 * presses crop_button. It then reads back what the activity produced: the file in external
 * storage, the next started activity and the latest toast. Tests cover a normal crop, a missing
 * picture, a save that cannot be written, and the back key.
 */
package com.daltevex.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CroppingTest {

    @Test
    public void cropWritesAPictureThatFitsAndOpensTheEraseScreen() throws Exception {
        Uri photo = TestFiles.picture("photo.png", 800, 600, Color.RED, Color.BLUE);
        CroppingActivity crop = Robolectric.buildActivity(CroppingActivity.class,
                new Intent().putExtra("big_name", photo)).setup().get();
        assertNotNull(((ImageView) crop.findViewById(R.id.CropImageView)).getDrawable());

        crop.findViewById(R.id.crop_button).performClick();
        File cropped = new File(Environment.getExternalStorageDirectory(), "MyIMG.png");
        Bitmap saved = BitmapFactory.decodeFile(cropped.getPath());
        // The 800×600 picture comes out 500×375, the same 4:3 ratio at a width of 500.
        assertEquals(500, saved.getWidth());
        assertEquals(375, saved.getHeight());
        // A pixel near the top-left corner must still hold the first colour, so the picture's
        // content survives the resize.
        assertEquals(Color.RED, saved.getPixel(10, 10));
        Intent erase = shadowOf(crop).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), erase.getComponent().getClassName());
        assertEquals(Uri.fromFile(cropped), erase.getParcelableExtra("image"));
        // Exactly these two flags, so the erase screen starts a fresh task with nothing left
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, erase.getFlags());
    }

    @Test
    public void withoutAPictureItSaysSo() {
        CroppingActivity crop = Robolectric.buildActivity(CroppingActivity.class).setup().get();
        // The same toast appears on creation and again on each click, so the log is reset in
        // between to prove the click raised its own.
        assertEquals("you didnot pick the image", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        crop.findViewById(R.id.crop_button).performClick();
        assertEquals("you didnot pick the image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void aCropThatCannotBeWrittenIsNotPassedOn() throws Exception {
        Uri photo = TestFiles.picture("photo.png", 80, 60, Color.RED, Color.BLUE);
        // A directory with the output file's name makes the write fail. That must give the failure
        // toast and start nothing.
        new File(Environment.getExternalStorageDirectory(), "MyIMG.png").mkdir();
        CroppingActivity crop = Robolectric.buildActivity(CroppingActivity.class,
                new Intent().putExtra("big_name", photo)).setup().get();
        crop.findViewById(R.id.crop_button).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void backClosesTheScreen() {
        CroppingActivity crop = Robolectric.buildActivity(CroppingActivity.class).setup().get();
        crop.onBackPressed();
        assertTrue(crop.isFinishing());
    }
}
