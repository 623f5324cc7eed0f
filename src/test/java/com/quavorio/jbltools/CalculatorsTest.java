/*
 * Robolectric tests that drive the ten calculator screens as a user would: open one, type strings
 * into its fields, click its Calcular button, then compare the shown text and the latest toast
 * with expected strings. The helpers share the screen field, so open must run first, and open
 * clears the toast record so that only toasts from later clicks count. Each expected number is
 * worked from the inputs, so a change in a formula, in rounding or in formatting shows up as a
 * string mismatch. The last two tests run over several calculators at once: emptied fields, and a
 * locale that writes a decimal comma.
 */
package com.quavorio.jbltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.text.InputType;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Each calculator answers its comments' examples, warns on missing inputs and clears on Limpar. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

	/**
	 * The calculator now open; every helper looks its views up here.
	 */
	private Activity screen;

	private void open(Class<? extends Activity> calculator) {
		// Resetting after opening means assertWarns and assertNull see only toasts raised by later
		// clicks.
		screen = MenusTest.open(calculator);
		ShadowToast.reset();
	}

	/** Types each value into the field with the id before it. */
	private void type(Object... idsAndValues) {
		// Arguments run id, value, id, value; an odd count throws on the last id, and a
		// non-Integer id or non-String value throws ClassCastException.
		for (int i = 0; i < idsAndValues.length; i += 2)
			((TextView) screen.findViewById((Integer) idsAndValues[i])).setText((String) idsAndValues[i + 1]);
	}

	private String text(int id) {
		// Results are compared as the exact shown strings, such as "4.06", so the formatting is
		// part of each check.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
	}

	private void assertWarns(String warning) {
		// Only the latest toast is compared; clearing afterwards keeps this warning from tripping
		// a later assertNull.
		assertEquals(warning, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
	}

	private void assertCleared(int... ids) {
		// Limpar must write "0", not an empty string, into each listed field, results included.
		for (int id : ids)
			assertEquals("0", text(id));
	}

	@Test
	public void duto() {
		open(Calculo_DutoActivity.class);
		// Clicking before anything is typed must bring the warning.
		click(R.id.Calcular);
		assertWarns("Digite Em Todos Os Campos Para Realizar O Cálculo!");

		type(R.id.EditNum, "1", R.id.EditVolume, "100", R.id.EditSintonia, "40");
		click(R.id.Calcular);
		assertEquals("4.06", text(R.id.Diam));
		assertEquals("-0.58", text(R.id.Comp));
		// A full set of inputs raises no toast at all.
		assertNull(ShadowToast.getTextOfLatestToast());

		// "100.0" gives the same diameter as "100", so the field is read as a number.
		type(R.id.EditVolume, "100.0");
		click(R.id.Calcular);
		assertEquals("4.06", text(R.id.Diam));

		click(R.id.limpa);
		assertCleared(R.id.EditNum, R.id.EditVolume, R.id.EditSintonia, R.id.Diam, R.id.Comp);
	}

	@Test
	public void sintoniaGivesTheSameTuningFromDiameterAreaOrHeightAndWidth() {
		open(Calculo_SintoniaActivity.class);
		click(R.id.Calcular1);
		assertWarns("Digite Nos Campos Necessários Para Realizar O Cálculo!");

		type(R.id.EditNum, "1", R.id.EditVolume, "50", R.id.EditComp, "10", R.id.Diam, "10");
		click(R.id.Calcular1);
		// One duct of diameter 10 and length 10 in a volume of 50 tunes to 52.21.
		assertEquals("52.21", text(R.id.Sintonia));

		// an area of pi * 5^2, and a height and width with that product, stand for the same duct
		type(R.id.Diam, "0", R.id.editArea, "78.54", R.id.Sintonia, "0");
		click(R.id.Calcular1);
		assertEquals("52.21", text(R.id.Sintonia));

		// 7.854 × 10 is the same 78.54 area, and Diam and editArea are both 0 by now, so only
		// height and width give the duct size.
		type(R.id.editArea, "0", R.id.editAltura, "7.854", R.id.editLargura, "10", R.id.Sintonia, "0");
		click(R.id.Calcular1);
		assertEquals("52.21", text(R.id.Sintonia));

		click(R.id.Limpa1);
		assertCleared(R.id.EditNum, R.id.EditVolume, R.id.EditComp, R.id.Diam, R.id.editArea, R.id.editAltura,
				R.id.editLargura, R.id.Sintonia);
	}

	@Test
	public void sensibilidade() {
		open(Calculo_SensibilidadeActivity.class);
		click(R.id.Calcular);
		assertWarns("Digite Em Todos Os Campos Para Realizar O Cálculo!");

		type(R.id.EditSensibilidade, "90", R.id.EditPotencia, "100", R.id.EditDistancia, "2", R.id.EditNum, "2");
		click(R.id.Calcular);
		assertEquals("107.00", text(R.id.Sens));
		// Dif is the result above the sensitivity typed: 107 − 90 = 17, and 107.50 − 90.5 = 17
		// again below.
		assertEquals("17.00", text(R.id.Dif));

		type(R.id.EditSensibilidade, "90.5");
		click(R.id.Calcular);
		assertEquals("107.50", text(R.id.Sens));

		click(R.id.Limpa);
		assertCleared(R.id.EditSensibilidade, R.id.EditPotencia, R.id.EditDistancia, R.id.EditNum, R.id.Sens, R.id.Dif);
	}

	@Test
	public void amplificadorSolvesTheFieldLeftAtZero() {
		open(Calculo_AmplificadorActivity.class);
		type(R.id.EditTensao, "20");
		click(R.id.Calcular1);
		// One field alone is not enough.
		assertWarns("Digite Em Dois Campos Para Realizar O Cálculo!");

		type(R.id.EditOhm, "4");
		click(R.id.Calcular1);
		// 20 V into 4 Ω: 20² / 4 = 100 W.
		assertEquals("100.00", text(R.id.EditPotencia));

		type(R.id.EditPotencia, "100", R.id.EditOhm, "0");
		click(R.id.Calcular1);
		// With Ohm back at 0 it becomes the unknown: 20² / 100 = 4 Ω.
		assertEquals("4.00", text(R.id.EditOhm));

		type(R.id.EditTensao, "0", R.id.EditPotencia, "200", R.id.EditOhm, "4");
		click(R.id.Calcular1);
		// √(200 × 4) = 28.28 V.
		assertEquals("28.28", text(R.id.EditTensao));

		click(R.id.Limpa1);
		assertCleared(R.id.EditTensao, R.id.EditPotencia, R.id.EditOhm);
	}

	@Test
	public void comprimentoDeOndaFromWavelengthFrequencyOrPeriod() {
		open(Calculo_ComprimentoDeOndaActivity.class);
		type(R.id.EditComp, "2");
		click(R.id.Calcular);
		// The numbers fit a speed of 300: 300 / 2 = 150 Hz, a period of 1000 / 150 = 6.67 ms, and
		// a half and a quarter of 2 m; the frequency shows one decimal, the rest two.
		assertEquals("150.0", text(R.id.EditFreq));
		assertEquals("6.67", text(R.id.EditPeriodo));
		assertEquals("1.00", text(R.id.EditComp2));
		assertEquals("0.50", text(R.id.EditComp4));
		assertNull(ShadowToast.getTextOfLatestToast());

		// all three fields now hold values
		click(R.id.Calcular);
		assertWarns("Digite Em Um Dos Campos Para Realizar O Cálculo!");

		click(R.id.Limpa);
		assertCleared(R.id.EditFreq, R.id.EditComp, R.id.EditPeriodo, R.id.EditComp2, R.id.EditComp4);
		type(R.id.EditFreq, "100");
		click(R.id.Calcular);
		assertEquals("10.00", text(R.id.EditPeriodo));
		// From 100 Hz: 1000 / 100 = 10 ms and 300 / 100 = 3 m.
		assertEquals("3.00", text(R.id.EditComp));
		assertEquals("1.50", text(R.id.EditComp2));
		assertEquals("0.75", text(R.id.EditComp4));

		click(R.id.Limpa);
		type(R.id.EditPeriodo, "10");
		click(R.id.Calcular);
		// A 10 ms period gives back 100 Hz.
		assertEquals("100.0", text(R.id.EditFreq));
		assertEquals("3.00", text(R.id.EditComp));
	}

	@Test
	public void ohmSolvesFromAnyTwoFields() {
		open(Calculo_OhmActivity.class);
		type(R.id.EditTensao, "12");
		click(R.id.Calcular);
		assertWarns("Digite Em Dois Campos Para Realizar O Cálculo!");

		type(R.id.EditPotencia, "24");
		click(R.id.Calcular);
		// 24 W at 12 V: I = 24 / 12 = 2 A and R = 12 / 2 = 6 Ω.
		assertEquals("6.00", text(R.id.EditOhm));
		assertEquals("2.00", text(R.id.EditCorrente));

		// with three fields filled every field is reset and the warning shows
		click(R.id.Calcular);
		// This reset writes "0.0", unlike Limpar's "0".
		assertEquals("0.0", text(R.id.EditTensao));
		assertWarns("Digite Em Dois Campos Para Realizar O Cálculo!");

		type(R.id.EditTensao, "12", R.id.EditCorrente, "2", R.id.EditOhm, "0", R.id.EditPotencia, "0");
		click(R.id.Calcular);
		// Only voltage and current are left: R = 12 / 2 = 6 Ω and P = 12 × 2 = 24 W.
		assertEquals("6.00", text(R.id.EditOhm));
		assertEquals("24.00", text(R.id.EditPotencia));

		type(R.id.EditTensao, "0", R.id.EditCorrente, "0", R.id.EditOhm, "6", R.id.EditPotencia, "24");
		click(R.id.Calcular);
		// From R and P: I = √(24 / 6) = 2 A and V = 2 × 6 = 12 V.
		assertEquals("12.00", text(R.id.EditTensao));
		assertEquals("2.00", text(R.id.EditCorrente));

		click(R.id.Limpa);
		assertCleared(R.id.EditTensao, R.id.EditCorrente, R.id.EditOhm, R.id.EditPotencia);
	}

	@Test
	public void caixaRetangularForwardAndFromVolume() {
		open(Calculo_CxRetActivity.class);
		click(R.id.Calcularcx);
		assertWarns("Digite Nos Campos Necessários Para Realizar O Cálculo!");

		type(R.id.Volumefal, "10", R.id.Espessura, "20", R.id.Profundidade, "300", R.id.Larg, "200", R.id.Alt, "400");
		click(R.id.Calcularcx);
		// Each inner side loses two walls of 20: 260 × 160 × 360 = 14,976,000, shown divided by
		// 1000; less Volumefal 10 gives 14966.
		assertEquals("14976.00", text(R.id.Volumes));
		assertEquals("14966.00", text(R.id.VolumeComFal));

		// inner sides k, 1.6k and 2.3k with k^3 * 3.68 = 1000 * volume: 3.68 gives k = 10
		type(R.id.Volumefal, "1", R.id.Espessura, "1", R.id.Profundidade, "0", R.id.Volumes, "3.68");
		click(R.id.Calcularcx);
		// Outer sides add two walls of 1 to k = 10, 16 and 23, giving 12, 18 and 25; 3.68 − 1 =
		// 2.68.
		assertEquals("12.00", text(R.id.Profundidade));
		assertEquals("18.00", text(R.id.Larg));
		assertEquals("25.00", text(R.id.Alt));
		assertEquals("2.68", text(R.id.VolumeComFal));

		click(R.id.Limpacx);
		assertCleared(R.id.Volumefal, R.id.Espessura, R.id.Alt, R.id.Larg, R.id.Profundidade, R.id.Volumes,
				R.id.VolumeComFal);
	}

	@Test
	public void caixaCilindrica() {
		open(Calculo_CxCilActivity.class);
		click(R.id.Calcularcx);
		assertWarns("Digite Em Todos Os Campos Para Realizar O Cálculo!");

		type(R.id.Volumefal, "3", R.id.DiamCaixa, "30", R.id.Profundidade, "40", R.id.Espessura, "1");
		click(R.id.Calcularcx);
		// Inner diameter 28, inner depth 38: π × 14² × 38 ≈ 23,398, shown divided by 1000 as
		// 23.40; less Volumefal 3 gives 20.40.
		assertEquals("23.40", text(R.id.VolSem));
		assertEquals("20.40", text(R.id.VolCom));

		click(R.id.Limpacx);
		assertCleared(R.id.Volumefal, R.id.DiamCaixa, R.id.Profundidade, R.id.Espessura, R.id.VolCom, R.id.VolSem);
	}

	@Test
	public void caixaTrapezoidalHorizontalFromLowerDepthOrAngle() {
		open(Calculo_CxTrHorActivity.class);
		click(R.id.Calcularcx);
		assertWarns("Digite Nos Campos Necessários Para Realizar O Cálculo!");

		type(R.id.Volumefal, "12", R.id.Espessura, "20", R.id.ProfSup, "300", R.id.Altura, "400", R.id.Largura, "200",
				R.id.ProfInf, "500");
		click(R.id.Calcularcx);
		assertEquals("21312.00", text(R.id.Volsem));
		// 21312 less Volumefal 12 is 21300.
		assertEquals("21300.00", text(R.id.VolumeComFal));
		// atan(360 / 200) ≈ 60.95°, the inner height 400 − 40 over the depth difference 500 − 300.
		assertEquals("60.95", text(R.id.Angulo));

		type(R.id.ProfInf, "0", R.id.Angulo, "45");
		click(R.id.Calcularcx);
		// At 45° the lower depth exceeds the upper by the inner height: 300 + 360 = 660.
		assertEquals("660.00", text(R.id.ProfInf));
		assertEquals("25920.00", text(R.id.Volsem));

		click(R.id.Limpacx);
		assertCleared(R.id.Volumefal, R.id.Espessura, R.id.ProfSup, R.id.Altura, R.id.Largura, R.id.ProfInf,
				R.id.Angulo, R.id.Volsem, R.id.VolumeComFal);
	}

	@Test
	public void caixaTrapezoidalVerticalSolvesVolumeDepthOrBack() {
		open(Calculo_CxTrVertActivity.class);
		type(R.id.Volumefal, "5", R.id.Frente, "40", R.id.Fundo, "20", R.id.Altura, "30", R.id.Profundidade, "50");
		click(R.id.Calcularcx);
		// (40 + 20) / 2 × 30 × 50 = 45,000, shown divided by 1000; less 5 gives 40.
		assertEquals("45.00", text(R.id.VolSem));
		assertEquals("40.00", text(R.id.VolumeComFal));

		type(R.id.Profundidade, "0", R.id.VolSem, "45");
		click(R.id.Calcularcx);
		// The field left at 0 is solved from the others, here reversing the example above.
		assertEquals("50.00", text(R.id.Profundidade));

		type(R.id.Fundo, "0");
		click(R.id.Calcularcx);
		assertEquals("20.00", text(R.id.Fundo));

		click(R.id.Limpacx);
		assertCleared(R.id.Volumefal, R.id.Frente, R.id.Altura, R.id.Profundidade, R.id.Fundo, R.id.VolSem,
				R.id.VolumeComFal);
	}

	@Test
	public void aClearedFieldCountsAsNotGiven() {
		Object[][] screens = { // calculator, a field, its Calcular, the warning (null: none checked)
				{ Calculo_DutoActivity.class, R.id.EditVolume, R.id.Calcular, "Digite Em Todos Os Campos Para Realizar O Cálculo!" },
				{ Calculo_SintoniaActivity.class, R.id.EditNum, R.id.Calcular1, "Digite Nos Campos Necessários Para Realizar O Cálculo!" },
				{ Calculo_SensibilidadeActivity.class, R.id.EditNum, R.id.Calcular, "Digite Em Todos Os Campos Para Realizar O Cálculo!" },
				{ Calculo_AmplificadorActivity.class, R.id.EditOhm, R.id.Calcular1, "Digite Em Dois Campos Para Realizar O Cálculo!" },
				{ Calculo_ComprimentoDeOndaActivity.class, R.id.EditFreq, R.id.Calcular, null },
				{ Calculo_OhmActivity.class, R.id.EditTensao, R.id.Calcular, "Digite Em Dois Campos Para Realizar O Cálculo!" },
				{ Calculo_CxRetActivity.class, R.id.Alt, R.id.Calcularcx, "Digite Nos Campos Necessários Para Realizar O Cálculo!" },
				{ Calculo_CxCilActivity.class, R.id.Espessura, R.id.Calcularcx, "Digite Em Todos Os Campos Para Realizar O Cálculo!" },
				{ Calculo_CxTrHorActivity.class, R.id.Angulo, R.id.Calcularcx, "Digite Nos Campos Necessários Para Realizar O Cálculo!" },
				{ Calculo_CxTrVertActivity.class, R.id.Fundo, R.id.Calcularcx, null } };
		// A null warning still needs the click to end without an exception, which would fail the
		// test.
		for (Object[] calculator : screens) {
			open((Class<? extends Activity>) calculator[0]);
			TextView field = screen.findViewById((Integer) calculator[1]);
			// the keyboard offers digits and a decimal point
			assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, field.getInputType());
			// An empty string is what Campo.valor reads as 0.
			field.setText("");
			click((Integer) calculator[2]);
			if (calculator[3] != null)
				assertWarns((String) calculator[3]);
		}
	}

	/** In a locale that writes "28,28", each result written into a field is read again on the next click. */
	@Test
	@Config(qualifiers = "pt-rBR")
	public void resultsWrittenInACommaLocaleAreReadBack() {
		// Confirms the locale really writes a comma, so the clicks below meet one.
		assertEquals("1,50", String.format("%.2f", 1.5f));
		open(Calculo_AmplificadorActivity.class);
		type(R.id.EditPotencia, "200", R.id.EditOhm, "4");
		click(R.id.Calcular1);
		// The second click must read the result the first one wrote in this locale; the field ends
		// as "28.28".
		click(R.id.Calcular1);
		assertEquals("28.28", text(R.id.EditTensao));

		open(Calculo_ComprimentoDeOndaActivity.class);
		type(R.id.EditComp, "2");
		click(R.id.Calcular);
		click(R.id.Calcular);
		// The warning shows only if the second click reads all three written results as given.
		assertWarns("Digite Em Um Dos Campos Para Realizar O Cálculo!");

		open(Calculo_OhmActivity.class);
		type(R.id.EditTensao, "12", R.id.EditPotencia, "24");
		click(R.id.Calcular);
		click(R.id.Calcular);
		// Same as above: the written resistance and current make four given fields.
		assertWarns("Digite Em Dois Campos Para Realizar O Cálculo!");

		open(Calculo_CxRetActivity.class);
		type(R.id.Volumefal, "1", R.id.Espessura, "1", R.id.Volumes, "3.68");
		click(R.id.Calcularcx);
		click(R.id.Calcularcx);
		// Reading the written sides back must reproduce the typed volume.
		assertEquals("3.68", text(R.id.Volumes));

		open(Calculo_CxTrHorActivity.class);
		type(R.id.Volumefal, "12", R.id.Espessura, "20", R.id.ProfSup, "300", R.id.Altura, "400", R.id.Largura, "200",
				R.id.Angulo, "45");
		click(R.id.Calcularcx);
		click(R.id.Calcularcx);
		// The depth written by the first click is read again by the second click and comes out
		// unchanged.
		assertEquals("660.00", text(R.id.ProfInf));

		open(Calculo_CxTrVertActivity.class);
		type(R.id.Volumefal, "5", R.id.Frente, "40", R.id.Fundo, "20", R.id.Altura, "30", R.id.Profundidade, "50");
		click(R.id.Calcularcx);
		click(R.id.Calcularcx);
		// The volume written by the first click is read again by the second click and comes out
		// unchanged.
		assertEquals("45.00", text(R.id.VolSem));
	}
}
