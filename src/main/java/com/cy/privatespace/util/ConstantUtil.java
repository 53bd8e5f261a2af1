/*
 * Holds app-wide static values: storage paths, domain strings, font size levels and download state
 * codes. It also has checks that classify a URL by prefix, suffix or query text, and checks on the
 * device brand. Several URL checks accept either the domain supplied by Label.getInstance() or a
 * fixed host, so both forms of a link pass. Static fields are set when the class loads, and
 * PACKAGENAME reads PrivateSpaceApplication.appContext at that moment, so that context must be set
 * before any member here is first used.
 */
package com.cy.privatespace.util;

import android.os.Build;
import android.os.Environment;

import com.cy.privatespace.PrivateSpaceApplication;

import java.io.File;

public class ConstantUtil {
	public static String PACKAGENAME = PrivateSpaceApplication.appContext.getPackageName();
	public static String HAOWANGZHI = "haowangzhi";
	public static final String SDCARD_ROOT = Environment
			.getExternalStorageDirectory() + File.separator;
	/**
	 * IMG_DIR and DB_FOLDE resolve to the same directory under the external storage root.
	 */
	public static String IMG_DIR = SDCARD_ROOT  + HAOWANGZHI  + File.separator;
	public static String APP_CACAHE_DIRNAME = "/webcache";
	public static final String DB_FOLDE = SDCARD_ROOT + HAOWANGZHI + File.separator;
	public static String FOLDE = "";
	/**
	 * Relative to external storage, with no storage root prefix included.
	 */
	public static final String SD_DOWNLOADFOLEDR = "/Android/data/" + PACKAGENAME + "/files/Download/";
	public static int SYS_VERSION = Build.VERSION.SDK_INT;
	public static int SCREEN_W = 0;
	public static int SCREEN_H = 0;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	
	public static final String NEWSDOMAIN = "ne.newshost.example";
	public static final String BOOKDOMAIN = "m.bookhost.example";
	public static final String GAMEDOMAIN = "h5.gamehost.example";
	
	public static final int FONTSIZE_MIDDLE = 100;
	public static final int FONTSIZE_SMALL = 75;
	public static final int FONTSIZE_LARGE = 120;
	public static final int FONTSIZE_LARGEST = 150;

	public static boolean isUpdateClick = false;

	public static final String Ad_FileName = "ad_filename";
	

	public static final String ICON_DIR = "data/data/icons/";
	
	/**
	 * Six distinct consecutive codes for a download's state; compare against these names rather
	 * than their numbers.
	 */
	public static final int STATE_TO_DOWNLOAD = 1001;
	public static final int STATE_TO_PAUSE = 1002;
	public static final int STATE_TO_REDOWNLOAD = 1003;
	public static final int STATE_TO_RESUME = 1004;
	public static final int STATE_TO_OPEN = 1005;
	public static final int STATE_TO_WAIT = 1006;
	
	/**
	 * A single fixed path at the external storage root, so every user of it shares one file.
	 */
	public static final String CROP_TEMP_IMAGE = Environment.getExternalStorageDirectory()
			+ File.separator + "temp.png";
	
	public static final String IMAGE_UNSPECIFIED = "image/*";

	public static boolean isXiaomi() {
		boolean flag = false;
		try {
			// Same loose substring test as CommonUtils.isXiaomi: any brand or manufacturer
			// containing "mi" or "hm" matches.
			if (Build.BRAND.toLowerCase().indexOf("mi") > -1 || Build.BRAND
					.toLowerCase().indexOf("hm") > -1 || Build.MANUFACTURER
					.toLowerCase().indexOf("mi") > -1 || Build.MANUFACTURER
					.toLowerCase().indexOf("hm") > -1) {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

	public static boolean isHuawei() {
		boolean flag = false;
		try {
			if (Build.BRAND.equalsIgnoreCase("huawei") || Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

	public static boolean isMeizu() {
		boolean flag = false;
		try {
			if (Build.BRAND.equalsIgnoreCase("meizu") || Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

	public static boolean isOPPO() {
		boolean flag = false;
		try {
			// Exact, case-insensitive comparison; a null field is caught and yields false.
			if (Build.BRAND.equalsIgnoreCase("oppo") || Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

	public static boolean isClickHref(String url) {
		// The first two links must match exactly, ignoring case, so extra query text makes them
		// fail; the third only needs to match as a prefix.
		if (url.equalsIgnoreCase("http://ai.m.taobao.com/?pid=YOUR_TAOBAO_PID")
				|| url.equalsIgnoreCase("http://ai.m.taobao.com/index.html?pid=YOUR_TAOBAO_PID")
				|| url.startsWith("http://m.jd.com/?cu=true&utm_source=c.duomai.com")
		) {
			return true;
		}
		return false;
	}

	public static boolean isValidHistory(String url) {
		// True for every url except those beginning with the fixed statistics prefix.
		if (!url.startsWith("http://statistic.gamehost.example/")) {
			return true;
		}
		return false;
	}
	
	public static boolean checkIfengNews(String url){
		// Plain substring checks, so a parameter such as "said=" also satisfies the "aid=" test.
		if (url.contains("aid=") && url.contains("type=")) {
			return true;
		}
		return false;
	}
	
	public static boolean checkMobo168NewsList(String url){
		// Exact matches only; the first uses whatever news domain Label supplies at call time.
		if (url.equalsIgnoreCase("http://" + Label.getInstance().getNewsDomain() + "/hehenews/qq.com.aspx") ||
			url.equalsIgnoreCase("http://ne.newshost.example/hehenews/qq.com.aspx") ||
			url.equalsIgnoreCase("http://news.sina.cn/?haowangzhi")){
			return true;
		}
		return false;
	}

	public static boolean checkMobo168Or168Game(String url){
		return true;
	}
	public static boolean checkGameUrl(String url) {
		String gameDomain = Label.getInstance().getGameDomain();
		// Prefix match on /game/ or /open/ paths, under either the Label game domain or the fixed
		// game host.
		if (url.startsWith("http://" + gameDomain + "/game/") ||
				url.startsWith("http://" + gameDomain + "/open/") ||
				url.startsWith("http://h5.gamehost.example/game/") ||
				url.startsWith("http://h5.gamehost.example/open/")) {
			return true;
		}
		return false;
	}
	public static boolean checkGameSdk(String url){
		// Substring test, so the marker may sit anywhere in the url.
		if (url.contains("device=android")){
			return true;
		}
		return false;
	}
	
	public static boolean checkBookList(String url){
		// Needs both a book host prefix and the url to end in ?androidapp; any further parameters
		// after it make the check fail.
		if ((url.startsWith("http://" + Label.getInstance().getBookDomain()) ||
				url.startsWith("http://m.bookhost.example")) &&
				url.endsWith("?androidapp")){
			return true;
		}
		return false;
	}

	public static String getFeedbackTag() {
		// Last dot-separated segment of the package name; with no dot, lastIndexOf gives -1 and
		// the whole name is returned.
		String tag = PACKAGENAME.substring(PACKAGENAME.lastIndexOf(".") + 1);
		return tag;
	}


	public static boolean checkBookInfo(String url){
		// Prefix match on the /book/ path under either the Label book domain or the fixed book
		// host.
		if (url.startsWith("http://" + Label.getInstance().getBookDomain() + "/book/") ||
				url.startsWith("http://m.bookhost.example/book/")){
			return true;
		}
		return false;
	}
}
