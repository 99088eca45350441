// Stand-in for the GDT (优量汇, Tencent) ad SDK's MediaView: the frame a native video plays in.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
