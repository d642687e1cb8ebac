/*
 * Robolectric tests of the Downloaded_videos screen, run against three .mp4 files and one .txt
 * file that are written into FOLDER before each test and deleted after it. They check that only
 * the videos become grid cells, that tapping a thumbnail opens a menu to play, share, delete or
 * close, and that a long press enters a selection mode whose top buttons share, delete or leave.
 * VideoItem.list is static, so it is emptied before every launch.
 */
package com.galvevan.vinesaver.vinedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Classes.VideoItem;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadedVideosTest extends AppTest {
	/**
	 * notes.txt shows that a non-video file gets no cell, and that deleting videos leaves it in
	 * place.
	 */
	static final String[] NAMES = { "a.mp4", "b.mp4", "c.mp4", "notes.txt" };
	Downloaded_videos screen;
	GridView grid;

	@Before
	public void openWithThreeVideos() throws Exception {
		FOLDER.mkdirs();
		for (String name : NAMES)
			Files.write(new File(FOLDER, name).toPath(), name.getBytes());
		// The list outlives each test, so without clearing it, items from an earlier test would
		// still be in it when the screen is built.
		VideoItem.list.clear();
		// setup() takes the activity through create, start, resume and visible, so the grid
		// already has laid-out children when the test body runs.
		screen = Robolectric.buildActivity(Downloaded_videos.class).setup().get();
		grid = (GridView) screen.findViewById(R.id.gridView1);
	}

	@After
	public void removeFiles() {
		for (String name : NAMES)
			new File(FOLDER, name).delete();
	}

	/**
	 * Cells are addressed by child index, which equals the list index while the grid is not
	 * scrolled.
	 */
	View thumbnail(int cell) {
		return grid.getChildAt(cell).findViewById(R.id.video_thubnail);
	}

	/**
	 * Outside selection mode a tap on the thumbnail opens that video's menu, taken here as the
	 * newest dialog.
	 */
	Dialog menuOf(int cell) {
		press(thumbnail(cell));
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The message is checked before a button is pressed, so a wrong dialog fails here rather than
	 * in a later assert.
	 */
	void answer(String message, int button) {
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(ask).getMessage().toString());
		press(ask.getButton(button));
	}

	boolean topButtonsShown() {
		return screen.findViewById(R.id.top_btns_holder).getVisibility() == View.VISIBLE;
	}

	@Test
	public void gridShowsEachVideoAndItsMenuPlaysSharesAndGoesBack() {
		assertEquals(3, grid.getChildCount());
		// The expected path is read from the list, so the test does not depend on the order in
		// which File.list returns the files.
		String path = VideoItem.list.get(1).path;

		press(menuOf(1).findViewById(R.id.play_video_btn));
		assertEquals(UvideoPlayer.class.getName(), nextStarted().getComponent().getClassName());
		// The test checks the static UvideoPlayer.path, which playing from the menu sets to the
		// cell's file.
		assertEquals(path, UvideoPlayer.path);

		press(menuOf(1).findViewById(R.id.share_vide_btn));
		Intent send = nextStarted();
		assertEquals("video/mp4", send.getType());
		// Even a single video goes out as a one-element list in EXTRA_STREAM, holding a file Uri
		// of its path.
		assertEquals(Arrays.asList(Uri.fromFile(new File(path))), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

		Dialog menu = menuOf(1);
		press(menu.findViewById(R.id.copy_text));
		// The copy_text button of this menu is expected to close it.
		assertFalse(menu.isShowing());
	}

	@Test
	public void menuDeleteAsksThenYesRemovesTheFileAndItsCell() {
		File file = new File(VideoItem.list.get(0).path);
		press(menuOf(0).findViewById(R.id.download_vidbtn));
		// Answering no keeps both the file and its cell.
		answer("You want to delete this video ?", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(file.exists());
		assertEquals(3, grid.getChildCount());

		press(menuOf(0).findViewById(R.id.download_vidbtn));
		// Answering yes deletes the file, and the grid shrinks to two cells at once, without
		// reopening the screen.
		answer("You want to delete this video ?", AlertDialog.BUTTON_POSITIVE);
		assertFalse(file.exists());
		assertEquals(2, grid.getChildCount());
	}

	@Test
	public void selectionModeTicksThenDeletesExactlyTheTicked() {
		// A long press enters selection mode: the top buttons appear and every cell shows its
		// tick, not only the pressed one.
		thumbnail(0).performLongClick();
		assertTrue(topButtonsShown());
		ImageView tick = (ImageView) grid.getChildAt(2).findViewById(R.id.select_tiket);
		assertEquals(View.VISIBLE, tick.getVisibility());
		// In selection mode taps toggle ticks: cells 0 and 2 end up selected, while cell 1 is
		// tapped twice and ends up not selected.
		press(thumbnail(0));
		press(thumbnail(2));
		press(thumbnail(1));
		press(thumbnail(1));
		assertEquals(R.drawable.selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.not_selected,
				shadowOf(((ImageView) grid.getChildAt(1).findViewById(R.id.select_tiket)).getDrawable()).getCreatedFromResId());

		File kept = new File(VideoItem.list.get(1).path);
		// delete2 sits in the activity's top bar, so it is found from the decor view rather than
		// from the grid.
		click(screen.getWindow().getDecorView(), R.id.delete2);
		// The prompt states how many videos are ticked, here 2.
		answer("YOU WANT DELETE THE 2 VIDEOS ?", AlertDialog.BUTTON_POSITIVE);
		// Only the unticked video and the text file remain; the names are sorted because File.list
		// gives no fixed order.
		assertEquals(Arrays.asList(kept.getName(), "notes.txt"), Arrays.asList(FOLDER.list()).stream().sorted().toList());
		assertEquals(1, grid.getChildCount());
	}

	@Test
	public void selectionModeSharesTheTickedAsVideosAndLeaves() {
		thumbnail(0).performLongClick();
		press(thumbnail(0));
		press(thumbnail(2));
		click(screen.getWindow().getDecorView(), R.id.share2);
		Intent send = nextStarted();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals("video/mp4", send.getType());
		// The ticked videos go out in list order, 0 then 2, as one ACTION_SEND_MULTIPLE.
		assertEquals(Arrays.asList(Uri.fromFile(new File(VideoItem.list.get(0).path)),
				Uri.fromFile(new File(VideoItem.list.get(2).path))), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
		// Sharing also leaves selection mode.
		assertFalse(topButtonsShown());
	}

	@Test
	public void selectionModeWithNoneTickedSaysSoAndBackLeavesIt() {
		thumbnail(0).performLongClick();
		click(screen.getWindow().getDecorView(), R.id.delete2);
		// With nothing ticked, both delete and share only show this toast.
		assertEquals("No Video selected", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		click(screen.getWindow().getDecorView(), R.id.share2);
		assertEquals("No Video selected", ShadowToast.getTextOfLatestToast());
		// The folder lists the three videos plus notes.txt, hence the minus one; nothing was
		// deleted.
		assertEquals(3, FOLDER.list().length - 1);

		// back2 leaves selection mode without closing the screen.
		click(screen.getWindow().getDecorView(), R.id.back2);
		assertFalse(topButtonsShown());
		thumbnail(0).performLongClick();
		// The first system back only leaves selection mode; only a back outside it finishes the
		// activity.
		screen.onBackPressed();
		assertFalse(topButtonsShown());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
