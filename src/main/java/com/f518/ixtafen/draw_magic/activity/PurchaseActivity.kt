/*
 * Purchase screen for the single VIP item. Tapping the price starts a billing flow, with this
 * activity acting as both the result callback and the billing listener. The price label shows the
 * VIP commodity's cached price; if none is cached, it queries in-app product details and fills the
 * label when the response arrives. A success, seen either through isConsumable when the VIP flag
 * is already set or through onConsumed, logs the purchase events and closes the screen. onCreate
 * and onDestroy set and clear a shared purchase-showing flag in BaseActivity.
 */
package com.f518.ixtafen.draw_magic.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ixtafen.billing.BillingHelperGoogle
import com.ixtafen.billing.BillingItem
import com.ixtafen.billing.BillingListener
import com.ixtafen.billing.ResultCallback
import com.ixtafen.event.EwEventSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.util.MainHandler
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.widget.Commodity
import com.ixtafen.draw_magic.helper.EventHelper
import app.util.AppFlags

class PurchaseActivity : BaseActivity(), View.OnClickListener, ResultCallback, BillingListener {

    private var hasBonus: Boolean = false
    private lateinit var priceText: TextView

    /**
     * Returns true only when AppFlags reports VIP, after logging, tracking the event and closing
     * the screen. Otherwise it returns false and has no other effect.
     */
    override fun isConsumable(sku: BillingItem): Boolean {
        if (AppFlags.isVip()) {
            EventHelper.logLaunchPurchase(Commodity.VIP.commodityInfo.sku, EventHelper.LaunchPurchase.PURCHASE_SUCCESS)
            EwEventSDK.trackAdjustEvent("ozr61y")
            addSendFlag(16)
            super.onBackPressed()
            return true
        }
        return false
    }

    override fun onPurchaseFailed(sku: BillingItem) {}

    /**
     * The VIP item is not consumable: BillingHelperGoogle sets the VIP flag and then calls this,
     * so the success path of isConsumable applies.
     */
    override fun onPurchased(sku: BillingItem) {
        isConsumable(sku)
    }

    override fun onRestored(sku: BillingItem) {}
    override fun onConsumed(sku: BillingItem) {
        EventHelper.logLaunchPurchase(Commodity.VIP.commodityInfo.sku, EventHelper.LaunchPurchase.PURCHASE_SUCCESS)
        EwEventSDK.trackAdjustEvent("ozr61y")
        addSendFlag(16)
        // Sets the shared showBanner flag that PolicyActivity reads to size its banner container;
        // isConsumable does not set this flag.
        StatePool.setValue("showBanner", true)
        super.onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> onBackPressed()
            R.id.price -> {
                val commodity = Commodity.VIP
                EventHelper.logLaunchPurchase(commodity.commodityInfo.sku, EventHelper.LaunchPurchase.LAUNCH_PURCHASE)
                // getInstance may return null; in that case the tap only logs the event and no
                // purchase starts.
                BillingHelperGoogle.instance?.launchPurchase(this, commodity.commodityInfo, null, this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase)
        if (AppSettings.INSTANCE.isLegacyVersion()) {
            findViewById<View>(R.id.spiro).visibility = View.VISIBLE
        }
        priceText = findViewById(R.id.price)
        priceText.setOnClickListener(this)
        findViewById<View>(R.id.back).setOnClickListener(this)
        val priceString = Commodity.VIP.commodityInfo.priceInfo?.price
        // A null price means product details are not loaded yet; the answer to the query arrives
        // in onQueryResponse.
        if (priceString != null) {
            priceText.text = priceString
        } else {
            BillingHelperGoogle.instance?.queryProductDetails("inapp", this)
        }
        hasBonus = hasReceivedFlag(4)
        if (!AppSettings.INSTANCE.isDivineSwitchOn()) {
            findViewById<View>(R.id.zb).visibility = View.GONE
        }
        // Paired with the reset in onDestroy, so the flag stays true for as long as this activity
        // exists.
        BaseActivity.setPurchaseShowing(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseActivity.setPurchaseShowing(false)
    }

    override fun onQueryResponse(result: Any?) {
        // Ignores the result object and rereads the commodity's cached price. If that price is
        // still null, the label keeps its layout text; otherwise the update is posted through
        // MainHandler rather than set directly.
        val price = Commodity.VIP.commodityInfo.priceInfo?.price ?: return
        MainHandler.postRunnable { priceText.text = price }
    }

    override fun onError(msgId: Int) {
        // msgId is used as a string resource id.
        Toast.makeText(this, msgId, Toast.LENGTH_LONG).show()
    }

    override fun onDisconnected() {}
}
