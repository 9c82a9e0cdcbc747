/*
 * Wraps another AdListener and writes a log line for each ad event after the WrapAdListener base
 * handles it. Each override first calls super, then builds a tag from the ad's type in lower case
 * and logs the callback name. Load and show failures go to the error log with the exception
 * message, and all other events go to the info log. The class is open, so subclasses can add
 * behaviour on top of the logging.
 */
package com.ixtafen.ads

import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

public open class LoggingAdListener(adListener: AdListener) : WrapAdListener(adListener) {

    override fun onAdClicked(ad: Ad): Unit {
        super.onAdClicked(ad)
        // For example, a type that prints as BANNER gives the line "banner onAdClicked".
        val tag = ad.type.toString().lowercase()
        logInfo("$tag onAdClicked")
    }

    override fun onAdClosed(ad: Ad): Unit {
        super.onAdClosed(ad)
        val tag = ad.type.toString().lowercase()
        logInfo("$tag onAdClosed")
    }

    override fun onAdFailedToLoad(ad: Ad, exception: Exception): Unit {
        super.onAdFailedToLoad(ad, exception)
        val tag = ad.type.toString().lowercase()
        // exception.message may be null, and the string template then prints "null".
        logError("$tag onAdFailedToLoad msg:${exception.message}")
    }

    override fun onAdFailedToShow(ad: Ad, exception: Exception): Unit {
        super.onAdFailedToShow(ad, exception)
        val tag = ad.type.toString().lowercase()
        logError("$tag onAdFailedToShow msg:${exception.message}")
    }

    override fun onAdLoaded(ad: Ad): Unit {
        super.onAdLoaded(ad)
        val tag = ad.type.toString().lowercase()
        logInfo("$tag onAdLoaded")
    }

    override fun onAdRequest(ad: Ad): Unit {
        super.onAdRequest(ad)
        val tag = ad.type.toString().lowercase()
        logInfo("$tag onAdRequest")
    }

    override fun onAdRevenue(ad: Ad): Unit {
        super.onAdRevenue(ad)
        val tag = ad.type.toString().lowercase()
        logInfo("$tag onAdRevenue")
    }

    override fun onAdRewarded(ad: Ad): Unit {
        super.onAdRewarded(ad)
        val tag = ad.type.toString().lowercase()
        logInfo("$tag onAdRewarded")
    }

    override fun onAdShown(ad: Ad): Unit {
        super.onAdShown(ad)
        val tag = ad.type.toString().lowercase()
        logInfo("$tag onAdShown")
    }
}
