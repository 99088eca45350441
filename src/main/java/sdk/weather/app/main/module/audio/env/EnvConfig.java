package sdk.weather.app.main.module.audio.env;

import lib.calendar.app.core.main.module.env.server.ServerEnvironmentManager;

/**
 * The current server environment, as ServerEnvironmentManager decides it.
 */
public final class EnvConfig {
    private EnvConfig() {
    }

    public static ServerEnvironmentManager.Environment getEnv() {
        return ServerEnvironmentManager.getEnvironment();
    }
}
