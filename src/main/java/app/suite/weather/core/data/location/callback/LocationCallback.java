package app.suite.weather.core.data.location.callback;

/**
 * Told when a location handed to the weather tab has been dealt with.
 */
public interface LocationCallback {
    void onComplete();
}
