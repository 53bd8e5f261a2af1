/*
 * Runnable that, when run, submits itself as a sync DbTask. Its database callback deletes every
 * path in the list through ImageService, using an ImageDao on that database, and then sends 7.
 */
package com.cy.privatespace.util.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.service.ImageService;

import java.util.List;

/**
 * 删除选中的加密图片（记录和文件），完成后发消息 7
 */
public class DeleteImagesTask implements Runnable, DbTask {
	private ImageService imageService;
	private Handler handler;
	private List<String> paths;

	public DeleteImagesTask(ImageService imageService, Handler handler, List<String> paths) {
		this.imageService = imageService;
		this.handler = handler;
		this.paths = paths;
	}

	@Override
	public void run() {
		PrivateDbManager.getInstance().execute(this, true);
	}

	@Override
	public void run(SQLiteDatabase db) {
		imageService.deletePhotos(paths, new ImageDao(db));
		// Sent from inside the database callback, so it goes out only after deletePhotos returns;
		// an exception there would skip it.
		handler.sendEmptyMessage(7);
	}
}
