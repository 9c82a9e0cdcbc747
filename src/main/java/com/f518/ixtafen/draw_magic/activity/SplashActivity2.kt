/*
 * Splash screen that runs data setup on a background thread, waits for an optional cold-launch ad
 * and for ad policy acceptance, and then opens MainActivity. Three flags gate navigation:
 * adFinished (the wait animation has ended), adShown (no ad is pending) and policyAccepted (stored
 * earlier or received by broadcast). requestNavigate runs whenever one of these changes, and it
 * also needs initDone from the background thread. Setup seeds palette colors, demo works and mask
 * pictures, depending on whether this is the first launch and on the previously installed version.
 */
package com.f518.ixtafen.draw_magic.activity

import prefs.PreferenceStore
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.util.BitmapSaver
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.policy.EwPolicySDK
import com.ixtafen.util.MainHandler
import com.ixtafen.util.VersionInfo
import com.f518.ixtafen.draw_magic.App
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.R
import com.f518.ixtafen.draw_magic.ad.Splash
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.BaseService
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.database.service.MaskPictureService
import com.f518.ixtafen.draw_magic.database.service.WorkService
import java.io.File
import listener.AnimationEndListener
import org.json.JSONObject
import app.painting.PaintingReader
import app.data.ResetHandler

class SplashActivity2 : AppCompatActivity() {
    private var initDone = false
    /**
     * True until the cold-launch ad has been requested successfully once; requestNavigate then
     * clears it so the ad is not requested again.
     */
    private var coldLaunchPending = false
    private var policyAccepted = false
    private var policyReceiver: BroadcastReceiver? = null
    private var waitAnimation: ValueAnimator? = null
    /**
     * Both start true so they never block navigation when no cold-launch ad is used; onCreate sets
     * adFinished to false only on the cold-launch path.
     */
    private var adFinished = true
    private var adShown = true

    companion object {
        /**
         * Kept per process, so a recreated splash skips data setup but still waits and then
         * navigates.
         */
        private var dataInitialized = false
    }

