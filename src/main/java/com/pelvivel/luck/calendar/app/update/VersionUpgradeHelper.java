/*
 * Runs the upgrade check. checkUpgrade fetches the latest version through UpdateService on an IO
 * thread and handles the answer on the main thread, storing it in ConfigHelper and UpdateSpUtils
 * before deciding whether to prompt. showUpgradeDialog records the prompt with recordHint, whose
 * flags and times feed the remind cycle of later checks. On confirmation it hands the URL and the
 * caller's handler to UpdateManger.download.
 */
package com.pelvivel.luck.calendar.app.update;

import android.app.Activity;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.AppComponentUtils;
import com.agile.frame.utils.ToastUtils;
import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.mine.updateVersion.VersionUtils;
import com.pelvivel.luck.calendar.app.update.api.UpdateService;
import com.pelvivel.luck.calendar.app.update.bean.UpgradeResponseDataEntity;
import com.pelvivel.luck.calendar.app.update.config.ConfigHelper;
import com.pelvivel.luck.calendar.app.update.constant.Constants;
import com.pelvivel.luck.calendar.app.update.manager.UpdateManger;
import com.pelvivel.luck.calendar.app.update.utils.UpdateSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Asks the server for the newest version; when it is newer than the installed one, offers it in a
 * dialog (a manual check, a forced update, or outside the remind cycle) and downloads it on
 * confirmation. A manual check also says when there is nothing new or the check failed.
 */
public final class VersionUpgradeHelper {
    /**
     * One shared instance, and its Gson is reused for every stored answer.
     */
    private static final VersionUpgradeHelper INSTANCE = new VersionUpgradeHelper();
    private final Gson gson = new Gson();

    private VersionUpgradeHelper() {
    }

    public static VersionUpgradeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param handler receives the download messages (see UpdateManger); null installs when done
     */
    public void checkUpgrade(final Activity activity, final boolean isUserManualCheck, final Handler handler) {
        final ConfigHelper config = ConfigHelper.getInstance();
        // Stored in ConfigHelper before the request starts.
        config.setUserManualCheck(isUserManualCheck);
        AppComponent appComponent = AppComponentUtils.obtainAppComponentFromContext(activity);
        appComponent.repositoryManager().obtainRetrofitService(UpdateService.class)
                .getLastVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UpgradeResponseDataEntity>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseResponse<UpgradeResponseDataEntity> response) {
                        UpgradeResponseDataEntity entity = response.getData();
                        // A failed answer, missing data, or a code not above the installed one all
                        // count as up to date; e.g. installed 12 and offered 12 stops here, while
                        // offered 13 goes on.
                        if (!response.isSuccess() || entity == null
                                || entity.getNewVersionCode() <= VersionUtils.getVersionCode(activity)) {
                            if (isUserManualCheck) {
                                ToastUtils.setToastStrShort(activity.getString(R.string.upgrade_latest_version));
                            }
                            return;
                        }
                        // Handed to ConfigHelper before its forced and remind-cycle checks below
                        // are asked.
                        config.setConfig(entity);
                        UpdateSpUtils.putString(Constants.UPGRADE_RESPONSE_DATA_ENTITY_KEY, gson.toJson(entity));
                        // A manual check always prompts; otherwise only a forced update or a
                        // remind cycle that has run out does.
                        if (isUserManualCheck || config.isForcedUpdate() || !config.withinRemindCycle()) {
                            showUpgradeDialog(activity, entity, handler);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super passes the error to the app's rxErrorHandler, and only a manual
                        // check also tells the user.
                        super.onError(t);
                        if (isUserManualCheck) {
                            ToastUtils.setToastStrShort(activity.getString(R.string.upgrade_check_failed));
                        }
                    }
                });
    }

    private void showUpgradeDialog(final Activity activity, final UpgradeResponseDataEntity entity, final Handler handler) {
        // The answer may arrive after the user has left, so no dialog is shown on a finishing
        // activity.
        if (activity.isFinishing()) {
            return;
        }
        // Recorded before showing, so the remind cycle counts from this prompt even if the dialog
        // is dismissed.
        recordHint(entity);
        boolean forced = ConfigHelper.getInstance().isForcedUpdate();
        // A forced update can't be cancelled by the back key or an outside touch.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.upgrade_dialog_title, entity.getNewVersionName()))
                .setMessage(entity.getVersionDesc())
                .setCancelable(!forced)
                .setPositiveButton(R.string.upgrade_dialog_confirm, (dialog, which) ->
                        UpdateManger.getInstance().download(activity, entity.getDownloadUrl(), handler));
        // Only optional updates get a cancel button.
        if (!forced) {
            builder.setNegativeButton(R.string.upgrade_dialog_cancel, null);
        }
        builder.show();
    }

    /** Notes that this version was offered now, which ConfigHelper.withinRemindCycle reads. */
    private void recordHint(UpgradeResponseDataEntity entity) {
        // E.g. appCode "com.example.app" and version 13 give the key "com.example.app_13"; appCode
        // is the package name set by UpdateManger.init.
        String versionKey = ConfigHelper.getInstance().getAppCode() + "_" + entity.getNewVersionCode();
        long now = System.currentTimeMillis();
        // On the first prompt for this version, it is flagged as shown, and the time goes under
        // HINT_TIME_KEY with the current hint value.
        if (UpdateSpUtils.getInt(versionKey, Constants.DEFAULT_SHOW_FLAG) == Constants.DEFAULT_SHOW_FLAG) {
            UpdateSpUtils.putInt(versionKey, Constants.SHOWN_FLAG);
            UpdateSpUtils.putInt(Constants.CHECK_HINT_TIME_KEY, Constants.CURRENT_HINT_VALUE);
            UpdateSpUtils.putLong(Constants.HINT_TIME_KEY, now);
        } else {
            // Any later prompt of the same version moves to the next hint value and stores its
            // time under its own key.
            UpdateSpUtils.putInt(Constants.CHECK_HINT_TIME_KEY, Constants.NEXT_HINT_VALUE);
            UpdateSpUtils.putLong(Constants.NEXT_HINT_TIME_KEY, now);
        }
    }
}
