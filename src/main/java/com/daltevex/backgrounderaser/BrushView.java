/*
 * Draws a brush cursor over the image the view holds, in one of four integer modes set by setMode:
 * nothing, a green ring, a blue crosshair circle with the traced stroke, or a blue crosshair at a
 * fixed lift. Callers move the cursor by writing the public centre, radius and offset fields, and
 * record a stroke by calling startStroke and then addStrokePoint. Every draw reads those fields,
 * so changes show on the next redraw.
 */
package com.daltevex.backgrounderaser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class BrushView extends ImageView {
    /**
     * The mode codes are 0 none, 1 circle, 2 target and 3 path. setMode takes the raw number, so
     * callers must pass one of these values.
     */
    private int modeCircle = 1;
    private int modePath = 3;
    private int mode = modeCircle;
    private int modeNone = 0;
    private int modeTarget = 2;

    /**
     * This is the alpha, out of 255, for the ring, the stroke and the crosshair; the centre dot is
     * always drawn opaque.
     */
    int alpha = 200;
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    /**
     * Density is cast to a whole number before scaling, so a density of 2.75 multiplies every size
     * below by 2.
     */
    int density = (int) metrics.density;
    /**
     * All sizes are in density units; at density 2 the cursor starts at (332, 400) with a 66-pixel
     * radius.
     */
    public float centerX = 166 * density;
    public float centerY = 200 * density;
    public float radius = 33 * density;
    public Path path = new Path();
    /**
     * This is the lift for stroke points, the ring and the path-mode crosshair, which are all
     * drawn this far above centerY.
     */
    public float offsetY = 100 * density;
    public float dotRadius = 10 * density;
    /**
     * Target mode lifts by this fixed amount instead of offsetY, so changing offsetY never moves
     * the target crosshair.
     */
    public final float offsetYTarget = 66 * density;
    public float ringRadius = 33 * density;

    public BrushView(Context context) {
        super(context);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears any earlier stroke, so the path holds one stroke at a time. The point is stored
     * already lifted; with offsetY 200, a start at (300, 500) becomes (300, 300).
     */
    public void startStroke(float startX, float startY) {
        path.reset();
        path.moveTo(startX, startY - offsetY);
    }

    /**
     * Must follow startStroke. Each point joins the previous one with a straight segment, lifted
     * by the same offsetY.
     */
    public void addStrokePoint(float newPointX, float newPointY) {
        path.lineTo(newPointX, newPointY - offsetY);
    }

    // onDraw method for View
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        canvas.restore();

        if (mode != modeNone) {
            // The stroke is drawn before the cursor shapes so they paint over it, and it shows
            // only in path mode.
            if (mode == modePath){
                Paint pathPaint = new Paint();
                pathPaint.setColor(Color.argb(alpha, 0, 255, 0));
                pathPaint.setStrokeWidth(3 * density);
                pathPaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, pathPaint);
            }
            // The dot marks the unlifted centre. It shows whenever there is a lift, or in target
            // mode, so with offsetY 0 in circle or path mode it is hidden.
            if (offsetY > 0 || mode == modeTarget){
                Paint dotPaint = new Paint();
                dotPaint.setColor(Color.argb(255, 0, 255, 0));
                dotPaint.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
            }
            if (mode == modeCircle){
                // Paint the circle
                Paint brushPaint = new Paint();
                brushPaint.setColor(Color.argb(alpha, 0, 255, 0));
                brushPaint.setAntiAlias(true);
                brushPaint.setStrokeWidth(3 * density);
                brushPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY - offsetY, ringRadius, brushPaint);
            } else if(mode == modePath){
                Paint brushPaint = new Paint();
                brushPaint.setColor(Color.argb(alpha, 0, 0, 255));
                brushPaint.setStyle(Paint.Style.STROKE);
                brushPaint.setStrokeWidth(4 * density);
                brushPaint.setAntiAlias(true);
                // This is a thick circle at the lifted centre, with thin horizontal and vertical
                // lines through it, each spanning the diameter.
                canvas.drawCircle(centerX, centerY - offsetY, radius, brushPaint);

                brushPaint.setStrokeWidth(1 * density);
                canvas.drawLine(centerX - radius, centerY - offsetY, centerX + radius, centerY - offsetY, brushPaint);
                canvas.drawLine(centerX, centerY - radius - offsetY, centerX, centerY + radius - offsetY, brushPaint);
            } else if (mode == modeTarget){
                Paint brushPaint = new Paint();
                brushPaint.setColor(Color.argb(alpha, 0, 0, 255));
                brushPaint.setStyle(Paint.Style.STROKE);
                brushPaint.setStrokeWidth(4 * density);
                brushPaint.setAntiAlias(true);
                canvas.drawCircle(centerX, centerY - offsetYTarget, radius, brushPaint);

                brushPaint.setStrokeWidth(1 * density);
                canvas.drawLine(centerX - radius, centerY - offsetYTarget, centerX + radius, centerY - offsetYTarget, brushPaint);
                canvas.drawLine(centerX, centerY - radius - offsetYTarget, centerX, centerY + radius - offsetYTarget, brushPaint);
            }
        } else {
            System.out.println("dhaka TRANSPARENT");
            canvas.drawColor(Color.TRANSPARENT);
        }
    }
    
    /**
     * Only stores the mode; it takes effect on the next redraw, which this method does not
     * request.
     */
    public void setMode(int newMode){
        this.mode = newMode;
    }

}
