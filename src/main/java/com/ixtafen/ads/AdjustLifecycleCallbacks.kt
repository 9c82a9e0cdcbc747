/*
 * Forwards each activity resume and pause to the Adjust SDK and ignores the other lifecycle
 * events.
 */
package com.ixtafen.ads

import android.app.Activity
import com.adjust.sdk.Adjust

class AdjustLifecycleCallbacks : ActivityLifecycleAdapter() {
  override fun onActivityResumed(activity: Activity) {
    Adjust.onResume()
  }

  override fun onActivityPaused(activity: Activity) {
    Adjust.onPause()
  }
}
