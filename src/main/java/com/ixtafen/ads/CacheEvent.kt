/*
 * Holds one event (isEvent true) or keyed value for an EventEndPoint, with optional params.
 */
package com.ixtafen.ads

import com.ixtafen.sdkx.EventEndPoint

data class CacheEvent(
  val isEvent: Boolean,
  val endPoint: EventEndPoint,
  val key: String,
  val params: Map<String, Any>? = null,
  val value: Any? = null,
)
