/*
 * A runner rather than an assertion test: it resolves the app's launcher activity from the
 * manifest and opens it, and when -Dshare is given it also opens ShareClass with that text,
 * waiting up to 10 s for the post to load or for the screen to close. Each screen's decor view is
 * drawn with native graphics into a PNG.
 */
package com.galvevan.vinesaver.vinedownload;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import Classes.functions;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app in Robolectric, its host: mvn -q test -Dtest=Start [-Dshare="text with a link"].
 * Saves each screen it opens as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

	@Test
	public void run() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving a MAIN and LAUNCHER intent limited to this package finds the home activity
		// from the manifest rather than from a fixed class.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		Class<? extends Activity> home = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		save(Robolectric.buildActivity(home, launcher).setup().get(), "home");

		String share = System.getProperty("share");
		if (share != null && !share.isEmpty()) {
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share);
			ShareClass screen = Robolectric.buildActivity(ShareClass.class, send).setup().get();
			// Closing also counts as done, since a link that cannot be loaded finishes the screen
			// instead of showing a post.
			waitFor(() -> screen.isFinishing() || functions.inicialed && ShareClass.VineImage.getDrawable() != null);
			save(screen, "share");
		}
	}

	private static void save(Activity activity, String name) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view; setup() must have run first, or width and
		// height would be 0 and createBitmap would throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}
}
