/*
 * Moves videos between the device's media library and a private folder, keeping the VideoDao
 * records of hidden videos in step with the files. getVideosSys lists MediaStore videos and works
 * out each target path under Constants.ENCRYPT_VIDEO_FOLDER. hide moves a file there, encrypts it
 * and records it. recovery decrypts a file, moves it back to its source path and drops the record
 * only when the move succeeds. Batch methods loop over lists, recoveryVideos reports progress to a
 * Handler, and delete removes both the record and the file.
 */
package com.cy.privatespace.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.cy.privatespace.dao.VideoDao;
import com.cy.privatespace.entity.Video;
import com.cy.privatespace.entity.VideoSys;
import com.cy.privatespace.util.Constants;
import com.cy.privatespace.util.DecryptUtils;
import com.cy.privatespace.util.EncryptUtils;
import com.cy.privatespace.util.FileNameGenerator;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoService {
	private Context context;

	public VideoService(Context context) {
		this.context = context;
	}

	/**
	 * 获取系统中所有视频
	 * @return
	 */
	public List<VideoSys> getVideosSys(){
		List<VideoSys> videos = new ArrayList<VideoSys>();

		// Despite its name, mImageUri is the external video collection.
		Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

		ContentResolver mContentResolver = context.getContentResolver();
		// Rows come back newest modification first.
		Cursor mCursor = mContentResolver.query(mImageUri, new String[] {
				MediaStore.Video.VideoColumns.DATA,MediaStore.Video.VideoColumns.DISPLAY_NAME,MediaStore.Video.VideoColumns.SIZE,MediaStore.Video.VideoColumns.MIME_TYPE,
				MediaStore.Video.VideoColumns.DURATION,MediaStore.Video.VideoColumns.DATE_MODIFIED},null, null,
				MediaStore.Video.VideoColumns.DATE_MODIFIED +" DESC");
		if(mCursor == null){
			return videos;
		}
		while (mCursor.moveToNext()) {
			VideoSys v = new VideoSys();
			v.filePathFrom = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
			v.fileNameFrom = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
			v.size = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
			v.duration = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
			v.time = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED));
			// The hidden path is the private folder plus a name generated from the DATE_MODIFIED
			// string. The original extension is kept separately in fileType.
			v.filePathNew = Constants.ENCRYPT_VIDEO_FOLDER+FileNameGenerator.getFileName(v.time);
			v.fileType = FileUtils.getFileExtension(v.fileNameFrom);
			LogUtils.e(TAG,v.toString());
			videos.add(v);
		}
		LogUtils.e(TAG,"size"+videos.size());
		
		mCursor.close();
		return videos;
	}
	
	/**
	 * 删除指定视频
	 * @param path
	 * @param videoDao
	 */
	public void delete(String path, VideoDao videoDao){
		// The record is removed before the file, and deleteQuietly is used for the file.
		videoDao.deleteVideoByPath(path);
		FileUtils.deleteQuietly(new File(path));
	}
	
	/**
	 * 删除指定视频
	 * @param video
	 * @param videoDao
	 */
	public void delete(Video video, VideoDao videoDao) {
		videoDao.deleteVideoByPath(video.filePathNew);
		FileUtils.deleteQuietly(new File(video.filePathNew));
	}
	
	/**
	 * 删除指定视频列表
	 * @param videos
	 * @param videoDao
	 */
	public void deleteVideos(List<Video> videos, VideoDao videoDao) {
		for(int i=0; i<videos.size(); i++)
		{
			delete(videos.get(i), videoDao);
		}
	}
	
	/**
	 * 隐藏视频列表
	 * @param videos
	 * @param videoDao
	 */
	public void hideVideos(List<VideoSys> videos, VideoDao videoDao) {			
		for(int i=0; i<videos.size(); i++)
		{
			hide(videos.get(i), videoDao);
		}
	}
	
	/**
	 * 隐藏指定视频
	 * @param video
	 * @param videoDao
	 */
	public void hide(VideoSys video, VideoDao videoDao){				
		String tag = TAG;
		LogUtils.d(tag,"处理-隐藏视频-开始");
		//1.将视频转移到隐藏目录中
		LogUtils.d(tag,"将视频转移到隐藏目录中");
		// The order matters. Encryption works on the file at filePathNew after the move, and the
		// record is inserted last.
		FileUtils.moveFileSafe(video.filePathFrom, video.filePathNew);
		//2.对转以后的视频进行加密
		LogUtils.d(tag,"对转以后的视频进行加密");
		EncryptUtils.encryptVideo(video.filePathNew);
		//3.存入数据库
		LogUtils.d(tag,"存入数据库中");
		videoDao.insertVideo(video);
		LogUtils.d(tag,"处理-隐藏视频-完成");
	}
	
	/**
	 * 恢复指定视频
	 * @param video
	 * @param videoDao
	 */
	public void recovery(Video video, VideoDao videoDao){
		//1.解密视频
		DecryptUtils.decryptVideo(video.filePathNew);
		//2.文件移动并恢复视频时间
		boolean bool = FileUtils.moveFileAndScan(video.filePathNew, video.filePathFrom, null);
		// The record is deleted and the media scanner is notified only when the move succeeds; on
		// failure the record stays and only a log line is written.
		if (bool) {
			//3.从数据库中删除
			videoDao.deleteVideoByPath(video.filePathNew);
			//通知更新
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + video.filePathFrom));
			// The broadcast asks the media scanner to index the restored file at its original
			// path.
			context.sendBroadcast(intent);
		}else {
			Log.e("test", video.filePathFrom+"_还原失败");
		}
	}
	
	/**
	 * 恢复指定视频列表
	 * @param handler
	 * @param videos
	 * @param videoDao
	 */
	public void recoveryVideos(Handler handler, List<Video> videos, VideoDao videoDao) {
		for(int i=0; i<videos.size(); i++) {
			recovery(videos.get(i), videoDao);
			//通知进度
			Message msg = handler.obtainMessage();
			msg.what = PROG_UPDATE;
			// arg1 counts the videos finished so far, starting at 1, so after the third video it
			// is 3.
			msg.arg1 = i+1;
			handler.sendMessage(msg);
		}
		// The DCIM folder is rescanned once, after the whole batch.
		MediaScannerConnection.scanFile(context, new String[] { Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" }, null, null);
	}
	
	/**
	 * 获取date后的视频个数
	 * @return
	 */
	public int getVideosCount(long date){
		int count = 0;
		try {
			ContentResolver cr = context.getContentResolver();
			String[] projection = new String[] { MediaStore.Video.VideoColumns._ID};

			// DATE_ADDED is stored in seconds, so the millisecond argument is divided by 1000. For
			// example, 1,700,000 ms becomes "1700".
			Cursor cusor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATE_ADDED +" > ? ",
					new String[] { "" + date/1000 }, MediaStore.Video.VideoColumns.DATE_ADDED +" DESC");
			if (null == cusor) {
				return count;
			}
			count = cusor.getCount();
			cusor.close();// 关闭cursor
		} catch (SQLiteException ex) {
			LogUtils.d("SQLiteException in getVideosCountInPhone", ex.getMessage());
		}
		return count;
	}
	
	private static final String TAG = "VideoService";
	
	/**
	 * The what code on progress messages sent by recoveryVideos.
	 */
	private static final int PROG_UPDATE = 11;
	
}
