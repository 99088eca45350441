package com.pelvivel.luck.calendar.app.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request parameters: the signature source of the "appSign" header and JSON bodies.
 */
public final class ParamUtils {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private ParamUtils() {
    }

    /** The app's identity to sign: its install id and version. */
    public static String getAppSign() {
        return CommonMethon.getUUID() + AppInfoUtils.getVersionName();
    }

    /** The text that is hashed for the header: the identity with the channel. */
    public static String getaAppSign(String appSign) {
        return appSign + ChannelUtil.getChannel();
    }

    public static RequestBody createRequestBody(Map<String, Object> params) {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
