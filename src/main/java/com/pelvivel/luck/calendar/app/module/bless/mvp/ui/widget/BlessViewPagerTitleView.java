/*
 * Tab title for the bless indicator: a fixed-size centred text view in the pager title frame,
 * whose colour and selected state flip when the navigator reports selection changes, and which
 * remembers its title for click logging.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvivel.luck.calendar.app.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import lib.shared.display.adapt.util.DensityUtils;

public class BlessViewPagerTitleView extends CommonPagerTitleView {

    public TextView titleView;
    public int selectedColor = 0;
    public int unselectedColor = 0;
    public String title;

    public BlessViewPagerTitleView(Context context) {
        super(context);
        selectedColor = ContextCompat.getColor(getContext(), R.color.bless_text_title);
        unselectedColor = ContextCompat.getColor(getContext(), R.color.bless_text_title_un);
        // Each title is 80dp by 38dp with an 8dp left gap; the text is 14sp.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 80f),
                DensityUtils.dp2px(context, 38f));
        lp.leftMargin = DensityUtils.dp2px(context, 8f);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setLayoutParams(lp);
        titleView = textView;
        // The selector background follows the text view's selected state, which onSelected and
        // onDeselected set.
        textView.setBackgroundResource(R.drawable.bless_indicator_selector);


        addView(textView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Stores the title as well, so getTitle returns the shown text; nothing is stored while
     * titleView is null.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            this.title = title;
            titleView.setText(title);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setSelected(false);
        if (titleView != null) {
            titleView.setTextColor(unselectedColor);
            titleView.setSelected(false);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setSelected(true);
        if (titleView != null) {
            titleView.setTextColor(selectedColor);
            titleView.setSelected(true);
        }
    }

    public String getTitle() {
        return title;
    }
}
