package com.quavorio.jbltools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small box beside an axis that shows the axis' unit. Scale 0 stands for the frequency axis, in
 * Hz.
 */
public class Unit extends View
{
	protected float 	scale;
	private Paint 	paint = new Paint();

	public Unit(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.rgb(200, 200, 200));

		// Any other scale draws only the gray box. scale starts at 0, so a Unit that nobody sets
		// shows Hz.
		if (scale == 0.0f)
		{
			paint.setTextSize(getHeight() / 2);
			// The text is half the view's height, centred, with its baseline 4 pixels above the
			// bottom.
			canvas.drawText("Hz", getWidth() / 2, getHeight() - 4, paint);
		}
	}
}
