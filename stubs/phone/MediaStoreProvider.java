package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's MediaStore provider (authority "media"), which does not exist under
 * Robolectric. SQLite-backed; one table of files, each with its media_type as MediaStore.Files has
 * it (1 image, 2 audio, 3 video). Registered as a phone has it, by the start example and the tests:
 * {@code Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");}
 * <ul>
 * <li>content://media/external/images|audio|video/media[/&lt;id&gt;]: the rows of that type;
 * content://media/external/file[/&lt;id&gt;]: every row.</li>
 * <li>query, insert (media_type set from the uri), update and delete, with the selection and sort
 * order pasted in as the phone's provider takes them. A column the table lacks is added on insert.</li>
 * </ul>
 */
public class MediaStoreProvider extends ContentProvider {

	/** index = media_type */
	private static final List<String> TYPES = Arrays.asList("file", "images", "audio", "video");

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "phone_media.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table files (_id integer primary key autoincrement, media_type integer, _data text,"
						+ " _display_name text, title text, mime_type text, _size integer, duration integer,"
						+ " date_added integer, date_modified integer, datetaken integer, bucket_id text,"
						+ " bucket_display_name text, orientation integer, width integer, height integer)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** media_type of the uri (0 for .../file), -1 when it names none */
	private static int type(Uri uri) {
		List<String> path = uri.getPathSegments();
		return path.size() < 2 ? -1 : TYPES.indexOf(path.get(1));
	}

	/** WHERE for the uri's type and id, with the selection in brackets */
	private static String where(Uri uri, String selection) {
		int type = type(uri);
		String own = type > 0 ? "media_type=" + type : null;
		String last = uri.getLastPathSegment();
		if (last != null && TextUtils.isDigitsOnly(last)) {
			own = (own == null ? "" : own + " and ") + "_id=" + last;
		}
		if (TextUtils.isEmpty(selection)) {
			return own;
		}
		return (own == null ? "" : own + " and ") + "(" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (type(uri) < 0) {
			return null;
		}
		String w = where(uri, selection);
		String sql = "select " + (projection == null ? "*" : TextUtils.join(", ", projection)) + " from files"
				+ (w == null ? "" : " where " + w) + (TextUtils.isEmpty(sortOrder) ? "" : " order by " + sortOrder);
		return helper.getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int type = type(uri);
		if (type < 0) {
			return null;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues v = new ContentValues(values);
		if (type > 0) {
			v.put("media_type", type);
		}
		for (String key : v.keySet()) {
			Cursor c = db.rawQuery("select * from files limit 0", null);
			boolean known = c.getColumnIndex(key) >= 0;
			c.close();
			if (!known) {
				db.execSQL("alter table files add column " + key);
			}
		}
		long id = db.insert("files", null, v);
		getContext().getContentResolver().notifyChange(uri, null);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (type(uri) < 0) {
			return 0;
		}
		int count = helper.getWritableDatabase().delete("files", where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (type(uri) < 0) {
			return 0;
		}
		return helper.getWritableDatabase().update("files", values, where(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
