/*
 * Single-path form of DeleteImagesTask. run() queues this object as a sync DbTask, and
 * run(SQLiteDatabase) deletes the one path through ImageService.delete with a new ImageDao before
 * sending 7.
 */
package com.cy.privatespace.util.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.service.ImageService;

/**
 * 删除一张加密图片（记录和文件），完成后发消息 7
 */
public class DeletePhotoTask implements Runnable, DbTask {
	private ImageService imageService;
	private Handler handler;
	private String path;

	public DeletePhotoTask(ImageService imageService, Handler handler, String path) {
		this.imageService = imageService;
		this.handler = handler;
		this.path = path;
	}

	@Override
	public void run() {
		PrivateDbManager.getInstance().execute(this, true);
	}

	@Override
	public void run(SQLiteDatabase db) {
		imageService.delete(path, new ImageDao(db));
		// Sent unconditionally once delete returns, so the handler cannot tell success from
		// failure here.
		handler.sendEmptyMessage(7);
	}
}
