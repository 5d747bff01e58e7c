/*
 * Tests the title screen: help and share, settings that persist and drive the music, and a
 * progress reset that sends the puzzle screen back to level 1.
 */
package com.garvonex.wordflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

public class TitleTest extends AppTest {

	/**
	 * Reads the App's private bgMusicPlayer field by reflection to see whether music is playing.
	 */
	private MediaPlayer music() throws Exception {
		Field player = App.class.getDeclaredField("bgMusicPlayer");
		player.setAccessible(true);
		return (MediaPlayer) player.get(app);
	}

	@Test
	public void helpShowsTheInstructionsAndShareSendsText() throws Exception {
		Activity title = host.top();
		View help = title.findViewById(R.id.helpLayout);
		title.findViewById(R.id.help).performClick();
		assertEquals(View.VISIBLE, help.getVisibility());
		ArrayList<View> instructions = new ArrayList<>();
		// Exactly one view in the help panel carries the instructions string.
		help.findViewsWithText(instructions, title.getString(R.string.instructions), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, instructions.size());
		title.findViewById(R.id.closeHelp).performClick();
		assertEquals(View.GONE, help.getVisibility());

		title.findViewById(R.id.share).performClick();
		// Share opens a chooser that wraps the ACTION_SEND intent as its EXTRA_INTENT.
		Intent chooser = shadowOf(title).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Word Flow"));
	}

	@Test
	public void savedSettingsSurviveARestartAndMusicFollowsThem() throws Exception {
		Activity title = host.top();
		assertTrue(music().isPlaying());
		title.findViewById(R.id.settings).performClick();
		CheckBox musicToggle = title.findViewById(R.id.musicToggle), soundToggle = title.findViewById(R.id.soundFxToggle);
		assertTrue(musicToggle.isChecked());
		musicToggle.setChecked(false);
		// Cancel drops the change, so both the App and the reopened toggle still say music is on.
		title.findViewById(R.id.settingsCancel).performClick();
		assertTrue(app.getMusic());

		title.findViewById(R.id.settings).performClick();
		assertTrue(musicToggle.isChecked());
		musicToggle.setChecked(false);
		soundToggle.setChecked(false);
		title.findViewById(R.id.settingsSave).performClick();
		assertFalse(music().isPlaying());
		// Each restarted App reads the saved settings afresh.
		assertFalse(restarted().getMusic());
		assertFalse(restarted().getSound());

		play();
		// The puzzle screen's onResume also obeys the saved setting and keeps the music off.
		assertFalse(music().isPlaying());
	}

	@Test
	public void resetProgressSendsThePuzzleScreenBackToLevelOne() throws Exception {
		// Level 2 is set first so that the reset has something to undo.
		app.setLevel(2);
		Activity title = host.top();
		title.findViewById(R.id.settings).performClick();
		title.findViewById(R.id.resetGame).performClick();
		PuzzleActivity puzzle = play();
		assertEquals("Level 1", ((TextView) puzzle.findViewById(R.id.levelTV)).getText().toString());
	}
}
