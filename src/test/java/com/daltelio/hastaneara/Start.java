/*
 * Works as a launcher rather than a check: it asserts nothing and fails only if a step throws. It
 * passes the intent the splash started into MainActivity, so the main screen starts as it would
 * after the splash, and then renders the decor view to a PNG.
 */
package com.daltelio.hastaneara;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import directions.DirectionsServer;

/**
 * Starts the app under Robolectric, its host here: the splash screen, then MainActivity. Prints
 * the cities on the wheel and writes target/main.png. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		System.setProperty("directions.url", DirectionsServer.start());

		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = null;
		// This loop has no limit, unlike the tests; if the splash never starts an activity, it
		// loops forever.
		while (next == null) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		System.out.println("SplashActivity opened " + next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		System.out.println("Cities on the wheel: " + main.cityNames);

		View window = main.getWindow().getDecorView();
		// The NATIVE graphics mode makes this draw real pixels. A window of zero width or height
		// makes createBitmap throw IllegalArgumentException.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory; a missing target folder makes the stream
		// throw FileNotFoundException.
		File png = new File("target/main.png");
		FileOutputStream out = new FileOutputStream(png);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Window written to " + png.getAbsolutePath());
	}
}
