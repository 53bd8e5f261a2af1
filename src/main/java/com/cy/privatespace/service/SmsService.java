/*
 * Reads, counts, searches, inserts and deletes SMS rows through the phone's SMS content provider,
 * and turns sender numbers into contact names through the contacts provider. The list methods pass
 * through getSmsGroup, which keeps the newest row of each conversation, or through getSms, which
 * keeps every row. Both drop rows whose type is not 1, 2 or 6, and both build the person field
 * from a phone lookup. Search first turns a name keyword into a quoted list of contact numbers and
 * then reuses the grouped query. Writes copy an SMS entity's fields into ContentValues and insert
 * them at a URI the caller chooses.
 */
package com.cy.privatespace.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SmsService {
	/**
	 * Supplies the ContentResolver for every query, insert and delete; it is set once in the
	 * constructor.
	 */
	private Context context;
	// 短信内容提供者的地址及字段名常量
	public static final String SMS_URI_ALL = "content://sms/";// 所有短信
	public static final String SMS_URI_INBOX = "content://sms/inbox";// 收信箱
	public static final String SMS_URI_SEND = "content://sms/sent";// 已发短信
	public static final String SMS_URI_DRAFT = "content://sms/draft";// 草稿
	public static final String SMS_URI_OUTBOX = "content://sms/outbox";// 发信箱
	public static final String SMS_URI_FAILED = "content://sms/failed";// 发送失败
	public static final String SMS_URI_QUEUED = "content://sms/queued";// 待发送列表
	public static final String SMS_ID = "_id";
	public static final String SMS_PERSON = "person";
	public static final String SMS_ADDRESS = "address";
	public static final String SMS_BODY = "body";
	public static final String SMS_DATE = "date";
	public static final String SMS_TYPE = "type";
	public static final String SMS_READ = "read";
	public static final String SMS_STATUS = "status";
	public static final String SMS_THREAD_ID = "thread_id";

	public SmsService(Context context) {
		this.context = context;
	}

	/**
	 * Used only by getSms, to build the day string of each message.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 得到手机中所有短信（按会话分组）
	 * 
	 * @return
	 */
	public List<SMS> getAllSMS() {
		// The selection closes a parenthesis and appends "group by (thread_id", so it only works
		// when the query is built as WHERE (selection). Because the text contains "group by",
		// getSmsGroup selects max(date) as the date column.
		return getSmsGroup(SMS_URI_ALL, "type!=3 and address!='') group by (thread_id", null);
	}

	/**
	 * 获取收到的短信息
	 * 
	 * @return
	 */
	public List<SMS> getInboxSMS() {
		// There is no group by here, so the threadId map in getSmsGroup alone reduces the rows to
		// one per conversation. The address!='' clause drops rows with an empty address.
		return getSmsGroup(SMS_URI_INBOX, " type!=3 and address!='' ", null);
	}

	/**
	 * 获取发送的短信息
	 * 
	 * @return
	 */
	public List<SMS> getSendSMS() {
		return getSmsGroup(SMS_URI_SEND, " type!=3 and address!='' ", null);
	}

	/**
	 * 获取草拟短信
	 * 
	 * @return
	 */
	public List<SMS> getDraftSMS() {
		return getSmsGroup(SMS_URI_DRAFT, " type!=3 and address!='' ", null);
	}

	/**
	 * 取发件箱中短信
	 * 
	 * @return
	 */
	public List<SMS> getOutboxSMS() {
		return getSmsGroup(SMS_URI_OUTBOX, " type!=3 and address!='' ", null);
	}

	/**
	 * 取发送失败短信
	 * 
	 * @return
	 */
	public List<SMS> getFailedSMS() {
		return getSmsGroup(SMS_URI_FAILED, " type!=3 and address!='' ", null);
	}

	/**
	 * 取待发送短信
	 * 
	 * @return
	 */
	public List<SMS> getQueuedSMS() {
		return getSmsGroup(SMS_URI_QUEUED, " type!=3 and address!='' ", null);
	}

	/**
	 * 根据所传的参数，得到手机中短信(每个会话一条)
	 * 
	 * @param uri
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	private List<SMS> getSmsGroup(String uri, String selection, String[] selectionArgs) {
		// Messages are collected as they are read, so a caught exception returns the rows gathered
		// so far instead of an empty list.
		List<SMS> smsList = new ArrayList<SMS>();
		/** 记录已加入的会话，用于去重 */
		HashMap<String, String> maps = new HashMap<String, String>();
		Cursor cusor = null;

		try {
			ContentResolver cr = context.getContentResolver();
			// When the query is grouped, max(date) aliased as date gives each conversation its
			// latest time under the usual column name, so getColumnIndex(SMS_DATE) below still
			// finds it.
			String[] projection = new String[] { SMS_ID, SMS_ADDRESS, SMS_PERSON, "body", (selection != null && selection.contains("group by")) ? "max(" + SMS_DATE + ") as date" : SMS_DATE, SMS_TYPE, SMS_READ, SMS_STATUS, SMS_THREAD_ID };

			// The "date desc" order makes the first row seen for a thread the newest one. The
			// per-thread check below depends on this.
			cusor = cr.query(Uri.parse(uri), projection, selection, selectionArgs, "date desc");

			if (null == cusor) {
				return smsList;
			}
			while (cusor.moveToNext()) {
				// 用于判断是否是收信或者发信
				String typeString = cusor.getInt(cusor.getColumnIndex("type")) + "";
				// 有可能有草稿，也得去掉
				if (!(typeString.equals("1") || typeString.equals("2") || typeString.equals("6"))) {
					continue;
				}
				String id = cusor.getString(cusor.getColumnIndex(SMS_ID));// 获取短信ID--用于删除会话（自定义的）
				cusor.getString(cusor.getColumnIndex("person"));
				String address = cusor.getString(cusor.getColumnIndex(SMS_ADDRESS));
				String body = cusor.getString(cusor.getColumnIndex(SMS_BODY));
				String read = cusor.getString(cusor.getColumnIndex(SMS_READ));
				String status = cusor.getString(cusor.getColumnIndex(SMS_STATUS));
				String threadId = cusor.getString(cusor.getColumnIndex(SMS_THREAD_ID));
				long date = cusor.getLong(cusor.getColumnIndex(SMS_DATE));

				// 每个会话只取第一条
				if (maps.containsKey(threadId)) {
					continue;
				}
				maps.put(threadId, null);
				// 通过电话号码获取联系人姓名
				String[] phoneInfo = getPeopleNameFromAddress(address);
				String displayName = address;
				// Both the name and the number must be found. Otherwise person stays the raw
				// address and address is left unchanged. For example, a lookup giving name N and
				// number 555-0100 yields person "N(555-0100)" and address "555-0100".
				if (phoneInfo[0] != null && phoneInfo[1] != null) {
					// 显示为 姓名(号码)
					displayName = phoneInfo[0] + "(" + phoneInfo[1] + ")";
					address = phoneInfo[1];
				}
				// 放入列表
				SMS sms = new SMS();
				sms.set_id(id);
				sms.setTimestamp(date);
				// Hyphens are stripped from the whole display string, name included, so
				// "N(555-0100)" becomes "N(5550100)".
				sms.setPerson(displayName.replace("-", ""));
				sms.setAddress(address);
				sms.setBody(body);
				sms.setType(typeString);
				sms.setRead(read);
				sms.setStatus(status);
				sms.setThread_id(threadId);
				smsList.add(sms);
			}
			cusor.close();// 关闭cursor
		} catch (SQLiteException ex) {
			LogUtils.d("SQLiteException in getSmsGroupInPhone", ex.getMessage());
		} catch (SecurityException se) {
			// A SecurityException here means the SMS read permission is missing; it is logged and
			// the partial list is returned.
			LogUtils.d("请授予本应用读取短信的权限", se.getMessage());
		} finally {
			// This closes the cursor if an exception left it open; the isClosed check avoids a
			// second close after the normal path.
			if (cusor != null && !cusor.isClosed()) {
				cusor.close();
			}
		}
		return smsList;
	}

	/**
	 * 根据所传的参数，得到手机中短信（逐条）
	 * 
	 * @param uri
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	private List<SMS> getSms(String uri, String selection, String[] selectionArgs) {
		// Unlike getSmsGroup, this keeps every matching row, leaves hyphens in person and also
		// fills time. It catches only SQLiteException.
		List<SMS> smsList = new ArrayList<SMS>();
		try {
			ContentResolver cr = context.getContentResolver();
			String[] projection = new String[] { SMS_ID, SMS_ADDRESS, SMS_PERSON, SMS_BODY, SMS_DATE, SMS_TYPE, SMS_READ, SMS_STATUS, SMS_THREAD_ID };

			Cursor cusor = cr.query(Uri.parse(uri), projection, selection, selectionArgs, "date desc");
			if (null == cusor) {
				return smsList;
			}
			while (cusor.moveToNext()) {
				// 用于判断是否是收信或者发信
				String typeString = cusor.getInt(cusor.getColumnIndex("type")) + "";
				// 有可能有草稿，也得去掉
				if (!(typeString.equals("1") || typeString.equals("2") || typeString.equals("6"))) {
					continue;
				}
				String id = cusor.getString(cusor.getColumnIndex(SMS_ID));// 获取短信ID--用于删除会话（自定义的）
				cusor.getString(cusor.getColumnIndex("person"));
				String address = cusor.getString(cusor.getColumnIndex(SMS_ADDRESS));
				String body = cusor.getString(cusor.getColumnIndex(SMS_BODY));
				String read = cusor.getString(cusor.getColumnIndex(SMS_READ));
				String status = cusor.getString(cusor.getColumnIndex(SMS_STATUS));
				String threadId = cusor.getString(cusor.getColumnIndex(SMS_THREAD_ID));
				long date = cusor.getLong(cusor.getColumnIndex(SMS_DATE));

				// 通过电话号码获取联系人姓名
				String[] phoneInfo = getPeopleNameFromAddress(address);
				String displayName = address;
				if (phoneInfo[0] != null && phoneInfo[1] != null) {
					// 显示为 姓名(号码)
					displayName = phoneInfo[0] + "(" + phoneInfo[1] + ")";
					address = phoneInfo[1];
				}
				String fdate = dateFormat.format(new Date(date));
				// 放入列表
				SMS sms = new SMS();
				sms.set_id(id);
				sms.setTimestamp(date);
				// Splitting "yyyy-MM-dd HH:mm:ss" on the space keeps only the yyyy-MM-dd part.
				sms.setTime(fdate.split(" ")[0]);
				sms.setPerson(displayName);
				sms.setAddress(address);
				sms.setBody(body);
				sms.setType(typeString);
				sms.setRead(read);
				sms.setStatus(status);
				sms.setThread_id(threadId);
				smsList.add(sms);
			}
			cusor.close();// 关闭cursor
		} catch (SQLiteException ex) {
			LogUtils.d("SQLiteException in getSmsGroupInPhone", ex.getMessage());
		}
		return smsList;
	}

	/**
	 * 根据所传的参数，得到手机中短信条数
	 * 
	 * @param uri
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	private int getSmsCount(String uri, String selection, String[] selectionArgs) {
		int count = 0;
		try {
			ContentResolver cr = context.getContentResolver();
			String[] projection = new String[] { SMS_ID };

			Cursor cusor = cr.query(Uri.parse(uri), projection, selection, selectionArgs, "date desc");
			if (null == cusor) {
				return count;
			}
			// The count covers every row the selection matches, with no type filtering. It is 0
			// when the cursor is null or a SQLiteException is caught.
			count = cusor.getCount();
			cusor.close();// 关闭cursor
		} catch (SQLiteException ex) {
			LogUtils.d("SQLiteException in getSmsGroupInPhone", ex.getMessage());
		}
		return count;
	}

	/**
	 * 根据会话ID得到短信列表
	 * 
	 * @param thread_id
	 * @return
	 */
	public List<SMS> getSmsByThreadid(String thread_id) {
		List<SMS> smsList = new ArrayList<SMS>();
		// The type!=3 clause drops drafts in the query, and getSms then keeps only types 1, 2 and
		// 6.
		smsList = getSms(SMS_URI_ALL, "thread_id=? and type!=3", new String[] { thread_id });
		return smsList;
	}

	/**
	 * 根据会话ID得到短信条数
	 * 
	 * @param thread_id
	 * @return
	 */
	public int getSmsCountByThreadid(String thread_id) {
		// This counts every type except 3, so it can exceed the size of the list returned by
		// getSmsByThreadid.
		return getSmsCount(SMS_URI_ALL, "thread_id=? and type!=3", new String[] { thread_id });
	}

	/**
	 * sms搜索
	 * 
	 * @param search_content
	 * @return
	 */
	public List<SMS> getSmsSearch(String search_content) {
		List<SMS> smsList = new ArrayList<SMS>();
		String addressFuzzyQuery = "";
		// The IN clause is added only for a non-empty keyword that matches at least one contact
		// name.
		if (!"".equals(search_content) && !"".equals(getFuzzyQueryByName(search_content))) {
			String fuzzyQuery = getFuzzyQueryByName(search_content);
			// The substring drops the trailing comma, so "'5550100','5550199'," becomes
			// "'5550100','5550199'".
			addressFuzzyQuery = " or address in(" + fuzzyQuery.substring(0, fuzzyQuery.length() - 1) + ") ";
		}
		// The keyword goes in as a bound LIKE argument ("%abc%"), and the contact numbers are
		// spliced into the text. The closing "type!=3)" and "group by" follow the same pattern as
		// getAllSMS.
		smsList = getSmsGroup(SMS_URI_ALL, "(address like ? " + addressFuzzyQuery + ") and " + "type!=3) group by (thread_id", new String[] { "%" + search_content + "%" });
		return smsList;
	}

	/**
	 * 根据姓名在联系人中模糊查询号码
	 * 
	 * @param search_content
	 *            姓名关键字
	 * @return 姓名匹配的联系人号码，以 '号码', 形式拼接；没有查询到返回空字符串""
	 */
	private String getFuzzyQueryByName(String search_content) {
		StringBuilder result = new StringBuilder();
		ContentResolver cr = context.getContentResolver();
		String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

		// This matches contacts whose display name contains the keyword anywhere. No sort order is
		// given.
		Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ?", new String[] { "%" + search_content + "%" },
				null);
		if (cursor == null) {
			return result.toString();
		}
		while (cursor.moveToNext()) {
			String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			// 号码会拼进SQL字符串常量中，需转义单引号
			result.append("'" + String.valueOf(number).replace("'", "''") + "'" + ",");
		}
		cursor.close();// 关闭cursor

		return result.toString();
	}

	/**
	 * 由电话号得到联系人:[姓名,电话]
	 * 
	 * @param address
	 * @return
	 */
	private String[] getPeopleNameFromAddress(String address) {
		// The result is {name, number}. Both entries stay null when the address is null or empty,
		// the cursor is null or nothing matches.
		String[] phoneInfo = new String[2];
		if (address != null && !"".equals(address)) {
			String uriStr = address;
			String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER };

			// Uri.encode keeps characters such as + and spaces intact in the path segment sent to
			// PhoneLookup.
			Uri phoneLookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(uriStr));
			Cursor cursor = context.getContentResolver().query(phoneLookupUri, projection, null, null, null);

			if (null == cursor) {
				return phoneInfo;
			}
			// 只有一条匹配时直接取；多条匹配时逐条查找
			if (cursor.getCount() < 2 && cursor.moveToFirst()) {
				String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				String number = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER));
				phoneInfo[0] = displayName;
				phoneInfo[1] = number;
			} else {
				while (cursor.moveToNext()) {
					String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
					String number = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER));
					phoneInfo[0] = displayName;
					phoneInfo[1] = number;
					// 优先取不以+开头的号码
					if (!number.startsWith("+")) {
						break;
					}
				}
			}
			cursor.close();// 关闭cursor
		}
		return phoneInfo;
	}

	/**
	 * 将一条短信写到手机中
	 * 
	 * @param mSMS
	 * @param smsType_DB
	 */
	public void writeSMS(SMS mSMS, String smsType_DB) {
		ContentResolver cr = context.getContentResolver();
		writeSMS(cr, mSMS, smsType_DB);
	}

	/**
	 * 将一条短信写到手机中
	 * 
	 * @param cr
	 * @param mSMS
	 * @param smsType_DB
	 */
	private void writeSMS(ContentResolver cr, SMS mSMS, String smsType_DB) {
		// Only address, date, read, status, type and body are copied; the entity's _id and
		// thread_id are not written.
		ContentValues values = new ContentValues();
		values.put(SMS_ADDRESS, mSMS.getAddress());
		values.put(SMS_DATE, mSMS.getTimestamp());// 时间
		values.put(SMS_READ, mSMS.getRead());// 已读状态
		values.put(SMS_STATUS, mSMS.getStatus());// 状态
		values.put(SMS_TYPE, mSMS.getType());// 类型
		values.put(SMS_BODY, mSMS.getBody());// 信息内容
		// smsType_DB is a provider URI string such as one of the SMS_URI_* constants.
		cr.insert(Uri.parse(smsType_DB), values);// 存入数据库
	}

	/**
	 * 将多条短信写入指定的短信库中
	 * 
	 * @param mSMSList
	 * @param smsType_DB
	 */
	private void writeSMS(List<SMS> mSMSList, String smsType_DB) {
		ContentResolver cr = context.getContentResolver();
		// Each message is inserted separately with one shared resolver.
		for (SMS sms : mSMSList) {
			writeSMS(cr, sms, smsType_DB);
		}
	}

	/**
	 * 写短信息在收件箱中
	 * 
	 * @param mSMSList
	 */
	public void writeInboxSMS(List<SMS> mSMSList) {
		writeSMS(mSMSList, SMS_URI_INBOX);
	}

	/**
	 * 根据得到的短信id删除短信
	 * 
	 */
	public void deleteSMS(SMS mSMS) {
		// This deletes the row whose _id equals the entity's id; the id is joined into the where
		// clause as text.
		context.getContentResolver().delete(Uri.parse("content://sms/"), "_id=" + mSMS.get_id(), null);
	}

	/**
	 * 通过 content://sms/{id} 删除短信
	 * 
	 * @param mSMS
	 */
	public void deleteAllSMS(SMS mSMS) {
		context.getContentResolver().delete(Uri.parse("content://sms/" + mSMS.get_id()), null, null);
	}

	/**
	 * 获取在date后的短信数量
	 * 
	 * @param date
	 * @return
	 */
	public int getNewCountOfSms(long date) {
		// The date is compared with the provider's date column in epoch milliseconds. Rows of
		// every type are counted.
		return getSmsCount(SMS_URI_ALL, "date > ? ", new String[] { "" + date });
	}

};
