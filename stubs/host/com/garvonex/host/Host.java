package com.garvonex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garvonex.wordflow.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Part of the Android host stand-in: runs the app in Robolectric as a device would. It starts the
 * manifest's launcher Activity, follows the Activities that the app starts and finishes, draws
 * with a finger on the board and takes pictures of the screen. The start and the tests use it.
 */
public class Host {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	public Host() {
		// A device knows what its sound files hold; Robolectric's media player must be told.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	public Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	private Activity open(Intent intent) throws Exception {
		if (!stack.isEmpty()) {
			stack.peek().pause();
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.push(Robolectric.buildActivity(type, intent).setup());
		idle();
		return stack.peek().get();
	}

	/** The Activity on the screen, once the app's own starts and finishes are followed. */
	public Activity top() throws Exception {
		if (stack.isEmpty()) {
			return launch();
		}
		idle();
		Activity shown = stack.peek().get();
		Intent next = shadowOf(shown).peekNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			shadowOf(shown).getNextStartedActivity();
			return open(next);
		}
		if (shown.isFinishing() && stack.size() > 1) {
			stack.pop().pause().stop().destroy();
			stack.peek().resume();
			return top();
		}
		return shown;
	}

	/** Ends every Activity, which stops the board's render thread. */
	public void close() {
		if (!stack.isEmpty()) {
			stack.peek().pause();
		}
		while (!stack.isEmpty()) {
			stack.pop().stop().destroy();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Handles the main thread's messages until the condition holds; ten seconds at most. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the screen did not get there in time");
			}
			Thread.sleep(10);
			idle();
		}
	}

	/** Waits for the render thread to carry out what the UI asked of it. */
	public static void frames(View board) throws InterruptedException {
		((ShadowDisplaySurface) Shadow.extract(board)).awaitFrames(2);
		idle();
	}

	/** Waits out the sweep that shows a new board, during which touches are ignored. */
	public static void sweep() throws InterruptedException {
		Thread.sleep(800);
		idle();
	}

	/** A finger put down on the first cell, moved over the others and lifted; cells are column,row pairs. */
	public static void drag(View board, int... cells) {
		App app = (App) board.getContext().getApplicationContext();
		int size = (int) Math.sqrt(app.getLevel(app.getCurrentLevel()).optString("grid").length());
		float gap = board.getMeasuredWidth() / size;
		long down = SystemClock.uptimeMillis();
		for (int i = 0; i <= cells.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < cells.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			int cell = Math.min(i, cells.length - 2);
			board.dispatchTouchEvent(MotionEvent.obtain(down, down, action,
					gap * cells[cell] + gap / 2, gap * cells[cell + 1] + gap / 2, 0));
		}
		idle();
	}

	/** Writes a PNG of the screen; the board's last frame shows where no panel covers it. */
	public void png(File file) throws Exception {
		Activity shown = top();
		View root = shown.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		root.draw(canvas);
		View board = shown.findViewById(com.garvonex.wordflow.R.id.view1);
		if (board != null && !covered(shown)) {
			Bitmap frame = ((ShadowDisplaySurface) Shadow.extract(board)).frame();
			int[] at = new int[2];
			board.getLocationInWindow(at);
			if (frame != null) {
				canvas.drawBitmap(frame, at[0], at[1], null);
			}
		}
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static boolean covered(Activity shown) {
		ViewGroup screen = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 1; i < screen.getChildCount(); i++) {
			if (screen.getChildAt(i).getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}
}
