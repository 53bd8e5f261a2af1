/*
 * Shared set-up and helpers for the video and music tests. setUp builds the phone: shared storage,
 * a MediaStore provider, all-files access, registered free space, empty imagevideo and package
 * tables with the package-id statics reset, first-run flags off, membership on, and a cleared
 * FileProvider root cache. add inserts a MediaStore row and writes a 3000-byte file at the path
 * the provider assigns, with content taken from the file's name; hidden gives the bytes the vault
 * is expected to store, and rows and paths read back what the app wrote. The navigation helpers
 * lay out a list before clicking it and poll with main-looper idling until a started activity
 * appears.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.util.ConfigPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import phone.MediaStoreProvider;


/** A phone for the video and music tests: files in MediaStore, all-files access, free space, an empty vault. */
class MediaPhone {

	static Context setUp() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.addExternalDir("sdcard");
		Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStoreProvider.info());
		app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
				app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		// Registers block counts of 100000 total, free and available for external storage.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		SQLiteDatabase db = PrivateDbManager.getInstance().getDatabase();
		db.delete("imagevideo", null, null);
		db.delete("package", null, null);
		// Static ids survive between tests, so -1 is set to match the now-empty package table.
		PackageDao.videoPackageId = -1;
		PackageDao.musicPackageId = -1;
		// Turns off the first-time flags for video and music.
		app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstVideo", false).putBoolean("isFirstMusic", false).commit();
		member(app, true);
		try { // FileProvider keeps the roots of the first test's directories; each Robolectric test has new ones
			// Reads the private static sCache field by reflection and empties the map; any
			// reflection failure fails the set-up.
			java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((java.util.Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return app;
	}

	/** Membership as the server stores it (memberExpireTime a day ahead or a day ago) */
	static void member(Context app, boolean member) {
		// 86,400,000 ms is one day, ahead for a member and behind for a non-member.
		long expire = System.currentTimeMillis() + (member ? 86400000L : -86400000L);
		ConfigPrefs.setUserInfo(app, "{\"mobilePhone\":\"\",\"memberType\":\"2\",\"memberExpireTime\":\"" + expire + "\"}");
	}

	/** A MediaStore row (folder is its RELATIVE_PATH) and its file of 3000 bytes at the row's DATA. */
	static File add(Uri table, String folder, String name, long dateAdded) throws IOException {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues v = new ContentValues();
		v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		v.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
		// The audio table gets audio/mpeg and every other table gets video/mp4.
		v.put(MediaStore.MediaColumns.MIME_TYPE, table.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) ? "audio/mpeg" : "video/mp4");
		v.put(MediaStore.MediaColumns.SIZE, 3000);
		v.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
		v.put(MediaStore.MediaColumns.DURATION, 65000);
		// Inserts the row, then queries its DATA column to learn where the provider placed the
		// file.
		Cursor c = resolver.query(resolver.insert(table, v), new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		c.moveToFirst();
		File file = new File(c.getString(0));
		c.close();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes 3000 bytes, matching the SIZE put in the row.
			out.write(content(name));
		}
		return file;
	}

	static byte[] content(String name) {
		byte[] b = new byte[3000];
		for (int i = 0; i < b.length; i++) {
			// Each byte is i * 7 plus the name's first character, truncated to 8 bits; for "a"
			// (97), b[0] = 97 and b[1] = 104. Names with the same first letter get identical
			// content, and an empty name throws.
			b[i] = (byte) (i * 7 + name.charAt(0));
		}
		return b;
	}

	/** The stored form: the first 1024 bytes XOR-ed with their index. */
	static byte[] hidden(byte[] plain) {
		byte[] b = plain.clone();
		for (int i = 0; i < 1024; i++) {
			// Only the low 8 bits of i survive the cast, so index 257 is XOR-ed with 1. Bytes from
			// 1024 on are left as they are, and an input shorter than 1024 bytes throws.
			b[i] = (byte) (b[i] ^ i);
		}
		return b;
	}

	static byte[] read(String path) throws IOException {
		return Files.readAllBytes(new File(path).toPath());
	}

	static List<String> paths(Uri table) {
		List<String> list = new ArrayList<>();
		// Ordered by _id, which is insertion order.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, new String[] { "_data" }, null, null, "_id");
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}

	/** imagevideo rows of a style: file_path_from, file_path_new, package_id, each row one String[] */
	static List<String[]> rows(String style) {
		List<String[]> list = new ArrayList<>();
		Cursor c = PrivateDbManager.getInstance().getDatabase().rawQuery(
				"SELECT file_path_from, file_path_new, package_id FROM imagevideo WHERE file_style = ? ORDER BY _id", new String[] { style });
		while (c.moveToNext()) {
			list.add(new String[] { c.getString(0), c.getString(1), c.getString(2) });
		}
		c.close();
		return list;
	}

	/** What the home grid's tile at position (1 video, 2 music) starts when the user taps it */
	static Intent tile(int position) {
		SpaceActivity grid = Robolectric.buildActivity(SpaceActivity.class).setup().get();
		// Drains what the grid started on its own, so started() returns the tile's target.
		while (shadowOf(grid).getNextStartedActivity() != null) {
		}
		click((AdapterView<?>) grid.findViewById(R.id.space_grid), position);
		return started(grid);
	}

	/** The next activity the screen starts, waiting for its worker threads. */
	static Intent started(Activity activity) {
		Intent[] next = new Intent[1];
		// The first non-null intent is kept in the array; once it is set, the check short-circuits
		// and no further intents are taken.
		waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier done) {
		// Up to 500 rounds of a 10 ms sleep plus an idle, about 5 seconds. The condition is
		// checked before the first sleep, and the final assert fails the test if it never holds.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static void click(AdapterView<?> list, int position) {
		layout(list);
		shadowOf(list).performItemClick(position);
		idle();
	}

	static void longPress(AdapterView<?> list, int position) {
		layout(list);
		// Calls the listener directly. getChildAt(position) relies on the list being laid out from
		// its first row, so the child index equals the position.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		idle();
	}

	/** A view of the list's row at position */
	static View row(AdapterView<?> list, int position, int id) {
		layout(list);
		return list.getChildAt(position).findViewById(id);
	}

	static String text(AdapterView<?> list, int position, int id) {
		return ((TextView) row(list, position, id)).getText().toString();
	}

	/** Clicks a view of the dialog shown last (ActionDialog menus and confirmations) */
	static void dialogClick(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	private static void layout(View v) {
		// A fixed 480 by 4000 px layout lets every row that fits in 4000 px become a child view
		// before it is clicked or read.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 4000);
	}
}
