/*
 * Implements the account operations of PSInterface as form-encoded POSTs through
 * WebClient.postMessage, each sent to the same endpoint with a different type query value. Each
 * method builds its field string and treats a null reply or a non-200 status as failure. It then
 * parses the body as JSON and reads an integer result field, where 1 or more means success. Parse
 * errors are printed and fall through to the failure value, null or false.
 */
package com.cy.privatespace.web;

import com.cy.privatespace.entity.UserInfoObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WebInterface extends PSInterface {
	public static final String BASE_URI = "http://api.example/ajaxdata.ashx";

	public static final String SIGN_EMAIL_URI = BASE_URI + "?type=3";
	public static final String CHANGE_EMAIL_URI = BASE_URI + "?type=4";
	public static final String FIND_PWD_URI = BASE_URI + "?type=5";

	/**
	 * URL-encodes one field value as UTF-8, e.g. "a b@c" becomes "a+b%40c"; null is returned as
	 * null, and the catch is not reached in practice because UTF-8 is a standard charset on every
	 * Java platform.
	 */
	private static String encode(String value) {
		if(value == null)
			return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	
	/**
	 * 注册邮箱
	 * @param email 备份邮箱
	 * @param phone_id 手机ID号
	 * @param phone_no 手机号码
	 * @param phone_name 手机名称
	 * @return user_id值，中途错误返回null。
	 */
	@Override
	public String signEmail(String email, String phone_id, String phone_no,
			String phone_name) {
		
		String postString = "email=" + encode(email);
		// Optional phone fields are appended only when non-null and non-empty, so a blank value is
		// left out of the body entirely.
		if(phone_id != null && !phone_id.equals(""))
			postString += "&phone_id=" + encode(phone_id);
		
		if(phone_no != null && !phone_no.equals(""))
			postString += "&phone_no=" + encode(phone_no);
		
		if(phone_name != null && !phone_name.equals(""))
			postString += "&phone_name=" + encode(phone_name);
		
		// No token is passed, so the body holds only the fields built above.
		HttpResponse httpRes = WebClient.postMessage(SIGN_EMAIL_URI, null, postString);
		if(httpRes == null || httpRes.code != 200) {
			return null;
		}
		
		String body = httpRes.body;
		if(body == null) {
			return null;
		} else {
			try {
				JSONObject jo = new JSONObject(body);
				if(jo.has("result")) {
					int i = jo.getInt("result");
					if(i < 1)
						return null;
					else {
						if(jo.has("user_id")) {
							String user_id = jo.getString("user_id");
							// "0" is handled like an empty id, e.g. {"result":1,"user_id":"0"}
							// gives null while {"result":1,"user_id":"42"} gives "42".
							if(user_id != null && !user_id.equals("") && !user_id.equals("0")) {
								return user_id;
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 修改邮箱
	 * @param user_id 用户ID号
	 * @param email 备份邮箱
	 * @return 是否修改成功
	 */
	@Override
	public boolean changeEmail(String user_id, String email) {
		
		String postString = "user_id=" + user_id + "&email=" + encode(email);
		HttpResponse httpRes = WebClient.postMessage(CHANGE_EMAIL_URI, null, postString);
		if(httpRes != null && httpRes.code == 200) {
			String body = httpRes.body;
			if(body == null) {
				return false;
			} else {
				try {
					JSONObject jo = new JSONObject(body);
					// A reply with no result field counts as failure, as does a result of 0 or
					// below.
					if(jo.has("result")) {
						int i = jo.getInt("result");
						if(i < 1)
							return false;
						else 
							return true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 找回密码
	 * @param user_id 用户ID号
	 * @return
	 */
	@Override
	public UserInfoObject findPwd(String user_id, String language) {
		
		String postString = "user_id=" + user_id + "&lang=" + language;
		HttpResponse httpRes = WebClient.postMessage(FIND_PWD_URI, null, postString);
		if(httpRes != null && httpRes.code == 200) {
			String body = httpRes.body;
			if(body == null) {
				return null;
			} else {
				try {
					JSONObject jo = new JSONObject(body);
					if(jo.has("result")) {
						int i = jo.getInt("result");
						if(i > 0) {
							UserInfoObject userInfo = new UserInfoObject();
							// code and email are each copied only if present, so a reply of
							// {"result":1} returns an object without setting either.
							if(jo.has("code"))
								userInfo.setIndent_code(jo.getString("code"));
							if(jo.has("email"))
								userInfo.setEmail(jo.getString("email"));
							return userInfo;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
}
