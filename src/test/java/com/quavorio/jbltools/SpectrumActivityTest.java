package com.quavorio.jbltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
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
		Microphone.tone(1000, 0.5);
		ActivityController<SpectrumActivity> screen = Robolectric.buildActivity(SpectrumActivity.class).setup();
		SpectrumActivity.Audio audio = ((Spectrum) screen.get().findViewById(R.id.spectrum)).audio;
		try {
			Microphone.await(() -> audio.fps > 0 && Math.abs(audio.frequency - 1000) < audio.fps);
			// a sine at half of full scale
			assertEquals(-3.0, SpectrumActivity.dB, 0.5);
		} finally {
			screen.pause();
		}
	}

	@Test
	public void lockItemAndTapToggleTheLock() {
		SpectrumActivity activity = Robolectric.buildActivity(SpectrumActivity.class).setup().get();
		SpectrumActivity.Audio audio = ((Spectrum) activity.findViewById(R.id.spectrum)).audio;

		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_lock));
		assertTrue(audio.lock);
		assertEquals(activity.getString(R.string.lock_on), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.spectrum).performClick();
		assertFalse(audio.lock);
		assertEquals(activity.getString(R.string.lock_off), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownDeviceRateShowsTheBufferError() {
		ActivityController<SpectrumActivity> screen = Robolectric.buildActivity(SpectrumActivity.class).setup();
		screen.pause();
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
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
