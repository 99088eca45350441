// Stand-in for the GDT (优量汇, Tencent) ad SDK's NativeAdContainer: the frame a native ad binds to.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
