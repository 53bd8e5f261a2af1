/*
 * Exercises the video vault under Robolectric against a media store that MediaPhone sets up. It
 * covers folders on EncyVideoPackageActivity, picking videos to hide on VideoAddActivity, and
 * play, repair, detail, restore and delete on VideoActivity. A hidden video is a .bin file under
 * StoragePaths.VIDEO_DIR holding MediaPhone.hidden of the original bytes, plus a thumbnail file at
 * the same path without .bin and a row in the video table. That row's first three values, as read
 * here, are the source path, the stored path and the folder id. Most tests build this state with
 * hide rather than through the picking screens. They then poll with waitFor, since lists and file
 * work finish on background threads.
 */
package com.cy.privatespace;

import static com.cy.privatespace.MediaPhone.click;
import static com.cy.privatespace.MediaPhone.content;
import static com.cy.privatespace.MediaPhone.dialogClick;
import static com.cy.privatespace.MediaPhone.longPress;
import static com.cy.privatespace.MediaPhone.read;
import static com.cy.privatespace.MediaPhone.row;
import static com.cy.privatespace.MediaPhone.rows;
import static com.cy.privatespace.MediaPhone.started;
import static com.cy.privatespace.MediaPhone.text;
import static com.cy.privatespace.MediaPhone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.dao.VideoDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.entity.VideoSys;
import com.cy.privatespace.util.ClickDebouncer;
import com.cy.privatespace.util.StoragePaths;
import com.cy.privatespace.view.MyCheckView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** 视频：文件夹、隐藏（挑选）、播放与修复、还原/删除/详情。手机的媒体库由 stubs 的 MediaStoreProvider 提供。 */
@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {

	/**
	 * MediaPhone.add writes videos through this URI, and MediaPhone.paths reads what the gallery
	 * still lists.
	 */
	private final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	private Context app;
	private SQLiteDatabase db;

	@Before
	public void phone() {
		// MediaPhone.setUp prepares the phone and returns the application context; the private
		// database is a shared singleton.
		app = MediaPhone.setUp();
		db = PrivateDbManager.getInstance().getDatabase();
	}

	@Test
	public void pickedVideosAreMovedXoredRecordedAndLeaveTheGallery() throws IOException {
		// Two videos in one folder, so the gallery shows a single Camera folder holding two
		// entries.
		MediaPhone.add(VIDEOS, "DCIM/Camera", "a.mp4", 1700000000);
		MediaPhone.add(VIDEOS, "DCIM/Camera", "b.mp4", 1700000100);
		EncyVideoPackageActivity folders = Robolectric.buildActivity(EncyVideoPackageActivity.class, MediaPhone.tile(1)).setup().get(); // 首页的视频格
		ListView list = folders.findViewById(R.id.lc_package_list);
		// On a fresh install the folder list holds only the default folder.
		waitFor(() -> list.getCount() == 1);
		assertEquals("默认文件夹", text(list, 0, R.id.group_name));
		click(list, 0);
		VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, shadowOf(folders).getNextStartedActivity()).setup().get();
		VideoPackageActivity gallery = Robolectric.buildActivity(VideoPackageActivity.class, started(videos)).setup().get(); // 空文件夹直接去选
		GridView grid = gallery.findViewById(R.id.video_folders_grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		assertEquals("Camera", text(grid, 0, R.id.title));
		click(grid, 0);
		VideoAddActivity add = Robolectric.buildActivity(VideoAddActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
		ListView picks = add.findViewById(R.id.listview);
		waitFor(() -> picks.getAdapter() != null && picks.getAdapter().getCount() == 2);
		// Select-all marks both rows; the action button then hides them.
		add.findViewById(R.id.all_select).performClick(); MediaPhone.idle();
		add.findViewById(R.id.actionviewcontainer).performClick(); MediaPhone.idle();

		// After hiding, the add screen starts VideoActivity for the target folder, passed as
		// PackageObject.
		Intent back = started(add);
		assertEquals(VideoActivity.class.getName(), back.getComponent().getClassName());
		String folderId = String.valueOf(((VideoBean) back.getSerializableExtra("PackageObject")).getId());
		List<String[]> hidden = rows("video");
		assertEquals(2, hidden.size());
		// For each hidden video: the source file is gone, the stored bytes equal MediaPhone.hidden
		// of the original, a thumbnail sits at the stored path without its extension, and the row
		// points at the target folder.
		for (String[] r : hidden) {
			assertFalse(new File(r[0]).exists());
			assertArrayEquals(MediaPhone.hidden(content(new File(r[0]).getName())), read(r[1]));
			assertTrue(new File(r[1].substring(0, r[1].lastIndexOf('.'))).exists()); // 缩略图
			assertEquals(folderId, r[2]);
		}
		// The media store no longer lists the hidden videos.
		assertEquals(0, MediaPhone.paths(VIDEOS).size());
		ListView shown = Robolectric.buildActivity(VideoActivity.class, back).setup().get().findViewById(R.id.videoListview);
		waitFor(() -> shown.getCount() == 2);
	}

	@Test
	public void aNonMemberHidesFiveForFreeButNotSix() throws IOException {
		// As a non-member, hiding six videos brings up the VIP dialog without the free-trial
		// button. Closing it hides nothing.
		MediaPhone.member(app, false);
		for (int i = 0; i < 6; i++) {
			MediaPhone.add(VIDEOS, "Movies", i + ".mp4", 1700000000 + i);
		}
		// The add screen is opened directly, with the target folder id and the source folder's
		// path.
		Intent intent = new Intent(app, VideoAddActivity.class).putExtra("packageId", defaultFolder())
				.putExtra("keyName", new File(Environment.getExternalStorageDirectory(), "Movies").getAbsolutePath());
		VideoAddActivity add = Robolectric.buildActivity(VideoAddActivity.class, intent).setup().get();
		ListView picks = add.findViewById(R.id.listview);
		waitFor(() -> picks.getAdapter() != null && picks.getAdapter().getCount() == 6);
		add.findViewById(R.id.all_select).performClick(); MediaPhone.idle();
		add.findViewById(R.id.actionviewcontainer).performClick(); MediaPhone.idle();
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.trial_dialog_agree).isShown());
		dialogClick(R.id.rl_dialog_vip_close);
		assertEquals(0, rows("video").size());

		((MyCheckView) row(picks, 0, R.id.video_checkBox)).toggle(); // 五个
		MediaPhone.idle();
		add.findViewById(R.id.actionviewcontainer).performClick(); MediaPhone.idle();
		dialogClick(R.id.trial_dialog_agree); // 免费体验
		started(add);
		assertEquals(5, rows("video").size());
		assertEquals(1, MediaPhone.paths(VIDEOS).size());
	}

	@Test
	public void playOpensADecryptedCopyInAPlayerOrTheInAppOneAndRepairTogglesTheStoredFile() throws Exception {
		// hide returns the stored .bin path, which the test reads again after the repair.
		String stored = hide("a.mp4", defaultFolder());
		VideoActivity videos = open();
		ListView list = videos.findViewById(R.id.videoListview);
		waitFor(() -> list.getCount() == 1);
		click(list, 0);
		Intent view = started(videos);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/*", view.getType());
		assertEquals("content://com.jx.privatespace.fileprovider/external_files/LocalVideo/a.mp4", view.getData().toString());
		assertArrayEquals(content("a.mp4"), app.getContentResolver().openInputStream(view.getData()).readAllBytes()); // 播放器读到的
		assertArrayEquals(MediaPhone.hidden(content("a.mp4")), read(stored));

		// With activity checks on, starting an intent that no activity resolves fails. Play then
		// falls back to VideoFullScreenActivity.
		shadowOf(videos.getApplication()).checkActivities(true); // 没有可用的播放器
		Thread.sleep(600); // 连点只算一次
		click(list, 0);
		Intent inApp = started(videos);
		assertEquals(VideoFullScreenActivity.class.getName(), inApp.getComponent().getClassName());
		// The full-screen player gets the path of a decrypted copy, not the stored file.
		assertArrayEquals(content("a.mp4"), read(inApp.getStringExtra("AbsolutePath")));
		Robolectric.buildActivity(VideoFullScreenActivity.class, inApp).setup().pause().stop().destroy();

		longPress(list, 0);
		// Repair rewrites the stored file in place. Before it, the file held MediaPhone.hidden of
		// the original; afterwards it holds the original bytes.
		dialogClick(R.id.type_basketball); // 修复
		waitFor(() -> "修复完成,请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertArrayEquals(content("a.mp4"), read(stored));
	}

	@Test
	public void aVideoWhoseStoredFileIsGoneClosesTheLoadingDialog() throws IOException {
		// The row stays but its stored file is removed, so playing has nothing to decrypt.
		new File(hide("gone.mp4", defaultFolder())).delete();
		ListView list = open().findViewById(R.id.videoListview);
		waitFor(() -> list.getCount() == 1);
		ClickDebouncer.isDuplicateTapWithin(0, 0); // not a repeat of the last test's tap
		click(list, 0);
		// The loading dialog still closes.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		ClickDebouncer.isDuplicateTapWithin(0, 0); // the next test's first tap is not a repeat
	}

	@Test
	public void restoreGivesPathAndDateBackDeleteRemovesFileThumbnailAndRow() throws IOException {
		// All four videos share one stored time, and the list shows d, the last one inserted,
		// first.
		int folder = defaultFolder();
		String a = hide("a.mp4", folder);
		String b = hide("b.mp4", folder);
		String c = hide("c.mp4", folder);
		hide("d.mp4", folder);
		VideoActivity videos = open();
		ListView list = videos.findViewById(R.id.videoListview);
		waitFor(() -> list.getCount() == 4);
		assertEquals("d.mp4", text(list, 0, R.id.vieo_text));

		longPress(list, 0);
		dialogClick(R.id.type_skiing); // 详情
		assertEquals("d.mp4", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item_detail_title)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		longPress(list, 0);
		dialogClick(R.id.type_camera); // 还原
		waitFor(() -> list.getCount() == 3);
		// Restore writes the original bytes back to the source path. It sets the modification time
		// to the stored seconds times 1000: "1700000000" gives 1700000000000.
		File d = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/d.mp4");
		assertArrayEquals(content("d.mp4"), read(d.getPath()));
		assertEquals(1700000000000L, d.lastModified());

		// With d gone, the rows read c, b, a, so row 1 is b.
		longPress(list, 1);
		dialogClick(R.id.type_guitar); // 删除
		dialogClick(R.id.confirm_delete);
		waitFor(() -> list.getCount() == 2);
		// Delete removes the stored file and its thumbnail and does not write anything back to the
		// camera folder.
		assertFalse(new File(b).exists());
		assertFalse(new File(b.replace(".bin", "")).exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/b.mp4").exists());

		// Edit mode, select all, then the lower-right delete with confirmation removes the two
		// remaining videos and all their files.
		videos.findViewById(R.id.editButton).performClick(); MediaPhone.idle();
		videos.findViewById(R.id.selectAllIcon).performClick(); MediaPhone.idle();
		videos.findViewById(R.id.lowerRightButton).performClick(); MediaPhone.idle();
		dialogClick(R.id.confirm_delete);
		waitFor(() -> list.getCount() == 0);
		assertEquals(0, rows("video").size());
		for (String gone : new String[] { a, a.replace(".bin", ""), c, c.replace(".bin", "") }) {
			assertFalse(gone, new File(gone).exists());
		}
	}

	@Test
	public void foldersAreCreatedRenamedCountedDeletedWithTheirVideosAndRestored() throws IOException {
		// The controller is kept so the test can pause and resume the screen; that is how results
		// are delivered and lists reloaded.
		ActivityController<EncyVideoPackageActivity> screen = Robolectric.buildActivity(EncyVideoPackageActivity.class).setup();
		EncyVideoPackageActivity folders = screen.get();
		ListView list = folders.findViewById(R.id.lc_package_list);
		waitFor(() -> list.getCount() == 1);
		// Adding a folder asks for its name through PackageNameDialogActivity.
		folders.findViewById(R.id.lc_ll_add_encppackage).performClick(); MediaPhone.idle();
		name(screen, "旅行");
		// The new folder is created and opened at once, passed on as PackageObject.
		VideoBean trip = (VideoBean) started(folders).getSerializableExtra("PackageObject");
		assertEquals("旅行", trip.getFolderName());
		row(list, 1, R.id.group_rename).performClick(); MediaPhone.idle();
		name(screen, "海边");
		waitFor(() -> list.getCount() == 2 && "海边".equals(text(list, 1, R.id.group_name)));

		// One video goes into the new folder and one into the default folder, so the folder counts
		// can be checked separately.
		String sea = hide("a.mp4", trip.getId());
		hide("b.mp4", defaultFolder());
		// Pausing and resuming makes the screen reload, so the new count shows up.
		screen.pause().resume();
		waitFor(() -> "1个".equals(text(list, 1, R.id.group_count)));
		assertEquals(1, new PackageDao(db).getVideoById(trip.getId()).getVideoCounts());
		// Deleting a folder deletes its videos: the stored file is gone, and nothing goes back to
		// the camera folder.
		row(list, 1, R.id.group_delete).performClick(); MediaPhone.idle();
		dialogClick(R.id.confirm_delete);
		waitFor(() -> list.getCount() == 1);
		assertFalse(new File(sea).exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.mp4").exists()); // 删除，不是还原

		// Selecting all folders and choosing restore returns b to the camera folder. The default
		// folder itself remains, with a count of 0.
		folders.findViewById(R.id.lc_edit_enter).performClick(); MediaPhone.idle();
		folders.findViewById(R.id.lc_ll_select_all).performClick(); MediaPhone.idle();
		folders.findViewById(R.id.lc_bottom_restore_layout).performClick(); MediaPhone.idle();
		waitFor(() -> rows("video").isEmpty());
		assertArrayEquals(content("b.mp4"), read(Environment.getExternalStorageDirectory() + "/DCIM/Camera/b.mp4"));
		waitFor(() -> "0个".equals(text(list, 0, R.id.group_count)));

		String c = hide("c.mp4", defaultFolder());
		screen.pause().resume();
		waitFor(() -> "1个".equals(text(list, 0, R.id.group_count)));
		folders.findViewById(R.id.lc_edit_enter).performClick(); MediaPhone.idle();
		((MyCheckView) row(list, 0, R.id.group_check)).toggle(); MediaPhone.idle();
		// Deleting a selected folder goes through a second confirm button and removes the videos
		// inside it.
		folders.findViewById(R.id.lc_bottom_delete_layout).performClick(); MediaPhone.idle(); // 删除所选文件夹
		dialogClick(R.id.confirm_delete_2);
		waitFor(() -> rows("video").isEmpty());
		assertFalse(new File(c).exists());
	}

	/** The name dialog's answer, as PackageNameDialogActivity gives it back: the screen under the dialog is paused, gets the result, resumes */
	private static void name(ActivityController<? extends Activity> screen, String name) {
		Intent asked = started(screen.get());
		assertEquals(PackageNameDialogActivity.class.getName(), asked.getComponent().getClassName());
		screen.pause();
		// The name comes back under the content extra, on a copy of the request intent.
		shadowOf(screen.get()).receiveResult(asked, Activity.RESULT_OK, new Intent(asked).putExtra("content", name));
		screen.resume();
	}

	private VideoActivity open() {
		// Opens VideoActivity on the default folder, looked up from the package table.
		Intent intent = new Intent(app, VideoActivity.class).putExtra("PackageObject", new PackageDao(db).getVideoById(defaultFolder()));
		return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
	}

	private int defaultFolder() {
		PackageDao dao = new PackageDao(db);
		// Creates the default folder only when no video folder exists, so repeated calls return
		// the same id.
		if (!dao.hasPackageOfType("video")) {
			dao.createPackage("默认文件夹", "video");
		}
		return dao.getVideoPackageId();
	}

	/** A video as the app keeps it hidden: XOR-ed under VIDEO_DIR, its thumbnail beside it, a row in imagevideo. */
	private String hide(String name, int packageId) throws IOException {
		VideoSys v = new VideoSys();
		v.filePathFrom = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name).getPath();
		v.fileNameFrom = name;
		v.filePathNew = StoragePaths.VIDEO_DIR + name + ".bin";
		// The time is in seconds, as a string; restore turns it into 1700000000000 ms.
		v.time = "1700000000";
		v.size = "3000";
		v.duration = "65000";
		v.packageId = packageId;
		new File(StoragePaths.VIDEO_DIR).mkdirs();
		// The stored file holds the hidden form of the made-up content for this name, which is
		// what the play and repair checks compare against.
		Files.write(new File(v.filePathNew).toPath(), MediaPhone.hidden(content(name)));
		// The thumbnail is an empty file at the stored path without .bin, which the delete tests
		// expect to be removed.
		new File(StoragePaths.VIDEO_DIR + name).createNewFile();
		new VideoDao(db).insertVideo(v);
		return v.filePathNew;
	}
}
