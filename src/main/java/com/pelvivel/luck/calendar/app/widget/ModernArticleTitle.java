/*
 * Acts as a tab title in a MagicIndicator navigator and leaves all of its look to callers. The
 * navigator calls onSelected and onDeselected. Each forwards this view, the tab index and the tab
 * count to the matching listener set through the setters; with no listener set, the call does
 * nothing. The view draws nothing beyond its children.
 */
package com.pelvivel.luck.calendar.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import shared.support.common.app.ui.widget.OnTitleDeselectedListener;
import shared.support.common.app.ui.widget.OnTitleSelectedListener;

/**
 * A tab title whose look is set by its listeners when it is selected or deselected.
 */
public class ModernArticleTitle extends LinearLayout implements IPagerTitleView {
    private OnTitleSelectedListener mOnSelectedListener;
    private OnTitleDeselectedListener mOnDeselectedListener;

    public ModernArticleTitle(Context context) {
        super(context);
    }

    public ModernArticleTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectedListener(OnTitleSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }

    public void setOnDeselectedListener(OnTitleDeselectedListener onDeselectedListener) {
        this.mOnDeselectedListener = onDeselectedListener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mOnSelectedListener != null) {
            mOnSelectedListener.onSelected(this, index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mOnDeselectedListener != null) {
            mOnDeselectedListener.onDeselected(this, index, totalCount);
        }
    }
}
