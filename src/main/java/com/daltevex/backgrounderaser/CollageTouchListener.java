/*
 * Feeds every event to a TouchTracker but acts only on moves while pointer 0 is down. On such a
 * move it edits a copy of the view's current image matrix and writes it back. With one pointer the
 * matrix is translated by that pointer's delta. With pointer 1 also down, it is scaled by the
 * ratio of the current span length to the last one and rotated by the angle between the two spans,
 * both about the fingers' midpoint.
 */
package com.daltevex.backgrounderaser;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the picture of the ImageView that it is set on with one finger, and scales and rotates it
 * with two, through the view's image matrix.
 */
public class CollageTouchListener implements View.OnTouchListener {
    private final TouchTracker tracker = new TouchTracker(10);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        tracker.update(event);
        // Returning true even for ignored events keeps the rest of the gesture coming to this
        // listener.
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || !tracker.isPointerDown(0)) {
            return true;
        }
        ImageView imageView = (ImageView) view;
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        if (tracker.activePointerCount() == 1) {
            Vector2 delta = tracker.getPointerDelta(0);
            matrix.postTranslate(delta.getPosX(), delta.getPosY());
        } else if (tracker.isPointerDown(1)) {
            // Turn and scale about the middle of the two fingers, by how much their span changed.
            Vector2 lastSpan = tracker.lastSpan(0, 1);
            Vector2 currentSpan = tracker.currentSpan(0, 1);
            float pivotX = (event.getX(0) + event.getX(1)) / 2;
            float pivotY = (event.getY(0) + event.getY(1)) / 2;
            // A zero-length last span, with both fingers on one spot, would divide by zero, so
            // scaling is skipped then.
            if (lastSpan.length() > 0) {
                float scale = currentSpan.length() / lastSpan.length();
                matrix.postScale(scale, scale, pivotX, pivotY);
            }
            matrix.postRotate((float) Math.toDegrees(Vector2.angleBetween(lastSpan, currentSpan)), pivotX, pivotY);
        }
        // MATRIX is needed for the view to draw with the image matrix set on the next line.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
        return true;
    }
}
