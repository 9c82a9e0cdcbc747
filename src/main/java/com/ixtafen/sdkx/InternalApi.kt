/*
 * Marker annotation kept at runtime, so reflection can read it.
 */
package com.ixtafen.sdkx

@Retention(AnnotationRetention.RUNTIME)
annotation class InternalApi
