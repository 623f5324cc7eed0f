/*
 * Shows a live audio spectrum: the inner Audio runnable records microphone input on its own
 * thread, keeps a sliding 16384-sample window, and runs an FFT each time 1024 new samples arrive.
 * Per-bin magnitudes, phase-refined bin frequencies, the strongest bin's frequency and an overall
 * level in dB land in fields that the spectrum and scale views are handed in onCreate. onResume
 * loads the input source and then starts the thread, and onPause stops it and waits for it to
 * finish. Tapping the spectrum or the lock action toggles a lock flag that stops redraw requests
 * while analysis continues.
 */
package com.quavorio.jbltools;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.hypot;
import static java.lang.Math.log10;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class SpectrumActivity
		extends Activity implements View.OnClickListener
{
	private static final String	PREF_INPUT = "pref_input";
	
	private Audio		audio;
	private Spectrum	spectrum;
	private FreqScale	scale;
	private Unit		unit;
	/**
	 * Level of the newest 1024-sample block, written by the audio thread and clamped to -80 or
	 * above.
	 */
	public static double			dB;
	private MenuItem	lockItem;
	private Toast		toast;
	private TextView				text;


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spectrum);

		spectrum = (Spectrum)findViewById(R.id.spectrum);
		scale = (FreqScale)findViewById(R.id.freqscale);
		unit = (Unit)findViewById(R.id.specunit);
		if (unit != null) unit.scale = 0.0f;
		if (spectrum != null) spectrum.setOnClickListener(this);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		actionBar.setTitle(R.string.JBLTools);
		actionBar.setCustomView(R.layout.text);
		text = (TextView)actionBar.getCustomView();

		audio = new Audio();
		
		// Both views get the same Audio instance whose arrays the recording thread fills.
		if (spectrum != null) spectrum.audio = audio;  
		if (scale != null) scale.audio = audio;
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.spectrum, menu);
		lockItem = menu.findItem(R.id.action_lock);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret = false;
		switch (item.getItemId())
		{
		case R.id.action_lock:
			audio.lock = !audio.lock;
			item.setIcon(audio.lock ? R.drawable.ic_action_lock_checked : R.drawable.ic_action_lock);
			showToast(audio.lock ? R.string.lock_on : R.string.lock_off);
			ret = true;
			break;
		case android.R.id.home:
			onBackPressed();
			ret = true;
		break;}
		return ret;
	}
	
	@Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainMenuActivity.class);
        // If the main menu is already in the task, CLEAR_TOP brings that instance forward and
        // finishes the activities above it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        startActivity(intent);
    }
	
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.spectrum:
			audio.lock = !audio.lock;
			if (lockItem != null) lockItem.setIcon(audio.lock ? R.drawable.ic_action_lock_checked : R.drawable.ic_action_lock);
			showToast(audio.lock ? R.string.lock_on : R.string.lock_off);
			break;
		}
	}


	void showToast(int key)
	{
		Resources res = getResources();
		String text = res.getString(key);
		showToast(text);
	}


	void showToast(String text)
	{
		// Cancelling the previous toast keeps rapid lock toggles from queuing several messages.
		if (toast != null) toast.cancel();
		toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// Preferences must be read before start, because the input source is only used when the
		// AudioRecord is built on the new thread.
		getPreferences();
		audio.start();
	}
	

	@Override
	protected void onPause()
	{
		super.onPause();
		savePreferences();
		// Blocks until the recording thread exits, so the recorder is stopped and released before
		// the activity is paused.
		audio.stop();
	}
	

	void getPreferences()
	{
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (audio != null)
		{
			// The input source is stored as a string; a non-numeric value makes parseInt throw.
			audio.input = Integer.parseInt(prefs.getString(PREF_INPUT, "0"));
		}
	}


	void savePreferences()
	{
		PreferenceManager.getDefaultSharedPreferences(this);
	}


	void showAlert(int appname, int errmsg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(appname);
		builder.setMessage(errmsg);
		builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	
	private class Complex
	{
		private Complex (int len)
		{
			real = new double[len];
			imag = new double[len];
		}
		double[] real;
		double[] imag;
	}

	
	protected class Audio implements Runnable
	{
		private static final int SAMPLES = 16384;
		private static final int RANGE = SAMPLES / 2;
		private static final int OVERSAMPLE = 16;
		// expected phase advance per bin between two successive steps
		private static final double expect = 2.0 * PI / OVERSAMPLE;
		private static final int STEP = SAMPLES / OVERSAMPLE;
		private static final double MIN = 0.5;
		private AudioRecord audioRecord;
		private short	data[] = new short[STEP];
		private double	buffer[] = new double[SAMPLES];
		private Complex	x = new Complex(SAMPLES);
		private volatile Thread	thread;
		protected boolean	lock;
		protected int		sample;
		protected int		input;
		private long		counter;
		protected double		fps;
		protected double[]	xa = new double[RANGE];
		private double[]	xp = new double[RANGE];
		private double[]	xf = new double[RANGE];
		protected double		frequency;
		
		protected void start()
		{
			thread = new Thread(this, "Audio");
			thread.start();
		}
		
		public void run()
		{
			processAudio();
		}

		protected void stop()
		{
			Thread t = thread;
			// Clearing the volatile field is the stop signal that the loop in processAudio polls;
			// the spin below waits for that loop to exit and release the recorder.
			thread = null;
			while (t != null && t.isAlive()) Thread.yield();
		}

		@SuppressLint("DefaultLocale")
		protected void processAudio()
		{
			sample = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
			int bufferSize = AudioRecord.getMinBufferSize(sample, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize <= 0)
			{
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        showAlert(R.string.app_name, R.string.error_buffer);
                    }
                });
                // Marks the thread as finished so the read loop never runs.
                thread = null;
                return;
			}
			
	        audioRecord = new AudioRecord(input, sample, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			if (audioRecord == null)
			{
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        showAlert(R.string.app_name, R.string.error_init);
                    }
                });
                thread = null;
                return;
			}
			
			int state = audioRecord.getState();
	        if (state != AudioRecord.STATE_INITIALIZED)
	        {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        showAlert(R.string.app_name, R.string.error_init);
                    }
                });
                // A recorder that failed to initialise is still released before returning.
                audioRecord.release();
                thread = null;
                return;
	        }
	        
	        // Bin width in Hz, e.g. 48000 / 16384 ≈ 2.93 Hz per bin at a 48000 Hz rate.
	        fps = sample / (double)SAMPLES;
			audioRecord.startRecording();

			double mag = 0;
			
			while (thread != null)
			{
				int num = audioRecord.read(data, 0, STEP);
				if (num == 0)
				{
					thread = null;
					break;
				}
				
				// Slides the window left by one STEP, keeping the newest 15360 old samples; the
				// 1024 fresh ones go at the end.
				System.arraycopy(buffer, STEP, buffer, 0, SAMPLES - STEP);
				int i;
				for (i = 0; i < STEP; i++)
				{
					buffer[i + (SAMPLES - STEP)] = data[i];
				}
				
				// normalise by the previous peak, but never below 4096
				if (mag < 4096) mag = 4096;
				// Uses the previous window's peak, so a window peaking at 2000 is normalised by
				// 4096, while one peaking at 10000 sets the divisor for the next frame.
				double norm = mag;
				mag = 0;

				for (i = 0; i < SAMPLES; i++)
				{
					if (mag < abs(buffer[i])) mag = abs(buffer[i]);
					// Hann window: 0 at i = 0, 1 at the midpoint, which reduces leakage between
					// bins.
					double w = 0.5 - 0.5 * cos(2.0 * PI * i / SAMPLES);
					x.real[i] = buffer[i] / norm * w;
				}
				
				fftr(x);
				

				// Starts at 1 to skip the DC bin; only the 8192 bins up to half the sample rate
				// are used.
				for (i = 1; i < RANGE; i++)
				{
					double ak = x.real[i];
					double bk = x.imag[i];
					double a = hypot(ak, bk);
					xa[i] = a;

					double p = atan2(bk, ak);
					// Phase change of this bin since the previous frame, one STEP earlier.
					double dp = xp[i] - p;
					xp[i] = p;

					dp -= i * expect;
					// Rounds the multiple of π away from zero to an even count so the remainder
					// wraps into about ±π, e.g. dp = 3.5π gives qpd 3 → 4 and dp = -0.5π.
					int qpd = (int)(dp / PI);
					if (qpd >= 0) qpd += qpd & 1;
					else qpd -= qpd & 1;
					dp -= PI * qpd;
					
					// Converts the leftover phase into a deviation in bins, so xf = (i + df)·fps;
					// df = 0.25 at bin 100 with fps 2.93 gives about 293.7 Hz.
					double df = OVERSAMPLE * dp / (2.0 * PI);
					xf[i] = i * fps + df * fps; 
				}

				double max = 0;
				for (i = 1; i < RANGE; i++)
				{
					// Strict comparison keeps the lowest bin on ties; if every magnitude is zero,
					// frequency keeps its last value.
					if (xa[i] > max)
					{
						max = xa[i];
						frequency = xf[i];
					}
				}

				double s = 0;
				for (i = 0; i < STEP; i++)
				{
					// Scales 16-bit samples to [-1, 1) and sums their squares over the newest
					// block only.
					s += ((double)data[i] / 32768.0) * ((double)data[i] / 32768.0);
				}

				// RMS times 2, in dB; silence gives log10(0) = -infinity, which the clamp turns
				// into -80.
				dB = 20 * log10(2 * sqrt(s / STEP));
				if (dB < -80) dB = -80;

				if (!lock)
				{
					// Asks the spectrum view to redraw from the UI thread; while locked, no redraw
					// is posted and the display stays frozen.
					spectrum.postInvalidate();
					if (counter++ % 4 != 0) continue;
				}
			}
			if (audioRecord != null)
			{
				audioRecord.stop();
				audioRecord.release();
			}
		}

		
		/**
		 * In-place radix-2 transform; the length must be a power of two (16384 here), and imag is
		 * zeroed during reordering so only real holds input.
		 */
		private void fftr(Complex z)
		{
			int mmax, i, j, istep, m;
			double  wr, wi, theta;
			double  tempr, tempi;

			double[] re = z.real;
			double[] im = z.imag;
			
			int n = re.length;
			double scale = sqrt(1.0 / n);

			// Bit-reversal reorder: each pair is swapped once when j > i, and both elements are
			// scaled by 1/√n then, so every element is scaled exactly once.
			for (i = 0, j = 0; i < n; i++)
			{
				if (j >= i)
				{
					tempr = re[j] * scale;
					re[j] = re[i] * scale;
					im[j] = 0.0;
					re[i] = tempr;
					im[i] = 0.0;
				}
				m = n / 2;
				while (m >= 1 && j >= m)
				{
					j -= m;
					m /= 2;
				}
				j += m;
			}

			// Butterfly passes double the span each time (1, 2, 4 … n/2), using twiddles cos +
			// i·sin at angle m·π/mmax.
			for (mmax = 1, istep = 2 * mmax; mmax < n; mmax = istep, istep = 2 * mmax)
			{
				theta = PI / mmax;
				for (m = 0; m < mmax; m++)
				{
					wr = cos(theta * m);
					wi = sin(theta * m);
					for (i = m; i < n; i += istep)
					{
						j = i + mmax;
						tempr = wr * re[j] - wi * im[j];
						tempi = wr * im[j] + wi * re[j];
						re[j] = re[i] - tempr;
						im[j] = im[i] - tempi;
						re[i] += tempr;
						im[i] += tempi;
					}
				}
			}
		}
	}
}
