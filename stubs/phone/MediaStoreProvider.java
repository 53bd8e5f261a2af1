// Stand-in for the phone's media provider (see the class comment).
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the phone's media provider (authority "media"): one table each for
 * content://media/&lt;volume&gt;/images|video|audio/media[/&lt;id&gt;], so a video query gives no songs
 * (Robolectric's own FakeMediaProvider keeps every type in one table and dates each row now). SQLite-backed.
 * Registered as a phone has it, by the tests:
 * {@code Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStoreProvider.info());}
 * <ul>
 * <li>insert: _data is the shared storage's relative_path/_display_name unless given; date_added
 * (seconds) and date_modified are kept when given, else now. The file itself is the caller's to write.</li>
 * <li>query / delete / update: the selection is used as given, with the row id of a .../media/&lt;id&gt; address.</li>
 * </ul>
 */
public class MediaStoreProvider extends ContentProvider {

	private static final String[] TABLES = { "images", "video", "audio" };

	private SQLiteOpenHelper helper;

	public static ProviderInfo info() {
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		return info;
	}

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "phone_media.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String table : TABLES) {
					db.execSQL("create table " + table + " (_id integer primary key autoincrement, _data text, _display_name text,"
							+ " relative_path text, mime_type text, _size integer, date_added integer, date_modified integer,"
							+ " date_taken integer, duration integer, width integer, height integer, orientation integer,"
							+ " title text, bucket_id text, bucket_display_name text)");
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** images, video or audio: the segment after the volume */
	private static String table(Uri uri) {
		List<String> path = uri.getPathSegments();
		if (path.size() < 2 || !java.util.Arrays.asList(TABLES).contains(path.get(1))) {
			throw new IllegalArgumentException("Unknown media address " + uri);
		}
		return path.get(1);
	}

	private static String where(Uri uri, String selection) {
		List<String> path = uri.getPathSegments();
		String own = path.size() > 3 ? "_id=" + ContentUris.parseId(uri) : null;
		if (TextUtils.isEmpty(selection)) {
			return own;
		}
		return (own == null ? "" : own + " and ") + "(" + selection + ")";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues v = new ContentValues(values);
		String name = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
		String folder = v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
		if (!v.containsKey(MediaStore.MediaColumns.DATA)) {
			File dir = folder == null ? Environment.getExternalStorageDirectory() : new File(Environment.getExternalStorageDirectory(), folder);
			v.put(MediaStore.MediaColumns.DATA, new File(dir, name).getPath());
		}
		File parent = new File(v.getAsString(MediaStore.MediaColumns.DATA)).getParentFile();
		if (parent != null) {
			v.put("bucket_display_name", parent.getName());
			v.put("bucket_id", String.valueOf(parent.getPath().toLowerCase().hashCode()));
		}
		long now = System.currentTimeMillis() / 1000;
		if (!v.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
			v.put(MediaStore.MediaColumns.DATE_ADDED, now);
		}
		if (!v.containsKey(MediaStore.MediaColumns.DATE_MODIFIED)) {
			v.put(MediaStore.MediaColumns.DATE_MODIFIED, v.getAsLong(MediaStore.MediaColumns.DATE_ADDED));
		}
		long id = helper.getWritableDatabase().insert(table(uri), null, v);
		getContext().getContentResolver().notifyChange(uri, null);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, where(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
