/*
 * Moves private audio files and their records between the private music folder and their original
 * places. scanFolders reads the device audio library into groups keyed by parent folder and works
 * out each item's destination name. restoreMusic decrypts a file and moves it back, and
 * deleteMusicFile drops both the record and the file. The batch methods call these one item at a
 * time on the caller's thread.
 */
package com.cy.privatespace.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Audio.Media;

import com.cy.privatespace.dao.MusicDao;
import com.cy.privatespace.entity.Music;
import com.cy.privatespace.entity.MusicSys;
import com.cy.privatespace.util.BinFileNames;
import com.cy.privatespace.util.FileDecryptor;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 私密音频的文件与数据库记录操作（VideoManager 的音频版）：系统音频按目录分组、还原、删除
 */
public class MusicOperationService {
	private static final String TAG = "MusicOperationService";
	private Context context;

	public MusicOperationService(Context context) {
		this.context = context;
	}

	/**
	 * 获取系统所有音频，按所在目录分组；每组按添加时间从新到旧
	 */
	public HashMap<String, List<MusicSys>> scanFolders() {
		HashMap<String, List<MusicSys>> groupMap = new HashMap<String, List<MusicSys>>();
		Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[] {
				Media.DATA, Media.DISPLAY_NAME, Media.SIZE, Media.DURATION, Media.DATE_ADDED }, null, null,
				Media.DATE_ADDED + " DESC");
		// Rows arrive newest first and each is appended to its folder's list in that order, so
		// every group stays newest first; a null cursor gives an empty map.
		if (cursor == null) {
			return groupMap;
		}
		while (cursor.moveToNext()) {
			MusicSys music = new MusicSys();
			music.filePathFrom = cursor.getString(cursor.getColumnIndex(Media.DATA));
			music.fileNameFrom = cursor.getString(cursor.getColumnIndex(Media.DISPLAY_NAME));
			music.size = cursor.getString(cursor.getColumnIndex(Media.SIZE));
			music.duration = cursor.getString(cursor.getColumnIndex(Media.DURATION));
			music.time = cursor.getString(cursor.getColumnIndex(Media.DATE_ADDED));
			// The new name comes from DATE_ADDED, which MediaStore keeps in seconds; restoreMusic
			// relies on that when it multiplies by 1000.
			music.filePathNew = StoragePaths.MUSIC_DIR + BinFileNames.buildBinFileNameFromPrefix(music.time);
			music.fileType = FileUtils.getFileExtension(music.fileNameFrom);
			File folder = new File(music.filePathFrom).getParentFile();
			// A path with no parent folder is left out of every group.
			if (folder != null) {
				String folderPath = folder.getAbsolutePath();
				if (!groupMap.containsKey(folderPath)) {
					groupMap.put(folderPath, new ArrayList<MusicSys>());
				}
				groupMap.get(folderPath).add(music);
			}
		}
		cursor.close();
		return groupMap;
	}

	/**
	 * 还原一个音频：解密后移回原路径并恢复修改时间（time 为秒），成功后删除记录
	 */
	public void restoreMusic(Music music, MusicDao musicDao) {
		// Decrypts the file at filePathNew before that same path is moved back.
		FileDecryptor.decryptPath(music.filePathNew);
		// Example: a time of "1600000000" becomes "1600000000000" milliseconds. The record is
		// removed only after a successful move, so a failed restore keeps its record.
		if (FileUtils.moveFileAndScan(music.filePathNew, music.filePathFrom, String.valueOf(Long.parseLong(music.time) * 1000))) {
			musicDao.deleteByPath(music.filePathNew);
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + music.filePathFrom)));
		} else {
			Logger.logInfo(TAG, music.filePathFrom + "_还原失败");
		}
	}

	/**
	 * 批量还原，每还原一个发送 11（arg1 为已处理数），最后扫描音乐目录
	 */
	public void restoreMusics(Handler handler, List<Music> musics, MusicDao musicDao) {
		// Progress counts every attempt, failed or not: three items send arg1 values 1, 2 and 3,
		// because restoreMusic reports failure only to the log.
		for (int i = 0; i < musics.size(); i++) {
			restoreMusic(musics.get(i), musicDao);
			Message msg = handler.obtainMessage();
			msg.what = 11;
			msg.arg1 = i + 1;
			handler.sendMessage(msg);
		}
		MediaScannerConnection.scanFile(context, new String[] { Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_MUSIC).getPath() + "/" }, null, null);
	}

	/** 删除一个私密音频的记录和文件 */
	public void deleteMusicFile(String filePath, MusicDao musicDao) {
		musicDao.deleteByPath(filePath);
		FileUtils.deleteQuietly(new File(filePath));
	}

	/** 批量删除 */
	public void deleteMusics(List<Music> musics, MusicDao musicDao) {
		for (int i = 0; i < musics.size(); i++) {
			// Deletion targets filePathNew, the private copy, never the original path.
			deleteMusicFile(musics.get(i).filePathNew, musicDao);
		}
	}
}
