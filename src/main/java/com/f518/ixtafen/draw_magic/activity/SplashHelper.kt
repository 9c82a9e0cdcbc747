/*
 * Runs the splash screen's startup sequence. onCreate resets the per-launch flags, registers a
 * policy receiver and queues onCreateInit on the named "SplashInit" queue. onCreateInit seeds the
 * database once per process, runs upgrade steps chosen by the previously run version, registers
 * device-state factories and sets initDone. checkState is the one gate reached from both the
 * receiver callback and the end of init: it first offers a cold-launch ad, then waits for init and
 * for AdManager before calling afterInit. The flags live in this singleton, so every splash
 * activity in the process shares them.
 */
package com.f518.ixtafen.draw_magic.activity

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import app.data.ResetHandler
import app.painting.PaintingReader
import prefs.PreferenceStore
import app.state.LazyState
import app.thread.ThreadPoolManager
import app.util.BitmapSaver
import com.applovin.sdk.AppLovinSdk
import com.ixtafen.ad.base.AdManager
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.pool.StatePool
import com.ixtafen.proxy.call.CmpReceiver
import com.ixtafen.util.VersionInfo
import com.f518.ixtafen.draw_magic.App
import com.f518.ixtafen.draw_magic.AppSettings
import com.f518.ixtafen.draw_magic.ad.Splash
import com.f518.ixtafen.draw_magic.database.model.Color
import com.f518.ixtafen.draw_magic.database.model.MaskPicture
import com.f518.ixtafen.draw_magic.database.model.Work
import com.f518.ixtafen.draw_magic.database.service.ColorService
import com.f518.ixtafen.draw_magic.database.service.MaskPictureService
import com.f518.ixtafen.draw_magic.database.service.WorkService
import org.json.JSONObject
import java.io.File
import java.util.ArrayList

/**
 * 启动页
 */
object SplashHelper {

    /**
     * Set only at the end of onCreateInit; until then checkState stops after the cold-launch ad
     * step.
     */
    @Volatile
    private var initDone = false
    @Volatile
    private var allowSplash = true
    /**
     * Set once checkState has passed every gate for this launch, so afterInit is reached only once.
     */
    @Volatile
    private var afterInitStarted = false
    /**
     * True only when a cold-launch ad may still be offered; cleared as soon as one is shown.
     */
    @Volatile
    private var coldLaunchPending = false
    /**
     * Unlike the other flags, onCreate never resets this one, so database seeding and factory
     * registration happen once per process.
     */
    private var servicesInited = false

    /**
     * Runs afterInit directly unless remote config "waitApplovinInit" is on and AppLovin is not
     * yet initialized. In that case the waiting is done on a ThreadPoolManager task, so afterInit
     * then runs on that task's thread.
     */
    private fun proceedAfterInit(activity: AppCompatActivity, afterInit: () -> Unit) {
        if (EwConfigSDK.getBooleanValue("waitApplovinInit")
            && !AppLovinSdk.getInstance(activity).isInitialized
        ) {
            ThreadPoolManager.execute({
                waitForAppLovinInit(activity, afterInit)
            })
        } else {
            afterInit()
        }
    }

    private fun waitForAppLovinInit(activity: AppCompatActivity, afterInit: () -> Unit) {
        // Polls once a second until AppLovin reports it is initialized, then sleeps a further 10
        // seconds before calling afterInit.
        do {
            SystemClock.sleep(1000L)
        } while (!AppLovinSdk.getInstance(activity).isInitialized)
        SystemClock.sleep(10000L)
        afterInit()
    }

    /**
     * 启动页
     */
    @Synchronized
    private fun checkState(activity: AppCompatActivity, afterInit: () -> Unit) {
        // Leaves when the splash is blocked or the policy receiver is still registered; the
        // receiver's callback and the end-of-init call both re-enter here later.
        if (!allowSplash || CmpReceiver.isRegistered()) return
        //先检查是否有冷启动广告需要显示
        if (coldLaunchPending && Splash.COLD_LAUNCH.showAd {
                setAllowSplash(true)
                checkState(activity, afterInit)
            }) {
            allowSplash = false
            coldLaunchPending = false
            return
        }

        // Init is not finished yet; onCreateInit calls checkState again once initDone is set.
        if (!initDone) return
        if (afterInitStarted) return
        afterInitStarted = true

        AdManager.bindActivity(activity)
        // If the ad builder is not ready, proceedAfterInit is deferred to its ready callback.
        if (AdManager.builder.isReady(activity)) {
            proceedAfterInit(activity, afterInit)
        } else {
            AdManager.builder.onReady = {
                proceedAfterInit(activity, afterInit)
            }
        }
    }

