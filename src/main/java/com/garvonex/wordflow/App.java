/*
 * Holds the game's application-wide state: saved progress, settings, hint data, the level list and
 * one background music player. At startup it reads the saved values from shared preferences and
 * parses the level list from a raw JSON resource, which it does once per process. Each setter
 * changes a field and then calls saveData, which writes every saved field in one commit, so
 * storage matches memory after each change. playBgMusic and stopBgMusic do nothing until
 * buildMusic has run. When a group is finished, the reached level is posted to a remote endpoint
 * on a background task.
 */
package com.garvonex.wordflow;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application {
	
	public static final String PREFS_NAME = "DontMindMe";
	private int currentLevel, hintLevel, hintCount, maxLevel, maxHintLevel;
	private int[] hintWords;
	private MediaPlayer bgMusicPlayer;
	/**
	 * built makes buildMusic create the player only once, and levelsLoaded makes loadLevels run
	 * only once.
	 */
	boolean built = false, levelsLoaded = false;
	boolean sound = true, music = true, visible = false, pro = false;
	/**
	 * Set by loadLevels and read by getLevel and getLevelNames.
	 */
	JSONArray lvls;
	
	@Override
	public void onCreate() {
		super.onCreate();	
		// Loading in the Application's onCreate makes saved state available before any activity
		// starts.
		loadData();
	}
	
	public void buildMusic(Context ctx){
		if(!built){
			bgMusicPlayer = MediaPlayer.create(ctx, R.raw.bgmusic);		
			bgMusicPlayer.setLooping(true);
			// Plays at a quarter of full volume on both channels.
			bgMusicPlayer.setVolume(0.25f, 0.25f);
			built = true;
		}
	}
	
	public void loadData(){
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    currentLevel = settings.getInt("currentLevel", 0);
	    maxLevel = settings.getInt("maxLevel", 29);
	    maxHintLevel = settings.getInt("maxHintLevel", 0);
	    sound = settings.getBoolean("sound", true);
	    music = settings.getBoolean("music", true);
	    pro = settings.getBoolean("pro", false);
	    // The default of -1 matches no level, so the first getHintWordsPurchased call allocates a
	    // fresh array.
	    hintLevel = settings.getInt("hintLevel", -1);
	    hintCount = settings.getInt("hintCount", 5);
	    // The default "0,0,0" parses to three zeros.
	    hintWords = stringToArray(settings.getString("hintWords", "0,0,0"));
	     
	    if(!levelsLoaded){
		    loadLevels();
	    }
	}
	
	public void saveData(){
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("currentLevel", currentLevel);
		editor.putInt("maxLevel", maxLevel);
		editor.putInt("maxHintLevel", maxHintLevel);
		editor.putBoolean("sound", sound);
		editor.putBoolean("music", music);
		editor.putBoolean("pro", pro);
		editor.putInt("hintLevel", hintLevel);
		editor.putInt("hintCount", hintCount);
		editor.putString("hintWords", arrayToString(hintWords));
		
		editor.commit();
	}
	
	// The level data is a JSON array stored on the first line of the raw resource
	private void loadLevels() {
		InputStream is = getResources().openRawResource(R.raw.levels);
		BufferedReader reader = new BufferedReader(new InputStreamReader(is)); 
		
		try{
			// If parsing fails, lvls keeps its old value and levelsLoaded still becomes true, so
			// the load is not tried again.
			lvls = new JSONArray(reader.readLine());		
		}catch(Exception e){
			Log.e("load", "Failed...");
		}finally{
			try{ reader.close(); }catch(Exception e){}
		}
		levelsLoaded = true;
	}
	
	public int getCurrentLevel(){ return currentLevel; }
	
	/**
	 * Returns null when the index is out of range or the entry is not an object, because the
	 * JSONException is swallowed.
	 */
	public JSONObject getLevel(int lvl){
		JSONObject o = null;
		try {
			o = lvls.getJSONObject(lvl);
		} catch (JSONException e) {
		}
		
		return o;
	}

	/**
	 * maxLevel only ever rises here. With currentLevel 4 and maxLevel 4, both become 5. With
	 * maxLevel 29 and currentLevel 10, current becomes 11 and max stays 29.
	 */
	public int levelCompleted(){
		currentLevel++;

		if(currentLevel > maxLevel){ maxLevel = currentLevel; }
		
		saveData();
		return currentLevel;
	}
	
	public void setLevel(int level){
		currentLevel = level;
		saveData();
	}
	
	public void setMusic(boolean isPlay){
		music = isPlay;
		saveData();
	}
	
	public void setSound(boolean isPlay){
		sound = isPlay;
		saveData();
	}
	
	public boolean getMusic(){
		return music;
	}
	
	public boolean getSound(){
		return sound;
	}

	public void setVisible(boolean isVisible){
		visible = isVisible;
	}
	
	public void playBgMusic(){
		if(built){
			// Starts only when music is enabled. pause keeps the position, so a later start
			// resumes from it.
			if(music) bgMusicPlayer.start();
		}
	}
	
	public void stopBgMusic(){
		if(built){
			bgMusicPlayer.pause();		
		}
	}
	
	/**
	 * word indexes hintWords, so that array must be at least word+1 long.
	 */
	public boolean buyHint(int word){
		if(hintCount > 0){
			hintCount--;
			hintWords[word] = 1;
			saveData();
			return true;
		}else{
			return false;
		}
	}
	
	public int getHintCount(){ return hintCount; }
	
	// Purchased hints only apply to the level they were bought on
	public int[] getHintWordsPurchased(int wordCount){
		// A level change replaces the array, so hints bought on an earlier level are dropped.
		// buyHint marks words in the same array that is returned here.
		if(currentLevel != hintLevel || hintWords == null){
			hintLevel = currentLevel;
			hintWords = new int[wordCount];
		}
		
		return hintWords;
	}
	
	/**
	 * Every element is prefixed with a comma and substring(1) drops the first one, e.g. {1,0,1}
	 * gives ",1,0,1" and then "1,0,1".
	 */
	private String arrayToString(int[] arr){
		String str = "";
		
		for(int i : arr){
			str += ","+i;
		}
		
		return str.substring(1);
	}

	private int[] stringToArray(String str){
		String[] array = str.split(",");
		int[] nums = new int[array.length];
		
		for(int i=0; i<array.length; i++){
			nums[i] = Integer.parseInt(array[i]);
		}
		
		return nums;
	}
	
	public void addHints(int count){
		hintCount += count;
		saveData();
	}
	
	public void clearHints(){
		hintCount = 0;
		saveData();
	}

	public void goPro(){
		pro = true;
		saveData();
	}
	
	public boolean isPro(){
		return pro;
	}
	
	/**
	 * A level without a category gets "???", so each index still lines up with getLevel.
	 */
	public String[] getLevelNames(){
		ArrayList<String> title = new ArrayList<String>();
		
		for(int i=0; i<lvls.length(); i++){
			try {
				title.add(lvls.getJSONObject(i).getString("category"));
			} catch (JSONException e) {
				title.add("???");
			}
			
		}
		return title.toArray(new String[0]);
	}
	
	public int getMaxLevel(){ return maxLevel; }
	
	public int getMaxHintLevel(){ return maxHintLevel; }
	
	/**
	 * Resets only progress; hints, sound, music and pro status stay as they are.
	 */
	public void resetGame(){
		currentLevel = 0;
		maxLevel = 0;
		saveData();
	}
	
	/**
	 * Sends currentLevel and the device's ANDROID_ID as strings; AsyncTask runs the request off
	 * the main thread.
	 */
	public void submitCompletedGroup(Context ctx){
		String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		new SubmitFinished().execute(currentLevel+"",  id);
	}

	// Posts the reached level and the device id, returning the response body
	class SubmitFinished extends AsyncTask<String, Void, String>{
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread. The result is empty when the request or the read failed.
			Log.e("SUBMIT", result);
		}

		@Override
		protected String doInBackground(String... params) {
			InputStream is = null;

			try{
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// Sent as form fields named lvl and id.
				nameValuePairs.add(new BasicNameValuePair("lvl",params[0]));
				nameValuePairs.add(new BasicNameValuePair("id",params[1]));
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://puzzles.example/submit/finishedGroup.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			}catch(Exception e){
				Log.e("log_tag", "Error in http connection "+e.toString());
			}

			String result = "";
			
			try{
				// Reads the whole body decoded as ISO-8859-1, adding "\n" after each line.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			}catch(Exception e){
				Log.e("log_tag", "Error converting result "+e.toString());
			}
			return result;
		}
	}

	public void setMaxHintLevel(int level) {
		maxHintLevel = level;
		saveData();
	}
}
