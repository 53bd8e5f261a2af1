/*
 * Deletes one album by id. run() queues this object as a sync DbTask, and the database callback
 * passes an ImageDao and a PackageDao, both on the same database, to ImageService.deletePackage.
 */
package com.cy.privatespace.util.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.service.ImageService;

/**
 * 删除一个相册及其中的图片：成功发消息 7，失败发 8
 */
public class DeleteTask implements Runnable, DbTask {
	private ImageService imageService;
	private Handler handler;
	private int packageId;

	public DeleteTask(ImageService imageService, Handler handler, int packageId) {
		this.imageService = imageService;
		this.handler = handler;
		this.packageId = packageId;
	}

	@Override
	public void run() {
		PrivateDbManager.getInstance().execute(this, true);
	}

	@Override
	public void run(SQLiteDatabase db) {
		boolean success = imageService.deletePackage(packageId, new ImageDao(db), new PackageDao(db));
		// The boolean from deletePackage picks the message: 7 when true and 8 when false.
		handler.sendEmptyMessage(success ? 7 : 8);
	}
}
