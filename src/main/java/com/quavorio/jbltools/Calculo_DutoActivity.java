/*
 * Duct sizing screen: three numeric inputs, EditNum, EditVolume and EditSintonia, produce a
 * diameter shown in Diam and a length shown in Comp. onCreate binds the views and sets every field
 * to 0. It also fills Exp with Portuguese or English text chosen by device language; the clear
 * button restores the zeros. The calculate button reads the inputs through Campo.valor and either
 * shows a toast when any is 0 or writes both results. The options menu provides an up arrow acting
 * as Back.
 */
package com.quavorio.jbltools;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class Calculo_DutoActivity extends Activity {
    private EditText EditNum, EditVolume, EditSintonia;
    /**
     * Diam and Comp only receive results; Exp holds the explanatory text.
     */
    private TextView Diam, Comp,Exp;
    private ImageButton Calcular, limpa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculo_duto);

        EditNum = (EditText) findViewById(R.id.EditNum);
        EditVolume = (EditText) findViewById(R.id.EditVolume);
        EditSintonia = (EditText) findViewById(R.id.EditSintonia);
        Diam = (TextView) findViewById(R.id.Diam);
        Comp = (TextView) findViewById(R.id.Comp);
        Exp = (TextView) findViewById(R.id.Exp);

        EditNum.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditVolume.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditSintonia.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Diam.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Comp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        Calcular = (ImageButton) findViewById(R.id.Calcular);
        limpa = (ImageButton) findViewById(R.id.limpa);

        EditNum.setText(Integer.toString(0));
        EditVolume.setText(Integer.toString(0));
        EditSintonia.setText(Integer.toString(0));
        Diam.setText(Integer.toString(0));
        Comp.setText(Integer.toString(0));

        EditNum.setSelection(EditNum.getText().length());
        EditVolume.setSelection(EditVolume.getText().length());
        EditSintonia.setSelection(EditSintonia.getText().length());

        // Only the language code is compared, so every Portuguese region gets the Portuguese text
        // and any other language gets English.
        if (Locale.getDefault().getLanguage().equals("pt")) {
            Exp.setText("O duto \u00e9 nada mais que um tubo de di\u00e2metro e comprimento projetado para ressonar em uma freq\u00fc\u00eancia desejada. Acusticamente, a caixa tem um refor\u00e7o de amplitude na regi\u00e3o de resson\u00e2ncia do duto de 3dB, e pode ser projetada para que fique plana e capaz de responder com for\u00e7a na regi\u00e3o dos sub-graves.");
        } else {
            Exp.setText("The duct is nothing more than a pipe with a diameter and lengthdesigned to resonate at a desired frequency. Acoustically, the speaker has a magnitude 3dB boost in the duct of the resonance region, and can be designed to be flat and able to strongly reinforcethe sub-bass frequencies.");
        }


        // Puts inputs and outputs back to "0" with cursors at the end, the state onCreate leaves;
        // Exp is not touched.
        View.OnClickListener ocllimpa = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.limpa:

                        EditNum.setText(Integer.toString(0));
                        EditVolume.setText(Integer.toString(0));
                        EditSintonia.setText(Integer.toString(0));
                        Diam.setText(Integer.toString(0));
                        Comp.setText(Integer.toString(0));
                        EditNum.setSelection(EditNum.getText().length());
                        EditVolume.setSelection(EditVolume.getText().length());
                        EditSintonia.setSelection(EditSintonia.getText().length());
                        break;


                }
            }
        };
        limpa.setOnClickListener(ocllimpa);

        View.OnClickListener oclCalcular = new View.OnClickListener() {

            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Calcular:
                        float valorA, valorB, valorC, resDiametro, resComprimento;

                        valorA = Campo.valor(EditNum);
                        valorB = Campo.valor(EditVolume);
                        valorC = Campo.valor(EditSintonia);

                        // Any zero input shows a toast and clears the outputs.
                        if (valorA == 0 || valorB == 0 || valorC == 0) {
                            // Float.toString(0) writes "0.0", not the "0" used by onCreate and the
                            // clear button.
                            Diam.setText(Float.toString(0));
                            Comp.setText(Float.toString(0));
                            // This message is fixed Portuguese text, not switched by locale as Exp
                            // is.
                            CharSequence text = "Digite Em Todos Os Campos Para Realizar O C\u00e1lculo!";

                            Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                            toast.show();
                        }


                        // Exact complement of the check above, so each press either warns or
                        // computes, never both.
                        if (valorA != 0 && valorB != 0 && valorC != 0) {

                            // Diameter: 31.62 times the square root of (4.1125 *
                            // EditSintonia/1000) over the square root of EditVolume. E.g. EditNum
                            // 1, EditVolume 50, EditSintonia 40: 0.1645/7.0711 = 0.02326, whose
                            // root 0.15253 times 31.62 gives about 4.82.
                            resDiametro = (float) (31.62 * Math.pow((4.1125 * (valorC / 1000)) / Math.pow(valorB, 0.5), 0.5));
                            // Length from that diameter: 23600*d² over
                            // (EditVolume/EditNum)*EditSintonia², minus 0.74*d. With the same
                            // inputs, 548931/80000 - 3.57 gives about 3.29. Only this formula
                            // divides EditVolume by EditNum.
                            resComprimento = (float) (((23600.0 * Math.pow(resDiametro, 2) / ( (valorB / valorA  ) * Math.pow(valorC, 2) )) - (0.74 * resDiametro) ));

                            // These use the device's default locale, so the decimal separator
                            // follows it, unlike the Locale.US formatting on the other screens.
                            Diam.setText(String.format("%.2f", resDiametro));
                            Comp.setText(String.format("%.2f", resComprimento));
                        }

                        break;
                }

            }
        };

        Calcular.setOnClickListener(oclCalcular);
    }

    /**
     * Inflates the menu, then enables the action bar's up arrow and sets its title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.spll, menu);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.JBLTools);
        return true;
    }

    /**
     * Up arrow maps to Back; other items return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                isHandled = true;
                break;
        }
        return isHandled;
    }

}
