package com.quavorio.jbltools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level bar: draws a bar filled from the left to the fraction given by setLevel, held between 0
 * and 1.
 */
public class BarLevelDrawable extends View {

    /**
     * setLevel keeps this between 0 and 1.
     */
    protected double level;
    private final Paint mPaint = new Paint();

    public BarLevelDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
    }

    public void setLevel(double level) {
        // Anything that is not above 0, NaN included, draws an empty bar.
        this.level = (level > 0) ? Math.min(level, 1.0) : 0.0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
        // The filled part is level times the width: level 0.5 on a 200-pixel view fills 100
        // pixels, and the rest stays dark gray.
        canvas.drawRect(0, 0, (float) (getWidth() * level), getHeight(), mPaint);
    }
}
