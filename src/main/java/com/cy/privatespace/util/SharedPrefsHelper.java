/*
 * Wraps the app's default SharedPreferences with typed get and put calls. One Editor, created in
 * the constructor, is reused, and each put commits at once and synchronously. Missing keys read as
 * 0 or "".
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefsHelper {
	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;

	public SharedPrefsHelper(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = prefs.edit();
	}

	public long getLong(String key) {
		long longVal = prefs.getLong(key, 0L);
		return longVal;
	}

	public String getString(String key) {
		String value = prefs.getString(key, "");
		return value;
	}

	public void putLong(String key, long value) {
		prefsEditor.putLong(key, value);
		// commit() writes to disk before returning, so this blocks the calling thread.
		prefsEditor.commit();
	}

	public void putString(String key, String value) {
		prefsEditor.putString(key, value);
		prefsEditor.commit();
	}
}
