/*
 * Shows the box menu with an Up arrow in the action bar and sends a tap on any of its four image
 * buttons through one shared listener, which maps the button's id to a calculator activity and
 * starts it. The options menu is inflated from R.menu.spll, and only the home item is handled, as
 * a back press.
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

/**
 * Menu screen where each image button opens one box calculator.
 */
public class CaixasActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_caixas);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.JBLTools);

		// Botões das caixas - Intent que inicia o cálculo de cada uma
		OnClickListener oclCaixa = new OnClickListener() {
			public void onClick(View v) {
				// Stays null for an id outside the four cases, so such a view starts nothing
				// instead of failing.
				Class<?> calculo = null;
				switch (v.getId()) {
				case R.id.CxRet:
					calculo = Calculo_CxRetActivity.class;
					break;
				case R.id.CxCil:
					calculo = Calculo_CxCilActivity.class;
					break;
				case R.id.CxTrHor:
					calculo = Calculo_CxTrHorActivity.class;
					break;
				case R.id.CxTrVert:
					calculo = Calculo_CxTrVertActivity.class;
					break;
				}
				if (calculo != null) startActivity(new Intent(CaixasActivity.this, calculo));
			}
		};

		// One listener serves all four buttons, and the switch tells them apart by id.
		for (int id : new int[] { R.id.CxRet, R.id.CxCil, R.id.CxTrHor, R.id.CxTrVert })
			findViewById(id).setOnClickListener(oclCaixa);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.spll, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up acts as Back and finishes this screen.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		// Any other item is left unhandled.
		return false;
	}
}
