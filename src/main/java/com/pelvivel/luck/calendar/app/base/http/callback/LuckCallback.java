package com.pelvivel.luck.calendar.app.base.http.callback;

/**
 * The answer of a request: its data, or why it failed.
 */
public abstract class LuckCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailure(String msg);
}
