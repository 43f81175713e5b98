package com.daltevex.backgrounderaser;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinalTest {

    @Test
    public void showsSavesAndSharesTheComposite() {
        AppState.workingBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        AppState.workingBitmap.eraseColor(Color.GREEN);
        FinalAcitivty last = Robolectric.buildActivity(FinalAcitivty.class).setup().get();
        ImageView shown = last.findViewById(R.id.lastimage);
        assertSame(AppState.workingBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        last.findViewById(R.id.save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/.BackgroundEraserH").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("bg_p-"));
        assertEquals(40, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());

        last.findViewById(R.id.share).performClick();
        Intent send = shadowOf(last).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg").getPath(), shared.getPath());
        assertEquals(30, BitmapFactory.decodeFile(shared.getPath()).getHeight());
    }
}