    /**
     * 允许显示启动页广告
     */
    fun setAllowSplash(b: Boolean) {
        allowSplash = b
    }

    /**
     * Replaces every stored work with the bundled demo works, notifies ResetHandler and adds flags
     * to the record state.
     */
    private fun resetWorks(activity: AppCompatActivity) {
        WorkService().deleteAll()
        insertDemoWorks(activity)
        ResetHandler.onReset(activity)
        AppSettings.INSTANCE.getRecordState().addFlags(12288L)
    }

    private fun insertDemoWorks(activity: AppCompatActivity) {
        val workList = mutableListOf<Work>()
        // Reads assets demo/data_1 through demo/data_61; 62 is excluded by until.
        for (i in 1 until 62) {
            val stream = activity.assets.open("demo/data_$i")
            // The reader's values are taken in the order size, size, density, data and assigned to
            // width, height, density and paintingData.
            val paintingData = PaintingReader(stream.readBytes())
            stream.close()
            workList.add(Work().apply {
                width = paintingData.readSize()
                bgColor = android.graphics.Color.BLACK
                height = paintingData.readSize()
                density = paintingData.readDensity()
                // The loop index doubles as the update time, so demo work 61 has time 61, the
                // highest of the set.
                updateTime = i.toLong()
                this.paintingData = paintingData.readData()
                preview = "$i"
                thumbnail = "demo/thum/thum_${i}.png"
                state = 14
            })
        }
        WorkService().insertList(workList)
    }

    private fun onCreateInit(activity: AppCompatActivity, afterInit: () -> Unit) {
        if (!servicesInited) {
            servicesInited = true
            App.instance.initServices()
            // The "init" preference defaults to true and is written false after seeding, so the
            // palette is inserted only on the first run that reaches this point.
            if (PreferenceStore.getBoolean("init", true)){
                //初始的颜色
                val colorService = ColorService()
                // Strings use the #AARRGGBB form accepted by Color.parseColor. Only the first
                // entry (index 0) is stored as selected.
                val colorNodes = arrayOf(
                    "#FF000000",
                    "#FF142D38",
                    "#FF131F39",
                    "#FF25153D",
                    "#FF3D123A",
                    "#FF431A2C",
                    "#FF3D2622",
                    "#FF202B17",
                    "#FF1C3430"
                )
                for ((i,value) in colorNodes.withIndex()){
                    val color = Color()
                    color.color = android.graphics.Color.parseColor(value)
                    if (i == 0){
                        color.isSelected = true
                    }
                    colorService.insert(color)
                }
                val colorNodes2 = arrayOf(
                    "#FFFF2844",
                    "#FFF52788",
                    "#FFD53BF9",
                    "#FF6534FF",
                    "#FF286BFF",
                    "#FF00B0FF",
                    "#FF02E5FE",
                    "#FF00FFB3",
                    "#FF02FA0B",
                    "#FFC6FA02",
                    "#FFFFEA00",
                    "#FFFFA000",
                    "#FFFF5B00"
                )
                // The second palette is stored with state 1, which keeps it apart from the first
                // palette's entries.
                for (value in colorNodes2){
                    val color = Color()
                    color.color = android.graphics.Color.parseColor(value)
                    color.state = Color.STATE_FORE
                    colorService.insert(color)
                }
                PreferenceStore.put("init",false)
            }
            // A first open gets a full reset of the works. Otherwise the upgrade steps run by
            // previous version: below 57 deletes stale images, 58 to 63 imports masks, and exactly
            // 57 runs neither.
            if (VersionInfo.isFirstOpen()) {
                resetWorks(activity)
            } else {
                if (VersionInfo.getPreviousVersion() < 57){
                    deleteStaleImages(activity)
                }
                if (VersionInfo.getPreviousVersion() in 58..63){
                    importMaskPictures(activity)
                }
            }
            // Saved after the version checks, so the next launch compares against this version.
            VersionInfo.saveVersionState()
            // Maps StatePool keys to lazily computed values and returns null for unknown keys.
            StatePool.addHandlerFactory {
                when (it) {
                    "RAM" -> LazyState { context: Context? ->
                        if (context == null) {
                            null
                        } else {
                            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            val memoryInfo = ActivityManager.MemoryInfo()
                            activityManager.getMemoryInfo(memoryInfo)
                            // Bytes divided by 1048576 give MiB; for example, 4294967296 bytes
                            // gives 4096. A null context gives null.
                            memoryInfo.totalMem / (1024 * 1024)
                        }
                    }
                    "usableRAM" -> LazyState { context: Context? ->
                        if (context == null) {
                            null
                        } else {
                            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                            val memoryInfo = ActivityManager.MemoryInfo()
                            activityManager.getMemoryInfo(memoryInfo)
                            memoryInfo.availMem / (1024 * 1024)
                        }
                    }
                    "buildBrand" -> LazyState(Build.BRAND)
                    "buildDevice" -> LazyState(Build.DEVICE)
                    "buildModel" -> LazyState(Build.MODEL)
                    "buildVersionCode" -> LazyState(Build.VERSION.SDK_INT)
                    else -> null
                }
            }
        }
        // Set even when init was skipped on a later onCreate, so a repeated launch still passes
        // the init gate in checkState.
        initDone = true
        checkState(activity, afterInit)
    }

