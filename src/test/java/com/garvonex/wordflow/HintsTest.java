/*
 * Drives the word list and the hint purchases through the screen's own buttons, checking the
 * counters and panels after each step.
 */
package com.garvonex.wordflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonex.billing.Billing;
import com.garvonex.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HintsTest extends AppTest {

	private PuzzleActivity puzzle;

	/**
	 * The click rebuilds the list's adapter, so rows read afterwards reflect the current
	 * purchases.
	 */
	private ListView wordList() {
		puzzle.findViewById(R.id.showWordList).performClick();
		return puzzle.findViewById(R.id.wordList);
	}

	private String text(int id) {
		return ((TextView) puzzle.findViewById(id)).getText().toString();
	}

	@Test
	public void hintsAreSpentUntilNoneIsLeftThenTheBuyPanelOpens() throws Exception {
		// Clearing and then adding leaves exactly two hints, whatever earlier tests left behind.
		app.clearHints();
		app.addHints(2);
		puzzle = play();
		assertEquals("Hints: 2", text(R.id.hintCountTop));
		ListView list = wordList();
		assertEquals("????", row(list, 0));
		pick(list, 0);
		pick(list, 1);
		assertEquals("BEAR", row(list, 0));
		assertEquals("LION", row(list, 1));
		assertEquals("Hints left: 0", text(R.id.hintCountInner));
		assertEquals("Hints: 0", text(R.id.hintCountTop));

		// With no hints left, the third row stays masked and the buy panel replaces the list.
		pick(list, 2);
		assertEquals("????", row(list, 2));
		assertEquals(View.GONE, puzzle.findViewById(R.id.wordListLayout).getVisibility());
		assertEquals(View.VISIBLE, puzzle.findViewById(R.id.buyHintLayout).getVisibility());
	}

	@Test
	public void aBoughtWordStaysShownOnItsLevelAndNotOnTheNext() throws Exception {
		puzzle = play();
		// Spends one hint on level 1's first word.
		pick(wordList(), 0);
		puzzle.findViewById(R.id.closeWordList).performClick();
		assertEquals("BEAR", row(wordList(), 0));
		puzzle.findViewById(R.id.closeWordList).performClick();

		puzzle.findViewById(R.id.levelTV).performClick();
		pick(puzzle.findViewById(R.id.levelListView), 1);
		Host.idleUntil(() -> text(R.id.levelTV).equals("Level 2"));
		// Level 2's first word has five letters, and none of it is bought.
		assertEquals("?????", row(wordList(), 0));
	}

	@Test
	public void onlyAPaidPurchaseAddsHintsOrRemovesAds() throws Exception {
		puzzle = play();
		puzzle.findViewById(R.id.addHints).performClick();
		puzzle.findViewById(R.id.buyHints2).performClick();
		assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast());
		// The default Billing service answers unpaid, so the count stays at the expected five.
		assertEquals(5, app.getHintCount());

		Billing.service = new Billing() {
			@Override
			public boolean purchase(String item) {
				return true;
			}
		};
		// Pack 2 holds 15 hints, so 5 + 15 gives 20.
		puzzle.findViewById(R.id.buyHints2).performClick();
		assertEquals(20, app.getHintCount());
		assertEquals("Hints: 20", text(R.id.hintCountTop));

		View ad = puzzle.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, ad.getVisibility());
		ad.performClick();
		puzzle.findViewById(R.id.removeAds).performClick();
		assertEquals(View.GONE, ad.getVisibility());
		// A fresh App reading saved data confirms that the purchase was stored, not only shown.
		assertTrue(restarted().isPro());
	}
}
