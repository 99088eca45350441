package lib.calendar.app.core.main.module.env.server;

/**
 * The one answer to "which server environment": the providers MainApp installs decide; with none
 * installed it is Product. The other environment classes of the app ask here.
 */
public final class ServerEnvironmentManager {
    private static EnvironmentProvider sEnvironmentProvider;
    private static TestModeProvider sTestModeProvider;

    private ServerEnvironmentManager() {
    }

    public enum Environment {
        Dev, Test, Uat, Product
    }

    public interface EnvironmentProvider {
        int getServerEnvironment();

        void setServerEnvironmentOrdinal(int ordinal);
    }

    public interface TestModeProvider {
        boolean isTestMode();

        void setIsTestMode(boolean isTestMode);
    }

    public static void setProviders(EnvironmentProvider environmentProvider, TestModeProvider testModeProvider) {
        sEnvironmentProvider = environmentProvider;
        sTestModeProvider = testModeProvider;
    }

    public static Environment getEnvironment() {
        if (sEnvironmentProvider == null) {
            return Environment.Product;
        }
        return Environment.values()[sEnvironmentProvider.getServerEnvironment()];
    }

}
