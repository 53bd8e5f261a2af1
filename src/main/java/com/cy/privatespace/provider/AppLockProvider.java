/*
 * Exposes the list of locked package names to other processes as a read-only, single-column
 * cursor. query first clears the shared lockedApps field. When the URI matches the "query" path
 * and storage permissions are held, it hands PrivateDbManager a DbTask that reads the packages
 * through AppLockDao into that field. The cursor is built from whatever the field holds once
 * execute returns, and query is synchronized so concurrent calls cannot overwrite each other's
 * field. insert, update, delete and getType change nothing.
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
import com.cy.privatespace.dao.AppLockDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.util.DeviceUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PermissionConstants;

import java.util.List;

public class AppLockProvider extends ContentProvider {
    
    private static final String TAG = AppLockProvider.class.getSimpleName();
    
    /**
     * Authority that clients use to reach this provider; the only path it matches is "query", with
     * code 1.
     */
    public static Uri CONTENT_URI = Uri
            .parse("content://com.cy.privatespace.lock.applockprovider");
    
    private static UriMatcher uriMatcher;
    
    /**
     * Written by the DbTask inside query and read right after it; the field lives across calls,
     * which is why query resets it first.
     */
    private List<String> lockedApps;
    
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cy.privatespace.lock.applockprovider",
                "query", 1);
    }
    
    @Override
    public Uri insert(Uri uri, ContentValues arg1) {
        
        return null;
    }
    
    @Override
    public boolean onCreate() {
        
        return true;
    }
    
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Cleared first so that a list left by an earlier call is not returned when the URI does
        // not match or permission is missing.
        lockedApps = null;
        Logger.logDebug(TAG, "query");
        if (uriMatcher.match(uri) == 1) {
            boolean hasStoragePermissions = DeviceUtils.hasStoragePermissions(
                    PrivateSpaceApplication.getInstance(),
                    PermissionConstants.STORAGE_PERMISSIONS);
            if (hasStoragePermissions) {
                PrivateDbManager.getInstance().execute(new DbTask() {
                    
                    @Override
                    public void run(SQLiteDatabase db) {
                        AppLockDao pwd = new AppLockDao(db);
                        lockedApps = pwd.getLockedPackages();
                    }
                }, false);
            }
        } else {
            new IllegalArgumentException("URI地址不正确");
        }
        // Null here means no list was read, and the caller then gets a null cursor rather than an
        // empty one.
        if (lockedApps != null) {
            String[] columns = new String[1];
            columns[0] = "_value";
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < lockedApps.size(); i++) {
                String item = lockedApps.get(i);
                // Null and empty names are dropped, so a list of "a", "", "b" yields two rows.
                if (item != null && !item.equals("")) {
                    String[] values = new String[1];
                    values[0] = item;
                    cursor.addRow(values);
                }
            }
            return cursor;
        }
        return null;
    }
    
    @Override
    public int update(Uri uri, ContentValues arg1, String arg2,
            String[] arg3) {
        
        return 0;
    }
    
    @Override
    public int delete(Uri uri, String arg1, String[] arg2) {
        
        return 0;
    }
    
    @Override
    public String getType(Uri uri) {
        
        return null;
    }
    
}
