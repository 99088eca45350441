package com.pelvivel.luck.calendar.app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.pelvivel.luck.calendar.app.utils.CommonMethon;

/**
 * Reads the device's OAID through the MSA SDK and keeps it for the requests (CommonMethon).
 */
public class OaidHelper implements IIdentifierListener {
    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    private final AppIdsUpdater updater;

    public OaidHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (!isSupport || supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        if (!TextUtils.isEmpty(oaid)) {
            CommonMethon.setOaid(oaid);
        }
        if (updater != null) {
            updater.onIdsValid(oaid);
        }
    }
}
