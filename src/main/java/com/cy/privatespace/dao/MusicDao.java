/*
 * Reads and writes the music rows of the same imagevideo table the image DAO uses, marking them
 * with file_style "music". A track's duration is kept in the video_time column and read back into
 * Music.duration. Rows are added with insertMusic and found by new path or by package id. All
 * package queries and the package delete filter on the "music" style, but deleteByPath does not
 * filter by style.
 */
package com.cy.privatespace.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.entity.Music;
import com.cy.privatespace.entity.MusicSys;
import com.cy.privatespace.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MusicDao {
	private static final String TAG = "c";
	private SQLiteDatabase database;

	public MusicDao(SQLiteDatabase database) {
		this.database = database;
	}

	public void insertMusic(MusicSys musicSys) {
		// duration goes into video_time, and resolution is not in the column list.
		database.execSQL(
				"INSERT INTO imagevideo(file_path_from,file_name_from, file_path_new, time, size,video_time,file_type,file_style,package_id) VALUES( ?,?, ?, ?, ?,?, ?, ?,?)",
				new Object[] { musicSys.filePathFrom, musicSys.fileNameFrom, musicSys.filePathNew, musicSys.time,
						musicSys.size, musicSys.duration, musicSys.fileType, "music", musicSys.packageId });
	}

	public void deleteByPath(String path) {
		// There is no style filter, so an image row with the same file_path_new is deleted as
		// well.
		String whereClause = " file_path_new = ? ";
		String[] whereArgs = new String[] { path };

		database.delete("imagevideo", whereClause, whereArgs);
		Logger.logInfo(TAG, "删除path:" + path);
	}

	public boolean deleteByPackageId(int packageId) {
		// Returns true when at least one music row in the package was removed.
		String whereClause = " package_id = " + packageId + " AND file_style = ? ";
		String[] whereArgs = new String[] { "music" };
		int row = database.delete("imagevideo", whereClause, whereArgs);

		Logger.logInfo(TAG, "删除path:" + packageId);
		return row != 0 ? true : false;
	}

	public boolean existsInPackage(int packageId) {
		// True as soon as one music row has this package id, which is bound as text.
		String selection = "SELECT _id FROM imagevideo WHERE file_style = ? AND package_id = ?";
		String[] selectionArgs = new String[] { "music", "" + packageId };
		Cursor cursor = database.rawQuery(selection, selectionArgs);
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}

	public List<String> queryPathsByPackage(int packageId) {

		List<String> list = new ArrayList<>();
		// There is no ORDER BY here, so rows come back in whatever order SQLite returns them,
		// unlike queryByPackageId.
		String selection = "SELECT file_path_new FROM imagevideo WHERE file_style = ? and package_id = ?";
		String[] selectionArgs = new String[] { "music", "" + packageId };
		Cursor cursor = database.rawQuery(selection, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(cursor.getColumnIndex("file_path_new")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		Logger.logInfo(TAG, "数目：" + list.size());
		for (int j = 0; j < list.size(); j++) {
			Logger.logInfo(TAG, "路径:" + j + " ：" + list.get(j));
		}
		return list;
	}

	/**
	 * Returns null when no music row has this path, and the last match wins if there are several.
	 * filePathNew and packageId are not filled in.
	 */
	public Music queryByPath(String path) {

		Music music = null;
		Cursor cursor = database
				.rawQuery(
						"SELECT file_path_from,file_name_from , video_time,time, size FROM imagevideo WHERE file_path_new = ? AND file_style = ?",
						new String[] { path, "music" });
		if (cursor.moveToFirst()) {
			do {
				music = new Music();
				music.filePathFrom = cursor.getString(cursor.getColumnIndex("file_path_from"));
				music.fileNameFrom = cursor.getString(cursor.getColumnIndex("file_name_from"));
				music.duration = cursor.getString(cursor.getColumnIndex("video_time"));
				music.time = cursor.getString(cursor.getColumnIndex("time"));
				music.size = cursor.getString(cursor.getColumnIndex("size"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return music;
	}

	public List<Music> queryByPackageId(int packageId) {
		List<Music> list = new ArrayList<>();
		// Newest rows first by _id. packageId is not set on the returned objects, and an empty
		// package gives an empty list.
		Cursor cursor = database.rawQuery(
				"SELECT file_path_from, file_name_from, file_path_new, time, size, video_time FROM imagevideo WHERE file_style = ? and package_id = ? order by _id desc",
				new String[] { "music", "" + packageId });
		if (cursor.moveToFirst()) {
			do {
				Music music = new Music();
				music.filePathFrom = cursor.getString(cursor.getColumnIndex("file_path_from"));
				music.filePathNew = cursor.getString(cursor.getColumnIndex("file_path_new"));
				music.fileNameFrom = cursor.getString(cursor.getColumnIndex("file_name_from"));
				music.time = cursor.getString(cursor.getColumnIndex("time"));
				music.size = cursor.getString(cursor.getColumnIndex("size"));
				music.duration = cursor.getString(cursor.getColumnIndex("video_time"));
				list.add(music);
			} while (cursor.moveToNext());
		}
		cursor.close();
		Logger.logInfo(TAG, "数目：" + list.size());
		return list;
	}
}
