package com.f518.ixtafen.draw_magic.activity

import android.content.Intent
import com.ixtafen.transmit.TransmitActivity

/**
 * 应用所有页面的基类
 */
abstract class BaseActivity : TransmitActivity() {

    override fun launchIntent(intent: Intent, inOrOut: Boolean) {
        skipFlag = true
        super.launchIntent(intent, inOrOut)
    }

    override fun startIntent(intent: Intent, inOrOut: Boolean) {
        skipFlag = true
        super.startIntent(intent, inOrOut)
    }

    override fun onResume() {
        super.onResume()
        skipFlag = false
    }

    companion object {
        private var skipFlag = false
        private var purchaseShowing = false

        /**
         * True while the app moves between its own screens or shows the purchase flow, so that
         * coming back is not treated as a return from the background.
         */
        @JvmStatic
        fun isInternalJump(): Boolean = skipFlag || purchaseShowing

        @JvmStatic
        fun setSkipFlag(skip: Boolean) {
            skipFlag = skip
        }

        @JvmStatic
        fun setPurchaseShowing(showing: Boolean) {
            purchaseShowing = showing
        }
    }
}
