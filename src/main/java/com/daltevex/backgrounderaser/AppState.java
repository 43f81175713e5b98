/*
 * Holds mutable state in public static fields, shared process-wide by any code that reads or
 * writes them.
 */
package com.daltevex.backgrounderaser;

import android.graphics.Bitmap;

public class AppState {

    public static Bitmap workingBitmap;
    public static int flipTarget = 99;

    public static int selectedIndex = 0;
    public static int undoCount;
    public static float scaleX;
    public static float scaleY;
    public static float offsetX;
    public static float offsetY;

    public static int brushSize;

}
