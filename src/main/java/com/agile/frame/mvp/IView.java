package com.agile.frame.mvp;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * The V of MVP. Every method has a default, so a screen implements only what it shows.
 */
public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showMessage(@NonNull String message) {
    }

    default void launchActivity(@NonNull Intent intent) {
    }

    default void killMyself() {
    }
}
