// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config).
// Fetch settings for the stand-in FirebaseRemoteConfig, which never fetches anything remote.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;
    private final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds, boolean developerModeEnabled) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
        this.developerModeEnabled = developerModeEnabled;
    }

    /** The older API's developer mode. */
    public boolean isDeveloperModeEnabled() {
        return developerModeEnabled;
    }

    @Override
    public String toString() {
        return "FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds="
                + minimumFetchIntervalInSeconds + ")";
    }

    public static final class Builder {
        private long minimumFetchIntervalInSeconds;
        private boolean developerModeEnabled;

        public Builder() {
        }

        public Builder setDeveloperModeEnabled(boolean enabled) {
            this.developerModeEnabled = enabled;
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException("Minimum fetch interval must not be negative: " + seconds);
            }
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, developerModeEnabled);
        }
    }
}
