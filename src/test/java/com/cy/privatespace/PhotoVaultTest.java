/*
 * Robolectric tests of the photo vault, driven through its screens: the album list, the gallery
 * folder picker, the photo picker, the album grid and the full-screen viewer. Each test starts
 * with empty vault tables, package ids starting from 1, no password, storage permissions granted
 * and a fresh MediaStoreProvider, so images added through PhotoGallery are what the gallery
 * screens list. The helpers album and hide set up vault state directly, next and name step across
 * activity starts, and row and rowView find an album in a list by its stored folder name.
 * Background results are always awaited with PhotoGallery.waitFor before each assertion.
 */
package com.cy.privatespace;

import static com.cy.privatespace.PhotoGallery.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.service.ImageService;
import com.cy.privatespace.util.DeviceUtils;
import com.cy.privatespace.util.UserPrefs;
import com.cy.privatespace.view.TPhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** 图片保险箱：相册、从图库隐藏、查看、还原和删除，都从各自的界面操作 */
@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {
    private Application app;
    private SQLiteDatabase db;

    @Before
    public void emptyVault() {
        app = RuntimeEnvironment.getApplication();
        PhotoGallery.deviceMediaStore();
        db = PrivateDbManager.getInstance().getDatabase();
        // The vault's image rows and albums are cleared because the database persists between
        // tests.
        db.delete("imagevideo", null, null);
        db.delete("package", null, null);
        // 新装的应用：相册编号从 1 起，没有设过密码（否则界面先转去登录）
        db.delete("sqlite_sequence", "name = ?", new String[]{"package"});
        db.delete("user", null, null);
        // Storage permissions are granted so the screens go straight to the media library instead
        // of asking.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserPrefs.markFirstPhotoUsed(app);
    }

    private int album(String name) {
        new PackageDao(db).createPackage(name, "image");
        // The new album's id is looked up by its name after it is created.
        return new PackageDao(db).findPackage(name, 1).getId();
    }

    private List<String> hidden(int albumId) {
        return new ImageDao(db).queryPathsByPackage(albumId);
    }

    /** 把 n 张图片放进图库再隐藏到相册，返回原文件 */
    private List<File> hide(int albumId, int n) throws Exception {
        List<File> photos = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // The seed i gives each photo different pixels; 48 x 32 is the size the viewer test
            // checks.
            File photo = PhotoGallery.add(app, "Camera", "p" + i + ".png", PhotoGallery.png(48, 32, i));
            // ImageService.hide moves each photo into the album, so the returned files no longer
            // exist in the gallery afterwards.
            new ImageService(app).hide(photo.getPath(), albumId, new ImageDao(db));
            photos.add(photo);
        }
        return photos;
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // peek waits without taking the intent; the get afterwards takes it, so the next call
        // returns the following start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** 命名框：输入名称确定，把结果交回调用的界面 */
    private PackageNameDialogActivity name(Activity caller, String text) {
        // A start for result is recorded in both of Robolectric's lists; taking it from both keeps
        // next() from returning it later.
        Intent ask = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).getNextStartedActivity();
        assertEquals(PackageNameDialogActivity.class.getName(), ask.getComponent().getClassName());
        PackageNameDialogActivity dialog = Robolectric.buildActivity(PackageNameDialogActivity.class, ask).setup().get();
        ((EditText) dialog.findViewById(R.id.package_name_dialog_name)).setText(text);
        dialog.findViewById(R.id.package_name_dialog_button_confirm).performClick();
        // Only an accepted name finishes the dialog and sends its result to the caller; a refused
        // name leaves the dialog open.
        if (dialog.isFinishing()) {
            shadowOf(caller).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        }
        return dialog;
    }

    /**
     * Returns null when no item has that folder name, which waitFor uses to wait for an album to
     * appear.
     */
    private static ImageBean row(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ImageBean bean = (ImageBean) list.getAdapter().getItem(i);
            if (bean.getFolderName().equals(name)) {
                return bean;
            }
        }
        return null;
    }

    private static View rowView(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ImageBean) list.getAdapter().getItem(i)).getFolderName().equals(name)) {
                // The row view is built fresh from the adapter, so clicks on it reach the
                // listeners the adapter set.
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    @Test
    public void albumsDefaultCreateAndRefusedNames() throws Exception {
        EncyPhotoPackageActivity albums = Robolectric.buildActivity(EncyPhotoPackageActivity.class).setup().get();
        AdapterView<?> list = albums.findViewById(R.id.listview);
        // Opening an empty album list creates a "default" album, so one row appears.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertNotNull(new PackageDao(db).findPackage("default", 1));

        albums.findViewById(R.id.ll_add).performClick();
        // An empty name is refused with a toast and the dialog stays open until it is cancelled.
        PackageNameDialogActivity empty = name(albums, "");
        assertFalse(empty.isFinishing());
        assertEquals(app.getString(R.string.enter_package_title), ShadowToast.getTextOfLatestToast());
        empty.findViewById(R.id.package_name_dialog_button_cancle).performClick();

        albums.findViewById(R.id.ll_add).performClick();
        name(albums, "trip");
        Intent open = next(albums);
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        // A new album opens PhotoActivity at once, with that album as the PackageObject extra.
        assertEquals("trip", ((ImageBean) open.getSerializableExtra("PackageObject")).getFolderName());
        waitFor(() -> list.getAdapter().getCount() == 2);

        albums.findViewById(R.id.ll_add).performClick();
        name(albums, "trip");
        // After a duplicate name the screen starts another request for a result; the toast and the
        // unchanged count of 2 show that no second "trip" was made.
        waitFor(() -> shadowOf(albums).peekNextStartedActivityForResult() != null);
        assertEquals(app.getString(R.string.save_package_create_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void albumsRenameRestoreAndDelete() throws Exception {
        album("default");
        int trip = album("trip");
        List<File> photos = hide(trip, 2);
        EncyPhotoPackageActivity albums = Robolectric.buildActivity(EncyPhotoPackageActivity.class).setup().get();
        AdapterView<?> list = albums.findViewById(R.id.listview);
        waitFor(() -> row(list, "trip") != null);
        assertEquals(2, row(list, "trip").getImageCounts());
        // The album's cover image is one of its hidden photo paths.
        assertTrue(hidden(trip).contains(row(list, "trip").getTopImagePath()));

        rowView(list, "trip").performLongClick();
        // Item 0 of the album's long-press menu renames it through the same name dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        name(albums, "holiday");
        waitFor(() -> row(list, "holiday") != null);

        // 编辑模式：选中相册，整册还原
        albums.findViewById(R.id.ll_edit).performClick();
        rowView(list, "holiday").performClick();
        albums.findViewById(R.id.btn_export).performClick();
        // A restored album stays in the list with zero images, while its original files come back.
        waitFor(() -> row(list, "holiday") != null && row(list, "holiday").getImageCounts() == 0);
        for (File photo : photos) {
            assertTrue(photo.exists());
        }

        // 编辑模式：选中相册，批量删除
        albums.findViewById(R.id.ll_edit).performClick();
        rowView(list, "holiday").performClick();
        albums.findViewById(R.id.rel_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_delete_2).performClick();
        // After deleting, only the default album is left and "holiday" is gone from the database.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertNull(new PackageDao(db).findPackage("holiday", 1));
    }

    @Test
    public void hidePickedPhotosFromGalleryFolder() throws Exception {
        File a = PhotoGallery.add(app, "Camera", "a.png", PhotoGallery.png(16, 16, 1));
        File b = PhotoGallery.add(app, "Camera", "b.png", PhotoGallery.png(16, 16, 2));
        int trip = album("trip");
        // 空相册打开时直接进入添加：图库的文件夹
        PhotoActivity empty = Robolectric.buildActivity(PhotoActivity.class, new Intent(app, PhotoActivity.class)
                .putExtra("PackageObject", new PackageDao(db).getImageById(trip))).setup().get();
        Intent add = next(empty);
        // An empty album goes straight to adding photos and passes its id as packageId.
        assertEquals(trip, add.getIntExtra("packageId", 0));
        PhotoPackageActivity folders = Robolectric.buildActivity(PhotoPackageActivity.class, add).setup().get();
        AdapterView<?> grid = folders.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);
        // Both photos sit in DCIM/Camera, so the single folder shown is "Camera".
        assertEquals("Camera", ((ImageBean) grid.getAdapter().getItem(0)).getFolderName());

        grid.performItemClick(null, 0, 0);
        PhotoAddActivity pick = Robolectric.buildActivity(PhotoAddActivity.class, next(folders)).setup().get();
        AdapterView<?> photos = pick.findViewById(R.id.photo_add_grid);
        waitFor(() -> photos.getAdapter() != null);
        assertEquals(2, photos.getAdapter().getCount());
        String chosen = (String) photos.getAdapter().getItem(0);
        // Clicking the thumbnail of item 0 selects the photo whose path is in chosen.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.photo_thumbnail).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pick.findViewById(R.id.photo_add_hide).performClick();
        // 5 张以内：非会员可免费体验
        ShadowDialog.getLatestDialog().findViewById(R.id.trial_dialog_agree).performClick();

        Intent open = next(pick);
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(trip, ((ImageBean) open.getSerializableExtra("PackageObject")).getId());
        // Only the chosen photo is hidden: it is gone from disk and from the media library.
        assertEquals(1, hidden(trip).size());
        assertFalse(new File(chosen).exists());
        assertEquals(0, PhotoGallery.rows(app, chosen));
        // Exactly one of a and b is still on disk, whichever was not chosen.
        assertTrue(a.exists() != b.exists());
    }

    @Test
    public void onceStorageAccessIsGivenTheGalleryOpensForTheShownDefaultAlbum() throws Exception {
        EncyPhotoPackageActivity albums = Robolectric.buildActivity(EncyPhotoPackageActivity.class).setup().get();
        AdapterView<?> list = albums.findViewById(R.id.listview);
        waitFor(() -> row(list, "默认文件夹") != null); // 存的是 "default"，显示的是“默认文件夹”
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // The storage access op is set to errored, so opening the empty album must ask for access
        // first.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        rowView(list, "默认文件夹").performClick();
        // 空相册直接去添加，先问存储权限
        PhotoActivity album = Robolectric.buildActivity(PhotoActivity.class, next(albums)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.jx.privatespace.R.id.dialog_request_permission_next) != null);
        // The dialog's next button starts a screen for a result, which is taken here from both
        // start lists.
        ShadowDialog.getLatestDialog().findViewById(com.jx.privatespace.R.id.dialog_request_permission_next).performClick();
        Intent ask = shadowOf(album).getNextStartedActivityForResult().intent;
        shadowOf(album).getNextStartedActivity();
        // Access is allowed before the result comes back, just as if the user had granted it on
        // that screen.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(album).receiveResult(ask, Activity.RESULT_OK, null);
        // Idling for 500 ms runs the work the album posts with a delay after the result.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Intent add = next(album);
        assertEquals(PhotoPackageActivity.class.getName(), add.getComponent().getClassName());
        // The add screen opens for the shown default album, found by its stored name "default".
        assertEquals(new PackageDao(db).findPackage("default", 1).getId(), add.getIntExtra("packageId", 0));
    }

    @Test
    public void hideWholeFolderNeedsVipAboveFivePhotos() throws Exception {
        List<File> photos = new ArrayList<>();
        // Six photos are one more than the five that a non-member may hide for free.
        for (int i = 0; i < 6; i++) {
            photos.add(PhotoGallery.add(app, "Screenshots", "s" + i + ".png", PhotoGallery.png(8, 8, i)));
        }
        int trip = album("trip");
        PhotoPackageActivity folders = Robolectric.buildActivity(PhotoPackageActivity.class,
                new Intent(app, PhotoPackageActivity.class).putExtra("packageId", trip)).setup().get();
        AdapterView<?> grid = folders.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter() != null);

        // The listener is called directly at position 0, which is the only folder, Screenshots.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) menu.findViewById(R.id.operation_message)).getText().toString().contains("Screenshots"));
        menu.findViewById(R.id.bt_operation_import_camera).performClick();
        // 非会员、超过 5 张：没有免费体验，关闭后什么也不隐藏
        Dialog trial = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, trial.findViewById(R.id.trial_dialog_agree).getVisibility());
        trial.findViewById(R.id.rl_dialog_vip_close).performClick();
        // Closing the offer hides nothing.
        assertEquals(0, hidden(trip).size());

        // After updateMembership(app, 1) the same menu action hides all six photos without the
        // offer dialog.
        DeviceUtils.updateMembership(app, 1);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_operation_import_camera).performClick();
        Intent open = next(folders);
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(6, hidden(trip).size());
        for (File photo : photos) {
            assertFalse(photo.exists());
        }
    }

    @Test
    public void viewGridWallRotateSlideshowAndDetails() throws Exception {
        int trip = album("trip");
        List<File> photos = hide(trip, 2);
        PhotoActivity album = Robolectric.buildActivity(PhotoActivity.class, new Intent(app, PhotoActivity.class)
                .putExtra("PackageObject", new PackageDao(db).getImageById(trip))).setup().get();
        AdapterView<?> grid = album.findViewById(R.id.photoGrid);
        waitFor(() -> grid.getAdapter().getCount() == 2);

        // Tapping the first thumbnail opens the wall viewer at index 0.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.psimg).performClick();
        Intent wallIntent = next(album);
        assertEquals(0, wallIntent.getIntExtra("index", -1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PhotoWallAcitvity wall = Robolectric.buildActivity(PhotoWallAcitvity.class, wallIntent).setup().get();
        androidx.viewpager.widget.ViewPager pager = wall.findViewById(R.id.imagePager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("1/2", ((TextView) wall.findViewById(R.id.pageIndicator)).getText().toString());

        // 页面由图片加载器经解密流读出
        String first = (String) grid.getAdapter().getItem(0);
        // Pages are tagged with their hidden path; the wait ends when the first page holds a
        // loaded bitmap.
        waitFor(() -> pager.findViewWithTag(first) != null
                && ((TPhotoView) pager.findViewWithTag(first)).getDrawable() instanceof BitmapDrawable);
        TPhotoView page = pager.findViewWithTag(first);
        assertEquals(48, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        wall.findViewById(R.id.rotate).performClick();
        Bitmap turned = ((BitmapDrawable) page.getDrawable()).getBitmap();
        // Rotating swaps the sides of the 48 x 32 image to 32 x 48.
        assertEquals(32, turned.getWidth());
        assertEquals(48, turned.getHeight());

        // 幻灯片：从第一张播到最后一张后自己停
        wall.findViewById(R.id.play).performClick();
        // The slideshow reaches the last page, where the indicator reads "2/2".
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("2/2", ((TextView) wall.findViewById(R.id.pageIndicator)).getText().toString());

        // 详情
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.psimg).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The newest photo is shown first, so item 0 is p1, and its details give its name and its
        // size of 48 x 32.
        assertTrue(details, details.contains(photos.get(1).getName()) && details.contains("48 x 32"));
    }

    @Test
    public void restoreAndDeleteOneAndMany() throws Exception {
        int trip = album("trip");
        List<File> photos = hide(trip, 5);
        // Seed 4 rebuilds p4's exact bytes, so the restored file can be compared with it.
        byte[] original = PhotoGallery.png(48, 32, 4);
        PhotoActivity album = Robolectric.buildActivity(PhotoActivity.class, new Intent(app, PhotoActivity.class)
                .putExtra("PackageObject", new PackageDao(db).getImageById(trip))).setup().get();
        AdapterView<?> grid = album.findViewById(R.id.photoGrid);
        waitFor(() -> grid.getAdapter().getCount() == 5);

        // 还原一张（最新的在最前：p4）
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.psimg).performLongClick();
        // Menu item 1 restores the photo to its original path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        assertArrayEquals(original, Files.readAllBytes(photos.get(4).toPath()));
        waitFor(() -> PhotoGallery.rows(app, photos.get(4).getPath()) == 1); // 手机的扫描把它放回图库

        // 删除一张：确认后记录和加密文件都没了，原图不回来
        String p3 = (String) grid.getAdapter().getItem(0);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.psimg).performLongClick();
        // Menu item 2 deletes; the positive button confirms the deletion.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertFalse(new File(p3).exists());
        // A deleted photo's original, which hide had already removed, does not come back.
        assertFalse(photos.get(3).exists());

        // 多选还原两张
        album.findViewById(R.id.editBtn).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.psimg).performClick();
        // The first two items, p2 and p1, are selected and restored together.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.psimg).performClick();
        album.findViewById(R.id.restoreBtn).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertTrue(photos.get(2).exists() && photos.get(1).exists());

        // 多选删除最后一张
        album.findViewById(R.id.editBtn).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.psimg).performClick();
        album.findViewById(R.id.deleteBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_delete_4).performClick();
        waitFor(() -> hidden(trip).isEmpty());
        // Only p0 was left; deleting it empties the album and its original stays gone.
        assertFalse(photos.get(0).exists());
    }
}
