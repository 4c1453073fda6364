package com.zk.taoshiwang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zk.taoshiwang.ui.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app as the launcher would - WelcomeActivity, then MainActivity - against the
 * backend stand-in, prints the screen shown and saves a picture of it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = startApp();
		home(main);
		for (int i = 0; i < 20; i++) { // the pictures load on the image loader's threads
			Thread.sleep(100);
			idleFor(100);
		}
		View root = main.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + main.getClass().getSimpleName() + ", tab \"" + main.getTabHost().getCurrentTabTag()
				+ "\" showing " + currentTab(main).getClass().getSimpleName());
		System.out.println("Texts: " + texts(root));
		System.out.println("Picture: target/start.png");
	}
}
