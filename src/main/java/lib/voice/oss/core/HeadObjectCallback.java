/*
 * Receives the result of OssDownloader.fetchObjectMetadata on its worker thread: the request and
 * result on success, or an error code and message on failure.
 */
package lib.voice.oss.core;

import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;

public interface HeadObjectCallback {
    void onSuccess(HeadObjectRequest request, HeadObjectResult result);

    void onFailed(String code, String msg);
}
