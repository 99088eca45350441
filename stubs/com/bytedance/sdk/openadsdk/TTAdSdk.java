// Stand-in for the Pangle (穿山甲) ad SDK's entry TTAdSdk. Nothing is fetched or billed: every load
// builds one plain ad from the request's slot id and size (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTAdSdk {
    static Context context;
    static String appId;

    public static void init(Context ctx, TTAdConfig config) {
        context = ctx.getApplicationContext();
        appId = config.appId;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    /** The plain ad's look: its title on a colour taken from the slot id. */
    static View placeholder(Context ctx, AdSlot slot, String title) {
        TextView view = new TextView(ctx);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF000000 | (slot.codeId.hashCode() & 0x7F7F7F));
        view.setMinimumWidth(slot.width());
        view.setMinimumHeight(slot.height());
        return view;
    }

    static String title(AdSlot slot) {
        return "穿山甲广告 " + slot.codeId;
    }

    static String imageUrl(AdSlot slot) {
        return "stub://pangle/" + slot.codeId + "/" + slot.width() + "x" + slot.height();
    }
}
