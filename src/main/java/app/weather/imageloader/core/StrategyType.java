package app.weather.imageloader.core;

/**
 * The image libraries ImageLoader2 can load through.
 */
public enum StrategyType {
    GLIDE
}
