package com.ixtafen.android.telemetry;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Maps a time zone id (for example "Europe/Berlin", or a legacy alias such as "Asia/Calcutta") to
 * the uppercase two-letter region it belongs to.
 */
final class TimeZoneNormalizer {

  private TimeZoneNormalizer() {
    throw new AssertionError("Don't instance.");
  }

  /**
   * Returns null for an empty or unknown id, for zones that belong to no single country ("UTC",
   * "Etc/GMT+3" map to the world region "001"), and below API N, where ICU is not public.
   */
  static String toRegion(String zoneId) {
    if (TextUtils.isEmpty(zoneId) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return null;
    }
    try {
      String region = android.icu.util.TimeZone.getRegion(zoneId);
      if (region != null && region.length() == 2) {
        return region.toUpperCase(Locale.ROOT);
      }
    } catch (IllegalArgumentException e) {
      // Not a system time zone id.
    }
    return null;
  }
}
