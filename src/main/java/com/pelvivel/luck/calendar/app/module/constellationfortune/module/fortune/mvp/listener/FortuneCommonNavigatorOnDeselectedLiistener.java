/*
 * Restores a navigator title to its unselected look: grey normal-weight text, cleared selected
 * state and a hidden left image. It pairs with the selected listener, which sets the opposite
 * values.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.listener;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;

import shared.support.common.app.ui.widget.OnTitleDeselectedListener;

public class FortuneCommonNavigatorOnDeselectedLiistener implements OnTitleDeselectedListener {
    @Override
    public void onDeselected(View view, int index, int totalCount) {
        // The view must contain tv_content and iv_left_img, or the lookups return null and the
        // calls that follow fail.
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setTextColor(Color.parseColor("#FF666666"));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view.setSelected(false);
        ((ImageView) view.findViewById(R.id.iv_left_img)).setVisibility(View.GONE);
    }
}
