/*
 * Shows a menu of six image buttons, each opening one calculator screen through an explicit Intent
 * to its activity class. onCreate sets the layout, turns on the action bar up arrow and title,
 * looks up the buttons and attaches one listener per button. The opened screen is stacked on top
 * of this one, so going back returns here. The options menu inflates spll, and the home item acts
 * as the back button.
 */
package com.quavorio.jbltools;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

public class CalculosActivity extends Activity {

	/**
	 * There is one button per calculator, and each gets its own listener below, matched by its
	 * view ID.
	 */
	private ImageButton Duto;
	private ImageButton Sintonia;
	private ImageButton Sensibilidade;
	private ImageButton Amplificador;
	private ImageButton Onda;
	private ImageButton Ohm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculos);
		// The action bar is configured here at creation, unlike the tuning screen, which does it
		// when the options menu is built.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.JBLTools);

		/* Buscando cada ID do ImageButton para cada item em "Calculos" */

		Duto = (ImageButton) findViewById(R.id.Duto);
		Sintonia = (ImageButton) findViewById(R.id.Sintonia);
		Sensibilidade = (ImageButton) findViewById(R.id.Sensibilidade);
		Amplificador = (ImageButton) findViewById(R.id.Amplificador);
		Onda = (ImageButton) findViewById(R.id.Onda);
		Ohm = (ImageButton) findViewById(R.id.Ohm);

		// Botão Cálculo Duto - Intent que inicia o Calculo_DutoActivity

		OnClickListener oclDuto = new OnClickListener() {
			// The switch holds a single case because this listener is attached only to the Duto
			// button; a view with any other ID would do nothing.
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.Duto:
					Intent intent = new Intent(CalculosActivity.this,
							Calculo_DutoActivity.class);
					// startActivity pushes the new screen onto the back stack and this activity is
					// not finished, so leaving the calculator lands back on this menu.
					CalculosActivity.this.startActivity(intent);

					break;
				}
			}
		};

		Duto.setOnClickListener(oclDuto);

		// Botão Cálculo Sintonia - Intent que inicia o Calculo_SintoniaActivity

		OnClickListener oclSintonia = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.Sintonia:
					Intent intent = new Intent(CalculosActivity.this,
							Calculo_SintoniaActivity.class);
					CalculosActivity.this.startActivity(intent);

					break;
				}
			}
		};

		Sintonia.setOnClickListener(oclSintonia);

		// Botão Cálculo Sensibilidade - Intent que inicia o
		// Calculo_SensibilidadeActivity

		OnClickListener oclSensibilidade = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.Sensibilidade:
					Intent intent = new Intent(CalculosActivity.this,
							Calculo_SensibilidadeActivity.class);
					CalculosActivity.this.startActivity(intent);

					break;
				}
			}
		};

		Sensibilidade.setOnClickListener(oclSensibilidade);

		// Botão Cálculo Amplificador - Intent que inicia o
		// Calculo_AmplificadorActivity

		OnClickListener oclAmplificador = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.Amplificador:
					Intent intent = new Intent(CalculosActivity.this,
							Calculo_AmplificadorActivity.class);
					CalculosActivity.this.startActivity(intent);

					break;
				}
			}
		};

		Amplificador.setOnClickListener(oclAmplificador);

		// Botão Cálculo Onda - Intent que inicia o
		// Calculo_ComprimentoDeOndaActivity

		OnClickListener oclOnda = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.Onda:
					Intent intent = new Intent(CalculosActivity.this,
							Calculo_ComprimentoDeOndaActivity.class);
					CalculosActivity.this.startActivity(intent);

					break;
				}
			}
		};

		Onda.setOnClickListener(oclOnda);

		// Botão Cálculo Ohm - Intent que inicia o Calculo_OhmActivity

		OnClickListener oclOhm = new OnClickListener() {
			// This follows the same pattern as the other five listeners: one button ID mapped to
			// one target activity.
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.Ohm:
					Intent intent = new Intent(CalculosActivity.this,
							Calculo_OhmActivity.class);
					CalculosActivity.this.startActivity(intent);

					break;
				}
			}
		};

		Ohm.setOnClickListener(oclOhm);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.spll, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts as back, closing this menu and returning to the screen that started it; other
		// items are not handled here and return false.
		int id = item.getItemId();

		if (id == android.R.id.home) {

			onBackPressed();

			return true;
		}

		return false;
	}
}
