// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), a service SDK that is not rebuilt:
// it takes the keys and shares nothing.
package com.umeng.socialize;

/** The share platforms' keys. */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
