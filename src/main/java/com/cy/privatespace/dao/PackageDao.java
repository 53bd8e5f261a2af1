/*
 * Reads and writes the package table of a SQLite database, where each row is a named folder whose
 * flie_type is image, video or music, and builds bean objects for folder screens by pairing each
 * folder with its rows in the imagevideo table. List and lookup methods first select folders of
 * one type, then run a COUNT query on imagevideo for each folder, and the image methods also read
 * the newest file path as a cover. The _id of the oldest video folder and of the oldest music
 * folder are cached in static fields shared by every instance, and the oldest video folder also
 * absorbs videos whose package_id is NULL. Inserts go through StorageGuard.runWithRetry, while
 * rename and delete refuse id 1. A stored name of "default" is swapped for a label that depends on
 * the configured language.
 */
package com.cy.privatespace.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.entity.PackageObject;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.DeviceUtils;
import com.cy.privatespace.util.PermissionConstants;
import com.cy.privatespace.util.StorageGuard;

import java.util.ArrayList;
import java.util.List;

public class PackageDao {
    /**
     * Always the application context; it is passed to StorageGuard and used for the language check
     * in getImageById and getMusicById, while the other name and list methods use the Context they
     * are given.
     */
    private Context context;
    /**
     * Only getImageByName replaces this when it is null; every other method calls it directly and
     * expects it to be set.
     */
    private SQLiteDatabase database;

    /**
     * Cached _id of the oldest video folder by creat_time, where -1 means not looked up yet or
     * none found. Because it is static, any PackageDao sees a value cached by another, and nothing
     * in this class resets it.
     */
    public static int videoPackageId = -1;
    /**
     * Same caching rule as videoPackageId, for the oldest music folder.
     */
    public static int musicPackageId = -1;

    public PackageDao(SQLiteDatabase sqLiteDatabase) {
        this.database = sqLiteDatabase;
        this.context = PrivateSpaceApplication.appContext;
    }

