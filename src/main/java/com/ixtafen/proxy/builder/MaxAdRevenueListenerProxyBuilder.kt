/*
 * Builds a MaxAdRevenueListener whose revenue callbacks go through the builder's notifyListeners;
 * withContext adds a ContextListenerProxy before create is called.
 */
package com.ixtafen.proxy.builder

import android.content.Context
import com.applovin.mediation.MaxAdRevenueListener
import com.ixtafen.proxy.handler.ContextListenerProxy

class MaxAdRevenueListenerProxyBuilder(listener: MaxAdRevenueListener) : ListenerProxyBuilder<MaxAdRevenueListener>(listener) {

    fun withContext(context: Context): MaxAdRevenueListenerProxyBuilder {
        addProxy(ContextListenerProxy(context))
        return this
    }

    override fun create(): MaxAdRevenueListener {
        // Each onAdRevenuePaid call is passed to notifyListeners with the same impression data.
        return MaxAdRevenueListener { impressionData ->
            this@MaxAdRevenueListenerProxyBuilder.notifyListeners {
                onAdRevenuePaid(impressionData)
            }
        }
    }

}
