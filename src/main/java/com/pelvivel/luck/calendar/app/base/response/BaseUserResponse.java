package com.pelvivel.luck.calendar.app.base.response;

/**
 * Answer of the user server: code "0000" is success.
 */
public class BaseUserResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
