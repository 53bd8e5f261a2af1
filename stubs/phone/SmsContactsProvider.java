// Stand-in for the phone's SMS and contacts providers (see the class comment).
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's own SMS provider (authority "sms") and contacts provider (authority
 * "com.android.contacts", PhoneLookup), which do not exist under Robolectric. SQLite-backed.
 * Registered as a phone has it, by the start example and the tests:
 * {@code Robolectric.buildContentProvider(SmsContactsProvider.class).create(SmsContactsProvider.info());}
 * <ul>
 * <li>content://sms/ and content://sms/inbox|sent|draft|outbox|failed|queued (the box is the type,
 * 1..6): query pastes the selection raw into "WHERE (...)" as the phone's provider does, so the
 * app's "...) group by (thread_id" selection works; insert keeps an explicit type (else the box's)
 * and files the message in the thread of its number; delete by selection or content://sms/&lt;id&gt;.</li>
 * <li>content://com.android.contacts/phone_lookup/&lt;number&gt;: query gives the contacts whose number
 * matches as the phone compares numbers; insert at content://com.android.contacts/phone_lookup with
 * display_name and number puts a contact on the phone.</li>
 * </ul>
 */
public class SmsContactsProvider extends ContentProvider {

	private static final String CONTACTS = "com.android.contacts";
	/** index = sms type */
	private static final List<String> BOXES = Arrays.asList("", "inbox", "sent", "draft", "outbox", "failed", "queued");

	private SQLiteOpenHelper helper;

	/** Both authorities on one provider, for Robolectric's ContentProviderController.create(ProviderInfo). */
	public static ProviderInfo info() {
		ProviderInfo info = new ProviderInfo();
		info.authority = "sms;" + CONTACTS;
		return info;
	}

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "phone_sms_contacts.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table sms (_id integer primary key autoincrement, thread_id integer, address text,"
						+ " person integer, date integer, read integer default 0, status integer default -1, type integer, body text)");
				db.execSQL("create table contacts (_id integer primary key autoincrement, display_name text, number text)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** WHERE for content://sms/[box] (box = type) or content://sms/&lt;id&gt;, and the selection pasted raw in brackets. */
	private static String where(Uri uri, String selection) {
		List<String> path = uri.getPathSegments();
		int box = path.isEmpty() ? 0 : BOXES.indexOf(path.get(0));
		String own = box > 0 ? "type=" + box : box < 0 ? "_id=" + ContentUris.parseId(uri) : null;
		if (TextUtils.isEmpty(selection)) {
			return own;
		}
		return (own == null ? "" : own + " and ") + "(" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		if (CONTACTS.equals(uri.getAuthority())) {
			List<String> path = uri.getPathSegments();
			if (path.size() < 2 || !"phone_lookup".equals(path.get(0))) {
				return null;
			}
			String[] columns = projection != null ? projection : new String[] { "_id", "display_name", "number" };
			MatrixCursor result = new MatrixCursor(columns);
			Cursor c = db.query("contacts", null, null, null, null, null, "_id");
			while (c.moveToNext()) {
				if (PhoneNumberUtils.compare(path.get(1), c.getString(c.getColumnIndex("number")))) {
					Object[] row = new Object[columns.length];
					for (int i = 0; i < columns.length; i++) {
						row[i] = c.getString(c.getColumnIndexOrThrow(columns[i]));
					}
					result.addRow(row);
				}
			}
			c.close();
			return result;
		}
		String w = where(uri, selection);
		String sql = "select " + (projection == null ? "*" : TextUtils.join(", ", projection)) + " from sms"
				+ (w == null ? "" : " where " + w) + (TextUtils.isEmpty(sortOrder) ? "" : " order by " + sortOrder);
		return db.rawQuery(sql, selectionArgs);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (CONTACTS.equals(uri.getAuthority())) {
			return ContentUris.withAppendedId(uri, db.insert("contacts", null, values));
		}
		ContentValues v = new ContentValues(values);
		int box = BOXES.indexOf(uri.getLastPathSegment());
		if (!v.containsKey("type") && box > 0) {
			v.put("type", box);
		}
		if (!v.containsKey("date")) {
			v.put("date", System.currentTimeMillis());
		}
		// 同一号码的短信归入同一会话，否则开新会话
		String address = v.getAsString("address");
		long thread = DatabaseUtils.longForQuery(db, "select ifnull(max(thread_id), 0) + 1 from sms", null);
		Cursor c = db.rawQuery("select distinct thread_id, address from sms", null);
		while (c.moveToNext()) {
			if (PhoneNumberUtils.compare(address, c.getString(1))) {
				thread = c.getLong(0);
				break;
			}
		}
		c.close();
		v.put("thread_id", thread);
		long id = db.insert("sms", null, v);
		getContext().getContentResolver().notifyChange(uri, null);
		return id < 0 ? null : Uri.parse("content://sms/" + id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (CONTACTS.equals(uri.getAuthority())) {
			return db.delete("contacts", selection, selectionArgs);
		}
		int count = db.delete("sms", where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (CONTACTS.equals(uri.getAuthority())) {
			return helper.getWritableDatabase().update("contacts", values, selection, selectionArgs);
		}
		return helper.getWritableDatabase().update("sms", values, where(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
