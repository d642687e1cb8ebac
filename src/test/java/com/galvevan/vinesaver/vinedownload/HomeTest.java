/*
 * Robolectric tests of MainActivity. The two home circles animate in; open_vine starts the Vine
 * app when an activity with a launcher filter exists for it, and otherwise asks the user to get it
 * from the store; how_to_use plays the bundled raw video in UvideoPlayer; the remaining buttons
 * open a store search and Downloaded_videos. The Vine prompt is also checked from the ShareClass
 * screen's own button.
 */
package com.galvevan.vinesaver.vinedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
	MainActivity home;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks the circle and lets its click animation run to its end. */
	void clickCircle(int id) {
		click(home.getWindow().getDecorView(), id);
		// Callers read nextStarted only after this, so the circle's action is expected to have
		// started by the time a second of looper time has passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void homeOpensWithBothCirclesAnimated() {
		// Only create() runs here, so the animations are checked as they are set when the screen
		// is created.
		MainActivity opening = Robolectric.buildActivity(MainActivity.class).create().get();
		assertNotNull(opening.findViewById(R.id.open_vine_circle).getAnimation());
		// Animation offsets are in milliseconds, so the second circle starts 400 ms after its
		// animation begins.
		assertEquals(400, opening.findViewById(R.id.how_to_use_circle).getAnimation().getStartOffset());
	}

	@Test
	public void openVineLaunchesVineWhenInstalled() {
		// The fake Vine activity gets a MAIN and LAUNCHER filter, which is what lets the shadow
		// package manager resolve it as an installed, launchable app.
		ComponentName vine = new ComponentName("co.vine.android", "co.vine.android.Start");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(vine);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(vine, launcher);

		click(home.getWindow().getDecorView(), R.id.open_vine_index_btn);
		assertEquals(vine, nextStarted().getComponent());
		clickCircle(R.id.open_vine_circle);
		assertEquals(vine, nextStarted().getComponent());
		// With Vine present, no install prompt is shown from either button.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void openVineWithoutVineAsksThenDownloadOpensItsStorePageAndLaterCloses() {
		// The share screen is built with no shared text, only to reach its open_vine_button.
		Activity share = Robolectric.buildActivity(ShareClass.class).setup().get();
		Runnable[] openVine = {
				() -> clickCircle(R.id.open_vine_circle),
				() -> click(home.getWindow().getDecorView(), R.id.open_vine_index_btn),
				() -> click(share.getWindow().getDecorView(), R.id.open_vine_button) };
		// Each of the three entry points must show the same prompt: yes opens Vine's store page,
		// and no closes the dialog and starts nothing.
		for (Runnable open : openVine) {
			open.run();
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("You need download vine first ", shadowOf(ask).getMessage().toString());
			press(ask.getButton(AlertDialog.BUTTON_POSITIVE));
			assertEquals("market://details?id=co.vine.android", nextStarted().getDataString());

			open.run();
			ask = ShadowAlertDialog.getLatestAlertDialog();
			press(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
			assertFalse(ask.isShowing());
			// Null here also shows that the yes round's intent was already taken off the queue.
			assertNull(nextStarted());
		}
	}

	@Test
	public void howToUsePlaysTheBundledVideo() {
		// The expected player path below embeds this id, so the assert keeps that string in step
		// with the generated R.
		assertEquals(2131034112, R.raw.how_to_use);
		clickCircle(R.id.how_to_use_circle);
		Intent play = nextStarted();
		assertEquals(UvideoPlayer.class.getName(), play.getComponent().getClassName());

		UvideoPlayer player = Robolectric.buildActivity(UvideoPlayer.class, play).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.videoplayer1);
		assertEquals("android.resource://com.galvevan.vinesaver.vinedownload/2131034112",
				shadowOf(video).getVideoPath());
		assertTrue(video.isPlaying());
	}

	@Test
	public void moreAppsOpensTheDevelopersStoreSearch() {
		click(home.getWindow().getDecorView(), R.id.moreApps_btn);
		// A pub: search lists a publisher's apps on the store.
		assertEquals("market://search?q=pub:ExampleDev", nextStarted().getDataString());
	}

	/**
	 * The same button id exists on both screens, and both lead to Downloaded_videos.
	 */
	@Test
	public void myVideosOnHomeAndShareScreenOpensTheDownloadedVideos() {
		click(home.getWindow().getDecorView(), R.id.open_downloaded_videos);
		assertEquals(Downloaded_videos.class.getName(), nextStarted().getComponent().getClassName());
		Activity share = Robolectric.buildActivity(ShareClass.class).setup().get();
		click(share.getWindow().getDecorView(), R.id.downloaded_vid_btn);
		assertEquals(Downloaded_videos.class.getName(), nextStarted().getComponent().getClassName());
	}
}
