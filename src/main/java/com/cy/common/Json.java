/*
 * Wraps an org.json JSONObject so that reads and most writes never surface a JSONException:
 * failures are logged under one tag, and each getter falls back to a default such as false, 0, "",
 * an empty wrapper, an empty array or a new Object. Nested objects and object arrays come back as
 * Json wrappers around the stored JSONObject instances, and setJSonArray unwraps them with get(),
 * so a tree can be read and rebuilt without touching org.json directly.
 */
package com.cy.common;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
	/**
	 * This initializer matters when parsing fails: init keeps the object already held, so
	 * Json("bad") ends up wrapping this empty object.
	 */
	private JSONObject _json = new JSONObject();
	
	public Json(){
		init("{}");
	}
	
	public Json(String json){
		init(json);
	}
	
	/**
	 * The given object is stored as is, so changes made through either reference are seen by both.
	 */
	public Json(JSONObject json){
		_json = json;
	}
	
	public void init(String json){
		try{
			_json = new JSONObject(json);
		}catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
	}
	
	public JSONObject get(){
		return _json;
	}
	
	/**
	 * A missing name yields a fresh placeholder Object rather than null.
	 */
	public Object get(String name){
		Object obj = new Object();
		try{
			obj = _json.get(name);
		}catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return obj;
	}
	
	/**
	 * 设置变量值
	 * @param name
	 * @param value
	 * @throws JSONException
	 */
	public void set(String name, Object value) throws JSONException{
		// The declared JSONException never reaches the caller, because a failing put (for example
		// a NaN or infinite number) is caught and logged here.
		try{
			_json.put(name, value);
		}catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
	}
	
	/**
	 * Each element is unwrapped with get() and stored under name, replacing any earlier value; a
	 * failure while storing is dropped without logging.
	 */
	public void setJSonArray(String name, Json[] value){
		JSONArray arr = new JSONArray();
		for(Json e : value){
		      arr.put(e.get());
		}

		try{
			_json.put(name, arr);
		}catch(Exception e){
				
		}
	}
	
	/**
	 * 获取bool变量值
	 * @param name
	 * @return
	 * @throws JSONException
	 */
	public boolean getBoolean(String name) throws JSONException{
		// Missing or non-boolean values yield false; org.json also accepts the strings "true" and
		// "false" in any case.
		boolean ret = false;
		try{
			ret = _json.getBoolean(name);
		}catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}		
	
	/**
	 * 设置bool变量值
	 * @param name
	 * @param value
	 * @throws JSONException
	 */
	public void setBoolean(String name, boolean value) throws JSONException{
		// Unlike set, any JSONException from put propagates to the caller.
		_json.put(name, value);
	}
	
	/**
	 * 获取int变量值，数据不存在时返回0
	 * @param name
	 * @return
	 */
	public int getInt(String name){
		int ret = 0;
		try{
			// The library coerces numbers, so a stored 2.9 comes back as 2.
			ret = _json.getInt(name);
		}catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}	
	
	public void setInt(String name, int value){
		try{
			_json.put(name, value);
		}
		catch(JSONException e){
		}
	}
	
	public double getDouble(String name){
		double ret = 0;
		try{
			ret = _json.getDouble(name);
		}catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}
	
	/**
	 * 获取string变量值，数据不存在时返回空
	 * @param name
	 * @return
	 */
	public String getString( String name ){
		String ret = "";
		try{
			ret = _json.getString(name);
		}catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}
	
	
	/**
	 * Any failure from put is dropped without logging, unlike set.
	 */
	public void setString( String name , String value)
	{
		try{
			_json.put(name, value);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * 获取long变量值，数据不存在时返回0 
	 * @param name
	 * @return
	 */
	public long getLong(String name){
		long ret = 0;
		try{
			ret = _json.getLong(name);
		}catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}
	
	/**
	 * 设置long变量值
	 * @param name
	 * @param value
	 * @throws JSONException
	 */
	public void setLong(String name, long value) throws JSONException{
		// As with setBoolean, a failing put propagates its exception.
		_json.put(name, value);
	}
	
	public Json getJSon(String name){
		// A missing or non-object value yields a wrapper around a new empty object, so chained
		// lookups return defaults instead of failing.
		JSONObject ret = new JSONObject();
		try{
			 ret = _json.getJSONObject(name);
		}catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}

		return new Json(ret);
	}
	
	public Json[] getJSonArray(String name){
		// This empty array is returned if name is missing or not an array. If an element is not an
		// object, the loop stops there and the already-sized array is returned with that slot and
		// all later ones left null.
		Json[] array = {};
		try{
			JSONArray list = _json.getJSONArray(name);
			array = new Json[list.length()];
			for(int i=0; i<list.length(); i++){
				array[i] = new Json(list.getJSONObject(i));
			}
		}catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return array;
	}
	
	@Override
	public String toString(){
		return _json.toString();
	}
	
	/**
	 * All getArray*At helpers follow one pattern: a missing array, an out-of-range index or an
	 * unconvertible element is logged and the default is returned (0, "", false, a new Object or
	 * 0.0).
	 */
	public int getArrayIntAt(String name , int index){
		int ret = 0;
		try{
			JSONArray arr = _json.getJSONArray(name);
			ret = arr.getInt( index );
		}
		catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}
	
	public long getArrayLongAt(String name , int index){
		long ret = 0;
		try{
			JSONArray arr = _json.getJSONArray(name);
			ret = arr.getLong( index );
		}
		catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}
	
	public String getArrayStringAt( String name , int index )
	{
		String ret = "";
		try
		{
			JSONArray arr = _json.getJSONArray(name);
			ret = arr.getString( index );
		}
		catch(JSONException e)
		{
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}
	
	public Boolean getArrayBoolAt(String name , int index ){
		Boolean ret = false;
		try{
			JSONArray arr = _json.getJSONArray(name);
			ret = arr.getBoolean( index );
		}
		catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}
	
	public Object getArrayObjectAt( String name , int index)
	{
		Object ret = new Object();
		try{
			JSONArray arr = _json.getJSONArray(name);
			ret = arr.get( index );
		}
		catch(JSONException e){
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}
	
	
	public double getArrayDoubleAt( String name , int index){
		double ret = 0;
		try
		{
			JSONArray arr = _json.getJSONArray(name);
			ret = arr.getDouble( index );
		}
		catch(JSONException e)
		{
			Log.e("com.cy.common.json",e.toString());
		}
		return ret;
	}
}