    /**
     * 删除失去引用的照片
     */
    private fun deleteStaleImages(activity: AppCompatActivity) {
        // Collects, for every work, the file names of its preview, its thumbnail and its preview
        // with "_shader" appended. Only names are compared, not full paths.
        val workList = WorkService().list()
        val imageList = ArrayList<String>()
        workList.forEach {
            imageList.add(File(it.preview).name)
            imageList.add(File(it.thumbnail).name)
            imageList.add(File(it.preview + "_shader").name)
        }
        val imgDir = File(activity.filesDir, "img")
        // listFiles returns null when the img directory does not exist. The let block, with the
        // demo insertion and the flag, is then skipped; an existing but empty directory still runs
        // it.
        imgDir.listFiles { _, name ->
            !imageList.contains(name)
        }?.let {
            it.forEach { file ->
                file.delete()
            }
            //删除失去引用的图片以后再插入demo作品
            insertDemoWorks(activity)
            AppSettings.INSTANCE.getRecordState().addFlags(2048L)
        }
    }

    private fun importMaskPictures(activity: AppCompatActivity){
        // Only a non-empty asset text is parsed. Each key must be a numeric code, and codes below
        // 42 are skipped.
        val resJson = BitmapSaver.readAssetText(activity,"mask/res.json")
        if (resJson != null && resJson.isNotEmpty()){
            val jsonObject = JSONObject(resJson)
            val maskList = mutableListOf<MaskPicture>()
            for (key in jsonObject.keys()){
                try {
                    // A key whose value is not an object is skipped. A non-numeric key makes
                    // toLong throw; the empty catch then skips that key.
                    val item = jsonObject.optJSONObject(key)?:continue
                    val code = key.toLong()
                    if (code < 42){
                        continue
                    }

                    maskList.add(MaskPicture().apply {
                        this.code = code
                        // optString and optInt fall back to "" and 0 for missing fields, so a
                        // missing name gives just "mask/".
                        this.mask = "mask/" + item.optString("name")
                        this.order = item.optInt("order")
                        this.width = item.optInt("width")
                        this.height = item.optInt("height")
                        this.state = 0L
                    })
                }catch (e:Exception){

                }
            }
            // All collected masks are written in one insert-or-replace transaction, and an empty
            // list is still passed.
            MaskPictureService().insertOrReplaceInTx(maskList)
        }
    }

    fun onCreate(activity: AppCompatActivity, afterInit: () -> Unit) {
        // Per-launch flags are reset before registering, because the receiver callback can call
        // checkState at once.
        initDone = false
        allowSplash = true
        coldLaunchPending = false
        afterInitStarted = false
        CmpReceiver.registerPolicyReceiver(activity) {
            checkState(activity, afterInit)
        }
        // Computed after registration so that isRegistered reflects it. Remote config
        // "SplashColdLaunch" defaults to true.
        coldLaunchPending = !CmpReceiver.isRegistered() && EwConfigSDK.getBooleanValue("SplashColdLaunch", true)
        // Heavy init runs on the named queue, off the caller.
        ThreadPoolManager.executeNamedQueued({
            onCreateInit(activity, afterInit)
        }, "SplashInit")
    }
}
