/*
 * Collects device and app details through CommonPublicUtil and SPUtil. It either posts them as
 * plain-text multipart fields to the settings endpoint or formats them as a query-string fragment.
 * Both methods read the same developer-mode flag, MAC, Android ID and IMEI.
 */
package com.cy.privatespace.util;

import android.content.Context;

import com.tormetra.publiccode.http.retrofit.api.RentApi;
import com.tormetra.publiccode.util.CommonPublicUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IPUtil {
	/**
	 * 判断是否为审核IP
	 *
	 * @param mContext
	 */
	public static void getReviewIp(Context mContext, int type) {
		// RentApi.post gets a null callback, so nothing in this method handles the response.
		// Exceptions raised while gathering values are passed to MobclickUtils.reportError.
		try {
			String channel = CommonPublicUtil.getUmChannel(mContext);
			String packageName = mContext.getPackageName();
			boolean isDevMode = CommonPublicUtil.isDevMode(mContext, false);
			Map<String, RequestBody> bodys = new HashMap<>();
			MediaType mediaType = MediaType.parse("text/plain");
			String ua = CommonPublicUtil.getPhoneUa(mContext);
			bodys.put("useragent", RequestBody.create(mediaType, ua));
			bodys.put("channel", RequestBody.create(mediaType, channel));
			bodys.put("packagename", RequestBody.create(mediaType, packageName));
			// devopen is "1" when developer mode is on and "0" otherwise.
			bodys.put("devopen", RequestBody.create(mediaType, isDevMode ? "1" : "0"));
			String mac = CommonPublicUtil.getMacAddress(mContext);
			String androidId = CommonPublicUtil.getAndroidID(mContext);
			String imei = CommonPublicUtil.getIMEI(mContext);
			bodys.put("mac", RequestBody.create(mediaType, mac));
			bodys.put("androidid", RequestBody.create(mediaType, androidId));
			bodys.put("imei", RequestBody.create(mediaType, imei));
			String url = "https://as.app.example/AppSettings.ashx?type=" + type;
			RentApi.post(mContext, url, bodys, null);
		} catch (Exception ex) {
			MobclickUtils.reportError(mContext, ex);
			ex.printStackTrace();
		}
	}

	/**
	 * 计算参数
	 *
	 * @param mContext
	 * @return
	 */
	public static String getCheckParams(Context mContext) {
		boolean isDevMode = CommonPublicUtil.isDevMode(mContext, false);
		// The result starts with '&' so it can be appended to a URL that already has a query. For
		// example: "&devopen=0&mac=...&androidid=...&imei=...&usercode=...".
		String checkParams = "";
		checkParams += "&devopen=";
		if (isDevMode) {
			//开发者模式
			checkParams += "1";
		} else {
			checkParams += "0";
		}
		String mac = CommonPublicUtil.getMacAddress(mContext);
		String androidId = CommonPublicUtil.getAndroidID(mContext);
		String imei = CommonPublicUtil.getIMEI(mContext);
		checkParams += "&mac=";
		checkParams += mac;
		checkParams += "&androidid=";
		checkParams += androidId;
		checkParams += "&imei=";
		checkParams += imei;
		String userCode = SPUtil.getUserCode(mContext);
		checkParams += "&usercode=";
		checkParams += userCode;
		return checkParams;
	}
}
