/*
 * Callback contract with one method for each answer, implemented by whatever receives the user's
 * choice.
 */
package com.pelvivel.luck.calendar.app.module.mine.ui.activity;

public interface OnProtocolClickListener {

    /**
     * 不同意/取消
     */
    void onNoClick();

    /**
     * 同意/确认
     */
    void onYesClick();
}
