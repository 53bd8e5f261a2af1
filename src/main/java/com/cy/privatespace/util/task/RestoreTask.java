/*
 * Runnable that queues itself as a sync DbTask and restores whole albums. For each ImageBean it
 * calls ImageService.recoveryPackage with its id and a shared ImageDao, then reports progress. At
 * the end it reports overall success. cancel() may come from another thread.
 */
package com.cy.privatespace.util.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.service.ImageService;

import java.util.List;

/**
 * 还原选中的整个相册：每个相册后发消息 11（arg1 为已完成数），全部成功发 6，有失败发 2222；cancel 后停止不再发
 */
public class RestoreTask implements Runnable, DbTask {
	private ImageService imageService;
	private Handler handler;
	private List<ImageBean> packages;
	/**
	 * Volatile, so a cancel() from the UI thread reaches the worker loop.
	 */
	private volatile boolean cancelled;

	public RestoreTask(ImageService imageService, Handler handler, List<ImageBean> packages) {
		this.imageService = imageService;
		this.handler = handler;
		this.packages = packages;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		PrivateDbManager.getInstance().execute(this, true);
	}

	@Override
	public void run(SQLiteDatabase db) {
		ImageDao imageDao = new ImageDao(db);
		boolean success = true;
		for (int i = 0; i < packages.size(); i++) {
			if (cancelled) {
				return;
			}
			// A failure is remembered but does not stop later albums.
			if (!imageService.recoveryPackage(packages.get(i).getId(), imageDao)) {
				success = false;
			}
			Message msg = handler.obtainMessage();
			msg.what = 11;
			msg.arg1 = i + 1;
			// Progress is sent even for an album that failed, so arg1 counts attempts: 1, 2 and 3
			// for three albums.
			handler.sendMessage(msg);
		}
		// Sends 6 only if every album was restored, which includes an empty list; otherwise sends
		// 2222.
		handler.sendEmptyMessage(success ? 6 : 2222);
	}
}
