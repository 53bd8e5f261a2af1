package com.ZalmeTec.task;

/**
 * 后台任务：run() 在工作线程执行，其结果决定在主线程回调 onSuccess() 还是 onFailure()
 */
public interface LoadingTask {

	public boolean run();

	public boolean onSuccess();

	public boolean onFailure();
}
