/*
 * The constructor makes this a full-size, matrix-scaled view holding the bitmap. It sets an alpha
 * taken from the 0..100 value and attaches a CollageTouchListener, which edits the image matrix on
 * touch. The starting fit waits for onSizeChanged, because the view has no size until the first
 * layout.
 */
package com.daltevex.backgrounderaser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The editor's subject: the cut-out, which the user drags, pinch-scales and rotates. It starts
 * with the whole bitmap in view, at the given opacity on the bars' 0..100 scale.
 */
public class OverlayView extends ImageView {

    public OverlayView(Context context, Bitmap bitmap, int opacity) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        // Maps the 0..100 value to alpha: 55 becomes 0.55.
        setAlpha(opacity / 100f);
        setOnTouchListener(new CollageTouchListener());
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Only the first sizing, from 0×0, fits the picture. Later resizes keep the matrix the
        // user's gestures built, and setBitmap does not refit.
        if (oldWidth == 0 && oldHeight == 0 && getDrawable() != null) {
            Matrix matrix = new Matrix();
            RectF picture = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            // CENTER keeps the aspect ratio: a 100×100 picture in a 400×600 view is scaled by 4
            // and placed 100 px down.
            matrix.setRectToRect(picture, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            setImageMatrix(matrix);
        }
    }
}
