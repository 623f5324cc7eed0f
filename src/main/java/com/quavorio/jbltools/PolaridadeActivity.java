package com.quavorio.jbltools;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Polarity meter: ScopePol counts the test signal's strong peaks of each sign and lights the LED
 * for the sign that wins; the bar and valorpol show the signal strength.
 */
public class PolaridadeActivity extends Activity
{
	/** Samples held, on which ScopePol counts peaks and the level. */
	private static final int LENGTH = 2048;

	// ScopePol reads these from its drawing code.
	static ImageView		led;
	/**
	 * These are static so ScopePol can reach them, and each onCreate replaces them with the newest
	 * screen's views.
	 */
	static BarLevelDrawable	mBarLevel;
	static TextView			valorpol;
	static double			mOffsetdB = 50; // as the SPL screen's bar

	/** The finest timebase: ScopePol's per-sample branch, where the LED and the bar are set, runs. */
	protected int	timebase = 0;
	private Audio	audio;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.polaridade);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.JBLTools);

		led = (ImageView)findViewById(R.id.led);
		mBarLevel = (BarLevelDrawable)findViewById(R.id.bar_level_drawable_view);
		valorpol = (TextView)findViewById(R.id.valorpol);

		ScopePol scope = (ScopePol)findViewById(R.id.scope);
		audio = new Audio(scope);
		scope.audio = audio;
		scope.main = this;
		// 0.1 ms a division: at most 200000 / sample, so each sample gets a pixel or more.
		scope.scale = 1;

		// Botão Reset - um novo teste
		findViewById(R.id.Reset).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Zeroing all three counts starts a new test, and the LED shows neutral until
				// ScopePol lights it again.
				ScopePol.ContPos = 0f;
				ScopePol.ContNeg = 0f;
				ScopePol.ContNeutro = 0f;
				led.setImageResource(R.drawable.neutro);
			}
		});

		// Botão de ajuda - Intent que inicia o TextPolaridadeActivity
		findViewById(R.id.btnP).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				startActivity(new Intent(PolaridadeActivity.this, TextPolaridadeActivity.class));
			}
		});
	}

	/** Signal strength from the bar's level, linear × 3: Fraco under a third, Alto once full, Bom between. */
	static void showStrength(double linear)
	{
		// Linear values under 1/9 (about 0.11) read Fraco, and 1/3 and up read Alto. For example,
		// 0.2 gives 0.6, which reads Bom.
		double level = linear * 3.0;
		valorpol.setText((level < 1.0 / 3.0) ? R.string.Fraco : ((level >= 1.0) ? R.string.Alto : R.string.Bom));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.spll, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Capture runs only while the screen is in front, with one thread per resume, as on the
		// waveform screen.
		audio.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		audio.stop();
	}

	/** Captures as the waveform screen does; buffer is the window that ScopePol measures. */
	protected static class Audio extends MainActivity.Audio
	{
		protected short[]	buffer;

		protected Audio(View view)
		{
			// 2048 samples last about 43 ms at 48 kHz. This must stay at least STEP (1024) for the
			// sliding copy in run.
			super(view, LENGTH);
			// buffer is the same array as data, not a copy, so it reflects every new read.
			buffer = data;
		}
	}
}
