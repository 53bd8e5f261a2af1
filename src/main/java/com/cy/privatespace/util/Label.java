/*
 * Persists app settings and counters in the private "config" SharedPreferences file behind a
 * lazily created singleton. getInstance() builds the one instance, and its constructor opens the
 * file. init(context) reopens the file only while the field is still null, so getters and setters
 * that skip init rely on an instance made by getInstance(). Each write goes through an Editor
 * followed by a synchronous commit(). Counters are read-then-write increments, and the two news-ID
 * methods keep comma-separated lists in a single string.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import com.cy.privatespace.PrivateSpaceApplication;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Label {
	private static final String TAG = "Label.java";
	private static final String URL_TOUCH_NUMBER_KEY="url_touch_number_key";
	private static final String DEFULT_SEARCH_URL="http://m.baidu.com/s?&word=";

	private static final String AD_PV_NUMBER_KEY="ad_pv_number_key";   //广告随机次数
	private static final String AD_TIME_NUMBER_KEY="ad_time_number_key";   //广告轮番经过的时间
	
	private static final String APP_RUN_NUMBER_KEY="app_run_number_key";   //APP运行次数
	private static final String APP_NEW_RUN_NUMBER_KEY="app_new_run_number_key";   //APP安装后运行的次数
	
	private static final String APP_DEF_NUMBER_KEY="app_def_number_key";
	private static final String MARKETCOMMENT_STATE="marketcomment_state";

	private static final String RECORD_DELINE_TIME_KEY="record_dealine_time_key";
	
	private static final String PUSH_KEY="push_new_game_news";   //新游戏 开关

	//已读新闻ID
	private static final String hehenewsidkey="hehenewsidkey";
	private static final String jxnewsidkey="jxnewsidkey";

	//热门头条
	private static final String hotnewskey="hotnewskey";

	private SharedPreferences mSharedPreferences;
	/**
	 * Created by the first getInstance() call and returned unchanged by every later call.
	 */
	private static Label mLabel;
	/**
	 * Reads PrivateSpaceApplication.appContext, so that field must be set before the first
	 * getInstance() call or construction fails.
	 */
	private Label(){
		if (mSharedPreferences == null) {
			mSharedPreferences = PrivateSpaceApplication.appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
	}
	
	public static Label getInstance(){
		if (mLabel == null) {
			mLabel = new Label();
		}
		return mLabel;
	}
	
	
	public void setSearchUrl(Context context,String url){
		init(context);
		Editor edit= mSharedPreferences.edit();
		edit.putString("searchurl", url);
		edit.commit();
	}
	
	/**
	 * Stores the versionCode of the context's own package. If the package lookup throws
	 * NameNotFoundException, nothing is written and the stored value stays as it was.
	 */
	public void setVersionCode(Context context){
		try {
			init(context);
			PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int version=pi.versionCode;
			Editor edit= mSharedPreferences.edit();
			edit.putInt("versioncode", version);
			edit.commit();
		} catch (NameNotFoundException e) {
		}
	}
	
	/**
	 * Returns 0 while setVersionCode has never stored a value.
	 */
	public int getVersionCode(Context context){
		init(context);
		return mSharedPreferences.getInt("versioncode", 0);
	}
	
	/**
	 * Returns DEFULT_SEARCH_URL until setSearchUrl stores another string.
	 */
	public String getSearchUrlString(Context context){
		init(context);
		return mSharedPreferences.getString("searchurl", DEFULT_SEARCH_URL);
	}
	
	/**
	 * Opens the same "config" file as the constructor, so it has an effect only while
	 * mSharedPreferences is still null; otherwise the passed context is ignored.
	 */
	public void init(Context context){
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
	}
	
	/**
	 * 设置广告随机次数
	 * @param number
	 */
	public void setPv(int number){
		Editor edit= mSharedPreferences.edit();
		edit.putInt(AD_PV_NUMBER_KEY, number);
		edit.commit();
	}
	
	public int getPv (){
		// Returns 4 when setPv has not stored a value.
		return mSharedPreferences.getInt(AD_PV_NUMBER_KEY, 4);
	}
	
	/**
	 * 设置广告轮番停留时间
	 */
	public void setADTime(int number){
		Editor edit= mSharedPreferences.edit();
		edit.putInt(AD_TIME_NUMBER_KEY, number);
		edit.commit();
	}
	
	public int getADTime(){
		// Returns 10 when nothing is stored.
		return mSharedPreferences.getInt(AD_TIME_NUMBER_KEY, 10);
	}
	
	/**
	 * 记录APP运行次数
	 */
	public void setAppRunNumber(){
		Editor edit= mSharedPreferences.edit();
		// Reads the current count (0 if unset) and stores count plus 1, so the first call stores
		// 1.
		edit.putLong(APP_RUN_NUMBER_KEY, getAppRunNumber()+1);
		edit.commit();
	}
	
	public long getAppRunNumber(){
		return mSharedPreferences.getLong(APP_RUN_NUMBER_KEY, 0);
	}
	
	/**
	 * 计数加一
	 */
	public void setDefNumber(){
		Editor edit= mSharedPreferences.edit();
		// Same increment pattern as setAppRunNumber but on its own key, starting from 0.
		edit.putLong(APP_DEF_NUMBER_KEY, getDefNumber()+1);
		edit.commit();
	}
	
	public long getDefNumber(){
		return mSharedPreferences.getLong(APP_DEF_NUMBER_KEY, 0);
	}

	/**
	 * 记录次数
	 * @param number
	 */
	public void setRecordPv(int number){
		Editor edit= mSharedPreferences.edit();
		edit.putInt(URL_TOUCH_NUMBER_KEY, number);
		edit.commit();
	}
	
	public  int getRecordPv(){
		// Returns 0 when nothing is stored.
		return mSharedPreferences.getInt(URL_TOUCH_NUMBER_KEY, 0);
	}
	
	public boolean isPush(){
		// Defaults to true, so the switch reads as on until setPushGame first flips it.
		return mSharedPreferences.getBoolean(PUSH_KEY, true);
	}
	
	public void setPushGame(){
		Editor edit= mSharedPreferences.edit();
		// Flips the stored flag using the same true default as isPush(), so the first call ever
		// stores false.
		edit.putBoolean(PUSH_KEY, !mSharedPreferences.getBoolean(PUSH_KEY, true));
		edit.commit();
	}
	
	public void setRecordTime(long number){
		Editor edit= mSharedPreferences.edit();
		edit.putLong(RECORD_DELINE_TIME_KEY, number);
		edit.commit();
	}
	
	public long getRecordTime(){
		// When nothing is stored, returns the current time, so an unset record time reads as now.
		return mSharedPreferences.getLong(RECORD_DELINE_TIME_KEY,System.currentTimeMillis());
	}

	public void setNewsID(String NewsID)
	{
		// Appends NewsID unless an equal token is already present. Example: stored "a,b" with
		// NewsID "c" gives "a,b,c", while NewsID "b" writes nothing. An empty stored string splits
		// to one empty token, and the empty check below keeps the first ID from getting a leading
		// comma.
		String newsid=getNewsID();
		String[] list0=newsid.split(",");
		if(!Arrays.asList(list0).contains(NewsID))
		{
			if(!"".equals(newsid)){
				newsid=newsid+","+NewsID;
			}
			else
				newsid=NewsID;
			Editor edit= mSharedPreferences.edit();
			edit.putString(hehenewsidkey,newsid);
			edit.commit();
		}

	}
	public String getNewsID()
	{
		return mSharedPreferences.getString(hehenewsidkey,"");
	}

	public void setHotNews(String News)
	{
		Editor edit= mSharedPreferences.edit();
		edit.putString(hotnewskey,News);
		edit.commit();
	}
	public String getHotNews()
	{
		return mSharedPreferences.getString(hotnewskey,"");
	}

	public void setJxNewsID(String NewsID)
	{
		// Each added ID is stored with the yyyyMMdd date of its addition in front of it, and new
		// pairs go at the front. Example: an empty list plus ID "7" on day D gives "D,7", and then
		// "9" on day E gives "E,9,D,7", so the first token is the date of the newest addition.
		Editor edit= mSharedPreferences.edit();
		String newsid=getJxNewsID();
		String[] arrNewsid=newsid.split(",");
		// An empty NewsID only checks for expiry. If the newest date token differs from today, the
		// whole list is cleared; otherwise nothing is queued.
		if("".equals(NewsID))
		{
			if (!"".equals(newsid))
			{
				SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
				String today = sf.format(new Date());
				if (!today.equals(arrNewsid[0]))
					edit.putString(jxnewsidkey, "");
			}
		}
		else if (!Arrays.asList(arrNewsid).contains(NewsID))
		{
			SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
			String today=sf.format(new Date());

			if (!"".equals(newsid)) {
				newsid = today+","+NewsID+ "," + newsid;
			}
			else
				newsid = today+","+NewsID;
			edit.putString(jxnewsidkey, newsid);
		}
		// Runs on every path, including when no edit was queued.
		edit.commit();
	}
	public String getJxNewsID()
	{
		return mSharedPreferences.getString(jxnewsidkey,"");
	}
	public List<String> getJxNewsIdList()
	{
		// Returns null rather than an empty list when nothing is stored. A non-empty result is a
		// fixed-size Arrays.asList view in which date tokens are mixed with the IDs.
		List<String> result=null;
		String strResult=getJxNewsID();
		if (!"".equals(strResult))
		{
			result=Arrays.asList(strResult.split(","));
		}
		return result;
	}


	public String getGameDomain()
	{
		// No method in this class writes these three domain keys, so each getter returns its
		// literal default while the key is absent.
		return mSharedPreferences.getString("gamedomain","h5.game.example");
	}

	public String getBookDomain()
	{
		return mSharedPreferences.getString("bookdomain","m.book.example");
	}

	public String getNewsDomain()
	{
		return mSharedPreferences.getString("newsdomain","ne.news.example");
	}

	public  void setMarketCommentState(int i)
	{
		Editor edit= mSharedPreferences.edit();
		edit.putInt(MARKETCOMMENT_STATE,i);
		edit.commit();
	}

	public  int getMarketCommentState()
	{
		// Returns 0 when nothing is stored.
		return mSharedPreferences.getInt(MARKETCOMMENT_STATE, 0);
	}
	/**
	 * 获取安装后运行次数
	 */
	public long getNewAppRunNumber(){
		return mSharedPreferences.getLong(APP_NEW_RUN_NUMBER_KEY,0);
	}

	public void ResetNewAppRunNumber(){
		Editor edit= mSharedPreferences.edit();
		// Resets the counter to 1 rather than 0, so the next setNewAppRunNumber() call stores 2.
		edit.putLong(APP_NEW_RUN_NUMBER_KEY,1);
		edit.commit();
	}

	public void setNewAppRunNumber(){
		Editor edit= mSharedPreferences.edit();
		// Increments from the stored value, starting from 0 if unset.
		edit.putLong(APP_NEW_RUN_NUMBER_KEY,getNewAppRunNumber()+1);
		edit.commit();
	}
}
