/*
 * Robolectric tests that drive the app's music screens on a simulated phone, both from songs in
 * the device media library and from songs already in the vault. Each test starts from
 * MediaPhone.setUp(), which supplies the application context, and uses the database that
 * PrivateDbManager holds, which is the one the activities read. A hidden song is checked in three
 * places: its vault row from rows("music"), its stored bytes against MediaPhone.hidden of the
 * original content, and the paths left in the media library. The helpers open(), musicPackage()
 * and hide() put the vault into the state the app's own flows would leave: a music package, plus
 * stored song files with rows that point to them.
 */
package com.cy.privatespace;

import static com.cy.privatespace.MediaPhone.click;
import static com.cy.privatespace.MediaPhone.content;
import static com.cy.privatespace.MediaPhone.dialogClick;
import static com.cy.privatespace.MediaPhone.longPress;
import static com.cy.privatespace.MediaPhone.read;
import static com.cy.privatespace.MediaPhone.rows;
import static com.cy.privatespace.MediaPhone.started;
import static com.cy.privatespace.MediaPhone.text;
import static com.cy.privatespace.MediaPhone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.privatespace.dao.MusicDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.entity.MusicSys;
import com.cy.privatespace.util.ClickDebouncer;
import com.cy.privatespace.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** 音频：隐藏整个文件夹、播放、详情、还原/删除。手机的媒体库由 stubs 的 MediaStoreProvider 提供。 */
@RunWith(RobolectricTestRunner.class)
public class MusicVaultTest {

	/**
	 * The media library's audio collection, used both to add songs and to list the song paths that
	 * remain.
	 */
	private final Uri SONGS = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	private Context app;
	private SQLiteDatabase db;

	@Before
	public void phone() {
		// Runs before every test through @Before; the context it returns later locates the app's
		// external files directory.
		app = MediaPhone.setUp();
		// Rows written through this handle are the same rows the screens load, because both come
		// from the same PrivateDbManager instance.
		db = PrivateDbManager.getInstance().getDatabase();
	}

	@Test
	public void aWholeFolderOfSongsIsHiddenFromItsLongPressMenu() throws IOException {
		// Both songs share Music/Pop, so the picker shows them as a single folder entry that holds
		// two songs.
		MediaPhone.add(SONGS, "Music/Pop", "x.mp3", 1700000000);
		MediaPhone.add(SONGS, "Music/Pop", "y.mp3", 1700000100);
		// A video in another collection shows that hiding a song folder leaves other media alone.
		File clip = MediaPhone.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "z.mp4", 1700000200);
		MusicActivity music = Robolectric.buildActivity(MusicActivity.class, MediaPhone.tile(2)).setup().get(); // 首页的音乐格
		MusicPackageActivity gallery = Robolectric.buildActivity(MusicPackageActivity.class, started(music)).setup().get(); // 空文件夹直接去选
		GridView grid = gallery.findViewById(R.id.group_grid_view);
		// waitFor polls until the adapter is attached and shows exactly one folder, the shared
		// Music/Pop.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		assertEquals("2首", text(grid, 0, R.id.count));
		longPress(grid, 0);
		dialogClick(R.id.bt_operation_import_camera); // 加密隐藏全部

