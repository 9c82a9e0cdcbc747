/*
 * Checks at class initialization which remote-config SDKs are present, then chooses or validates
 * the source used by EwConfigSDK. Each probe resolves the SDK's classes inside a try block. A
 * missing library raises an error that is caught as a Throwable, and the flag becomes false.
 */
package app.config

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.exception.EwAnalyticsException
import com.ixtafen.sdkx.SdkX
import com.fineboost.sdk.cconfig.YFRemoteConfig
import com.fineboost.sdk.cconfig.listener.ConfigStatusChangedListener
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.cconfig.listener.OnConfigStatusChangedListener

object RemoteSourceProbe {

    val firebaseAvailable: Boolean = true

    val umengAvailable: Boolean = try {
        RemoteConfigSettings::class.java
        UMRemoteConfig::class.java
        OnConfigStatusChangedListener::class.java
        true
    } catch (t: Throwable) {
        false
    }

    val yifanAvailable: Boolean = try {
        com.fineboost.sdk.cconfig.RemoteConfigSettings::class.java
        YFRemoteConfig::class.java
        ConfigStatusChangedListener::class.java
        true
    } catch (t: Throwable) {
        false
    }

    val sdkxAvailable: Boolean = try {
        SdkX.javaClass
        true
    } catch (t: Throwable) {
        false
    }

    val enabled: Boolean = true

    val ready: Boolean = true

    /**
     * firebaseAvailable is the constant true, so the first branch is taken and FIREBASE is
     * returned.
     */
    fun pickSource(): EwConfigSDK.RemoteSource = when {
        firebaseAvailable -> EwConfigSDK.RemoteSource.FIREBASE
        umengAvailable -> EwConfigSDK.RemoteSource.UMENG
        yifanAvailable -> EwConfigSDK.RemoteSource.YIFAN
        else -> EwConfigSDK.RemoteSource.FIREBASE
    }

    /**
     * For FIREBASE, UMENG or YIFAN, throws EwAnalyticsException when that source's flag is false,
     * with a message naming the dependency to add. Any other RemoteSource value passes without a
     * check.
     */
    fun requireSource(value: EwConfigSDK.RemoteSource) {
        when (value) {
            EwConfigSDK.RemoteSource.FIREBASE -> {
                if (!firebaseAvailable) throw EwAnalyticsException("未集成com.google.firebase:firebase-config依赖库")
            }

            EwConfigSDK.RemoteSource.UMENG -> {
                if (!umengAvailable) throw EwAnalyticsException("未集成com.umeng.umsdk:abtest依赖库")
            }

            EwConfigSDK.RemoteSource.YIFAN -> {
                if (!yifanAvailable) throw EwAnalyticsException("未集成com.fineboost.sdk:adu-sdk依赖库")
            }

            else -> Unit
        }
    }
}
