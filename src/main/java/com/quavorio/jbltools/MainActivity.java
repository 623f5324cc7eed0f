package com.quavorio.jbltools;

import android.app.ActionBar;
import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Waveform screen: the Scope draws the microphone's newest samples at the chosen timebase.
 */
public class MainActivity extends Activity
{
	/** The timebases, 0.1 ms to 0.5 s a 20-pixel division, in the menu's order. */
	private static final int[] TIMEBASES = {R.id.tb0_1ms, R.id.tb0_2ms, R.id.tb0_5ms, R.id.tb1_0ms,
			R.id.tb2_0ms, R.id.tb5_0ms, R.id.tb10ms, R.id.tb20ms, R.id.tb50ms, R.id.tb0_1sec, R.id.tb0_2sec,
			R.id.tb0_5sec};
	/** The Scope's scale for each timebase: ten times a division's milliseconds. */
	private static final float[] SCALES = {1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000};
	/** Samples the waveform screen holds, about 1.4 s at 48 kHz. */
	private static final int LENGTH = 65536;

	/** Index of the current timebase; 0, the finest, also marks each sample point. */
	protected int	timebase = 3;
	private Scope	scope;
	private Audio	audio;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.JBLTools);

		scope = (Scope)findViewById(R.id.scope);
		// Audio and Scope point at each other: the capture thread posts redraws to the Scope, and
		// the Scope reads audio.data.
		audio = new Audio(scope, LENGTH);
		scope.audio = audio;
		scope.main = this;
		// SCALES[3] = 10 is the 1 ms timebase, so the first draw matches the default timebase.
		scope.scale = SCALES[timebase];
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.storage:
			scope.storage = !scope.storage;
			item.setChecked(scope.storage);
			return true;
		case R.id.clear:
			// This only raises the flag and clears nothing here.
			scope.clear = true;
			return true;
		}

		// TIMEBASES and SCALES are matched by index, so both must keep the same length and order.
		for (int i = 0; i < TIMEBASES.length; i++)
		{
			if (id == TIMEBASES[i])
			{
				timebase = i;
				scope.scale = SCALES[i];
				item.setChecked(true);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Each resume starts a fresh capture thread, and each pause waits for it to end, so two
		// threads never read at once.
		audio.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		audio.stop();
	}

	/**
	 * Captures the microphone at the device's output rate, as SpectrumActivity.Audio does, and
	 * keeps the newest samples in data, oldest first. The view is redrawn after each read.
	 */
	protected static class Audio implements Runnable
	{
		/**
		 * This many samples are asked for per read, and a read may return fewer. length must be at
		 * least this, or the sliding copies in run go out of bounds.
		 */
		private static final int STEP = 1024;

		protected short[]	data;
		/**
		 * This holds the capture rate in Hz. It is set when run begins and stays 0 until then.
		 */
		protected int		sample;
		protected int		length;
		private View		view;
		private volatile Thread	thread;

		protected Audio(View view, int length)
		{
			this.view = view;
			this.length = length;
			data = new short[length];
		}

		protected void start()
		{
			thread = new Thread(this, "Audio");
			thread.start();
		}

		/** Clearing thread ends the loop after the current read; returns once it has ended. */
		protected void stop()
		{
			Thread t = thread;
			thread = null;
			while (t != null && t.isAlive()) Thread.yield();
		}

		public void run()
		{
			sample = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
			int bufferSize = AudioRecord.getMinBufferSize(sample, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// A non-positive size means this rate or format can't be recorded, so the thread ends
			// and data keeps what it held.
			if (bufferSize <= 0)
			{
				thread = null;
				return;
			}

			AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sample,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			// Construction can succeed without a usable recorder, as when the microphone
			// permission is refused. The recorder is still released.
			if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
			{
				audioRecord.release();
				thread = null;
				return;
			}

			short[] block = new short[STEP];
			audioRecord.startRecording();
			// thread is checked again after every read, so stop takes effect within one read.
			while (thread != null)
			{
				int num = audioRecord.read(block, 0, STEP);
				// An error code or an empty read ends the capture, and the recorder is then
				// stopped and released below.
				if (num <= 0) break;

				// Slides the window left by num and appends the newest block at the end.
				System.arraycopy(data, num, data, 0, length - num);
				System.arraycopy(block, 0, data, length - num, num);
				// postInvalidate is the form of invalidate that can be called from this non-UI
				// thread.
				view.postInvalidate();
			}
			audioRecord.stop();
			audioRecord.release();
		}
	}
}
