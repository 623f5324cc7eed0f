/*
 * Computes the volume of a box made of a rectangular block plus a triangular prism, from a form of
 * numeric fields. Given Volumefal, Espessura, ProfSup, Altura and Largura, the calculation either
 * takes ProfInf and derives Angulo, or takes Angulo and derives ProfInf. It then fills Volsem and
 * VolumeComFal, which is Volsem less Volumefal. onCreate binds the views, seeds every field with 0
 * and attaches a clear listener and a calculate listener, with all state kept in the views. The
 * action bar methods add an up button that acts as back.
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

public class Calculo_CxTrHorActivity extends Activity {
	private ImageButton	Calcularcx;
	private ImageButton	Limpacx;
	private TextView	VolumeComFal;
	private TextView	Volsem;
	private EditText	Volumefal;
	private EditText	Espessura;
	private EditText	ProfSup;
	private EditText	Altura;
	private EditText	Largura;
	private EditText	ProfInf;
	private EditText	Angulo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookups below, or they return null.
		setContentView(R.layout.calculo_trhor);
		
		
//EditText
Volumefal          = (EditText)   findViewById(R.id.Volumefal);
Espessura          = (EditText)   findViewById(R.id.Espessura);
ProfSup            = (EditText)   findViewById(R.id.ProfSup);
Altura             = (EditText)   findViewById(R.id.Altura);
Largura            = (EditText)   findViewById(R.id.Largura);
ProfInf            = (EditText)   findViewById(R.id.ProfInf);
Angulo             = (EditText)   findViewById(R.id.Angulo);

// Numeric keypad for every input field; the calculation reads each field with Campo.valor.
Volumefal.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
Espessura.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
ProfSup.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
Altura.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
Largura.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
ProfInf.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
Angulo.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

//TextView
VolumeComFal       = (TextView)   findViewById(R.id.VolumeComFal);
Volsem             = (TextView)   findViewById(R.id.Volsem);

//ImageButton
Calcularcx         = (ImageButton) findViewById(R.id.Calcularcx);
Limpacx            = (ImageButton) findViewById(R.id.Limpacx);
//********************************************************************************************	

Volumefal.setText(Integer.toString(0));
Espessura.setText(Integer.toString(0));
ProfSup.setText(Integer.toString(0));
Altura.setText(Integer.toString(0));
Largura.setText(Integer.toString(0));
ProfInf.setText(Integer.toString(0));
Angulo.setText(Integer.toString(0));
Volsem.setText(Integer.toString(0));
VolumeComFal.setText(Integer.toString(0));

// Moves each cursor after the seeded 0 so typing continues from the end.
Volumefal.setSelection(Volumefal.getText().length());
Espessura.setSelection(Espessura.getText().length());
ProfSup.setSelection(ProfSup.getText().length());
Altura.setSelection(Altura.getText().length());
Largura.setSelection(Largura.getText().length());
ProfInf.setSelection(ProfInf.getText().length());
Angulo.setSelection(Angulo.getText().length());

//Botão Limpar
View.OnClickListener oclLimpacx= new OnClickListener() {
	public void onClick(View v) {
		// Disuptura para os varios botao
		switch (v.getId()) {
		case R.id.Limpacx:
			// Clears both outputs as well as the inputs, matching the state onCreate leaves.
			Volumefal.setText(Integer.toString(0));
            Espessura.setText(Integer.toString(0));
            ProfSup.setText(Integer.toString(0));
            Altura.setText(Integer.toString(0));
            Largura.setText(Integer.toString(0));
            ProfInf.setText(Integer.toString(0));
            Angulo.setText(Integer.toString(0));
            Volsem.setText(Integer.toString(0));
            VolumeComFal.setText(Integer.toString(0));
            
            Volumefal.setSelection(Volumefal.getText().length());
            Espessura.setSelection(Espessura.getText().length());
            ProfSup.setSelection(ProfSup.getText().length());
			Altura.setSelection(Altura.getText().length());
			Largura.setSelection(Largura.getText().length());
			ProfInf.setSelection(ProfInf.getText().length());
			Angulo.setSelection(Angulo.getText().length());
            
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

// A cleared field reads as 0, the mark of a field not given.
float valorA = Campo.valor(Volumefal);
float valorB = Campo.valor(Espessura);
float valorC = Campo.valor(ProfSup);
float valorD = Campo.valor(Altura);
float valorE = Campo.valor(Largura);
float valorF = Campo.valor(ProfInf);
float valorG = Campo.valor(Angulo);

// The message shows when any of Volumefal, Espessura, ProfSup or Altura is 0, or when Largura is 0
// together with ProfInf or Angulo being 0. It does not return. With all of those set, a result
// comes only when exactly one of ProfInf and Angulo is nonzero. If both or neither are set,
// nothing is written.
if (valorA == 0 || valorB == 0 || valorC == 0 || valorD == 0 || ((valorE == 0) && (valorF == 0)) || 
    (valorA == 0 || valorB ==0 || valorC == 0 || valorD == 0 || (valorE == 0) && (valorG ==0))) {
    //Mensagem de tempo na tela
	CharSequence text = "Digite Nos Campos Necessários Para Realizar O Cálculo!";
	Context context = getApplicationContext();
	Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
	toast.show();
}
// ProfInf branch: the block is the three sides each less twice Espessura. The prism adds a length
// of ProfInf - Espessura - (ProfSup - 2*Espessura) over the same cross-section, halved, and the
// total is divided by 1000. Example: Espessura 1, ProfSup 22, Largura 12, Altura 12, ProfInf 32
// gives (2000 + 11*100/2)/1000 = 2.55.
if ((valorA !=0) && (valorB != 0) && (valorC != 0) && (valorD != 0) && (valorE != 0) && (valorF != 0) && (valorG == 0)){
	float resVolSem= (float) ((((valorC - (2.0*valorB)) * (valorE-(2.0*valorB)) * (valorD-(2.0*valorB))) +
			((valorF - valorB - (valorC - (2.0*valorB)))*(valorE-(2.0*valorB))*(valorD-(2.0*valorB))/2.0))/1000.0);
float resVolCom = resVolSem - valorA;
// The angle is the arctangent of (Altura - 2*Espessura)/(ProfInf - ProfSup), in degrees, which is
// 10/10 = 45 in the example. When ProfInf equals ProfSup, the double division gives infinity and
// atan gives 90.
float resAngulo = (float) (Math.atan((valorD-(valorB*2.0))/(valorF-(valorC)))*(180/Math.PI));

VolumeComFal.setText(String.format(Locale.US, "%.2f", resVolCom));
Volsem.setText(String.format(Locale.US, "%.2f", resVolSem));
// The angle is written into the Angulo input. A later click then sees both ProfInf and Angulo
// nonzero and runs neither branch until one is cleared.
Angulo.setText(String.format(Locale.US, "%.2f", resAngulo));
}

// Angulo branch: ProfInf is derived first and then used in the same volume formula as the branch
// above.
if (valorA !=0 && valorB !=0 && valorC != 0 && valorD !=0 && valorE !=0 && valorG !=0 && valorF ==0){
// This inverts the angle formula: ProfInf = (Altura - 2*Espessura)/tan(Angulo) + ProfSup. Example:
// 10/tan 45° + 22 = 32, giving back the ProfInf of the example above.
float resProfundidade = (float)((valorD - (2.0*valorB))/Math.tan(Math.toRadians(valorG)))+valorC;
float resVolSem= (float) ((((valorC - (2.0*valorB)) * (valorE-(2.0*valorB)) * (valorD-(2.0*valorB))) + 
		((resProfundidade - valorB - (valorC - (2.0*valorB)))*(valorE-(2.0*valorB))*(valorD-(2.0*valorB))/2.0))/1000.0);
float resVolCom = resVolSem - valorA;


VolumeComFal.setText(String.format(Locale.US, "%.2f", resVolCom));
Volsem.setText(String.format(Locale.US, "%.2f", resVolSem));
// Writing ProfInf into its input means a later click has both ProfInf and Angulo set, as with the
// other branch.
ProfInf.setText(String.format(Locale.US, "%.2f", resProfundidade));


}

}
	}
};// (Fim listener botao Calcular)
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

		// Home acts as back. Returning false for other items leaves them to the default handling.
		switch (id){
		case android.R.id.home:
			onBackPressed();
			return true;
		default: 
			return false;
		}


}
}
