/*
 * Adds in-place normalization and a signed angle in degrees between two vectors from the origin to
 * PointF.
 */
package com.daltevex.backgrounderaser;

import android.graphics.PointF;

public class AnglePointF extends PointF {

    public AnglePointF(float x, float y) {
        super(x, y);
    }

    /**
     * Normalizes both arguments in place, which changes the caller's points. The difference is not
     * wrapped, so it lies between -360 and 360; e.g. start (1,0), end (0,1) gives 90 - 0 = 90.
     */
    public static float angleBetween(AnglePointF start, AnglePointF end) {
        start.normalize();
        end.normalize();
        double angleEnd = Math.atan2(end.y, end.x);
        double angleStart = Math.atan2(start.y, start.x);
        return (float) ((angleEnd - angleStart) * (180.0 / Math.PI));
    }

    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        x /= length;
        y /= length;
    }
}
