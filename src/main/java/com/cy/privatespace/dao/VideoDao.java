/*
 * Stores and queries hidden video records in the imagevideo table. Every query here filters on
 * file_style = video, and every insert writes that value. Rows are looked up by file_path_new and
 * grouped by package_id. The no_package argument names the package whose videos have a NULL
 * package_id; the listing methods return those rows first, then the rows whose package_id equals
 * pid.
 */
package com.cy.privatespace.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.entity.Video;
import com.cy.privatespace.entity.VideoSys;
import com.cy.privatespace.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoDao {

	private SQLiteDatabase db;
	private static final String TAG = "g";
	
	public VideoDao(SQLiteDatabase db) {
		this.db = db;
	}

	
	/*
	 * 保存视频
	 */
	public void insertVideo(VideoSys video) {
		// file_style is fixed to video here, which is the value every read in this class filters
		// on. Duration is stored in the video_time column.
		db.execSQL(
				"INSERT INTO imagevideo(file_path_from,file_name_from, file_path_new, time, size,video_time,file_type,file_style,package_id) VALUES( ?,?, ?, ?, ?,?, ?, ?,?)",
				new Object[] { video.filePathFrom,video.fileNameFrom, video.filePathNew, video.time, video.size,
						video.duration, video.fileType,"video",video.packageId });
	}

	/**
	 * 删除视频
	 * 
	 * @param path
	 */
	public void deleteVideoByPath(String path) {
		// Deletes by the new path alone with no file_style filter, so any row with this path is
		// removed.
		db.delete("imagevideo", " file_path_new = ? ", new String[] { path });
		Logger.logInfo(TAG, "删除path:" + path);
	}

	public boolean deleteVideosByPackage(int pid) {
		// pid is written into the SQL text as a number, while the style is bound as a parameter.
		// Returns false when nothing was removed.
		int i = db.delete("imagevideo", " package_id = " + pid + " AND file_style = ? ",
				new String[] {  "video" });
		Logger.logInfo(TAG, "删除path:" + pid);
		return i != 0;
	}
	
	public boolean deleteUnpackagedVideos(int pid,int no_package) {
		// Removes every video row whose package_id is NULL. Returns true if at least one row was
		// deleted.
		int i = db.delete("imagevideo", " package_id is NULL  AND file_style = ? ",
				new String[] {  "video" });
		Logger.logInfo(TAG, "删除path:" + pid);
		return i != 0;
	}
	
	public boolean hasVideosInPackage(int pid) {
		// pid is bound as text. Only the first match is read, so this just reports whether such a
		// row exists.
		Cursor cursor = db.rawQuery("SELECT _id FROM imagevideo WHERE file_style = ? AND package_id = ?",
				new String[] { "video","" + pid });
		boolean hasData = cursor.moveToFirst();
		cursor.close();
		return hasData;
	}

	
	
	

	/**
	 * 获取 文件夹下的所有视频
	 * 
	 * @param pid
	 * @return
	 */
	public List<String> getVideoPaths(int pid,int no_package) {
		List<String> list = new ArrayList<String>();
		// Example: pid 0 with no_package 0 returns the paths of NULL-package videos, then any with
		// package_id 0. For any other pid only the second query runs.
		if(pid==no_package){
			Cursor c2 = db.rawQuery("SELECT file_path_new FROM imagevideo WHERE file_style = ? and package_id is NULL",
					new String[] {"video" });
			if (c2.moveToFirst()) {// 判断游标是否为空
				do {
					String path = c2.getString(c2.getColumnIndex("file_path_new"));
					list.add(path);
				} while (c2.moveToNext());
			}
			c2.close();
		}
	
		Cursor c = db.rawQuery("SELECT file_path_new FROM imagevideo WHERE file_style = ? and package_id = ?",
				new String[] {"video", "" + pid });
		if (c.moveToFirst()) {// 判断游标是否为空
			do {
				String path = c.getString(c.getColumnIndex("file_path_new"));
				list.add(path);
			} while (c.moveToNext());
		}
		c.close();
		Logger.logInfo(TAG, "数目：" + list.size());
		// Logs each path with its index on every call.
		for (int i = 0; i < list.size(); i++) {
			Logger.logInfo(TAG, "路径:" + i + " ：" + list.get(i));
		}
		return list;
	}


	public Video getVideoByPath(String path) {
		Cursor c = db.rawQuery(
				"SELECT file_path_from,file_name_from , video_time,time, size FROM imagevideo WHERE file_path_new = ? AND file_style = ?",
				new String[] {path, "video" });
		Video v = null;
		// If several rows share the path, the loop leaves v holding the last one. No match returns
		// null.
		if (c.moveToFirst()) {// 判断游标是否为空
			do {
				v = new Video();
				v.filePathFrom = c.getString(c.getColumnIndex("file_path_from"));
				v.fileNameFrom = c.getString(c.getColumnIndex("file_name_from"));
				v.duration = c.getString(c.getColumnIndex("video_time"));
				v.time = c.getString(c.getColumnIndex("time"));
				v.size = c.getString(c.getColumnIndex("size"));
			} while (c.moveToNext());
		}
		c.close();
		return v;
	}

	
	public List<Video> getVideosInPackage(int pid, int no_package) {
		List<Video> list = new ArrayList<Video>();
		// Uses the same two-step scheme as getVideoPaths. The NULL-package rows come back in the
		// database's own order, with no sort.
		if(pid==no_package){
			Cursor c2 = db.rawQuery("SELECT file_path_from, file_name_from, file_path_new, time, size, video_time FROM imagevideo WHERE file_style = ? and package_id is NULL",
					new String[] {"video" });
			if (c2.moveToFirst()) {// 判断游标是否为空
				do {
					Video video = new Video();
					video.filePathFrom = c2.getString(c2.getColumnIndex("file_path_from"));
					video.filePathNew = c2.getString(c2.getColumnIndex("file_path_new"));
					video.fileNameFrom = c2.getString(c2.getColumnIndex("file_name_from"));
					video.time = c2.getString(c2.getColumnIndex("time"));
					video.size = c2.getString(c2.getColumnIndex("size"));
					video.duration = c2.getString(c2.getColumnIndex("video_time"));
					list.add(video);
				} while (c2.moveToNext());
			}
			c2.close();
		}
	
		
		// Newest insert first by _id; these rows are appended after any NULL-package rows.
		Cursor c = db.rawQuery("SELECT file_path_from, file_name_from, file_path_new, time, size, video_time FROM imagevideo WHERE file_style = ? and package_id = ? order by _id desc",
				new String[] {"video", "" + pid });
		if (c.moveToFirst()) {// 判断游标是否为空
			do {
				Video video = new Video();
				video.filePathFrom = c.getString(c.getColumnIndex("file_path_from"));
				video.filePathNew = c.getString(c.getColumnIndex("file_path_new"));
				video.fileNameFrom = c.getString(c.getColumnIndex("file_name_from"));
				video.time = c.getString(c.getColumnIndex("time"));
				video.size = c.getString(c.getColumnIndex("size"));
				video.duration = c.getString(c.getColumnIndex("video_time"));
				list.add(video);
			} while (c.moveToNext());
		}
		c.close();
		Logger.logInfo(TAG, "数目：" + list.size());
		return list;
	}

}
