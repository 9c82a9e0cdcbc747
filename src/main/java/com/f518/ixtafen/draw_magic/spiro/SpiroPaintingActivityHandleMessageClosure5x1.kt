/*
 * A deferred call that applies, with true, whatever style the shared reference holds when it runs.
 */
package com.f518.ixtafen.draw_magic.spiro

import java.util.concurrent.atomic.AtomicReference

internal class SpiroPaintingActivityHandleMessageClosure5x1(
    private val activity: SpiroPaintingActivity,
    private val style: AtomicReference<SpiroStyle?>
) : () -> Unit {
    override fun invoke() {
        activity.applyStyle(style.get()!!, true)
    }
}
