/*
 * Converts among frequency, wavelength and period. The user enters exactly one of the three, and a
 * click on calculate fills the other two plus the wavelength divided by two and by four.
 * Validation runs first and shows a toast, ending the click, unless exactly one input is non-zero.
 * After that, the pattern of zeros picks which of three formula branches runs. The half and
 * quarter outputs are TextViews that the clear button resets to 0 along with the inputs. The
 * options-menu overrides turn the action bar up arrow into a back press.
 */
package com.quavorio.jbltools;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class Calculo_ComprimentoDeOndaActivity extends Activity {
    private TextView Exp;
    private ImageButton Calcular;
    private ImageButton Limpa;
    private EditText EditFreq;
    private EditText EditComp;
    private EditText EditPeriodo;
    private TextView EditComp2;
    private TextView EditComp4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.calculo_comprimentodeonda);
        EditFreq = (EditText) findViewById(R.id.EditFreq);
        EditComp = (EditText) findViewById(R.id.EditComp);
        EditPeriodo = (EditText) findViewById(R.id.EditPeriodo);
        EditFreq.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditComp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditPeriodo.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // EditComp2 and EditComp4 are plain TextViews. They only receive computed text and are
        // never read.
        EditComp2 = (TextView) findViewById(R.id.EditComp2);
        EditComp4 = (TextView) findViewById(R.id.EditComp4);
        Exp = (TextView) findViewById(R.id.Exp);
        Calcular = (ImageButton) findViewById(R.id.Calcular);
        Limpa = (ImageButton) findViewById(R.id.Limpa);

        // Zero marks a field as left blank for the calculation, so every view, outputs included,
        // starts at "0". Each cursor is then placed after that character.
        EditFreq.setText(Integer.toString(0));
        EditComp.setText(Integer.toString(0));
        EditComp2.setText(Integer.toString(0));
        EditComp4.setText(Integer.toString(0));
        EditPeriodo.setText(Integer.toString(0));
        EditFreq.setSelection(EditFreq.getText().length());
        EditComp.setSelection(EditComp.getText().length());
        EditPeriodo.setSelection(EditPeriodo.getText().length());

        String locale = Locale.getDefault().getLanguage();
        // Only the language code is compared, so every Portuguese region gets the Portuguese text
        // and all other languages get English.
        if(locale.equals("pt")){
            Exp.setText("O comprimento de onda é a distância entre valores repetidos sucessivos num padrão de onda. É usualmente representado pela letra grega lambda (λ). Em uma onda senoidal, o comprimento de onda “é a distância (paralela à direção de propagação da onda) entre repetições da forma de onda.”Pode ser representada pela distância entre picos (máximos) e vales (mínimos).");
        }else{
            Exp.setText("The wavelength is the distance between successive values in a repeating waveform. It is usually represented by the Greek letter lambda (λ). In a sine wave, the wave length “is the distance (parallel to the direction of wave propagation) between repetitions of the waveform”. It can be represented by the distance between peaks (maximum) and valleys (minimum).");
        }

        //Acao Do Botao Limpar
        OnClickListener oclLimpa = new OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Limpa:
                        // Clearing resets all five views, so the half and quarter outputs do not
                        // keep values from an earlier calculation.
                        EditFreq.setText(Integer.toString(0));
                        EditComp.setText(Integer.toString(0));
                        EditComp2.setText(Integer.toString(0));
                        EditComp4.setText(Integer.toString(0));
                        EditPeriodo.setText(Integer.toString(0));
                        EditFreq.setSelection(EditFreq.getText().length());
                        EditComp.setSelection(EditComp.getText().length());
                        EditPeriodo.setSelection(EditPeriodo.getText().length());
                        break;
                }
            }
        };
        Limpa.setOnClickListener(oclLimpa);

        //------Ação do botao Calcular
        OnClickListener oclCalcular = new OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Calcular:
                        float resComp2 = 0;
                        float resComp4 = 0;
                        // Each value comes from Campo.valor. The tests below treat zero as a blank
                        // field.
                        final float valorA = Campo.valor(EditFreq);
                        final float valorB = Campo.valor(EditComp);
                        final float valorE = Campo.valor(EditPeriodo);

                        // Warns when two or more inputs, or none, are non-zero, and calculates nothing.
                        if(valorA != 0 && valorB != 0 || valorA != 0 && valorE != 0 || valorB != 0 && valorE != 0 || resComp2 != 0 || resComp4 != 0
                                || EditFreq == null || EditComp == null || EditPeriodo == null || valorA == 0 && valorB == 0 && valorE == 0) {
                            // Two non-zero inputs, such as a frequency of 150 and a wavelength of
                            // 2, end up here, as do three zeros. The break leaves the switch
                            // before any field is written.
                            CharSequence text = "Digite Em Um Dos Campos Para Realizar O Cálculo!";
                            Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                            toast.show();
                            break;
                        }
                        // Branch order matters: wavelength only is tested first, then frequency
                        // only, then period only; each returns through break after filling the
                        // outputs.
                        if(valorA == 0  && valorE == 0 || EditFreq == null && EditPeriodo == null) {
                            // This branch handles a wavelength given on its own. 3 * 100000000 is
                            // int arithmetic (300000000, well within int range) and becomes float
                            // when divided by valorB. A wavelength of 2 gives 300000000 / 2 /
                            // 1000000 = 150.0 for the frequency. The period is then 1/150 · 1000 ≈
                            // 6.67.
                            final float resFreq = ((3 * 100000000)/valorB/1000000);
                            final float resPer = ((1/resFreq) * 1000);
                            // These are half and quarter of the given wavelength: 2 gives "1.00"
                            // and "0.50".
                            resComp2 = (valorB/2);
                            resComp4 = (valorB/4);

                            // Locale.US writes a decimal point whatever the device language.
                            // Frequency keeps one decimal place and the other outputs keep two.
                            EditFreq.setText(String.format(Locale.US, "%.1f", resFreq));
                            EditPeriodo.setText(String.format(Locale.US, "%.2f", resPer));
                            EditComp2.setText(String.format(Locale.US, "%.2f", resComp2));
                            EditComp4.setText(String.format(Locale.US, "%.2f", resComp4));
                            // Ends the click. With only valorB non-zero, the later conditions
                            // would be false anyway.
                            break;
                        }
                            //-----Calculando------
                        if (valorB == 0 && valorE == 0 || EditComp == null || EditPeriodo == null) {
                            // This branch handles a frequency given on its own, and 1/valorA is
                            // float division. A frequency of 150 gives a period of "6.67" and a
                            // wavelength of 300000000 / 150 / 1000000 = "2.00", with half "1.00"
                            // and quarter "0.50".
                            final float resPer = ((1/valorA) * 1000);
                            final float resComp = ((3 * 100000000)/valorA/1000000);
                            resComp2 = (resComp/2);
                            resComp4 = (resComp/4);

                            EditPeriodo.setText(String.format(Locale.US, "%.2f", resPer));
                            EditComp.setText(String.format(Locale.US, "%.2f", resComp));
                            EditComp2.setText(String.format(Locale.US, "%.2f", resComp2));
                            EditComp4.setText(String.format(Locale.US, "%.2f", resComp4));
                            break;
                        }

                        if (valorA == 0 && valorB == 0 || EditFreq == null || EditComp == null) {
                            // The period is turned into a frequency first, and the wavelength is
                            // derived from that frequency. A period of 5 gives a frequency of 1/5
                            // · 1000 = "200.0" and a wavelength of 300000000 / 200 / 1000000 =
                            // "1.50". The half is "0.75", and the quarter, 0.375, rounds half-up
                            // to "0.38".
                            final float resFreq = ((1/valorE) * 1000);
                            final float resComp = ((3 * 100000000)/resFreq/1000000);
                            resComp2 = (resComp/2);
                            resComp4 = (resComp/4);

                            EditFreq.setText(String.format(Locale.US, "%.1f", resFreq));
                            EditComp.setText(String.format(Locale.US, "%.2f", resComp));
                            EditComp2.setText(String.format(Locale.US, "%.2f", resComp2));
                            EditComp4.setText(String.format(Locale.US, "%.2f", resComp4));
                        }
                        // The period branch has no break of its own and reaches this one.
                        break;
                }
            }
        };
        Calcular.setOnClickListener(oclCalcular);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Menu Voltar
        getMenuInflater().inflate(R.menu.spll, menu);
        // Enables the up arrow and sets the title. Returning true makes the menu visible.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.JBLTools);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press. Any other item returns false, so default
        // handling continues.
        boolean resultado = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                resultado = false;
                break;
        }
        return resultado;
    }
}
