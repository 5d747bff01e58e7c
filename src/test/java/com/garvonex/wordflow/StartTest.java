/*
 * Checks that Play on the title screen opens the puzzle screen showing Level 1 and its Animals
 * category.
 */
package com.garvonex.wordflow;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void playOpensThePuzzleScreenOnTheFirstLevel() throws Exception {
		PuzzleActivity puzzle = play();
		assertEquals("Level 1", ((TextView) puzzle.findViewById(R.id.levelTV)).getText().toString());
		assertEquals("Animals", ((TextView) puzzle.findViewById(R.id.category)).getText().toString());
	}
}
