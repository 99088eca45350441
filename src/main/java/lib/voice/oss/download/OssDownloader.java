package lib.voice.oss.download;

import android.content.Context;

import com.agile.frame.app.BaseApplication;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.Range;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.voice.oss.core.DownloadCallback;
import lib.voice.oss.core.HeadObjectCallback;

/**
 * Downloads the voice broadcast's audio from its Aliyun OSS bucket with the OSS SDK, one request
 * at a time on a worker thread; the callbacks run on that thread. The bucket is read without
 * credentials. With the local server setting (ApiManage) the OSS endpoint is that server.
 */
public class OssDownloader {
    public static final String BUCKET = "weather-voice";
    private static final String[] ENDPOINTS = {"https://weather-voice-oss.dev.example",
            "https://weather-voice-oss.test.example", "https://weather-voice-oss.uat.example",
            "https://weather-voice-oss.example"};
    private static final OssDownloader INSTANCE = new OssDownloader();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private OSS oss;
    private int env = ENDPOINTS.length - 1;

    public static OssDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the downloader up for a kind of download ("1": the voice broadcast's audio) in a server
     * environment (its ordinal, Product last).
     */
    public synchronized void download(Context context, String type, int env) {
        this.env = env >= 0 && env < ENDPOINTS.length ? env : ENDPOINTS.length - 1;
        oss = null;
        client(context);
    }

    private synchronized OSS client(Context context) {
        if (oss == null) {
            String local = ApiManage.getLocalServer();
            // The local server is addressed by name: the OSS SDK takes a named endpoint for a domain
            // bound to the bucket (object key as the path), an IP one for path-style access.
            String endpoint = local != null ? local.replaceAll("/+$", "").replace("//127.0.0.1", "//localhost") : ENDPOINTS[env];
            ClientConfiguration configuration = new ClientConfiguration();
            configuration.setMaxErrorRetry(0);
            configuration.setIpWithHeader(android.net.Uri.parse(endpoint).getAuthority());
            oss = new OSSClient(context.getApplicationContext(), endpoint, new OSSCustomSignerCredentialProvider() {
                @Override
                public String signContent(String content) {
                    return "";
                }
            }, configuration);
        }
        return oss;
    }

    public void fetchObjectMetadata(String objectKey, HeadObjectCallback callback) {
        worker.execute(() -> {
            HeadObjectRequest request = new HeadObjectRequest(BUCKET, objectKey);
            try {
                HeadObjectResult result = client(BaseApplication.getContext()).headObject(request);
                callback.onSuccess(request, result);
            } catch (ClientException | ServiceException e) {
                callback.onFailed(errorCode(e), e.getMessage());
            }
        });
    }

    /** Downloads the object from startOffset on into localDir/fileName (appended to when resuming). */
    public void downloadFile(String objectKey, long startOffset, String localDir, String fileName, DownloadCallback callback) {
        worker.execute(() -> fetch(objectKey, startOffset, localDir, fileName, callback));
    }

    public void downloadObject(String objectKey, long startOffset, String localDir, String fileName, DownloadCallback callback) {
        worker.execute(() -> fetch(objectKey, startOffset, localDir, fileName, callback));
    }

    private void fetch(String objectKey, long startOffset, String localDir, String fileName, DownloadCallback callback) {
        GetObjectRequest request = new GetObjectRequest(BUCKET, objectKey);
        if (startOffset > 0) {
            request.setRange(new Range(startOffset, Range.INFINITE));
        }
        File dir = new File(localDir);
        File file = new File(dir, fileName);
        try {
            GetObjectResult result = client(BaseApplication.getContext()).getObject(request);
            dir.mkdirs();
            long total = result.getContentLength();
            long done = 0;
            try (InputStream in = result.getObjectContent();
                 OutputStream out = new FileOutputStream(file, startOffset > 0 && file.exists())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    callback.onProgress(done, total);
                }
            }
            callback.onSuccess(result, file.getAbsolutePath());
        } catch (ClientException | ServiceException | java.io.IOException e) {
            callback.onFailed(errorCode(e), e.getMessage());
        }
    }

    private static String errorCode(Exception e) {
        return e instanceof ServiceException ? ((ServiceException) e).getErrorCode() : e.getClass().getSimpleName();
    }
}
