package com.ixtafen.android.telemetry;

/**
 * Empty abstract type with no members, so it cannot be instantiated directly.
 */
public abstract class TelemetryComponent {
}
