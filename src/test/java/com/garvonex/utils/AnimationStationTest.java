/*
 * Checks that a single added animation draws its three frames in order at one fixed spot and then
 * leaves the station empty, and that drawing an empty station keeps it empty.
 */
package com.garvonex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationStationTest {

	@Test
	public void eachAnimationShowsItsFramesOnceThenIsDropped() throws Exception {
		Bitmap[] frames = new Bitmap[3];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		}
		List<Bitmap> shown = new ArrayList<>();
		// Records each bitmap once per run of draws, since a frame may be drawn on several passes
		// before the next one is due; it also checks that every draw for add(2, 3) lands at (20,
		// 30).
		Canvas canvas = new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				assertEquals(20f, left, 0);
				assertEquals(30f, top, 0);
				if (shown.isEmpty() || shown.get(shown.size() - 1) != bitmap) {
					shown.add(bitmap);
				}
			}
		};
		AnimationStation station = new AnimationStation(frames, 10, 100);
		station.add(2, 3);
		// Draws with a short sleep until the station reports empty; the loop does not end while
		// the animation remains.
		while (!station.isEmpty()) {
			station.draw(canvas);
			Thread.sleep(10);
		}
		assertEquals(List.of(frames), shown);
		station.draw(canvas);
		assertTrue(station.isEmpty());
	}
}
