/*
 * Immutable record of one ad; revenue and raw info may be absent.
 */
package com.ixtafen.sdkx

data class Ad internal constructor(
    val type: AdType,
    val networkName: String,
    val adUnitId: String,
    val revenue: AdRevenue? = null,
    val rawInfo: Any? = null,
)
