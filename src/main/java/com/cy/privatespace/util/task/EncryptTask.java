/*
 * Runnable that submits itself as a sync DbTask. In the database callback it hides each selected
 * path into album packageId through ImageService, sharing one ImageDao, and reports progress to
 * the handler after each file. cancel() can be called from another thread to stop the loop.
 */
package com.cy.privatespace.util.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.service.ImageService;

import java.util.List;

/**
 * 把选中的图片逐张加密隐藏到相册 packageId：每张后发消息 11（arg1 为已完成数），全部完成发 5；cancel 后停止且不再发 5
 */
public class EncryptTask implements Runnable, DbTask {
	private Context context;
	private ImageService imageService;
	private Handler handler;
	private List<String> paths;
	private int packageId;
	/**
	 * Volatile, so a cancel() from the UI thread is seen by the worker loop without locking.
	 */
	private volatile boolean cancelled;

	public EncryptTask(Context context, ImageService imageService, Handler handler, List<String> paths, int packageId) {
		this.context = context;
		this.imageService = imageService;
		this.handler = handler;
		this.paths = paths;
		this.packageId = packageId;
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
		for (int i = 0; i < paths.size(); i++) {
			// Checked before each file, so a file already being hidden when cancel() arrives is
			// still finished and reported.
			if (cancelled) {
				return;
			}
			imageService.hide(paths.get(i), packageId, imageDao);
			Message msg = handler.obtainMessage();
			msg.what = 11;
			// The count is one-based: three paths send 11 with arg1 1, 2 and 3, then 5. An empty
			// list sends only 5.
			msg.arg1 = i + 1;
			handler.sendMessage(msg);
		}
		handler.sendEmptyMessage(5);
	}
}
