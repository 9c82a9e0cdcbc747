// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config).
// A config value and where it came from, as served by the stand-in FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    /** One of FirebaseRemoteConfig.VALUE_SOURCE_STATIC / _DEFAULT / _REMOTE. */
    public int getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "FirebaseRemoteConfigValue(value=" + value + ", source=" + source + ")";
    }
}
