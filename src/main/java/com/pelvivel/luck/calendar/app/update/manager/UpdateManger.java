package com.pelvivel.luck.calendar.app.update.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.mine.updateVersion.DownloadUtils;
import com.pelvivel.luck.calendar.app.update.config.ConfigHelper;
import com.pelvivel.luck.calendar.app.update.utils.DownloadUtil;

/**
 * Sets up the update job at start and downloads the new APK. Download messages go to the given
 * handler as DownloadUtils sends them (1000 progress, 1001 done with the path, 1002 failed); with
 * no handler the APK is installed once it is down.
 */
public final class UpdateManger {
    public static final int MSG_PROGRESS = 1000;
    public static final int MSG_DONE = 1001;
    public static final int MSG_FAILED = 1002;
    private static final String TAG = "UpdateManger";
    private static final UpdateManger INSTANCE = new UpdateManger();

    private Context mContext;
    private boolean mDebug;

    private UpdateManger() {
    }

    public static UpdateManger getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        mContext = context.getApplicationContext();
        mDebug = debug;
        ConfigHelper.getInstance().setAppCode(mContext.getPackageName());
    }

    /** Installs the current version's APK when it is already down, else downloads it. */
    public void download(Context context, String url, Handler handler) {
        ConfigHelper config = ConfigHelper.getInstance();
        String savePath = config.getCurFilePath();
        if (config.existNewApk()) {
            DownloadUtils.install(context, savePath);
            return;
        }
        DownloadUtils.downloadApp(new ForwardHandler(context, handler), url, savePath);
    }

    /** Marks a finished download complete, then hands every message on (or installs). */
    @SuppressLint("HandlerLeak")
    private final class ForwardHandler extends Handler {
        private final Context context;
        private final Handler target;

        ForwardHandler(Context context, Handler target) {
            super(Looper.getMainLooper());
            this.context = context.getApplicationContext();
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mDebug) {
                LogUtils.d(TAG, "download message " + msg.what + ": " + msg.obj + " " + msg.arg1);
            }
            if (msg.what == MSG_DONE) {
                DownloadUtil.markComplete(msg.obj.toString());
            }
            if (target != null) {
                target.sendMessage(Message.obtain(target, msg.what, msg.arg1, msg.arg2, msg.obj));
            } else if (msg.what == MSG_DONE) {
                DownloadUtils.install(context, msg.obj.toString());
            } else if (msg.what == MSG_FAILED) {
                ToastUtils.setToastStrShort(context.getString(R.string.upgrade_download_failed));
            }
        }
    }
}
