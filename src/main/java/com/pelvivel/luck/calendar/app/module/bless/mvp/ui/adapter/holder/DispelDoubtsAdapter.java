package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.holder;

import com.pelvivel.luck.calendar.app.widget.ShadowOpTagConstraintLayout;

/**
 * 祈福测算: the dispel-doubts operation slots, in groups under their titles.
 */
public class DispelDoubtsAdapter extends OperationCardAdapter {
    public DispelDoubtsAdapter() {
        super("祈福测算", ShadowOpTagConstraintLayout.TAG_DISPEL_DOUBTS);
    }
}
