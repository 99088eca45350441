/*
 * Downloads an APK over HTTP into external storage and hands it to the system installer. downLoad
 * is the tap-driven path. It installs a file already on disk when that file parses, ignores a
 * repeat request for a URL still in the shared downLoading list, and otherwise calls download with
 * a listener that installs on success. downloadApp reuses download but turns progress, completion
 * and failure into Handler messages. download queues the request with OkHttp and returns at once,
 * so listener callbacks arrive later on OkHttp's worker threads.
 */
package com.pelvivel.luck.calendar.app.module.mine.updateVersion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.luck.calendar.app.update.manager.UpdateManger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载工具类
 */

public class DownloadUtils {

    public static final String TAG = DownloadUtils.class.getSimpleName();
    /**
     * Root of external storage. downLoad appends "/Download/" plus the URL's last path segment to
     * it.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * In seconds, applied to both the connect and the read timeout. A stall longer than this
     * between reads fails the download.
     */
    public static final int DEFAULT_TIMEOUT = 3;
    /**
     * URLs that downLoad is fetching right now. The list is synchronized because URLs are added on
     * the caller's thread and removed from OkHttp callback threads. downloadApp never touches it.
     */
    public static List<String> downLoading = Collections.synchronizedList(new LinkedList<>());

    /**
     * 构造安装的intent
     *
     * @param context
     * @param apkFilePath
     * @return
     */
    public static Intent createInstallIntent(Context context, String apkFilePath) {
        LogUtils.i(TAG, "开始执行安装: " + apkFilePath);
        File file = new File(apkFilePath);

        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the install screen start even when the context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtils.d(TAG, "版本大于 N ，开始使用 fileProvider 进行安装");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider
                    .getUriForFile(
                            context
                            , "com.pelvivel.luck.calendar.app.fileprovider"
                            , file);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            LogUtils.d(TAG, "正常进行安装");
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        return i;
    }


    public static void downLoad(Context context, final String url) {
        // For a URL ending in "/files/app.apk" the path is "<external root>/Download/app.apk". Two
        // URLs with the same last segment therefore share one file.
        String filePath = DOWNLOAD_PATH + "/Download/" + getNameFromUrl(url);
        //本地已有可解析的安装包，就不重新下载，直接安装
        if (getUninatllApkInfo(context, filePath)) {
            install(context, filePath);
            return;
        }
        //正在下载中则只做提示，否则开始下载
        if (downLoading.contains(url)) {
            ToastUtils.setToastStrShort("正在下载");
            return;
        } else {
            // The URL is marked before the request starts. Both the success and the failure
            // callback remove it, so a later tap can retry.
            downLoading.add(url);
            ToastUtils.setToastStrShort("开始下载");
            download(url, filePath, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    downLoading.remove(url);
                    install(context, path);
                }

                @Override
                public void onDownloading(int progress) {
                    LogUtils.e("下载进度" + progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    downLoading.remove(url);
                }
            });
        }

    }

    /**
     * 取 url 最后一段作为文件名
     */
    @NonNull
    public static String getNameFromUrl(String url) {
        // Example: for "a/b/app.apk", lastIndexOf gives 3 and start is 4, so the result is
        // "app.apk". A URL with no '/' gives start 0 and is returned whole. A trailing '/' gives
        // an empty name.
        int start = url.lastIndexOf("/") + 1;
        return url.substring(start);
    }

    /**
     * 通过PackageManager判断未安装的apk文件能否解析
     */
    public static boolean getUninatllApkInfo(Context context, String filePath) {
        // Any exception, for example from a missing or unreadable file, is swallowed and reported
        // as false.
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageArchiveInfo returns null when the file does not parse as a package, so a
            // partly written download reads as absent and is fetched again.
            PackageInfo info = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception ignored) {
        }

        return result;
    }


    /**
     * download calls onDownloading only when the server reports a content length.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String path);

        /**
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

    /**
     * 文件下载
     *
     * @param url             下载连接
     * @param savePath        储存下载文件的路径
     * @param onDownloadListener  下载监听
     */
    public static void download(final String url, final String savePath, final OnDownloadListener onDownloadListener) {
        OkHttpClient.Builder builder=new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        Call download = builder.build().newCall((new Request.Builder()).url(url).build());

        if (!download.isExecuted()){
            // enqueue returns immediately. All file writing and every listener call happen later
            // on an OkHttp thread.
            download.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException exception) {
                    onDownloadListener.onDownloadFailed(exception);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    // The body is copied in 2048-byte chunks, and progress is reported once per
                    // chunk read.
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        // An error answer (e.g. 404) is a failure: its body is no package.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // This creates the parent folders and an empty file. The FileOutputStream
                        // opened next truncates any existing content.
                        String saveFile=isExistDir(savePath);
                        long total = response.body().contentLength();
                        LogUtils.d(TAG,"total--->"+total);
                        File file = new File(saveFile);
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Without a content length (-1) no progress can be told.
                            if (total > 0) {
                                // Example: sum 512 and total 2048 give 0.25 × 100 = 25. The 1.0f
                                // factor keeps the division from being integer division, which
                                // would report 0 until the very end.
                                int progress = (int) (sum * 1.0f / total * 100);
                                onDownloadListener.onDownloading(progress);
                            }
                        }
                        fos.flush();
                        // 下载完成
                        onDownloadListener.onDownloadSuccess(savePath);
                    } catch (Exception e) {
                        onDownloadListener.onDownloadFailed(e);
                    } finally {
                        // Each stream is closed in its own try, so a failure to close one still
                        // lets the other be closed.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            });
        }
    }

    public static void downloadApp(Handler handler, String url, String savePath) {
        LogUtils.d(TAG, "----download url:" + url);
        download(url, savePath, new OnDownloadListener() {

            @Override
            public void onDownloadSuccess(String filePath) {
                LogUtils.d(TAG, "------download success file path:" + filePath);
                // The saved path travels as the message's obj for MSG_DONE.
                handler.sendMessage(handler.obtainMessage(UpdateManger.MSG_DONE,filePath));
            }

            @Override
            public void onDownloading(int progress) {
                LogUtils.d(TAG, "------download progress:" + progress);
                // A progress message is sent only when none is still queued, which keeps a fast
                // download from flooding the handler. 100 is always sent, so the final value gets
                // through.
                if (!handler.hasMessages(UpdateManger.MSG_PROGRESS) || progress == 100)
                handler.sendMessage(handler.obtainMessage(UpdateManger.MSG_PROGRESS,progress,0));
            }

            @Override
            public void onDownloadFailed(Exception e) {
                LogUtils.e(TAG, "------download failed:" + e.getMessage());
                // The exception's message, which can be null, is sent as obj.
                handler.sendMessage(handler.obtainMessage(UpdateManger.MSG_FAILED,e.getMessage()));
            }
        });
    }
    /**
     * @param savePath 如果下载文件夹不存在则创建文件夹和文件
     */
    public static String isExistDir(String savePath) throws IOException {
        File downloadFile = new File(savePath);
        File parents = downloadFile.getParentFile();
        if (!parents.exists()){
            parents.mkdirs();
        }
        File file = new File(savePath);
        if (!file.exists()){
            file.createNewFile();
        }
        return savePath;
    }
    /**
     * 安装apk
     */
    public static void install(Context context, String filePath) {
        // The intent carries NEW_TASK, so any Context can launch the installer.
        context.startActivity(createInstallIntent(context, filePath));
    }

}
