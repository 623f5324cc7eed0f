/*
 * Robolectric tests of the menu screens: each button must start its matching screen, the main menu
 * must ask for the microphone only until it has it, the action bar's home item must finish every
 * listed screen, and the info text must follow the default locale. Each screen is built fresh
 * through open(), and assertOpens() pairs the i-th button with the i-th expected class.
 */
package com.quavorio.jbltools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

	static <T extends Activity> T open(Class<T> screen) {
		// setup() runs the activity through create, start, resume and making it visible, so its
		// views and listeners exist before a click.
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Clicks each button in turn and checks the screen it starts. */
	static void assertOpens(Activity menu, int[] buttons, Class<?>... screens) {
		// screens needs at least as many entries as buttons; extra classes are ignored, fewer
		// throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes the intent off the shadow's queue, so each turn checks
			// what this click started; a click that starts nothing gives null and the chained
			// getComponent fails.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void mainMenuOpensEachPart() {
		assertOpens(open(MainMenuActivity.class), new int[] { R.id.Calc, R.id.Caixas, R.id.RTA, R.id.SPL, R.id.ONDA, R.id.POLARIDADE, R.id.Info },
				CalculosActivity.class, CaixasActivity.class, SpectrumActivity.class, activity_tools_spl.class,
				MainActivity.class, PolaridadeActivity.class, TextInfoActivity.class);
	}

	@Test
	public void mainMenuAsksForTheMicrophoneUntilGranted() {
		// The first open runs with the permission not yet granted, so the screen must ask, with
		// RECORD_AUDIO as the first permission named.
		String[] asked = shadowOf(open(MainMenuActivity.class)).getLastRequestedPermission().requestedPermissions;
		assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);

		// Granting on the application's shadow makes the permission visible to every activity
		// opened next; the second, new screen must then make no request at all.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		assertNull(shadowOf(open(MainMenuActivity.class)).getLastRequestedPermission());
	}

	@Test
	public void calculationsMenuOpensEachCalculator() {
		assertOpens(open(CalculosActivity.class),
				new int[] { R.id.Duto, R.id.Sintonia, R.id.Sensibilidade, R.id.Amplificador, R.id.Onda, R.id.Ohm },
				Calculo_DutoActivity.class, Calculo_SintoniaActivity.class, Calculo_SensibilidadeActivity.class,
				Calculo_AmplificadorActivity.class, Calculo_ComprimentoDeOndaActivity.class, Calculo_OhmActivity.class);
	}

	@Test
	public void boxesMenuOpensEachBoxCalculator() {
		assertOpens(open(CaixasActivity.class), new int[] { R.id.CxRet, R.id.CxCil, R.id.CxTrHor, R.id.CxTrVert },
				Calculo_CxRetActivity.class, Calculo_CxCilActivity.class, Calculo_CxTrHorActivity.class,
				Calculo_CxTrVertActivity.class);
	}

	@Test
	public void upArrowLeavesEachScreen() {
		Class<?>[] screens = { CalculosActivity.class, CaixasActivity.class, Calculo_DutoActivity.class,
				Calculo_SintoniaActivity.class, Calculo_SensibilidadeActivity.class, Calculo_AmplificadorActivity.class,
				Calculo_ComprimentoDeOndaActivity.class, Calculo_OhmActivity.class, Calculo_CxRetActivity.class,
				Calculo_CxCilActivity.class, Calculo_CxTrHorActivity.class, Calculo_CxTrVertActivity.class,
				TextInfoActivity.class, TextPolaridadeActivity.class, activity_tools_spl.class, MainActivity.class,
				PolaridadeActivity.class };
		for (Class<?> screen : screens) {
			Activity activity = open(screen.asSubclass(Activity.class));
			// True only if the screen reports the home item as handled; isFinishing then shows
			// that it called finish, and the simple name labels a failure.
			assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}

	@Test
	public void infoShowsPortugueseInPtLocaleAndEnglishOtherwise() {
		// The default locale is shared by the whole JVM, so it is restored in finally for the
		// tests that follow.
		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("pt", "BR"));
			// info() opens a new screen each time, so the locale set just before it decides which
			// text that screen shows.
			assertTrue(info().contains("disponibiliza ao usuário"));
			Locale.setDefault(Locale.US);
			assertTrue(info().contains("provides the user"));
		} finally {
			Locale.setDefault(before);
		}
	}

	private static String info() {
		return ((TextView) open(TextInfoActivity.class).findViewById(R.id.explicacao)).getText().toString();
	}
}
