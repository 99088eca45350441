/*
 * Receives the outcome of an OssDownloader object download on its worker thread: progress while
 * bytes arrive, then either success with the saved file's absolute path or failure.
 */
package lib.voice.oss.core;

import com.alibaba.sdk.android.oss.model.GetObjectResult;

public interface DownloadCallback {
    void onSuccess(GetObjectResult result, String filePathName);

    void onProgress(long progress, long total);

    void onFailed(String code, String msg);
}
