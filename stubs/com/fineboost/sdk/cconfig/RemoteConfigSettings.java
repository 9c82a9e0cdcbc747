// Stand-in for the Fineboost remote config SDK (com.fineboost.sdk cconfig, proprietary).
// Settings for the stand-in YFRemoteConfig; it fetches nothing, so they change no behaviour.
package com.fineboost.sdk.cconfig;

public final class RemoteConfigSettings {
    private final boolean autoUpdateModeEnabled;

    private RemoteConfigSettings(boolean autoUpdateModeEnabled) {
        this.autoUpdateModeEnabled = autoUpdateModeEnabled;
    }

    @Override
    public String toString() {
        return "RemoteConfigSettings(autoUpdateModeEnabled=" + autoUpdateModeEnabled + ")";
    }

    public static final class Builder {
        private boolean autoUpdateModeEnabled;

        public Builder() {
        }

        public Builder setAutoUpdateModeEnabled(boolean enabled) {
            this.autoUpdateModeEnabled = enabled;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(autoUpdateModeEnabled);
        }
    }
}
