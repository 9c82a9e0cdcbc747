package l1

import android.app.Application
import com.ixtafen.event.EwEventSDK
import com.ixtafen.util.MainHandler

/**
 * Start-up reports of the event library, sent once the analytics manager is set up.
 */
object Telemetry {

    /**
     * Posted to the main thread, so it runs after EwEventSDK.initialize has put the configured
     * manager in place. "ew_first_version" is written only on the first start; later starts keep
     * the value of the version the app was first opened with. "ew_app_open" is sent on every start.
     */
    @JvmStatic
    fun start(context: Application) {
        MainHandler.getHandler().post {
            if (EwEventSDK.getProperty("ew_first_version") == null) {
                @Suppress("DEPRECATION")
                val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                EwEventSDK.setUserProperty(context, "ew_first_version", versionCode)
            }
            EwEventSDK.logEvent(context, "ew_app_open")
        }
    }
}
