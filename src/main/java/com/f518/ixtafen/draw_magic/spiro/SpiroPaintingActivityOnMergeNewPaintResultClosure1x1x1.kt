/*
 * A callback that ignores the merge result and refreshes the activity in either case.
 */
package com.f518.ixtafen.draw_magic.spiro

internal class SpiroPaintingActivityOnMergeNewPaintResultClosure1x1x1(
    private val activity: SpiroPaintingActivity
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        activity.refreshAfterMerge()
    }
}
