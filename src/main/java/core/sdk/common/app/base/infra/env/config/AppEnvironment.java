package core.sdk.common.app.base.infra.env.config;

import lib.calendar.app.core.main.module.env.server.ServerEnvironmentManager;

/**
 * The current server environment, as ServerEnvironmentManager decides it.
 */
public final class AppEnvironment {
    private AppEnvironment() {
    }

    public static ServerEnvironmentManager.Environment getCurrent() {
        return ServerEnvironmentManager.getEnvironment();
    }
}
