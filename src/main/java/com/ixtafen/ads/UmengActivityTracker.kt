/*
 * Forwards each activity's pause and resume to MobclickAgent so Umeng analytics sees foreground
 * time.
 */
package com.ixtafen.ads

import android.app.Activity
import com.umeng.analytics.MobclickAgent

class UmengActivityTracker : ActivityLifecycleAdapter() {
  override fun onActivityPaused(activity: Activity) {
    MobclickAgent.onPause(activity)
  }

  override fun onActivityResumed(activity: Activity) {
    MobclickAgent.onResume(activity)
  }
}
