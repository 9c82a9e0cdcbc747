/*
 * Maps each interstitial placement to an InterstitialProxy built from its location string and a
 * null second argument, and forwards availability checks and show requests to that proxy.
 * Availability checks pass App.instance as the context. The hot variants make the same proxy calls
 * with an extra "hot" argument.
 */
package com.f518.ixtafen.draw_magic.ad

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ixtafen.ad.proxy.InterstitialProxy
import com.f518.ixtafen.draw_magic.App

enum class Interstitial(private val proxy: InterstitialProxy) {

    BRUSH_UNLOCK("BrushUnlock"),
    LINE_UNLOCK("Line_Style_Unlock"),
    MASK_UNLOCK("PictureUnlock"),
    BRUSH_ADD_INK("BrushAddInk"),
    PICKER("PickerUnlock"),
    BACK_TO_MAIN("back_to_main"),
    ENTER_SHARE("enter_share"),
    ENTER_GAME_BY_DEMO("enter_game"),
    UNLOCK_REPORT("unlock_report"),
    BRUSH_COLOR("brush_color"),
    ZB("zb"),
    GAME_WAIT("GameWait"),
    SPIRO_PAINT_UPGRADE("PaintUpgrade");

    private constructor(location: String) : this(InterstitialProxy(location, null)) {
    }

    fun hasAd(checkTime: Boolean): Boolean{
        return proxy.hasAd(App.instance, checkTime)
    }

    fun hasHotAd(checkTime: Boolean): Boolean{
        return proxy.hasAd(App.instance, checkTime, "hot")
    }

    fun showAd(activity: FragmentActivity, checkTime: Boolean) = proxy.showAd(activity, checkTime)

    fun showHotAd(activity: FragmentActivity, checkTime: Boolean) = proxy.showAd(activity, checkTime, "hot")

    /**
     * Unlike the other show methods, this takes a plain Context and an optional result callback,
     * and leaves checkTime to the proxy's default.
     */
    fun showAd(activity: Context, callback: ((Boolean) -> Unit)? = null) = proxy.showAd(activity, callback = callback)

    fun showHotAd(context: Context) = proxy.showAd(context, false, "hot")

}
