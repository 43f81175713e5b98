/*
 * An ImageView that draws exactly as ImageView does; the one- and two-argument constructors chain
 * through to the three-argument one and then set 2 pixels of padding on every side.
 */
package com.daltevex.backgrounderaser;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView {

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.setPadding(2,2,2,2);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }
}
