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

/**
 * Data access for the "package" table, whose rows are folders typed by flie_type ("image", "video"
 * or "music"), and for counting and previewing the imagevideo rows filed under each folder.
 */
public class PackageDao {
    private Context context;
    private SQLiteDatabase database;

    /**
     * Cached _id of the oldest video package, shared by every instance; -1 means not yet looked
     * up. Nothing shown here resets it, so it keeps the first id found for the life of the
     * process.
     */
    public static int videoPackageId = -1;
    /**
     * Cached _id of the oldest music package, with the same -1 convention and sharing as
     * videoPackageId.
     */
    public static int musicPackageId = -1;

    public PackageDao(SQLiteDatabase sqLiteDatabase) {
        this.database = sqLiteDatabase;
        this.context = PrivateSpaceApplication.appContext;
    }

    /**
     * True when at least one package of the given type exists. Any exception is reported as false,
     * the same as finding no rows.
     */
    public boolean hasPackageOfType(String str) {
        boolean z = true;
        try {
            Cursor rawQuery = database.rawQuery("select package_name from package WHERE flie_type = ? ", new String[]{str});
            if (!rawQuery.moveToFirst()) {
                z = false;
            }
            rawQuery.close();
            return z;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void insertPackage(final PackageObject packageObject) {

        try {
            // The insert runs through StorageGuard.runWithRetry. Any SQLiteFullException that
            // escapes it reaches the caller unchanged.
            StorageGuard.runWithRetry(context, database, new StorageGuard.StorageAction() {
                @Override
                public void execute() throws SQLiteFullException {
                    // creat_time is stored as the decimal text of the millisecond timestamp, so
                    // 1700000000000L becomes "1700000000000". The readers parse it back with
                    // Long.parseLong.
                    database.execSQL("INSERT INTO package(package_name,flie_type, creat_time,  child_count) VALUES( ?,?, ?, ?)", new Object[]{packageObject.getName(), packageObject.getType(), packageObject.getTime() + "", packageObject.getCount()});
                }
            });
        } catch (SQLiteFullException e) {
            throw e;
        }
    }

    /**
     * The package with _id 1 is never renamed; that case returns false, the same result as an id
     * that matches no row.
     */
    public boolean renamePackage(int i, String str) {
        if (i == 1) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("package_name", str);
        // update returns the number of rows changed, so an unknown id gives false.
        if (database.update("package", contentValues, " _id = " + i, null) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds a package stamped with the current time and inserts it. child_count is left at
     * whatever PackageObject defaults to.
     */
    public void createPackage(String str, String str2) {
        PackageObject packageObject = new PackageObject();
        packageObject.setName(str);
        packageObject.setTime(System.currentTimeMillis());
        packageObject.setType(str2);
        insertPackage(packageObject);
    }

    /**
     * The package with _id 1 is never deleted. Only the package row is removed here; imagevideo
     * rows pointing at it are left untouched.
     */
    public boolean deletePackage(int i) {
        if (i == 1) {
            return false;
        }
        if (database.delete("package", " _id = " + i, null) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads every package of every type. _id is not read, so the returned objects carry no id,
     * only count, time, name and type.
     */
    public List<PackageObject> getAllPackages() {
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = database.rawQuery("SELECT * FROM package", null);
        if (rawQuery.moveToFirst()) {
            do {
                PackageObject packageObject = new PackageObject();
                packageObject.setCount(rawQuery.getInt(rawQuery.getColumnIndex("child_count")));
                String string = rawQuery.getString(rawQuery.getColumnIndex("creat_time"));
                try {
                    // If creat_time is not numeric, the time is left at its default and the row is
                    // still returned.
                    packageObject.setTime(Long.parseLong(string));
                } catch (Exception unused) {
                }
                packageObject.setName(rawQuery.getString(rawQuery.getColumnIndex("package_name")));
                packageObject.setType(rawQuery.getString(rawQuery.getColumnIndex("flie_type")));
                arrayList.add(packageObject);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        return arrayList;
    }

    /**
     * One bean per image package, oldest first. Each bean gets a file count and the path of the
     * newest file as its cover.
     */
    public List<ImageBean> getImagePackages(Context context2) {
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery3 = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? ORDER BY creat_time ASC ", new String[]{"image"});
        if (rawQuery3.moveToFirst()) {
            do {
                ImageBean imageBean = new ImageBean();
                imageBean.setId(rawQuery3.getInt(rawQuery3.getColumnIndex("_id")));
                String string = rawQuery3.getString(rawQuery3.getColumnIndex("package_name"));
                imageBean.setFolderName(string);
                // With "ORDER BY time DESC", the first row is the newest image. An empty folder
                // leaves the cover path unset.
                Cursor rawQuery4 = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"image"});
                if (rawQuery4.moveToFirst()) {
                    imageBean.setTopImagePath(rawQuery4.getString(rawQuery4.getColumnIndex("file_path_new")));
                }
                // COUNT(package_id) counts only rows filed under this id with style "image".
                Cursor rawQuery5 = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ", new String[]{"image"});
                if (rawQuery5.moveToFirst()) {
                    imageBean.setImageCounts(rawQuery5.getInt(rawQuery5.getColumnIndex("num")));
                }
                // Only the displayed name is localized. The stored name stays "default", so
                // lookups by name must still pass "default", not the label.
                if ("default".equals(string)) {
                    if ("zh".equals(ConfigPrefs.getLanguage(context2))) {
                        imageBean.setFolderName("默认文件夹");
                    } else {
                        imageBean.setFolderName("default");
                    }
                }
                arrayList.add(imageBean);
                rawQuery4.close();
                rawQuery5.close();
            } while (rawQuery3.moveToNext());
        }
        rawQuery3.close();
        return arrayList;
    }

    /**
     * Same as getImagePackages for music, except that no cover path is set.
     */
    public List<MusicBean> getMusicPackages(Context context2) {
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery3 = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? ORDER BY creat_time ASC ", new String[]{"music"});
        if (rawQuery3.moveToFirst()) {
            do {
                MusicBean musicBean = new MusicBean();
                musicBean.setId(rawQuery3.getInt(rawQuery3.getColumnIndex("_id")));
                String string = rawQuery3.getString(rawQuery3.getColumnIndex("package_name"));
                musicBean.setFolderName(string);
                Cursor rawQuery4 = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"music"});
                Cursor rawQuery5 = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ", new String[]{"music"});
                if (rawQuery5.moveToFirst()) {
                    musicBean.setMusicCounts(rawQuery5.getInt(rawQuery5.getColumnIndex("num")));
                }
                if ("default".equals(string)) {
                    if ("zh".equals(ConfigPrefs.getLanguage(context2))) {
                        musicBean.setFolderName("默认文件夹");
                    } else {
                        musicBean.setFolderName("default");
                    }
                }
                arrayList.add(musicBean);
                rawQuery4.close();
                rawQuery5.close();
            } while (rawQuery3.moveToNext());
        }
        rawQuery3.close();
        return arrayList;
    }

    public List<VideoBean> getVideoPackages(Context context2) {
        int i;
        ArrayList arrayList = new ArrayList();
        // Video packages oldest first. Only the oldest one, the package matching
        // getVideoPackageId, also absorbs unfiled videos.
        Cursor rawQuery3 = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? ORDER BY creat_time ASC ", new String[]{"video"});
        if (rawQuery3.moveToFirst()) {
            do {
                Cursor rawQuery5 = null;
                VideoBean videoBean = new VideoBean();
                videoBean.setId(rawQuery3.getInt(rawQuery3.getColumnIndex("_id")));
                String string = rawQuery3.getString(rawQuery3.getColumnIndex("package_name"));
                videoBean.setFolderName(string);
                Cursor rawQuery6 = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"video"});
                // COUNT(package_id) skips rows whose package_id is NULL, so unfiled videos would
                // be counted nowhere without the extra query below.
                Cursor rawQuery7 = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ", new String[]{"video"});
                if (rawQuery7.moveToFirst()) {
                    i = rawQuery7.getInt(rawQuery7.getColumnIndex("num"));
                } else {
                    i = 0;
                }
                // videos without a package are counted in the first video package
                if (videoBean.getId() == getVideoPackageId() && (rawQuery5 = database.rawQuery("SELECT COUNT(*) AS num FROM imagevideo WHERE package_id is NULL  AND file_style = ? ", new String[]{"video"})).moveToFirst()) {
                    // Example: the package holds 3 videos and 2 videos have a NULL package_id, so
                    // the count shown is 5. While getVideoPackageId is still -1, no package
                    // receives the extra.
                    i += rawQuery5.getInt(rawQuery5.getColumnIndex("num"));
                }
                videoBean.setVideoCounts(i);
                if ("default".equals(string)) {
                    if ("zh".equals(ConfigPrefs.getLanguage(context2))) {
                        videoBean.setFolderName("默认文件夹");
                    } else {
                        videoBean.setFolderName("default");
                    }
                }
                arrayList.add(videoBean);
                rawQuery6.close();
                rawQuery7.close();
                if (rawQuery5 != null) {
                    rawQuery5.close();
                }
            } while (rawQuery3.moveToNext());
        }
        rawQuery3.close();
        return arrayList;
    }

    /**
     * Returns the _id of the oldest music package and caches it. If there is none, it stays -1 and
     * the query runs again on the next call.
     */
    public int getMusicPackageId() {
        if (musicPackageId == -1) {
            Cursor rawQuery = database.rawQuery("SELECT _id FROM package WHERE flie_type = ? ORDER BY creat_time ASC ", new String[]{"music"});
            if (rawQuery.moveToFirst()) {
                musicPackageId = rawQuery.getInt(rawQuery.getColumnIndex("_id"));
            }
            rawQuery.close();
        }
        return musicPackageId;
    }

    public int getVideoPackageId() {
        // The lookup runs only while storage permissions are held. Without them the method returns
        // -1 and no package is treated as the home for unfiled videos.
        if (videoPackageId == -1 && DeviceUtils.hasStoragePermissions(PrivateSpaceApplication.appContext, PermissionConstants.STORAGE_PERMISSIONS)) {
            Cursor rawQuery = database.rawQuery("SELECT _id FROM package WHERE flie_type = ? ORDER BY creat_time ASC ", new String[]{"video"});
            if (rawQuery.moveToFirst()) {
                videoPackageId = rawQuery.getInt(rawQuery.getColumnIndex("_id"));
            }
            rawQuery.close();
        }
        return videoPackageId;
    }

    /**
     * Returns a bean with only default fields when no image package has this id, including when
     * the id belongs to a package of another type.
     */
    public ImageBean getImageById(int i) {
        ImageBean imageBean = new ImageBean();
        Cursor rawQuery3 = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND _id = ? ", new String[]{"image", i + ""});
        if (rawQuery3.moveToFirst()) {
            imageBean.setId(rawQuery3.getInt(rawQuery3.getColumnIndex("_id")));
            imageBean.setFolderName(rawQuery3.getString(rawQuery3.getColumnIndex("package_name")));
            if ("default".equals(imageBean.getFolderName()) && "zh".equals(ConfigPrefs.getLanguage(context))) {
                imageBean.setFolderName("默认文件夹");
            }
            Cursor rawQuery4 = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"image"});
            if (rawQuery4.moveToFirst()) {
                imageBean.setTopImagePath(rawQuery4.getString(rawQuery4.getColumnIndex("file_path_new")));
            }
            Cursor rawQuery5 = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ", new String[]{"image"});
            if (rawQuery5.moveToFirst()) {
                imageBean.setImageCounts(rawQuery5.getInt(rawQuery5.getColumnIndex("num")));
            }
            rawQuery4.close();
            rawQuery5.close();
        }
        rawQuery3.close();
        return imageBean;
    }

