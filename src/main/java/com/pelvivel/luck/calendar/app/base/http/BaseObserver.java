/*
 * Adapts a BaseResponse stream to two callbacks. onSuccess gets the payload of a successful
 * answer, and onFailure gets either the server's code and message or the network constants.
 * Subclasses implement onSuccess and may override onFailure, whose default only logs.
 */
package com.pelvivel.luck.calendar.app.base.http;

import com.agile.frame.utils.LogUtils;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Takes a server answer apart: its data on success, otherwise the server's code and message, or
 * -1 and "网络异常" when the request itself failed.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    public static final int ERROR_NETWORK = -1;
    public static final String MSG_NETWORK = "网络异常";

    public abstract void onSuccess(T data);

    public void onFailure(Throwable e, int errorCode, String errorMsg) {
        LogUtils.e("BaseObserver", "request failed, code:" + errorCode + "; msg:" + errorMsg);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // A server-side failure passes a null throwable; only onError supplies one.
        if (response != null && response.isSuccess()) {
            onSuccess(response.getData());
        } else if (response != null) {
            onFailure(null, response.getCode(), response.getMsg());
        } else {
            // A null answer is reported the same way as a network error.
            onFailure(null, ERROR_NETWORK, MSG_NETWORK);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, ERROR_NETWORK, MSG_NETWORK);
    }

    @Override
    public void onComplete() {
    }
}
