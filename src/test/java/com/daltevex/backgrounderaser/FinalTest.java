/*
 * Robolectric tests of FinalAcitivty, the screen shown after editing. Each test first puts a 40x30
 * green bitmap in AppState.workingBitmap, so it is in place when the activity is built. The tests
 * then check three things: that the screen displays that exact bitmap, that save writes it as a
 * JPEG under Pictures/.BackgroundEraserH and shows a toast, and that share writes a temporary file
 * and starts a chooser.
 */
package com.daltevex.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinalTest {

    FinalAcitivty last;

    @Before
    public void setUp() {
        AppState.workingBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        AppState.workingBitmap.eraseColor(Color.GREEN);
        last = Robolectric.buildActivity(FinalAcitivty.class).setup().get();
    }

    @Test
    public void showsTheComposite() {
        ImageView shown = last.findViewById(R.id.lastimage);
        assertSame(AppState.workingBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesAJpegNamedFromTheTime() {
        last.findViewById(R.id.save).performClick();
        // listFiles gives null if the folder was never made, so a save that wrote nothing fails
        // here rather than at the count.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/.BackgroundEraserH").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("bg_p-"));
        // Decoding the file back to width 40 shows it holds the working bitmap rather than just
        // some bytes.
        assertEquals(40, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTheTemporaryFileAndOpensAChooser() {
        last.findViewById(R.id.share).performClick();
        Intent send = shadowOf(last).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg").getPath(), shared.getPath());
        assertEquals(30, BitmapFactory.decodeFile(shared.getPath()).getHeight());

        // With no bitmap, a second click must start nothing. getNextStartedActivity already handed
        // out the first chooser, so null here means no new start.
        AppState.workingBitmap = null;
        last.findViewById(R.id.share).performClick();
        assertNull(shadowOf(last).getNextStartedActivity());
    }
}
