package values

import com.ixtafen.config.EwConfigSDK

/**
 * A plain text value with its source; null text reads as "".
 */
class SdkXValue(source: EwConfigSDK.ValueSource, value: String?) : ConfigResult(source) {
    override val rawValue: String = value ?: ""
}
