package com.pelvivel.luck.calendar.app.module.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;

/**
 * The news feed: a row of the user's stream types.
 */
public class NewsFeedView extends LinearLayout {
    private final HorizontalScrollView typeScroll;
    private final LinearLayout typeRow;

    public NewsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        typeScroll = new HorizontalScrollView(context);
        typeRow = new LinearLayout(context);
        typeScroll.addView(typeRow);
        addView(typeScroll);
    }

    /** Shows the stream types the user keeps. */
    public void updateSteamType() {
        typeRow.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (SteamType type : GreenDaoManager.getInstance().getsSubscriptionStreamType()) {
            TextView tab = new TextView(getContext());
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setText(type.getName());
            typeRow.addView(tab);
        }
    }

    public void resetScrollToTop() {
        typeScroll.scrollTo(0, 0);
    }
}
