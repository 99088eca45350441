package com.pelvivel.jk.weather.modules.widget;

import android.content.Context;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;

import lib.weather.app.shared.utils.PreferenceCache;

/**
 * A one-time hint over a card (its id names it); once shown it is not shown again.
 */
public class GuideView extends TextView {
    private final String key;

    public GuideView(Context context, int id) {
        super(context);
        key = "guide_view_shown_" + id;
        setText(R.string.home_15day_guide);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0x99000000);
        setPadding(24, 12, 24, 12);
    }

    public boolean canShow() {
        return !(boolean) PreferenceCache.get(getContext(), key, false);
    }

    public void show() {
        PreferenceCache.put(getContext(), key, true);
        setVisibility(VISIBLE);
        postDelayed(() -> setVisibility(GONE), 5000);
    }
}
