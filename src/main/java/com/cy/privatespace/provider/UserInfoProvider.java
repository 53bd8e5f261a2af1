/*
 * Lets other processes ask whether a password has been stored, and be told when that changes. For
 * the "query" path, and only with storage permissions, query runs a DbTask through
 * PrivateDbManager that sets a one-element flag from UserDao.hasPwd. A true flag yields a one-row
 * cursor whose "_value" is "true"; anything else yields null. insert on the "insert" path stores
 * nothing and only calls notifyChange on CONTENT_URI, so observers can query again. update and
 * delete report zero rows, and getType returns null.
 */
package com.cy.privatespace.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.util.DeviceUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PermissionConstants;

public class UserInfoProvider extends ContentProvider {
    
    private static final String TAG = UserInfoProvider.class.getSimpleName();
    
    /**
     * Observers registered on this URI receive the change that insert sends.
     */
    public static Uri CONTENT_URI = Uri
            .parse("content://com.cy.privatespace.user.infoprovider");
    
    private static UriMatcher uriMatcher;
    
    private boolean hasUserInfo;
    
    static {
        // Code 1 is the "query" path and code 2 the "insert" path; any other URI matches as
        // NO_MATCH.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cy.privatespace.user.infoprovider", "query", 1);
        uriMatcher.addURI("com.cy.privatespace.user.infoprovider", "insert", 2);
    }
    
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Logger.logDebug(TAG, "insert");
        // Only the "insert" path notifies observers of CONTENT_URI. The values are ignored and
        // null is returned.
        if (uriMatcher.match(uri) == 2) {
            Logger.logInfo(TAG, "insert发出通知");
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        } else {
            throw new IllegalArgumentException("URI地址不正确");
        }
        return null;
    }
    
    @Override
    public boolean onCreate() {
        
        return true;
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // A fresh value on every call so a true from another query cannot carry into one with a
        // wrong URI or no permission.
        final boolean[] userInfoFound = {false};
        Logger.logDebug(TAG, "query");
        if (uriMatcher.match(uri) == 1) {
            // Exceptions from the permission check or the database task are printed and swallowed,
            // which leaves the flag false so the caller gets null.
            try {
                boolean hasStoragePermissions = DeviceUtils
                        .hasStoragePermissions(PrivateSpaceApplication
                                .getInstance(), PermissionConstants.STORAGE_PERMISSIONS);
                // 包含读写权限，正常对数据库进行操作
                if (hasStoragePermissions) {
                    // The one-element array, rather than a local boolean, lets the anonymous
                    // DbTask write a result that the enclosing method can read afterwards.
                    PrivateDbManager.getInstance().execute(new DbTask() {
                        
                        @Override
                        public void run(SQLiteDatabase db) {
                            UserDao pwd = new UserDao(db);
                            userInfoFound[0] = pwd.hasPwd();
                        }
                    }, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        } else {
            new IllegalArgumentException("URI地址不正确");
        }
        // The returned row always holds the string "true", so clients only need to check for a
        // non-null cursor with a row.
        if (userInfoFound[0]) {
            String[] columns = new String[1];
            columns[0] = "_value";
            MatrixCursor cursor = new MatrixCursor(columns);
            String[] values = new String[1];
            values[0] = "true";
            cursor.addRow(values);
            return cursor;
        }
        return null;
    }
    
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        
        return 0;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        
        return 0;
    }
    
    @Override
    public String getType(Uri uri) {
        
        return null;
    }
    
}
