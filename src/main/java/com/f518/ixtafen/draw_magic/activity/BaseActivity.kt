package com.f518.ixtafen.draw_magic.activity

import android.content.Intent
import android.view.ViewGroup
import app.util.AppFlags
import com.ixtafen.ad.base.AdManager
import com.ixtafen.pool.StatePool
import com.ixtafen.transmit.TransmitActivity
import com.ixtafen.util.MainHandler
import listener.CanvasListener

/**
 * 应用所有页面的基类
 */
abstract class BaseActivity : TransmitActivity(), CanvasListener {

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
        // Cleared once the app's own return-from-background check (told after this resume) has
        // seen it.
        MainHandler.postRunnable { skipFlag = false }
        // The banner follows the page in front, unless the user has removed ads: a VIP bought
        // since the banner was asked for hides the one this page holds.
        val container = getBannerContainer()
        if (container != null && AppFlags.isVip()) {
            AdManager.loadBanner(container)
        } else if (container != null && StatePool.getBoolean("showBanner")) {
            AdManager.showBanner(container)
        }
    }

    /**
     * The view that holds this page's banner, or null when the page shows none.
     */
    open fun getBannerContainer(): ViewGroup? = null

    /**
     * Called before a page that this one started hands back its flags and extras.
     */
    open fun resetState() {}

    /**
     * 进入下一个流程: called after a page that this one started has handed back its flags and
     * extras.
     */
    open fun onShowPostFlow() {}

    override fun onReceiveStart() {
        resetState()
    }

    override fun onReceiveEnd() {
        onShowPostFlow()
    }

    /**
     * Dialogs report their buttons through [onAction]; pages handle them here.
     */
    open fun onDialogClick(which: Int, vararg args: Any?): Boolean = false

    override fun onAction(which: Int, vararg args: Any?): Boolean = onDialogClick(which, *args)

    companion object {
        private var skipFlag = false
        private var purchaseShowing = false
        private var rendering = false
        private var replaceEnable = false

        /**
         * True while the app moves between its own screens, shows the purchase flow or has handed
         * a rendered image to another app, so that coming back is not treated as a return from
         * the background.
         */
        @JvmStatic
        fun isInternalJump(): Boolean = skipFlag || purchaseShowing || rendering

        @JvmStatic
        fun setSkipFlag(skip: Boolean) {
            skipFlag = skip
        }

        @JvmStatic
        fun setPurchaseShowing(showing: Boolean) {
            purchaseShowing = showing
        }

        @JvmStatic
        fun setRendering(value: Boolean) {
            rendering = value
        }

        @JvmStatic
        fun setReplaceEnable(value: Boolean) {
            replaceEnable = value
        }
    }
}
