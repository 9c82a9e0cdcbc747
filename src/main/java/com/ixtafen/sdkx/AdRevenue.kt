/*
 * Pairs a revenue amount with its currency code.
 */
package com.ixtafen.sdkx

data class AdRevenue internal constructor(
    val value: Double,
    val currencyCode: String,
)
