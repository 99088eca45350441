/*
 * Supplies the mascot card's heading and exposure tag; the shared card adapter does the rest.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.holder;

import com.pelvivel.luck.calendar.app.widget.ShadowOpTagConstraintLayout;

/**
 * 祈福吉物: the mascot operation slots.
 */
public class MascotAdapter extends OperationCardAdapter {
    public MascotAdapter() {
        super("祈福吉物", ShadowOpTagConstraintLayout.TAG_MASCOT);
    }
}
