/*
 * Robolectric tests of the ShareClass screen, fed by a local HttpServer that serves a post page,
 * its thumbnail and its video from the files map. Sharing text that holds a link fetches the page,
 * fills in the post fields and the image, and only then enables the image's menu. The tests cover
 * copy, play, share, download and its errors, and the ad and rating prompts shown on back for
 * certain launch counts. Waits rely on functions.inicialed together with the image's drawable,
 * both of which become set once the page and the image have arrived.
 */
package com.galvevan.vinesaver.vinedownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Classes.Config;
import Classes.functions;
import LormeRex.UserDataAdapter;
import admob.AdmobManager;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {
	/**
	 * Saved downloads are compared with these bytes.
	 */
	static final byte[] VIDEO = "served video bytes".getBytes(StandardCharsets.UTF_8);
	HttpServer server;
	String site;
	/**
	 * Maps a request path to its body; a path not in the map gets a 404.
	 */
	final Map<String, byte[]> files = new HashMap<>();
	/** Paths whose next answer breaks off halfway, as a lost connection does. */
	final Set<String> cutOnce = new HashSet<>();
	/**
	 * A count of 0 lets requests through at once; a test swaps in a count of 1 to hold the answer
	 * back until it counts down.
	 */
	CountDownLatch pageGate = new CountDownLatch(0);

	@Before
	public void serveAPost() throws Exception {
		// Port 0 lets the system pick a free port, and site is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler runs on the server's threads, so a closed gate blocks only the HTTP answer
		// and never the test thread.
		server.createContext("/", exchange -> {
			try {
				pageGate.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			byte[] body = files.get(exchange.getRequestURI().getPath());
			// remove both tests the mark and clears it, so only the first request is cut, and a
			// retry gets the whole body.
			if (body != null && cutOnce.remove(exchange.getRequestURI().getPath())) {
				// A length of 0 makes the answer chunked, so throwing after half the body leaves
				// the client with an unfinished stream that fails on read.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(body, 0, body.length / 2);
				exchange.getResponseBody().flush();
				throw new IOException("connection lost");
			}
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null)
					out.write(body);
			}
		});
		server.start();
		site = "http://127.0.0.1:" + server.getAddress().getPort();
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		// A real 8x8 JPEG, so that it decodes to a bitmap and VineImage gets a drawable.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		files.put("/t/cat.jpg", jpg.toByteArray());
		files.put("/v/cat.mp4", VIDEO);
		files.put("/post", page("cat").getBytes(StandardCharsets.UTF_8));
		// The /gone page links /v/gone.mp4, which is not in the map, so downloading from it gets a
		// 404.
		files.put("/gone", page("gone").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The video name picks which /v/ path the page links; the rest matches the parsing test's
	 * page, with 120 loops and no inner quotes.
	 */
	String page(String video) {
		return "<html><head><title>Vine by Ann: \"Cat jumps\"</title>\n"
				+ "<meta property=\"twitter:image:src\" content=\"" + site + "/t/cat.jpg?v=1\">\n"
				+ "<meta property=\"twitter:player:stream\" content=\"" + site + "/v/" + video + ".mp4?v=1\">\n"
				+ "</head><body><span>Ann</span><ul><li>120 loops</li><li>7</li><li>3</li><li>2</li></ul></body></html>";
	}

	@After
	public void stop() {
		server.stop(0);
		// Deleting the saved video keeps the next test from finding cat.mp4 already downloaded.
		new File(FOLDER, "cat.mp4").delete();
	}

	ShareClass share(String text) {
		// The screen is built as if plain text had been shared to it with ACTION_SEND.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		return Robolectric.buildActivity(ShareClass.class, send).setup().get();
	}

	ShareClass sharePost() throws Exception {
		ShareClass screen = share("Look at this " + site + "/post");
		// The image is fetched after the page, so both are awaited before the menu is used.
		waitFor(() -> functions.inicialed && ShareClass.VineImage.getDrawable() != null);
		return screen;
	}

	Dialog openMenu() {
		press(ShareClass.VineImage);
		// Gives null when the tap opened no dialog.
		return ShadowDialog.getLatestDialog();
	}

	String afterNextToast(Runnable action) throws Exception {
		// Comparing counts rather than reading the latest toast keeps an older toast with the same
		// text from passing the wait.
		int shown = ShadowToast.shownToastCount();
		action.run();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(ShareClass screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void sharedLinkShowsThePostThenUnlocksTheMenu() throws Exception {
		// Holding the page lets the first tap happen before any data has arrived.
		pageGate = new CountDownLatch(1);
		ShareClass screen = share("Look at this " + site + "/post");
		// The menu stays closed while the page is pending.
		assertNull(openMenu());
		pageGate.countDown();
		waitFor(() -> functions.inicialed && ShareClass.VineImage.getDrawable() != null);

		assertEquals("Ann", text(screen, R.id.publicher));
		// The loop count from the page is shown in the views field as the bare number.
		assertEquals("120", text(screen, R.id.views));
		assertEquals("7", text(screen, R.id.likes));
		assertEquals("Cat jumps", text(screen, R.id.statue));
		assertTrue(openMenu().isShowing());
	}

	@Test
	public void noPageToastsAndCloses() throws Exception {
		// A path not in the map gives a 404, and port 1 is expected to have nothing listening;
		// both end in the same toast and close the screen.
		for (String link : new String[] { site + "/nothing", "http://127.0.0.1:1/post" }) {
			ShareClass screen = share(link);
			waitFor(screen::isFinishing);
			assertTrue(screen.isFinishing());
			assertEquals("Can't download ! Check your internet connection", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void menuCopiesPlaysAndShares() throws Exception {
		sharePost();
		press(openMenu().findViewById(R.id.copy_text));
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy puts the caption, without its wrapping quotes, on the clipboard.
		assertEquals("Cat jumps", clipboard.getText().toString());

		press(openMenu().findViewById(R.id.play_video_btn));
		assertEquals(UvideoPlayer.class.getName(), nextStarted().getComponent().getClassName());
		// Before any download, play gets the stream link with its query cut off.
		assertEquals(site + "/v/cat.mp4", UvideoPlayer.path);

		press(openMenu().findViewById(R.id.share_vide_btn));
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share wraps a text send in a chooser; the text starts with the video link and ends with
		// the app's own store link.
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.startsWith(site + "/v/cat.mp4"));
		assertTrue(shared, shared.endsWith("details?id=com.galvevan.vinesaver.vinedownload"));
	}

	@Test
	public void downloadSavesTheVideoOnceAndPlaysItFromDisk() throws Exception {
		ShareClass screen = sharePost();
		File saved = new File(FOLDER, "cat.mp4");
		// Cutting the first video request makes the first press fail and the second complete.
		cutOnce.add("/v/cat.mp4");
		String cut = afterNextToast(() -> click(screen.getWindow().getDecorView(), R.id.download_button));
		// The error toast begins with Download Error/, followed here by the broken transfer's
		// message.
		assertTrue(cut, cut.startsWith("Download Error/"));
		assertEquals("Video downloaded", afterNextToast(() -> click(screen.getWindow().getDecorView(), R.id.download_button)));
		assertArrayEquals(VIDEO, Files.readAllBytes(saved.toPath()));

		// The menu's download finds the file already saved, so it does not fetch again and the
		// bytes stay unchanged.
		assertEquals("Video already downloaded", afterNextToast(() -> press(openMenu().findViewById(R.id.download_vidbtn))));
		assertArrayEquals(VIDEO, Files.readAllBytes(saved.toPath()));

		press(openMenu().findViewById(R.id.play_video_btn));
		// Once saved, play uses the local file path instead of the link.
		assertEquals(saved.getPath(), UvideoPlayer.path);
	}

	@Test
	public void downloadReportsAServerError() throws Exception {
		ShareClass screen = share(site + "/gone");
		// Only the page is awaited: its thumbnail is served, but its video link is not.
		waitFor(() -> functions.inicialed);
		assertEquals("Download Error/Server returned HTTP 404 Not Found",
				afterNextToast(() -> click(screen.getWindow().getDecorView(), R.id.download_button)));
		// A failed download leaves no file behind.
		assertFalse(new File(FOLDER, "gone.mp4").exists());
	}

	int adsShown;

	/**
	 * Launches the share screen as the given launch, with the given ad network pref, lets AdMob's
	 * interstitial (counting its shows) finish loading, and presses back.
	 */
	ShareClass backOnLaunch(int launch, String network) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(UserDataAdapter.DataFileName, 0);
		// The count is stored as launch minus one, because starting the screen adds one, as the
		// next assert shows.
		prefs.edit().putString(Config.prefUsesCount, "" + (launch - 1)).putString(Config.PrefUseAdmob, network).commit();
		// AdmobManager keeps static state across tests, so its Inicialed flag is reset before each
		// launch.
		AdmobManager.Inicialed = false;
		ShareClass screen = Robolectric.buildActivity(ShareClass.class).setup().get();
		assertEquals("" + launch, prefs.getString(Config.prefUsesCount, null));
		// The screen's interstitial is replaced after setup by a subclass that counts each show().
		AdmobManager.interAd = new InterstitialAd(screen) {
			@Override
			public void show() {
				adsShown++;
				super.show();
			}
		};
		AdmobManager.interAd.loadAd(new AdRequest.Builder().build());
		// The stub's load completes on the next looper pass, so idling makes the ad loaded before
		// back is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		screen.onBackPressed();
		return screen;
	}

	static String network() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(UserDataAdapter.DataFileName, 0)
				.getString(Config.PrefUseAdmob, null);
	}

	@Test
	public void everyThirdLaunchBackShowsTheStoredNetworksAdFlipsItAndCloses() {
		// Launch 3 with network 1 shows AdMob's ad and flips the stored network to 0.
		assertTrue(backOnLaunch(3, "1").isFinishing());
		assertEquals("AdMob's interstitial was shown", 1, adsShown);
		assertEquals("0", network());

		// With network 0 it is StartApp's turn, so AdMob's count stays at 1 and the flag flips
		// back to 1.
		assertTrue(backOnLaunch(3, "0").isFinishing());
		assertEquals("StartApp's turn", 1, adsShown);
		assertEquals("1", network());

		// 24 is a multiple of both 3 and 8; the ad is shown and no rating dialog opens.
		assertTrue(backOnLaunch(24, "0").isFinishing());
		assertEquals("the ad wins over the rating prompt", "1", network());
		assertNull(ShadowDialog.getLatestDialog());

		// 4 is a multiple of neither, so nothing is shown and the flag keeps its value.
		assertTrue(backOnLaunch(4, "0").isFinishing());
		assertEquals("no ad on other launches", "0", network());
	}

	@Test
	public void everyEighthLaunchBackAsksToRateOnce() {
		// Launch 8 shows the rating dialog instead of closing the screen.
		ShareClass screen = backOnLaunch(8, "0");
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		assertFalse(screen.isFinishing());

		press(rate.findViewById(R.id.do_rate_us));
		assertEquals("market://details?id=com.galvevan.vinesaver.vinedownload", nextStarted().getDataString());
		// Later only closes the dialog; the next back then finishes the screen without asking
		// again.
		press(rate.findViewById(R.id.rate_us_later));
		assertFalse(rate.isShowing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
