package com.quavorio.jbltools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: opens the screen that the manifest names
 * MAIN/LAUNCHER, prints each view's id name and text, and saves its picture as target/start.png.
 * The README's start command runs it by name; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is taken from the manifest rather than named here, so the test follows any
		// change of launcher.
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start and resume and makes it visible, so the
		// decor view has a size by the time it is drawn.
		View root = Robolectric.buildActivity(screen, launch).setup().get().getWindow().getDecorView();
		System.out.println("Started " + screen.getSimpleName() + ":");
		print(root, "  ");

		// createBitmap throws when the width or height is 0, so this relies on the view having
		// been laid out.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The relative path resolves against the working directory, and the target directory must
		// already exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture saved as target/start.png");
	}

	private static void print(View view, String indent) {
		// Hidden and gone views are skipped together with their children.
		if (view.getVisibility() != View.VISIBLE) return;
		// Views without an id (NO_ID is -1) have no entry name to look up.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
		// A view is printed only if it has an id or non-empty text, but the children of a group
		// are walked either way.
		if (id != null || (text != null && text.length() > 0)) {
			System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " " + id : "")
					+ (text != null ? " \"" + text + "\"" : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
