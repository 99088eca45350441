/*
 * Builds the my-wish card in code as a vertical stack: a title, an invitation line and a container
 * of wish rows. The host fills the rows through setData, shows or hides the invitation with
 * setDefaultVisible, and supplies two callbacks. Each row fixes, when it is built, which of the
 * two callbacks its tap will use, based on the wish's remaining days.
 */
package com.pelvivel.luck.calendar.app.widget.wish;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The my-wish card: the user's wishes with the days their lamps still burn, or an invitation to
 * make one. A tap on the invitation or on a burning wish goes to the bless tab; a tap on a wish
 * whose lamp has burnt out completes it.
 */
public class HomeMyWishLayout extends LinearLayout {
    private final TextView defaultView;
    private final LinearLayout wishes;
    /**
     * Either callback may stay null; invoke skips a null one, so a tap before its setter is called
     * does nothing.
     */
    private Function0<Unit> onTabSwitch;
    private Function0<Unit> wishGiftComplete;

    public HomeMyWishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.home_my_wish_title);
        title.setTextSize(16);
        title.setTextColor(getResources().getColor(R.color.home_text_dark, null));
        addView(title);
        defaultView = new TextView(context);
        defaultView.setText(R.string.home_my_wish_default);
        defaultView.setTextColor(getResources().getColor(R.color.home_red, null));
        // 8 dp turned into pixels with the screen density, e.g. 16 px at density 2.0; the cast
        // cuts off any fraction.
        defaultView.setPadding(0, (int) (8 * getResources().getDisplayMetrics().density), 0, 0);
        // The field is read when the tap happens, not when the listener is made, so a later
        // setOnTabSwitch still takes effect.
        defaultView.setOnClickListener(v -> invoke(onTabSwitch));
        addView(defaultView);
        wishes = new LinearLayout(context);
        wishes.setOrientation(VERTICAL);
        addView(wishes);
    }

    private static void invoke(Function0<Unit> function) {
        if (function != null) {
            function.invoke();
        }
    }

    public void setDefaultVisible(int visibility) {
        defaultView.setVisibility(visibility);
    }

    /** Clears the wishes shown. */
    public void resetWishState() {
        wishes.removeAllViews();
    }

    public void setData(List<MyBlessBean> list) {
        // Rows are rebuilt from scratch on each call; an empty list leaves the container empty,
        // and the invitation's visibility is left to setDefaultVisible.
        wishes.removeAllViews();
        for (MyBlessBean wish : list) {
            TextView row = new TextView(getContext());
            row.setPadding(0, (int) (6 * getResources().getDisplayMetrics().density), 0, 0);
            // Zero or negative days count as burnt out: a wish with 0 days shows the done text and
            // runs wishGiftComplete on tap, while one with 3 days shows the remaining text with 3
            // and runs onTabSwitch.
            boolean done = wish.getRemainDays() <= 0;
            row.setText(wish.getVowContent() + " · " + wish.getGongqingName() + "  "
                    + (done ? getContext().getString(R.string.home_wish_done) : getContext().getString(R.string.home_wish_remain, wish.getRemainDays())));
            row.setOnClickListener(v -> invoke(done ? wishGiftComplete : onTabSwitch));
            wishes.addView(row);
        }
    }

    public void setOnTabSwitch(Function0<Unit> onTabSwitch) {
        this.onTabSwitch = onTabSwitch;
    }

    public void setWishGiftComplete(Function0<Unit> wishGiftComplete) {
        this.wishGiftComplete = wishGiftComplete;
    }
}
