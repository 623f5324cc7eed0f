/*
 * Box volume calculator screen. Six numeric fields start at 0, and a clear button resets them. The
 * calculate button fills in whichever of VolSem, Profundidade or Fundo is 0 from the other values.
 * It then shows VolSem minus Volumefal in VolumeComFal. All state lives in the views themselves,
 * so onCreate must bind every field before either listener can run, since both handlers read and
 * write those fields directly. The options menu adds an up arrow that acts as Back.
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

import java.util.Locale;

public class Calculo_CxTrVertActivity extends Activity {
    /**
     * VolSem, Profundidade and Fundo serve as both inputs and outputs, because a calculation
     * writes its result back into whichever of them was 0; Volumefal is subtracted from the gross
     * volume.
     */
    private EditText Frente, Altura, Profundidade, Fundo, VolSem, Volumefal;
    /**
     * Display only: the calculation writes VolumeComFal but never reads it back.
     */
    private TextView VolumeComFal;
    private ImageButton Calcularcx, Limpacx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.calculo_trvert);


        Volumefal = (EditText) findViewById(R.id.Volumefal);
        Frente = (EditText) findViewById(R.id.Frente);
        Altura = (EditText) findViewById(R.id.Altura);
        Profundidade = (EditText) findViewById(R.id.Profundidade);
        Fundo = (EditText) findViewById(R.id.Fundo);
        VolSem = (EditText) findViewById(R.id.VolSem);


        // Numeric keypad; an empty field reads as 0 on Calcular.
        Volumefal.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Frente.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Altura.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Profundidade.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Fundo.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        VolSem.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        VolumeComFal = (TextView) findViewById(R.id.VolumeComFal);

        Calcularcx = (ImageButton) findViewById(R.id.Calcularcx);
        Limpacx = (ImageButton) findViewById(R.id.Limpacx);

        // Every field starts as "0", so a fresh screen has all three unknowns at zero;
        // setSelection then places each cursor after that character.
        Volumefal.setText(Integer.toString(0));
        Frente.setText(Integer.toString(0));
        Altura.setText(Integer.toString(0));
        Profundidade.setText(Integer.toString(0));
        Fundo.setText(Integer.toString(0));
        VolSem.setText(Integer.toString(0));
        VolumeComFal.setText(Integer.toString(0));
        Volumefal.setSelection(Volumefal.getText().length());
        Frente.setSelection(Frente.getText().length());
        Altura.setSelection(Altura.getText().length());
        Profundidade.setSelection(Profundidade.getText().length());
        Fundo.setSelection(Fundo.getText().length());
        VolSem.setSelection(VolSem.getText().length());

        // Restores exactly the state onCreate leaves, output included, so the next Calcular starts
        // from zeros again.
        View.OnClickListener oclLimpacx = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Limpacx:

                        Volumefal.setText(Integer.toString(0));
                        Frente.setText(Integer.toString(0));
                        Altura.setText(Integer.toString(0));
                        Profundidade.setText(Integer.toString(0));
                        Fundo.setText(Integer.toString(0));
                        VolSem.setText(Integer.toString(0));
                        VolumeComFal.setText(Integer.toString(0));
                        Volumefal.setSelection(Volumefal.getText().length());
                        Frente.setSelection(Frente.getText().length());
                        Altura.setSelection(Altura.getText().length());
                        Profundidade.setSelection(Profundidade.getText().length());
                        Fundo.setSelection(Fundo.getText().length());
                        VolSem.setSelection(VolSem.getText().length());
                        break;

                }
            }
        };
        Limpacx.setOnClickListener(oclLimpacx);

        View.OnClickListener oclCalcularcx = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Calcularcx:
                        float valorA, valorB, valorC, valorD, valorE, valorF, resVolSem, resProfundidade, resfundo, resVolCom;
                        // Values are captured once here; the blocks below test these locals, not
                        // the fields they write, so a VolSem written by the first block is not
                        // seen by the later ones.
                        valorA = Campo.valor(Volumefal);
                        valorB = Campo.valor(Frente);
                        valorC = Campo.valor(Altura);
                        valorD = Campo.valor(Profundidade);
                        valorE = Campo.valor(Fundo);
                        valorF = Campo.valor(VolSem);

                        // VolSem unknown: the average of Frente and Fundo, times Profundidade and
                        // Altura, divided by 1000. E.g. Frente 40, Fundo 20, Profundidade 30 and
                        // Altura 50 give 30*30*50/1000 = 45.00, and Volumefal 5 leaves 40.00.
                        if (valorF == 0) {
                            resVolSem = (float) (((valorB + valorE) / 2.0) * valorD * valorC / 1000.0);
                            resVolCom = resVolSem - valorA;

                            // Locale.US keeps a dot as the decimal separator whatever the device
                            // language.
                            VolumeComFal.setText(String.format(Locale.US, "%.2f", resVolCom));

                            VolSem.setText(String.format(Locale.US, "%.2f", resVolSem));

                        }


                        // Profundidade unknown: the same formula solved for depth, with lengths
                        // scaled by 1/10 and the quotient by 10. E.g. VolSem 45, Fundo 20, Frente
                        // 40 and Altura 50 give 45/(((2+4)/2)*5)*10 = 30.00, matching the example
                        // above; a zero divisor yields Infinity or NaN in float arithmetic.
                        if (valorD == 0) {
                            resProfundidade = (float) ((valorF / (((valorE / 10.0 + valorB / 10.0) / 2) * (valorC / 10.0))) * 10.0);
                            // Here VolSem is an input. If more than one of the three blocks runs,
                            // the last one's VolumeComFal text is the one left on screen.
                            resVolCom = valorF - valorA;
                            VolumeComFal.setText(String.format(Locale.US, "%.2f", resVolCom));
                            Profundidade.setText(String.format(Locale.US, "%.2f", resProfundidade));
                        }


                        // Fundo unknown: twice VolSem over Profundidade times Altura (each /10),
                        // scaled by 10, minus Frente. E.g. VolSem 45, Profundidade 30, Altura 50
                        // and Frente 40 give 90/15*10 - 40 = 20.00.
                        if (valorE == 0) {
                            resfundo = (float) (((2 * valorF) / ((valorD / 10.0) * (valorC / 10.0))) * 10.0 - valorB);
                            resVolCom = valorF - valorA;
                            VolumeComFal.setText(String.format(Locale.US, "%.2f", resVolCom));
                            Fundo.setText(String.format(Locale.US, "%.2f", resfundo));
                        }

                        // When VolSem, Profundidade and Fundo are all nonzero, no block runs and
                        // nothing on screen changes.
                        break;
                }
            }
        };
        Calcularcx.setOnClickListener(oclCalcularcx);

    }

    /**
     * Besides inflating the menu, turns on the action bar's up arrow and sets its title;
     * onOptionsItemSelected handles that arrow.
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
     * The up arrow (android.R.id.home) behaves like Back; any other item returns false so dispatch
     * continues elsewhere.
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
