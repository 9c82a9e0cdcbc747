/*
 * Picks an upper-case region string for the device by trying, in order, the telephone network
 * country, a region derived from the time zone, the SIM country, and the locale country. Each of
 * the first three steps returns null or empty when it is unavailable, and getRegion then falls
 * through to the next. The locale step is last and its result is returned as is, even when it is
 * empty. Throwables from telephony and time-zone lookups are printed and treated as absent.
 */
package com.ixtafen.android.telemetry;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;

import java.time.ZoneId;
import java.util.Locale;
import java.util.Objects;

public final class RegionResolver {

  private RegionResolver() {
    throw new AssertionError("Don't instance.");
  }

  /**
   * Uses the first locale in the list on N and later, and the single locale field before that.
   * Upper-casing here follows the default locale.
   */
  static String getLocaleCountry(Context context) {
    Configuration configuration = context.getResources().getConfiguration();
    Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        ? configuration.getLocales().get(0)
        : configuration.locale;
    return locale.getCountry().toUpperCase();
  }

  /**
   * Returns null when there is no telephony service, the ISO code is empty, or the call throws.
   * Locale.ROOT keeps upper-casing independent of the user's locale.
   */
  static String getNetworkCountry(Context context) {
    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (manager == null) {
      return null;
    }
    try {
      String country = manager.getNetworkCountryIso();
      if (!TextUtils.isEmpty(country)) {
        return country.toUpperCase(Locale.ROOT);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Works the same way as getNetworkCountry but reads the SIM's ISO code.
   */
  static String getSimCountry(Context context) {
    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (manager == null) {
      return null;
    }
    try {
      String country = manager.getSimCountryIso();
      if (!TextUtils.isEmpty(country)) {
        return country.toUpperCase(Locale.ROOT);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns a region, not a zone id. The zone comes from ZoneId on O and later, from ICU on N, and
   * otherwise from the deprecated Time call. If toRegion yields null, the persist.sys.timezone
   * property is mapped instead.
   */
  static String getTimeZoneId() {
    String zoneId = null;
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        zoneId = ZoneId.systemDefault().getId();
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        zoneId = android.icu.util.TimeZone.getDefault().getID();
      }
      // This fallback also covers devices before N, where zoneId is still null at this point.
      if (TextUtils.isEmpty(zoneId)) {
        //noinspection deprecation
        zoneId = Time.getCurrentTimezone();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    // Resolve the region from the time zone id, else from the system time zone property.
    String countryOfTimeZoneId = TimeZoneNormalizer.toRegion(zoneId);
    if (countryOfTimeZoneId != null) {
      return countryOfTimeZoneId;
    }

    return TimeZoneNormalizer.toRegion(getSystemProperty("persist.sys.timezone"));
  }

  /**
   * Throws NullPointerException for a null context. For example, with an empty network country, a
   * time zone that maps to a region returns that region before the SIM is consulted.
   */
  public static String getRegion(Context context) {
    Objects.requireNonNull(context);

    // Where is the telephone network.
    String country = getNetworkCountry(context);
    if (country != null && country.length() > 0) {
      return country;
    }

    // The timezone setting of the device.
    country = getTimeZoneId();
    if (country != null && country.length() > 0) {
      return country;
    }

    // Where is the sim card network.
    country = getSimCountry(context);
    if (country != null && country.length() > 0) {
      return country;
    }

    // The preferred locale country of the user.
    return getLocaleCountry(context);
  }

  /**
   * Reflectively calls the hidden SystemProperties.get(key, null). A null key, a missing class, or
   * any failure in the call returns null.
   */
  static String getSystemProperty(String key) {
    if (key == null) {
      return null;
    }
    try {
      Class<?> c = Class.forName("android.os.SystemProperties");
      // get is static, so the receiver passed to invoke is ignored.
      return (String) c.getMethod("get", String.class, String.class).invoke(c, key, null);
    } catch (Throwable e) {
      return null;
    }
  }
}
