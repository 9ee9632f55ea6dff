/*
 * Stores string values in named private SharedPreferences files through the application context.
 */
package com.cy.fusion;

import android.content.Context;

/**
 * Keeps values the channel bridge remembers in SharedPreferences.
 */
public class CCSeference {
	private static CCSeference instance;
	private final Context context;

	public CCSeference(Context context) {
		this.context = context.getApplicationContext();
		instance = this;
	}

	/**
	 * Returns the last constructed instance, so once one exists the context passed here is
	 * ignored; every constructor call replaces the shared instance.
	 */
	public static CCSeference getInstance(Context context) {
		return instance != null ? instance : new CCSeference(context);
	}

	public void savePreferenceData(String file, String key, String value) {
		// apply updates the in-memory preferences at once and writes to disk in the background.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
