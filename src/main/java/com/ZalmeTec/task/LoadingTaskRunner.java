/*
 * Shows a non-cancelable progress dialog, runs the task's run() on a new thread, then on the main
 * looper dismisses the dialog and calls onSuccess() or onFailure(); an exception thrown by run()
 * counts as failure.
 */
package com.ZalmeTec.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ZalmeTec.LoadProgressDialog;
import com.ZalmeTec.R;

/**
 * 显示带提示文字的 LoadProgressDialog，在工作线程执行 LoadingTask.run()，
 * 结束后关闭对话框并在主线程回调 onSuccess() / onFailure()
 */
public class LoadingTaskRunner {

	private LoadProgressDialog dialog;

	public void execute(final Context context, final LoadingTask task, int msgRes) {
		dialog = new LoadProgressDialog(context, R.style.dialog, R.layout.live_init_progress_dialog, 0, 0, 0, 0,
				context.getString(msgRes));
		dialog.setCancelable(false);
		dialog.show();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean result;
				try {
					result = task.run();
				} catch (Exception e) {
					e.printStackTrace();
					result = false;
				}
				// Copied into a final local because the posted Runnable can only capture final or
				// effectively final values, and result is assigned in two places.
				final boolean success = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						dismiss();
						if (success) {
							task.onSuccess();
						} else {
							task.onFailure();
						}
					}
				});
			}
		}).start();
	}

	public void dismiss() {
		// 所在的 Activity 已关闭时，对话框已随窗口移除
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Cleared even when dismiss throws, so a later call does nothing.
		dialog = null;
	}
}
