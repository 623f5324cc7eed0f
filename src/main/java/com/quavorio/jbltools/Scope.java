package com.quavorio.jbltools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Oscilloscope view that traces the audio samples over a fixed grid, either redrawn every frame
 * or, in storage mode, accumulated.
 */
public class Scope extends View {


    // Injected context...
    protected MainActivity.Audio audio;
    protected MainActivity main;

    // Configuration interface..
    protected boolean clear;        // Clear waveform..
    protected float scale;          // Horizontal scale..
    protected float start;          // First sample shown..
    protected float step;
    protected float index;
    protected boolean storage;      // Storage mode..

    int ContPos=0;
    int ContNeg=0;
    int ContNeutro=0;

    // Internal..
    private int width, height;      // Scope window dimensions..
    private int max;                // Maximum signal level..
    private Canvas cb;
    private Bitmap bitmap, graticule;
    private Path path = new Path();
    private Paint paint = new Paint();

    // Constructor..
    public Scope(Context context, AttributeSet attrs)
    {
        // Inherited..
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh)
    {
        // Inherited..
        super.onSizeChanged(w, h, ow, oh);

        // Create the bitmap..
        width = w;
        height = h;
        // Both bitmaps match the view size and are rebuilt on every size change, so traces drawn
        // before a resize are lost.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cb = new Canvas(bitmap);
        graticule = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Draw the graticule..
        Canvas cg = new Canvas(graticule);
        cg.drawColor(Color.rgb(200, 200, 200));

        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(0xff, 0, 0x3f, 0));

        // Vertical divisions..
        for (int div = 0; div < width; div += 20)
            cg.drawLine(div, 0, div, height, paint);

        // Horizontal divisions..
        cg.translate(0, height / 2);
        // Grid lines go out from the centre both ways, so one always sits on the zero line.
        for (int div = 0; div < (height / 2); div += 20)
        {
            cg.drawLine(0, div, width, div, paint);
            cg.drawLine(0, -div, width, -div, paint);
        }

        // Copy in the background..
        cb.drawBitmap(graticule, 0, 0, null);

        // Move the drawing origin to the vertical centre..
        cb.translate(0, height / 2);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas c)
    {
        // Validate waveform..
        if ((audio == null) || (audio.data == null))
        {
            // No audio data..

            // Copy in the background..
            c.drawBitmap(graticule, 0, 0, null);
            return;
        }

        // Storage handling..
        if (!storage || clear)
        {
            // Regenerate graticule..
            cb.drawBitmap(graticule, 0, -height / 2, null);
            // A clear request lasts one frame; storage mode then goes back to accumulating.
            clear = false;
        }

        // Calculate horizontal scale..
        float ascale =
                (float) (2.0 / (audio.sample / 100000.0 * scale));

        // Calculate horizontal range..
        int start2 = Math.round(start);
        // Only used when ascale < 1, where it is at least 1; e.g. ascale 0.25 draws every 4th
        // sample.
        int step2 = Math.round(1.0f / ascale);
        int end = Math.round(start2 + ((float) width / ascale));
        if (end > audio.length)
            end = audio.length;

        // Check scale..
        if (max < 4096)
            max = 4096;

        // Calculate vertical scale..
        float vscale = (float) (max / (height / 2.0));

        // Reset calculated maximum..
        max = 0;

        // Build the scope path..
        path.rewind();
        path.moveTo(0, 0);

        // Check horizontal scale..
        if (ascale < 1.0)
        {
            // Fixed size data..

            // Build the scope path..
            for (int si = 0; si < (end - start2); si += step2)
            {
                // Update maximum..
                if (max < Math.abs(audio.data[si + start2]))
                    max = Math.abs(audio.data[si + start2]);

                float x = (float) si * ascale;
                // Negated because screen y grows downward.
                float y = (float) -audio.data[si + start2] / vscale;

                // Draw the path..
                path.lineTo(x, y);

            }
        }
        else
        {

            // Variable size data..

            for (int si = 0; si < (end - start2); si++){
                // Update maximum..
                if (max < Math.abs(audio.data[si + start2]))
                    max = Math.abs(audio.data[si + start2]);

                float x = (float) si * ascale;
                float y = (float) -audio.data[si + start2] / vscale;

                // Draw the path..
                path.lineTo(x, y);

                // Check timebase..
                if (main.timebase == 0)
                {
                    // Draw data points..
                    path.addRect(
                            x - 2, y - 2, x + 2, y + 2, Path.Direction.CW);
                    // Restores the current point after addRect so the next lineTo continues from
                    // this sample.
                    path.moveTo(x, y);
                }
            }

            // Walks the samples without using the result..
            for (int si = 0; si < (end - start2); si++){
                float y = (float) -audio.data[si + start2] / vscale;
            }

        }


        // Draw the scope path..
        paint.setColor(Color.BLUE);
        paint.setAntiAlias(true);
        cb.drawPath(path, paint);

        // Copy in the overlay..
        c.drawBitmap(bitmap, 0, 0, null);
    }






    /**
     * Returning true keeps move and up events coming after the down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        float X = event.getX();

        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                index = X;
                break;

            case MotionEvent.ACTION_MOVE:
                index = X;
                break;

            case MotionEvent.ACTION_UP:
                index = X;
                break;
        }



        return true;
    }

}
