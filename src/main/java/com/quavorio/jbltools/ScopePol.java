/*
 * Draws an oscilloscope trace of audio.data onto an offscreen bitmap laid over a cached grid, and
 * from audio.buffer also drives the level bar and the polarity LED in PolaridadeActivity.
 * onSizeChanged must run before onDraw, because it builds the grid and the drawing canvas and
 * moves that canvas's origin to mid-height. Each onDraw takes its vertical scale from the previous
 * frame's peak, plots the visible window of samples, and draws a touch cursor whose x onTouchEvent
 * stores.
 */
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

public class ScopePol extends View
{

	/**
	 * Static, so every instance shares these counters and they persist across frames; they grow
	 * until one passes 300, then both return to zero.
	 */
	static float	ContPos=0f;
	static float	ContNeg=0f;
	static float	ContNeutro=0f;

	private Bitmap 	graticule,bitmap;
	private int 	width,height;
	private Canvas 	cb;
	private Path 	path = new Path();
	private Paint 	paint = new Paint();

	protected float 				start;
	protected float					step;
	protected PolaridadeActivity.Audio 					audio;
	protected float scale,index;
	protected PolaridadeActivity main;
	protected boolean 				clear,storage;
	private int max;

	public ScopePol(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		width = w;
		height = h;

		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		cb = new Canvas(bitmap);

		graticule = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(graticule);
		c.drawColor(Color.rgb(200, 200, 200));

		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.argb(0xFF, 0x00, 0x3F, 0x00));

		for (int i = 0; i < width; i += 20)
			c.drawLine(i, 0, i, height, paint);

		c.translate(0, height / 2);

		for (int i = 0; i < height / 2; i += 20)
		{
			c.drawLine(0, i, width, i, paint);
			c.drawLine(0, -i, width, -i, paint);
		}

		cb.drawBitmap(graticule, 0, 0, null);
		// From here on cb's origin is at mid-height, so onDraw copies the graticule at -height/2
		// and plots samples around y = 0.
		cb.translate(0, height / 2);
	}

	@SuppressLint("DefaultLocale")
