/*
 * Builds a two-button dialog for unlocking a report. One button forwards an ad choice and the
 * other a VIP choice to the current listener, and then the dialog closes. The ad button's
 * activated state shows whether a reward video is ready. If none is ready when the dialog is
 * created, the dialog registers with the ad show notifier and sets the state when a load succeeds.
 * The registration is undone on that load or on dismiss, whichever comes first.
 */
package com.ixtafen.draw_magic.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ads.AdListener
import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.RewardVideo
import com.ixtafen.draw_magic.helper.EventHelper
import app.util.DeviceInfo

class ChooseDialog(context: Context): BaseDialog(context), View.OnClickListener, AdListener {

    private val adButton: View

    init {
        val inflate = View.inflate(context, R.layout.dialog_choose, null)
        adButton = inflate.findViewById(R.id.ad)

        adButton.setOnClickListener(this)
        inflate.findViewById<View>(R.id.vip).setOnClickListener(this)
        // Activated only changes how the button looks. A click on the ad button is forwarded
        // whatever its state.
        if (RewardVideo.UNLOCK_REPORT.hasAd()) {
            adButton.isActivated = true
        } else {
            AdManager.getShowNotifier().addListener(this)
            adButton.isActivated = false
        }
        adButton.setOnClickListener(this)

        val density = context.resources.displayMetrics.density
        // The width is 300 dp, or 360 dp on tablets, converted to pixels, so a phone at density
        // 2.0 gets 600 px. The height wraps the content.
        var widthPx = ((if (DeviceInfo.isTablet(context)) 360 else 300) * density).toInt()
        addContentView(inflate, ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT))

        setOnDismissListener {
            AdManager.getShowNotifier().removeListener(this)
        }
        EventHelper.logPurchaseDisplay("unlock_report", EventHelper.PurchaseDisplay.PURCHASE_BTN)

    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.ad) {
            getCurrentListener()?.onAction(21)
        } else if (id == R.id.vip) {
            getCurrentListener()?.onAction(22)
            EventHelper.logPurchaseDisplay("unlock_report", EventHelper.PurchaseDisplay.PURCHASE_BTN_CLICK)
            dismiss()
            return
        }
        dismiss()
    }

    /**
     * The notifier may call from any thread, so the view change and the listener removal are
     * posted to the main thread. Both interstitial and video loads count here.
     */
    override fun onAdLoadSuccess(adType: AdType) {
        if (adType == AdType.INTERSTITIAL || adType == AdType.VIDEO) {
            MainHandler.postRunnable {
                adButton.isActivated = true
                AdManager.getShowNotifier().removeListener(this)
            }
        }
    }
}
