/*
 * Keeps one mutable ARGB_8888 copy of the picture, shows it in imageView and edits it in place,
 * while all touches arrive on brushView. Each touch maps its screen point into bitmap pixels
 * through the inverse of imageView's image matrix, applies the current mode with a CLEAR paint,
 * then redraws both views. The tool buttons set the mode here and on brushView together. Done
 * publishes the edited bitmap through the static sourceBitmap before opening BackgroundActivity.
 */
package com.daltevex.backgrounderaser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The erase screen. The picture named by the "image" extra is erased with BrushView's three tools:
 * the circle rubs out what is under its ring, the target clears the colour under it, and the path
 * keeps only what lies inside the outline drawn. Done hands the cut-out to BackgroundActivity.
 */
public class MainActivity extends Activity implements View.OnTouchListener {

    /**
     * The cut-out, read by BackgroundActivity.
     */
    public static Bitmap sourceBitmap;

    /**
     * BrushView's modes.
     */
    static final int MODE_CIRCLE = 1;
    static final int MODE_TARGET = 2;
    static final int MODE_PATH = 3;

    /**
     * How far each colour channel may differ from the target's colour and still be cleared.
     */
    static final int COLOR_TOLERANCE = 40;

    ImageView imageView;
    BrushView brushView;
    Bitmap bitmap;
    Uri imageUri;
    int mode = MODE_CIRCLE;
    Paint erasePaint = new Paint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageView = findViewById(R.id.erase_image);
        brushView = findViewById(R.id.brush_view);
        // With CLEAR, anything drawn with this paint sets the covered pixels to fully transparent
        // instead of painting a colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setAntiAlias(true);

        imageUri = getIntent().getParcelableExtra("image");
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            // A mutable copy is needed because Canvas drawing and setPixels both write into it.
            bitmap = BitmapFactory.decodeStream(in).copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(bitmap);
        brushView.setOnTouchListener(this);

        findViewById(R.id.tool_circle).setOnClickListener(new ToolClickListener(MODE_CIRCLE));
        findViewById(R.id.tool_target).setOnClickListener(new ToolClickListener(MODE_TARGET));
        findViewById(R.id.tool_path).setOnClickListener(new ToolClickListener(MODE_PATH));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap itself is shared, not copied, so BackgroundActivity reads exactly the
                // erased pixels.
                sourceBitmap = bitmap;
                Intent intent = new Intent(MainActivity.this, BackgroundActivity.class);
                intent.putExtra("latesturi", imageUri);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.start, R.anim.end);
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        brushView.centerX = event.getX();
        brushView.centerY = event.getY();
        Matrix toBitmap = new Matrix();
        // The inverse matrix takes view points to bitmap pixels. If the picture is drawn at scale
        // 2 and shifted right by 10, view point (30, 40) maps to pixel (10, 20).
        imageView.getImageMatrix().invert(toBitmap);

        if (mode == MODE_CIRCLE && action == MotionEvent.ACTION_MOVE) {
            // The tool acts offsetY away from the finger, so that distance is removed before
            // mapping. The ring radius is mapped as well, so at display scale 2 a 40 px ring
            // clears a 20 px circle.
            float[] center = {event.getX(), event.getY() - brushView.offsetY};
            toBitmap.mapPoints(center);
            new Canvas(bitmap).drawCircle(center[0], center[1], toBitmap.mapRadius(brushView.ringRadius), erasePaint);
        } else if (mode == MODE_TARGET && action == MotionEvent.ACTION_UP) {
            // Target acts only when the finger lifts, using its own offset, so the user can aim
            // before anything is cleared.
            float[] target = {event.getX(), event.getY() - brushView.offsetYTarget};
            toBitmap.mapPoints(target);
            eraseColorAt((int) target[0], (int) target[1]);
        } else if (mode == MODE_PATH && action == MotionEvent.ACTION_DOWN) {
            // brushView keeps strokes in view coordinates; they are mapped into the bitmap only on
            // lift.
            brushView.startStroke(event.getX(), event.getY());
        } else if (mode == MODE_PATH && action == MotionEvent.ACTION_MOVE) {
            brushView.addStrokePoint(event.getX(), event.getY());
        } else if (mode == MODE_PATH && action == MotionEvent.ACTION_UP) {
            // Everything outside the closed outline is cleared.
            Path outline = new Path(brushView.path);
            // Closing and transforming a copy leaves brushView's own path as drawn.
            outline.close();
            outline.transform(toBitmap);
            // The inverse fill covers everything outside the path, which is the region CLEAR
            // erases.
            outline.setFillType(Path.FillType.INVERSE_WINDING);
            new Canvas(bitmap).drawPath(outline, erasePaint);
        }
        brushView.invalidate();
        imageView.invalidate();
        return true;
    }

    /**
     * Clears every pixel whose colour is close to the colour at (x, y). A point off the picture
     * clears nothing.
     */
    void eraseColorAt(int x, int y) {
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return;
        }
        // The target colour is read once before the scan, so pixels cleared during the scan do not
        // change what matches.
        int target = bitmap.getPixel(x, y);
        // One bulk read and one bulk write of width × height ints, which is 10,000 for a 100×100
        // picture.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is ignored and each channel must be within 40. Against white (255, 255, 255),
            // a pixel of (230, 240, 216) is cleared but (210, 255, 255) is not.
            if (Math.abs(Color.red(pixels[i]) - Color.red(target)) <= COLOR_TOLERANCE
                    && Math.abs(Color.green(pixels[i]) - Color.green(target)) <= COLOR_TOLERANCE
                    && Math.abs(Color.blue(pixels[i]) - Color.blue(target)) <= COLOR_TOLERANCE) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Sets both the mode that onTouch reads and brushView's mode, then redraws the brush so the
     * change shows at once.
     */
    class ToolClickListener implements View.OnClickListener {
        private final int toolMode;

        ToolClickListener(int toolMode) {
            this.toolMode = toolMode;
        }

        @Override
        public void onClick(View v) {
            mode = toolMode;
            brushView.setMode(toolMode);
            brushView.invalidate();
        }
    }
}
