package com.quavorio.jbltools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Launcher screen: each image button opens one part of the app.
 */
public class MainMenuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		getActionBar().setTitle(R.string.JBLTools);

		// O microfone só é liberado em tempo de execução a partir do Android 6
		if (savedInstanceState == null
				&& checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			// The answer isn't awaited. If permission is refused, the waveform and polarity
			// recorders fail to initialize, and their threads end without reading.
			requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 0);
		}

		// Botões do menu - Intent que inicia a tela de cada um
		OnClickListener oclMenu = new OnClickListener() {
			public void onClick(View v) {
				Class<?> tela = null;
				switch (v.getId()) {
				case R.id.Calc:
					tela = CalculosActivity.class;
					break;
				case R.id.Caixas:
					tela = CaixasActivity.class;
					break;
				case R.id.RTA:
					tela = SpectrumActivity.class;
					break;
				case R.id.SPL:
					tela = activity_tools_spl.class;
					break;
				case R.id.ONDA:
					tela = MainActivity.class;
					break;
				case R.id.POLARIDADE:
					tela = PolaridadeActivity.class;
					break;
				case R.id.Info:
					tela = TextInfoActivity.class;
					break;
				}
				// A view whose id the switch doesn't list leaves tela null, so a click on it
				// starts nothing.
				if (tela != null) startActivity(new Intent(MainMenuActivity.this, tela));
			}
		};

		// Each id here needs a case above, and each case needs its id here.
		for (int id : new int[] { R.id.Calc, R.id.Caixas, R.id.RTA, R.id.SPL, R.id.ONDA, R.id.POLARIDADE, R.id.Info })
			findViewById(id).setOnClickListener(oclMenu);
	}
}