@Override
	protected void onDraw(Canvas canvas) {
		double s;
		float x;

		if (audio != null && audio.data != null) {
			if (storage == false || clear == true) {
				cb.drawBitmap(graticule, 0, - height / 2, null);
				clear = false;
			}

			// Pixels per sample: with sample 44100 and scale 10, xscale is 2 / 4.41 ≈ 0.4535,
			// xstep rounds 2.205 to 2, and a 1000-pixel view spans about 2205 samples from start.
			float xscale = (float)(2. / ((audio.sample / 100000.0) * scale));
			int xstart = Math.round(start);
			int xstep = Math.round(1.0f / xscale);
			int xstop = Math.round(xstart + (float)width / xscale);

			if (xstop > audio.length)
				xstop = audio.length;

			// The 4096 floor keeps quiet signals from being magnified; yscale maps that peak to
			// half the height, so 4096 on a 400-pixel view gives 20.48 and puts that sample at y =
			// -200, the top edge.
			if (max < 4096) max = 4096;

			float yscale = (float)(max / (height / 2.0));

			max = 0;
			path.rewind();
			path.moveTo(0, 0);

			// Below one pixel per sample the loop steps by xstep, which is then at least 1 because
			// 1/xscale exceeds 1; otherwise every sample is plotted and the level and polarity
			// work also runs.
			if (xscale < 1.0f) {
				for (int i = 0; i < (xstop - xstart); i += xstep) {
					if (max < Math.abs(audio.data[i + xstart]))
						max = Math.abs(audio.data[i + xstart]);

					x = (float) i * xscale;

					float y = (float)-audio.data[i + xstart] / yscale;
					path.lineTo(x, y);
				}
			} else {
				for (int i = 0; i < (xstop - xstart); i++) {

					if (max < Math.abs(audio.data[i + xstart]))
						max = Math.abs(audio.data[i + xstart]);

					x = (float) i * xscale;
					float y = (float)-audio.data[i + xstart] / yscale;
					path.lineTo(x, y);

					// The RMS of the whole buffer, normalised to full scale, is recomputed for
					// each plotted sample; a full-scale square wave gives RMS 1 and 20·log10(2) ≈
					// 6.02 dB.
					s = 0.0;
					for (int j = 0; j < audio.length; j++)
						s += ((double)audio.buffer[j] / 32768.) * ((double)audio.buffer[j] / 32768.);
					final double dB = 20.0 * Math.log10(Math.sqrt(s / audio.length) * 2.0);
					PolaridadeActivity.mBarLevel.post(new Runnable() {
						public void run() {
							PolaridadeActivity.mBarLevel.setLevel(((PolaridadeActivity.mOffsetdB + dB) / 120.0) * 3.0);
							double linear = (PolaridadeActivity.mOffsetdB + dB) / 120.0;
							PolaridadeActivity.showStrength(linear);
						}
					});

					// mark each sample point when the timebase is at its finest setting
					if (main.timebase == 0) {
						path.addRect(x - 2, y - 2, x + 2, y + 2, Path.Direction.CW);
						path.moveTo(x, y);
					}
				}
				// count strong positive and negative peaks to decide the polarity shown by the LED
				for (int i = 0; i < audio.length - xstart; i++) {
					float y2;
					// y2 is in trace units with the sign flipped, so y2 > 256 holds for samples
					// below -256·yscale and adds to ContPos, while y2 < -256 holds for samples
					// above 256·yscale and adds to ContNeg.
					y2 = (float)-audio.buffer[i + xstart] / yscale;
					if (y2 > 256) {
						ContPos++;
					} else if (y2 < -256) {
						ContNeg++;
					}
					if (ContNeg==ContPos) {
						PolaridadeActivity.led.setImageResource(R.drawable.neutro);
					} else if (ContNeg<ContPos) {
						PolaridadeActivity.led.setImageResource(R.drawable.positive);
					} else if (ContNeg>ContPos) {
						PolaridadeActivity.led.setImageResource(R.drawable.negative);
					}
					if (ContPos > 300 || ContNeg > 300) {
						ContPos = 0f;
						ContNeg = 0f;
					}
				}
			}
			paint.setColor(Color.BLUE);
			paint.setAntiAlias(true);
			cb.drawPath(path, paint);

			if (index > 0 && index < width) {
				paint.setColor(Color.YELLOW);
				paint.setAntiAlias(false);
				cb.drawLine(index, -height / 2, index, height / 2, paint);
				paint.setAntiAlias(true);
				paint.setTextSize(height / 48);
				paint.setTextAlign(Paint.Align.LEFT);

				// Inverts x = i·xscale to turn the cursor's pixel x back into a sample offset from
				// start.
				int i = Math.round(index / xscale);

				if (i + xstart < audio.length) {
					float y = (float)(-audio.data[i + xstart]) / yscale;
					String t = String.format("%3.2f", audio.data[i + xstart] / 32768.0);
					cb.drawText(t, index, y, paint);
				}

				paint.setTextAlign(Paint.Align.CENTER);

				String t;

				if (scale < 100.0) {
					t = String.format((scale < 1.0)? "%3.3f": ((scale < 10.0)? "%3.2f": "%3.1f"), (start + index * scale) / 200.0f);
					cb.drawText(t, index, height / 2, paint);
				} else {
					t = String.format("%3.3f", (start + index * scale) / 200000.0f);
					cb.drawText(t, index, height / 2, paint);
				}
			}
			canvas.drawBitmap(bitmap, 0, 0, null);
		} else canvas.drawBitmap(graticule, 0, 0, null);
	}

	/**
	 * Down, move and up each set the cursor to the touch x; returning true keeps the gesture's
	 * later events coming to this view.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		float x;
		x = event.getX();

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				index = x;
				break;
			case MotionEvent.ACTION_MOVE:
				index = x;
				break;
			case MotionEvent.ACTION_UP:
				index = x;
				break;
		}
		return true;
	}
}
