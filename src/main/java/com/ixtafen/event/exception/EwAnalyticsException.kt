package com.ixtafen.event.exception

/**
 * Thrown when a platform is asked for whose SDK is not in the app.
 */
class EwAnalyticsException(message: String) : RuntimeException(message)
