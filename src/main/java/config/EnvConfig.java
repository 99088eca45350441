package config;

import lib.calendar.app.core.main.module.env.server.ServerEnvironmentManager;

/**
 * Whether the app talks to the formal (product) servers, as ServerEnvironmentManager decides it.
 */
public final class EnvConfig {
    private EnvConfig() {
    }

    public static boolean isFormal() {
        return ServerEnvironmentManager.getEnvironment() == ServerEnvironmentManager.Environment.Product;
    }
}
