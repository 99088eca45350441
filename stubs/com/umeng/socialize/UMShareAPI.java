// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core), a service SDK that is not rebuilt:
// it takes the keys and shares nothing.
package com.umeng.socialize;

import android.content.Context;

/** The share entry point; one per process. */
public class UMShareAPI {
    private static volatile UMShareAPI sInstance;

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            synchronized (UMShareAPI.class) {
                if (sInstance == null) {
                    sInstance = new UMShareAPI();
                }
            }
        }
        return sInstance;
    }
}
