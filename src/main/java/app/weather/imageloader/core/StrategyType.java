package app.weather.imageloader.core;

/**
 * The image libraries WeatherImageLoader can load through.
 */
public enum StrategyType {
    GLIDE
}
