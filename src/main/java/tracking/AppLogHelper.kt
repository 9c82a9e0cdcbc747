package tracking

import android.content.Context
import com.ixtafen.event.EwEventSDK

/**
 * 把完成的内购记入应用自己的事件
 */
object AppLogHelper {
    @JvmStatic
    fun trackPurchase(context: Context, price: Double, currency: String, sku: String, orderId: String?) {
        EwEventSDK.logEventWithMap(
            context, "purchase_success", mapOf(
                "sku" to sku,
                "value" to price,
                "currency" to currency,
                "order_id" to orderId.orEmpty()
            )
        )
    }
}
