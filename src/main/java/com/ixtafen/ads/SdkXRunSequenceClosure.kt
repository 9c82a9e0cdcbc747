/*
 * A per-step completion callback that lets SdkX.runSequence chain launch actions one at a time.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity
import com.ixtafen.sdkx.LaunchAction

/*
    启动步骤完成后的回调：成功则继续下一步，失败则结束并回报当前步骤
 */
internal class SdkXRunSequenceClosure(
    private val actions: List<Pair<(AppCompatActivity, (Boolean) -> Unit) -> Unit, LaunchAction>>,
    private val idx: Int,
    private val activity: AppCompatActivity,
    private val callback: (LaunchAction, Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            // Example: at idx 1 of three actions, success calls runSequence again with idx 2; this
            // class does no bounds check on idx + 1.
            SdkX.runSequence(actions, idx + 1, activity, callback)
        } else {
            // The failed step's LaunchAction is reported, e.g. actions[1].second when idx is 1.
            callback(actions[idx].second, false)
        }
    }
}
