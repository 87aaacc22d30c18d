/*
 * A singleton wrapper over a single private SharedPreferences file named "JojPreferences" that
 * stores boolean and int values. Every call fetches the file from ObjectDistributor's activity, so
 * an activity must be set before any read or write. Setters commit at once, and getters return the
 * given default when a key is absent. A key must be read with the same type it was written with,
 * because SharedPreferences throws ClassCastException when the types do not match.
 */
package ee.belderex.joj.io;

import android.content.Context;
import android.content.SharedPreferences;

import ee.belderex.joj.main.ObjectDistributor;

public class PreferenceManager {

	private static final String PREFS_NAME = "JojPreferences";
	private static PreferenceManager instance;

	/**
	 * No state is held here: each method looks the file up again when it is called.
	 */
	private PreferenceManager (){

	}

	public static synchronized PreferenceManager getInstance() {
		if (instance == null) {
			instance = new PreferenceManager();
		}

		return instance;
	}

	public void setPreference(String pPreference, boolean pData){
		
		SharedPreferences settings = ObjectDistributor.getInstance().getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only this key changes; all other stored values are left as they are.
		editor.putBoolean(pPreference, pData);
		  
		// Commit the edits!
		editor.commit();
		
	}
	
	public void setPreference(String pPreference, int pData){
		
		SharedPreferences settings = ObjectDistributor.getInstance().getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Same steps as the boolean setter. commit writes synchronously, so the calling thread
		// waits for the disk write.
		editor.putInt(pPreference, pData);
		  
		// Commit the edits!
		editor.commit();
		
	}

	public boolean getBooleanPrefernce(String pPreference, boolean pDefaultValue){
		
		//Restore preferences
		SharedPreferences settings = ObjectDistributor.getInstance().getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns pDefaultValue when nothing is stored under the key. For example, when nothing is
		// stored, getBooleanPrefernce("soundPref", true) returns true.
		return settings.getBoolean(pPreference, pDefaultValue);
		
	}
	
	public int getIntPrefernce(String pPreference, int pDefaultValue){
		
		//Restore preferences
		SharedPreferences settings = ObjectDistributor.getInstance().getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns pDefaultValue for a key that was never written.
		return settings.getInt(pPreference, pDefaultValue);
		
	}
	
}
