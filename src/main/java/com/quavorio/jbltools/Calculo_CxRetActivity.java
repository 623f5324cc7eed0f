/*
 * Computes a box volume from a form of numeric fields, in one of two directions. From the outer
 * sides Profundidade, Larg and Alt plus Espessura it fills in Volumes and VolumeComFal. From
 * Volumes plus Espessura it fills in those three sides instead. onCreate binds every view, seeds
 * each field with 0 and attaches a clear listener and a calculate listener. All state lives in the
 * views, so each click rereads the fields, and the action bar methods add an up button that acts
 * as back.
 */
package com.quavorio.jbltools;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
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

public class Calculo_CxRetActivity extends Activity {
	private ImageButton	Calcularcx;
	private ImageButton	Limpacx;
	private EditText	Volumes;
	private TextView	VolumeComFal;
	private EditText	Volumefal;
	private EditText	Espessura;
	private EditText	Profundidade;
	private EditText	Larg;
	private EditText	Alt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or those lookups return null.
		setContentView(R.layout.calculo_cxret);
		
		
//EditText
Volumefal          = (EditText)   findViewById(R.id.Volumefal);
Espessura          = (EditText)   findViewById(R.id.Espessura);
Alt                = (EditText)   findViewById(R.id.Alt);
Larg               = (EditText)   findViewById(R.id.Larg);
Profundidade       = (EditText)   findViewById(R.id.Profundidade);
Volumes            = (EditText)   findViewById(R.id.Volumes);

// Numeric keypad for every input field; the calculation reads each field with Campo.valor.
Volumefal.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
Espessura.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
Alt.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
Larg.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
Profundidade.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
Volumes.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
//TextView
VolumeComFal       = (TextView)   findViewById(R.id.VolumeComFal);

//ImageButton
Calcularcx         = (ImageButton) findViewById(R.id.Calcularcx);
Limpacx            = (ImageButton) findViewById(R.id.Limpacx);
//********************************************************************************************	

Volumefal.setText(Integer.toString(0));
Espessura.setText(Integer.toString(0));
Alt.setText(Integer.toString(0));
Larg.setText(Integer.toString(0));
Profundidade.setText(Integer.toString(0));
Volumes.setText(Integer.toString(0));
VolumeComFal.setText(Integer.toString(0));

// Puts each cursor after the seeded 0 so typing continues from the end of the text.
Volumefal.setSelection(Volumefal.getText().length());
Espessura.setSelection(Espessura.getText().length());
Alt.setSelection(Alt.getText().length());
Larg.setSelection(Larg.getText().length());
Profundidade.setSelection(Profundidade.getText().length());
Volumes.setSelection(Volumes.getText().length());


//Botão Limpar
View.OnClickListener oclLimpacx= new OnClickListener() {
	public void onClick(View v) {
		// Disuptura para os varios botao
		switch (v.getId()) {
		case R.id.Limpacx:
			// Returns the form, including the VolumeComFal output, to the same state onCreate sets
			// up.
			Volumefal.setText(Integer.toString(0));
            Espessura.setText(Integer.toString(0));
            Alt.setText(Integer.toString(0));
            Larg.setText(Integer.toString(0));
            Profundidade.setText(Integer.toString(0));
            Volumes.setText(Integer.toString(0));
            VolumeComFal.setText(Integer.toString(0));
            
            Volumefal.setSelection(Volumefal.getText().length());
            Espessura.setSelection(Espessura.getText().length());
            Alt.setSelection(Alt.getText().length());
            Larg.setSelection(Larg.getText().length());
            Profundidade.setSelection(Profundidade.getText().length());
            Volumes.setSelection(Volumes.getText().length());
            
			break;
		}
	}
};
Limpacx.setOnClickListener(oclLimpacx); //(Fim listener botao Limpar)
	
//Servico (Metodo de Calcular)
View.OnClickListener oclCalcularcx = new OnClickListener() {
	public void onClick(View v) {
		// Disuptura para os vario
		switch (v.getId()) {

		case R.id.Calcularcx:

// A field cleared by the user reads as 0, the mark of a field not given.
float valorA = Campo.valor(Volumefal);
float valorB = Campo.valor(Espessura);
float valorD = Campo.valor(Alt);
float valorE = Campo.valor(Larg);
float valorF = Campo.valor(Profundidade);
float valorG = Campo.valor(Volumes);

// Because && binds tighter than ||, the message shows when Volumefal or Espessura is 0, or when
// any of Alt, Larg, Profundidade is 0 while Volumes is 0 or Profundidade is nonzero. It does not
// return, but it is the exact complement of the two branches below, so each click gives either
// this message or one result.
if ((valorA == 0 || valorB ==0) || (valorD == 0 || valorE ==0 || valorF ==0) && (valorG == 0 || valorF != 0)) {
    //Mensagem de tempo na tela
	CharSequence text = "Digite Nos Campos Necessários Para Realizar O Cálculo!";
	Context context = getApplicationContext();
	Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
	toast.show();
}
// Forward branch: each side loses twice Espessura and the product is divided by 1000. Example:
// Profundidade 30, Larg 20, Alt 40, Espessura 1 gives 28*18*38/1000 = 19.152.
if (valorA !=0 && valorB != 0 && valorF != 0 && valorE != 0 && valorD != 0){
	float resVolumesem     = ((valorF-(2*valorB)) * (valorE-(2*valorB)) * (valorD-(2*valorB))) /1000;
	// With Volumefal 2, the example gives 19.152 - 2 = 17.152.
	float resVolume        = resVolumesem - valorA;
	
// Locale.US keeps '.' as the decimal mark. The volume is written back into the Volumes input, so a
// later click with Profundidade still set repeats this branch.
Volumes.setText(String.format(Locale.US, "%.2f", resVolumesem));
VolumeComFal.setText(String.format(Locale.US, "%.2f", resVolume));
}
if (valorG !=0 && valorA !=0 && valorB !=0 && valorF ==0){
	float resProfundidade  = (float) (2*valorB + Math.pow((1000*valorG/(1.6 * 2.3)),1.0/3));
	float resLargura       = (float) (2*valorB + 1.6 * Math.pow((1000*valorG/(1.6 * 2.3)),1.0/3));
	float resAltura        = (float) (2*valorB + 2.3 * Math.pow((1000*valorG/(1.6 * 2.3)),1.0/3));
	// Volumes is left as typed; only the three sides and VolumeComFal change.
	float resVolume        = valorG - (valorA);

Profundidade.setText(String.format(Locale.US, "%.2f", resProfundidade));
Larg.setText(String.format(Locale.US, "%.2f", resLargura));
Alt.setText(String.format(Locale.US, "%.2f", resAltura));
VolumeComFal.setText(String.format(Locale.US, "%.2f", resVolume));
							}

		}
	}
}; // (Fim listener botao Calcular)
Calcularcx.setOnClickListener(oclCalcularcx);				
}  //Fim Cx}
//****************************************************************************************


//Actionbar
public boolean onCreateOptionsMenu (Menu menu){
		getMenuInflater().inflate(R.menu.spll, menu);
		ActionBar actionBar = getActionBar();
		// Shows the up arrow, whose android.R.id.home click onOptionsItemSelected handles.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.JBLTools);
		return true;
}
public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();

		// Home acts as back. Returning false for any other item leaves it to the default handling.
		switch (id){
		case android.R.id.home:
			onBackPressed();
			return true;
		default: 
			return false;
		}


}
}
