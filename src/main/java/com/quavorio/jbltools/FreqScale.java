package com.quavorio.jbltools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Frequency axis under the spectrum, labelled in Hz on the same logarithmic mapping that Spectrum
 * draws with: pixel x stands for bin e^(x * ln(bins) / width), and a bin is audio.fps Hz.
 */
public class FreqScale extends View
{
	private static final float[] LABELS = {20, 50, 100, 200, 500, 1000, 2000, 5000, 10000};

	private Paint 	paint = new Paint();
	protected SpectrumActivity.Audio 	audio;

	public FreqScale(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.rgb(200, 200, 200));

		// The bin width is known once the capture has started; until then look again shortly.
		if (audio == null || audio.fps <= 0)
		{
			postInvalidateDelayed(100);
			return;
		}

		int width = getWidth();
		int height = getHeight();
		// This is the natural log of the bin count spread across the width, the inverse of
		// Spectrum's mapping.
		float xscale = (float)Math.log(audio.xa.length) / width;
		paint.setTextSize(height / 2);

		for (float f : LABELS)
		{
			// For example, at 10 Hz a bin with 1024 bins on 512 pixels, xscale is about 0.01354,
			// so 100 Hz (bin 10) lands at about x = 170. A label below one bin gets a negative x
			// and falls off the left edge.
			float x = (float)Math.log(f / audio.fps) / xscale;
			// Labels of 1000 Hz and up are shown in thousands, so 2000 reads "2k".
			String t = (f < 1000) ? String.format("%.0f", f) : String.format("%.0fk", f / 1000);

			canvas.drawLine(x, 0, x, height / 4, paint);
			canvas.drawText(t, x, height - 4, paint);
		}
	}
}
