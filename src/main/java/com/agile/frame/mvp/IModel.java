package com.agile.frame.mvp;

/**
 * The M of MVP; released with its presenter.
 */
public interface IModel {
    void onDestroy();
}
