package com.garvonex.wordflow;

import android.view.View;
import android.widget.ListView;

import com.garvonex.billing.Billing;
import com.garvonex.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app from its launcher in the host stand-in, and ends it after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** Level 1 (Animals), column,row pairs from the first letter. */
	static final int[] BEAR = { 0, 0, 1, 0, 2, 0, 3, 0 }, LION = { 3, 1, 2, 1, 1, 1, 0, 1 },
			WOLF = { 0, 2, 1, 2, 2, 2, 3, 2 }, GOAT = { 3, 3, 2, 3, 1, 3, 0, 3 };

	protected Host host;
	protected App app;

	@Before
	public void openHost() {
		host = new Host();
		app = (App) RuntimeEnvironment.getApplication();
	}

	@After
	public void closeHost() {
		host.close();
		Billing.service = new Billing();
	}

	/** Play on the title screen, then waits until the board can be touched. */
	protected PuzzleActivity play() throws Exception {
		host.top().findViewById(R.id.button2).performClick();
		PuzzleActivity puzzle = (PuzzleActivity) host.top();
		View loading = puzzle.findViewById(R.id.loadingLayout);
		Host.idleUntil(() -> loading.getVisibility() == View.GONE);
		Host.sweep();
		return puzzle;
	}

	protected static void pick(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Host.idle();
	}

	protected static String row(ListView list, int row) {
		return (String) list.getAdapter().getItem(row);
	}

	/** A new App, as after a restart, reading what was saved. */
	protected static App restarted() {
		App app = new App() {
			{
				attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
			}
		};
		app.onCreate();
		return app;
	}
}
