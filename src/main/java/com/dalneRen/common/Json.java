/*
 * Wraps an org.json JSONObject so callers can read and write values without handling
 * JSONException. Each getter that takes a key catches the exception, logs it under one tag and
 * returns a default instead: 0, false, an empty string, a plain Object, an empty wrapper or an
 * empty array. set, setBoolean and setLong log a failed put, while setInt, setString and
 * setJSonArray drop it silently.
 */
package com.dalneRen.common;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
	private JSONObject _json;

	public Json() {
		_json = new JSONObject();
		init("{}");
	}

	public Json(String s) {
		// Starts from an empty object so that, if s fails to parse, the wrapper still holds an
		// empty object rather than null.
		_json = new JSONObject();
		init(s);
	}

	public Json(JSONObject json) {
		// Wraps the given object itself, so changes made through either side are seen by the
		// other.
		_json = json;
	}

	public void init(String s) {
		try {
			// On a parse error _json keeps whatever it held before, so a failed init on a filled
			// wrapper leaves its old content in place.
			_json = new JSONObject(s);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
	}

	public JSONObject get() {
		return _json;
	}

	public Object get(String name) {
		// A missing key yields a new plain Object, not null, so callers cannot detect absence with
		// a null check; use has instead.
		Object res = new Object();
		try {
			res = _json.get(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public void set(String name, Object value) {
		try {
			_json.put(name, value);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
	}

	public void setJSonArray(String name, Json[] data) {
		JSONArray array = new JSONArray();
		// This loop runs outside the try, so data and each of its elements must be non-null; each
		// wrapper contributes its inner JSONObject.
		for (Json item : data) {
			array.put(item.get());
		}

		try {
			_json.put(name, array);
		} catch (Exception e) {
		}
	}

	public boolean getBoolean(String name) {
		boolean res = false;
		try {
			res = _json.getBoolean(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public void setBoolean(String name, boolean value) {
		try {
			_json.put(name, value);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
	}

	public int getInt(String name) {
		int res = 0;
		try {
			res = _json.getInt(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public void setInt(String name, int value) {
		try {
			_json.put(name, value);
		} catch (JSONException e) {
		}
	}

	public double getDouble(String name) {
		double res = 0;
		try {
			res = _json.getDouble(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public String getString(String name) {
		String res = "";
		try {
			res = _json.getString(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public void setString(String name, String value) {
		try {
			_json.put(name, value);
		} catch (Exception e) {
		}
	}

	public long getLong(String name) {
		long res = 0L;
		try {
			res = _json.getLong(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public void setLong(String name, long value) {
		try {
			_json.put(name, value);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
	}

	public Json getJSon(String name) {
		// On failure an empty object is wrapped, so the result is never null and can be chained.
		JSONObject res = new JSONObject();
		try {
			res = _json.getJSONObject(name);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return new Json(res);
	}

	public Json[] getJSonArray(String name) {
		Json[] res = new Json[0];

		try {
			JSONArray items = _json.getJSONArray(name);
			// The array is sized before the loop, so if element i is not an object, the exception
			// leaves entries from i onward null while earlier ones stay filled.
			res = new Json[items.length()];
			for (int i = 0; i < items.length(); i++) {
				res[i] = new Json(items.getJSONObject(i));
			}
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}

		return res;
	}

	public String toString() {
		return _json.toString();
	}

	public int getArrayIntAt(String name, int index) {
		int res = 0;
		try {
			// A missing array and an index outside its range both end in the catch and give 0.
			res = _json.getJSONArray(name).getInt(index);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public long getArrayLongAt(String name, int index) {
		long res = 0;
		try {
			res = _json.getJSONArray(name).getLong(index);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public String getArrayStringAt(String name, int index) {
		String res = "";
		try {
			res = _json.getJSONArray(name).getString(index);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public Boolean getArrayBoolAt(String name, int index) {
		Boolean res = false;
		try {
			res = _json.getJSONArray(name).getBoolean(index);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public Object getArrayObjectAt(String name, int index) {
		Object res = new Object();
		try {
			res = _json.getJSONArray(name).get(index);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public double getArrayDoubleAt(String name, int index) {
		double res = 0;
		try {
			res = _json.getJSONArray(name).getDouble(index);
		} catch (JSONException e) {
			Log.e("com.cy.common.json", e.toString());
		}
		return res;
	}

	public boolean has(String json) {
		return _json.has(json);
	}
}
