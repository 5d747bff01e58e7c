/*
 * Draws words on level 1's board with simulated finger drags and checks when the level counts as
 * solved and what earns a hint. It also checks how touching a word, undo, reset and bridged drags
 * behave.
 */
package com.garvonex.wordflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.garvonex.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlayTest extends AppTest {

	private PuzzleActivity puzzle;
	private View board;

	private void open() throws Exception {
		puzzle = play();
		board = puzzle.findViewById(R.id.view1);
	}

	private boolean solved() {
		return puzzle.findViewById(R.id.scoreLayout).getVisibility() == View.VISIBLE;
	}

	private void draw(int[]... words) {
		for (int[] word : words) {
			Host.drag(board, word);
		}
	}

	@Test
	public void solvingEarnsAHintOnceAndNextLoadsTheNextLevel() throws Exception {
		open();
		// Starting from five hints, the first solve adds one.
		draw(BEAR, LION, WOLF, GOAT);
		assertTrue(solved());
		assertEquals(View.VISIBLE, puzzle.findViewById(R.id.newHint).getVisibility());
		assertEquals(6, app.getHintCount());

		puzzle.findViewById(R.id.nextButton).performClick();
		TextView level = puzzle.findViewById(R.id.levelTV);
		Host.idleUntil(() -> level.getText().toString().equals("Level 2"));
		assertEquals("Colours", ((TextView) puzzle.findViewById(R.id.category)).getText().toString());
		// The level moved on to is saved, as a fresh App reads it back.
		assertEquals(1, restarted().getCurrentLevel());

		// Solving level 1 again earns nothing.
		app.setLevel(0);
		puzzle.findViewById(R.id.refresh).performClick();
		Host.idleUntil(() -> level.getText().toString().equals("Level 1"));
		// Waits out the board sweep, during which touches would be ignored.
		Host.sweep();
		draw(BEAR, LION, WOLF, GOAT);
		assertTrue(solved());
		assertEquals(View.GONE, puzzle.findViewById(R.id.newHint).getVisibility());
		assertEquals(6, app.getHintCount());
	}

	@Test
	public void pathsUnderThreeCellsMakeNoWord() throws Exception {
		open();
		// The BEAR row, split into two drags of two cells each, makes no word and no wrong-word
		// toast, so the board stays unsolved.
		draw(LION, WOLF, GOAT, new int[] { 0, 0, 1, 0 }, new int[] { 2, 0, 3, 0 });
		assertFalse(solved());
		assertNull(ShadowToast.getTextOfLatestToast());
		draw(BEAR);
		assertTrue(solved());
	}

	@Test
	public void aFullBoardWithAWrongWordSaysWhich() throws Exception {
		open();
		// GOAT's row drawn from the left spells the reversed word, and the board reports it in a
		// toast.
		draw(BEAR, LION, WOLF, new int[] { 0, 3, 1, 3, 2, 3, 3, 3 });
		assertFalse(solved());
		assertEquals("\"TAOG\" is not in the solution!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void touchingAWordDeletesItAndUndoBringsItBack() throws Exception {
		open();
		// A single-cell touch on BEAR's row deletes that word before GOAT is drawn.
		draw(BEAR, LION, WOLF, new int[] { 1, 0 });
		draw(GOAT);
		assertFalse(solved());
		// Two undos return the board to BEAR, LION and WOLF, so drawing GOAT again solves it;
		// frames waits for the render thread after each undo.
		puzzle.findViewById(R.id.undo).performClick();
		Host.frames(board);
		puzzle.findViewById(R.id.undo).performClick();
		Host.frames(board);
		draw(GOAT);
		assertTrue(solved());
	}

	@Test
	public void resetClearsTheBoard() throws Exception {
		open();
		draw(BEAR, LION, WOLF);
		puzzle.findViewById(R.id.refresh).performClick();
		Host.frames(board);
		// After the reset, GOAT is the only word on the board.
		Host.sweep();
		draw(GOAT);
		assertFalse(solved());
	}

	@Test
	public void aFastDragIsBridgedAndAWordsLastCellContinuesIt() throws Exception {
		open();
		// BEA is continued from its last cell to make BEAR, and LION is drawn as one jump from
		// column 3 to column 0, which the board must fill in.
		draw(new int[] { 0, 0, 1, 0, 2, 0 }, new int[] { 2, 0, 3, 0 }, new int[] { 3, 1, 0, 1 }, WOLF, GOAT);
		assertTrue(solved());
	}
}
