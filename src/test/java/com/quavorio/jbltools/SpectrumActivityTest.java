/*
 * Robolectric tests of the spectrum screen. DeviceRate makes AudioTrack report a 48 kHz output
 * rate, which the capture needs; Microphone feeds a synthetic signal and the tests poll fields of
 * the view's Audio until the audio thread has produced results. Other tests check the lock toggle
 * from the menu and from a tap, the error dialog when the rate is left at Robolectric's 0, and
 * back navigation to the main menu.
 */
package com.quavorio.jbltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpectrumActivityTest {

	/** A device whose output runs at 48 kHz; Robolectric's own answer is 0. */
	@Implements(AudioTrack.class)
	public static class DeviceRate extends ShadowAudioTrack {
		@Implementation
		protected static int getNativeOutputSampleRate(int streamType) {
			return 48000;
		}
	}

	@Test
	@Config(shadows = DeviceRate.class)
	public void findsTheFrequencyAndLevelOfATone() throws Exception {
		// Installed before the screen opens, so the first reads already return a 1 kHz sine at
		// half of full scale.
		Microphone.tone(1000, 0.5);
		ActivityController<SpectrumActivity> screen = Robolectric.buildActivity(SpectrumActivity.class).setup();
		SpectrumActivity.Audio audio = ((Spectrum) screen.get().findViewById(R.id.spectrum)).audio;
		try {
			// fps > 0 shows that the audio thread has produced a result, and fps also serves as
			// the tolerance on the frequency found.
			Microphone.await(() -> audio.fps > 0 && Math.abs(audio.frequency - 1000) < audio.fps);
			// a sine at half of full scale
			assertEquals(-3.0, SpectrumActivity.dB, 0.5);
		} finally {
			// In finally, so the screen is paused even when the wait times out or the level check
			// fails.
			screen.pause();
		}
	}

	/** The grid's frequency lines need the bin width, which the capture finds after a first draw. */
	@Test
	@Config(shadows = DeviceRate.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void gridGetsItsFrequencyLinesOnceTheBinWidthIsKnown() throws Exception {
		Microphone.feed(t -> 0);
		// Only create(): the view must be drawn once before the capture starts, so start and
		// resume come later.
		ActivityController<SpectrumActivity> screen = Robolectric.buildActivity(SpectrumActivity.class).create();
		Spectrum spectrum = (Spectrum) screen.get().findViewById(R.id.spectrum);
		// Nothing lays the view out here, so it gets explicit 480 by 300 bounds, matching the
		// bitmap.
		spectrum.layout(0, 0, 480, 300);
		Bitmap picture = Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888);
		// This first draw comes before any capture result exists.
		spectrum.draw(new Canvas(picture));
		try {
			screen.start().resume();
			Microphone.await(() -> spectrum.audio.fps > 0);
			// The same bitmap is drawn over once fps is known.
			spectrum.draw(new Canvas(picture));
			int lines = 0;
			// a row between two level lines
			for (int x = 0; x < 480; x++)
				if (Color.green(picture.getPixel(x, 10)) == 0x3F)
					lines++;
			// Counts columns on row 10 whose green channel is exactly 0x3F; more than ten such
			// columns count as frequency lines.
			assertTrue(lines > 10);
		} finally {
			screen.pause();
		}
	}

	@Test
	public void lockItemAndTapToggleTheLock() {
		SpectrumActivity activity = Robolectric.buildActivity(SpectrumActivity.class).setup().get();
		SpectrumActivity.Audio audio = ((Spectrum) activity.findViewById(R.id.spectrum)).audio;

		// The same Audio object is read after the menu item and after the tap, so both actions
		// must change that one instance.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_lock));
		assertTrue(audio.lock);
		assertEquals(activity.getString(R.string.lock_on), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.spectrum).performClick();
		assertFalse(audio.lock);
		assertEquals(activity.getString(R.string.lock_off), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownDeviceRateShowsTheBufferError() {
		// No DeviceRate shadow here, so the output rate is Robolectric's 0.
		ActivityController<SpectrumActivity> screen = Robolectric.buildActivity(SpectrumActivity.class).setup();
		screen.pause();
		// Running the main looper's pending tasks after the pause means any dialog posted to the
		// UI thread is shown before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.get().getString(R.string.error_buffer),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backReturnsToTheMainMenu() {
		SpectrumActivity activity = Robolectric.buildActivity(SpectrumActivity.class).setup().get();
		activity.onBackPressed();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		// Besides the target class, the intent must carry FLAG_ACTIVITY_CLEAR_TOP, tested as a bit
		// in the flags.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
