/*
 * Checks with Robolectric that images are hidden by encrypting them into Constants.ENCRYPT_FOLDER
 * with a row in the imagevideo table, that recovery puts them back, and that albums, which are
 * rows of the package table, follow the rename and delete rules. Before each test the database
 * from PrivateDbManager is emptied of images and albums and the package counter is reset, so the
 * first album a test creates gets id 1. Tests create albums through album(), place photos with
 * PhotoGallery.add, and check results through new ImageDao and PackageDao objects on the same
 * connection.
 */
package com.cy.privatespace.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.PhotoGallery;
import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.Image;
import com.cy.privatespace.util.Constants;
import com.cy.privatespace.util.DecryptUtils;
import com.cy.privatespace.util.EncryptUtils;
import com.cy.privatespace.util.XorFileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** 图片的加密隐藏、还原、删除和相册规则（ImageService 与 DAO） */
@RunWith(RobolectricTestRunner.class)
public class ImageServiceTest {
    private Context app;
    private SQLiteDatabase db;
    private ImageService service;

    @Before
    public void emptyVault() {
        app = RuntimeEnvironment.getApplication();
        PhotoGallery.deviceMediaStore();
        db = PrivateDbManager.getInstance().getDatabase();
        // Rows from an earlier test would otherwise show up in queryPathsByPackage and break the
        // exact counts checked below.
        db.delete("imagevideo", null, null);
        db.delete("package", null, null);
        // 新装的应用：第一个相册的编号是 1
        db.delete("sqlite_sequence", "name = ?", new String[]{"package"});
        service = new ImageService(app);
    }

    /**
     * Returns the id the database gave the new album by looking it up by name; with the counter
     * reset, the first call in a test gives 1 and the second gives 2.
     */
    private int album(String name) {
        new PackageDao(db).createPackage(name, "image");
        return new PackageDao(db).findPackage(name, 1).getId();
    }

    @Test
    public void xorHeaderRoundTripKeepsSmallAndLargeFiles() throws Exception {
        // Runs the same round trip on a 4x4 and a 64x64 PNG.
        for (byte[] bytes : new byte[][]{PhotoGallery.png(4, 4, 1), PhotoGallery.png(64, 64, 2)}) {
            File file = new File(app.getCacheDir(), "x.bin");
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.close();
            EncryptUtils.encryptImg(file);
            byte[] hidden = Files.readAllBytes(file.toPath());
            // The hidden file keeps the original length, so encryption rewrites bytes in place and
            // adds nothing.
            assertEquals(bytes.length, hidden.length);
            assertFalse(java.util.Arrays.equals(bytes, hidden));
            // 查看时经解密流读出原图
            byte[] read = new byte[bytes.length];
            XorFileInputStream in = new XorFileInputStream(file.getPath());
            // One read call is expected to fill the whole buffer with the decrypted bytes.
            in.read(read);
            assertArrayEquals(bytes, read);
            DecryptUtils.decryptImg(file.getPath());
            assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void hideMovesIntoVaultAndRecoveryPutsOriginalBack() throws Exception {
        byte[] bytes = PhotoGallery.png(64, 64, 3);
        File photo = PhotoGallery.add(app, "Camera", "a.png", bytes);
        int albumId = album("trip");

        // After hiding, the photo must be gone from its folder and from the media store, with
        // exactly one stored path in the album.
        service.hide(photo.getPath(), albumId, new ImageDao(db));

        assertFalse(photo.exists());
        assertEquals(0, PhotoGallery.rows(app, photo.getPath()));
        List<String> stored = new ImageDao(db).queryPathsByPackage(albumId);
        assertEquals(1, stored.size());
        File hidden = new File(stored.get(0));
        assertTrue(hidden.getPath().startsWith(Constants.ENCRYPT_FOLDER));
        assertEquals(bytes.length, hidden.length());
        assertFalse(java.util.Arrays.equals(bytes, Files.readAllBytes(hidden.toPath())));
        // The row keeps the original path and name, which recovery needs, and the resolution as
        // "width x height".
        Image row = new ImageDao(db).queryByPath(hidden.getPath());
        assertEquals(photo.getPath(), row.filePathFrom);
        assertEquals(photo.getName(), row.fileNameFrom);
        assertEquals("64 x 64", row.resolution);

        service.recovery(hidden.getPath(), new ImageDao(db));

        assertArrayEquals(bytes, Files.readAllBytes(photo.toPath()));
        // Recovery must leave this exact modification time on the restored photo.
        assertEquals(1500000000000L, photo.lastModified());
        assertFalse(hidden.exists());
        // Recovery also removes the database row, not only the encrypted file.
        assertNull(new ImageDao(db).queryByPath(hidden.getPath()));
    }

    @Test
    public void albumRules() throws Exception {
        int first = album("default");
        int second = album("trip");
        PackageDao packages = new PackageDao(db);
        // 同名或第一个相册不能改名
        assertFalse(service.changePackageName(second, "default", packages));
        assertFalse(service.changePackageName(first, "other", packages));
        // A new name that no album uses, on an album other than the first, is accepted, and the
        // album is then found under it.
        assertTrue(service.changePackageName(second, "holiday", packages));
        assertNotNull(packages.findPackage("holiday", 1));

        File photo = PhotoGallery.add(app, "Camera", "b.png", PhotoGallery.png(8, 8, 4));
        service.hide(photo.getPath(), first, new ImageDao(db));
        String hidden = new ImageDao(db).queryPathsByPackage(first).get(0);
        // 删除第一个相册只清空它；其他相册连同记录一起删除
        assertTrue(service.deletePackage(first, new ImageDao(db), packages));
        // Emptying the first album deletes its encrypted files, while the album row itself stays.
        assertFalse(new File(hidden).exists());
        assertNotNull(packages.findPackage("default", 1));
        assertTrue(service.deletePackage(second, new ImageDao(db), packages));
        assertNull(packages.findPackage("holiday", 1));
    }
}