    /**
     * Returns true when at least one folder has this type. It returns false on an empty result and
     * also when the query throws, so false can mean either no folder or a failed read.
     */
    public boolean hasPackageOfType(String type) {
        boolean found = true;
        try {
            Cursor rawQuery = database.rawQuery("select package_name from package WHERE flie_type = ? ", new String[]{type});
            if (!rawQuery.moveToFirst()) {
                found = false;
            }
            rawQuery.close();
            return found;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The insert runs inside an action handed to StorageGuard.runWithRetry together with the
     * context and database, and any SQLiteFullException that gets out reaches the caller. No _id
     * is written; the stored time is the decimal string of getTime(), so 1700000000000 is stored
     * as "1700000000000" and getAllPackages parses it back.
     */
    public void insertPackage(final PackageObject packageObject) {

        try {
            StorageGuard.runWithRetry(context, database, new StorageGuard.StorageAction() {
                @Override
                public void execute() throws SQLiteFullException {
                    database.execSQL("INSERT INTO package(package_name,flie_type, creat_time,  child_count) VALUES( ?,?, ?, ?)", new Object[]{packageObject.getName(), packageObject.getType(), packageObject.getTime() + "", packageObject.getCount()});
                }
            });
        } catch (SQLiteFullException e) {
            throw e;
        }
    }

    /**
     * Id 1 is refused without touching the database. For any other id this returns true only if a
     * row was updated, so an unknown id gives false. Neither the type nor a clash with an existing
     * name is checked, and the by-name lookups below return the oldest of several equal names.
     */
    public boolean renamePackage(int id, String name) {
        if (id == 1) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("package_name", name);
        // The id is an int, so the concatenated WHERE clause can only hold a number.
        if (database.update("package", contentValues, " _id = " + id, null) != 0) {
            return true;
        }
        return false;
    }

    /**
     * The creation time is the current time in milliseconds, and the list queries sort by it
     * ascending, so a new folder appears last in its type's list.
     */
    public void createPackage(String name, String type) {
        PackageObject packageObject = new PackageObject();
        packageObject.setName(name);
        packageObject.setTime(System.currentTimeMillis());
        packageObject.setType(type);
        insertPackage(packageObject);
    }

    /**
     * Id 1 is refused, as in renamePackage. Only the package row is removed here; imagevideo rows
     * that name this id are not touched by this method.
     */
    public boolean deletePackage(int id) {
        if (id == 1) {
            return false;
        }
        if (database.delete("package", " _id = " + id, null) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns every folder of every type in the order SQLite yields them, since there is no ORDER
     * BY, or an empty list when the table is empty. The _id column is not copied, so these objects
     * carry no id.
     */
    public List<PackageObject> getAllPackages() {
        List<PackageObject> packages = new ArrayList<>();
        Cursor packageCursor = database.rawQuery("SELECT * FROM package", null);
        if (packageCursor.moveToFirst()) {
            do {
                PackageObject packageObject = new PackageObject();
                packageObject.setCount(packageCursor.getInt(packageCursor.getColumnIndex("child_count")));
                // creat_time is read as text and parsed; when it is null or not a number, the
                // parse error is swallowed and the object keeps its default time.
                String storedName = packageCursor.getString(packageCursor.getColumnIndex("creat_time"));
                try {
                    packageObject.setTime(Long.parseLong(storedName));
                } catch (Exception unused) {
                }
                packageObject.setName(packageCursor.getString(packageCursor.getColumnIndex("package_name")));
                packageObject.setType(packageCursor.getString(packageCursor.getColumnIndex("flie_type")));
                packages.add(packageObject);
            } while (packageCursor.moveToNext());
        }
        packageCursor.close();
        return packages;
    }

    /**
     * Each image folder costs three queries: the folder row, its imagevideo rows ordered by time
     * newest first for the cover, and a COUNT. For example, a folder with three image rows gets a
     * count of 3, and its cover is the path from the row with the largest time. An empty folder
     * gets no cover and a count of 0.
     */
    public List<ImageBean> getImagePackages(Context context) {
        List<ImageBean> packages = new ArrayList<>();
        Cursor packageCursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? ORDER BY creat_time ASC ", new String[]{"image"});
        if (packageCursor.moveToFirst()) {
            do {
                ImageBean imageBean = new ImageBean();
                imageBean.setId(packageCursor.getInt(packageCursor.getColumnIndex("_id")));
                String storedName = packageCursor.getString(packageCursor.getColumnIndex("package_name"));
                imageBean.setFolderName(storedName);
                // Only the first row is read, which is the newest image because of the ORDER BY
                // time DESC.
                Cursor coverCursor = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"image"});
                if (coverCursor.moveToFirst()) {
                    imageBean.setTopImagePath(coverCursor.getString(coverCursor.getColumnIndex("file_path_new")));
                }
                // COUNT always returns exactly one row, with 0 when nothing matches, so
                // moveToFirst succeeds even for an empty folder.
                Cursor countCursor = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ", new String[]{"image"});
                if (countCursor.moveToFirst()) {
                    imageBean.setImageCounts(countCursor.getInt(countCursor.getColumnIndex("num")));
                }
                // The test uses the stored name, not the label set above. Under "zh" the name
                // becomes a fixed Chinese label, and for any other language it stays "default".
                if ("default".equals(storedName)) {
                    if ("zh".equals(ConfigPrefs.getLanguage(context))) {
                        imageBean.setFolderName("默认文件夹");
                    } else {
                        imageBean.setFolderName("default");
                    }
                }
                packages.add(imageBean);
                // Both inner cursors are closed on every pass, so each folder's cursors are
                // released before the next folder is read.
                coverCursor.close();
                countCursor.close();
            } while (packageCursor.moveToNext());
        }
        packageCursor.close();
        return packages;
    }

    /**
     * Same walk as getImagePackages over music folders, but the bean only receives id, name and
     * count, with no cover path.
     */
    public List<MusicBean> getMusicPackages(Context context) {
        List<MusicBean> packages = new ArrayList<>();
        Cursor packageCursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? ORDER BY creat_time ASC ", new String[]{"music"});
        if (packageCursor.moveToFirst()) {
            do {
                MusicBean musicBean = new MusicBean();
                musicBean.setId(packageCursor.getInt(packageCursor.getColumnIndex("_id")));
                String storedName = packageCursor.getString(packageCursor.getColumnIndex("package_name"));
                musicBean.setFolderName(storedName);
                Cursor coverCursor = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"music"});
                Cursor countCursor = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ", new String[]{"music"});
                if (countCursor.moveToFirst()) {
                    musicBean.setMusicCounts(countCursor.getInt(countCursor.getColumnIndex("num")));
                }
                if ("default".equals(storedName)) {
                    if ("zh".equals(ConfigPrefs.getLanguage(context))) {
                        musicBean.setFolderName("默认文件夹");
                    } else {
                        musicBean.setFolderName("default");
                    }
                }
                packages.add(musicBean);
                coverCursor.close();
                countCursor.close();
            } while (packageCursor.moveToNext());
        }
        packageCursor.close();
        return packages;
    }

