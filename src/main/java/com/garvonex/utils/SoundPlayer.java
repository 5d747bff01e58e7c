/*
 * Loads five clips into a SoundPool once and plays them by the public SOUND_ ids, which are mapped
 * to the pool's own sample ids. Playback volume is half the music stream's volume fraction, read
 * when the player is built, and nothing plays while mute is set.
 */
package com.garvonex.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.garvonex.wordflow.R;

import java.util.HashMap;

public class SoundPlayer
{
	public static final int
	SOUND_CLICK1 = 3,
	SOUND_CLICK2 = 4,
	SOUND_WIN = 5,
	SOUND_RESET = 7,
	SOUND_UNDO = 8;

	float volume = 0;
	boolean mute = false;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	public SoundPlayer( Context context )
	{                       
		// Up to four sounds can play at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(SOUND_CLICK1, soundPool.load(context, R.raw.plop2, 1));
		soundPoolMap.put(SOUND_CLICK2, soundPool.load(context, R.raw.boom6, 1));
		soundPoolMap.put(SOUND_WIN, soundPool.load(context, R.raw.win, 1));
		soundPoolMap.put(SOUND_RESET, soundPool.load(context, R.raw.reset2, 1));
		soundPoolMap.put(SOUND_UNDO, soundPool.load(context, R.raw.undo, 1));
		
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);  
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
		// For example, volume 10 of a maximum 15 gives 0.667, which is halved to 0.333. The value
		// is not updated if the device volume changes later.
		volume = streamVolumeCurrent / streamVolumeMax;
		volume = volume / 2;
	}  
	 
	public void playSound(int sound)
	{
		// The sound must be one of the SOUND_ constants loaded above. It plays on both channels at
		// priority 1, with no loop and at normal rate.
		if(!mute)
			soundPool.play(soundPoolMap.get(sound), volume, volume, 1, 0, 1f);
	}
	
	/**
	 * The given volume goes to both channels unchanged and ignores the stored default, but mute
	 * still applies.
	 */
	public void playSound(int sound, float volume)
	{
		if(!mute)
			soundPool.play(soundPoolMap.get(sound), volume, volume, 1, 0, 1f);
	}
	
	public void click1()
	{
		playSound(SOUND_CLICK1);
	}
	
	public void click2()
	{
		playSound(SOUND_CLICK2);
	}
	
	public void win()
	{
		playSound(SOUND_WIN);
	}
	
	public void resetClick()
	{
		playSound(SOUND_RESET);
	}
	
	public void undo()
	{
		playSound(SOUND_UNDO);
	}
	
	public void setMute(boolean mute)
	{
		this.mute = mute;
	}
}
