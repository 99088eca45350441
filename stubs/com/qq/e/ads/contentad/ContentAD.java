// Stand-in for the GDT SDK's content union (com.qq.e.ads.contentad), which is not rebuilt: a load
// delivers one page of plain video items built from the position id, page and channel (every
// fifth an ad item), or "no content" for an empty position id, on the main thread.
package com.qq.e.ads.contentad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.ContentAdType;

import java.util.ArrayList;
import java.util.List;

public class ContentAD {
    public static final int PAGE_SIZE = 10;
    public static final int ERROR_NO_CONTENT = 5004;

    public interface ContentADListener {
        void onContentADLoaded(List<ContentAdData> list);

        void onNoContentAD(int errorCode);

        void onContentADStatusChanged(ContentAdData data);

        void onContentADError(ContentAdData data, int errorCode);

        void onADVideoLoaded(ContentAdData data);
    }

    private final String posId;
    private final ContentADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ContentAD(Context context, String appId, String posId, ContentADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int page, int channel, boolean autoPlay) {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoContentAD(ERROR_NO_CONTENT);
                return;
            }
            List<ContentAdData> list = new ArrayList<>();
            for (int i = 1; i <= PAGE_SIZE; i++) {
                ContentAdType type = i % 5 == 0 ? ContentAdType.AD : ContentAdType.INFORMATION;
                list.add(new ContentAdData(type, "视频 " + channel + "-" + page + "-" + i));
            }
            listener.onContentADLoaded(list);
        });
    }
}
