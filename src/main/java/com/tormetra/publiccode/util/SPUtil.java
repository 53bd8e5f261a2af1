/*
 * Reads and writes app settings and small pieces of state as typed values in the private
 * preferences file config, with each getter and setter pair sharing one key. Every call fetches
 * the file through getPreferences, so the class itself holds no state beyond the key names. Most
 * writes use commit and block until the value is on disk. The pause time, start-count flag and
 * icon-replacement flag use apply, which returns at once and writes in the background. The default
 * each getter passes is what callers see before anything is saved.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Random;

public class SPUtil {

	/**
	 * Keys for the newest reply id and the last one read; saveReadReplyId copies the first into
	 * the second.
	 */
	public static final String   NAME_NEW_REPLY_ID = "name_new_reply_id";
	public static final String   NAME_READ_REPLY_ID = "name_read_reply_id";
	public static final String NAME_FIRST_LOGIN = "first_login";
	private static final String SHOW_SMS = "SHOW_SMS";
	/**
	 * The key name itself is zh, which is also the default that getLANG_TYPE returns.
	 */
	public static final String LANG_TYPE = "zh";
	public static final String NAME_TIMESTAMP = "timestamp";
	public static final String NAME_FONTSIZE = "fontsize";
	public static final String NAME_SETTING_SHOW_IMAGE_BO = "name_setting_show_image_bo";
	public static final String NAME_SETTING_SHOW_PUSH_BO = "name_setting_show_push_bo";
	public static final String NAME_SETTING_SHOW_NEWS_BO = "name_setting_show_news_bo";
	public static final String NAME_SETTING_SHOW_GAME_BO = "name_setting_show_game_bo";
	public static final String NAME_SETTING_SHOW_BOOK_BO = "name_setting_show_book_bo";
	private static final String NAME_PAUSETIME = "name_pausetime";
	public static final String NAME_ADDSHOTCUT = "shotcut";
	public static final String NAME_SYS_HEIGHT = "sys_height";
	public static final String NAME_SYS_WIDTH = "sys_width";
	public static final String NAME_SHOW_IMG_NOTICE = "show_img_notice";
	public static final String NAME_SHOW_DOWNLOAD_NOTICE = "show_download_notice";
	public static final String NAME_FEEDBACK = "name_feedback";
	private static final String CURRENT_APP_ICON_ITEM_ID = "current_app_icon_item_id";
	private static final String PRIVATE_STARTCOUNTS = "PRIVATE_STARTCOUNTS";

	/**
	 * These device identifiers read back as null until stored.
	 */
	public static final String LOCALMACADRESS = "LOCALMACADRESS";
	public static final String LOCALIMEI = "LOCALIMEI";
	public static final String LOCALANDROID = "LOCALANDROID";
	private static final String SHOW_APPLOCK = "SHOW_APPLOCK";
	/**
	 * PublicLabel uses the same file name, so both classes read and write one preferences file.
	 */
	private static final String name = "config";
	private static final String VERSIONTYPE = "VERSIONTYPE";
	/**
	 * Holds a locally drawn A/B choice, which getVERSIONTYPE uses only when VERSIONTYPE is empty.
	 */
	private static final String VERSIONTYPELOCAL = "VERSIONTYPELOCAL";
	private static final String ISFRIST_REPLACEICON = "ISFRIST_REPLACEICON";


	public static void putSettingShowImage(Context context, boolean boo) {
		getPreferences(context).edit().putBoolean(NAME_SETTING_SHOW_IMAGE_BO, boo).commit();
	}

	public static boolean getSettingShowImage(Context context) {
		// Image display defaults to off, while the push, news, game and book switches default to
		// on.
		return getPreferences(context).getBoolean(NAME_SETTING_SHOW_IMAGE_BO, false);
	}

	public static void putSettingShowPush(Context context, boolean boo) {
		getPreferences(context).edit().putBoolean(NAME_SETTING_SHOW_PUSH_BO, boo).commit();
	}

	public static void putSettingShowNews(Context context, boolean boo) {
		getPreferences(context).edit().putBoolean(NAME_SETTING_SHOW_NEWS_BO, boo).commit();
	}

	public static boolean getSettingShowNews(Context context) {
		return getPreferences(context).getBoolean(NAME_SETTING_SHOW_NEWS_BO, true);
	}

	public static void putSettingShowGame(Context context, boolean boo) {
		getPreferences(context).edit().putBoolean(NAME_SETTING_SHOW_GAME_BO, boo).commit();
	}

	public static boolean getSettingShowGame(Context context) {
		return getPreferences(context).getBoolean(NAME_SETTING_SHOW_GAME_BO, true);
	}

	public static void putSettingShowBook(Context context, boolean boo) {
		getPreferences(context).edit().putBoolean(NAME_SETTING_SHOW_BOOK_BO, boo).commit();
	}

	public static boolean getSettingShowBook(Context context) {
		return getPreferences(context).getBoolean(NAME_SETTING_SHOW_BOOK_BO, true);
	}

	public static void putReviewState(Context context, String versionName) {
		// Marks the given version name with 1 under the key ReviewState followed by that name, so
		// a name V uses the key ReviewStateV.
		getPreferences(context).edit().putString("ReviewState"+versionName, "1").commit();
	}
	public static boolean getReviewState(Context context) {
		// Looks up the state for the installed version and is true only when it was stored as 1.
		return getReviewState(context, "").equals("1");
	}
	public static String getReviewState(Context context, String versionName) {
		// An empty name is replaced by the installed versionName. If the package lookup fails, the
		// name stays empty and the bare key ReviewState is read.
		if("".equals(versionName)){
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionName = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Versions that were never marked read as 0.
		return getPreferences(context).getString("ReviewState"+versionName,"0");
	}

	private static SharedPreferences getPreferences(Context context) {
		// Android caches one SharedPreferences instance per file name, so fetching it on each
		// access does not reread the file.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean getSettingShowPush(Context context) {
		return getPreferences(context).getBoolean(NAME_SETTING_SHOW_PUSH_BO, true);
	}

	public static String getTimestamp(Context context) {
		// The timestamp is kept as an opaque string and is empty until saved.
		return getPreferences(context).getString(NAME_TIMESTAMP, "");
	}

	public static void putTimestamp(Context context, String timestamp) {
		getPreferences(context).edit().putString(NAME_TIMESTAMP, timestamp).commit();
	}

	public static boolean isAddShorCut(Context context) {
		// False until addShorCut has run; nothing in this class sets it back.
		return getPreferences(context).getBoolean(NAME_ADDSHOTCUT, false);
	}

	public static void addShorCut(Context context) {
		getPreferences(context).edit().putBoolean(NAME_ADDSHOTCUT, true).commit();
	}

	public static void putFontSize(Context context, int fontsize) {
		getPreferences(context).edit().putInt(NAME_FONTSIZE, fontsize).commit();
	}

	/**获取屏幕宽度*/
	public static int getSysWidth(Context context){
		// Width and height both read 0 until a value has been saved.
		return getPreferences(context).getInt(NAME_SYS_WIDTH,0);
	}
	/**保存屏幕宽度*/
	public static void putSysWidth(Context context,int width){
		getPreferences(context).edit().putInt(NAME_SYS_WIDTH,width).commit();
	}
	/**获取屏幕高度*/
	public static int getSysHeight(Context context){
		return getPreferences(context).getInt(NAME_SYS_HEIGHT,0);
	}
	/**保存屏幕高度*/
	public static void putSysHeight(Context context,int width){
		getPreferences(context).edit().putInt(NAME_SYS_HEIGHT,width).commit();
	}



	/**是否显示图片提示*/
	public static boolean getIMGNotice(Context context){
		// Both notice flags return false until a value is saved.
		return getPreferences(context).getBoolean(NAME_SHOW_IMG_NOTICE,false);
	}
	/**保存图片提示状态*/
	public static void saveIMGNotice(Context context,boolean boo){
		getPreferences(context).edit().putBoolean(NAME_SHOW_IMG_NOTICE,boo).commit();
	}

	/**是否显示下载提示*/
	public static boolean getDownloadNotice(Context context){
		return getPreferences(context).getBoolean(NAME_SHOW_DOWNLOAD_NOTICE,false);
	}
	/**保存下载提示状态*/
	public static void saveDownloadNotice(Context context,boolean boo){
		getPreferences(context).edit().putBoolean(NAME_SHOW_DOWNLOAD_NOTICE,boo).commit();
	}


	/**获取最新回复Id*/
	public static String getNewReplyId(Context context){
		// An empty string when no reply id has been saved.
		return getPreferences(context).getString(NAME_NEW_REPLY_ID,"");
	}

	/**获取最新已读回复Id*/
	public static String getReadReplyId(Context context){
		return getPreferences(context).getString(NAME_READ_REPLY_ID,"");
	}

	/**保存最新回复Id*/
	public static void saveNewReplyId(Context context,String replyid){
		getPreferences(context).edit().putString(NAME_NEW_REPLY_ID,replyid).commit();
	}


	/**保存最新已读回复Id*/
	public static void saveReadReplyId(Context context){
		// Reads the current newest id and stores it as read, so the two are equal until
		// saveNewReplyId changes the newest. An unset newest id copies an empty string.
		getPreferences(context).edit().putString(NAME_READ_REPLY_ID,SPUtil.getNewReplyId(context)).commit();
	}


	/**是否是第一次登陆*/
	public static boolean firstLogin(Context context){
		// True until putFirstLogin stores false.
		return getPreferences(context).getBoolean(NAME_FIRST_LOGIN,true);
	}

	/**设置登陆状态*/
	public static void putFirstLogin(Context context,boolean boo){
		getPreferences(context).edit().putBoolean(NAME_FIRST_LOGIN,boo).commit();
	}

	public static void saveFeedBackState(Context context,boolean boo){
		getPreferences(context).edit().putBoolean(NAME_FEEDBACK,boo).commit();
	}

	public static boolean getFeedBackState(Context context){
		return getPreferences(context).getBoolean(NAME_FEEDBACK,false);
	}

	public static void putLANG_TYPE(Context context,String langtype){
		getPreferences(context).edit().putString(LANG_TYPE,langtype).commit();
	}
	public static String getLANG_TYPE(Context context){
		// Returns zh when nothing has been stored.
		return getPreferences(context).getString(LANG_TYPE,"zh");
	}
	public static void savePauseTime(Context context) {
		// Stores the current wall-clock time in milliseconds. apply updates the in-memory copy at
		// once, so a read straight afterwards already sees the new value.
		getPreferences(context).edit().putLong(NAME_PAUSETIME, System.currentTimeMillis()).apply();
	}
	public static long getPauseTime(Context context) {
		// 0 means the time was never saved or was cleared by clearPauseTime.
		return getPreferences(context).getLong(NAME_PAUSETIME, 0);
	}
	public static void clearPauseTime(Context context) {
		getPreferences(context).edit().putLong(NAME_PAUSETIME, 0).apply();
	}

	public static void putSHOW_SMS(Context context, int logincode){
		getPreferences(context).edit().putInt(SHOW_SMS,logincode).commit();
	}
	public static int getSHOW_SMS(Context context){
		// -1 when no code has been stored.
		return getPreferences(context).getInt(SHOW_SMS,-1);
	}

	private static final String run_date = "run_date";
	public static void saveRunDate(Context context, String date){
		getPreferences(context).edit().putString(run_date, date).commit();
	}
	public static String getRunDate(Context context){
		// Date strings default to 0 when unset, here and in both comment-date getters.
		return getPreferences(context).getString(run_date, "0");
	}

	private static final String runNum_night = "runNum_night";
	/**
	 * 夜间模式下app启动次数
	 * */
	public static void saveAppRunNumInNight(Context context, int pen){
		// Overwrites the count with the given number; incrementing is left to the caller.
		getPreferences(context).edit().putInt(runNum_night, pen).commit();
	}
	public static int getAppRunNumInNight(Context context){
		return getPreferences(context).getInt(runNum_night, 0);
	}

	private static final String VersionCode = "VersionCode_app";
	/**保存版本号*/
	public static void saveVersionCode(Context context, int versionCode){
		getPreferences(context).edit().putInt(VersionCode, versionCode).commit();
	}
	public static int getVersionCode(Context context){
		return getPreferences(context).getInt(VersionCode, 0);
	}

	private static final String hasComment = "hasComment";
	public static void saveHasComment(Context context, boolean data){
		getPreferences(context).edit().putBoolean(hasComment, data).commit();
	}
	public static boolean getHasComment(Context context){
		return getPreferences(context).getBoolean(hasComment, false);
	}

	private static final String dialog_times_night = "dialog_times_night";
	public static void saveDialogTimesInNight(Context context){
		// Read, increment, write: the first call turns an unset count of 0 into 1 and the next
		// turns it into 2.
		getPreferences(context).edit().putInt(dialog_times_night, getDialogTimesInNight(context)+1).commit();
	}
	public static int getDialogTimesInNight(Context context){
		return getPreferences(context).getInt(dialog_times_night, 0);
	}

	private static final String comment_date_night = "comment_date_night";
	public static void saveCommentDateInNight(Context context, String date){
		getPreferences(context).edit().putString(comment_date_night, date).commit();
	}
	public static String getCommentDateInNight(Context context){
		return getPreferences(context).getString(comment_date_night, "0");
	}
	private static final String comment_date = "comment_date";
	public static void saveCommentDate(Context context, String date){
		getPreferences(context).edit().putString(comment_date, date).commit();
	}
	public static String getCommentDate(Context context){
		return getPreferences(context).getString(comment_date, "0");
	}
	/**设置开启applock服务状态*/
	public static void putSHOW_APPLOCK(Context context, boolean logincode){
		getPreferences(context).edit().putBoolean(SHOW_APPLOCK,logincode).commit();
	}

	/**获取开启applock服务状态*/
	public static boolean getSHOW_APPLOCK(Context context){
		return getPreferences(context).getBoolean(SHOW_APPLOCK,false);
	}
	/**设置当前应用图标的itemid*/
	public static void setCurrentAppIconItemId(Context context, int itemid){
		getPreferences(context).edit().putInt(CURRENT_APP_ICON_ITEM_ID,itemid).commit();
	}
	/**获取当前应用图标的itemid*/
	public static int getCurrentAppIconItemId(Context context){
		return getPreferences(context).getInt(CURRENT_APP_ICON_ITEM_ID,0);
	}
	/**设置是否替换应用图标*/
	public static void setIsReplaceAppicon(Context context, Boolean isreplace){
		// isreplace is unboxed, so passing null throws NullPointerException.
		getPreferences(context).edit().putBoolean("IsReplaceAppicon", isreplace).commit();
	}
	/**获取是否替换标示*/
	public static Boolean getIsReplaceAppicon(Context context){
		// Declared as Boolean but backed by getBoolean with a default of false, so it never
		// returns null.
		return getPreferences(context).getBoolean("IsReplaceAppicon",false);
	}

	public static void savePRIVATE_STARTCOUNTS(Context context, boolean isStart){
		// Written with apply, unlike most setters in this class.
		getPreferences(context).edit().putBoolean(PRIVATE_STARTCOUNTS,isStart).apply();
	}

	public static boolean getPRIVATE_STARTCOUNTS(Context context){
		return getPreferences(context).getBoolean(PRIVATE_STARTCOUNTS,false);
	}

	public static void saveVERSIONTYPE(Context context, String versionType){
		getPreferences(context).edit().putString(VERSIONTYPE,versionType).commit();
	}

	/**获取版本类型 分为 A、B版本*/
	public static String getVERSIONTYPE(Context context){
		// A value saved by saveVERSIONTYPE wins; otherwise the locally stored pick is used.
		String versionType=getPreferences(context).getString(VERSIONTYPE,"");
		if (TextUtils.isEmpty(versionType)){
			 versionType=getPreferences(context).getString(VERSIONTYPELOCAL,"");
			if (TextUtils.isEmpty(versionType)){
				// When neither key is set, nextInt(2) draws 0 or 1 and saves it under
				// VERSIONTYPELOCAL. The same install then keeps the same group on later calls,
				// while VERSIONTYPE itself stays empty.
				Random random = new Random();
				int i = random.nextInt(2);
				versionType=Integer.toString(i);
				saveVERSIONTYPE_Local(context, versionType);
			}
		}
		String versionCode="";
		// Only the exact string 0 maps to A. Every other value, such as 1 or any text a caller
		// saved, maps to B.
		if (versionType.equals("0")){
			//A版本
			versionCode="A";
		}else{
			//B版本
			versionCode="B";
		}
		return  versionCode;
	}
	/*本地版本*/
	public static void saveVERSIONTYPE_Local(Context context, String versionType){
		// getVERSIONTYPE writes this on first use. Saving here fixes the fallback group without
		// touching VERSIONTYPE.
		getPreferences(context).edit().putString(VERSIONTYPELOCAL,versionType).commit();
	}


	public static void saveISFRIST_REPLACEICON(Context context, boolean isFirst){
		getPreferences(context).edit().putBoolean(ISFRIST_REPLACEICON,isFirst).apply();
	}
	/**获取是否是第一次动态替换图标*/
	public static boolean getVISFRIST_REPLACEICON(Context context){
		// False until saveISFRIST_REPLACEICON stores true.
		return getPreferences(context).getBoolean(ISFRIST_REPLACEICON,false);
	}

	/**保存phoneAndroId*/
	public static void putPhoneAndroId(Context context,String phoneAndroId){
		getPreferences(context).edit().putString(LOCALANDROID,phoneAndroId).commit();
	}
	/**获取phoneAndroId*/
	public static String getPhoneAndroId(Context context){
		// The three identifier getters return null, not an empty string, when nothing has been
		// stored.
		return getPreferences(context).getString(LOCALANDROID,null);
	}

	/**保存phoneImei*/
	public static void putPhoneImei(Context context,String imei){
		getPreferences(context).edit().putString(LOCALIMEI,imei).commit();
	}
	/**获取phoneImei*/
	public static String getPhoneImei(Context context){
		return getPreferences(context).getString(LOCALIMEI,null);
	}
	/**保存phoneMacAdress*/
	public static void putPhoneMacAdress(Context context,String macadress){
		getPreferences(context).edit().putString(LOCALMACADRESS,macadress).commit();
	}
	/**获取phoneMacAdress*/
	public static String getPhoneMacAdress(Context context){
		return getPreferences(context).getString(LOCALMACADRESS,null);
	}




}
