/*
 * Timer task of the loading screen: each run shows the next of the given texts (the label with 0
 * to 3 dots), going round. The text is handed to the view's own thread.
 */
package com.f518.ixtafen.draw_magic.activity

import android.widget.TextView
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class LoadingTimeTask(
    private val index: Ref.IntRef,
    private val textView: TextView,
    private vararg val texts: String,
) : TimerTask() {
    override fun run() {
        val text = texts[index.element % texts.size]
        index.element++
        textView.post { textView.text = text }
    }
}
