package app.net;

/**
 * Counts the requests that went out and keeps the base URL of the last one.
 */
public final class RequestTracker {
    private static final RequestTracker INSTANCE = new RequestTracker();
    private String lastUrl;
    private int count;

    private RequestTracker() {
    }

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String url) {
        lastUrl = url;
        count++;
    }

}
