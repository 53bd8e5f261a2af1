/*
 * Wraps video folder deletes and restores as Runnables for a background thread. Each does its work
 * inside a PrivateDbManager task with the flag true and reads the result right after execute
 * returns, so the task must have finished by then. The outcome goes back to the handler as message
 * codes.
 */
package com.cy.privatespace.util;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.dao.VideoDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.service.VideoManager;

import java.util.List;

/**
 * 数据库任务
 */
public class DatabaseTasks {

	/** 同 util.task.DatabaseTask */
	public static abstract class DatabaseTask extends com.cy.privatespace.util.task.DatabaseTask {
		public DatabaseTask(boolean sync) {
			super(sync);
		}
	}

	/**
	 * 删除一个视频文件夹及其中的视频，成功发送 7，失败发送 8
	 */
	public static class DeleteTask2 implements Runnable {
		private VideoManager videoService;
		private Handler handler;
		private int packageId;
		private boolean result;

		public DeleteTask2(VideoManager videoService, Handler handler, int packageId) {
			this.videoService = videoService;
			this.handler = handler;
			this.packageId = packageId;
		}

		@Override
		public void run() {
			PrivateDbManager.getInstance().execute(new DbTask() {
				@Override
				public void run(SQLiteDatabase db) {
					result = videoService.deleteFolderVideos(packageId, new VideoDao(db), new PackageDao(db));
				}
			}, true);
			handler.sendEmptyMessage(result ? 7 : 8);
		}
	}

	/**
	 * 删除选中的视频文件夹及其中的视频，全部成功发送 7，否则 8
	 */
	public static class BatchDeleteTask implements Runnable {
		private VideoManager videoService;
		private Handler handler;
		private List<VideoBean> packages;
		/**
		 * Starts true so that an empty selection reports success.
		 */
		private boolean result = true;

		public BatchDeleteTask(VideoManager videoService, Handler handler, List<VideoBean> packages) {
			this.videoService = videoService;
			this.handler = handler;
			this.packages = packages;
		}

		@Override
		public void run() {
			PrivateDbManager.getInstance().execute(new DbTask() {
				@Override
				public void run(SQLiteDatabase db) {
					for (VideoBean bean : packages) {
						// &= does not short-circuit, so every folder is still tried after a
						// failure; the results ok, fail, ok try all three folders and send 8.
						result &= videoService.deleteFolderVideos(bean.getId(), new VideoDao(db), new PackageDao(db));
					}
				}
			}, true);
			handler.sendEmptyMessage(result ? 7 : 8);
		}
	}

	/**
	 * 还原选中文件夹中的全部视频：每还原完一个文件夹发送 11（arg1 为已完成数），
	 * 全部还原发送 6，有视频未能还原发送 2222；cancel 后不再处理后面的文件夹
	 */
	public static class RestoreTask2 implements Runnable {
		private VideoManager videoService;
		private Handler handler;
		private List<VideoBean> packages;
		/**
		 * volatile so that a cancel from another thread is seen by the loop, which checks it
		 * before each folder; the folder in progress still finishes.
		 */
		private volatile boolean canceled;
		private boolean result = true;

		public RestoreTask2(VideoManager videoService, Handler handler, List<VideoBean> packages) {
			this.videoService = videoService;
			this.handler = handler;
			this.packages = packages;
		}

		public void cancel() {
			canceled = true;
		}

		@Override
		public void run() {
			PrivateDbManager.getInstance().execute(new DbTask() {
				@Override
				public void run(SQLiteDatabase db) {
					for (int i = 0; i < packages.size() && !canceled; i++) {
						result &= videoService.removeFolderRecords(packages.get(i).getId(), new VideoDao(db), new PackageDao(db));
						// arg1 counts the folders finished so far, 1 for the first, whatever their
						// result.
						Message msg = handler.obtainMessage(11);
						msg.arg1 = i + 1;
						handler.sendMessage(msg);
					}
				}
			}, true);
			// A cancel that lands at any point before this check suppresses the final message,
			// even after the last folder.
			if (!canceled) {
				handler.sendEmptyMessage(result ? 6 : 2222);
			}
		}
	}
}