    /**
     * A folder's count is its own video rows, plus the NULL-package rows when the folder is the
     * oldest video folder. For example, if that folder has 4 rows and 2 video rows have package_id
     * NULL, it shows 6, while every other folder shows only its own rows.
     */
    public List<VideoBean> getVideoPackages(Context context) {
        int count;
        List<VideoBean> packages = new ArrayList<>();
        Cursor packageCursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? ORDER BY creat_time ASC ", new String[]{"video"});
        if (packageCursor.moveToFirst()) {
            do {
                // Reset on each pass so that the close below only closes a cursor opened for this
                // folder.
                Cursor unfiledCursor = null;
                VideoBean videoBean = new VideoBean();
                videoBean.setId(packageCursor.getInt(packageCursor.getColumnIndex("_id")));
                String storedName = packageCursor.getString(packageCursor.getColumnIndex("package_name"));
                videoBean.setFolderName(storedName);
                Cursor coverCursor = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"video"});
                Cursor countCursor = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ", new String[]{"video"});
                if (countCursor.moveToFirst()) {
                    count = countCursor.getInt(countCursor.getColumnIndex("num"));
                } else {
                    // A fallback of 0; with COUNT a row is always returned, so this branch is not
                    // reached in normal reads.
                    count = 0;
                }
                // videos without a package are counted in the first video package
                if (videoBean.getId() == getVideoPackageId() && (unfiledCursor = database.rawQuery("SELECT COUNT(*) AS num FROM imagevideo WHERE package_id is NULL  AND file_style = ? ", new String[]{"video"})).moveToFirst()) {
                    count += unfiledCursor.getInt(unfiledCursor.getColumnIndex("num"));
                }
                videoBean.setVideoCounts(count);
                if ("default".equals(storedName)) {
                    if ("zh".equals(ConfigPrefs.getLanguage(context))) {
                        videoBean.setFolderName("默认文件夹");
                    } else {
                        videoBean.setFolderName("default");
                    }
                }
                packages.add(videoBean);
                coverCursor.close();
                countCursor.close();
                if (unfiledCursor != null) {
                    unfiledCursor.close();
                }
            } while (packageCursor.moveToNext());
        }
        packageCursor.close();
        return packages;
    }

    /**
     * Looks up the oldest music folder once and caches it. If none exists, the field stays -1 and
     * the query runs again on the next call. A folder created or deleted after caching does not
     * change the value.
     */
    public int getMusicPackageId() {
        if (musicPackageId == -1) {
            Cursor packageCursor = database.rawQuery("SELECT _id FROM package WHERE flie_type = ? ORDER BY creat_time ASC ", new String[]{"music"});
            if (packageCursor.moveToFirst()) {
                musicPackageId = packageCursor.getInt(packageCursor.getColumnIndex("_id"));
            }
            packageCursor.close();
        }
        return musicPackageId;
    }

    /**
     * Like getMusicPackageId, but the lookup also needs DeviceUtils.hasStoragePermissions to pass
     * for STORAGE_PERMISSIONS, checked with the application context. Without the permission it
     * returns whatever is cached, which is -1 if nothing was found before.
     */
    public int getVideoPackageId() {
        if (videoPackageId == -1 && DeviceUtils.hasStoragePermissions(PrivateSpaceApplication.appContext, PermissionConstants.STORAGE_PERMISSIONS)) {
            Cursor packageCursor = database.rawQuery("SELECT _id FROM package WHERE flie_type = ? ORDER BY creat_time ASC ", new String[]{"video"});
            if (packageCursor.moveToFirst()) {
                videoPackageId = packageCursor.getInt(packageCursor.getColumnIndex("_id"));
            }
            packageCursor.close();
        }
        return videoPackageId;
    }

    /**
     * Matches on both type "image" and _id, with the id passed as a string parameter. When no row
     * matches, an empty ImageBean is returned instead of null. Outside "zh" the stored "default"
     * name is kept, which equals the label the list methods would show.
     */
    public ImageBean getImageById(int id) {
        ImageBean imageBean = new ImageBean();
        Cursor packageCursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND _id = ? ", new String[]{"image", id + ""});
        if (packageCursor.moveToFirst()) {
            imageBean.setId(packageCursor.getInt(packageCursor.getColumnIndex("_id")));
            imageBean.setFolderName(packageCursor.getString(packageCursor.getColumnIndex("package_name")));
            if ("default".equals(imageBean.getFolderName()) && "zh".equals(ConfigPrefs.getLanguage(context))) {
                imageBean.setFolderName("默认文件夹");
            }
            Cursor coverCursor = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"image"});
            if (coverCursor.moveToFirst()) {
                imageBean.setTopImagePath(coverCursor.getString(coverCursor.getColumnIndex("file_path_new")));
            }
            Cursor countCursor = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ", new String[]{"image"});
            if (countCursor.moveToFirst()) {
                imageBean.setImageCounts(countCursor.getInt(countCursor.getColumnIndex("num")));
            }
            coverCursor.close();
            countCursor.close();
        }
        packageCursor.close();
        return imageBean;
    }

    /**
     * Same lookup as getImageById for a music folder, filling id, name and count only.
     */
    public MusicBean getMusicById(int id) {
        MusicBean musicBean = new MusicBean();
        Cursor packageCursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND _id = ? ", new String[]{"music", id + ""});
        if (packageCursor.moveToFirst()) {
            musicBean.setId(packageCursor.getInt(packageCursor.getColumnIndex("_id")));
            musicBean.setFolderName(packageCursor.getString(packageCursor.getColumnIndex("package_name")));
            if ("default".equals(musicBean.getFolderName()) && "zh".equals(ConfigPrefs.getLanguage(context))) {
                musicBean.setFolderName("默认文件夹");
            }
            Cursor coverCursor = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"music"});
            Cursor countCursor = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ", new String[]{"music"});
            if (countCursor.moveToFirst()) {
                musicBean.setMusicCounts(countCursor.getInt(countCursor.getColumnIndex("num")));
            }
            coverCursor.close();
            countCursor.close();
        }
        packageCursor.close();
        return musicBean;
    }

    /**
     * The name is compared exactly with the stored package_name, so passing the Chinese display
     * label will not find the "default" row. When several folders share a name, the oldest by
     * creat_time is used. If nothing matches, an empty MusicBean is returned.
     */
    public MusicBean getMusicByName(Context context, String name) {
        MusicBean musicBean = new MusicBean();
        Cursor packageCursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND package_name = ? ORDER BY creat_time ASC ", new String[]{"music", name});
        if (packageCursor.moveToFirst()) {
            musicBean.setId(packageCursor.getInt(packageCursor.getColumnIndex("_id")));
            String storedName = packageCursor.getString(packageCursor.getColumnIndex("package_name"));
            musicBean.setFolderName(storedName);
            Cursor coverCursor = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"music"});
            Cursor countCursor = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ", new String[]{"music"});
            if (countCursor.moveToFirst()) {
                musicBean.setMusicCounts(countCursor.getInt(countCursor.getColumnIndex("num")));
            }
            if ("default".equals(storedName)) {
                if ("zh".equals(ConfigPrefs.getLanguage(context))) {
                    musicBean.setFolderName("默认文件夹");
                } else {
                    musicBean.setFolderName("default");
                }
            }
            coverCursor.close();
            countCursor.close();
        }
        packageCursor.close();
        return musicBean;
    }

    /**
     * The only method that recovers from a null database field, by taking the handle from the
     * PrivateDbManager singleton. The handle then stays in the field for later calls on this
     * instance.
     */
    public ImageBean getImageByName(Context context, String name) {
        ImageBean imageBean = new ImageBean();
        if (this.database == null) {
            this.database = PrivateDbManager.getInstance().getDatabase();
        }
        Cursor packageCursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND package_name = ? ORDER BY creat_time ASC ", new String[]{"image", name});
        if (packageCursor.moveToFirst()) {
            imageBean.setId(packageCursor.getInt(packageCursor.getColumnIndex("_id")));
            String storedName = packageCursor.getString(packageCursor.getColumnIndex("package_name"));
            imageBean.setFolderName(storedName);
            Cursor coverCursor = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"image"});
            if (coverCursor.moveToFirst()) {
                imageBean.setTopImagePath(coverCursor.getString(coverCursor.getColumnIndex("file_path_new")));
            }
            Cursor countCursor = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ", new String[]{"image"});
            if (countCursor.moveToFirst()) {
                imageBean.setImageCounts(countCursor.getInt(countCursor.getColumnIndex("num")));
            }
            if ("default".equals(storedName)) {
                if ("zh".equals(ConfigPrefs.getLanguage(context))) {
                    imageBean.setFolderName("默认文件夹");
                } else {
                    imageBean.setFolderName("default");
                }
            }
            coverCursor.close();
            countCursor.close();
        }
        packageCursor.close();
        return imageBean;
    }

    /**
     * Counts like getVideoPackages, including the NULL-package rows for the oldest video folder,
     * but sets no cover. It returns an empty VideoBean when the name is not found.
     */
    public VideoBean getVideoByName(Context context, String name) {
        int count;
        Cursor countCursor;
        Cursor unfiledCursor;
        VideoBean videoBean = new VideoBean();
        Cursor packageCursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND package_name = ? ORDER BY creat_time ASC ", new String[]{"video", name});
        if (packageCursor.moveToFirst()) {
            videoBean.setId(packageCursor.getInt(packageCursor.getColumnIndex("_id")));
            String storedName = packageCursor.getString(packageCursor.getColumnIndex("package_name"));
            videoBean.setFolderName(storedName);
            // A single row is always returned, so count is this folder's own video rows before any
            // NULL-package rows are added.
            countCursor = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ", new String[]{"video"});
            if (countCursor.moveToFirst()) {
                count = countCursor.getInt(countCursor.getColumnIndex("num"));
            } else {
                count = 0;
            }
            // videos without a package are counted in the first video package
            if (videoBean.getId() == getVideoPackageId()) {
                unfiledCursor = database.rawQuery("SELECT COUNT(*) AS num FROM imagevideo WHERE package_id is NULL  AND file_style = ? ", new String[]{"video"});
                if (unfiledCursor.moveToFirst()) {
                    count += unfiledCursor.getInt(unfiledCursor.getColumnIndex("num"));
                }
                unfiledCursor.close();
            }
            videoBean.setVideoCounts(count);
            if ("default".equals(storedName)) {
                if ("zh".equals(ConfigPrefs.getLanguage(context))) {
                    videoBean.setFolderName("默认文件夹");
                } else {
                    videoBean.setFolderName("default");
                }
            }
            countCursor.close();
        }
        packageCursor.close();
        return videoBean;
    }

    /**
     * Unlike getVideoByName and getVideoPackages, the count here is only this folder's own rows,
     * without NULL-package videos, and a stored "default" name is returned as it is.
     */
    public VideoBean getVideoById(int id) {
        VideoBean videoBean = new VideoBean();
        Cursor packageCursor = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND _id = ? ", new String[]{"video", id + ""});
        if (packageCursor.moveToFirst()) {
            videoBean.setId(packageCursor.getInt(packageCursor.getColumnIndex("_id")));
            videoBean.setFolderName(packageCursor.getString(packageCursor.getColumnIndex("package_name")));
            Cursor coverCursor = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"video"});
            Cursor countCursor = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ", new String[]{"video"});
            if (countCursor.moveToFirst()) {
                videoBean.setVideoCounts(countCursor.getInt(countCursor.getColumnIndex("num")));
            }
            coverCursor.close();
            countCursor.close();
        }
        packageCursor.close();
        return videoBean;
    }

    /**
     * typeCode 1 selects image and 2 selects video; any other value, such as 0, 3 or -5, selects
     * music. Returns null when no folder matches, unlike the bean getters, and unlike
     * getAllPackages it fills in the id.
     */
    public PackageObject findPackage(String name, int typeCode) {
        String type;
        if (typeCode == 1) {
            type = "image";
        } else if (typeCode == 2) {
            type = "video";
        } else {
            type = "music";
        }
        PackageObject packageObject = null;
        Cursor packageCursor = database.rawQuery("SELECT _id,package_name,flie_type, creat_time,child_count FROM package WHERE package_name = ? AND flie_type = ? ", new String[]{name, type});
        if (packageCursor.moveToFirst()) {
            packageObject = new PackageObject();
            packageObject.setCount(packageCursor.getInt(packageCursor.getColumnIndex("child_count")));
            // Same tolerant parse as in getAllPackages: an unparsable creat_time leaves the
            // default time.
            String storedName = packageCursor.getString(packageCursor.getColumnIndex("creat_time"));
            try {
                packageObject.setTime(Long.parseLong(storedName));
            } catch (Exception unused) {
            }
            packageObject.setId(packageCursor.getInt(packageCursor.getColumnIndex("_id")));
            packageObject.setName(packageCursor.getString(packageCursor.getColumnIndex("package_name")));
            packageObject.setType(packageCursor.getString(packageCursor.getColumnIndex("flie_type")));
        }
        packageCursor.close();
        return packageObject;
    }

    /**
     * synchronized only stops two threads on the same PackageDao from running this together. The
     * caller's list is changed in place: entries whose name and type already exist are removed, so
     * afterwards it holds only the entries that were new.
     */
    public synchronized void insertMissingPackages(List<PackageObject> list) {
        List<PackageObject> allPackages = getAllPackages();
        // Iterating backwards lets list.remove(index) happen without shifting entries that have not
        // been checked yet. Entries are compared only with stored rows, not with each other, so
        // two equal entries in the list both get inserted.
        for (int index = list.size() - 1; index >= 0; index--) {
            for (int i = 0; i < allPackages.size(); i++) {
                // Name and type are compared with String.equals, so the match is case-sensitive
                // and "Photos" and "photos" count as different folders.
                if (allPackages.get(i).getName().equals(list.get(index).getName()) && allPackages.get(i).getType().equals(list.get(index).getType())) {
                    list.remove(index);
                    break;
                }
            }
        }
        // Inserts happen only if the handle is set and open, but the list has already been trimmed
        // either way.
        if (database != null && database.isOpen()) {
            for (int i = 0; i < list.size(); i++) {
                // Each entry is inserted on its own through insertPackage. A SQLiteFullException
                // from one entry ends the loop and reaches the caller, and the entries inserted
                // before it stay in the table.
                insertPackage(list.get(i));
            }
        }
    }
}
