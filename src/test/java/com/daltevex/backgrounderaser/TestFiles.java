/*
 * Helpers that write files under Robolectric's external storage directory and return them: one as
 * raw text, the other as a PNG split into two colours, for the screens that read those folders.
 */
package com.daltevex.backgrounderaser;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files in the device's external storage, made by the tests. */
class TestFiles {

    static File file(String path, String content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are made first, so nested paths work; an existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    /** A PNG whose left half is one colour and right half another. */
    static Uri picture(String path, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // For width 5, width / 2 is 2, so columns 0 and 1 take left and columns 2 to 4
                // take right.
                bitmap.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        // Unlike file, this makes no parent folders, so the folder must already exist.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
