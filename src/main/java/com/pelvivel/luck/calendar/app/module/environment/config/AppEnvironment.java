/*
 * Converts ServerEnvironmentManager's environment into this app's enum by constant name, so both
 * enums need matching names; valueOf throws IllegalArgumentException on any name missing here.
 */
package com.pelvivel.luck.calendar.app.module.environment.config;

import lib.calendar.app.core.main.module.env.server.ServerEnvironmentManager;

/**
 * The current server environment, as ServerEnvironmentManager decides it.
 */
public final class AppEnvironment {
    private AppEnvironment() {
    }

    public enum ServerEnvironment {
        Dev, Test, Uat, Product
    }

    public static ServerEnvironment getServerEnvironment() {
        return ServerEnvironment.valueOf(ServerEnvironmentManager.getEnvironment().name());
    }
}
