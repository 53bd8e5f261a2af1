/*
 * Copies data from the database held by PrivateDbManager into a database at a newly initialised
 * path. It also repairs image and video rows whose package link names no package of their own file
 * type. syncDatabases first reads the user, the app-lock package names, the imagevideo rows, the
 * packages and the problem/result rows of the encrypted table from the old database. It then
 * resets PrivateDbManager to a new helper and inserts the collected data there. Next it deletes a
 * PrivateSpace directory under the app's external files directory and, guarded by a ConfigPrefs
 * flag, runs repairPackageLinks once, which checks each row from readRepairList with
 * existsPackageFile and fixes it with fixPackageId.
 */
package com.cy.privatespace.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.dao.AppLockDao;
import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.database.PrivateSpaceDbHelper;
import com.cy.privatespace.entity.EncryptedBean;
import com.cy.privatespace.entity.ImageVideoDbBean;
import com.cy.privatespace.entity.PackageObject;
import com.cy.privatespace.entity.RepairBean;
import com.cy.privatespace.entity.UserInfoObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DbRepairUtil {
    /**
     * Counts package rows whose flie_type and _id both match; count(1) always returns exactly one
     * row, and any query failure falls through to false.
     */
    @SuppressLint("Recycle")
    public static boolean existsPackageFile(SQLiteDatabase db, final int pkId, String fileType) {// 存在为true
        Cursor cursor=null;
        try {
            cursor=db.rawQuery("select count(1) from package where flie_type=? and _id=?",
                    new String[]{fileType, String.valueOf(pkId)});
            cursor.moveToFirst();
            int num=cursor.getInt(0);
            return num>0?true:false;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Loads every row of the encrypted table into beans holding problem and result; an empty table
     * gives an empty list. Unlike readRepairList, this method does not catch query errors.
     */
    private static List<EncryptedBean> readEncryptedList(SQLiteDatabase db) {
        List<EncryptedBean> list = new ArrayList<EncryptedBean>();
        Cursor cursor = db.rawQuery("SELECT * FROM encrypted", null);
        if (cursor.moveToFirst()) {
            do {
                EncryptedBean bean = new EncryptedBean();
                bean.setProblem(cursor.getString(cursor.getColumnIndex("problem")));
                bean.setResult(cursor.getString(cursor.getColumnIndex("result")));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 同步内部数据库和外部数据库
     */
    public static void syncDatabases(Context mContext) {
        try {
            UserInfoObject user = null;
            List<String> l = null;
            List<ImageVideoDbBean> imageList = null;
            List<PackageObject> allPackages = null;
            List<EncryptedBean> encryptedList = null;
            // All reads from the current database must finish before resetInstance below, because
            // after it getInstance returns the new database.
            SQLiteDatabase db = PrivateDbManager.getInstance().getDatabase();
            // If no database is open, every list stays null and the copy steps are skipped, but
            // the new database is still set up.
            if (db != null) {
                UserDao userDao = new UserDao(db);
                user = userDao.getUserInfo();
                AppLockDao applockDao = new AppLockDao(db);
                l = applockDao.getAllPackageNames();
                ImageDao imageDao = new ImageDao(db);
                imageList = imageDao.queryAll();
                PackageDao packDao = new PackageDao(db);
                allPackages = packDao.getAllPackages();
                encryptedList = readEncryptedList(db);
            }
            // Points the helper at the new database location, then replaces the manager's instance
            // so that later getInstance calls use it.
            PrivateSpaceDbHelper.initDbPath(mContext);
            PrivateDbManager.resetInstance(PrivateSpaceDbHelper.getInstance(PrivateSpaceApplication.appContext));
            SQLiteDatabase newDb = PrivateDbManager.getInstance().getDatabase();
            if (newDb != null) {
                UserDao newUserDao = new UserDao(newDb);
                if (user != null) {
                    newUserDao.insertUser(user);
                }
                AppLockDao newApplockDao = new AppLockDao(newDb);
                if (l != null) {
                    newApplockDao.insertMissingAppLocks(l);
                }
                ImageDao newImageDao = new ImageDao(newDb);
                if (imageList != null) {
                    newImageDao.insertMissing(imageList);
                }
                PackageDao newPackDao = new PackageDao(newDb);
                if (allPackages != null) {
                    newPackDao.insertMissingPackages(allPackages);
                }
                // Encrypted rows go through insertEncryptedRecords, which skips pairs the new
                // database already holds.
                if (encryptedList != null) {
                    insertEncryptedRecords(newDb, encryptedList);
                }
            }

            // 删除应用私有外部目录下的PrivateSpace目录
            String tempDir = mContext.getExternalFilesDir("") + File.separator
                    + "PrivateSpace" + File.separator;
            // Removes the PrivateSpace directory under the app's external files directory once the
            // copy has run.
            FileUtils.deleteQuietly(new File(tempDir));
            // The flag is set before the repair starts, so the repair runs at most once even if it
            // stops partway; without storage permission it waits for a later sync.
            if (!ConfigPrefs.isNoBindRightFolder(mContext)
                    && DeviceUtils.hasStoragePermissions(mContext, PermissionConstants.STORAGE_PERMISSIONS)) {
                ConfigPrefs.setNoBindRightFolder(mContext, true);
                repairPackageLinks();
            }
        } catch (Exception e) {
            String tag = "getInsideStoreDB: ";
            String mess = tag + e;
            e.printStackTrace();
        }
    }

    /**
     * Lists the imagevideo rows that have a package_id; pkId receives the row's own _id, which
     * repairPackageLinks later passes to fixPackageId as the image id. On a query error, the rows
     * read so far are returned.
     */
    private static List<RepairBean> readRepairList(SQLiteDatabase db) {
        List<RepairBean> list = new ArrayList<RepairBean>();
        try {
            Cursor cursor = db.rawQuery("SELECT _id,file_style,package_id FROM imagevideo WHERE package_id IS NOT NULL",
                    null);
            if (cursor.moveToFirst()) {
                do {
                    RepairBean bean = new RepairBean();
                    bean.setPkId(cursor.getInt(cursor.getColumnIndex("_id")));
                    bean.setFileType(cursor.getString(cursor.getColumnIndex("file_style")));
                    bean.setPackageId(cursor.getInt(cursor.getColumnIndex("package_id")));
                    list.add(bean);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 隐私空间找对应文件夹 视频，图片，音乐
     */
    public static void repairPackageLinks() {
        SQLiteDatabase db = PrivateDbManager.getInstance().getDatabase();
        if (db == null)
            return;
        // Each row whose package_id does not name a package of the same file type is moved to that
        // type's lowest-id package; for example, an image row with package_id 9, where package 9
        // holds another type, moves to the first package of its own type.
        List<RepairBean> list = readRepairList(db);
        for (int i = 0; i < list.size(); i++) {
            boolean ret = existsPackageFile(db, list.get(i).getPackageId(), list.get(i).getFileType());
            if (!ret) {
                fixPackageId(db, list.get(i).getPkId(), list.get(i).getFileType());
            }
        }

    }

    /**
     * Finds the smallest package _id with the given file type and writes it into the imagevideo
     * row; if no such package comes back, new_pkId stays 0 and the row is left untouched.
     */
    @SuppressLint("Recycle")
    public static void fixPackageId(SQLiteDatabase db, int imageId, String fileType) {
        int new_pkId = 0;
        Cursor cursor=null;
        try {
            cursor=db.rawQuery("select _id from package where flie_type=? ORDER BY _id ASC LIMIT 1",
                    new String[]{fileType});
            cursor.moveToFirst();
            new_pkId = cursor.getInt(0);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        if (new_pkId > 0) {
            db.execSQL("update imagevideo set package_id=? where _id=?",new Object[]{new_pkId,imageId});
        }
    }

    /**
     * Inserts only the beans whose problem and result pair is not already stored; matched beans
     * are removed from the caller's own list.
     */
    private static void insertEncryptedRecords(SQLiteDatabase db,
                                               List<EncryptedBean> encryptedList) {
        List<EncryptedBean> oldList = readEncryptedList(db);

        // The loop walks backward so that removing index i never shifts entries not yet checked;
        // with stored (q1,a1) and incoming (q1,a1),(q2,a2), only (q2,a2) is left and inserted.
        for (int i = encryptedList.size() - 1; i >= 0; i--) {
            for (int j = 0; j < oldList.size(); j++) {
                if (oldList.get(j).getProblem()
                        .equals(encryptedList.get(i).getProblem())
                        && oldList.get(j).getResult()
                        .equals(encryptedList.get(i).getResult())) {
                    encryptedList.remove(i);
                    break;
                }
            }
        }

        // Duplicates inside the incoming list are not merged, so two equal new beans are both
        // inserted.
        for (int i = 0; i < encryptedList.size(); i++) {
            db.execSQL("insert into encrypted(problem,result) values(?,?);",
                    new Object[]{encryptedList.get(i).getProblem(),
                            encryptedList.get(i).getResult()});
        }
    }
}
