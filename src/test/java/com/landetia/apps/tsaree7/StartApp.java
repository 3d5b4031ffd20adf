/*
 * Brings up the launcher activity as a device launch would and waits until the last visible grid
 * cell has any drawable, placeholder or picture. It then prints the screen class, tab labels, cell
 * count and the footer's first child. Finally it draws the decor view into a bitmap and writes it
 * as a PNG; native graphics mode makes that drawing produce real pixels.
 */
package com.landetia.apps.tsaree7;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as its launcher would: mvn -B test -Dtest=StartApp. It prints what
 * the screen shows and saves a picture of the window in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.landetia.apps.tsaree7");
		// The activity class is loaded by the name in the launch intent, so the run follows
		// whichever activity the manifest marks as the launcher.
		Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		GridView grid = activity.findViewById(R.id.gridView1);
		PaintListTest.idleUntil(() -> grid.getChildCount() > 0
				&& ((ImageView) grid.getChildAt(grid.getChildCount() - 1)).getDrawable() != null);
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		// The tab row is found as the parent of all_button; every child is cast to Button, so any
		// other kind of view in that row would throw.
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.all_button).getParent();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println("Button: " + ((Button) tabs.getChildAt(i)).getText());
		}
		System.out.println("Grid cells: " + grid.getAdapter().getCount());
		System.out.println("Footer's first child: "
				+ ((LinearLayout) activity.findViewById(R.id.footer)).getChildAt(0).getClass().getName());

		View window = activity.getWindow().getDecorView();
		// Uses the decor view's size after setup's layout; a zero width or height would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The relative path resolves against the working directory, which is the project root
		// under mvn; writing fails if target is missing.
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window saved in " + file.getAbsolutePath());
	}
}
