/*
 * Draws a magnitude spectrum from audio.xa as bars over a logarithmic frequency grid, with pixel
 * column x mapped to bin e^(x·xscale). The grid bitmap is cached and rebuilt only when it is
 * missing or the view size changes. Each frame flips the canvas so y grows up from the bottom
 * edge, then sweeps columns left to right, taking for each column the largest magnitude among bins
 * not yet consumed and drawing it into one of the equal-width bands.
 */
package com.quavorio.jbltools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Spectrum extends View
{
	/**
	 * Cached grid; its line positions use the audio.fps in effect when it was last rebuilt.
	 */
	private Bitmap 			graticule;
	private int 			width,height;
	private Paint 			paint = new Paint();
	private float			max;
	protected SpectrumActivity.Audio 			audio;

	public Spectrum(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		width = w;
		height = h;
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected void onDraw(Canvas canvas) {
		// Until the capture has set the bin width fps, only the background is drawn.
		if (audio != null && audio.xa != null && audio.fps > 0) {
			// Spreads ln(bin count) over the width, so x = 0 reads bin 1 and x = width the last
			// bin; with 4096 bins on 1024 pixels xscale ≈ 0.00812 and x = 512 lands on bin 64.
			float xscale = (float)Math.log(audio.xa.length) / width;

			if (graticule == null || graticule.getWidth() != width || graticule.getHeight() != height) {
				graticule = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(graticule);

				c.drawColor(Color.rgb(200, 200, 200));
				paint.setStrokeWidth(2);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.argb(0xFF, 0x00, 0x3F, 0x00));

				float[] fa = {1.0f, 1.4f, 1.6f, 2.0f, 2.5f, 3.5f, 4.5f, 6.0f, 8.0f};
				float[] ma = {1.0f, 10.0f, 100.0f, 1000.0f, 10000.0f};

				for (float m : ma)
					for (float f : fa)
					{
						// A frequency divided by the bin width fps is its bin number, placed with
						// the same log mapping; with fps ≈ 10.77 and the scale above, 1000 Hz is
						// bin 92.9 at x ≈ 558. Frequencies below fps give a negative x and fall
						// off the left edge.
						float x = (float)Math.log(f * m / audio.fps) / xscale;

						c.drawLine(x, 0, x, height, paint);
					}

				for (int i = 0; i < height; i += 20)
					c.drawLine(0, i, width, i, paint);
			}

			// After the flip y = 0 is the bottom edge, so each bar rises from 0 to its height.
			canvas.translate(0, height); // up side
			canvas.scale(1, -1);
			canvas.drawBitmap(graticule, 0, 0, null);

			if (max < 1) max = 1;

			float value;
			max = 0.0f;
			// First bin not yet taken by a bar; starting at 1 leaves bin 0 out.
			int last = 1;

			// 24 equal bands across the width
			float x1 = width / 24;

			// x1 comes from integer division, so a 1000-pixel width gives 41 and the bands end at
			// 984.
			for (int x = 0; x < width; x++) {
				value = 0.0f;

				// At the low end neighbouring columns round to the same bin; when index is below
				// last the inner loop does not run and the column draws nothing.
				int index = (int)Math.round(Math.pow(Math.E, x * xscale));

				// value is the running maximum of bins last to index for this column, and a bar is
				// drawn at each step; bars in one band share base, edges and colour, so the band
				// shows the tallest one drawn.
				for(int i = last; i <= index; i++) {
					if (i > 0 && i < audio.xa.length && value < audio.xa[i]) value = (float)audio.xa[i];

					// No branch covers x < x1, so last stays 1 until x reaches x1 and the first
					// drawn band also takes in the bins of the columns before it.
					if (x >= x1 && x < 2 * x1) {
						last = index + 1;
						// 20·log10 turns magnitude into dB, drawn at 6 pixels per dB and lifted by
						// (SpectrumActivity.dB + 150)·4; a value of 0.001 with dB 0 gives -360 +
						// 600 = 240 pixels.
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						// paint is shared with the grid build, which leaves it in STROKE; this
						// branch switches to FILL, and since columns run left to right, later
						// branches that set only anti-aliasing still draw filled.
						paint.setStyle(Paint.Style.FILL);
						canvas.drawRect(x1, 0, x1 * 2, y, paint);

					} else if (x >= 2 * x1 && x < 3 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setStyle(Paint.Style.FILL);
						// From this band on each bar starts one pixel right of its band edge,
						// leaving a gap between neighbours.
						canvas.drawRect((2 * x1) + 1f, 0, (2 * x1) + x1, y, paint);

					} else if (x >= 3 * x1 && x < 4 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((2 * x1) + x1 + 1f, 0, (3 * x1) + x1, y, paint);

					} else if (x >= 4 * x1 && x < 5 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setStyle(Paint.Style.FILL);
						canvas.drawRect((3 * x1) + x1 + 1f, 0, ((4 * x1) + x1), y, paint);

					} else if (x >= 5 * x1 && x < 6 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((4 * x1) + x1 + 1f, 0, ((5 * x1) + x1), y, paint);

					} else if (x >= 6 * x1 && x < 7 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setStyle(Paint.Style.FILL);
						canvas.drawRect((5 * x1) + x1 + 1f, 0, ((6 * x1) + x1), y, paint);

					} else if (x >= 7 * x1 && x < 8 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setStyle(Paint.Style.FILL);
						canvas.drawRect((6 * x1) + x1 + 1f, 0, ((7 * x1) + x1), y, paint);

					} else if (x >= 8 * x1 && x < 9 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((7 * x1) + x1 + 1f, 0, ((8 * x1) + x1), y, paint);

					} else if (x >= 9 * x1 && x < 10 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setStyle(Paint.Style.FILL);
						canvas.drawRect((8 * x1) + x1 + 1f, 0, ((9 * x1) + x1), y, paint);


					} else if (x >= 10 * x1 && x < 11 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((9 * x1) + x1 + 1f, 0, ((10 * x1) + x1), y, paint);

					} else if (x >= 11 * x1 && x < 12 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((10 * x1) + x1 + 1f, 0, ((11 * x1) + x1), y, paint);

					} else if (x >= 12 * x1 && x < 13 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((11 * x1) + x1 + 1f, 0, ((12 * x1) + x1), y, paint);

					} else if (x >= 13 * x1 && x < 14 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((12 * x1) + x1 + 1f, 0, ((13 * x1) + x1), y, paint);

					} else if (x >= 14 * x1 && x < 15 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((13 * x1) + x1 + 1f, 0, ((14 * x1) + x1), y, paint);

					} else if (x >= 15 * x1 && x < 16 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((14 * x1) + x1 + 1f, 0, ((15 * x1) + x1), y, paint);

					} else if (x >= 16 * x1 && x < 17 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((15 * x1) + x1 + 1f, 0, ((16 * x1) + x1), y, paint);

					} else if (x >= 17 * x1 && x < 18 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((16 * x1) + x1 + 1f, 0, ((17 * x1) + x1), y, paint);

					} else if (x >= 18 * x1 && x < 19 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((17 * x1) + x1 + 1f, 0, ((18 * x1) + x1), y, paint);

					} else if (x >= 19 * x1 && x < 20 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((18 * x1) + x1 + 1f, 0, ((19 * x1) + x1), y, paint);

					} else if (x >= 20 * x1 && x < 21 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((19 * x1) + x1 + 1f, 0, ((20 * x1) + x1), y, paint);

					} else if (x >= 21 * x1 && x < 22 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						// Every branch uses the same height formula; for the band covering columns
						// n·x1 to (n+1)·x1 the bar spans n·x1 + 1 to (n+1)·x1.
						canvas.drawRect((20 * x1) + x1 + 1f, 0, ((21 * x1) + x1), y, paint);

					} else if (x >= 22 * x1 && x < 23 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						canvas.drawRect((21 * x1) + x1 + 1f, 0, ((22 * x1) + x1), y, paint);

					} else if (x >= 23 * x1 && x < 24 * x1) {
						last = index + 1;
						float y = (float)((Math.log10(value) * 20.0 * 6.0) + (SpectrumActivity.dB + 150.0) * 4.0);

						paint.setColor(Color.rgb(16,78,139));
						paint.setAntiAlias(true);
						// The last bar ends at 24·x1, the right end of the bands.
						canvas.drawRect((22 * x1) + x1 + 1f, 0, ((23 * x1) + x1), y, paint);

					}
				}
			}
		} else canvas.drawColor(Color.rgb(200, 200, 200));
	}

}
