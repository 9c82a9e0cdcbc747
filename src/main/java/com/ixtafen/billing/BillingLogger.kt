/*
 * Process-wide logger for billing messages with an on/off flag. error and info write to logcat
 * whatever the flag is. getIfEnabled returns null while the logger is disabled, so a call made
 * through it with ?. is skipped.
 */
package com.ixtafen.billing

import android.util.Log

public object BillingLogger {
    private var enabled: Boolean = false

    public fun setEnabled(enabled: Boolean): Unit {
        this.enabled = enabled
    }

    @JvmStatic
    public fun getIfEnabled(): BillingLogger? {
        return if (enabled) BillingLogger else null
    }

    /**
     * format("buy", arrayOf("a", null)) gives "buy: \ta\tnull\t[内购]"; a null element appends the
     * text null.
     */
    private fun format(text: String, outs: Array<out Any?>): String {
        val sb = StringBuffer("$text: ")

        for (o in outs) {
            sb.append("\t")
                .append(o?.toString())
        }
        sb.append("\t")
            .append("[内购]")
        return sb.toString()
    }

    @JvmStatic
    public fun error(tag: String, msg: String, vararg outs: Any?) {
        Log.e(tag, format(msg, outs))
    }

    @JvmStatic
    public fun info(tag: String, msg: String, vararg outs: Any?) {
        Log.i(tag, format(msg, outs))
    }

}
