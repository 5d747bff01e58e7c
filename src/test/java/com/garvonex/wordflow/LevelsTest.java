/*
 * Tests the level list's open and locked rows. It also tests the end of the last level, where the
 * completed panel opens and progress is sent to a local HTTP server.
 */
package com.garvonex.wordflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonex.host.Host;
import com.garvonex.server.GameServer;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LevelsTest extends AppTest {

	@Test
	public void anOpenLevelIsPlayedAndALockedOneIsNot() throws Exception {
		// From a reset, one completed level opens the second, and setting level 0 makes the first
		// the one being played.
		app.resetGame();
		app.levelCompleted();
		app.setLevel(0);
		PuzzleActivity puzzle = play();
		puzzle.findViewById(R.id.levelTV).performClick();
		ListView list = puzzle.findViewById(R.id.levelListView);
		assertEquals("1. Animals  (playing)", row(list, 0));
		assertEquals("2. Colours", row(list, 1));
		assertEquals("3. Fruit  (locked)", row(list, 2));

		// A locked row changes nothing and leaves the list open.
		pick(list, 2);
		assertEquals(0, app.getCurrentLevel());
		assertEquals(View.VISIBLE, puzzle.findViewById(R.id.levelSelect).getVisibility());

		pick(list, 1);
		assertEquals(View.GONE, puzzle.findViewById(R.id.levelSelect).getVisibility());
		TextView level = puzzle.findViewById(R.id.levelTV);
		// The new board loads asynchronously, so the test waits for the title to change.
		Host.idleUntil(() -> level.getText().toString().equals("Level 2"));
		assertEquals(1, app.getCurrentLevel());
	}

	@Test
	public void afterTheLastLevelTheCompletedPanelShowsAndTheServerGetsIt() throws Exception {
		HttpServer server = GameServer.start(80);
		try {
			// Fixes the device id that the submission is expected to carry.
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
			app.setLevel(2);
			PuzzleActivity puzzle = play();
			View board = puzzle.findViewById(R.id.view1);
			// These five drags cover each cell of the five-by-five grid exactly once, which the
			// test expects to solve the third and last level.
			Host.drag(board, 0, 0, 1, 0, 2, 0, 2, 1, 1, 1);
			Host.drag(board, 0, 1, 0, 2, 0, 3, 0, 4, 1, 4);
			Host.drag(board, 3, 0, 4, 0, 4, 1, 3, 1, 3, 2);
			Host.drag(board, 4, 2, 4, 3, 4, 4, 3, 4, 2, 4);
			Host.drag(board, 3, 3, 2, 3, 2, 2, 1, 2, 1, 3);
			puzzle.findViewById(R.id.nextButton).performClick();
			View completed = puzzle.findViewById(R.id.allCompleted);
			Host.idleUntil(() -> completed.getVisibility() == View.VISIBLE);

			Host.idleUntil(() -> !ShadowLog.getLogsForTag("SUBMIT").isEmpty());
			// Level index 2 is sent as the one-based "3".
			assertEquals(Map.of("lvl", "3", "id", "device-7"), GameServer.received.get(0));
			assertEquals("saved level 3 for device-7\n", ShadowLog.getLogsForTag("SUBMIT").get(0).msg);

			puzzle.findViewById(R.id.levelsDoneButton).performClick();
			assertTrue(host.top() instanceof MainActivity);
		} finally {
			server.stop(0);
			GameServer.received.clear();
		}
	}
}
