package unnamed;

/**
 * HTTP results the user id request checks.
 */
public enum ResultCode {
    HTTP_RESPONSE_SUCCESS_CODE(200);

    public final int code;

    ResultCode(int code) {
        this.code = code;
    }
}
