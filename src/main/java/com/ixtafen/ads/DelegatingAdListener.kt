/*
 * Forwards every ad callback it receives to one replaceable delegate listener. A single AdListener
 * instance can be registered once, and the real receiver can be swapped or cleared later through
 * setDelegate. While no delegate is set, each event is dropped without effect.
 */
package com.ixtafen.ads

import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener

public class DelegatingAdListener : AdListener {
    /**
     * Null means there is no receiver, so the safe call in each override turns the event into a
     * no-op.
     */
    private var delegate: AdListener? = null

    public fun setDelegate(delegate: AdListener?): Unit {
        this.delegate = delegate
    }

    override fun onAdClicked(ad: Ad): Unit {
        delegate?.onAdClicked(ad)
    }

    override fun onAdClosed(ad: Ad): Unit {
        delegate?.onAdClosed(ad)
    }

    override fun onAdFailedToLoad(ad: Ad, exception: Exception): Unit {
        delegate?.onAdFailedToLoad(ad, exception)
    }

    override fun onAdFailedToShow(ad: Ad, exception: Exception): Unit {
        delegate?.onAdFailedToShow(ad, exception)
    }

    override fun onAdLoaded(ad: Ad): Unit {
        delegate?.onAdLoaded(ad)
    }

    override fun onAdRequest(ad: Ad): Unit {
        delegate?.onAdRequest(ad)
    }

    override fun onAdRevenue(ad: Ad): Unit {
        delegate?.onAdRevenue(ad)
    }

    override fun onAdRewarded(ad: Ad): Unit {
        delegate?.onAdRewarded(ad)
    }

    override fun onAdShown(ad: Ad): Unit {
        delegate?.onAdShown(ad)
    }
}
