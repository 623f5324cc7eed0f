package com.quavorio.jbltools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SpectrumActivityTest.DeviceRate.class)
public class WaveformTest {

	private ActivityController<MainActivity> controller;
	private Scope scope;

	/** Opens the screen and waits until its whole window holds what the microphone gives. */
	private void open() throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		scope = (Scope) controller.get().findViewById(R.id.scope);
		refill();
	}

	private void refill() throws InterruptedException {
		// Counted from the last feed, since feed resets the count.
		Microphone.await(() -> Microphone.samples > scope.audio.length + 2048);
	}

	@After
	public void close() {
		controller.pause();
	}

	private void choose(int item) {
		assertTrue(shadowOf(controller.get()).clickMenuItem(item));
	}

	/**
	 * Draws the Scope twice, the second time on the scale that the first found, and returns the
	 * highest and lowest rows, from the centre line, that hold the trace's colour (the first
	 * pixels hold the line up from the centre where each path starts).
	 */
	private int[] trace() {
		Bitmap picture = Bitmap.createBitmap(scope.getWidth(), scope.getHeight(), Bitmap.Config.ARGB_8888);
		scope.draw(new Canvas(picture));
		scope.draw(new Canvas(picture));
		int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
		for (int y = 0; y < picture.getHeight(); y++)
			for (int x = 4; x < picture.getWidth(); x++) {
				int c = picture.getPixel(x, y);
				// Strongly blue pixels are taken as the trace.
				if (Color.blue(c) > 200 && Color.red(c) < 60 && Color.green(c) < 60) {
					// Negative rows lie above the centre line.
					top = Math.min(top, y - picture.getHeight() / 2);
					bottom = Math.max(bottom, y - picture.getHeight() / 2);
				}
			}
		return new int[] { top, bottom };
	}

	@Test
	public void drawsAToneFromTheMicrophone() throws Exception {
		Microphone.tone(1000, 0.5);
		open();
		int[] rows = trace();
		// A half-scale tone reaches beyond 50 px on both sides.
		assertTrue(rows[0] < -50 && rows[1] > 50);
	}

	@Test
	public void finestTimebaseMarksEachSample() throws Exception {
		Microphone.feed(t -> 0);
		open();
		choose(R.id.tb0_1ms);
		int[] rows = trace();
		// Even silent input draws marks at least 4 px tall on the finest timebase.
		assertTrue(rows[1] - rows[0] >= 4);

		// a window that starts further in
		scope.start = 1000;
		rows = trace();
		assertTrue(rows[1] - rows[0] >= 4);
		scope.start = 0;

		// the flat line alone
		choose(R.id.tb0_2ms);
		rows = trace();
		// At most 2 px: the flat line with no marks.
		assertTrue(rows[1] - rows[0] <= 2);
	}

	@Test
	public void coarseTimebaseDrawsEveryStepthSample() throws Exception {
		// at 48 kHz and 0.5 s a division every 1200th sample is drawn: 25 whole periods apart
		Microphone.tone(1000, 0.5);
		open();
		choose(R.id.tb0_5sec);
		int[] rows = trace();
		// Every drawn sample falls at the same phase, so the trace is flat.
		assertTrue(rows[1] - rows[0] <= 2);

		choose(R.id.tb1_0ms);
		rows = trace();
		// On 1 ms divisions the wave itself shows, more than 100 px from peak to trough.
		assertTrue(rows[1] - rows[0] > 100);
	}

	@Test
	public void storageKeepsEachTraceUntilClear() throws Exception {
		Microphone.tone(1000, 0.5);
		open();
		choose(R.id.storage);
		// Draws the tone once, so storage holds it.
		trace();

		Microphone.feed(t -> 0);
		refill();
		int[] rows = trace();
		// The stored tone still shows after the input falls silent.
		assertTrue(rows[0] < -50 && rows[1] > 50);

		choose(R.id.clear);
		rows = trace();
		// Clear leaves only the flat line.
		assertTrue(rows[1] - rows[0] <= 2);
	}
}
