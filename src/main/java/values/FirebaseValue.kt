package values

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.ixtafen.config.EwConfigSDK

/**
 * A Firebase Remote Config value: fetched values are REMOTE, in-app defaults LOCAL_CONFIG and
 * Firebase's static value ("") STATIC.
 */
class FirebaseValue(value: FirebaseRemoteConfigValue) : ConfigResult(
    when (value.source) {
        FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> EwConfigSDK.ValueSource.REMOTE
        FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> EwConfigSDK.ValueSource.LOCAL_CONFIG
        else -> EwConfigSDK.ValueSource.STATIC
    }
) {
    override val rawValue: String = value.asString()
}
