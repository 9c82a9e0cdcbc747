/*
 * Routes tagged Logcat output through a switch that can be flipped at runtime. The switch exists
 * only if DebuggerRegistry.isEnabled is true at construction; in that case a BoolValueInfo toggle
 * is built and appended to DebuggerInfos.logInfo. logError and logInfo go through logger, which
 * returns the TaggedLogger only while enabled is true.
 */
package com.ixtafen.debugger.util

import android.util.Log
import android.widget.Toast
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.pool.StatePool

internal open class LogHelper(
  tag: String,
  cnTag: String,
) {

  private val taggedLogger: TaggedLogger?
  val info: BoolValueInfo?
  private var enabled: Boolean = logEnabled

  init {
    if (DebuggerRegistry.isEnabled) {
      // When switching on with a non-null context, the callback shows a toast, stores newValue and
      // then returns it unchanged.
      val info = BoolValueInfo("[$cnTag]日志", enabled, tag) { context, newValue, _ ->
        if (newValue && context != null) {
          Toast.makeText(context, "重启后生效", Toast.LENGTH_SHORT).show()
        }
        enabled = newValue
        newValue
      }
      this.info = info
      DebuggerInfos.logInfo?.appendItem(info)

      this.taggedLogger = TaggedLogger(tag, cnTag)
    } else {
      // With both fields null, logger is always null, so every log call does nothing whatever
      // enabled holds.
      this.info = null
      this.taggedLogger = null
    }
  }

  /**
   * The getter is evaluated on every access, so a toggle applies from the next log call.
   */
  val logger: TaggedLogger?
    get() = if (enabled) taggedLogger else null

  fun logError(msg: String, vararg args: Any?) { logger?.error(msg, *args) }
  fun logInfo(msg: String, vararg args: Any?) { logger?.info(msg, *args) }

  class TaggedLogger(
    private val tag: String,
    private val cnTag: String,
  ) {

    fun error(msg: String, vararg args: Any?) { Log.e(tag, format(msg, args)) }
    fun info(msg: String, vararg args: Any?) { Log.i(tag, format(msg, args)) }
    /**
     * For example, msg "load", args (3, null) and cnTag "X" give "load: \t3\tnull\t[X]"; a null
     * arg appends the text "null".
     */
    private fun format(msg: String, args: Array<out Any?>): String {
      val sb = StringBuffer("$msg: ")
      for (arg in args) {
        sb.append("\t").append(arg?.toString())
      }
      sb.append('\t').append('[').append(cnTag).append(']')
      return sb.toString()
    }
  }

  companion object {
    /**
     * A missing booleanValue counts as false.
     */
    private val logEnabled = StatePool.getState("debug.ixtafen.log").booleanValue ?: false
  }
}
