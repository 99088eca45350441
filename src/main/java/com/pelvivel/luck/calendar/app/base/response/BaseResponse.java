package com.pelvivel.luck.calendar.app.base.response;

/**
 * The servers' answer: a code (0 is success), a message and the data.
 */
public class BaseResponse<T> {
    public static final int SUCCESS_CODE = 0;

    private int code;
    private String msg;
    private T data;
    private long timestamp;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /** The server's data version for incremental lists, 0 when it sends none. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
