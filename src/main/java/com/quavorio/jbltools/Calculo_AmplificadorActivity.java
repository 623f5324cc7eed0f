/*
 * Solves the relation between amplifier voltage, power and load impedance. The user fills two of
 * the three fields and leaves the third at 0, and a click on the calculate button writes the
 * missing value into that third field. onCreate binds the views, seeds each field with 0 and picks
 * a Portuguese or English explanation from the device language. It then attaches one listener to
 * the clear button and one to the calculate button. The two options-menu overrides give the action
 * bar an up arrow that acts like the back key.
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

public class Calculo_AmplificadorActivity extends Activity {
    TextView Exp;
    private EditText EditTensao;
    private EditText EditPotencia;
    private EditText EditOhm;
    private ImageButton  Calcular1;
    private ImageButton  Limpa1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculo_amplificador);
        EditTensao = (EditText) findViewById(R.id.EditTensao);
        EditPotencia = (EditText) findViewById(R.id.EditPotencia);
        EditOhm = (EditText) findViewById(R.id.EditOhm);
        // A raw input type brings up a numeric keypad with a decimal key without changing how the
        // field filters its text.
        EditTensao.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditPotencia.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        EditOhm.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Calcular1 = (ImageButton)findViewById(R.id.Calcular1);
        Limpa1 = (ImageButton)findViewById(R.id.Limpa1);
        Exp = (TextView)findViewById(R.id.Exp);



        // Fields start at "0" because zero is the marker for "unknown, compute this one"; an empty
        // field reads as 0 too.
        EditTensao.setText(Integer.toString(0));
        EditPotencia.setText(Integer.toString(0));
        EditOhm.setText(Integer.toString(0));

        // Places each cursor after the "0". The length is taken from EditTensao for all three
        // fields, which matches because each field holds the same one-character text.
        EditTensao.setSelection(EditTensao.getText().length());
        EditPotencia.setSelection(EditTensao.getText().length());
        EditOhm.setSelection(EditTensao.getText().length());

        // Only the language code is compared, so every Portuguese region gets the Portuguese text
        // and every other language gets English.
        String locale = Locale.getDefault().getLanguage();
        if(locale.equals("pt")){
            Exp.setText("Os cálculos ajudarão a ajustar a sensibilidade de entrada do amplificador (ou um par de canais de um amplificador). Isto irá permitir configurar precisamente a sensibilidade de entrada do" + "amplificador usando um multímetro digital e um CD, ou outra fonte" + "de áudio, com tons de ondas senoidais de teste.");

        }else{
            Exp.setText("The calculations help to configure the input sensitivity of a given amplifier (or a pair of channels of an amplifier). It will allow configure the amplifier input sensitivity using a digital multimeter and a CD, or other audio source," + "with sine waves tones.");
        }

        //Açao Do Botao Limpar
        OnClickListener oclLimpa1 = new OnClickListener() {
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.Limpa1:
                        EditTensao.setText(Integer.toString(0));
                        EditPotencia.setText(Integer.toString(0));
                        EditOhm.setText(Integer.toString(0));

                        // Runs after the reset so each cursor lands past the new "0".
                        EditTensao.setSelection(EditTensao.getText().length());
                        EditPotencia.setSelection(EditTensao.getText().length());
                        EditOhm.setSelection(EditTensao.getText().length());
                        break;
                }
            }
        };
        Limpa1.setOnClickListener(oclLimpa1);

        //------Ação do botao Calcular
        OnClickListener oclCalcular1 = new OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Calcular1:
                        // Each of the three branches below needs exactly one zero field. When all
                        // three fields are non-zero, no branch runs and the warning stays hidden,
                        // so nothing changes.
                        final float valorA = Campo.valor(EditTensao);
                        final float valorB = Campo.valor(EditPotencia);
                        final float valorC = Campo.valor(EditOhm);
                        //Potencia e Ohm
                        if (valorB != 0 && valorC != 0 && valorA == 0) {
                            // V = sqrt(R·P). A power of 100 and an impedance of 4 give sqrt(400),
                            // written as "20.00".
                            final float resTensao = (float) Math.sqrt(valorC * valorB);
                            // Written with a decimal point in every locale, so the next click
                            // reads it back.
                            EditTensao.setText(String.format(Locale.US, "%.2f", resTensao));
                        }
                        //Tensão e Ohm
                        if (valorA != 0 && valorC != 0 && valorB == 0) {
                            // P = V²/R. A voltage of 20 and an impedance of 4 give 400/4, written
                            // as "100.00".
                            final float resPotencia = (float) (Math.pow(valorA, 2) / valorC);
                            EditPotencia.setText(String.format(Locale.US, "%.2f", resPotencia));
                        }
                        //Tensão e Potencia
                        if (valorA != 0 && valorB != 0 && valorC == 0) {
                            // R = V²/P. A voltage of 20 and a power of 100 give 400/100, written
                            // as "4.00".
                            final float resOhm = (float) (Math.pow(valorA, 2) / valorB);
                            EditOhm.setText(String.format(Locale.US, "%.2f", resOhm));
                        }
                        //Não Calcular
                        if (valorA == 0 && valorB == 0 || valorA == 0 && valorC == 0 || valorB == 0 && valorC == 0) {
                            // && binds tighter than ||, so this toast shows when at least two
                            // fields are zero. In that case no branch above has run.
                            CharSequence text = "Digite Em Dois Campos Para Realizar O Cálculo!";
                            Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    break;
                }
            }
        };
        Calcular1.setOnClickListener(oclCalcular1);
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
        // The up arrow (android.R.id.home) is handled as a back press. Any other item returns
        // false, so the framework's default handling goes on.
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
