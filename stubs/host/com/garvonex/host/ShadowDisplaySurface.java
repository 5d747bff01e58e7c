package com.garvonex.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's display surface, which Robolectric's SurfaceView lacks. The surface
 * is valid once the view is laid out; each frame is drawn into a bitmap of the view's size, posted
 * about sixty times a second as a display would, and kept for a look at the screen.
 */
@Implements(SurfaceView.class)
public class ShadowDisplaySurface extends ShadowSurfaceView {

	private final Display display = new Display();
	private Bitmap back, front;
	private long posted;

	@Implementation
	protected SurfaceHolder getHolder() {
		return display;
	}

	/** A copy of the last posted frame, or null before the first. */
	public synchronized Bitmap frame() {
		return front == null ? null : front.copy(Bitmap.Config.ARGB_8888, false);
	}

	/** Waits until the render thread has posted that many more frames. */
	public synchronized void awaitFrames(int count) throws InterruptedException {
		long until = posted + count, end = System.currentTimeMillis() + 10000;
		while (posted < until) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				throw new AssertionError("the board stopped drawing");
			}
			wait(left);
		}
	}

	private class Display extends FakeSurfaceHolder {

		private final Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				// Locked as a real surface's check is, so the render thread sees the layout.
				synchronized (ShadowDisplaySurface.this) {
					return realView.getWidth() > 0;
				}
			}
		};

		@Override
		public Surface getSurface() {
			return surface;
		}

		@Override
		public Canvas lockCanvas() {
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (back == null || back.getWidth() != realView.getWidth() || back.getHeight() != realView.getHeight()) {
				back = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
			}
			return new Canvas(back);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (ShadowDisplaySurface.this) {
				Bitmap shown = front;
				front = back;
				back = shown;
				posted++;
				ShadowDisplaySurface.this.notifyAll();
			}
		}
	}
}
