/*
 * Gives a navigator title its selected look: bold dark text, selected state and a visible left
 * image. It then forwards the event to an optional outer listener.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.listener;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;

import shared.support.common.app.ui.widget.OnTitleSelectedListener;

public class FortuneCommonNavigatorOnSelectedLiistener implements OnTitleSelectedListener {
    /**
     * Outer listener from the adapter; null means the title is only styled.
     */
    public OnTitleSelectedListener onSelectedListener;

    public FortuneCommonNavigatorOnSelectedLiistener(OnTitleSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public void onSelected(View view, int index, int totalCount) {
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setTextColor(Color.parseColor("#FF323232"));
        // The deselected listener resets it to normal.
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Setting the selected state lets any selected-state drawables on the view take effect.
        view.setSelected(true);
        ((ImageView) view.findViewById(R.id.iv_left_img)).setVisibility(View.VISIBLE);
        // The field is read into a local once, then used for both the null check and the call.
        OnTitleSelectedListener listener = this.onSelectedListener;
        if (listener != null) {
            listener.onSelected(view, index, totalCount);
        }
    }
}
