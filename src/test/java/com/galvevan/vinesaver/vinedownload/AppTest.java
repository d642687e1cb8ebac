/*
 * Base for the Robolectric UI tests. Before each test it creates /sdcard and makes it the shadow
 * external storage, and FOLDER under it is where the tests look for the app's files. The helpers
 * click a view and then drain the main looper, wait for a condition while draining it, and pop the
 * next started activity intent.
 */
package com.galvevan.vinesaver.vinedownload;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** What the tests share: the app's /sdcard as Robolectric's external storage, and waiting for work. */
public abstract class AppTest {
	static final File FOLDER = new File("/sdcard/Vine Downloader");

	@Before
	public void pointExternalStorageAtSdcard() {
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(new File("/sdcard").toPath());
	}

	/** Runs the main looper until the condition holds, for 10 s at the most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of 20 ms make the 10 s limit; on timeout it returns quietly, so the caller's
		// own asserts report the failure.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Idling after each sleep runs whatever background work posted to the main thread,
			// such as onPostExecute, which the condition often depends on.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void click(View parent, int id) {
		press(parent.findViewById(id));
	}

	static void press(View button) {
		button.performClick();
		// Draining the looper lets anything the click posted run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each call removes one intent from the queue of started activities, so a later call gives the
	 * next one, or null when none is left.
	 */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
