/*
 * Checked exception for API failures, with or without a message.
 */
package app.error;

public class ApiException extends Exception {

    public static final long SERIAL_VERSION = 1234L;

    public ApiException() {
        super();
    }

    public ApiException(String msg) {
        super(msg);
    }
}
