/*
 * Shows a fixed about text in Portuguese or English, depending on the device language, with an Up
 * button in the action bar that acts as Back.
 */
package com.quavorio.jbltools;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Locale;

public class TextInfoActivity extends Activity {
	TextView explicacao;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textoinfo);
        
        explicacao = (TextView)findViewById(R.id.explicacao);
        // Only the language code is checked, so every Portuguese region gets the first text and
        // any other language gets the English one.
        if (Locale.getDefault().getLanguage().equals("pt")) explicacao.setText("\n\n\n\n\n"    +"\t\t" +

        		"O aplicativo JBLTools disponibiliza ao usuário uma série de cálculos para a construção de caixas acústicas dos tipos: Retangular, Cilíndrica, Trapezoidal Vertical e Horizontal, e outros cálculos como: Duto, Sensibilidade, Amplificador, Lei de Ohm, etc. Além disso, disponibiliza poderosas ferramentas de medição como: RTA, SPL, Medidor de Polaridade e Forma de Onda. \n\n"
        	+"\t\t" + "Sonora Exemplo S.A. Todos os direitos reservados ©\n\n\n" + "01072015");
        else explicacao.setText("\n\n\n\n\n"    +"\t\t" +
            		"The JBLTools app provides the user toolsfor calculations to build an acoustic box: Rectangular, Cylindrical, Prism Slanted Vertical an Horizontal,and other calculations such as: Duct, Sensitivity, Amplifier, Ohm's Law, etc.Besides that, it also provides powerful measurement tools such as:RTA, SPL, polarity meter and Waveform."
            		+"\t\t" + "Sonora Exemplo S.A. All rights reserved ©\n\n\n" + "01072015");
        
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.spll, menu);
		
		// The action bar is set up here, when the menu is created, not in onCreate.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.JBLTools);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean ret = false;
		switch (item.getItemId())
		{
		case android.R.id.home:
			// Up behaves like Back, and the inherited Back handling finishes this activity.
			onBackPressed();
			ret = true;
			break;
		}
        return ret;
	}
}
