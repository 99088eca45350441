/*
 * Re-exports BuildFlags.debugEnabled as debugMode for callers such as LocationHelper's logging.
 */
package app.config;

public final class DebugConfig {
    public static final boolean debugMode = BuildFlags.debugEnabled;
}
