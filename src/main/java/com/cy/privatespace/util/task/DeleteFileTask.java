/*
 * Runnable that deletes one private video through VideoManager inside a PrivateDbManager task with
 * sync set. It builds a VideoDao on the supplied database, then sends 7 to the handler.
 */
package com.cy.privatespace.util.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.cy.privatespace.dao.VideoDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.service.VideoManager;

/**
 * 删除一个私密视频（记录、缩略图和文件），完成后发送 7
 */
public class DeleteFileTask implements Runnable {
	private VideoManager videoService;
	private Handler handler;
	private String path;

	public DeleteFileTask(VideoManager videoService, Handler handler, String path) {
		this.videoService = videoService;
		this.handler = handler;
		this.path = path;
	}

	@Override
	public void run() {
		PrivateDbManager.getInstance().execute(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				videoService.deleteVideoFile(path, new VideoDao(db));
			}
		}, true);
		// Sent after execute returns, outside the database task, and sent unconditionally.
		handler.sendEmptyMessage(7);
	}
}
