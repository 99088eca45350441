package com.agile.frame.mvp;

/**
 * The P of MVP; its screen calls onDestroy when it is destroyed.
 */
public interface IPresenter {
    void onStart();

    void onDestroy();
}
