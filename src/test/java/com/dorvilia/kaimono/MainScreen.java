/*
 * Starts MainActivity and saves its screen as a PNG image. Native graphics mode makes drawing
 * produce real pixels, and idling the main looper first lets posted work finish before the decor
 * view is drawn into a bitmap of its own size.
 */
package com.dorvilia.kaimono;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app: MainActivity launched by Robolectric, its screen written to target/main_screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreen {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// createBitmap throws if the decor view was never laid out and has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
