/*
 * Resolves one device identifier by trying four sources in a fixed order: a MediaDrm device-unique
 * property, the secure Android ID, the advertising ID, and finally a random UUID persisted in
 * shared preferences. Each source yields an Identifier holding a type code from 0 to 3, a derived
 * id, and the raw source value. Every derived id comes from a 20-byte big-endian buffer rendered
 * as base-32 text left-padded to 32 characters. The first resolved Identifier is kept in a static
 * field, so later getIdentifier calls return it without querying again, and an uncached resolution
 * throws when it runs on the main thread.
 */
package com.ixtafen.android.telemetry;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class DeviceIdentifier {

  /**
   * Throwing here means the class cannot be instantiated, even when the constructor is invoked
   * reflectively.
   */
  private DeviceIdentifier() {
    throw new AssertionError("Don't instance this!");
  }

  /**
   * Each byte becomes two lowercase hex digits, with negative bytes shown unsigned, so {0x0A, -1}
   * gives "0aff".
   */
  private static String toHex(byte[] raw) {
    StringBuilder sb = new StringBuilder(raw.length * 2);
    for (byte b : raw) {
      sb.append(String.format("%02x", b));
    }
    return sb.toString();
  }

  /**
   * Reads the bytes as one unsigned big-endian number, renders it in radix 32 (digits 0-9 then
   * a-v), and left-pads it with '0'. A 20-byte input is 160 bits, which is at most 32 base-32
   * digits, so all callers here get exactly 32 characters. For example, the single byte 0x20 is
   * 32, which becomes "10" padded to 30 zeros followed by "10".
   */
  private static String toBase32Padded(byte[] raw) {
    StringBuilder sb = new StringBuilder(raw.length * 2);
    for (byte b : raw) {
      sb.append(String.format("%02x", b));
    }
    String hex = new BigInteger(sb.toString(), 16).toString(32);
    final int PAD = 32;
    if (hex.length() >= PAD) {
      return hex;
    }
    // The builder is reused: it is cleared, refilled with the radix-32 text, and zeros are
    // inserted at the front until the length is 32.
    sb.setLength(0);
    sb.append(hex);
    while (sb.length() < PAD) {
      sb.insert(0, '0');
    }
    return sb.toString();
  }

  /**
   * The null check covers the case where the MediaDrm constructor failed before the variable was
   * assigned.
   */
  private static void releaseDrmQuietly(MediaDrm mediaDrm) {
    if (mediaDrm == null) {
      return;
    }
    // Routing the call through applyQuietly discards any Throwable that release raises.
    applyQuietly(given -> releaseDrm(mediaDrm, (MediaDrm) given), mediaDrm);
  }

  /**
   * Swallows every Throwable, Errors included, so a cleanup step can never abort the caller.
   */
  private static void applyQuietly(Applier applier, Object arg) {
    try {
      applier.apply(arg);
    } catch (Throwable ignored) {
      // do nothing
    }
  }

  /**
   * Queries Play services for the advertising ID and derives a type-2 id from the UUID bits plus
   * the type tag. Any failure is printed and yields null, which makes the resolver try the next
   * source.
   */
  static Identifier getAdvertisingIdentifier(Context context) {
    try {
      String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
      UUID uuid = parseUuid(id);
      // An unparseable or all-zero advertising ID returns null so the next source is tried.
      if (uuid == null
          || (uuid.getMostSignificantBits() == 0 && uuid.getLeastSignificantBits() == 0)) {
        return null;
      }
      return new Identifier(2, uuidToIdentifier(uuid, 2), id);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Accepts only a 16-character value and rejects one specific constant. Text that is not hex
   * throws in the parse, is caught, and yields null.
   */
  static Identifier getAndroidIdentifier(Context context) {
    try {
      String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      if (aid != null && aid.length() == 16 && !"9774d56d682e549c".equals(aid)) {
        // longValue keeps the low 64 bits, so 16 hex digits with the top bit set become a negative
        // long with the same bit pattern.
        long seed = new BigInteger(aid, 16).longValue();
        // This buffer has the same layout that uuidToIdentifier produces for an all-zero low half
        // and type 0: the 8-byte seed followed by 12 zero bytes.
        byte[] extend = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN)
            .putLong(seed)
            .putLong(0)
            .putInt(0)
            .array();
        return new Identifier(0, toBase32Padded(extend), aid);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Never returns null. The stored string is reused when it parses as a UUID; otherwise a random
   * UUID replaces it, and apply() saves it asynchronously.
   */
  static Identifier getPersistedIdentifier(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("ew.general.parameters", Context.MODE_PRIVATE);
    String guid = prefs.getString("device.identifier", null);
    UUID uuid = parseUuid(guid);
    if (uuid == null) {
      uuid = UUID.randomUUID();
      guid = uuid.toString();
      prefs.edit().putString("device.identifier", guid).apply();
    }
    return new Identifier(3, uuidToIdentifier(uuid, 3), guid);
  }

  public static Identifier getIdentifier(Context context) {
    // Once a resolution has been cached, this returns it on any thread without touching any
    // source.
    return Identifier.cached != null ? Identifier.cached : resolveIdentifier(context);
  }

  private static Identifier resolveIdentifier(Context context) {
    // The check runs before any source is queried, so an uncached call on the main thread fails
    // immediately.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("Don't run main thread!");
    }
    Identifier result;
    result = getDrmIdentifier();
    if (result != null) {
      return result.cache();
    }
    result = getAndroidIdentifier(context);
    if (result != null) {
      return result.cache();
    }
    result = getAdvertisingIdentifier(context);
    if (result != null) {
      return result.cache();
    }
    // The persisted source cannot return null, so every resolution ends with a cached result.
    result = getPersistedIdentifier(context);
    return result.cache();
  }

  /**
   * Opens MediaDrm for the scheme UUID built from the two constants and reads the deviceUniqueId
   * bytes. The id is the base-32 text of their 20-byte SHA-1 digest, and raw is the hex of the
   * unhashed bytes. A null or empty property, or any throwable, returns null.
   */
  static Identifier getDrmIdentifier() {
    MediaDrm mediaDrm = null;
    try {
      UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
      mediaDrm = new MediaDrm(uuid);
      byte[] id = mediaDrm.getPropertyByteArray("deviceUniqueId");
      if (id == null || id.length == 0) {
        return null;
      }
      return new Identifier(1, toBase32Padded(sha1(id)), toHex(id));
    } catch (Throwable t) {
      t.printStackTrace();
    } finally {
      // The finally block releases the session on every path, including the early returns.
      releaseDrmQuietly(mediaDrm);
    }
    return null;
  }

  @SuppressWarnings("deprecation")
  private static void releaseDrm(MediaDrm mediaDrm, MediaDrm other) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      mediaDrm.release();
    } else {
      mediaDrm.release();
    }
  }

  /**
   * Always returns a 20-byte digest; the checked exception is rethrown unchecked with only its
   * message.
   */
  public static byte[] sha1(byte[] data) {
    try {
      return MessageDigest.getInstance("SHA-1").digest(data);
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Maps null or malformed text to null instead of throwing, so callers treat bad values as
   * absent.
   */
  private static UUID parseUuid(String s) {
    if (s == null) {
      return null;
    }
    try {
      return UUID.fromString(s);
    } catch (Throwable t) {
      return null;
    }
  }

  /**
   * A single-method callback through which applyQuietly runs an action.
   */
  public interface Applier {
    void apply(Object arg);
  }

  /**
   * Packs the 16 UUID bytes and a 4-byte type into 20 big-endian bytes, then encodes them as
   * base-32. Because the type sits in the tail, the same UUID gives different ids for types 2 and
   * 3; type 3 ends in bytes 00 00 00 03.
   */
  private static String uuidToIdentifier(UUID uuid, int type) {
    return toBase32Padded(ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN)
        .putLong(uuid.getMostSignificantBits())
        .putLong(uuid.getLeastSignificantBits())
        .putInt(type)
        .array());
  }

  /**
   * Immutable result of one resolution. Being Parcelable, it can be written into a Parcel and
   * rebuilt through CREATOR.
   */
  public static final class Identifier implements Parcelable {

    public final int type;
    /**
     * Derived base-32 string, 32 characters for every source here.
     */
    public final String id;
    /**
     * Source value as read; for the DRM source this is the hex of the unhashed bytes.
     */
    public final String raw;

    /**
     * Types.
     * <ul>
     *   <li>0: Based on Settings.Secure.ANDROID_ID.
     *   <li>1: Based on MediaDrm.PROPERTY_DEVICE_UNIQUE_ID.
     *   <li>2: Based on AdvertisingIdClient.getId().
     *   <li>3: Local GUID.
     * </ul>
     */
    public Identifier(int type, String id, String raw) {
      this.type = type;
      this.id = id;
      this.raw = raw;
    }

    /**
     * Process-wide cache, set only by cache() and read by getIdentifier.
     */
    private static Identifier cached = null;

    /**
     * Records this instance as the cached result and returns it, so resolveIdentifier can return
     * in one expression.
     */
    private Identifier cache() {
      cached = this;
      return this;
    }

    public String getTypeName() {
      // Any code outside 0 to 3 maps to "Unknown".
      switch (type) {
        case 0:
          return "Android Id";
        case 1:
          return "Drm Id";
        case 2:
          return "Android Ads Id";
        case 3:
          return "GUID";
        default:
          return "Unknown";
      }
    }

    @Override
    public String toString() {
      return "Identifier{" +
          "type=" + getTypeName() +
          ", id='" + id + '\'' +
          ", raw='" + raw + '\'' +
          '}';
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The write order type, id, raw must match the read order in the Parcel constructor.
      dest.writeInt(type);
      dest.writeString(id);
      dest.writeString(raw);
    }

    /**
     * Android's Parcel machinery uses this static field to rebuild instances and arrays.
     */
    public static final Creator<Identifier> CREATOR = new Creator<Identifier>() {
      @Override
      public Identifier createFromParcel(Parcel in) {
        return new Identifier(in);
      }

      @Override
      public Identifier[] newArray(int size) {
        return new Identifier[size];
      }
    };

    Identifier(Parcel in) {
      // Fields are read in the same order that writeToParcel writes them.
      type = in.readInt();
      id = in.readString();
      raw = in.readString();
    }
  }
}
