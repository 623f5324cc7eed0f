package com.quavorio.jbltools;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.function.DoubleUnaryOperator;

import org.robolectric.shadows.ShadowAudioRecord;

/** Feeds every AudioRecord the app opens with a signal, at the pace a device would. */
final class Microphone {

	/** Samples handed out since the last feed; Robolectric asks for a source on every read. */
	static volatile long samples;

	/** signal: full-scale value (-1 to 1) at a time in seconds. */
	static void feed(DoubleUnaryOperator signal) {
		// Reset so the new signal starts at t = 0 and tests count only samples of this feed.
		samples = 0;
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				int rate = record.getSampleRate();
				for (int i = 0; i < size; i++, samples++)
					data[offset + i] = (short) Math.round(32767 * signal.applyAsDouble((double) samples / rate));
				try {
					// Real-time pace: 4800 samples at 48000 Hz sleep 100 ms.
					Thread.sleep(1000L * size / rate);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
	}

	static void tone(double hz, double amplitude) {
		feed(t -> amplitude * Math.sin(2 * Math.PI * hz * t));
	}

	/** Waits up to ten seconds for the audio thread to bring the condition about. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20))
			assertTrue("timed out", System.currentTimeMillis() < end);
	}
}
