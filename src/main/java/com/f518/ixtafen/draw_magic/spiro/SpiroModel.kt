/*
 * Runs the economy of a spirograph idle screen. Pens sit in 18 slots with levels, and the unlocked
 * slots earn at a rate built from their levels and the marker level. Earnings accrue as elapsed
 * milliseconds times currentRate(), counted from startTime. Rate changes and pauses move startTime
 * so the amount already accrued is kept, while touch boosts add a separate bonusRate that a
 * ValueAnimator collects into pendingIncome. Selling turns the accrued amount into coins in
 * income; purchases spend coins and then rerun recalcIncome and refreshLimits so costs and caps
 * follow the new pen mix, with results reported through SpiroListener and updateUi.
 */
package com.f518.ixtafen.draw_magic.spiro

import prefs.PreferenceStore
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import com.ixtafen.event.EwEventSDK
import com.ixtafen.shared_preferences.SpValue
import com.ixtafen.util.DebugConfig
import com.ixtafen.util.PermutationUtils
import com.f518.ixtafen.draw_magic.App
import com.f518.ixtafen.draw_magic.databinding.ActivitySpiro3Binding
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import android.animation.AnimatorListenerAdapter

class SpiroModel(
    private val context: Context,
    private val listener: SpiroListener,
) {

    companion object {
        /**
         * Indexed by the weighted pen total from refreshLimits: a total of 2 gives 160, and any
         * total of 17 or more falls back to 10000.
         */
        private val UNLOCK_COSTS = intArrayOf(0, 10, 160, 600, 900, 1360, 1780, 2000, 2500, 3000, 3500, 4000, 5000, 6000, 7000, 8000, 9000)
        /**
         * Indexed by smallestTier from refreshLimits; values of 5 or more fall back to 1000.
         */
        private val UPGRADE_COSTS = intArrayOf(100, 300, 400, 600, 800)
        /**
         * Only the last entry is non-zero, so maxCanvasLevel is 9 until the weighted pen total
         * reaches 24, and 10 from then on.
         */
        private val LEVEL_THRESHOLDS = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 24)
        /**
         * Indexed by the current incomeRateLevel, capped at the last entry; level 1 costs 60 for
         * the next marker.
         */
        private val MARKER_PRICES = intArrayOf(0, 60, 120, 750, 1500, 2100, 4500, 6000, 9000, 13000, 18000, 24000)

        /**
         * Uses the default locale, so the decimal separator may vary. Examples: 1360 gives
         * "1.36K", 25000 gives "25.0K", 250000 gives "250K" and 2500000 gives "2.50M".
         */
        fun formatPrice(value: Int): String {
            return when {
                value < 1000 -> value.toString()
                value < 10000 -> "%.2fK".format(value / 1000f)
                value < 100000 -> "%.1fK".format(value / 1000f)
                value < 1000000 -> "${value / 1000}K"
                value < 10000000 -> "%.2fM".format(value / 1_000_000f)
                value < 100000000 -> "%.1fM".format(value / 1_000_000f)
                else -> "${value / 1_000_000}M"
            }
        }
    }

    /**
     * Holds the raw accrued product (milliseconds times rate), not coins; saveIncome writes it and
     * init turns it back into startTime.
     */
    private val artPrice = SpValue("spiro_art_price", 10_000_000L)
    private val income = SpValue("spiro_income", 0)
    /**
     * Multiplies the per-second income in recalcIncome; buyMarker raises it by one per purchase.
     */
    private val incomeRateLevel = SpValue("spiro_income_rate_level", 1)
    /**
     * One-based, so getCanvas reads levels[canvasLevel - 1], while the price and marker checks
     * read levels[canvasLevel], the next entry.
     */
    private val canvasLevel = SpValue("spiro_canvas_level", 1)


    /**
     * Number of leading slots that buyPen, buyPaint and canBuyPen look at; it comes from the
     * current canvas.
     */
    private var penCount = 3
    private var maxCanvasLevel = 1

    val isActive get() = active

    val incomeSp get() = income

    val incomeRateLevelSp get() = incomeRateLevel

    /**
     * Per-slot state for 18 slots; a level of 0 means the slot is locked.
     */
    val slotUnlocked = BooleanArray(18)
    val slotLevels = IntArray(18) { 1 }
    val slotColors = Array<IntArray>(18) { IntArray(0) }
    /**
     * Count of slots per level. Index 0 counts locked slots only as read by loadPaints, and the
     * income loops start at index 1.
     */
    private val paintCounts = IntArray(10)

    private var unlockCost = 10
    var upgradeCost = 100
        private set

    /**
     * A virtual start: the accrued amount is always computed as (now - startTime) * currentRate(),
     * so shifting this value is how earnings are kept, skipped or folded in.
     */
    private var startTime = 0L
    private var boosting = false
    private var pressing = false
    private var multiplierActive = false
    private var pressCount = 0
    private var pressTime = 0L
    private var lastTouchTime = 0L
    /**
     * Set to per-second income times 200; currentRate() / 1000 is coins per second, so 600 gives
     * "$0.6/S" and 6 coins after 10 s.
     */
    private var baseRate = 0L
    private var lastPressStart = 0L
    private var active = false
    var nextTimestamp = 0L
    /**
     * Bonus earned while boosting, in the same units as the accrued product; it is flushed into
     * startTime when the boost ends, or into the sale.
     */
    private var pendingIncome = 0L
    private var bonusRate = 0L
    private var animator: ValueAnimator? = null
    private var lastUpdateTime = 0L
    private var speedMultiplier = 1L
    private var boostMultiplier = 1L
    /**
     * Maps each touch type to the scale it requested; the largest one is the scale the boost
     * animates toward.
     */
    private val activeTouches = HashMap<String, Float>(4)

    val penCount2 get() = penCount

    /**
     * The current boost factor, 1 when idle; bonusRate is (animScale - 1) times currentRate().
     */
    private var animScale = 1f

    init {
        // Debug flag that sets a large starting coin balance.
        if (DebugConfig.getBoolean(context, "spiro.rich")) {
            income.save(1073741823)
        }
        loadPaints()
        recalcIncome()
        // Reverses saveIncome: dividing the saved product by the freshly computed rate places
        // startTime so the accrual resumes where it stopped.
        startTime = System.currentTimeMillis() - (artPrice.load() as Long) / currentRate()
        // Must follow the paint load, since refreshLimits reads penCount indirectly through the
        // slot counts that were just rebuilt.
        penCount = getCanvas().penCount
        refreshLimits()
    }

    private fun loadPaints() {
        val saved = PreferenceStore.getLong("spiro_paints_level", 1L)
        // Levels 8 and 9 need a fourth bit, kept one bit per slot in a second value.
        val high = PreferenceStore.getLong("spiro_paints_level_high", 0L)
        for (slot in 0 until 18) {
            // Three bits per slot in saved plus one high bit per slot; slot 2 at level 9 stores
            // 001 at bits 6 to 8 and bit 2 of high.
            val level = (saved shr (slot * 3) and 7L) or ((high shr slot and 1L) shl 3)
            val lvl = level.toInt()
            paintCounts[lvl]++
            slotLevels[slot] = lvl
            slotColors[slot] = PaintPalettes.colorsFor(lvl)
            slotUnlocked[slot] = lvl > 0
        }
        updateLevelText()
    }

    private fun savePaints() {
        var value = 0L
        var high = 0L
        for (slot in 0 until 18) {
            value = value or ((slotLevels[slot].toLong() and 7L) shl (slot * 3))
            // Shifting right by 3 leaves 1 only for levels 8 and 9, which become the high bit.
            high = high or ((slotLevels[slot].toLong() shr 3) shl slot)
        }
        PreferenceStore.put("spiro_paints_level", value)
        PreferenceStore.put("spiro_paints_level_high", high)
    }

    private fun recalcIncome() {
        var sun = 0
        var tier = 1
        for (i in 1 until paintCounts.size) {
            if (paintCounts[i] > 0) {
                // Each level is worth three times the level below: two level-1 pens and one
                // level-2 pen give 2 + 3 = 5.
                sun += paintCounts[i] * tier
            }
            tier *= 3
        }
        val perSecond = sun * (incomeRateLevel.load() as Int)
        val now = System.currentTimeMillis()
        val elapsed = now - startTime
        // The accrued amount is taken at the old rate before baseRate changes, and then startTime
        // is recomputed at the new rate so the balance carries over.
        val accumulated = elapsed * currentRate()
        baseRate = (perSecond * 200).toLong()
        startTime = now - accumulated / currentRate()
    }

    private fun refreshLimits() {
        var totalIncome = 0
        var smallestTier = 0
        var penTier = 1
        var paintTier = 0
        for (i in 1 until paintCounts.size) {
            if (paintCounts[i] > 0) {
                totalIncome += penTier * paintCounts[i]
                // Overwritten on each non-empty level, so it ends up as the value for the highest
                // level present.
                smallestTier = paintTier * paintCounts[i]
            }
            penTier *= 3
            // paintTier runs 0, 1, 4, 13, 40 for levels 1, 2, 3, 4, 5. With only level-1 pens,
            // upgradeCost is 100; with one level-3 pen on top, the value is 4 and the cost is 800.
            paintTier = paintTier * 3 + 1
        }
        var levelIdx = 0
        // Keeps the last index whose threshold is met, not the first.
        for (i in LEVEL_THRESHOLDS.indices) {
            if (totalIncome >= LEVEL_THRESHOLDS[i]) {
                levelIdx = i
            }
        }
        maxCanvasLevel = levelIdx + 1
        unlockCost = when {
            totalIncome < UNLOCK_COSTS.size -> UNLOCK_COSTS[totalIncome]
            else -> 10000
        }
        upgradeCost = when {
            smallestTier < UPGRADE_COSTS.size -> UPGRADE_COSTS[smallestTier]
            else -> 1000
        }
    }

    private fun updateLevelText() {
        var totalPens = 0
        for (i in 1 until paintCounts.size) {
            // Same weighting as recalcIncome, 3^(level-1) per pen.
            totalPens += paintCounts[i] * 3.0.pow((i - 1).toDouble()).roundToInt()
        }
        val text = when {
            totalPens < 10 -> "50+"
            totalPens == 10 -> "50"
            // Example: 60 gives "40", 240 gives "4", and 250 gives "3" in the next branch.
            totalPens <= 240 -> "${50 - (totalPens - 10) / 5}"
            totalPens <= 270 -> "${4 - (totalPens - 240) / 10}"
            else -> "1"
        }
        listener.onLevelTextChanged(text)
    }

    private fun animateScale(target: Float) {
        val from = animScale
        // Listeners are removed before cancel so the old animation's end callback cannot end the
        // boost midway.
        animator?.let {
            if (it.isRunning) {
                it.removeAllListeners()
                it.cancel()
            }
        }
        // Duration is one second per unit of scale change, capped at two seconds: 1 to 5 takes
        // 2000 ms and 3 to 2.5 takes 500 ms.
        animator = ValueAnimator.ofFloat(from, target).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                animScale = scale
                bonusRate = ((scale - 1f) * currentRate()).toLong()
                val now = System.currentTimeMillis()
                // The bonus for the interval since the last frame is charged at the rate just
                // computed for this frame.
                pendingIncome += (now - lastUpdateTime) * bonusRate
                lastUpdateTime = now
                // Cleared so that updateUi sets a new deadline for the next refresh.
                nextTimestamp = 0
                listener.onIncomeRateChanged(formatIncomePerSecond())
                // Scale 5 reports a progress of 1.
                listener.onBoostProgressChanged((scale - 1f) / 4f)
                listener.onSpeedScaleChanged(if (multiplierActive) scale * boostMultiplier else scale)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // A bonusRate under 100 means the scale has come back near 1. Here the pending
                    // bonus is folded into startTime, so it stays in the accrual after boosting
                    // stops.
                    if (bonusRate < 100) {
                        listener.onBoostEnd()
                        boosting = false
                        startTime -= pendingIncome / currentRate()
                        pendingIncome = 0L
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    // The clock is reset only when starting from an unboosted state; during a
                    // running boost the previous timestamp keeps the intervals continuous.
                    if (bonusRate <= 100) {
                        lastUpdateTime = System.currentTimeMillis()
                    }
                }
            })
            // at most two seconds
            duration = (abs(target - from).coerceAtMost(2f) * 1000).toLong()
            start()
        }
    }

    private fun currentRate(): Long {
        return when {
            multiplierActive -> baseRate * speedMultiplier * boostMultiplier
            else -> baseRate
        }
    }

    fun formatRate(): String {
        // Divides out the marker level: with a rate of 600 and level 1 it returns "0.6".
        val mul = currentRate().toInt() / (incomeRateLevel.load() as Int)
        return when {
            mul < 100000 -> "%.1f".format(mul / 1000f)
            else -> "${mul / 1000L}"
        }
    }

    fun formatIncomePerSecond(): String {
        var value = currentRate()
        if (boosting) {
            value += bonusRate
        }
        return when {
            value < 100000 -> "$%.1f/S".format(value / 1000f)
            else -> "$${value / 1000L}/S"
        }
    }

    /**
     * Merges three pens of the highest level that has three or more into one pen of the next
     * level. Returns that new level, -1 if coins are short, or -2 if no level has three. watchFlag
     * skips the charge.
     */
    fun buyPaint(watchFlag: Boolean = false): Int {
        var level = paintCounts.size - 1
        while (level > 0) {
            if (paintCounts[level] >= 3) {
                if (!watchFlag && (income.load() as Int) < upgradeCost) return -1
                if (!watchFlag) income.save((income.load() as Int) - upgradeCost)
                // A time-seeded order over the first penCount slots picks which three pens merge.
                val order = PermutationUtils.permutationFromIndex(penCount, System.currentTimeMillis())
                var found = 0
                for (slot in order) {
                    if (slotUnlocked[slot]) {
                        if (slotLevels[slot] == level) {
                            found++
                            if (found == 3) {
                                // upgrade: 3 slots at `level` → 1 slot at `level+1`
                                val next = level + 1
                                // The third match is promoted; the two matched before it were
                                // already locked and set to level 0.
                                slotLevels[slot] = next
                                slotColors[slot] = PaintPalettes.colorsFor(next)
                                paintCounts[level] -= 3
                                paintCounts[next]++
                                savePaints()
                                recalcIncome()
                                refreshLimits()
                                // Notifies only when the new level is the highest one present,
                                // appearing for the first time; every path then returns next.
                                if (paintCounts[next] == 1 && next < paintCounts.size - 1) {
                                    var hasHigher = false
                                    for (h in next + 1 until paintCounts.size) {
                                        if (paintCounts[h] > 0) { hasHigher = true; break }
                                    }
                                    if (!hasHigher) {
                                        listener.onNewPaintLevel(next)
                                    } else {
                                        return next
                                    }
                                } else {
                                    return next
                                }
                                return next
                            } else {
                                slotLevels[slot] = 0
                                slotUnlocked[slot] = false
                            }
                        }
                    }
                }
            }
            level--
        }
        return -2
    }

    fun formatMoney(): String {
        return formatPrice(income.load() as Int)
    }

    /**
     * Tri-state: null when all of the first penCount slots are unlocked, otherwise whether coins
     * cover unlockCost. The other canBuy methods follow the same pattern.
     */
    fun canBuyPen(): Boolean? {
        for (i in 0 until penCount) {
            if (!slotUnlocked[i]) {
                return (income.load() as Int) >= unlockCost
            }
        }
        return null
    }

    fun canBuyPaint(): Boolean? {
        for (i in 1 until paintCounts.size) {
            if (paintCounts[i] >= 3) {
                return (income.load() as Int) >= upgradeCost
            }
        }
        return null
    }

    fun canBuyCanvas(): Boolean? {
        if ((canvasLevel.load() as Int) >= maxCanvasLevel) {
            return null
        }
        return (income.load() as Int) >= getCanvasPrice()
    }

    fun canBuyMarker(): Boolean? {
        // The marker cap comes from the canvas entry after the current one, limited to the last
        // entry.
        val canvas = SpiroCanvas.levels[(canvasLevel.load() as Int).coerceAtMost(SpiroCanvas.levels.size - 1)]
        if ((incomeRateLevel.load() as Int) >= canvas.markerCount) {
            return null
        }
        return (income.load() as Int) >= getMarkerPrice()
    }

    /**
     * Only sets the flags that isActive exposes; no income is computed here.
     */
    fun beginPress() {
        active = true
        lastPressStart = System.currentTimeMillis()
    }

    fun endPress() {
        active = false
        System.currentTimeMillis()
    }

    /**
     * 暂停期间不计收入：resume 时把暂停的时长从起始时间中跳过
     */
    @Volatile
    var isPaused = false
        private set
    private var pauseTime = 0L

    fun pause() {
        if (isPaused) return
        // Repeated calls are ignored, so the first pause time is kept until resume.
        pauseTime = System.currentTimeMillis()
        isPaused = true
    }

    fun resume() {
        if (!isPaused) return
        startTime += System.currentTimeMillis() - pauseTime
        isPaused = false
    }

    fun saveIncome() {
        val now = System.currentTimeMillis()
        val elapsed = now - startTime
        // Stores the product and not coins; the boost bonus is not included.
        val accumulated = elapsed * currentRate()
        artPrice.save(accumulated)
    }

    fun sell(adMultiplier: Int = 1) {
        val now = System.currentTimeMillis()
        val accumulated = (now - startTime) * currentRate()
        // During a boost, the pending bonus and the bonus since the last frame are added, and a
        // press still in progress adds its duration to pressTime.
        val total = if (boosting) {
            // flush pendingIncome and active boost
            val withBoost = accumulated + pendingIncome + bonusRate * (now - lastUpdateTime)
            pendingIncome = 0L
            lastUpdateTime = System.currentTimeMillis()
            if (pressing) {
                pressTime += now - lastTouchTime
            }
            lastTouchTime = now
            withBoost
        } else {
            accumulated
        }
        // Truncates to whole coins before applying the multiplier: a total of 6.9 million with a
        // multiplier of 2 gives 12.
        val sellValue = (total / 1_000_000L).toInt() * adMultiplier
        // Restarts accrual from zero; artPrice is cleared below to match.
        startTime = now
        income.save((income.load() as Int) + sellValue)
        artPrice.save(0L)
        // Reports the sale and the press totals to the event SDK, then resets those totals for the
        // next sale.
        EwEventSDK.yifanPlatform.logEvent(
            App.instance,
            "counting", mapOf(
                "target_key" to "SaleArt",
                "target_id" to adMultiplier,
                "flags" to if (adMultiplier > 1) "ad" else "coin",
            )
        )
        EwEventSDK.yifanPlatform.logEvent(App.instance, "counting", mapOf(
            "target_key" to "Acc",
            "amount" to pressCount,
            "time_cost" to (pressTime / 1000L).toInt(),
        ))
        pressCount = 0
        pressTime = 0L
        nextTimestamp = 0L
    }

    fun setSpeedMultiplier(multiplier: Long) {
        val now = System.currentTimeMillis()
        val accumulated = (now - startTime) * currentRate()
        multiplierActive = true
        speedMultiplier = multiplier
        // Rebases with the same pattern as recalcIncome, so the multiplier affects only future
        // accrual; bonusRate is rescaled to the current animScale.
        startTime = now - accumulated / currentRate()
        bonusRate = ((animScale - 1f) * currentRate()).toLong()
        listener.onIncomeRateChanged(formatIncomePerSecond())
    }

    fun setBoostMultiplier(multiplier: Long) {
        val now = System.currentTimeMillis()
        val accumulated = (now - startTime) * currentRate()
        multiplierActive = true
        boostMultiplier = multiplier
        startTime = now - accumulated / currentRate()
        bonusRate = ((animScale - 1f) * currentRate()).toLong()
        listener.onIncomeRateChanged(formatIncomePerSecond())
        // The displayed speed combines the boost multiplier with the touch scale.
        listener.onSpeedScaleChanged(boostMultiplier * animScale)
    }

    /**
     * A touch only restarts the animation when it asks for a higher scale than every active touch;
     * otherwise it is just recorded.
     */
    fun onPress(type: String, scale: Float) {
        if (type == "press") {
            pressCount++
        }
        lastTouchTime = System.currentTimeMillis()
        for ((_, v) in activeTouches) {
            if (v >= scale) {
                activeTouches[type] = scale
                return
            }
        }
        // Boost flags are set before animateScale so its frames count the bonus.
        activeTouches[type] = scale
        boosting = true
        pressing = true
        animateScale(scale)
        listener.onBoostStart()
    }

    /**
     * Refreshes the sell controls from the live accrual and sets nextTimestamp to when the shown
     * price can next change.
     */
    fun updateUi(binding: ActivitySpiro3Binding, adMultiplier: Int) {
        val now = System.currentTimeMillis()
        val accumulated = (now - startTime) * currentRate()
        val total = if (boosting) {
            accumulated + pendingIncome + bonusRate * (now - lastUpdateTime)
        } else {
            accumulated
        }
        // total is milliseconds times rate, so this needs about 10 seconds of accrual at the
        // current rate.
        val canSell = total / 10000 >= currentRate()
        if (canSell != binding.sell.isEnabled) {
            binding.sell.isEnabled = canSell
            binding.sell.alpha = if (canSell) 1f else 0.3f
            if (canSell) {
                listener.onSellAvailable()
            }
        }
        val showMultiplier = adMultiplier > 1
        // Views are only touched when the state differs.
        if (showMultiplier != (binding.sellAdGroup.visibility == View.VISIBLE)) {
            binding.sellAdGroup.visibility = if (showMultiplier) View.VISIBLE else View.INVISIBLE
        }
        val totalCents = (total / 1_000_000L).toInt()
        // nextThreshold is the smallest step the chosen format can show: 1 coin below 1000, and 10
        // coins in the "%.2fK" range.
        val nextThreshold = when {
            totalCents < 1000 -> { binding.sellPrice.text = "+\$$totalCents"; 1 }
            totalCents < 10000 -> { binding.sellPrice.text = "+\$" + "%.2fK".format(totalCents / 1000f); 10 }
            totalCents < 100000 -> { binding.sellPrice.text = "+\$" + "%.1fK".format(totalCents / 1000f); 100 }
            totalCents < 1000000 -> { binding.sellPrice.text = "+\$${totalCents / 1000}K"; 1000 }
            totalCents < 10000000 -> { binding.sellPrice.text = "+\$" + "%.2fM".format(totalCents / 1_000_000f); 10000 }
            totalCents < 100000000 -> { binding.sellPrice.text = "+\$" + "%.1fM".format(totalCents / 1_000_000f); 100000 }
            else -> { binding.sellPrice.text = "+\$${totalCents / 1_000_000}M"; 1000000 }
        }
        if (showMultiplier) {
            val adCents = totalCents * adMultiplier
            when {
                adCents < 1000 -> binding.sellAdPrice.text = "+\$${adCents}"
                adCents < 10000 -> binding.sellAdPrice.text = "+\$" + "%.2fK".format(adCents / 1000f)
                adCents < 100000 -> binding.sellAdPrice.text = "+\$" + "%.1fK".format(adCents / 1000f)
                adCents < 1000000 -> binding.sellAdPrice.text = "+\$${adCents / 1000}K"
                adCents < 10000000 -> binding.sellAdPrice.text = "+\$" + "%.2fM".format(adCents / 1_000_000f)
                adCents < 100000000 -> binding.sellAdPrice.text = "+\$" + "%.1fM".format(adCents / 1_000_000f)
                else -> binding.sellAdPrice.text = "+\$${adCents / 1_000_000}M"
            }
        }
        // Milliseconds to earn nextThreshold coins at the total rate, shortened by the multiplier:
        // with a step of 1, a rate of 600 and no bonus, that is 1,000,000 / 600, or 1666 ms.
        nextTimestamp = now + nextThreshold * 10000L * 100L / adMultiplier / (bonusRate + currentRate())
    }

    /**
     * Returns -2 at maxCanvasLevel, -1 if coins are short, otherwise the new level; watchFlag
     * skips the charge.
     */
    fun buyCanvas(watchFlag: Boolean = false): Int {
        if ((canvasLevel.load() as Int) >= maxCanvasLevel) return -2
        if (!watchFlag) {
            val price = getCanvasPrice()
            if ((income.load() as Int) < price) return -1
            income.save((income.load() as Int) - price)
        }
        canvasLevel.save((canvasLevel.load() as Int) + 1)
        // A larger canvas can raise penCount and open more slots for buyPen.
        penCount = getCanvas().penCount
        refreshLimits()
        return (canvasLevel.load() as Int)
    }

    fun getCanvasPrice(): Int {
        // Because canvasLevel is one-based, this index is the next canvas, so the price shown is
        // for the upgrade.
        val idx = (canvasLevel.load() as Int).coerceAtMost(SpiroCanvas.levels.size - 1)
        return SpiroCanvas.levels[idx].price
    }

    fun buyMarker(watchFlag: Boolean = false): Boolean? {
        val idx = (canvasLevel.load() as Int).coerceAtMost(SpiroCanvas.levels.size - 1)
        // Returns null at the cap, false if coins are short, and true after raising the level.
        if ((incomeRateLevel.load() as Int) >= SpiroCanvas.levels[idx].markerCount) return null
        if (!watchFlag) {
            val price = getMarkerPrice()
            if ((income.load() as Int) >= price) {
                income.save((income.load() as Int) - price)
            } else {
                return false
            }
        }
        incomeRateLevel.save((incomeRateLevel.load() as Int) + 1)
        // The rate now uses the new multiplier; recalcIncome keeps the accrued amount.
        recalcIncome()
        refreshLimits()
        return true
    }

    fun getMarkerPrice(): Int {
        val idx = (incomeRateLevel.load() as Int).coerceAtMost(MARKER_PRICES.size - 1)
        return MARKER_PRICES[idx]
    }

    fun buyPen(watchFlag: Boolean = false): Boolean? {
        // Picks a random locked slot among the first penCount slots rather than the lowest one.
        val order = PermutationUtils.permutationFromIndex(penCount, System.currentTimeMillis())
        for (slot in order) {
            if (!slotUnlocked[slot]) {
                if (!watchFlag) {
                    if ((income.load() as Int) >= unlockCost) {
                        income.save((income.load() as Int) - unlockCost)
                    } else {
                        return false
                    }
                }
                slotUnlocked[slot] = true
                val level = 1
                slotLevels[slot] = level
                slotColors[slot] = PaintPalettes.colorsFor(level)
                // The new pen starts at level 1, which raises the weighted total and so the next
                // unlockCost.
                paintCounts[level]++
                savePaints()
                recalcIncome()
                refreshLimits()
                updateLevelText()
                EwEventSDK.yifanPlatform.logEvent(App.instance, "counting", mapOf(
                        "target_key" to "AddPen",
                        "flags" to if (watchFlag) "ad" else "coin",
                    ))
                return true
            }
        }
        return null
    }

    /**
     * Uses one decimal in the thousands range: 1360 gives "1.4K" and 10000 gives "10K".
     */
    fun formatUnlockCost(): String {
        return when {
            unlockCost < 1000 -> unlockCost.toString()
            unlockCost < 10000 -> "%.1fK".format(unlockCost / 1000f)
            unlockCost < 1000000 -> "${unlockCost / 1000}K"
            else -> "%.2fM".format(unlockCost / 1_000_000f)
        }
    }

    fun getCanvas(): SpiroCanvas {
        return SpiroCanvas.levels[(canvasLevel.load() as Int) - 1]
    }

    /**
     * Rebases startTime before the multipliers return to 1, so income already accrued at the
     * boosted rate is kept.
     */
    fun resetMultipliers() {
        val now = System.currentTimeMillis()
        val accumulated = (now - startTime) * currentRate()
        multiplierActive = false
        speedMultiplier = 1L
        boostMultiplier = 1L
        startTime = now - accumulated / currentRate()
        bonusRate = ((animScale - 1f) * currentRate()).toLong()
        listener.onIncomeRateChanged(formatIncomePerSecond())
        listener.onSpeedScaleChanged(animScale)
    }

    fun onRelease(type: String) {
        // Ignores a release for a type that is not active.
        val mine = activeTouches.remove(type) ?: return
        // Starts at 1, so releasing the last touch animates back to no boost.
        var max = 1f
        for ((_, v) in activeTouches) {
            max = max.coerceAtLeast(v)
        }
        val now = System.currentTimeMillis()
        if (type == "press") {
            pressTime += now - lastTouchTime
            pressing = false
        }
        lastTouchTime = now
        // Another touch at least as strong keeps the current animation; otherwise the scale drops
        // to the strongest remaining touch.
        if (max >= mine) {
            return
        }
        animateScale(max)
    }
}
