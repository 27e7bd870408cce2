/*
 * A single lazily created instance that, once opened, holds the private SharedPreferences of a
 * given name and one editor from it.
 */
package com.solsato.licaieduplatform.bases.util.update.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
	
	private static PrefsManager prefsManager;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	private PrefsManager() {
		
	}
	
	public static PrefsManager getInstance() {
		if (prefsManager == null) {
			prefsManager = new PrefsManager();
		}
		return prefsManager;
	}
	
	/**
	 * Must run before `prefs` or `editor` are used; calling it again replaces both.
	 */
	public void open(Context context,String prefsName) {
		prefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

}
