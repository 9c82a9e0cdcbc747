package com.ixtafen.sdkx

import android.view.ViewGroup

/**
 * 原生广告的位置与布局
 */
data class NativeAdParams(
    val alignBottom: Boolean,
    val layoutId: Int,
    val width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val marginStart: Int = 0,
    val marginVertical: Int = 0,
)
