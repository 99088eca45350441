/*
 * Maps the manager's environment to EnvType by constant name, so every manager constant needs an
 * EnvType of the same name or valueOf throws IllegalArgumentException.
 */
package core.app.weather.module.data.http.env;

import lib.calendar.app.core.main.module.env.server.ServerEnvironmentManager;

/**
 * The current server environment, as ServerEnvironmentManager decides it.
 */
public final class EnvConfig {
    private EnvConfig() {
    }

    public enum EnvType {
        Dev, Test, Uat, Product
    }

    public static EnvType getEnvType() {
        return EnvType.valueOf(ServerEnvironmentManager.getEnvironment().name());
    }
}
