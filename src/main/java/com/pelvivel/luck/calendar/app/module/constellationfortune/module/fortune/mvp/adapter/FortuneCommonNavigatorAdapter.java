/*
 * Supplies the tab titles for a MagicIndicator common navigator built from a list of title
 * strings. Each title view is inflated from a layout whose root must be a ModernArticleTitle. It
 * gets a selected listener that styles it and forwards to the caller's OnTitleSelectedListener,
 * and a deselected listener that restores it. A click moves the shared MagicIndicator to that
 * position and records a tracking event for the three known fortune titles; any other title
 * records nothing.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.listener.FortuneCommonNavigatorOnDeselectedLiistener;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.listener.FortuneCommonNavigatorOnSelectedLiistener;
import com.pelvivel.luck.calendar.app.widget.ModernArticleTitle;
import com.pelvivel.niuburied.BuriedPointClick;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import shared.support.common.app.ui.widget.OnTitleSelectedListener;

public class FortuneCommonNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Held by reference as passed in, and getCount and the click handler read it live, so a stored
     * position stays valid only while the list is not shrunk.
     */
    public List<String> arrayList;
    public Context context;
    public MagicIndicator magicIndicator;
    /**
     * Handed to each title's selected listener, which calls it after styling; it may be null,
     * since that listener checks before calling.
     */
    public OnTitleSelectedListener onSelectedListener;

    public FortuneCommonNavigatorAdapter(Context context, List<String> list, MagicIndicator magicIndicator, OnTitleSelectedListener onSelectedListener) {
        this.arrayList = list;
        this.context = context;
        this.magicIndicator = magicIndicator;
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no tabs.
        return this.arrayList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // The cast throws ClassCastException unless the layout root is a ModernArticleTitle.
        ModernArticleTitle modernArticleTitle = (ModernArticleTitle) LayoutInflater.from(context).inflate(R.layout.layout_fortune_title, null);
        ((TextView) modernArticleTitle.findViewById(R.id.tv_content)).setText(this.arrayList.get(position));
        // New listener objects are made for each title view, so every title has its own pair.
        modernArticleTitle.setOnSelectedListener(new FortuneCommonNavigatorOnSelectedLiistener(this.onSelectedListener));
        modernArticleTitle.setOnDeselectedListener(new FortuneCommonNavigatorOnDeselectedLiistener());
        modernArticleTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this position selected on the indicator so the title styling follows the
                // tap; no pager is moved here.
                FortuneCommonNavigatorAdapter.this.magicIndicator.onPageSelected(position);
                // Map the tab title to its tracking event
                String title = FortuneCommonNavigatorAdapter.this.arrayList.get(position);
                // The hash code narrows the choice and equals confirms it, so a different title
                // with a colliding hash still falls through to -1.
                int hashCode = title.hashCode();
                int tabIndex;
                if (hashCode != 627114634) {
                    if (hashCode != 804549830) {
                        if (hashCode == 808767659 && title.equals("本周运势")) {
                            tabIndex = 2;
                        } else {
                            tabIndex = -1;
                        }
                    } else if (title.equals("明日运势")) {
                        tabIndex = 1;
                    } else {
                        tabIndex = -1;
                    }
                } else if (title.equals("今日运势")) {
                    tabIndex = 0;
                } else {
                    tabIndex = -1;
                }
                // Index 0 is handled in the else branch; -1 matches neither inner test and so logs
                // nothing.
                if (tabIndex != 0) {
                    if (tabIndex == 1) {
                        BuriedPointClick.click("星座运势_tab_明日运势", "fate");
                    } else if (tabIndex == 2) {
                        BuriedPointClick.click("星座运势_tab_本周运势", "fate");
                    }
                } else {
                    BuriedPointClick.click("星座运势_tab_今日运势", "fate");
                }
            }
        });
        return modernArticleTitle;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is supplied, so the chosen tab shows only through the title styling set by
        // the listeners.
        return null;
    }
}
