/*
 * Runnable that removes one private audio file through MusicOperationService.deleteMusicFile
 * inside a sync PrivateDbManager task, using a MusicDao on the given database. It then notifies
 * the handler.
 */
package com.cy.privatespace.util.task;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.cy.privatespace.dao.MusicDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.service.MusicOperationService;

/**
 * 删除一个私密音频（记录和文件），完成后发送 7
 */
public class FileDeleteTask implements Runnable {
	private MusicOperationService musicService;
	private Handler handler;
	private String path;

	public FileDeleteTask(MusicOperationService musicService, Handler handler, String path) {
		this.musicService = musicService;
		this.handler = handler;
		this.path = path;
	}

	@Override
	public void run() {
		PrivateDbManager.getInstance().execute(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				musicService.deleteMusicFile(path, new MusicDao(db));
			}
		}, true);
		// Sent after execute returns, outside the database task, and sent unconditionally.
		handler.sendEmptyMessage(7);
	}
}
