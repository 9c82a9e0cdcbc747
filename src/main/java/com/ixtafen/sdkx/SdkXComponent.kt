/*
 * Declares an interface in which every method has a default body, so an implementation overrides
 * only what it supports. The defaults do nothing, report success, or return fixed values such as
 * false, true or an empty string. launchFlow and exit call their callback at once, and
 * showRealNameAuthDialog reports true for both flags.
 */
package com.ixtafen.sdkx

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity

interface SdkXComponent {

    fun trackEvent(endPoint: EventEndPoint, key: String, params: Map<String, Any>?) {
    }

    fun setUserProperty(endPoint: EventEndPoint, key: String, value: Any) {
    }

    fun launchFlow(
        activity: AppCompatActivity,
        actions: List<LaunchAction>? = null,
        callback: (LaunchAction, Boolean) -> Unit
    ) {
        // without actions the flow reports the game time check as passed
        if (!actions.isNullOrEmpty()) {
            // Only the last action is reported, always as passed; for example, a list of two
            // actions calls the callback once, with the second action and true.
            callback(actions.last(), true)
        } else {
            callback(LaunchAction.CHECK_GAME_TIME, true)
        }
    }

    fun showRealNameAuthDialog(activity: Activity, callback: (Boolean, Boolean) -> Unit) {
        // default always allow
        callback(true, true)
    }

    fun showSchoolAgeDialog(activity: Activity, age: Int, onDismiss: () -> Unit) {

    }

    fun hasAdCard(): Boolean {
        return false
    }

    fun showAdCard(eventParams: Map<String, Any>) {

    }

    fun showPrivatePolicy(activity: Activity) {
    }

    fun showTerms(activity: Activity) {
    }

    fun showFeedback() {
    }

    fun showRateDialog(activity: Activity, isPublicRelease: Boolean) {

    }

    fun checkGameTime(context: Context, onExit: () -> Unit): Boolean {
        // This default never calls onExit.
        return false
    }

    fun exit(activity: Activity, onExit: () -> Unit) {
        // default onExit
        onExit()
    }

    fun verifyPurchase(purchase: Purchase) {
        // default not implement
    }

    fun isGameTime(): Boolean {
        return true
    }

    fun checkNetworkAvailable(activity: Activity): Boolean {
        return true
    }

    fun getOnlineParam(key: String): String {
        // default always be empty
        return ""
    }

    fun getChannel(): String {
        return ""
    }
}
