// Stand-in for the Kuaishou (快手) ad SDK's SdkConfig.
package com.kwad.sdk;

/**
 * Only the app id is kept; appName, showNotification and debug are ignored here, whereas the SDK's
 * builder keeps them.
 */
public class SdkConfig {
    final String appId;

    SdkConfig(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
