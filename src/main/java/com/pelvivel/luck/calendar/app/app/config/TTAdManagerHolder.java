package com.pelvivel.luck.calendar.app.app.config;

import com.adlib.model.AdRequestParams;
import com.pelvivel.luck.calendar.app.module.ad.bean.AdConfigEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad configs fetched this run, per position.
 */
public class TTAdManagerHolder {
    private static final Map<String, AdConfigEntity> AD_CONFIGS = new HashMap<>();

    public static synchronized AdConfigEntity getAdInfoByPosition(AdRequestParams adRequestParams) {
        return adRequestParams == null ? null : AD_CONFIGS.get(adRequestParams.getAdPosition());
    }

    public static synchronized void setAdInfoByPosition(String adPosition, AdConfigEntity adConfigEntity) {
        AD_CONFIGS.put(adPosition, adConfigEntity);
    }

    /** A position's ads are reported under the position's name. */
    public static String getEventNameByPosition(String adPosition) {
        return adPosition;
    }
}
