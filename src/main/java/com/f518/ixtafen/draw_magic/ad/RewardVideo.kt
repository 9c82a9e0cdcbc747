/*
 * Binds each rewarded-video placement to a RewardVideoProxy made from its location string and an
 * adjust string, and exposes availability, show and reward-report calls on it. Every call passes
 * App.instance as the context, so no Activity is needed. showAd passes true as the second proxy
 * argument and hands the optional callback through, while getReward only calls reportReward.
 */
package com.f518.ixtafen.draw_magic.ad

import com.ixtafen.ad.proxy.RewardVideoProxy
import com.f518.ixtafen.draw_magic.App

/**
 * Several location strings also appear in Interstitial, but each enum constant here builds its own
 * RewardVideoProxy.
 */
enum class RewardVideo(private val proxy: RewardVideoProxy) {

    SPIRO_CHECK("SpiroCheck", ""),
    SPIRO_ADD_PAINT("AddPen", ""),
    SPIRO_MERGE_PAINT("MergePen", ""),
    SPIRO_UPGRADE_CANVAS("ScaleCanvas", ""),
    SPIRO_UPGRADE_INCOME("AddIncomeRate", ""),
    SPIRO_SELL_2("SellArt_x2", ""),
    SPIRO_SELL_3("SellArt_x3", ""),
    SPIRO_SELL_4("SellArt_x4", ""),
    SPIRO_SELL_5("SellArt_x5", ""),
    SPIRO_UNLOCK_STYLE_POP("Newtype_popup", ""),
    SPIRO_UNLOCK_STYLE("Newtype", ""),
    SPIRO_COLORFUL_PAINT("Specialpen_popup", ""),
    SPIRO_SPEED_UP_3("Speed_x3_popup", ""),
    SPIRO_AUTO_PRESS("Speed_x5_popup", ""),
    SPIRO_INCOME_3("Income_x3_popup", ""),
    SPIRO_COLORFUL_PAINT_SIDE("Specialpen_Floating", ""),
    SPIRO_SPEED_UP_3_SIDE("Speed_x3_Floating", ""),
    SPIRO_AUTO_PRESS_SIDE("5xSpeed_Floating", ""),
    SPIRO_INCOME_3_SIDE("Income_x3_Floating", ""),
    BRUSH_UNLOCK("BrushUnlock", ""),
    LINE_UNLOCK("Line_Style_Unlock", ""),
    MASK_UNLOCK("PictureUnlock", ""),
    BRUSH_ADD_INK("BrushAddInk", ""),
    PICKER("PickerUnlock", ""),
    UNLOCK_REPORT("unlock_report", ""),
    BRUSH_COLOR("brush_color", ""),
    ZB("zb", "");

    private constructor(location: String, adjust: String) : this(RewardVideoProxy(location, adjust))

    fun getReward(){
        proxy.reportReward()
    }

    fun hasAd() = proxy.hasAd(App.instance)

    fun showAd(rewardInvoke: ((success: Boolean) -> Unit)? = null) = proxy.showAd(App.instance, true, rewardInvoke)
}
