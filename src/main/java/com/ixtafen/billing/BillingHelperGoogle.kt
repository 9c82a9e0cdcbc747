/*
 * Connects to Google Play Billing and keeps the app's purchase and subscription flags and
 * callbacks in step with what Play reports. On construction it sets up a debug panel group for
 * each configured item and opens the billing connection. When that connection succeeds it queries
 * current purchases, purchase history and product details for each product type in use.
 * processPurchases is the shared step that turns Play purchases into acknowledge or consume calls,
 * listener callbacks and stored flags. Purchase launches store a pending item and listener that
 * onPurchasesUpdated reads and then clears.
 */
package com.ixtafen.billing

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ixtafen.debugger.DebuggerRegistry
import com.ixtafen.debugger.item.BoolValueInfo
import com.ixtafen.debugger.item.GroupInfo
import com.ixtafen.debugger.item.SimpleValueInfo
import com.ixtafen.event.EwEventSDK
import com.ixtafen.notifier.ValueHolder
import com.ixtafen.sp_state_notifier.SpValueNotifier
import com.ixtafen.util.DebugConfig
import com.ixtafen.util.MainHandler
import com.yifants.sdk.purchase.GIAPConfig
import com.yifants.sdk.purchase.GooglePurchase
import com.yifants.sdk.purchase.VerifyHelper
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Owns one BillingClient for the whole item array, and its debug rows are indexed in parallel with
 * billingItemArray. debugEnabled decides whether purchases are sent to VerifyHelper after they are
 * acknowledged or consumed. configProvider receives grants once verification finishes.
 */
