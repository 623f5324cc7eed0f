/*
 * Computes the inner volume of a cylindrical box from four inputs, and that volume minus the first
 * input. A click on calculate reads all four fields. If any field is zero it shows a toast;
 * otherwise it writes both results into two read-only TextViews. The clear button resets the
 * inputs and both outputs to "0". The options-menu overrides make the action bar up arrow behave
 * like the back key.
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

public class Calculo_CxCilActivity extends Activity {
    private EditText Volumefal;
    private EditText DiamCaixa;
    private EditText Profundidade;
    private EditText Espessura;
    private TextView VolCom;
    private TextView VolSem;
    private ImageButton  Calcularcx;
    private ImageButton  Limpacx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculo_cxcil);

        Volumefal = (EditText) findViewById(R.id.Volumefal);
        DiamCaixa = (EditText) findViewById(R.id.DiamCaixa);
        Profundidade = (EditText) findViewById(R.id.Profundidade);
        Espessura = (EditText) findViewById(R.id.Espessura);
        Volumefal.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Espessura.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        DiamCaixa.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Profundidade.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        VolCom = (TextView) findViewById(R.id.VolCom);
        VolSem = (TextView) findViewById(R.id.VolSem);
        Calcularcx = (ImageButton)findViewById(R.id.Calcularcx);
        Limpacx = (ImageButton)findViewById(R.id.Limpacx);

        // Zero marks a field as not yet filled, since the calculation refuses any zero input.
        Volumefal.setText(Integer.toString(0));
        DiamCaixa.setText(Integer.toString(0));
        Profundidade.setText(Integer.toString(0));
        Espessura.setText(Integer.toString(0));
        VolCom.setText(Integer.toString(0));
        VolSem.setText(Integer.toString(0));

        // Places each cursor after the "0" so that typing appends to it.
        Volumefal.setSelection(Volumefal.getText().length());
        DiamCaixa.setSelection(DiamCaixa.getText().length());
        Profundidade.setSelection(Profundidade.getText().length());
        Espessura.setSelection(Espessura.getText().length());

        //Açao Do Botao Limpar
        OnClickListener oclLimpacx = new OnClickListener() {
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.Limpacx:
                        Volumefal.setText(Integer.toString(0));
                        DiamCaixa.setText(Integer.toString(0));
                        Profundidade.setText(Integer.toString(0));
                        Espessura.setText(Integer.toString(0));
                        VolCom.setText(Integer.toString(0));
                        VolSem.setText(Integer.toString(0));
                        Volumefal.setSelection(Volumefal.getText().length());
                        DiamCaixa.setSelection(DiamCaixa.getText().length());
                        Profundidade.setSelection(Profundidade.getText().length());
                        Espessura.setSelection(Espessura.getText().length());
                        break;
                }
            }
        };
        Limpacx.setOnClickListener(oclLimpacx);

        //------Ação do botao Calcular
        OnClickListener oclCalcularcx = new OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.Calcularcx:
                        // Each input is read through Campo.valor. The checks below treat 0 as
                        // missing.
                        final float valorA = Campo.valor(Volumefal);
                        final float valorD = Campo.valor(DiamCaixa);
                        final float valorE = Campo.valor(Profundidade);
                        final float valorF = Campo.valor(Espessura);

                        // This test and the next are exact complements, so each click either warns
                        // or calculates, never both.
                        if(valorA == 0 || valorD == 0 || valorE == 0 || valorF == 0) {
                            CharSequence text = "Digite Em Todos Os Campos Para Realizar O Cálculo!";
                            Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                            toast.show();
                        }
                        //Calculando
                        if (valorA != 0 && valorD != 0 && valorE != 0 && valorF != 0) {
                            // Subtracts twice valorF from both valorD and valorE, halves the first
                            // result to get a radius, and divides π·r²·h by 1000. With 30, 40 and
                            // 1, the radius is (30 − 2)/2 = 14 and the height is 40 − 2 = 38. π ·
                            // 196 · 38 ≈ 23398.6, which gives "23.40".
                            final float resVolumesem = (float) (Math.PI * Math.pow(((valorD - (valorF * 2.0))/2.0), 2) * (valorE - (2 * valorF)))/1000;
                            // The result minus valorA. With valorA at 2, the example above gives
                            // "21.40". When valorA exceeds the inner volume, the negative value is
                            // shown as it is.
                            final float resVolumecom = resVolumesem - valorA;

                            // String.format without a Locale uses the device default, so under
                            // Portuguese the decimal separator is a comma. These outputs are
                            // TextViews and are not read back here.
                            VolSem.setText(String.format("%.2f", resVolumesem));
                            VolCom.setText(String.format("%.2f", resVolumecom));
                        }
                        break;
                }
            }
        };
        Calcularcx.setOnClickListener(oclCalcularcx);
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
        // The up arrow is handled as a back press. Any other item returns false, so the
        // framework's default handling runs.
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
