/*
 * Stores a settable static URL and builds a click-recording request URL from an app package and
 * id.
 */
package com.dalneRen.request;

public class CyPluginAjaxDao {
	public static String url = "";

	public static void setUrl(String url) {
		CyPluginAjaxDao.url = url;
	}

	public static String getClickPath(String apppackage, String id) {
		// The local url shadows the static field, so setUrl does not change this result.
		String url = "http://madmin.vendor.example/ProductManager/Service/openadvt.asmx/recordclick?apppackage="
				+ apppackage + "&appid=" + id;
		return url;
	}
}