    /**
     * Does nothing until all three gates are open. Example: the animation has ended, the policy is
     * accepted and the ad is pending. If showAd returns true, adShown becomes false and navigation
     * waits for the ad callback to set it back and call again. If showAd returns false, the code
     * falls through and navigates once initDone is set.
     */
    private fun requestNavigate() {
        if (isDestroyed) return
        if (adFinished && adShown && policyAccepted) {
            if (coldLaunchPending && Splash.COLD_LAUNCH.showAd { _ ->
                    adShown = true
                    requestNavigate()
                }) {
                adShown = false
                coldLaunchPending = false
                return
            }
            if (initDone) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Runs on first open: replaces all works with the demo set, installs the initial data and then
     * sets the flags.
     */
    private fun resetData() {
        WorkService().deleteAll()
        insertDemoWorks()
        ResetHandler.onReset(this)
        AppSettings.INSTANCE.recordState.addFlags(12288L)// 置位 (12288 = 4096 + 8192)
    }

    /**
     * Loads demo/data_1 through demo/data_61 from assets into square works, with updateTime equal
     * to the index so the demo order follows 1 to 61. All works are inserted in one call after the
     * loop, so a missing or unreadable asset throws before anything is written.
     */
    private fun insertDemoWorks() {
        val items = ArrayList<Work>()
        for (i in 1..61) {
            val work = Work()
            val stream = assets.open("demo/data_$i")
            val reader = PaintingReader(stream.readBytes())
            stream.close()
            work.width = reader.readSize()
            work.bgColor = android.graphics.Color.BLACK
            work.height = reader.readSize()
            work.density = reader.readDensity()
            work.updateTime = i.toLong()
            work.paintingData = reader.readData()
            work.preview = i.toString()
            work.thumbnail = "demo/thum/thum_$i.png"
            work.state = 14
            items.add(work)
        }
        WorkService().insertList(items)
    }

    private fun updateProgress(bar: ProgressBar, animation: ValueAnimator) {
        // The cast holds because the animator was built with ofInt, which yields values from 0 to
        // 1000.
        val value = animation.animatedValue as Int
        bar.progress = value
    }

    private fun initInBackground() {
        // The process-wide flag means the database work below runs at most once per process.
        if (!dataInitialized) {
            dataInitialized = true
            App.instance.initServices()
            // The init preference defaults to true and is cleared after seeding, so the colors are
            // inserted only while it is unset.
            if (PreferenceStore.getBoolean("init", true)) {
                val colorService: BaseService<Color> = ColorService()

                // Nine colors are inserted here; only the one at index 0 is marked selected.
                arrayOf(
                        "#FF000000", "#FF142D38", "#FF131F39",
                        "#FF25153D", "#FF3D123A", "#FF431A2C",
                        "#FF3D2622", "#FF202B17", "#FF1C3430"
                ).forEachIndexed { index, colorString ->
                    val color = Color()
                    color.color = android.graphics.Color.parseColor(colorString)
                    if (index == 0) {
                        color.isSelected = true
                    }
                    colorService.insert(color)
                }

                // These thirteen colors are stored with state 1, which sets them apart from the
                // first list.
                arrayOf(
                        "#FFFF2844", "#FFF52788", "#FFD53BF9",
                        "#FF6534FF", "#FF286BFF", "#FF00B0FF",
                        "#FF02E5FE", "#FF00FFB3", "#FF02FA0B",
                        "#FFC6FA02", "#FFFFEA00", "#FFFFA000",
                        "#FFFF5B00"
                ).forEach { string ->
                    val color = Color()
                    color.color = android.graphics.Color.parseColor(string)
                    color.state = Color.STATE_FORE
                    colorService.insert(color)
                }
                PreferenceStore.put("init", false)
            }

            // These checks read the previously saved version, so saveVersionState must run after
            // them. Example: previousVersion 60 only inserts masks, 40 only cleans files, and 57
            // does neither.
            if (VersionInfo.isFirstOpen()) {
                resetData()
            } else {
                if (VersionInfo.getPreviousVersion() < 57) {
                    cleanUnusedFiles()
                }
                if (VersionInfo.getPreviousVersion() in 58..63) {
                    insertMaskPictures()
                }
            }
            VersionInfo.saveVersionState()

        }

        // Blocks this background thread for ten seconds on every launch, even when setup was
        // skipped, so navigation cannot happen before then.
        SystemClock.sleep(10000)
        initDone = true
        // initDone is set on this thread, and requestNavigate is posted through MainHandler rather
        // than called directly.
        MainHandler.postRunnable { requestNavigate() }
    }

    /**
     * Keeps only files named after some work's preview, its thumbnail, or its preview plus
     * _shader. For example, a preview of img/abc keeps abc and abc_shader in filesDir/img.
     */
    private fun cleanUnusedFiles() {
        val list = WorkService().list()

        // file name
        val fns = ArrayList<String>()
        for (work in list) {
            fns.add(File(work.preview).name)
            fns.add(File(work.thumbnail).name)
            fns.add(File(work.preview + "_shader").name)
        }

        val file = File(filesDir, "img")
        val files = file.listFiles { _, name -> !fns.contains(name) }
        // listFiles returns null when the img directory is missing or unreadable, and only then
        // are the demo works and flag 2048 skipped. An empty array still reinserts the demo works.
        if (files != null) {
            for (v in files) {
                v.delete()
            }
            insertDemoWorks()
            AppSettings.INSTANCE.recordState.addFlags(2048L)// 置位 (2048)
        }
    }

    private fun insertMaskPictures() {
        val json = BitmapSaver.readAssetText(this, "mask/res.json")
        // A missing or empty asset inserts nothing.
        if (json != null && json.isNotEmpty()) {
            val root = JSONObject(json)
            val maskPictures = ArrayList<MaskPicture>()
            val keys = root.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                try {
                    val value = root.optJSONObject(key) ?: continue
                    // Each key must be a numeric code; a non-numeric key throws and the catch
                    // skips it. Values that are not objects and codes below 42 are skipped as
                    // well.
                    val code = key.toLong()
                    if (code >= 42) {
                        val mask = MaskPicture()
                        mask.code = code
                        // Missing fields fall back to the optString and optInt defaults: an empty
                        // name, and 0 for order, width and height.
                        mask.mask = "mask/" + value.optString("name")
                        mask.order = value.optInt("order")
                        mask.width = value.optInt("width")
                        mask.height = value.optInt("height")
                        mask.state = 0L
                        maskPictures.add(mask)
                    }
                } catch (ignored: Exception) {
                }
            }
            MaskPictureService().insertOrReplaceInTx(maskPictures)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        // The cold-launch path needs both the config switch (default true) and earlier policy
        // agreement; otherwise no progress bar runs and adFinished stays true.
        if (EwConfigSDK.getBooleanValue("SplashColdLaunch", true) && EwPolicySDK.isPolicyAgreed(this)) {
            coldLaunchPending = true
            adFinished = false
            /**
             * 冷启动广告需要同时具备三种条件：
             * 1.config开关打开
             * 2.隐私协议已同意
             * 3.广告实际展示
             */
            findViewById<View>(R.id.loading).visibility = View.VISIBLE
            val bar = findViewById<ProgressBar>(R.id.progress_bar)
            val animation = ValueAnimator.ofInt(0, 1000)
            waitAnimation = animation
            animation.addUpdateListener { animation -> updateProgress(bar, animation) }
            // The duration is the configured wait in seconds, default 5, so the bar runs from 0 to
            // 1000 over 5000 ms before adFinished allows navigation.
            animation.setDuration(EwConfigSDK.getIntValue("SplashColdLaunchWait", 5) * 1000L)
            animation.addListener(object : AnimationEndListener {
                override fun onAnimationEnd(animation: Animator) {
                    adFinished = true
                    requestNavigate()
                }
            })
            animation.start()
        }

        // If acceptance was stored on an earlier launch, no receiver is registered. Otherwise the
        // first APPLOVIN_INITIALIZED broadcast stores it, opens the gate and retries navigation.
        if (PreferenceStore.getBoolean("acceptedMaxPolicy", false)) {
            policyAccepted = true
        } else {
            // 增加监听，当AppLovin初始化后再访问
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    PreferenceStore.put("acceptedMaxPolicy", true)
                    policyAccepted = true
                    MainHandler.postRunnable {
                        requestNavigate()
                    }
                }
            }
            registerReceiver(receiver, IntentFilter("APPLOVIN_INITIALIZED"))
            policyReceiver = receiver
        }

        // Setup does database and asset work and sleeps, so it runs on its own thread rather than
        // the UI thread.
        Thread(::initInBackground, "SplashInit").start()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters only if onCreate registered a receiver.
        policyReceiver?.run { unregisterReceiver(this) }
        waitAnimation?.cancel()
    }

}
