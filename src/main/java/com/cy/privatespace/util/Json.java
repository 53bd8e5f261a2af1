/*
 * Wraps an org.json JSONObject so that each getter catches JSONException, logs it under TAG and
 * returns a default instead. The defaults are 0, 0.0, false, an empty string, an empty Json, an
 * empty array, or a fresh Object for the untyped getters. An unparsable string leaves an empty
 * object, so every later lookup on it returns a default.
 */
package com.cy.privatespace.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
	private static final String TAG = "com.example.common.json";

	/**
	 * Starts empty so that a failed parse in the string constructor still leaves a usable object.
	 */
	private JSONObject _json = new JSONObject();

	public Json(String str) {
		try {
			_json = new JSONObject(str);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
	}

	public Json(JSONObject json) {
		// The given object is held rather than copied, so later changes to it show through this
		// wrapper.
		_json = json;

	}

	public Object get(String name) {
		// A missing key returns a new plain Object rather than null, so a null check cannot detect
		// absence.
		Object result = new Object();
		try {
			result = _json.get(name);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public boolean getBoolean(String name) throws JSONException {
		boolean result = false;
		try {
			result = _json.getBoolean(name);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public int getInt(String name) {

		int result = 0;
		try {
			// org.json coerces where it can: a string "12" or a double 12.9 both give 12, and
			// anything else returns 0.
			result = _json.getInt(name);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public double getDouble(String name) {
		double result = 0.0;
		try {
			result = _json.getDouble(name);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public String getString(String name) {
		String result = "";
		try {
			result = _json.getString(name);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public long getLong(String name) {
		long result = 0;
		try {
			result = _json.getLong(name);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public Json getJSon(String name) {
		JSONObject json = new JSONObject();
		try {
			json = _json.getJSONObject(name);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return new Json(json);
	}

	/**
	 * A missing or non-array key gives the zero-length array. If an element is not an object, the
	 * already-sized array is returned with that slot and all later ones left null.
	 */
	public Json[] getJSonArray(String name) {
		Json[] array = new Json[0];
		try {
			JSONArray jarr = _json.getJSONArray(name);
			array = new Json[jarr.length()];
			for (int i = 0; i < jarr.length(); i++) {
				array[i] = new Json(jarr.getJSONObject(i));
			}
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return array;
	}

	@Override
	public String toString() {
		return _json.toString();
	}

	/**
	 * Returns 0 both when the key is missing and when index is out of range.
	 */
	public int getArrayIntAt(String name, int index) {
		int result = 0;
		try {
			result = _json.getJSONArray(name).getInt(index);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public long getArrayLongAt(String name, int index) {
		long result = 0;
		try {
			result = _json.getJSONArray(name).getLong(index);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public String getArrayStringAt(String name, int index) {
		String result = "";
		try {
			result = _json.getJSONArray(name).getString(index);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public Boolean getArrayBoolAt(String name, int index) {
		// The boxed result is never null; any failure returns false.
		Boolean result = false;
		try {
			result = _json.getJSONArray(name).getBoolean(index);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public Object getArrayObjectAt(String name, int index) {
		Object result = new Object();
		try {
			result = _json.getJSONArray(name).get(index);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	public double getArrayDoubleAt(String name, int index) {
		double result = 0;
		try {
			result = _json.getJSONArray(name).getDouble(index);
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}
}