		// After hiding, the picker starts the music screen again; that intent is used further down
		// to rebuild the screen.
		Intent back = started(gallery);
		assertEquals(MusicActivity.class.getName(), back.getComponent().getClassName());
		// Each row is read as original path, stored path and package id, in the order the loop
		// below checks them.
		List<String[]> hidden = rows("music");
		assertEquals(2, hidden.size());
		for (String[] r : hidden) {
			assertFalse(new File(r[0]).exists());
			// content() is looked up by file name, so each stored file is compared with the
			// encoded form of its own song.
			assertArrayEquals(MediaPhone.hidden(content(new File(r[0]).getName())), read(r[1]));
			assertEquals(String.valueOf(musicPackage().getId()), r[2]);
		}
		// With no song paths left, both songs left the media library, while the video path is
		// still the only one in its collection.
		assertEquals(0, MediaPhone.paths(SONGS).size());
		assertEquals(List.of(clip.getPath()), MediaPhone.paths(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
		ListView shown = Robolectric.buildActivity(MusicActivity.class, back).setup().get().findViewById(R.id.listview);
		// The rebuilt music screen lists both songs that were just hidden.
		waitFor(() -> shown.getCount() == 2);
	}

	@Test
	public void songsPlayAsADecryptedCopyAndAreRestoredOrDeletedOneOrMany() throws IOException {
		// All four songs get the same time stamp from hide(); x's stored path is kept so its
		// deletion can be checked later.
		hide("w.mp3");
		String x = hide("x.mp3");
		hide("y.mp3");
		hide("z.mp3");
		MusicActivity music = open();
		ListView list = music.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 4);
		// As the assertions below show, row 0 is z.mp3, the last song hidden.
		click(list, 0);
		Intent play = started(music);
		assertEquals("audio/*", play.getType());
		// Playback goes through a FileProvider content URI for a copy under the app's LocalMusic
		// external files folder, not through the stored file.
		assertEquals("content://com.jx.privatespace.fileprovider/external_files/LocalMusic/z.mp3", play.getData().toString());
		// The copy holds the original bytes, so playing decodes the stored file back into plain
		// content.
		assertArrayEquals(content("z.mp3"), read(app.getExternalFilesDir("") + "/LocalMusic/z.mp3"));

		longPress(list, 0);
		dialogClick(R.id.type_skiing); // 详情
		assertEquals("z.mp3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item_detail_title)).getText().toString());
		// The details dialog is closed so that the next long-press menu is the latest dialog.
		ShadowDialog.getLatestDialog().dismiss();
		longPress(list, 0);
		dialogClick(R.id.type_camera); // 还原
		waitFor(() -> list.getCount() == 3);
		File z = new File(Environment.getExternalStorageDirectory(), "Music/Pop/z.mp3");
		assertArrayEquals(content("z.mp3"), read(z.getPath()));
		// The restored file gets its modified time from the row's time "1700000000", taken as
		// seconds: 1700000000 × 1000 = 1700000000000 ms.
		assertEquals(1700000000000L, z.lastModified());

		// With z restored, three songs are left; the check on x below shows that row 1 is x.mp3.
		longPress(list, 1);
		dialogClick(R.id.type_guitar); // 删除
		// Deleting needs a second confirmation before the row and the stored file go.
		dialogClick(R.id.confirm_delete);
		waitFor(() -> list.getCount() == 2);
		assertFalse(new File(x).exists());

		music.findViewById(R.id.edit_pic_holder).performClick(); MediaPhone.idle();
		music.findViewById(R.id.select_all).performClick(); MediaPhone.idle();
		// Edit mode, select all, then restore: this acts on the two songs left, y and w, so
		// afterwards no music rows remain.
		music.findViewById(R.id.move).performClick(); MediaPhone.idle(); // 全部还原
		waitFor(() -> list.getCount() == 0);
		assertArrayEquals(content("w.mp3"), read(Environment.getExternalStorageDirectory() + "/Music/Pop/w.mp3"));
		assertEquals(0, rows("music").size());
	}

	@Test
	public void aSongWhoseStoredFileIsGoneClosesTheLoadingDialog() throws IOException {
		// The row stays while its stored file is removed, so tapping the song cannot find anything
		// to decode.
		new File(hide("gone.mp3")).delete();
		ListView list = open().findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 1);
		ClickDebouncer.isDuplicateTapWithin(0, 0); // not a repeat of the last test's tap
		click(list, 0);
		// The test passes only once the loading dialog is no longer showing, so a dialog left open
		// after the failure makes it time out.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		ClickDebouncer.isDuplicateTapWithin(0, 0); // the next test's first tap is not a repeat
	}

	/** Opened as the home grid's music tile opens it: with the music package, created when missing */
	private MusicActivity open() {
		Intent intent = new Intent(app, MusicActivity.class).putExtra("PackageObject", musicPackage());
		return Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
	}

	/**
	 * A "default" package of type "music" is created only when none exists, so repeated calls
	 * return the same package and the ids compared in the tests match.
	 */
	private MusicBean musicPackage() {
		PackageDao dao = new PackageDao(db);
		if (!dao.hasPackageOfType("music")) {
			dao.createPackage("default", "music");
		}
		return dao.getMusicById(dao.getMusicPackageId());
	}

	/** A song as the app keeps it hidden: XOR-ed under MUSIC_DIR, a row in imagevideo. */
	private String hide(String name) throws IOException {
		MusicSys m = new MusicSys();
		// filePathFrom is where a restore puts the song back, under Music/Pop on external storage.
		m.filePathFrom = new File(Environment.getExternalStorageDirectory(), "Music/Pop/" + name).getPath();
		m.fileNameFrom = name;
		// The stored file is named after the song plus ".bin" inside MUSIC_DIR.
		m.filePathNew = StoragePaths.MUSIC_DIR + name + ".bin";
		// time is in seconds; the restore test expects 1700000000000 ms as the file's modified
		// time.
		m.time = "1700000000";
		m.size = "3000";
		m.duration = "65000";
		m.packageId = musicPackage().getId();
		// Files.write does not create parent folders, so MUSIC_DIR must exist before the write.
		new File(StoragePaths.MUSIC_DIR).mkdirs();
		Files.write(new File(m.filePathNew).toPath(), MediaPhone.hidden(content(name)));
		// The row is inserted after the file is written, so every row always points to an existing
		// stored file unless a test deletes it.
		new MusicDao(db).insertMusic(m);
		return m.filePathNew;
	}
}
