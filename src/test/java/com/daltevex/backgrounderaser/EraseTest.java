/*
 * Runs the erase screen on a 100×100 two-colour picture and checks each tool by reading alpha
 * values back from its bitmap. touch() turns a picture pixel into the screen point the finger
 * needs. It maps the pixel through imageView's matrix and adds the tool's offset, which onTouch
 * subtracts again, so every event reaches the intended pixel.
 */
package com.daltevex.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EraseTest {
    Uri photo;
    MainActivity erase;

    @Before
    public void setUp() throws Exception {
        photo = TestFiles.picture("MyIMG.png", 100, 100, Color.WHITE, Color.BLUE);
        erase = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("image", photo)).setup().get();
    }

    /** Touches the screen where the finger must be for the tool to reach the picture's pixel (x, y). */
    void touch(int action, float x, float y, float offsetY) {
        float[] point = {x, y};
        erase.imageView.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        // Events go to brushView, where the activity's touch listener sits, not to the image.
        erase.brushView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1] + offsetY, 0));
    }

    int alpha(int x, int y) {
        return Color.alpha(erase.bitmap.getPixel(x, y));
    }

    @Test
    public void circleToolErasesUnderItsRingWhileTheFingerMoves() {
        float offset = erase.brushView.offsetY;
        touch(MotionEvent.ACTION_DOWN, 30, 50, offset);
        // A down alone erases nothing, because the circle tool clears only on move.
        assertEquals(255, alpha(30, 50));
        touch(MotionEvent.ACTION_MOVE, 30, 50, offset);
        assertEquals(0, alpha(30, 50));
        // (5, 5) and (80, 50) are beyond the ring around (30, 50), so they stay opaque.
        assertEquals(255, alpha(5, 5));
        assertEquals(255, alpha(80, 50));
    }

    @Test
    public void targetToolErasesTheColourUnderItWhenTheFingerLifts() {
        erase.findViewById(R.id.tool_target).performClick();
        float offset = erase.brushView.offsetYTarget;
        touch(MotionEvent.ACTION_DOWN, 80, 50, offset);
        touch(MotionEvent.ACTION_UP, 80, 50, offset);
        // Clearing goes by colour over the whole bitmap, not by connected region. So distant
        // pixels such as (99, 0) and (50, 99) go too, while a different colour at (49, 0) stays.
        assertEquals(0, alpha(99, 0));
        assertEquals(0, alpha(50, 99));
        assertEquals(Color.WHITE, erase.bitmap.getPixel(49, 0));

        // A target off the picture clears nothing.
        touch(MotionEvent.ACTION_UP, -20, 50, offset);
        assertEquals(Color.WHITE, erase.bitmap.getPixel(0, 0));
    }

    @Test
    public void pathToolKeepsOnlyWhatLiesInsideTheOutline() {
        erase.findViewById(R.id.tool_path).performClick();
        float offset = erase.brushView.offsetY;
        touch(MotionEvent.ACTION_DOWN, 20, 20, offset);
        // The outline runs through picture pixels (20, 20), (80, 20), (80, 80) and (20, 80), and
        // the lift closes it.
        touch(MotionEvent.ACTION_MOVE, 80, 20, offset);
        touch(MotionEvent.ACTION_MOVE, 80, 80, offset);
        touch(MotionEvent.ACTION_MOVE, 20, 80, offset);
        touch(MotionEvent.ACTION_UP, 20, 80, offset);
        assertEquals(255, alpha(50, 50));
        assertEquals(255, alpha(25, 75));
        // Pixels inside the square keep full alpha, while (10, 50) and (50, 90) fall outside it
        // and are cleared.
        assertEquals(0, alpha(10, 50));
        assertEquals(0, alpha(50, 90));
    }

    @Test
    public void doneHandsTheCutOutToTheEditor() {
        erase.findViewById(R.id.done).performClick();
        // The same object, not a copy: the editor gets exactly the bitmap that was erased.
        assertSame(erase.bitmap, MainActivity.sourceBitmap);
        Intent editor = shadowOf(erase).getNextStartedActivity();
        assertEquals(BackgroundActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getParcelableExtra("latesturi"));
    }
}