class BillingHelperGoogle(
    private val context: Context,
    val billingItemArray: Array<BillingItem>,
    private var debugEnabled: Boolean,
    listener: BillingListener?,
    private val configProvider: PurchaseGranter?
) {

    companion object {
        /**
         * Set by initialize and read by the companion's status checks, which see null until
         * initialize has run.
         */
        var instance: BillingHelperGoogle? = null
        /**
         * Comes from the "gproperty.billing" debug property: true or false forces both status
         * checks, and null leaves them to the stored flags.
         */
        private var debugOverride: Boolean? = null

        /**
         * These flags are keyed by name and persisted. They are only ever set to true in this
         * class, except the subscribe-user flag, which processPurchases can clear.
         */
        private val subscribeUserNotifier = SpValueNotifier("isSubscribeUser", false)
        private val inappedNotifier = SpValueNotifier("isInapped", false)
        val noAdNotifier = SpValueNotifier("isNoAd", false)
        val vipNotifier = SpValueNotifier("isVip", false)
        private val giftedNotifier = SpValueNotifier("isGifted", false)
        private val subscribedNotifier = SpValueNotifier("isSubscribed", false)
        val purchasedNotifier = SpValueNotifier("isPurchased", false)

        /**
         * The fallback listener for onPurchased and onSubscribe when a purchase is processed
         * without an explicit callback. Its value is only used if it is a BillingListener.
         */
        private val defaultListenerHolder = ValueHolder()

        /**
         * @param billingSkuArray 所有内购项
         * @param debugEnabled 是否启用内购验证
         * @param configProvider 内购验证完成后的发放回调
         */
        fun initialize(
            context: Context,
            billingSkuArray: Array<BillingItem>,
            debugEnabled: Boolean,
            billingListener: BillingListener?,
            configProvider: PurchaseGranter?
        ) {
            // The property is trimmed and matched case-insensitively. " TRUE " gives true, "False"
            // gives false, and a missing or any other value gives null, so no override applies.
            val gproperty = DebugConfig.getString(context, "gproperty.billing")?.trim()
            debugOverride = when {
                null == gproperty -> null
                "true".equals(gproperty, true) -> true
                "false".equals(gproperty, true) -> false
                else -> null
            }
            // Each call replaces the previous instance and starts a new billing connection. It
            // also overwrites debugOverride.
            instance = BillingHelperGoogle(context, billingSkuArray, debugEnabled, billingListener, configProvider)
        }

        /**
         * 是否无广告，开启"强制修改内购(总)"时以vip调试开关为准
         */
        fun isInappEnabled(): Boolean {
            // When the debug master switch is on, the vip debug switch wins over both the property
            // override and the stored no-ad flag.
            if (instance?.debugConfig?.valueOrNull == true) {
                return instance?.debugVip?.valueOrNull == true
            }
            // With no override, this falls back to the persisted no-ad flag, which markOwnedBySku
            // sets for items marked isNoAd.
            return debugOverride ?: noAdNotifier.value
        }

        /**
         * 是否vip，开启"强制修改内购(总)"时以vip调试开关为准
         */
        fun isSubscriptionEnabled(): Boolean {
            // This also reads the vip debug switch, not the subscription one, so both checks give
            // the same answer while the master switch is on.
            if (instance?.debugConfig?.valueOrNull == true) {
                return instance?.debugVip?.valueOrNull == true
            }
            // With no override, this falls back to the persisted vip flag, which is set by
            // non-consumable in-app ownership.
            return debugOverride ?: vipNotifier.value
        }
    }

    private val tag = "GoogleBilling"
    /**
     * Set in init from the item types. They decide which product types are queried after
     * connecting. hasInapp covers items whose isInappOrSub is true, and hasSubs covers all other
     * items.
     */
    private var hasInapp = false
    private var hasSubs = false
    /**
     * True from startConnection until a setup or disconnect callback runs. launchPurchase refuses
     * to start while it is set.
     */
    private var connecting = false
    /**
     * Null when the registry does not return the group. In that case no debug rows are created and
     * itemDebugInfos holds only nulls.
     */
    private val billingDebug: GroupInfo? = run {
        DebuggerRegistry.addItem("GP_billing", GroupInfo("GP内购:7.0.0"))
        DebuggerRegistry.getItem("GP_billing")?.apply {
            appendItem(BoolValueInfo("内购日志", false, "billingLog", onValueChanged = BillingDebugRestartHint))
        }
    }
    /**
     * The master debug switch. It is also passed to GIAPConfig.setDebugAble when verification is
     * enabled.
     */
    private val debugConfig = BoolValueInfo("强制修改内购(总)", false, "gp_billing_switch", BillingDebugConfigHint).also {
        billingDebug?.appendItem(it)
    }
    /**
     * When the master switch is off, the handler shows a dialog and yields the opposite of the
     * requested value. Otherwise it shows a toast and yields the requested value.
     */
    private val debugSub = BoolValueInfo("订阅", false, "gp_billing_sub_switch", BillingDebugSubHint) { con, newVal, _ ->
        if (!debugConfig.valueOrNull) {
            con?.let {
                AlertDialog.Builder(it)
                    .setMessage("需先开启\"强制修改内购(总)\"方可启用")
                    .show()
            }
            !newVal
        } else {
            con?.let {
                Toast.makeText(it, "已修改为${if (newVal) "" else "非"}订阅状态", Toast.LENGTH_SHORT).show()
            }
            newVal
        }
    }.also {
        billingDebug?.appendItem(it)
    }
    /**
     * Uses the same gating as the subscription switch. The companion status checks read this
     * switch while the master switch is on.
     */
    private val debugVip = BoolValueInfo("vip", false, "gp_billing_vip_switch", BillingDebugVipHint) { con, newVal, _ ->
        if (!debugConfig.valueOrNull) {
            con?.let {
                AlertDialog.Builder(it)
                    .setMessage("需先开启\"强制修改内购(总)\"方可启用")
                    .show()
            }
            !newVal
        } else {
            con?.let {
                Toast.makeText(it, "已修改为${if (newVal) "" else "非"}vip内购状态", Toast.LENGTH_SHORT).show()
            }
            newVal
        }
    }.also {
        billingDebug?.appendItem(it)
    }
    /**
     * Holds one group per item at the same index as billingItemArray. Code elsewhere finds a row
     * by calling indexOf on the item. Children are read by position: 0 is the ownership status and
     * 1 is "bought before", so the append order in init must stay fixed.
     */
    private val itemDebugInfos = Array(billingItemArray.size) { i ->
        billingDebug?.let { debug ->
            GroupInfo(billingItemArray[i].sku).also { debug.appendItem(it) }
        }
    }

    /**
     * Filled by markOwnedBySku with every item seen as owned, now or in history.
     */
    private val pendingSkus = HashSet<BillingItem>()
    /**
     * The item and listener of the purchase flow last launched. onPurchasesUpdated reads them and
     * clears them afterwards.
     */
    private var pendingItem: BillingItem? = null
    private var billingListener: BillingListener? = null

    /**
     * Assigned at the end of init, after the debug rows exist. Callbacks from it use those rows.
     */
    private val billingClient: BillingClient
    private val updateListener = BillingUpdateListener()
    
    /**
     * The steps here run in order: verification setup, debug rows and type flags, then the client
     * build and connection. The connection callback needs hasInapp and hasSubs to be set already.
     */
    init {
        // VerifyHelper reports results to updateListener through onVerifyFinish and onVerifyError.
        // The verification timeout is set to 12.
        if (debugEnabled) {
            GIAPConfig.setDebugAble(debugConfig.valueOrNull)
            GIAPConfig.setMaxVerifyTime(12)
            VerifyHelper.getInstance().init(context)
            VerifyHelper.getInstance().setOnVerifyPurchaseListener(updateListener)
        }
        // Formats the configured default price for the debug rows. For example, 1.5 is shown as
        // "1.50$".
        val f: NumberFormat = DecimalFormat("0.00$")
        BillingLogger.getIfEnabled()?.info(tag, "初始化")
        for (i in billingItemArray.indices) {
            val commonItem = billingItemArray[i]

            //根据sku类型，初始化类型
            if (commonItem.isInappOrSub) {
                hasInapp = true
            } else {
                hasSubs = true
            }

            // Row 0 is added first and row 1 second in both branches, which keeps the index
            // contract that later code relies on.
            itemDebugInfos[i]?.also { info ->
                if (commonItem.isInappOrSub) {
                    // Clicking the status row of an in-app item runs the debug consume for that
                    // item.
                    info.appendItem(SimpleValueInfo("内购状态", "待查询", clickAction = { consumeBilling(it, commonItem) })) //点击消耗商品
                    info.appendItem(SimpleValueInfo("购买过", "待查询"))
                    info.appendItem(SimpleValueInfo("默认价格", f.format(commonItem.price)))
                    info.appendItem(SimpleValueInfo("是否可消耗", if (commonItem.isConsume) "是" else "否"))
                    val sb = StringBuilder()

                    if (commonItem.isGift) {
                        sb.append("一次性礼包，")
                    }
                    if (commonItem.isNoAd) {
                        sb.append("附带无广告")
                    }
                    if (sb.isNotEmpty()) {
                        info.appendItem(SimpleValueInfo("其他", sb.toString()))
                    }

                    BillingLogger.getIfEnabled()?.info(tag, "内购商品", commonItem.sku, if (commonItem.isConsume) "可消耗" else "不可消耗", sb.toString())
                } else {
                    info.appendItem(SimpleValueInfo("订阅状态", "待查询"))
                    info.appendItem(SimpleValueInfo("购买过", "待查询"))
                    info.appendItem(SimpleValueInfo("默认价格", f.format(commonItem.price)))
                    info.appendItem(SimpleValueInfo("可试用", if (commonItem.isTrial) "是" else "否"))

                    BillingLogger.getIfEnabled()?.info(tag, "订阅商品", commonItem.sku, commonItem.sku, if (commonItem.isTrial) "可试用" else "不可试用")
                }
            }

        }
        // updateListener receives purchase results for every launched flow. Pending purchases are
        // enabled, so a PENDING state can come back in processPurchases.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(updateListener)
            .build()
        // Set before startConnection so that a launch attempted during setup fails with the "try
        // soon" error instead of racing the connection.
        connecting = true
        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingServiceDisconnected() {
                BillingLogger.getIfEnabled()?.error(tag, "连接服务失败")
                connecting = false
            }

            // Each in-use type gets three independent async queries. Only queryPurchases receives
            // the constructor listener, so startup callbacks come from current purchases only.
            override fun onBillingSetupFinished(result: BillingResult) {
                connecting = false
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    BillingLogger.getIfEnabled()?.info(tag, "连接服务成功")
                    if (hasInapp) {
                        queryPurchases(BillingClient.SkuType.INAPP, listener)
                        queryPurchaseHistory(BillingClient.SkuType.INAPP)
                        queryProductDetails(BillingClient.SkuType.INAPP)
                    }
                    if (hasSubs) {
                        queryPurchases(BillingClient.SkuType.SUBS, listener)
                        queryPurchaseHistory(BillingClient.SkuType.SUBS)
                        queryProductDetails(BillingClient.SkuType.SUBS)
                    }
                } else {
                    BillingLogger.getIfEnabled()?.error(tag, "连接服务失败", result.responseCode)
                }
            }

        })
    }

    /**
     * Records an owned or previously owned product. It is called for current purchases and for
     * every history record, so a history entry alone can raise the no-ad, vip, gift and subscribed
     * flags.
     */
    private fun markOwnedBySku(sku: String) {
        // Products that do not match any configured item are ignored.
        val item = billingItemArray.firstOrNull { it.sku == sku } ?: return
        item.everConsumed = true
        pendingSkus.add(item)

        // Sets the "bought before" row of this item to yes. The safe casts leave things unchanged
        // when debug rows are missing.
        val info = itemDebugInfos[billingItemArray.indexOf(item)]
        (info?.get(1) as? SimpleValueInfo)?.value = "是"

        // For in-app items, the persisted flags follow the item's attributes. For example, a
        // non-consumable no-ad item sets inapped, noAd and vip. Any other item only sets
        // subscribed.
        if (item.isInappOrSub) {
            inappedNotifier.value = true
            if (item.isGift) giftedNotifier.value = true
            if (item.isNoAd) noAdNotifier.value = true
            if (!item.isConsume) vipNotifier.value = true
        } else {
            subscribedNotifier.value = true
        }
    }

    /**
     * Debug action behind the status row click. It looks up current in-app purchases and consumes
     * the first purchased one that contains this item's product id.
     */
    private fun consumeBilling(context: Context, commodity: BillingItem) {
        // 调试用：查询并消耗已购买的内购商品
        val limitParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        // Errors and an empty list do nothing. The toast is posted to the main handler because the
        // consume callback may not run on the UI thread.
        billingClient.queryPurchasesAsync(limitParams) { r, list ->
            if (r.responseCode == BillingClient.BillingResponseCode.OK) {
                list.forEach { purchase ->
                    if (purchase.products.contains(commodity.sku)) {
                        val skuItem = billingItemArray.firstOrNull { it.sku == commodity.sku }
                        if (skuItem != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED && skuItem.isInappOrSub) {
                            val params = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            // The consume result is not checked, so the rows are reset to "not
                            // owned" even when consuming fails.
                            billingClient.consumeAsync(params) { _, _ ->
                                itemDebugInfos[billingItemArray.indexOf(commodity)]?.let { info ->
                                    info.title = "${commodity.sku}--未拥有"
                                    (info[0] as SimpleValueInfo).value = "未拥有"
                                    (info[1] as SimpleValueInfo).value = "是"
                                    MainHandler.getHandler().post {
                                        Toast.makeText(context, "${commodity.sku}已消耗", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }

                            // Leaves the query callback after the first consumed purchase, so at
                            // most one purchase per click is consumed.
                            return@queryPurchasesAsync
                        }
                    }
                }
            }
        }
    }

    /**
     * 解析[Purchase]商品信息，并确认(消耗)商品
     *
     * @param checkSubs 是否检查订阅商品(重置调试状态并检测订阅失效)
     * @param checkInapp 是否检查内购商品(重置调试状态)
     * @param commodity 期望处理的指定商品
     */
    private fun processPurchases(
            purchases: List<Purchase>,
            checkSubs: Boolean = false,
            checkInapp: Boolean = false,
            commodity: BillingItem? = null,
            callback: BillingListener? = null
    ) {

        // 标记曾有过购买
        if (!purchasedNotifier.value) {
            // The purchased flag only ever moves from false to true. An empty list never clears
            // it.
            if (purchases.isNotEmpty()) {
                purchasedNotifier.value = true
            }
        }

        // 重置订阅状态，若全循环结束，仍然保持订阅无效
        var isOnConsume = false

        // 先将对应类型商品的调试状态设为未拥有
        if (commodity == null) {
            // With no specific commodity, every row of the checked types is reset to "not owned"
            // first. Purchases found below then set them back, so items missing from Play end up
            // shown as not owned.
            billingDebug?.let {
                for (i in billingItemArray.indices) {
                    val it = billingItemArray[i]
                    // Skips items of a type that is not being checked. For example, with
                    // checkInapp true and checkSubs false, subscription rows are left as they are.
                    if (!(it.isInappOrSub && checkInapp || !it.isInappOrSub && checkSubs)) continue
                    itemDebugInfos[i]?.also { debugInfo ->
                        debugInfo.title = "${it.sku}--未拥有"
                        (debugInfo[0] as SimpleValueInfo).value = "未拥有"
                    }
                }
            }
        }

        // isOnConsume, declared above, becomes true only when an already-acknowledged subscription
        // is processed in this pass.
        BillingLogger.getIfEnabled()?.info(tag, "当前生效商品查询返回", "共计${purchases.size}项信息")

        //以GooglePlay后台为准
        purchases.forEach { purchase ->
            n@ for (sku in purchase.products) {
                //找到本地对应商品数据
                val localCommodity: BillingItem?
                if (commodity == null) {
                    // Without a commodity, each product is matched against the configured items,
                    // and unknown products are skipped. With a commodity, only that product id is
                    // handled.
                    localCommodity = billingItemArray.firstOrNull { it.sku == sku }
                        ?: continue@n
                } else {
                    if (commodity.sku != sku) {
                        continue@n
                    }
                    localCommodity = commodity
                }
                // Only PENDING and PURCHASED are acted on. Any other state is only logged and does
                // not mark the item as owned.
                when (purchase.purchaseState) {
                    // 商品还处于未支付状态
                    Purchase.PurchaseState.PENDING -> {
                        BillingLogger.getIfEnabled()?.info(tag, "已内购商品查询返回", "用户发起购买，却没完成支付流程[$sku]")
                        // A pending payment counts as a failure only for an explicit purchase
                        // flow. Background queries just log it.
                        if (commodity != null) {
                            BillingLogger.getIfEnabled()?.error(tag, "内购失败回调", "Purchase fails", callback)
                            callback?.onError(R.string.billing_msg_error_buy_fail)
                        }
                    }
                    // 商品已购买
                    Purchase.PurchaseState.PURCHASED -> {
                        BillingLogger.getIfEnabled()?.info(tag, "当前生效商品查询返回", "已购买[$sku]")
                        // The pay_ok event is sent only for an explicit commodity, so restoring
                        // purchases through background queries does not report payments.
                        if (commodity != null) {
                            EwEventSDK.yifanPlatform.logEvent(context, "pay_ok", mapOf(
                                    "item_type" to commodity.productType,
                                    "item_id" to commodity.sku,
                                    "price_set" to commodity.price,
                                    "order_id" to purchase.orderId.orEmpty()
                            ))
                        }

                        // The acknowledged flag matters only for non-consumables. Consumables go
                        // to consumePurchase in both branches, and only when a callback exists, so
                        // background queries with no listener leave consumables unconsumed.
                        if (localCommodity.isInappOrSub) {//是内购


                            // AcknowledgeType 分支逻辑
                            if (purchase.isAcknowledged) {
                                // For a non-consumable that is already acknowledged,
                                // onPurchasedNoConsume is called straight away. An unacknowledged
                                // one calls it only after the acknowledgement succeeds.
                                if (localCommodity.isConsume) { // 消耗
                                    if (callback != null) {
                                        consumePurchase(purchase, localCommodity, callback)
                                    }
                                } else { // 不消耗
                                    onPurchasedNoConsume(localCommodity, callback)
                                }
                            } else { // AcknowledgedState.NOT_ACKNOWLEDGED
                                if (localCommodity.isConsume) {
                                    if (callback != null) {
                                        consumePurchase(purchase, localCommodity, callback)
                                    }
                                } else {
                                    acknowledgePurchase(purchase, localCommodity, callback)
                                }
                            }

                            // Any owned in-app item has bought before. Only non-consumables are
                            // shown as currently owned, because consumables are meant to be
                            // consumed.
                            itemDebugInfos[billingItemArray.indexOf(localCommodity)]?.also { debugInfo ->
                                (debugInfo[1] as SimpleValueInfo).value = "是"

                                if (!localCommodity.isConsume) {
                                    debugInfo.title = "${localCommodity.sku}--已购买"
                                    (debugInfo[0] as SimpleValueInfo).value = "已购买(点击消耗)"
                                }
                            }
                        } else { //订阅
                            itemDebugInfos[billingItemArray.indexOf(localCommodity)]?.also { debugInfo ->
                                debugInfo.title = "${localCommodity.sku}--已订阅"
                                (debugInfo[0] as SimpleValueInfo).value = "已订阅"
                                (debugInfo[1] as SimpleValueInfo).value = "是"
                            }
                            // An acknowledged subscription is reported now and counted for the
                            // subscription check at the end. An unacknowledged one is reported
                            // from SubscribedAckListener once the acknowledgement succeeds.
                            if (purchase.isAcknowledged) {
                                onSubscribed(localCommodity, callback)
                                isOnConsume = true
                            } else {
                                acknowledgeSubscription(purchase, localCommodity, callback)
                            }
                        }

                        // Runs for every purchased product, in-app or subscription, after the
                        // branch-specific handling.
                        markOwnedBySku(sku)
                    }
                    else -> {
                        BillingLogger.getIfEnabled()?.error(tag, "内购查询返回", "错误[$sku--${purchase.purchaseState}]")
                    }
                }
                // Handles only the first product of each purchase that matches a configured item.
                // Any later products in a multi-product purchase are ignored.
                break
            }
        }

        // 订阅状态与记录不一致时，置为非订阅并回调
        if (checkSubs && isOnConsume != subscribeUserNotifier.value) {
            // Runs only when checkSubs is set and this pass disagrees with the stored flag. For
            // example, a stored true with no acknowledged subscription in the list gives false !=
            // true, so the flag is cleared and onUnSubscribe fires.
            subscribeUserNotifier.value = false
            BillingLogger.getIfEnabled()?.info(tag, "用户变为非订阅回调", "onUnSubscribe", callback)
            callback?.onUnSubscribe()
        }
    }

    //内购处理
    fun launchPurchase(
            activity: Activity,
            commodity: BillingItem,
            deductionId: String?,
            billingListener: BillingListener?
    ): Boolean {
        // Returns true only when Play accepted the launch or reported the item as already owned.
        // Every false path first calls billingListener.onError and logs pay_error.
        BillingLogger.getIfEnabled()?.info(tag, "发起内购", commodity.sku, "订阅折扣id[$deductionId]")
        val eventParams = mapOf(
                "item_type" to commodity.productType,
                "item_id" to commodity.sku,
                "price_set" to commodity.price
        )
        EwEventSDK.yifanPlatform.logEvent(activity, "pay_start", eventParams)
        // A launch during connection setup fails at once. The caller has to retry later.
        if (connecting) {
            BillingLogger.getIfEnabled()?.error(tag, "发起内购", "服务连接中")
            EwEventSDK.yifanPlatform.logEvent(activity, "pay_error", eventParams)
            BillingLogger.getIfEnabled()?.error(tag, "内购失败回调", "Please try after a while.", billingListener)
            billingListener?.onError(R.string.billing_msg_error_try_soon)
            return false
        }
        // A dropped client starts a reconnect that only refreshes product details. This launch
        // still fails, and a later launch can succeed once the offer tokens are set again.
        if (!billingClient.isReady) {
            BillingLogger.getIfEnabled()?.error(tag, "发起内购", "服务未连接(重试中...)")
            // This reconnect does not set connecting first, so the flag does not block launches
            // while it runs.
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    BillingLogger.getIfEnabled()?.error(tag, "发起内购", "连接服务失败")
                    connecting = false
                }

                override fun onBillingSetupFinished(result: BillingResult) {
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        BillingLogger.getIfEnabled()?.info(tag, "发起内购", "连接服务成功")
                        if (hasInapp) {
                            queryProductDetails(BillingClient.SkuType.INAPP)
                        }
                        if (hasSubs) {
                            queryProductDetails(BillingClient.SkuType.SUBS)
                        }
                    } else {
                        BillingLogger.getIfEnabled()?.error(tag, "发起内购", "连接服务失败", result.responseCode)
                    }
                    connecting = false
                }

            })
            EwEventSDK.yifanPlatform.logEvent(activity, "pay_error", eventParams)
            BillingLogger.getIfEnabled()?.error(tag, "内购失败回调", "Unable to connect to Google Play", billingListener)
            billingListener?.onError(R.string.billing_msg_error_play_store_not_installed)
            return false
        }
        //处理商品信息

        val skuItem = billingItemArray.firstOrNull { it == commodity || it.sku == commodity.sku }
        // Product details and the offer token are filled in by ProductDetailsListener. Before that
        // query has succeeded, both are null and the launch fails below.
        val commoditySkuDetails: ProductDetails? = skuItem?.productDetails
        // For subscriptions this is the base offer token. For in-app items it is the value stored
        // from the one-time offer.
        var offerToken = skuItem?.purchaseToken

        // A discount id replaces the base token only when the details query stored a token under
        // that offer id. An unknown id silently keeps the base offer.
        if (deductionId != null) {
            val deductionToken = skuItem?.metadata?.get(deductionId)
            if (deductionToken != null) {
                offerToken = deductionToken
                BillingLogger.getIfEnabled()?.info(tag, "使用[${commodity.sku}]订阅折扣id[$deductionId]->[$offerToken]")
            }
        }

        // Both a token and product details are required. Missing either one fails the launch with
        // the "failed to initiate" error.
        if (offerToken != null && commoditySkuDetails != null) {
            // In-app items skip the check. Other items need the device to support subscriptions.
            if ((skuItem?.isInappOrSub == true) || billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK) {
                //订阅支持
                val productDetailsParamsList =
                        listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(commoditySkuDetails)
                                        .setOfferToken(offerToken)
                                        .build()
                        )

                val purchaseParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList).build()

                // Starts the Play purchase UI. The result of the purchase arrives later in
                // BillingUpdateListener.onPurchasesUpdated.
                val responseCode = billingClient.launchBillingFlow(activity, purchaseParams).responseCode
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        BillingLogger.getIfEnabled()?.info(tag, "发起内购", "成功")
                        // Stored only after a successful launch. onPurchasesUpdated uses them to
                        // filter purchases and to pick the callback.
                        this.billingListener = billingListener
                        pendingItem = skuItem
                        return true
                    }
                    // When the item is already owned, the existing purchase is processed straight
                    // away for this item and listener instead of waiting for a purchase update.
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        BillingLogger.getIfEnabled()?.info(tag, "发起内购", "成功(已拥有)")
                        this.billingListener = billingListener
                        pendingItem = skuItem
                        val limitParams = QueryPurchasesParams.newBuilder()
                            .setProductType(commoditySkuDetails.productType)
                            .build()
                        // The query uses the product's own type. A failed query or no matching
                        // purchase gives no callback at all.
                        billingClient.queryPurchasesAsync(limitParams) { r, list ->
                            if (r.responseCode == BillingClient.BillingResponseCode.OK) {
                                // The non-null assertion holds because commoditySkuDetails could
                                // only be non-null if skuItem was found.
                                val filterParams  = list.filter { it.products.contains(skuItem!!.sku) }
                                if (filterParams.isNotEmpty()) {
                                    processPurchases(filterParams, commodity = skuItem, callback = billingListener)
                                }
                            }
                        }
                        return true
                    }
                    else -> {
                        BillingLogger.getIfEnabled()?.error(tag, "发起内购", "失败", responseCode)
                    }
                }
            } else {
                BillingLogger.getIfEnabled()?.error(tag, "发起内购", "失败", "offerToken[$offerToken]", "productDetails[${commoditySkuDetails?.name}]", "订阅支持[${billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode.let {
                    if (it == BillingClient.BillingResponseCode.OK) "支持" else "不支持$it"
                }}]")
            }
        } else {
            BillingLogger.getIfEnabled()?.error(tag, "发起内购", "失败", "offerToken[$offerToken]", "productDetails[${commoditySkuDetails?.name}]", "订阅支持[${billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode.let {
                if (it == BillingClient.BillingResponseCode.OK) "支持" else "不支持$it"
            }}]")
        }
        // Reached when Play rejects the launch or when the token, details or subscription support
        // is missing.
        EwEventSDK.yifanPlatform.logEvent(activity, "pay_error", eventParams)
        BillingLogger.getIfEnabled()?.error(tag, "内购失败回调", "Failed to initiate payment", billingListener)
        billingListener?.onError(R.string.billing_msg_error_fail_init_buy)
        return false
    }

    /**
     * 消耗商品，由listener决定是否消耗，返回是否发起了消耗
     */
    private fun consumePurchase(purchase: Purchase, commodity: BillingItem, listener: BillingListener): Boolean {
        // The listener decides whether a consumable is consumed. The returned flag tells whether a
        // consume request was sent.
        BillingLogger.getIfEnabled()?.info(tag, "可消耗商品确认(回调)", "onConsume", listener)

        if (listener.isConsumable(commodity)) {
            //商品可正常消耗
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            // ConsumeListener reports onConsumed and starts verification only after Play confirms
            // the consume.
            billingClient.consumeAsync(consumeParams, ConsumeListener(purchase, commodity, listener))
            BillingLogger.getIfEnabled()?.info(tag, "可消耗商品确认(消耗)", commodity.sku)
            return true
        } else {
            BillingLogger.getIfEnabled()?.info(tag, "可消耗商品确认(不消耗)", commodity.sku)
        }
        return false
    }

    /**
     * 确认不可消耗商品，确认成功后回调onPurchased
     */
    private fun acknowledgePurchase(purchase: Purchase, commodity: BillingItem, listener: BillingListener?) {
        // The listener is told about the item before the acknowledgement is sent. onPurchased
        // follows only after a successful acknowledgement.
        listener?.checkSkuBeforePurchase(commodity)

        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // The acknowledgement result goes to PurchasedAckListener. A failed acknowledgement
        // produces no callback.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, PurchasedAckListener(purchase, commodity, listener))
        BillingLogger.getIfEnabled()?.info(tag, "不可消耗商品已确认", commodity.sku)
    }

    /**
     * 不可消耗商品已确认
     * listener  -> onPurchased
     */
    private fun onPurchasedNoConsume(commodity: BillingItem, listener: BillingListener?) {
        // Any acknowledged non-consumable sets the vip flag, whatever that item's own attributes
        // are.
        vipNotifier.value = true

        commodity.consumed = true
        // Falls back to the default holder when no listener is given, so purchases restored by
        // background queries can still reach a registered listener.
        val finalListener = listener ?: defaultListenerHolder.value as? BillingListener
        BillingLogger.getIfEnabled()?.info(tag, "不可消耗商品已确认(回调)", commodity.sku, "onPurchased", finalListener)
        finalListener?.onPurchased(commodity)
    }

    /**
     * 订阅的确认，确认成功后回调onSubscribe
     */
    private fun acknowledgeSubscription(purchase: Purchase, commodity: BillingItem, listener: BillingListener?) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.acknowledgePurchase(params, SubscribedAckListener(purchase, commodity, listener))
        BillingLogger.getIfEnabled()?.info(tag, "已订阅", commodity.sku)
    }

    private fun onSubscribed(commodity: BillingItem, listener: BillingListener?) {

        // Marks the item as consumed each time. The listener is told only on the first change of
        // the stored flag from false to true.
        commodity.consumed = true

        // 触发 - 首次生效进行回调
        if (!subscribeUserNotifier.value) {
            // Because the flag is persisted, onSubscribe is not repeated on later launches while
            // the subscription stays active.
            subscribeUserNotifier.value = true
            val finalListener = listener ?: defaultListenerHolder.value as? BillingListener
            BillingLogger.getIfEnabled()?.info(tag, "订阅确认(回调)", commodity.sku, "onSubscribe", finalListener)
            finalListener?.onSubscribe(commodity)
        } else {
            BillingLogger.getIfEnabled()?.info(tag, "订阅确认", commodity.sku)
        }

        // 触发 - 订阅中
        subscribedNotifier.value = true
    }

    /**
     * 查询当前已购买的内购信息
     * @param callback 接口回调
     */
    fun queryPurchases(productType: String, billingListener: BillingListener?, callback: ResultCallback? = null) {
        // The callback is resumed with the purchase list after processing, or with the failure's
        // debug message.
        BillingLogger.getIfEnabled()?.info(tag, "查询当前已购买的内购信息", productType)
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()

        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // 处理内购信息，包括确认购买
                val isInapp = productType == BillingClient.ProductType.INAPP
                // In-app queries reset and check in-app rows. Subscription queries reset
                // subscription rows and also run the subscription check.
                processPurchases(purchases, !isInapp, isInapp, null, billingListener)
                callback?.resume(purchases)
            } else {
                callback?.resumeWithException(Throwable(billingResult.debugMessage))
            }
        }
    }

    /**
     * 查询历史购买的内购信息
     * @param callback 接口回调
     */
    fun queryPurchaseHistory(productType: String, callback: ResultCallback? = null) {
        // The history result is handled by PurchaseHistoryListener, which marks every product in
        // the history as ever owned.
        BillingLogger.getIfEnabled()?.info(tag, "查询历史商品信息", productType)
        val queryPurchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(productType)
            .build()

        billingClient.queryPurchaseHistoryAsync(queryPurchaseHistoryParams, PurchaseHistoryListener(productType, callback))
    }

    /**
     * 查询商品，比如描述，标题，金额等
     * @param callback 接口回调
     */
    fun queryProductDetails(productType: String, callback: ResultCallback? = null) {
        BillingLogger.getIfEnabled()?.info(tag, "查询商品价格等信息", productType)
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        // Only items of the requested type are queried. For example, a SUBS query skips all in-app
        // items.
        for (type in billingItemArray) {
            if (productType != type.productType) continue
            productList.add(type.product)
        }
        // With no matching items, no query is made and the callback is never resumed or failed.
        if (productList.isEmpty()) return
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // ProductDetailsListener stores prices and offer tokens on the matching items.
        // launchPurchase depends on these to start a flow.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, ProductDetailsListener(callback))
    }

    /**
     * Sends each product of the purchase to VerifyHelper, using the price details stored by the
     * details query.
     */
    private fun verifyPurchase2(purchase: Purchase) {
        // Does nothing unless verification was enabled at construction. In that case VerifyHelper
        // was never set up.
        if (!debugEnabled) {
            return
        }
        // A product with no configured item or no price info returns here, so later products in
        // the same purchase are not verified.
        for (productId in purchase.products) {
            BillingLogger.getIfEnabled()?.info(tag, "内购验证", productId)
            val skuItem = billingItemArray.firstOrNull { it.sku == productId } ?: return
            val productType = skuItem.productType
            val priceInfo = skuItem.priceInfo ?: return
            VerifyHelper.getInstance().verifyPurchase(
                productType,
                productId,
                priceInfo.price,
                priceInfo.priceAmountMicros,
                priceInfo.priceCurrencyCode,
                purchase.orderId,
                purchase.purchaseToken,
                purchase.purchaseTime,
                null
            )
        }
    }

    /**
     * One shared receiver for purchase updates from the billing client and for verification
     * results from VerifyHelper.
     */
    private inner class BillingUpdateListener : PurchasesUpdatedListener, ConsumeResponseListener, AcknowledgePurchaseResponseListener, VerifyHelper.VerifyPurchaseListener {

        /**
         * 消耗回调，不做处理
         */
        override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        }

        /**
         * 确认购买回调，不做处理
         */
        override fun onAcknowledgePurchaseResponse(result: BillingResult) {
            val responseCode = result.responseCode
            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> {

                }
            }
        }

        /**
        * 购买结果回调
        */
        override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
            // OK and ITEM_ALREADY_OWNED go on to process the purchases. A cancel reports an error.
            // Any other code just clears the pending state with no callback.
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // 继续处理下方的购买结果
                }
                // Only a cancel logs pay_cancel and calls onError. The pending item and listener
                // are cleared so a later update cannot reuse them.
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    pendingItem?.also {
                        EwEventSDK.yifanPlatform.logEvent(context, "pay_cancel", mapOf(
                                "item_type" to it.productType,
                                "item_id" to it.sku,
                                "price_set" to it.price
                        ))
                    }
                    BillingLogger.getIfEnabled()?.error(tag, "内购失败回调", "Purchase fails", billingListener)
                    billingListener?.onError(R.string.billing_msg_error_buy_fail)
                    pendingItem = null
                    billingListener = null
                    return
                }
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    // 继续处理下方的购买结果
                }
                else -> {
                    pendingItem = null
                    billingListener = null
                    return
                }
            }

            // Only an OK result passes on the pending item and listener. ITEM_ALREADY_OWNED
            // processes every reported purchase with no commodity or callback, so the default
            // listener takes over.
            val listenerRef =
                if (result.responseCode == BillingClient.BillingResponseCode.OK)
                    pendingItem to billingListener
                else null to null

            if (!purchases.isNullOrEmpty()) {
                // With a pending item, only the purchases that contain its product id are
                // processed, which keeps stray purchases from reaching its listener.
                val targetRef = if (listenerRef.first != null) purchases.filter { it.products.contains(listenerRef.first!!.sku) } else purchases
                processPurchases(targetRef, commodity = listenerRef.first, callback = listenerRef.second)
            } else {
                // An OK or already-owned result with no purchases is reported as a purchase
                // failure.
                BillingLogger.getIfEnabled()?.error(tag, "内购失败回调", "Purchase fails", billingListener)
                billingListener?.onError(R.string.billing_msg_error_buy_fail)
            }
            // Cleared on every processed result, so each launch gets at most one round of
            // callbacks here.
            pendingItem = null
            billingListener = null
        }

        /**
         * Grants the verified item through configProvider. A missing purchase, product id or
         * matching item returns before the log line.
         */
        override fun onVerifyFinish(purchase: GooglePurchase?) {
            configProvider?.let {
                val skuItem = purchase?.productId?.let { productId ->
                    billingItemArray.firstOrNull { it.sku == productId }
                } ?: return
                it.grant(skuItem)
            }
            BillingLogger.getIfEnabled()?.info(tag, "内购验证完成", purchase?.toString())
        }

        /**
         * Verification errors are only logged. No listener is told.
         */
        override fun onVerifyError(i: Int, message: GooglePurchase?) {
            BillingLogger.getIfEnabled()?.error(tag, "内购验证错误", i, message?.toString())
        }
    }

    /**
     * 消耗的状态回调
     */
    private inner class ConsumeListener(private val purchase: Purchase, private val skuEnum: BillingItem, private val billingListener: BillingListener) : ConsumeResponseListener {
        /**
         * Only a successful consume reaches the listener and starts verification. Other response
         * codes are ignored.
         */
        override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    BillingLogger.getIfEnabled()?.info(tag, "可消耗商品已确认(回调)", "onConsumeConfirm", billingListener)
                    billingListener.onConsumed(skuEnum)

                    verifyPurchase2(purchase)
                }
            }
        }
    }

    /**
     * Created per acknowledgement. It keeps the purchase and listener so onPurchased and
     * verification run only after Play confirms.
     */
    private inner class PurchasedAckListener(private val purchase: Purchase, private val skuEnum: BillingItem, private val listener: BillingListener?) : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(result: BillingResult) {
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    onPurchasedNoConsume(skuEnum, listener)
                    verifyPurchase2(purchase)
                }
            }
        }
    }

    /**
     * Same as PurchasedAckListener, but for subscriptions: success leads to onSubscribed and then
     * verification.
     */
    private inner class SubscribedAckListener(private val purchase: Purchase, private val skuEnum: BillingItem, private val listener: BillingListener?) : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(result: BillingResult) {
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    onSubscribed(skuEnum, listener)
                    verifyPurchase2(purchase)
                }
            }
        }
    }

    /**
     * Keeps the product type so that only rows of that type are reset before the history is
     * applied.
     */
    private inner class PurchaseHistoryListener(private val productType: String, private val callback: ResultCallback?) : PurchaseHistoryResponseListener {
        override fun onPurchaseHistoryResponse(result: BillingResult, querySkuDetailsList: List<PurchaseHistoryRecord>?) {
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // First sets "bought before" to no for every item of this type. markOwnedBySku
                    // below then sets it to yes for each product found in the history.
                    for (i in billingItemArray.indices) {
                        val it = billingItemArray[i]

                        if (productType != it.productType) continue

                        val debugInfo = itemDebugInfos[i]
                        (debugInfo?.get(1) as? SimpleValueInfo)?.value = "否"
                    }

                    // A null history list skips marking but still resumes the callback with null.
                    querySkuDetailsList?.also { list ->
                        if (!purchasedNotifier.value) {
                            if (list.isNotEmpty()) {
                                purchasedNotifier.value = true
                            }
                        }

                        // Every product in every record is marked, including expired purchases, so
                        // the stored flags reflect anything ever bought.
                        for (record in list) {
                            val products = record.products
                            products.forEach { sku ->
                                BillingLogger.getIfEnabled()?.info(tag, "查询到历史已失效购买记录", sku)

                                markOwnedBySku(sku)
                            }
                        }
                    }

                    callback?.resume(querySkuDetailsList)
                }
                else -> {
                    // Failures are reported only to a waiting callback. The debug rows keep
                    // whatever values they had.
                    if (callback != null) {
                        callback.resumeWithException(Throwable(result.debugMessage))
                    }
                }
            }
        }
    }

    /**
     * 商品详情查询回调，记录价格与优惠信息
     */
    private inner class ProductDetailsListener(private var callback: ResultCallback?) : ProductDetailsResponseListener {
        /**
         * Resumes the callback once with the list, or fails it with the debug message.
         */
        override fun onProductDetailsResponse(result: BillingResult, skuDetailsLists: List<ProductDetails>) {
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    for (skuDetails in skuDetailsLists) {
                        // In-app details give one price and the token stored as the item's
                        // purchaseToken. Details with no one-time offer leave both unchanged.
                        if (BillingClient.ProductType.INAPP == skuDetails.productType) {
                            val commodity = billingItemArray.firstOrNull { it.sku == skuDetails.productId } //内购
                                    ?: continue
                            commodity.productDetails = skuDetails
                            skuDetails.oneTimePurchaseOfferDetails?.run {
                                BillingLogger.getIfEnabled()?.info(tag, "查询到的可购买商品信息", commodity.sku, formattedPrice)
                                commodity.priceInfo = ProductPriceInfo("inapp",
                                        formattedPrice,
                                        priceAmountMicros,
                                        priceCurrencyCode
                                )
                                // Stored as the in-app item's offer token, which launchPurchase
                                // passes to setOfferToken.
                                commodity.purchaseToken = zza()
                            }
                        } else {
                            // Any type other than in-app is treated as a subscription. Products
                            // that do not match a configured item are skipped.
                            val skuItem = billingItemArray.firstOrNull { it.sku == skuDetails.productId } //纯订阅或订阅赠送
                                    ?: continue
                            skuItem.productDetails = skuDetails

                            // Details without subscription offers keep the new productDetails but
                            // set no token, so launching that item fails until offers appear.
                            val offers = skuDetails.subscriptionOfferDetails ?: continue
                            for (offer in offers) {
                                val token = offer.offerToken
                                val schedules = offer.pricingPhases.pricingPhaseList

                                // Offers split on offerId. A null id is the base plan, which sets
                                // the default token and price. Any other id is stored as a
                                // discount that launchPurchase can select.
                                val discountId = offer.offerId
                                if (null == discountId) {
                                    // 无优惠id的为基础方案
                                    if (schedules.isNotEmpty()) {
                                        // The first pricing phase gives the shown price. For a
                                        // plan whose first phase is a trial, this is the trial
                                        // phase's price.
                                        val firstPrice = schedules[0]
                                        if (null != firstPrice) {
                                            BillingLogger.getIfEnabled()?.info(tag, "查询到商品信息", skuItem.sku, firstPrice.formattedPrice)
                                            skuItem.priceInfo = ProductPriceInfo(
                                                    skuType = "subs",
                                                    price = firstPrice.formattedPrice,
                                                    priceAmountMicros = firstPrice.priceAmountMicros,
                                                    priceCurrencyCode = firstPrice.priceCurrencyCode
                                            )
                                            skuItem.purchaseToken = token
                                        }
                                    }
                                } else {
                                    // The maps are created on first use. For example, an offer
                                    // with id "intro" stores its token under metadata["intro"] and
                                    // its first-phase price under extras["intro"].
                                    val metadata = skuItem.metadata ?: run {
                                        HashMap<String, String>().also {
                                            skuItem.metadata = it
                                        }
                                    }
                                    // A repeated offer id replaces the earlier token, so the most
                                    // recent details response wins.
                                    metadata[discountId] = token

                                    val extras = skuItem.extras ?: run {
                                        HashMap<String, ProductPriceInfo>().also {
                                            skuItem.extras = it
                                        }
                                    }

                                    if (schedules.isNotEmpty()) {
                                        val firstPrice = schedules[0]
                                        if (null != firstPrice) {
                                            BillingLogger.getIfEnabled()?.info(tag, "查询到折扣商品信息", skuItem.sku, discountId, firstPrice.formattedPrice)
                                            extras[discountId] = ProductPriceInfo(
                                                    skuType = "subs",
                                                    price = firstPrice.formattedPrice,
                                                    priceAmountMicros = firstPrice.priceAmountMicros,
                                                    priceCurrencyCode = firstPrice.priceCurrencyCode
                                            )
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // Resumed after all items are updated, so a waiting caller sees the new prices
                    // and tokens.
                    callback?.resume(skuDetailsLists)
                }
                else -> {
                    callback?.resumeWithException(Throwable(result.debugMessage))
                }
            }
            // Cleared after the first response, so the continuation is never resumed twice if this
            // listener is invoked again.
            callback = null
        }
    }

}
