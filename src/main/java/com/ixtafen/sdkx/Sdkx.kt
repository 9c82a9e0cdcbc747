/*
 * Exposes the injected components through lazy properties; injection must happen before the first
 * read of Ads or SdkX, or the all-default object is kept for good.
 */
package com.ixtafen.sdkx

private var adsComponent: AdsComponent? = null
private var sdkXComponent: SdkXComponent? = null

val Ads: AdsComponent by lazy {
    adsComponent
        ?: object : AdsComponent {

        }
}

val SdkX: SdkXComponent by lazy {
    sdkXComponent
        ?: object : SdkXComponent {

        }
}

@InternalApi
fun injectAdsComponent(adsComponent: AdsComponent) {
    com.ixtafen.sdkx.adsComponent = adsComponent
}

@InternalApi
fun injectSdkXComponent(sdkXComponent: SdkXComponent) {
    com.ixtafen.sdkx.sdkXComponent = sdkXComponent
}
