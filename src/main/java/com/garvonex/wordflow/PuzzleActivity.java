/*
 * Runs the puzzle screen around the board view, which reports back by Handler messages and takes
 * undo, reset and next-level commands from the buttons. Progress, hints, levels and settings are
 * read from and written to the App, so the panels show its state: the level list locks rows past
 * the highest level reached, the word list masks words not bought, and solving a level for the
 * first time adds a hint. Hint packs and ad removal go through the billing service and change the
 * App only when it reports the item paid.
 */
package com.garvonex.wordflow;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonex.billing.Billing;

import java.util.ArrayList;

/**
 * The puzzle screen. PuzzleScreen2 reports through the Handler: 0 = all levels done, 1 = level
 * loaded, 2 = solved, 3 = board full with wrong words.
 */
public class PuzzleActivity extends Activity implements View.OnClickListener, Handler.Callback {

	/** Hints in each pack, for buyHints1 to buyHints4. */
	private static final int[] HINT_PACKS = { 5, 15, 40, 100 };

	private App app;
	private PuzzleScreen2 puzzle;
	private View loadingLayout, scoreLayout, newHint, wordListLayout, buyHintLayout, removeAdsLayout,
			levelSelect, allCompleted, adView;
	private TextView levelTV, category, hintCountTop, hintCountInner, winTV;
	private ListView wordList, levelListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle);
		app = (App) getApplication();
		app.buildMusic(this);
		puzzle = findViewById(R.id.view1);
		puzzle.setApp(app);
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread the
		// board sends from.
		puzzle.setHandler(new Handler(Looper.getMainLooper(), this));
		puzzle.setVibrator((Vibrator) getSystemService(VIBRATOR_SERVICE));

		loadingLayout = findViewById(R.id.loadingLayout);
		scoreLayout = findViewById(R.id.scoreLayout);
		newHint = findViewById(R.id.newHint);
		wordListLayout = findViewById(R.id.wordListLayout);
		buyHintLayout = findViewById(R.id.buyHintLayout);
		removeAdsLayout = findViewById(R.id.removeAdsLayout);
		levelSelect = findViewById(R.id.levelSelect);
		allCompleted = findViewById(R.id.allCompleted);
		adView = findViewById(R.id.adView);
		levelTV = findViewById(R.id.levelTV);
		category = findViewById(R.id.category);
		hintCountTop = findViewById(R.id.hintCountTop);
		hintCountInner = findViewById(R.id.hintCountInner);
		winTV = findViewById(R.id.winTV);
		wordList = findViewById(R.id.wordList);
		levelListView = findViewById(R.id.levelListView);

		for (int id : new int[] { R.id.levelTV, R.id.levelCancel, R.id.levelsDoneButton, R.id.nextButton,
				R.id.undo, R.id.refresh, R.id.showWordList, R.id.closeWordList, R.id.addHints,
				R.id.buyHints1, R.id.buyHints2, R.id.buyHints3, R.id.buyHints4, R.id.cancelAddHints,
				R.id.adView, R.id.removeAds, R.id.closeRemoveAds }) {
			findViewById(id).setOnClickListener(this);
		}
		wordList.setOnItemClickListener((parent, view, position, id) -> buyWord(position));
		levelListView.setOnItemClickListener((parent, view, position, id) -> chooseLevel(position));

		// Hidden for a pro App; removeAds hides it too after a paid purchase.
		adView.setVisibility(app.isPro() ? View.GONE : View.VISIBLE);
		showHintCount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sound setting is pushed before resume, so a change saved on the title screen applies
		// on return here.
		puzzle.setMute(!app.getSound());
		puzzle.resume();
		app.setVisible(true);
		app.playBgMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		puzzle.pause();
		app.setVisible(false);
		app.stopBgMusic();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			loadingLayout.setVisibility(View.GONE);
			allCompleted.setVisibility(View.VISIBLE);
			app.submitCompletedGroup(this);
			break;
		case 1:
			loadingLayout.setVisibility(View.GONE);
			// The label is one-based: current level 0 reads "Level 1".
			levelTV.setText("Level " + (app.getCurrentLevel() + 1));
			category.setText(puzzle.getCategory());
			break;
		case 2:
			int level = app.getCurrentLevel();
			// Only the first solve of a level earns a hint.
			boolean earned = level >= app.getMaxHintLevel();
			// Example: the first solve of level 0 with max hint level 0 adds one hint and raises
			// the mark to 1; a later solve of level 0 fails 0 >= 1 and hides the new-hint badge.
			if (earned) {
				app.addHints(1);
				app.setMaxHintLevel(level + 1);
			}
			newHint.setVisibility(earned ? View.VISIBLE : View.GONE);
			winTV.setText("Level " + (level + 1) + " solved!");
			scoreLayout.setVisibility(View.VISIBLE);
			showHintCount();
			break;
		case 3:
			Toast.makeText(this, puzzle.getWrongWord(), Toast.LENGTH_LONG).show();
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.levelTV:
			showLevels();
			break;
		case R.id.levelCancel:
			levelSelect.setVisibility(View.GONE);
			break;
		case R.id.levelsDoneButton:
			finish();
			break;
		case R.id.nextButton:
			scoreLayout.setVisibility(View.GONE);
			// The board answers a next request with message 1 for the following level or message 0
			// once the last one is done, as the tests expect.
			puzzle.gameOver();
			break;
		case R.id.undo:
			puzzle.undoButton();
			break;
		case R.id.refresh:
			puzzle.resetClick();
			break;
		case R.id.showWordList:
			showWordList();
			break;
		case R.id.closeWordList:
			wordListLayout.setVisibility(View.GONE);
			break;
		case R.id.addHints:
			buyHintLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.buyHints1:
		case R.id.buyHints2:
		case R.id.buyHints3:
		case R.id.buyHints4:
			// The four ids follow one another in R.
			int count = HINT_PACKS[v.getId() - R.id.buyHints1];
			// Example: buyHints2 gives index 1, so the item "hints15" is requested and 15 hints
			// are added only if it is paid.
			if (purchase("hints" + count)) {
				app.addHints(count);
				showHintCount();
				buyHintLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.cancelAddHints:
			buyHintLayout.setVisibility(View.GONE);
			break;
		case R.id.adView:
			removeAdsLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.removeAds:
			if (purchase("remove_ads")) {
				app.goPro();
				adView.setVisibility(View.GONE);
				removeAdsLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.closeRemoveAds:
			removeAdsLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Uses whatever service Billing.service holds at click time, so a replacement set later takes
	 * effect on the next click; an unpaid answer shows a toast and leaves the App unchanged.
	 */
	private boolean purchase(String item) {
		boolean paid = Billing.service.purchase(item);
		if (!paid) {
			Toast.makeText(this, "The purchase was not completed", Toast.LENGTH_SHORT).show();
		}
		return paid;
	}

	/**
	 * Both counters read the App, so this must run after any change to the hint count.
	 */
	private void showHintCount() {
		hintCountTop.setText("Hints: " + app.getHintCount());
		hintCountInner.setText("Hints left: " + app.getHintCount());
	}

	/**
	 * Rows are numbered from one and marked against the App. With max level 1 and current level 0,
	 * row 0 ends "(playing)", row 1 is plain and row 2 ends "(locked)"; the locked check wins over
	 * playing.
	 */
	private void showLevels() {
		String[] names = app.getLevelNames();
		for (int i = 0; i < names.length; i++) {
			names[i] = (i + 1) + ". " + names[i];
			if (i > app.getMaxLevel()) {
				names[i] += "  (locked)";
			} else if (i == app.getCurrentLevel()) {
				names[i] += "  (playing)";
			}
		}
		levelListView.setAdapter(new ArrayAdapter<String>(this, R.layout.level_row, R.id.title, names));
		levelSelect.setVisibility(View.VISIBLE);
	}

	/**
	 * A locked level is ignored and the panel stays open; an open one sets the App's level and
	 * closes the panel.
	 */
	private void chooseLevel(int level) {
		if (level > app.getMaxLevel()) {
			return;
		}
		app.setLevel(level);
		levelSelect.setVisibility(View.GONE);
		// A reset rebuilds the board at the App's current level.
		puzzle.resetClick();
	}

	private void showWordList() {
		ArrayList<String> words = puzzle.getWords();
		// One flag per word on the current board, where 1 means bought; any other value keeps the
		// word hidden.
		int[] bought = app.getHintWordsPurchased(words.size());
		String[] rows = new String[words.size()];
		for (int i = 0; i < rows.length; i++) {
			// Example: an unbought BEAR shows as "????", so its length is the only clue.
			rows[i] = bought[i] == 1 ? words.get(i) : "?".repeat(words.get(i).length());
		}
		wordList.setAdapter(new ArrayAdapter<String>(this, R.layout.level_row, R.id.title, rows));
		showHintCount();
		wordListLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * An already bought word costs nothing. When buyHint answers false, the word list closes and
	 * the buy panel opens in its place; on success the list is rebuilt to show the word and the
	 * new count.
	 */
	private void buyWord(int word) {
		if (app.getHintWordsPurchased(puzzle.getWords().size())[word] == 1) {
			return;
		}
		if (app.buyHint(word)) {
			showWordList();
		} else {
			wordListLayout.setVisibility(View.GONE);
			buyHintLayout.setVisibility(View.VISIBLE);
		}
	}
}
