/*
 * Wraps the cold-launch and hot-launch splash placements in SplashProxy instances and forwards
 * checks and shows to them using App.instance, with an optional result callback.
 */
package com.f518.ixtafen.draw_magic.ad

import com.ixtafen.ad.proxy.SplashProxy
import com.f518.ixtafen.draw_magic.App

enum class Splash(private val proxy: SplashProxy) {

    COLD_LAUNCH("cold_launch", ""),
    HOT_LAUNCH("hot_launch", "");

    private constructor(location: String, adjust: String) : this(SplashProxy(location, adjust)) {
    }

    fun hasAd() = proxy.hasAd(App.instance)

    fun showAd(callback: ((Boolean) -> Unit)? = null) = proxy.showAd(App.instance, false, true, callback)
}
