/*
 * Manages videos held in the private store and their database rows through VideoDao and
 * PackageDao. It deletes single videos, batches or whole folders, restores them to their original
 * system path, and lists system videos from MediaStore grouped by parent directory. Each delete or
 * restore first removes a sibling file at the stored path minus its extension, then removes the
 * stored file, or decrypts it and moves it back. Deletions remove the row before the files.
 * Restores remove the row only after the move succeeds. The held Context serves content queries,
 * broadcasts and gallery scans.
 */
package com.cy.privatespace.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;

import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.dao.VideoDao;
import com.cy.privatespace.entity.Video;
import com.cy.privatespace.entity.VideoSys;
import com.cy.privatespace.util.BinFileNames;
import com.cy.privatespace.util.FileDecryptor;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.ImageFileUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoManager {
    private static final String TAG = "g";
	private Context context;

	/**
	 * The context is kept for the content resolver, the scan broadcast and refreshGallery, so
	 * restore and listing calls need it to be non-null.
	 */
	public VideoManager(Context context) {
		this.context = context;
	}

	/**
	 * 已存在同名文件夹时返回false，否则对文件夹改名<br>
	 */
	public boolean isDeletable(int packageId, String name,
			PackageDao packageDao) {
		// Refuses duplicates: when findPackage finds this name with the argument 2, it returns
		// false without touching anything. Otherwise it returns whatever renamePackage reports.
		if (packageDao.findPackage(name, 2) != null) {
			return false;
		} else {
			return packageDao.renamePackage(packageId, name);
		}
	}

	/**
	 * 删除一个视频 同步删除数据库对应的记录
	 */
	public void deleteVideo(Video video, VideoDao videoDao) {
		// 删除数据库记录、缩略图和私密空间中的文件
		deleteVideoFile(video.filePathNew, videoDao);

	}

	/** 删除文件 同步删除数据库对应的记录 */
	public void deleteVideoFile(String filePath, VideoDao videoDao) {
		// 删除数据库记录
		videoDao.deleteVideoByPath(filePath);
		// 删除私密空间中的文件
		try {
			// Derives the sibling path by cutting at the last dot, e.g. /dir/clip.ext becomes
			// /dir/clip. With no dot, lastIndexOf gives -1 and substring throws, but the catch
			// still lets the stored file be deleted below.
			String cache = filePath.substring(0, filePath.lastIndexOf("."));
			File cacheVideo = new File(cache);
			if (cacheVideo.exists()) {
				cacheVideo.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The row is already gone by now, so if this delete fails the file stays on disk with no
		// record pointing to it.
		FileUtils.deleteQuietly(new File(filePath));

	}

	/**
	 * 删除文件夹中的所有视频 同步删除数据库中对应的记录
	 */
	public boolean deleteFolderVideos(int packageId, VideoDao videoDao,
			PackageDao packageDao) {
		// The video package id chooses which paths the DAO returns and whether unpackaged rows are
		// cleared too. The return short-circuits to true for package 1 and for the video package,
		// so those are never deleted; any other package reports deletePackage's result.
		int videoPackageId = packageDao.getVideoPackageId();
		// 获取到所要删除的文件夹中的所有视频路径
		List<String> paths = videoDao.getVideoPaths(packageId,
				videoPackageId);
		// 获取到对应的路径 判断是否有视频
		if (paths != null && paths.size() > 0) {
			// Emptying the video package itself also deletes the rows that belong to no folder,
			// before the package's own rows.
			if (videoPackageId == packageId) {
				videoDao.deleteUnpackagedVideos(packageId, videoPackageId);
			}
			// 删除对应文件夹下所有视频在数据库中的记录
			videoDao.deleteVideosByPackage(packageId);
			// 删除私密空间中的文件
			for (int i = 0; i < paths.size(); i++) {
				try {
					// Same sibling-file cleanup as deleteVideoFile, caught per path so one
					// malformed path doesn't stop the rest of the loop.
					String cache = paths.get(i).substring(0,
							paths.get(i).lastIndexOf("."));
					File cacheVideo = new File(cache);
					if (cacheVideo.exists()) {
						cacheVideo.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				FileUtils.deleteQuietly(new File(paths.get(i)));
			}
		}
		// 删除数据库文件夹
		return ((packageId == 1) || (packageId == videoPackageId))
				|| packageDao.deletePackage(packageId);
	}

	/**
	 * 批量删除视频
	 */
	public void deleteVideos(List<Video> lista, VideoDao videoDao) {
		// Deletes in list order; an exception from one item stops the loop, and the items before
		// it stay deleted.
		for (int i = 0; i < lista.size(); i++) {
			Video temp = lista.get(i);
			this.deleteVideo(temp, videoDao);

		}
	}

	// 获取系统所有视频，按所在目录分组
	public HashMap<String, List<VideoSys>> getVideoFolders() {
		// Keys are absolute parent directory paths. Because the query sorts by DATE_ADDED
		// descending, each list is newest first. A null cursor yields an empty map.
		Cursor mCursor;
		List<VideoSys> mListVideo;// 存放对应文件夹下所有视频的信息
		HashMap<String, List<VideoSys>> mGruopMap = new HashMap<String, List<VideoSys>>();// 存放若干个文件夹对象
		ContentResolver mContentResolver = context.getContentResolver();
		Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		mCursor = mContentResolver.query(mImageUri, new String[] {
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.MIME_TYPE,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED,
				MediaStore.Video.Media.DATE_MODIFIED, }, null, null,
				MediaStore.Video.Media.DATE_ADDED + " DESC");
		if (mCursor == null) {
			return mGruopMap;
		}
		while (mCursor.moveToNext()) {
			VideoSys videoSys = new VideoSys();
			// 获取视频的本地路径
			String p = mCursor.getString(mCursor
					.getColumnIndex(Media.DATA));
			videoSys.filePathFrom = p;
			videoSys.fileNameFrom = mCursor
					.getString(mCursor
							.getColumnIndex(Media.DISPLAY_NAME));
			videoSys.size = mCursor.getString(mCursor
					.getColumnIndex(Media.SIZE));
			videoSys.duration = mCursor.getString(mCursor
					.getColumnIndex(Media.DURATION));
			videoSys.time = mCursor.getString(mCursor
					.getColumnIndex(Media.DATE_ADDED));
			// The private-store target name is built from the DATE_ADDED value through
			// BinFileNames, not from the display name.
			videoSys.filePathNew = StoragePaths.VIDEO_DIR
					+ BinFileNames.buildBinFileNameFromPrefix(videoSys.time);
			videoSys.fileType=FileUtils.getFileExtension(videoSys.fileNameFrom);
			try {
				File videoFile = new File(videoSys.filePathFrom);
				File folder = videoFile.getParentFile();
				// A path with no directory part has no parent and is left out of the map. A null
				// DATA value makes new File throw, and the catch skips that row too.
				if(folder != null)
				{
					String folderPath = folder.getAbsolutePath();
					if (!mGruopMap.containsKey(folderPath)) {
						mListVideo = new ArrayList<VideoSys>();
						mListVideo.add(videoSys);
						mGruopMap.put(folderPath, mListVideo);
					} else {
						mGruopMap.get(folderPath).add(videoSys);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.logDebug(TAG, videoSys.toString());

		}

		mCursor.close();
		return mGruopMap;
	}

	/**
	 * 还原一个视频 同步删除对应的数据库记录 <br>
	 */
	public void restoreVideo(Video video, VideoDao videoDao) {
		// Order: drop the sibling file, decrypt the stored file by path, then move it back to
		// filePathFrom. The row is deleted only when the move succeeds, so a failed restore keeps
		// its record.
		try {
			String cache = video.filePathNew.substring(0,
					video.filePathNew.lastIndexOf("."));
			File cacheVideo = new File(cache);
			if (cacheVideo.exists()) {
				cacheVideo.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The move receives time in milliseconds, e.g. "120" becomes "120000". A non-numeric time
		// throws NumberFormatException out of this method after decryption has already run.
		FileDecryptor.decryptFileWithLog(video.filePathNew);
		// 还原系统文件
		// time 是 MediaStore 的 DATE_ADDED（秒），修改时间要毫秒
		if (FileUtils.moveFileAndScan(video.filePathNew, video.filePathFrom,
				String.valueOf(Long.parseLong(video.time) * 1000))) {
			videoDao.deleteVideoByPath(video.filePathNew);
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + video.filePathFrom)));
		}else {
		
			String msg = video.filePathFrom+"_还原失败";
		}
	}

	/**
	 * 还原一个视频文件 同步删除对应的数据库记录
	 */
	public void removeVideoRecord(String path, VideoDao videoDao) {
		// The record is read first because its filePathFrom and time give the move target. With no
		// record, the file is still decrypted but stays where it is, and no row is deleted.
		Video v = videoDao.getVideoByPath(path);

		try {
			String cache = path.substring(0, path.lastIndexOf("."));
			File cacheVideo = new File(cache);
			if (cacheVideo.exists()) {
				cacheVideo.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Decryption and move are serialized per VideoManager instance; calls on different
		// instances can still interleave.
		synchronized (this) {
			FileDecryptor.decryptFileWithLog(path);
			// 还原成功后移出数据库记录
			if (v != null) {
				// Unlike restoreVideo, this refreshes the gallery. On failure the row stays.
				if (FileUtils.moveFileAndScan(path, v.filePathFrom, String.valueOf(Long.parseLong(v.time) * 1000))) {
					videoDao.deleteVideoByPath(path);
					Logger.logDebug(TAG, "删除数据库记录");
					ImageFileUtil.refreshGallery(context, v.filePathFrom);
				}else {
					String msg = v.filePathFrom+"_还原失败";
				}
			}
		}

	}

	/**
	 * 还原文件夹中的所有视频，返回文件夹是否已空
	 */
	public boolean removeFolderRecords(int packageId, VideoDao videoDao,
			PackageDao packageDao) {
		// Each path goes through removeVideoRecord. The result then comes from a fresh DAO check,
		// so any restore that failed and kept its row makes this return false.
		int videoPackageId = packageDao.getVideoPackageId();
		List<String> paths = videoDao.getVideoPaths(packageId,
				videoPackageId);
		if (paths != null && paths.size() > 0) {
			// 还原私密空间中的文件
			for (int i = 0; i < paths.size(); i++) {
				removeVideoRecord(paths.get(i), videoDao);
			}
		}
		if (videoDao.hasVideosInPackage(packageId)) {// 不是空文件夹
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 批量还原视频 同步删除对应的数据库记录
	 */
	public void restoreVideos(Handler handler, List<Video> listVideo,
			VideoDao videoDao) {

		// After each video, a message with what 11 and arg1 equal to the count done so far is
		// sent; the third video sends arg1 3. One scan of the public DCIM directory follows the
		// whole batch.
		for (int i = 0; i < listVideo.size(); i++) {
			Video temp = listVideo.get(i);
			this.restoreVideo(temp, videoDao);
			// 发送消息更新进度
			Message msg = handler.obtainMessage();
			msg.what = 11;
			msg.arg1 = i+1;
			handler.sendMessage(msg);
		}
		// 扫描DCIM目录
		MediaScannerConnection.scanFile(
				context,
				new String[] { Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM).getPath()
						+ "/" }, null, null);

	}


}
