/*
 * Runs the title screen: one click handler serves eight buttons, starting the puzzle screen,
 * opening and closing the help and settings panels, sending a share chooser and resetting progress
 * through the App. Settings live in the App, not in the toggles: opening the panel loads them and
 * only Save writes them back. Music follows the screen's visibility, starting in onResume and
 * stopping in onPause.
 */
package com.garvonex.wordflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * The title screen: play, help, share and settings.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private App app;
	private View helpLayout, settingsLayout;
	private CompoundButton musicToggle, soundFxToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		app = (App) getApplication();
		// Runs on each creation, before onResume asks the App to play.
		app.buildMusic(this);
		helpLayout = findViewById(R.id.helpLayout);
		settingsLayout = findViewById(R.id.settingsLayout);
		musicToggle = findViewById(R.id.musicToggle);
		soundFxToggle = findViewById(R.id.soundFxToggle);
		// All eight ids route to onClick below; an id left out of this list gets no handler.
		for (int id : new int[] { R.id.button2, R.id.help, R.id.closeHelp, R.id.share, R.id.settings,
				R.id.settingsSave, R.id.settingsCancel, R.id.resetGame }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		app.setVisible(true);
		app.playBgMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		app.setVisible(false);
		app.stopBgMusic();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			startActivity(new Intent(this, PuzzleActivity.class));
			break;
		case R.id.help:
			helpLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.closeHelp:
			helpLayout.setVisibility(View.GONE);
			break;
		case R.id.share:
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, "I'm drawing words across the letter grid in " + getString(R.string.app_name) + ". Come and play!");
			startActivity(Intent.createChooser(send, "Share"));
			break;
		case R.id.settings:
			// The toggles are refreshed from the App each time the panel opens, so a change left
			// behind by Cancel is dropped.
			musicToggle.setChecked(app.getMusic());
			soundFxToggle.setChecked(app.getSound());
			settingsLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.settingsSave:
			app.setMusic(musicToggle.isChecked());
			app.setSound(soundFxToggle.isChecked());
			// Reads the setting back from the App after saving, so the music matches the stored
			// choice and unchecking music stops it at once.
			if (app.getMusic()) {
				app.playBgMusic();
			} else {
				app.stopBgMusic();
			}
			settingsLayout.setVisibility(View.GONE);
			break;
		case R.id.settingsCancel:
			settingsLayout.setVisibility(View.GONE);
			break;
		case R.id.resetGame:
			app.resetGame();
			Toast.makeText(this, "Progress reset", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
