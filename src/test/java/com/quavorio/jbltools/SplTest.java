/*
 * Robolectric tests of the sound-level screen. A tone is fed through Microphone, the main looper
 * is run so frames reach the screen, and the shown digits, maximum, bar level and chart series are
 * checked against levels worked out from the amplitude. Whether input has stopped is judged by
 * Microphone.samples no longer growing after the on/off button or the lifecycle. close() stops the
 * input after every test and destroys the screen unless a test already did.
 */
package com.quavorio.jbltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.achartengine.model.XYSeries;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplTest {

	private ActivityController<activity_tools_spl> controller;
	private activity_tools_spl screen;

	private void open() {
		controller = Robolectric.buildActivity(activity_tools_spl.class).setup();
		screen = controller.get();
	}

	@After
	public void close() {
		// Guarded below because leavingTheScreenStopsTheInput destroys the screen itself, and
		// destroying it twice is skipped.
		screen.micInput.stop();
		if (!screen.isDestroyed())
			controller.destroy();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Lets the UI thread show each frame until the smoothed level passes rmsdB. */
	private void settleAt(double rmsdB) throws InterruptedException {
		Microphone.await(() -> {
			// Each poll runs the tasks posted to the UI thread; without it no frame would reach
			// the screen and leveldB would stay where it was.
			shadowOf(Looper.getMainLooper()).idle();
			return screen.leveldB > rmsdB;
		});
	}

	@Test
	public void showsTheLevelOfATone() throws Exception {
		// RMS 2317 of 32767: 20 log10(2317 * 2500 / 10^4.5) = 45.26 dB, shown as 45.26 + 37
		Microphone.tone(1000, 0.1);
		open();
		settleAt(45.25);
		// 82.26 is shown as "82" with "3" as its first decimal.
		assertEquals("82", text(R.id.dBTextView));
		assertEquals("3", text(R.id.dBFractionTextView));
		assertEquals("82", text(R.id.SplMax));
		// (50 + 45.26) / 120 = 0.794.
		assertEquals((50 + 45.26) / 120, screen.mBarLevel.level, 0.001);

		// five times louder: 14 dB more
		Microphone.tone(1000, 0.5);
		// 45.26 + 20 log10 5 = 59.24; the threshold sits just under it, as the smoothed level
		// rises towards it, and 59.24 + 37 shows as "96".
		settleAt(59.2);
		assertEquals("96", text(R.id.dBTextView));
		assertEquals("96", text(R.id.SplMax));
		assertEquals((50 + 59.24) / 120, screen.mBarLevel.level, 0.001);

		// The reset clears both the shown maximum and maxLeveldB.
		screen.findViewById(R.id.zerarbtn).performClick();
		assertEquals("0", text(R.id.SplMax));
		assertEquals(0.0, screen.maxLeveldB, 0.0);
	}

	@Test
	public void offStopsTheInputAndOnStartsItAgain() throws Exception {
		Microphone.tone(1000, 0.1);
		open();
		// Waits for a first read, so the capture is running before it is switched off.
		Microphone.await(() -> Microphone.samples > 0);

		screen.findViewById(R.id.on_off_toggle_button).performClick();
		long stoppedAt = Microphone.samples;
		Thread.sleep(200);
		// No read in 200 ms shows the input really stopped; each read sleeps as long as its
		// samples last, so a running input would add to the count.
		assertEquals(stoppedAt, Microphone.samples);

		screen.findViewById(R.id.on_off_toggle_button).performClick();
		Microphone.await(() -> Microphone.samples > stoppedAt);
	}

	@Test
	public void leavingTheScreenStopsTheInput() throws Exception {
		Microphone.tone(1000, 0.1);
		open();
		Microphone.await(() -> Microphone.samples > 0);

		// as on rotation, without the back key
		controller.pause().stop().destroy();
		long stoppedAt = Microphone.samples;
		Thread.sleep(200);
		assertEquals(stoppedAt, Microphone.samples);
	}

	@Test
	public void eachTickPutsTheNewestPointAtZeroAndMovesTheOthersRight() throws Exception {
		Microphone.tone(1000, 0.1);
		open();
		// series is private, so it is read by reflection.
		Field field = activity_tools_spl.class.getDeclaredField("series");
		field.setAccessible(true);
		XYSeries series = (XYSeries) field.get(screen);

		// Waits for the level to settle near 82 first, so the points that follow carry the settled
		// value.
		settleAt(45.25);
		int count = series.getItemCount();
		// At least two more points, so there is an older point whose x can be compared.
		Microphone.await(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return series.getItemCount() >= count + 2;
		});
		assertEquals(0.0, series.getX(0), 0.0);
		assertEquals(82.0, series.getY(0), 0.0);
		// Each older point must sit exactly 5 to the right of the one before it.
		for (int i = 1; i < series.getItemCount(); i++)
			assertEquals(series.getX(i - 1) + 5, series.getX(i), 0.0);
	}
}
