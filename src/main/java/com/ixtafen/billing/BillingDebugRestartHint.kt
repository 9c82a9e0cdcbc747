/*
 * Handles a debug toggle. When enabling with a non-null context, it shows a "takes effect after
 * restart" toast. It always passes the flag to BillingLogger and returns it.
 */
package com.ixtafen.billing

import android.content.Context
import android.widget.Toast

internal object BillingDebugRestartHint :
    Function3<Context?, Boolean, Boolean, Boolean> {

    override fun invoke(context: Context?, enable: Boolean, restart: Boolean): Boolean {
        if (enable && context != null) Toast.makeText(context, "重启后生效", Toast.LENGTH_SHORT).show()
        BillingLogger.setEnabled(enable)
        return enable
    }
}
