/*
 * Runs a caller's storage action while guarding against low space. runWithRetry checks free space
 * through hasFreeSpace. When space is low it calls cleanStorage, which drops unused package rows,
 * runs VACUUM and empties the cache dirs. It then runs the action up to three times, retrying only
 * on SQLiteFullException.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.os.Environment;

import java.io.File;

public class StorageGuard {
  private static final int MIN_FREE_SPACE_MB = 10;
  private static final int MAX_RETRIES = 3;
  
  public interface StorageAction {
    void execute() throws SQLiteFullException;
  }
  
  public static boolean hasFreeSpace(Context context) {
    try {
      long internalFree = context.getFilesDir().getFreeSpace();
      long externalFree = Environment.getExternalStorageDirectory().getFreeSpace();
      // The smaller of the app files dir and external storage decides, so either one filling up
      // counts as low space.
      long minFree = Math.min(internalFree, externalFree);
      
      String msg = "Available space: " + (minFree / 1024 / 1024) + "MB";
      
      long requiredBytes = MIN_FREE_SPACE_MB * 1024L * 1024L;
      // Free space must strictly exceed 10 MB, that is 10485760 bytes. Any exception counts as no
      // space.
      return minFree > requiredBytes;
    } catch (Exception e) {
      return false;
    }
  }
  
  public static void cleanStorage(Context context, SQLiteDatabase db) {
    try {
      // Rows are deleted before VACUUM so the rebuild can return their freed pages to the file
      // system. Each step catches its own errors, so one failing does not stop the next.
      deleteOldRecords(db);
      vacuumDatabase(db);
      clearCacheDirs(context);
    } catch (Exception e) {
      // ignored
    }
  }
  
  private static void deleteOldRecords(SQLiteDatabase db) {
    // If any package_id is NULL, NOT IN matches no row and nothing is deleted.
    try {
      // Remove packages that no longer have any entries, keeping the first one
      db.execSQL("DELETE FROM package WHERE _id NOT IN (SELECT DISTINCT package_id FROM imagevideo) AND _id > 1");
    } catch (Exception e) {
      // ignored
    }
  }
  
  private static void clearCacheDirs(Context context) {
    try {
      File cacheDir = context.getCacheDir();
      if (cacheDir != null && cacheDir.exists()) {
        deleteRecursively(cacheDir);
      }
      
      File externalCache = context.getExternalCacheDir();
      if (externalCache != null && externalCache.exists()) {
        deleteRecursively(externalCache);
      }
    } catch (Exception e) {
      // ignored
    }
  }
  
  private static void vacuumDatabase(SQLiteDatabase db) {
    try {
      db.execSQL("VACUUM");
    } catch (Exception e) {
      // ignored
    }
  }
  
  // Deletes the files below the given directory; the directories themselves are kept
  private static void deleteRecursively(File file) {
    if (file == null || !file.exists()) return;
    
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        if (child.isDirectory()) {
          deleteRecursively(child);
        } else {
          child.delete();
        }
      }
    }
  }
  
  public static void runWithRetry(Context context, SQLiteDatabase db, StorageAction action) {
    for (int attempt = 0; attempt < MAX_RETRIES; attempt++) {
      try {
        if (!hasFreeSpace(context)) {
          cleanStorage(context, db);
          
          if (!hasFreeSpace(context)) {
            // This throw happens inside the try, so it is caught below like a failure of the
            // action. It uses up an attempt, and another cleaning runs before the retry.
            throw new SQLiteFullException("Storage space insufficient after cleaning");
          }
        }
        
        action.execute();
        return;
        
      } catch (SQLiteFullException e) {
        String msg = "Database full exception, retry " + (attempt + 1) + "/" + MAX_RETRIES;
        
        // Attempts 0 and 1 clean, wait a second and retry; the third failure is rethrown. Other
        // exceptions from the action are not caught and leave at once.
        if (attempt >= MAX_RETRIES - 1) {
          throw e;
        }
        
        cleanStorage(context, db);
        
        try {
          Thread.sleep(1000);
        } catch (InterruptedException ie) {
          Thread.currentThread().interrupt();
          // The interrupt flag is restored, and the database error, not the interrupt, is passed
          // on.
          throw e;
        }
      }
    }
  }
}