    public MusicBean getMusicById(int i) {
        MusicBean musicBean = new MusicBean();
        Cursor rawQuery2 = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND _id = ? ", new String[]{"music", i + ""});
        if (rawQuery2.moveToFirst()) {
            musicBean.setId(rawQuery2.getInt(rawQuery2.getColumnIndex("_id")));
            musicBean.setFolderName(rawQuery2.getString(rawQuery2.getColumnIndex("package_name")));
            if ("default".equals(musicBean.getFolderName()) && "zh".equals(ConfigPrefs.getLanguage(context))) {
                musicBean.setFolderName("默认文件夹");
            }
            Cursor rawQuery3 = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"music"});
            Cursor rawQuery4 = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ", new String[]{"music"});
            if (rawQuery4.moveToFirst()) {
                musicBean.setMusicCounts(rawQuery4.getInt(rawQuery4.getColumnIndex("num")));
            }
            rawQuery3.close();
            rawQuery4.close();
        }
        rawQuery2.close();
        return musicBean;
    }

    /**
     * If several music packages share the name, the oldest wins because of the creat_time
     * ordering. With no match, an empty bean is returned.
     */
    public MusicBean getMusicByName(Context context2, String str) {
        MusicBean musicBean = new MusicBean();
        Cursor rawQuery2 = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND package_name = ? ORDER BY creat_time ASC ", new String[]{"music", str});
        if (rawQuery2.moveToFirst()) {
            musicBean.setId(rawQuery2.getInt(rawQuery2.getColumnIndex("_id")));
            String string = rawQuery2.getString(rawQuery2.getColumnIndex("package_name"));
            musicBean.setFolderName(string);
            Cursor rawQuery3 = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"music"});
            Cursor rawQuery4 = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + musicBean.getId() + " AND file_style = ? ", new String[]{"music"});
            if (rawQuery4.moveToFirst()) {
                musicBean.setMusicCounts(rawQuery4.getInt(rawQuery4.getColumnIndex("num")));
            }
            if ("default".equals(string)) {
                if ("zh".equals(ConfigPrefs.getLanguage(context2))) {
                    musicBean.setFolderName("默认文件夹");
                } else {
                    musicBean.setFolderName("default");
                }
            }
            rawQuery3.close();
            rawQuery4.close();
        }
        rawQuery2.close();
        return musicBean;
    }

    /**
     * Looks up an image package by its stored name, not its localized label. When several share
     * the name, the oldest is used.
     */
    public ImageBean getImageByName(Context context2, String str) {
        ImageBean imageBean = new ImageBean();
        // This is the only method that reopens the database through PrivateDbManager when the
        // field is null.
        if (this.database == null) {
            this.database = PrivateDbManager.getInstance().getDatabase();
        }
        Cursor rawQuery3 = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND package_name = ? ORDER BY creat_time ASC ", new String[]{"image", str});
        if (rawQuery3.moveToFirst()) {
            imageBean.setId(rawQuery3.getInt(rawQuery3.getColumnIndex("_id")));
            String string = rawQuery3.getString(rawQuery3.getColumnIndex("package_name"));
            imageBean.setFolderName(string);
            Cursor rawQuery4 = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"image"});
            if (rawQuery4.moveToFirst()) {
                imageBean.setTopImagePath(rawQuery4.getString(rawQuery4.getColumnIndex("file_path_new")));
            }
            Cursor rawQuery5 = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + imageBean.getId() + " AND file_style = ? ", new String[]{"image"});
            if (rawQuery5.moveToFirst()) {
                imageBean.setImageCounts(rawQuery5.getInt(rawQuery5.getColumnIndex("num")));
            }
            if ("default".equals(string)) {
                if ("zh".equals(ConfigPrefs.getLanguage(context2))) {
                    imageBean.setFolderName("默认文件夹");
                } else {
                    imageBean.setFolderName("default");
                }
            }
            rawQuery4.close();
            rawQuery5.close();
        }
        rawQuery3.close();
        return imageBean;
    }

    /**
     * The video counterpart of getImageByName. No cover path is set, and unfiled videos are added
     * when this is the oldest video package.
     */
    public VideoBean getVideoByName(Context context2, String str) {
        int i;
        Cursor rawQuery;
        Cursor rawQuery2;
        VideoBean videoBean = new VideoBean();
        Cursor rawQuery3 = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND package_name = ? ORDER BY creat_time ASC ", new String[]{"video", str});
        if (rawQuery3.moveToFirst()) {
            videoBean.setId(rawQuery3.getInt(rawQuery3.getColumnIndex("_id")));
            String string = rawQuery3.getString(rawQuery3.getColumnIndex("package_name"));
            videoBean.setFolderName(string);
            rawQuery = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ", new String[]{"video"});
            if (rawQuery.moveToFirst()) {
                i = rawQuery.getInt(rawQuery.getColumnIndex("num"));
            } else {
                i = 0;
            }
            // videos without a package are counted in the first video package
            if (videoBean.getId() == getVideoPackageId()) {
                rawQuery2 = database.rawQuery("SELECT COUNT(*) AS num FROM imagevideo WHERE package_id is NULL  AND file_style = ? ", new String[]{"video"});
                if (rawQuery2.moveToFirst()) {
                    i += rawQuery2.getInt(rawQuery2.getColumnIndex("num"));
                }
                rawQuery2.close();
            }
            videoBean.setVideoCounts(i);
            if ("default".equals(string)) {
                if ("zh".equals(ConfigPrefs.getLanguage(context2))) {
                    videoBean.setFolderName("默认文件夹");
                } else {
                    videoBean.setFolderName("default");
                }
            }
            rawQuery.close();
        }
        rawQuery3.close();
        return videoBean;
    }

    public VideoBean getVideoById(int i) {
        VideoBean videoBean = new VideoBean();
        Cursor rawQuery2 = database.rawQuery("SELECT _id , package_name FROM package WHERE flie_type = ? AND _id = ? ", new String[]{"video", i + ""});
        if (rawQuery2.moveToFirst()) {
            videoBean.setId(rawQuery2.getInt(rawQuery2.getColumnIndex("_id")));
            videoBean.setFolderName(rawQuery2.getString(rawQuery2.getColumnIndex("package_name")));
            Cursor rawQuery3 = database.rawQuery("SELECT file_path_new FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ORDER BY time DESC ", new String[]{"video"});
            Cursor rawQuery4 = database.rawQuery("SELECT COUNT(package_id) AS num FROM imagevideo WHERE package_id = " + videoBean.getId() + " AND file_style = ? ", new String[]{"video"});
            if (rawQuery4.moveToFirst()) {
                videoBean.setVideoCounts(rawQuery4.getInt(rawQuery4.getColumnIndex("num")));
            }
            rawQuery3.close();
            rawQuery4.close();
        }
        rawQuery2.close();
        return videoBean;
    }

    /**
     * Maps the type code to a flie_type: 1 is "image", 2 is "video", and any other value is
     * "music". Returns null when no package matches.
     */
    public PackageObject findPackage(String str, int i) {
        String str2;
        if (i == 1) {
            str2 = "image";
        } else if (i == 2) {
            str2 = "video";
        } else {
            str2 = "music";
        }
        PackageObject packageObject = null;
        Cursor rawQuery = database.rawQuery("SELECT _id,package_name,flie_type, creat_time,child_count FROM package WHERE package_name = ? AND flie_type = ? ", new String[]{str, str2});
        // Without an ORDER BY, which row comes first among packages with the same name and type is
        // not specified.
        if (rawQuery.moveToFirst()) {
            packageObject = new PackageObject();
            packageObject.setCount(rawQuery.getInt(rawQuery.getColumnIndex("child_count")));
            String string = rawQuery.getString(rawQuery.getColumnIndex("creat_time"));
            try {
                packageObject.setTime(Long.parseLong(string));
            } catch (Exception unused) {
            }
            packageObject.setId(rawQuery.getInt(rawQuery.getColumnIndex("_id")));
            packageObject.setName(rawQuery.getString(rawQuery.getColumnIndex("package_name")));
            packageObject.setType(rawQuery.getString(rawQuery.getColumnIndex("flie_type")));
        }
        rawQuery.close();
        return packageObject;
    }

    /**
     * Inserts those packages from the list that are not already stored, matching on name and type
     * together. The caller's list is modified: on return it holds only the entries that were not
     * already present.
     */
    public synchronized void insertMissingPackages(List<PackageObject> list) {
        List<PackageObject> allPackages = getAllPackages();
        // Iterating backwards lets list.remove(size) happen without shifting entries that have not
        // been checked yet. Entries are compared only with stored rows, not with each other, so
        // two equal entries in the list both get inserted.
        for (int size = list.size() - 1; size >= 0; size--) {
            for (int i = 0; i < allPackages.size(); i++) {
                if (allPackages.get(i).getName().equals(list.get(size).getName()) && allPackages.get(i).getType().equals(list.get(size).getType())) {
                    list.remove(size);
                    break;
                }
            }
        }
        SQLiteDatabase sQLiteDatabase = this.database;
        // The removals above still apply even when the database is closed and nothing gets
        // inserted.
        if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                insertPackage(list.get(i2));
            }
        }
    }
}
