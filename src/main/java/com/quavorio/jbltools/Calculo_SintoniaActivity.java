/*
 * Computes the tuning frequency of a vented box from the number of drivers, the box volume, the
 * duct length and one duct size. The duct size is given either as a diameter, a cross-section
 * area, or a height and width pair. onCreate binds the seven numeric fields, zeroes them, picks
 * the explanation text by device language and wires two buttons. Limpa1 restores every field and
 * the result to 0. Calcular1 reads all seven values, shows a toast when required data is missing,
 * and writes the result with two decimals into Sintonia. The action bar is set up in
 * onCreateOptionsMenu, and its home item goes back.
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

public class Calculo_SintoniaActivity extends Activity {

	/**
	 * These are read as valorA to valorG in this order: driver count, box volume, duct length,
	 * duct diameter, duct area, duct height and duct width.
	 */
	private EditText EditNum;
	private EditText EditVolume;
	private TextView Sintonia;
	private EditText EditComp;
	private EditText Diam;
	private EditText editArea;
	private EditText editAltura;
	private EditText editLargura;

	private ImageButton Calcular1;
	private ImageButton Limpa1;
	private TextView Exp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculo_sintonia);

		/* Busca as IDs no xml de Calculo_Sintonia */

		EditNum = (EditText) findViewById(R.id.EditNum);
		EditVolume = (EditText) findViewById(R.id.EditVolume);
		EditComp = (EditText) findViewById(R.id.EditComp);
		Diam = (EditText) findViewById(R.id.Diam);
		editArea = (EditText) findViewById(R.id.editArea);
		editAltura = (EditText) findViewById(R.id.editAltura);
		editLargura = (EditText) findViewById(R.id.editLargura);
		// Each input gets a numeric keyboard that allows a decimal point.
		EditVolume.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		EditComp.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		EditNum.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		Diam.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editArea.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editAltura.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editLargura.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		Sintonia = (TextView) findViewById(R.id.Sintonia);
		Exp = (TextView) findViewById(R.id.Exp);

		Calcular1 = (ImageButton) findViewById(R.id.Calcular1);
		Limpa1 = (ImageButton) findViewById(R.id.Limpa1);

		// Inicializando Campos "Número de Alto Faltantes", "Volume da Caixa",
		// "Comprimento do Duto", "Diâmetro do Duto", "Area/Altura/Largura"

		EditNum.setText(Integer.toString(0));
		// Zero is the value the calculate handler treats as not filled in, so every field must
		// start from it.
		EditVolume.setText(Integer.toString(0));
		EditComp.setText(Integer.toString(0));
		Diam.setText(Integer.toString(0));
		editArea.setText(Integer.toString(0));
		editAltura.setText(Integer.toString(0));
		editLargura.setText(Integer.toString(0));

		// Inicializando Campo "Sintonia"

		Sintonia.setText(Integer.toString(0));

		// Manter o ponteiro no final da palavra ao selecionar o campo

		EditNum.setSelection(EditNum.getText().length());
		EditVolume.setSelection(EditVolume.getText().length());
		EditComp.setSelection(EditComp.getText().length());
		Diam.setSelection(Diam.getText().length());
		editArea.setSelection(editArea.getText().length());
		editAltura.setSelection(editAltura.getText().length());
		editLargura.setSelection(editLargura.getText().length());

		// Verifica e mostra o texto correspondente

		String ln = Locale.getDefault().getLanguage();

		// Only a Portuguese default locale gets the Portuguese text; every other language falls
		// back to English.
		if (ln.equals("pt")) {

			Exp.setText("Frequência de sintonia (ressonância) de uma caixa acústica dutada é a sintonia que você dá à caixa. "
					+ "Se você definir a frequência de sintonia (Fb) para 50 Hz, por exemplo, abaixo desse valor a resposta da caixa não será tão eficiente, com menos dB's do que a sintonia de 50hz. "
					+ "Já acima do valor Fb a caixa irá responder bem até um certa frequência que vai depender especificamente do falante utilizado.");

		} else {

			Exp.setText("Tuning frequency (resonance) of a vented speaker is the tune"
					+ "that you give to the speaker. If you set the frequency tuning (Fb) to 50 Hz, for example, below this value the response of the speaker"
					+ "will not be as efficient, less dB’s than the tuning 50Hz. Frequencies above"
					+ "Fb the speaker will respond well up to a certain frequency"
					+ "according used loudspeaker.");

		}

		// Botão Limpar, limpa todos os campos do Calculo de Sintonia e mantém o
		// cursor no fim da palavra

		OnClickListener oclLimpa1 = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				// The listener is set only on Limpa1, so this case always matches. The reset
				// mirrors the initial state in onCreate (zeros, then the cursor at the end), so
				// the not-filled test works again after clearing.
				case R.id.Limpa1:
					EditNum.setText(Integer.toString(0));
					EditVolume.setText(Integer.toString(0));
					EditComp.setText(Integer.toString(0));
					Diam.setText(Integer.toString(0));
					editArea.setText(Integer.toString(0));
					editAltura.setText(Integer.toString(0));
					editLargura.setText(Integer.toString(0));

					Sintonia.setText(Integer.toString(0));

					EditNum.setSelection(EditNum.getText().length());
					EditVolume.setSelection(EditVolume.getText().length());
					EditComp.setSelection(EditComp.getText().length());
					Diam.setSelection(Diam.getText().length());
					editArea.setSelection(editArea.getText().length());
					editAltura.setSelection(editAltura.getText().length());
					editLargura.setSelection(editLargura.getText().length());
					break;
				}
			}

		};

		Limpa1.setOnClickListener(oclLimpa1);

		// Botão Calcular, ao clicar neste botão, será realizado os cálculos
		// triviais para definir a variavel "Sintonia"

		OnClickListener oclCalcular1 = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.Calcular1:

					// All seven values are read at once. Each branch below requires a different
					// mix of zero and non-zero duct inputs, so at most one of them writes a
					// result.
					float valorA = Campo.valor(EditNum);
					float valorB = Campo.valor(EditVolume);
					float valorC = Campo.valor(EditComp);
					float valorD = Campo.valor(Diam);
					float valorE = Campo.valor(editArea);
					float valorF = Campo.valor(editAltura);
					float valorG = Campo.valor(editLargura);

					// Condição, para que se caso algum campo estiver vazio.
					// Mensagem será mostrada.

					if (valorA == 0
							|| valorB == 0
							|| valorC == 0
							|| (valorD == 0 && valorE == 0
									&& (valorF == 0 || valorG == 0))) {

						// The warning appears when count, volume or length is zero, or when none
						// of diameter, area or a complete height and width pair is given. It does
						// not stop the branches below, but none of them can match in that case.
						CharSequence text = "Digite Nos Campos Necessários Para Realizar O Cálculo!";
						Toast toast = Toast.makeText(getApplicationContext(),
								text, Toast.LENGTH_LONG);
						toast.show();

					}

					// Diameter branch: valorD must be the only non-zero duct size. When more than
					// one size form is filled, no branch runs, no warning appears and Sintonia
					// keeps its previous text.
					if (valorA != 0 && valorB != 0 && valorC != 0 && valorD != 0 && valorE == 0
												   && valorF == 0 && valorG == 0) { // Fórmula para Sintonia
																					// com valorD

						float resSintonia = (float) Math.sqrt((94387.0 * Math
								.pow(valorD / 2, 2)) / ((valorB / valorA) * (valorC + (1.463 * (valorD / 2)))));
								
						// Worked example: 1 driver, volume 50, length 20 and diameter 10 give
						// radius 5, so 94387·25 = 2359675 over 50·(20 + 1.463·5) = 1365.75, a
						// ratio of 1727.75 and a square root of about 41.57. String.format uses
						// the default locale, so the decimal separator may be a comma.
						Sintonia.setText(String.format("%.2f", resSintonia));

					}

					// Area branch: 2·sqrt(area/π) turns the area into the diameter of a circle of
					// that area, and the same formula as above then runs on it. An area of 78.54
					// gives diameter 10 and the same 41.57 as the example above.
					if (valorA != 0 && valorB != 0 && valorC != 0 && valorE != 0 && valorD == 0
												   && valorF == 0 && valorG == 0) { // Fórmula para Sintonia
																					// com valorE

						float auxSintonia1 = (float) (Math.sqrt(valorE / Math.PI) * 2);

						float resSintonia = (float) Math.sqrt((94387.0 * Math
								.pow(auxSintonia1 / 2, 2)) / ((valorB / valorA) * (valorC + (1.463 * (auxSintonia1 / 2)))));

						Sintonia.setText(String.format("%.2f", resSintonia));

					}

					// Height and width branch: sqrt(height·width/π) is already the radius of a
					// circle with the rectangle's area, so it is used without halving. Height 10
					// and width 7.854 give radius 5 and again about 41.57.
					if (valorA != 0 && valorB != 0 && valorC != 0 && valorF != 0 && valorG != 0
												   && valorD == 0 && valorE == 0) { // Fórmula para Sintonia
																					// com valorF e valorG

						float resSintonia = (float) Math.sqrt((94387.0 * Math.pow((float) Math.sqrt((valorF * valorG)/Math.PI),2))
								/ ((valorB / valorA) * (valorC + (1.463 * (float) Math.sqrt((valorF * valorG)/Math.PI)))));

						Sintonia.setText(String.format("%.2f", resSintonia));

					}

					break;

				}
			}
		};

		Calcular1.setOnClickListener(oclCalcular1);

	}

	/**
	 * Inflates the spll menu and, here rather than in onCreate, shows the up arrow and sets the
	 * title on the action bar.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.spll, menu);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.JBLTools);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home (up) item is handled, by acting like the back button; returning false
		// leaves any other item to default handling.
		int id = item.getItemId();

		if (id == android.R.id.home) {

			onBackPressed();

			return true;
		}
		return false;
	}
}
