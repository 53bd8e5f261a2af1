// Stand-in for the phone's media provider (see the class comment).
package phone;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
 * <li>the scanner: an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast for file://path gives the file one row in the
 * table of its extension (path, name, size, type, modified date), or removes its rows when the file is gone.
 * MediaScannerConnection.scanFile doesn't reach it: Robolectric's shadow only records the paths.</li>
 * </ul>
 */
public class MediaStoreProvider extends ContentProvider {

	private static final String[] TABLES = { "images", "video", "audio" };

	/** extension: the table and the type a scan gives the file */
	private static final String[][] TYPES = { { "jpg", "images", "image/jpeg" }, { "jpeg", "images", "image/jpeg" },
			{ "png", "images", "image/png" }, { "gif", "images", "image/gif" }, { "webp", "images", "image/webp" },
			{ "mp4", "video", "video/mp4" }, { "3gp", "video", "video/3gpp" }, { "mkv", "video", "video/x-matroska" },
			{ "mp3", "audio", "audio/mpeg" }, { "m4a", "audio", "audio/mp4" }, { "wav", "audio", "audio/x-wav" },
			{ "ogg", "audio", "audio/ogg" }, { "flac", "audio", "audio/flac" }, { "amr", "audio", "audio/amr" } };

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
							+ " datetaken integer, duration integer, width integer, height integer, orientation integer,"
							+ " title text, bucket_id text, bucket_display_name text)");
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scan.addDataScheme("file");
		getContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				scan(new File(intent.getData().getPath()));
			}
		}, scan, Context.RECEIVER_EXPORTED);
		return true;
	}

	/** As a phone's scanner: the file's old rows go, and a file of a known type gets a new one. */
	private void scan(File file) {
		String path = file.getPath();
		for (String table : TABLES) {
			delete(Uri.parse("content://media/external/" + table + "/media"), MediaStore.MediaColumns.DATA + " = ?", new String[] { path });
		}
		String name = file.getName();
		String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
		for (String[] type : TYPES) {
			if (file.isFile() && type[0].equals(extension)) {
				ContentValues v = new ContentValues();
				v.put(MediaStore.MediaColumns.DATA, path);
				v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
				v.put(MediaStore.MediaColumns.TITLE, name.substring(0, name.lastIndexOf('.')));
				v.put(MediaStore.MediaColumns.SIZE, file.length());
				v.put(MediaStore.MediaColumns.MIME_TYPE, type[2]);
				v.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
				insert(Uri.parse("content://media/external/" + type[1] + "/media"), v);
			}
		}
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
