package com.quavorio.jbltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** On a screen tall enough that ScopePol's half height passes 256 px. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpectrumActivityTest.DeviceRate.class, qualifiers = "h800dp-xhdpi")
public class PolaridadeTest {

	private ActivityController<PolaridadeActivity> controller;
	private PolaridadeActivity screen;
	private ScopePol scope;

	private void open() throws InterruptedException {
		controller = Robolectric.buildActivity(PolaridadeActivity.class).setup();
		screen = controller.get();
		scope = (ScopePol) screen.findViewById(R.id.scope);
		// Fails at once if the qualifiers stop giving that height.
		assertTrue(scope.getHeight() / 2 > 256);
		refill();
	}

	/** Waits until the whole window holds what the microphone now gives. */
	private void refill() throws InterruptedException {
		// Samples counts from the last feed only, since feed resets it.
		Microphone.await(() -> Microphone.samples > 2 * scope.audio.length);
	}

	@After
	public void close() {
		// In @After, so the screen is paused even when an assertion fails.
		controller.pause();
	}

	/** Draws ScopePol, which measures what it draws, and runs what it posts to the UI thread. */
	private void measure() {
		Bitmap picture = Bitmap.createBitmap(scope.getWidth(), scope.getHeight(), Bitmap.Config.ARGB_8888);
		scope.draw(new Canvas(picture));
		// The LED and strength text change only once these posts have run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int led() {
		// The id of the drawable resource the static LED was last given.
		return shadowOf(PolaridadeActivity.led.getDrawable()).getCreatedFromResId();
	}

	private String strength() {
		return ((TextView) screen.findViewById(R.id.valorpol)).getText().toString();
	}

	/** 0.8 of full scale, 2 samples long, every 2 ms. */
	private static void pulses(double sign) {
		// t * 500 gives a 2 ms period; 0.02 of it is 40 us, about 2 samples at 48 kHz.
		Microphone.feed(t -> (t * 500) % 1 < 0.02 ? sign * 0.8 : 0);
	}

	@Test
	public void ledTellsTheSignOfThePulses() throws Exception {
		// ScopePol counts a sample drawn below the centre line, a negative one, as positive
		pulses(-1);
		open();
		measure();
		assertEquals(R.drawable.positive, led());

		pulses(1);
		refill();
		// ContPos is static and still holds the first part's count; cleared so the new pulses
		// alone decide the LED.
		ScopePol.ContPos = 0f;
		measure();
		assertEquals(R.drawable.negative, led());

		// a window that starts further in
		scope.start = 1000;
		measure();
		assertEquals(R.drawable.negative, led());
	}

	@Test
	public void resetStartsANewTest() throws Exception {
		pulses(-1);
		open();
		measure();
		assertTrue(ScopePol.ContPos > 0);

		screen.findViewById(R.id.Reset).performClick();
		assertEquals(0f, ScopePol.ContPos, 0f);
		assertEquals(0f, ScopePol.ContNeg, 0f);
		assertEquals(R.drawable.neutro, led());
	}

	@Test
	public void strengthFollowsTheLevel() throws Exception {
		// level 20 log10(2 * rms): -43 dB, bar 0.18
		Microphone.tone(1000, 0.005);
		open();
		measure();
		assertEquals(screen.getString(R.string.Fraco), strength());

		// -23 dB: bar (50 - 23) / 120 * 3
		Microphone.tone(1000, 0.05);
		refill();
		measure();
		assertEquals(screen.getString(R.string.Bom), strength());
		assertEquals(0.675, PolaridadeActivity.mBarLevel.level, 0.01);

		// -3 dB: (50 - 3) / 120 * 3 = 1.18, which the bar holds at 1.
		Microphone.tone(1000, 0.5);
		refill();
		measure();
		assertEquals(screen.getString(R.string.Alto), strength());
		assertEquals(1.0, PolaridadeActivity.mBarLevel.level, 0.0);
	}

	@Test
	public void helpButtonOpensTheHelp() throws Exception {
		// Silence, only so that open has samples to count.
		Microphone.feed(t -> 0);
		open();
		screen.findViewById(R.id.btnP).performClick();
		assertEquals(TextPolaridadeActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
