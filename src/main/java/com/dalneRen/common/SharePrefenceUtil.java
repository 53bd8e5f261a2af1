/*
 * Stores a few settings in one named SharedPreferences file. The constructor opens the file and
 * keeps a single Editor that every setter reuses. Each setter puts one value and commits it
 * synchronously, and each getter reads its key back with a fixed default when the key is unset.
 * With a null context both fields stay null, so any later call throws NullPointerException.
 */
package com.dalneRen.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharePrefenceUtil {

	Context context;

	SharedPreferences sp;

	Editor ep;

	public SharePrefenceUtil(Context ctx, String filename) {
		this.context = ctx;
		if (ctx != null) {
			sp = ctx.getSharedPreferences(filename, Context.MODE_PRIVATE);
			ep = sp.edit();
		}
	}

	public void clear() {
		// Removes every key in this file, including ones written through other instances that use
		// the same file name.
		ep.clear();
		ep.commit();
	}

	/** 设置充电轮询间隔时间(交流) */
	public void setChargeIntervalACTime(float currentTimeMillis) {

		ep.putFloat("AcTime", currentTimeMillis);
		ep.commit();
	}

	/** 设置充电轮询间隔时间(usb) */
	public void setChargeIntervalUSBTime(float currentTimeMillis) {

		ep.putFloat("UsbTime", currentTimeMillis);
		ep.commit();
	}

	/** 获取设置充电轮询间隔时间(交流) */
	public float getChargeIntervalACTime() {
		return sp.getFloat("AcTime", 1.3f);
	}

	/** 获取设置充电轮询间隔时间(usb) */
	public float getChargeIntervalUSBTime() {
		return sp.getFloat("UsbTime", 2.0f);
	}

	/** 设置是否安装交流充电 */
	public void setChargeIntervalACType(boolean type) {

		ep.putBoolean("isACType", type);
		ep.commit();
	}

	/** 获取是否安装交流充电 */
	public boolean getChargeIntervalACType() {
		return sp.getBoolean("isACType", false);
	}

	/** 设置是usb充电 */
	public void setChargeIntervalUSBType(boolean type) {

		ep.putBoolean("isUSBType", type);
		ep.commit();
	}

	/** 获取是usb充电 */
	public boolean getChargeIntervalUSBType() {
		return sp.getBoolean("isUSBType", false);
	}

	/** 设置是否第一次安装程序 */
	public void setIsFirstInstall(boolean type) {

		// The key strings, spellings included, must stay unchanged, or values saved earlier can no
		// longer be read.
		ep.putBoolean("isFristInstall", type);
		ep.commit();
	}

	/** 获取程序是否第一次安装 */
	public boolean getIsFirstInstall() {
		return sp.getBoolean("isFristInstall", false);
	}

	/**
	 * 设置电池百分值
	 * 
	 * @param betteryPercentValue
	 */
	public void setBetteryPercentValue(int betteryPercentValue) {
		ep.putInt("firstPercent", betteryPercentValue);
		ep.commit();

	}

	/**
	 * 获取电池百分值
	 * 
	 * @return
	 */
	public int getBetteryPercentValue() {
		// Returns -1 when unset, so it stays distinct from a saved 0.
		return sp.getInt("firstPercent", -1);
	}

	/**
	 * 设置第一次弹出应用推荐墙
	 * 
	 * @param isFristAppWall
	 */
	public void setIsFirstIAppWall(boolean isFristAppWall) {
		ep.putBoolean("isFristAppWall", isFristAppWall);
		ep.commit();
	}

	/**
	 * 获取第一次弹出应用推荐墙
	 * 
	 * @return
	 */
	public boolean getIsFirstIAppWall() {
		// Unlike the other boolean flags this one defaults to true, so it reports true before any
		// save.
		return sp.getBoolean("isFristAppWall", true);
	}

	/**
	 * 设置默认年月日
	 * 
	 * @param date
	 */
	public void setDateAppWall(String date) {
		ep.putString("isDateAppWall", date);
		ep.commit();
	}

	/**
	 * 获取默认年月日
	 * 
	 * @return
	 */
	public String getDateAppWall() {
		return sp.getString("isDateAppWall", "0");
	}

}
