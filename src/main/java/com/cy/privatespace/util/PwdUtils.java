/*
 * Stores the password and user id in the database through UserDao, inside MDBManager query and
 * operation callbacks, and keeps small flags in the private SharedPreferences file user_info.
 * Before savePwd or updatePwd store a password, it passes through getMd5Str, which calls
 * EncryptUtils.encryptString; a null or empty result stops the write. The user_info entries are
 * the pwd string, the no-email flag, the find-password time and count, and the device-open flag,
 * each written with commit().
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.db.MDBManager;
import com.cy.privatespace.db.OperationExecutor;
import com.cy.privatespace.db.QueryExecutor;

import java.security.NoSuchAlgorithmException;

import pub.devrel.easypermissions.EasyPermissions;

public class PwdUtils {

    private static final String TAG = PwdUtils.class.getSimpleName();
    /**
     * Key names inside user_info; every read and write of a value must use the same constant.
     */
    private static final String NO_SIGN_EMAIL = "no_sign_email";
    private static final String FIND_PWD_TIME_SIGN = "find_pwd_time";
    private static final String FIND_PWD_COUNT_SIGN = "find_pwd_count_sign";
    private static final String DEVICE_OPEN_SIGN = "DEVICE_OPEN_SIGN";
    /**
     * Static result slot, written inside the saveUserId callback and read after executeOperation
     * returns; all callers share it.
     */
    private static boolean saveUserIdBo;

    /**
     * 判断当前存不存在密码
     *
     * @return
     */
    public static boolean isExists() {
        try {
            // The database is queried only when the permissions in
            // PermissionConstants.STORAGE_PERMISSIONS are granted. Without them, or on any
            // exception, the result is false.
            if (EasyPermissions.hasPermissions(PrivateSpaceApplication.getInstance(), PermissionConstants.STORAGE_PERMISSIONS)) {
                return MDBManager.getInstance().executeQuery(new QueryExecutor() {

                    @Override
                    public boolean run(SQLiteDatabase db) {
                        UserDao userDao = new UserDao(db);
                        return userDao.hasPwd();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存用户密码
     *
     * @param _pwd
     */
    public static void savePwd(String _pwd) {
        // A null or empty password, or one getMd5Str turns into null, is silently not saved.
        String pwd = getMd5Str(_pwd);
        if (pwd == null || pwd.equals("")) {
            return;
        }
        final String pwdMd5 = pwd;
        MDBManager.getInstance().executeOperation(new OperationExecutor() {

            @Override
            public void run(SQLiteDatabase db) {
                UserDao userDao = new UserDao(db);
                userDao.savePwd(pwdMd5);
            }
        }, true);
    }

    /**
     * 保存用户设备id
     *
     * @param _user_id
     */
    public static boolean saveUserId(String _user_id) {
        // Reset to false first, so the result is false unless the callback has run and
        // UserDao.updateUserId has returned true by the time executeOperation returns. The id is
        // stored unchanged and does not go through getMd5Str.
        saveUserIdBo = false;
        final String user_idMd5 = _user_id;
        MDBManager.getInstance().executeOperation(new OperationExecutor() {

            @Override
            public void run(SQLiteDatabase db) {
                UserDao userDao = new UserDao(db);
                saveUserIdBo = userDao.updateUserId(user_idMd5);
            }
        }, true);
        return saveUserIdBo;
    }

    /**
     * 判断当前存不存在设备id
     *
     * @return
     */
    public static boolean isExistsUserId() {
        return MDBManager.getInstance().executeQuery(new QueryExecutor() {

            @Override
            public boolean run(SQLiteDatabase db) {
                UserDao userDao = new UserDao(db);
                return userDao.hasUserId();
            }
        });
    }

    /**
     * 得到某字符串的md5值
     *
     * @param str
     * @return
     */
    public static String getMd5Str(String str) {
        // Null and empty input are returned unchanged rather than hashed, and savePwd and
        // updatePwd treat both as nothing to store. If EncryptUtils.encryptString throws
        // NoSuchAlgorithmException, the result is null.
        if (str == null || str.equals("")) {
            return str;
        }
        try {
            str = EncryptUtils.encryptString(str);
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
            str = null;
        }
        return str;
    }

    /**
     * 修改密码
     *
     * @param newPwd
     */
    public static void updatePwd(String newPwd) {
        // Same guard as savePwd, but the hashed value goes to UserDao.updatePwd.
        String pwd = getMd5Str(newPwd);
        if (pwd == null || pwd.equals("")) {
            return;
        }
        final String pwdMd5 = pwd;

        MDBManager.getInstance().executeOperation(new OperationExecutor() {

            @Override
            public void run(SQLiteDatabase db) {
                UserDao userDao = new UserDao(db);
                userDao.updatePwd(pwdMd5);
            }
        }, true);
    }

    /**
     * 得到sharepreference里的密码
     *
     * @param _context
     */
    public static String getPwd(Context _context) {
        SharedPreferences sp = _context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Returns "" when no pwd has been stored, which is also the value clearPwd leaves, so the
        // two cases look the same.
        String sp_pwd = sp.getString("pwd", "");
        return sp_pwd;
    }

    /**
     * 清除本地密码
     *
     * @param context
     */
    public static void clearPwd(Context context) {
        LogUtils.d(TAG, "clearPwd");
        // commit() writes synchronously and blocks until the value is saved.
        context.getSharedPreferences("user_info", context.MODE_PRIVATE).edit().putString("pwd", "").commit();
    }

    /**
     * 保存不绑定邮箱Boolean
     *
     * @param context
     */
    public static void saveNoSign(Context context) {
        LogUtils.d(TAG, "saveNoSign");
        context.getSharedPreferences("user_info", context.MODE_PRIVATE).edit().putBoolean(NO_SIGN_EMAIL, true).commit();
    }

    public static boolean getNoSign(Context context) {
        return context.getSharedPreferences("user_info", context.MODE_PRIVATE).getBoolean(NO_SIGN_EMAIL, false);
    }

    /**
     * 保存找回密码的时间
     *
     * @param context
     * @param time
     */
    public static void saveFindPwdTime(Context context, long time) {
        LogUtils.d(TAG, "saveFindPwdTime");
        context.getSharedPreferences("user_info", context.MODE_PRIVATE).edit().putLong(FIND_PWD_TIME_SIGN, time).commit();
    }

    public static long getFindPwdTime(Context context) {
        // 0 means no find-password time has been saved.
        return context.getSharedPreferences("user_info", context.MODE_PRIVATE).getLong(FIND_PWD_TIME_SIGN, 0);
    }

    /**
     * 保存找回密码的次数
     *
     * @param context
     * @param count
     */
    public static void saveFindPwdCount(Context context, int count) {
        LogUtils.d(TAG, "saveFindPwdCount");
        context.getSharedPreferences("user_info", context.MODE_PRIVATE).edit().putInt(FIND_PWD_COUNT_SIGN, count).commit();
    }

    public static int getFindPwdCount(Context context) {
        // Returns 0 when no count has been saved.
        return context.getSharedPreferences("user_info", context.MODE_PRIVATE).getInt(FIND_PWD_COUNT_SIGN, 0);
    }

    /**
     * 记录设备是否开启
     *
     * @param context
     * @param isOpen
     */
    public static void saveDeviceOpen(Context context, boolean isOpen) {
        LogUtils.d(TAG, "saveDeviceOpen");
        context.getSharedPreferences("user_info", context.MODE_PRIVATE).edit().putBoolean(DEVICE_OPEN_SIGN, isOpen).commit();
    }

    public static boolean getDeviceOpen(Context context) {
        // Returns false until saveDeviceOpen has been called.
        return context.getSharedPreferences("user_info", context.MODE_PRIVATE).getBoolean(DEVICE_OPEN_SIGN, false);
    }

}
