/*
 * Ohm's-law calculator with four numeric fields: EditTensao, EditCorrente, EditOhm and
 * EditPotencia. The user fills two, and the calculate button derives the other two and writes them
 * back into the same fields. Inputs are read once through Campo.valor, and the number of nonzero
 * values picks the path. Fewer than two shows a toast; exactly two runs the one matching formula
 * block; more than two resets all fields to 0.0 with the same toast. The clear button sets every
 * field to 0, Exp gets Portuguese or English text by device language, and the up arrow acts as
 * Back.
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

public class Calculo_OhmActivity extends Activity {
    /**
     * Each field is both input and output: a result lands in whichever two were 0.
     */
    private EditText EditTensao, EditCorrente, EditOhm, EditPotencia;
    private ImageButton Calcular, Limpa;
    TextView Exp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculo_ohm);

        //OHM
        EditTensao = (EditText) findViewById(R.id.EditTensao);
        EditCorrente = (EditText) findViewById(R.id.EditCorrente);
        EditOhm = (EditText) findViewById(R.id.EditOhm);
        EditPotencia = (EditText) findViewById(R.id.EditPotencia);

        EditTensao.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditCorrente.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditOhm.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditPotencia.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        Calcular = (ImageButton) findViewById(R.id.Calcular);
        Limpa = (ImageButton) findViewById(R.id.Limpa);
        Exp = (TextView) findViewById(R.id.Exp);

        // Starting every field at "0" means a fresh screen holds no given values until two are
        // typed.
        EditTensao.setText(Integer.toString(0));
        EditCorrente.setText(Integer.toString(0));
        EditOhm.setText(Integer.toString(0));
        EditPotencia.setText(Integer.toString(0));

        EditTensao.setSelection(EditTensao.getText().length());
        EditCorrente.setSelection(EditCorrente.getText().length());
        EditOhm.setSelection(EditOhm.getText().length());
        EditPotencia.setSelection(EditPotencia.getText().length());

        // Compares only the language code, so any Portuguese region gets the Portuguese text.
        if (Locale.getDefault().getLanguage().equals("pt")) {
            Exp.setText("A Lei de Ohm, assim designada em homenagem ao seu formulador, o f\u00edsico alem\u00e3o Georg Simon Ohm (1787-1854), afirma que, para um condutor mantido \u00e0 temperatura constante, a raz\u00e3o entre a tens\u00e3o entre dois pontos e a corrente el\u00e9trica \u00e9 constante. Essa constante \u00e9 denominada de resist\u00eancia el\u00e9trica.");
        } else {
            Exp.setText("The Ohm's Law, so named in honor of your formulator, the German physicist Georg Simon Ohm (1787-1854), says that for a driver kept at constant temperature, the ratio of the voltage between two points and the electric current is constant. This constant is called electrical resistance.");
        }

        // Resets the four fields to "0" and moves cursors to the end; Exp is left alone.
        View.OnClickListener oclLimpa = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Limpa:

                        EditTensao.setText(Integer.toString(0));
                        EditCorrente.setText(Integer.toString(0));
                        EditOhm.setText(Integer.toString(0));
                        EditPotencia.setText(Integer.toString(0));
                        EditTensao.setSelection(EditTensao.getText().length());
                        EditCorrente.setSelection(EditCorrente.getText().length());
                        EditOhm.setSelection(EditOhm.getText().length());
                        EditPotencia.setSelection(EditPotencia.getText().length());
                        break;


                }
            }
        };
        Limpa.setOnClickListener(oclLimpa);

        View.OnClickListener oclCalcular = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Calcular:
                        float valorA, valorB, valorC, valorD, resOhm, resCorrente, resTensao, resPotencia;
                        // These locals are tested by every check below, so fields written by a
                        // formula block do not change which later checks match in the same press.
                        valorA = Campo.valor(EditTensao);
                        valorB = Campo.valor(EditCorrente);
                        valorC = Campo.valor(EditOhm);
                        valorD = Campo.valor(EditPotencia);

                        // True when at least three of the four values are 0, all four included. On
                        // this path only the toast appears, since every block below needs at least
                        // two nonzero values.
                        if ((valorA == 0 && valorB == 0 && valorC == 0 || valorA == 0 && valorB == 0 && valorD == 0 || valorB == 0 && valorC == 0 && valorD == 0 || valorA == 0 && valorC == 0 && valorD == 0)) {
                            CharSequence text = "Digite Em Dois Campos Para Realizar O C\u00e1lculo!";

                            Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                            toast.show();
                        }


                        // Each pair block needs its two values nonzero and the other two exactly
                        // 0, so at most one of the six runs. EditTensao and EditPotencia given:
                        // EditOhm = Tensao²/Potencia and EditCorrente = Potencia/Tensao, e.g. 12
                        // and 24 give 6.00 and 2.00.
                        if (valorB == 0 && valorC == 0 && valorA != 0 && valorD != 0) {
                            resOhm = (float) Math.pow(valorA, 2) / valorD;
                            resCorrente = valorD / valorA;
                            // Locale.US keeps a dot as the decimal separator regardless of device
                            // language.
                            EditOhm.setText(String.format(Locale.US, "%.2f", resOhm));
                            EditCorrente.setText(String.format(Locale.US, "%.2f", resCorrente));
                        }


                        // EditTensao and EditCorrente given: EditOhm = Tensao/Corrente and
                        // EditPotencia = Tensao*Corrente, e.g. 12 and 2 give 6.00 and 24.00. The
                        // single & on booleans evaluates both sides but gives the same result as
                        // && here.
                        if (valorD == 0 & valorC == 0 && valorA != 0 && valorB != 0) {
                            resOhm = valorA / valorB;
                            resPotencia = valorA * valorB;
                            EditOhm.setText(String.format(Locale.US, "%.2f", resOhm));
                            EditPotencia.setText(String.format(Locale.US, "%.2f", resPotencia));
                        }


                        // EditCorrente and EditPotencia given: EditOhm = Potencia/Corrente² and
                        // EditTensao = Potencia/Corrente, e.g. 2 and 24 give 6.00 and 12.00.
                        if (valorA == 0 & valorC == 0 && valorB != 0 && valorD != 0) {
                            resOhm = valorD / (float) Math.pow(valorB, 2);
                            resTensao = valorD / valorB;
                            EditOhm.setText(String.format(Locale.US, "%.2f", resOhm));
                            EditTensao.setText(String.format(Locale.US, "%.2f", resTensao));
                        }

                        // EditCorrente and EditOhm given: EditTensao = Corrente*Ohm and
                        // EditPotencia = Corrente²*Ohm, e.g. 2 and 6 give 12.00 and 24.00.
                        if (valorD == 0 & valorA == 0 && valorB != 0 && valorC != 0) {
                            resTensao = valorB * valorC;
                            resPotencia = (float) Math.pow(valorB, 2) * valorC;
                            EditTensao.setText(String.format(Locale.US, "%.2f", resTensao));
                            EditPotencia.setText(String.format(Locale.US, "%.2f", resPotencia));
                        }

                        // EditOhm and EditPotencia given: EditTensao = √(Potencia*Ohm) and
                        // EditCorrente = √(Potencia/Ohm), e.g. 6 and 24 give √144 = 12.00 and √4 =
                        // 2.00. A negative product or quotient makes Math.sqrt return NaN.
                        if (valorB == 0 & valorA == 0 && valorC != 0 && valorD != 0) {
                            resTensao = (float) Math.sqrt(valorD * valorC);
                            resCorrente = (float) Math.sqrt(valorD / valorC);
                            EditTensao.setText(String.format(Locale.US, "%.2f", resTensao));
                            EditCorrente.setText(String.format(Locale.US, "%.2f", resCorrente));
                        }

                        // EditTensao and EditOhm given: EditCorrente = Tensao/Ohm and EditPotencia
                        // = Tensao²/Ohm, e.g. 12 and 6 give 2.00 and 24.00.
                        if (valorD == 0 & valorB == 0 && valorA != 0 && valorC != 0) {
                            resCorrente = valorA / valorC;
                            resPotencia = (float) Math.pow(valorA, 2) / valorC;
                            EditCorrente.setText(String.format(Locale.US, "%.2f", resCorrente));
                            EditPotencia.setText(String.format(Locale.US, "%.2f", resPotencia));
                        }

                        // True when three or four values are nonzero. A successful calculation
                        // fills all four fields, so pressing Calcular again right after a result
                        // lands here and clears everything to "0.0".
                        if (valorA != 0 && valorB != 0 && valorC != 0
                                || valorA != 0 && valorB != 0 && valorD != 0
                                || valorB != 0 && valorC != 0 && valorD != 0
                                || valorA != 0 && valorC != 0 && valorD != 0) {
                            EditTensao.setText(Float.toString(0));
                            EditCorrente.setText(Float.toString(0));
                            EditOhm.setText(Float.toString(0));
                            EditPotencia.setText(Float.toString(0));
                            CharSequence text = "Digite Em Dois Campos Para Realizar O C\u00e1lculo!";

                            Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                            toast.show();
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
        actionBar.setTitle(R.string.JBLTools) ;
        return true;
    }
    /**
     * Up arrow maps to Back; any other item returns false.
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
