package loading

import com.ixtafen.sp_state_notifier.SpValueNotifier

/**
 * Counts how often the "enter game" loading screen has been shown.
 */
object LoadingTracker {
    private val showCount = SpValueNotifier("loading_show_count", 0, "Loading展示数")

    @JvmStatic
    fun onShow() {
        showCount.value = showCount.value + 1
    }
}
