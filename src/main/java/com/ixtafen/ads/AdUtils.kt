/*
 * Shared ad helpers: building a Bundle from key/value pairs, scaling retry delays by MAX error
 * code, choosing the region's ad unit ids from config, and converting a MaxAd into the SDK's Ad.
 * resolveAdUnitIds both reads and writes the config store, so after a region match, later
 * getConfig calls for the individual ids return that region's values. toAd renames some mediation
 * networks through the private table and passes any other name through unchanged.
 */
package com.ixtafen.ads

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.ixtafen.android.telemetry.RegionResolver
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdType
import java.io.Serializable

// Maps MAX network names to the names reported by the SDK.
private val AD_NAME_MAP = mapOf(
  "Unity Ads" to "unityads",
  "Pangle" to "toutiao",
  "ironSource" to "ironsrc",
  "Mintegral" to "mobvista",
)

/** Builds a Bundle from typed key/value pairs. */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
  // The Bundle is sized to the pair count as a capacity hint. The when takes the first branch that
  // matches, so order matters: a String goes to putCharSequence because CharSequence is tested
  // before Serializable.
  val bundle = Bundle(pairs.size)
  for ((key, value) in pairs) {
    when (value) {
      // A null value is stored as a null String, so the key is still present in the Bundle.
      null -> bundle.putString(key, null)
      is Boolean -> bundle.putBoolean(key, value)
      is Byte -> bundle.putByte(key, value)
      is Char -> bundle.putChar(key, value)
      is Double -> bundle.putDouble(key, value)
      is Float -> bundle.putFloat(key, value)
      is Int -> bundle.putInt(key, value)
      is Long -> bundle.putLong(key, value)
      is Short -> bundle.putShort(key, value)
      is Bundle -> bundle.putBundle(key, value)
      is CharSequence -> bundle.putCharSequence(key, value)
      is Parcelable -> bundle.putParcelable(key, value)
      is BooleanArray -> bundle.putBooleanArray(key, value)
      is ByteArray -> bundle.putByteArray(key, value)
      is CharArray -> bundle.putCharArray(key, value)
      is DoubleArray -> bundle.putDoubleArray(key, value)
      is FloatArray -> bundle.putFloatArray(key, value)
      is IntArray -> bundle.putIntArray(key, value)
      is LongArray -> bundle.putLongArray(key, value)
      is ShortArray -> bundle.putShortArray(key, value)
      is Array<*> -> {
        // A typed array such as Array<String> reports its element class here, while an Array<Any?>
        // reports Object, which matches none of the checks below and ends in the exception.
        val componentType = value::class.java.componentType!!
        @Suppress("UNCHECKED_CAST") // Checked by reflection.
        when {
          // String is tested before CharSequence, so string arrays are stored with the exact
          // string-array type.
          Parcelable::class.java.isAssignableFrom(componentType) -> {
            bundle.putParcelableArray(key, value as Array<Parcelable>)
          }
          String::class.java.isAssignableFrom(componentType) -> {
            bundle.putStringArray(key, value as Array<String>)
          }
          CharSequence::class.java.isAssignableFrom(componentType) -> {
            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
          }
          // Any other array whose element type is Serializable is stored whole as a single
          // Serializable value.
          Serializable::class.java.isAssignableFrom(componentType) -> {
            bundle.putSerializable(key, value as Serializable)
          }
          else -> {
            val valueType = componentType.canonicalName
            throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
          }
        }
      }
      is Serializable -> bundle.putSerializable(key, value)
      is IBinder -> bundle.putBinder(key, value)
      is Size -> bundle.putSize(key, value)
      is SizeF -> bundle.putSizeF(key, value)
      else -> {
        // Reached for types that have no Bundle put method; the message names the class and the
        // key.
        val valueType = value::class.java.canonicalName
        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
      }
    }
  }
  return bundle
}

/**
 * Returns 2 for the two listed MAX error codes and 1 for any other code. The retry scheduler
 * multiplies its base delay by this, so a 4 s delay becomes 8 s.
 */
fun errorRetryFactor(error: MaxError) =
  if (error.code == -2051
    || error.code == -1001) 2 else 1

/**
 * Resolves the ad unit ids for the device region from "sdkX_initAdUnitIds":
 *
 * region1,region2:video_id,interstitial_id,banner_id,splash_id;
 * region3:video_id,interstitial_id,banner_id,splash_id
 *
 * The ids of a matching entry are stored back into the config.
 *
 * @return a list in this order: video,interstitial,banner,splash <br></br>
 * or null if "sdkX_initAdUnitIds" is invalid
 */
fun resolveAdUnitIds(context: Context): MutableList<String>? {
  // A value that fails isValidValue is treated as missing, and the function returns null.
  val initAdUnitIds = getConfig("sdkX_initAdUnitIds")
    .takeIf { it.isValidValue }
  if (initAdUnitIds != null) {
    val splash = getConfig("sdkX_splashId")
    val region = RegionResolver.getRegion(context).lowercase()
    for (config in initAdUnitIds.split(";")) {
      val split = config.split(":")
      // This is a substring test on the lowercased region list, so the first entry that contains
      // the region wins. With region "us" and entry "US,CA:v1,i1,b1", the result is [v1, i1, b1],
      // plus the splash id read earlier if that id is valid.
      if (split[0].lowercase().contains(region)) {
        val ids = split[1].split(",").map { it.trim() }.toMutableList()
        putConfig("sdkX_videoId", ids[0])
        putConfig("sdkX_interstitialId", ids[1])
        putConfig("sdkX_bannerId", ids[2])
        // A fourth id overrides the stored splash id. With only three ids, the splash id read
        // before the loop is appended instead, which keeps the video, interstitial, banner, splash
        // order.
        if (ids.size > 3) {
          putConfig("sdkX_splashId", ids[3])
        } else if (splash.isValidValue) {
          ids.add(splash)
        }
        return ids
      }
    }
    // When no entry matches, the ids already in config are used, and splash is appended only when
    // it is valid, giving three or four elements.
    val ids = mutableListOf(
      getConfig("sdkX_videoId"),
      getConfig("sdkX_interstitialId"),
      getConfig("sdkX_bannerId"),
    )
    if (splash.isValidValue) {
      ids.add(splash)
    }
    return ids
  } else {
    return null
  }
}

fun MaxAd.toAd(): Ad {
  // REWARDED_INTERSTITIAL is reported as an interstitial, and any format not listed becomes OTHER.
  val adType = when (format) {
    MaxAdFormat.REWARDED -> AdType.VIDEO
    MaxAdFormat.INTERSTITIAL, MaxAdFormat.REWARDED_INTERSTITIAL -> AdType.INTERSTITIAL
    MaxAdFormat.BANNER -> AdType.BANNER
    MaxAdFormat.APP_OPEN -> AdType.SPLASH
    MaxAdFormat.NATIVE -> AdType.NATIVE
    else -> AdType.OTHER
  }
  // The network name goes through the rename table and falls back to the MAX name. The MaxAd
  // itself is passed as the last argument.
  return Ad(
    adType,
    AD_NAME_MAP[networkName] ?: networkName,
    adUnitId,
    null,
    this,
  )
}
