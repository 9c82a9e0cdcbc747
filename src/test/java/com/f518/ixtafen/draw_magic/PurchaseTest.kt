package com.f518.ixtafen.draw_magic

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.util.AppFlags
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.f518.ixtafen.draw_magic.activity.MainActivity
import com.f518.ixtafen.draw_magic.activity.PurchaseActivity
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.ixtafen.billing.R as BillingR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Buying VIP from the side menu against a store that sells (set by this test alone). */
@RunWith(HostTestRunner::class)
class PurchaseTest {
    /** purchaseState of the purchase the next flow ends in: 4 pending (unpaid), 0 paid. */
    private var nextState = 4

    private val store = object : BillingClient.Store {
        override fun offerOf(productId: String) = object : ProductDetails.OneTimePurchaseOfferDetails {
            override fun getFormattedPrice() = "US$4.99"
            override fun getPriceAmountMicros() = 4_990_000L
            override fun getPriceCurrencyCode() = "USD"
            override fun zza() = "offer-$productId"
        }

        override fun buy(productId: String) = listOf(Purchase(
            """{"productId":"$productId","purchaseState":$nextState,"purchaseToken":"token-1","orderId":"GPA.1"}""", ""))
    }

    @After
    fun closeStore() {
        BillingClient.store = null
    }

    /** The results of the launch_purchase events in the app's event store. */
    private fun launchPurchaseResults(): List<String> {
        val path = RuntimeEnvironment.getApplication().getDatabasePath("ew_event").path
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT STRING_VALUE FROM EVENT_PARAM_ENTITY WHERE EVENT = ? AND KEY = ?", arrayOf("launch_purchase", "result"))
                .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        }
    }

    private fun MainActivity.bannerShown() = findViewById<ViewGroup>(R.id.banner_contain).children.any { it.visibility == View.VISIBLE }

    private fun MainActivity.adMarks() = templateCards().count { it.second.findViewById<View>(R.id.ad_icon).visibility == View.VISIBLE }

    @Test
    fun paidPurchaseMakesVipAndComesBackWithFlag16() {
        BillingClient.store = store
        val controller = openMainScreen()
        val main = controller.get()
        assertTrue(main.adMarks() > 0 && main.bannerShown())
        main.tapMenu(R.id.menu_vip)
        val started = shadowOf(main).nextStartedActivityForResult
        controller.pause()
        val purchase = Robolectric.buildActivity(PurchaseActivity::class.java, started.intent).setup().get()
        val price = purchase.findViewById<TextView>(R.id.price)
        assertEquals("US$4.99", price.text)

        // a purchase still pending (unpaid) changes nothing
        price.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(purchase.getString(BillingR.string.billing_msg_error_buy_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(AppFlags.isVip() || purchase.isFinishing)

        nextState = 0
        price.performClick()
        assertTrue(runLooperUntil { purchase.isFinishing })
        assertTrue(AppFlags.isVip())
        assertEquals(16, shadowOf(purchase).resultCode)
        assertTrue(YFDataAgent.getRecordedCalls().any { it.name == "pay_ok" && it.values["item_id"] == "vip" })
        assertTrue(runLooperUntil { "purchase_success" in launchPurchaseResults() })

        // back on the main screen: no VIP entry, no banner, no ad mark on the templates
        shadowOf(main).receiveResult(started.intent, 16, shadowOf(purchase).resultIntent)
        controller.resume()
        assertTrue(main.hasReceivedFlag(16))
        assertEquals(View.GONE, main.findViewById<View>(R.id.menu_vip).visibility)
        assertFalse(main.bannerShown())
        assertEquals(0, main.adMarks())
    }
}
