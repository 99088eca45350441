package com.pelvivel.luck.calendar.app.base.http;

import com.agile.frame.utils.LogUtils;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;

import app.error.ApiException;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a server answer: a success gives its data to onSuccess; a non-success answer is turned
 * into a ResponseException and, like a network failure, goes through onError to onFailure.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    /** The error code onFailure gets when no answer came (network, parsing). */
    public static final int NETWORK_ERROR = -1;
    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            onError(new ResponseException(response.getCode(), response.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ResponseException) {
            onFailure(e, ((ResponseException) e).code, e.getMessage());
        } else {
            onFailure(e, NETWORK_ERROR, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public void onFailure(Throwable e, int errorCode, String msg) {
        LogUtils.e(TAG, "request failed, code " + errorCode + ": " + msg);
    }

    /** A non-success answer of the server. */
    public static class ResponseException extends ApiException {
        public final int code;

        public ResponseException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
