package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Small replacement for the image cropper view, which no registry here serves. It shows the
 * picture that it is given; there is no crop window to drag, so the crop is the whole picture.
 */
public class CropImageView extends ImageView {

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the picture through the ContentResolver and shows it. A picture that can't be read
     * leaves the view empty.
     */
    public void setImageUriAsync(Uri uri) {
        // The picture is decoded on the calling thread before this returns, unlike the library,
        // which loads in the background and shows it later.
        Bitmap picture = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        setImageBitmap(picture);
    }

    /**
     * The shown picture scaled down, keeping its proportions, to fit inside reqWidth x reqHeight;
     * a smaller picture keeps its size. null when no picture is shown.
     */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap picture = ((BitmapDrawable) drawable).getBitmap();
        float scale = Math.min(1f, Math.min((float) reqWidth / picture.getWidth(), (float) reqHeight / picture.getHeight()));
        int width = Math.max(1, Math.round(picture.getWidth() * scale));
        int height = Math.max(1, Math.round(picture.getHeight() * scale));
        return Bitmap.createScaledBitmap(picture, width, height, true);
    }
}
