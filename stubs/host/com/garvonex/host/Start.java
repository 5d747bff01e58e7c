package com.garvonex.host;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, apart from the tests: runs the manifest's launcher Activity in Robolectric and writes
 * what the screen shows to target/screen.png. Steps given in -Dsteps, split by ';', act on the
 * screen first, each writing target/screen-N.png: a view's id name taps it ("button2"), "NAME:N"
 * picks row N of that list ("levelListView:1"), "drag:C,R C,R ..." draws on the board by
 * column,row, and "wait" lets a second go by.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Host host = new Host();
		host.launch();
		host.png(new File("target/screen.png"));
		String steps = System.getProperty("steps", "").trim();
		int n = 0;
		for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
			step = step.trim();
			Activity shown = host.top();
			if (step.equals("wait")) {
				Thread.sleep(1000);
			} else if (step.startsWith("drag:")) {
				String[] cells = step.substring(5).trim().split("[ ,]+");
				int[] xy = new int[cells.length];
				for (int i = 0; i < xy.length; i++) {
					xy[i] = Integer.parseInt(cells[i]);
				}
				Host.drag(shown.findViewById(com.garvonex.wordflow.R.id.view1), xy);
			} else if (step.contains(":")) {
				ListView list = (ListView) view(shown, step.substring(0, step.indexOf(':')));
				int row = Integer.parseInt(step.substring(step.indexOf(':') + 1));
				list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
			} else {
				view(shown, step).performClick();
			}
			Thread.sleep(300);
			host.top();
			String toast = ShadowToast.getTextOfLatestToast();
			System.out.println("step " + ++n + " (" + step + ")" + (toast == null ? "" : ", toast: " + toast));
			ShadowToast.reset();
			host.png(new File("target/screen-" + n + ".png"));
		}
		host.close();
	}

	private static View view(Activity shown, String name) {
		View view = shown.findViewById(shown.getResources().getIdentifier(name, "id", shown.getPackageName()));
		if (view == null) {
			throw new IllegalArgumentException("no view " + name + " on this screen");
		}
		return view;
	}
}
