/*
 * Callbacks a file download reports: start, progress as a current length, the saved local path, or
 * a failure text.
 */
package com.tormetra.publiccode.http.retrofit.api.interceptor;

/**
 * 文件下载回调
 */
public interface DownloadListener {
    void onStart();

    void onProgress(int currentLength);

    void onFinish(String localPath);

    void onFail(String errorInfo);
}
