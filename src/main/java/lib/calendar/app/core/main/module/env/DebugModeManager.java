package lib.calendar.app.core.main.module.env;

import lib.calendar.app.core.main.module.env.server.ServerEnvironmentManager;

/**
 * Debug mode of the test environments. There is none in Product, where getInstance gives null.
 */
public class DebugModeManager {
    private static final DebugModeManager INSTANCE = new DebugModeManager();

    private boolean enabled;

    public static DebugModeManager getInstance() {
        if (ServerEnvironmentManager.getEnvironment() == ServerEnvironmentManager.Environment.Product) {
            return null;
        }
        return INSTANCE;
    }

    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
