/*
 * Stores hidden text messages in the sms table and reads them back as SMS objects. It also keeps a
 * separate smsTemp table for staging and searching. Callers pass in an open SQLiteDatabase, which
 * every method uses directly. insertSmsTemps fills smsTemp in one transaction, searchTempSmsByName
 * queries it and clearTemp empties it. Reads from sms return one message per address, the whole
 * conversation for one address, or that conversation split into groups by the stored time string.
 */
package com.cy.privatespace.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.entity.SMSDetail;
import com.cy.privatespace.util.DateUtil;
import com.cy.privatespace.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmsDao{

	/**
	 * Every method uses this handle. It is never opened, checked or closed here, so its lifetime
	 * belongs to the caller.
	 */
	private SQLiteDatabase db;
	private static final String TAG = "e";
	public SmsDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 插入短信
	 * 
	 * @param sms
	 */
	public void insertSms(SMS sms) {
		// SMS fields map onto differently named columns: person to name, timestamp to date, status
		// to state and thread_id to threadid. Every read below uses the same mapping.
		db.execSQL(
				"INSERT INTO sms(_id,groupid,type,name,address,body,read,date,time,threadid,state) VALUES(?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { sms.get_id(),sms.getGroupid(), sms.getType(), sms.getPerson(), sms.getAddress(), sms.getBody(),sms.getRead() ,sms.getTimestamp(),sms.getTime() , sms.getThread_id(),
						sms.getStatus() });
	}
	
	public void insertSmsTemps(List<SMS> lists) {
		// All rows go in as one transaction. If any insert throws, endTransaction runs without
		// setTransactionSuccessful and the whole batch is rolled back.
		db.beginTransaction();
		try{
			for (SMS sms : lists) {
				db.execSQL(
						"INSERT INTO smsTemp(_id,groupid,type,name,address,body,read,date,time,threadid,state) VALUES(?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { sms.get_id(),sms.getGroupid(), sms.getType(), sms.getPerson(), sms.getAddress(), sms.getBody(),sms.getRead() ,sms.getTimestamp(),sms.getTime() , sms.getThread_id(),
								sms.getStatus() });
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}
	
	public void clearTemp(){
		// Removes every staged row, so the next insertSmsTemps and searchTempSmsByName start from
		// an empty smsTemp.
		db.execSQL("delete from smsTemp");
	}

	
	public void deleteSms(SMS sms){
		// On API 19 and above this call does nothing; deleteHidden removes the same row without
		// any version check.
		if (Build.VERSION.SDK_INT < 19) { // 仅在 4.4 以下系统删除
			db.delete("sms", "_id=?", new String[]{sms.get_id()});
		}
	}

	/**
	 * 从私密库删除一条短信（删除或恢复到手机后）
	 */
	public void deleteHidden(SMS sms) {
		db.delete("sms", "_id=?", new String[]{sms.get_id()});
	}

	/**
	 * 删除短信
	 * 
	 * @param lists
	 */
	public void deleteSmsList(List<SMS> lists) {
		// Same all-or-nothing batching as insertSmsTemps. An empty list commits an empty
		// transaction and changes nothing.
		db.beginTransaction();
		try{
			for (SMS sms : lists) {
				db.delete("sms", "_id=?", new String[]{sms.get_id()});
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	
	public List<SMS> getLatestSmsByAddress() {
		List<SMS> lists = new ArrayList<SMS>();
		HashMap<String, String> map = new HashMap<String, String>();
		// Rows arrive newest first, so the first row seen for an address is that address's latest
		// message.
		Cursor cursor = db.rawQuery("SELECT * FROM sms order by date desc  ", null);
		while (cursor.moveToNext()) {
			SMS sms = new SMS();
			sms.set_id(cursor.getString(cursor.getColumnIndex("_id")));
			sms.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			sms.setBody(cursor.getString(cursor.getColumnIndex("body")));
			sms.setTimestamp(cursor.getLong(cursor.getColumnIndex("date")));
			sms.setTime(cursor.getString(cursor.getColumnIndex("time")));
			sms.setPerson(cursor.getString(cursor.getColumnIndex("name")));
			sms.setRead(cursor.getString(cursor.getColumnIndex("read")));
			sms.setStatus(cursor.getString(cursor.getColumnIndex("state")));
			sms.setThread_id(cursor.getString(cursor.getColumnIndex("threadid")));
			sms.setType(cursor.getString((cursor.getColumnIndex("type"))));
			// 每个号码只保留最新的一条
			if(!map.containsKey(sms.getAddress())){
				map.put(sms.getAddress(), null);
				lists.add(sms);
			}
		}
		cursor.close();
		Logger.logInfo(TAG,"数目："+lists.size());
		return lists;
	}
	
	public List<SMS> getSmsByAddress(String address) {
		List<SMS> lists = new ArrayList<SMS>();
		// Ordered oldest first so the list reads top to bottom as a conversation. An address with
		// no rows gives an empty list.
		Cursor cursor = db.rawQuery("SELECT * FROM sms where address=? order by date asc  ", new String[] {address});
		while (cursor.moveToNext()) {
			SMS sms = new SMS();
			sms.set_id(cursor.getString(cursor.getColumnIndex("_id")));
			sms.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			sms.setBody(cursor.getString(cursor.getColumnIndex("body")));
			sms.setTimestamp(cursor.getLong(cursor.getColumnIndex("date")));
			sms.setTime(cursor.getString(cursor.getColumnIndex("time")));
			sms.setPerson(cursor.getString(cursor.getColumnIndex("name")));
			sms.setRead(cursor.getString(cursor.getColumnIndex("read")));
			sms.setStatus(cursor.getString(cursor.getColumnIndex("state")));
			sms.setThread_id(cursor.getString(cursor.getColumnIndex("threadid")));
			sms.setType(cursor.getString((cursor.getColumnIndex("type"))));
			lists.add(sms);
		}
		cursor.close();
		Logger.logInfo(TAG,"数目："+lists.size());
		return lists;

	}
	
	public List<SMSDetail> getSmsDetails(Context context,String address){
		List<SMSDetail> lists = new ArrayList<SMSDetail>();
		// Returns one row per distinct time value for this address, ordered by date. Each group
		// then runs its own query below, so N groups cost N+1 queries.
		Cursor cursorGroup = db.rawQuery("SELECT time,date FROM sms where address=? group by time order by date asc  ", new String[] {address});
		while (cursorGroup.moveToNext()) {
			SMSDetail detail = new SMSDetail();
			String  time = cursorGroup.getString(0);
			long timestamp = cursorGroup.getLong(1);
			List<SMS> lists2 = new ArrayList<SMS>();
			// Fetches the messages that share this time value. This inner cursor is closed at the
			// end of each group's pass.
			Cursor cursor = db.rawQuery("SELECT * FROM sms where time=? and address=? order by date asc  ", new String[] {time,address});
			while (cursor.moveToNext()) {
				SMS sms = new SMS();
				sms.set_id(cursor.getString(cursor.getColumnIndex("_id")));
				sms.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				sms.setBody(cursor.getString(cursor.getColumnIndex("body")));
				sms.setTimestamp(cursor.getLong(cursor.getColumnIndex("date")));
				sms.setTime(cursor.getString(cursor.getColumnIndex("time")));
				sms.setPerson(cursor.getString(cursor.getColumnIndex("name")));
				sms.setRead(cursor.getString(cursor.getColumnIndex("read")));
				sms.setStatus(cursor.getString(cursor.getColumnIndex("state")));
				sms.setThread_id(cursor.getString(cursor.getColumnIndex("threadid")));
				sms.setType(cursor.getString((cursor.getColumnIndex("type"))));
				lists2.add(sms);
			}
			// The label is the time string, a space, then the weekday name DateUtil derives from
			// this group's timestamp.
			detail.setDate(time+" "+DateUtil.getWeekdayName(context, timestamp));
			detail.setList(lists2);
			lists.add(detail);
			cursor.close();
		}
		cursorGroup.close();
		Logger.logInfo(TAG,"数目："+lists.size());
		return lists;

	
	}
	
	
	public List<SMS> searchTempSmsByName(String name){
		HashMap<String, String> map = new HashMap<String, String>();
		List<SMS> lists = new ArrayList<SMS>();
		// Matches name as a substring, so % and _ typed in name act as LIKE wildcards. Sorting by
		// date desc makes the first row of each thread its newest.
		Cursor cursor = db.rawQuery("SELECT * FROM smsTemp where name like ? order by date desc  ", new String[] {"%"+name+"%"});
		while (cursor.moveToNext()) {
			String _id = cursor.getString(cursor.getColumnIndex("_id"));
			String address = cursor.getString(cursor.getColumnIndex("address"));
			String body = cursor.getString(cursor.getColumnIndex("body"));
			long date = cursor.getLong(cursor.getColumnIndex("date"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			String  person = cursor.getString(cursor.getColumnIndex("name"));
			String read  = cursor.getString(cursor.getColumnIndex("read"));
			String status = cursor.getString(cursor.getColumnIndex("state"));
			String thread_id = cursor.getString(cursor.getColumnIndex("threadid"));
			String  type = cursor.getString((cursor.getColumnIndex("type")));
			// 每个会话只保留最新的一条
			if(!map.containsKey(thread_id)){
				map.put(thread_id, null);
				SMS sms = new SMS();
				sms.set_id(_id);
				sms.setAddress(address);
				sms.setBody(body);
				sms.setTimestamp(date);
				sms.setTime(time);
				sms.setPerson(person);
				sms.setRead(read);
				sms.setStatus(status);
				sms.setThread_id(thread_id);
				sms.setType(type);
				lists.add(sms);
			}
		}
		cursor.close();
		Logger.logInfo(TAG,"数目："+lists.size());
		return lists;
	}

	

}
