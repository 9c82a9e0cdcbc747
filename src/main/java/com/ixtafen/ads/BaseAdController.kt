/*
 * Base for ad controllers. While an ad shows, subclasses store the caller's callback in
 * pendingCallback, and deliverResult runs it once and then clears it, so any later result is
 * dropped. Retry backoff bounds and a main-thread handler are shared with subclasses.
 */
package com.ixtafen.ads

import android.app.Activity
import android.os.Handler
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult

abstract class BaseAdController(
  private val activity: Activity,
  private val adUnitId: String,
  private val listener: AdListener,
) {

  protected val initialBackoffExponent = 2
  protected val maxBackoffExponent = 7
  protected val mainHandler = Handler(activity.mainLooper)

  private val isDebugUnit = adUnitId.isInvalidValue

  protected var pendingCallback: ((AdResult) -> Unit)? = null

  abstract fun show(callback: ((AdResult) -> Unit)? = null)

  fun deliverResult(result: AdResult) {
    pendingCallback?.invoke(result)
    pendingCallback = null
  }
}
