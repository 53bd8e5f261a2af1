/*
 * Runnable that queues itself as a sync DbTask. Using one ImageDao and one PackageDao on that
 * database, it calls ImageService.deletePackage with the id of each ImageBean in the list.
 */
package com.cy.privatespace.util.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.service.ImageService;

import java.util.List;

/**
 * 批量删除选中的相册及其中的图片：全部成功发消息 7，有失败发 8
 */
public class ExportTask implements Runnable, DbTask {
	private ImageService imageService;
	private Handler handler;
	private List<ImageBean> packages;

	public ExportTask(ImageService imageService, Handler handler, List<ImageBean> packages) {
		this.imageService = imageService;
		this.handler = handler;
		this.packages = packages;
	}

	@Override
	public void run() {
		PrivateDbManager.getInstance().execute(this, true);
	}

	@Override
	public void run(SQLiteDatabase db) {
		ImageDao imageDao = new ImageDao(db);
		PackageDao packageDao = new PackageDao(db);
		boolean success = true;
		for (int i = 0; i < packages.size(); i++) {
			// A failed album does not stop the loop; the remaining albums are still attempted, and
			// only the final message changes.
			if (!imageService.deletePackage(packages.get(i).getId(), imageDao, packageDao)) {
				success = false;
			}
		}
		// Sends 7 only when every call returned true, which includes an empty list; otherwise
		// sends 8.
		handler.sendEmptyMessage(success ? 7 : 8);
	}
}
