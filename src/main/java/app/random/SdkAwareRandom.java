package app.random;

import app.compat.suppress.ThrowableSuppressor;
import kotlin.random.jdk8.PlatformThreadLocalRandom;
import kotlin.random.Random;

/**
 * SdkAwareRandom - Supplies a Random instance chosen according to the Android SDK version
 * read at runtime. Uses PlatformThreadLocalRandom when the SDK version is unknown or at least 34,
 * otherwise falls back to the superclass default.
 * SdkAwareRandom - 根据运行时读取的Android SDK版本提供Random实例。
 * 当SDK版本未知或不低于34时使用PlatformThreadLocalRandom，否则使用父类的默认实现。
 */
public class SdkAwareRandom extends ThrowableSuppressor {
    
    /**
     * Reads Build.VERSION.SDK_INT reflectively once, on first use of this holder, so the class
     * also loads off Android.
     */
    private static final class SdkVersionHolder {
        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();
        public static final Integer SDK_INT;

        static {
            Integer sdk = null;
            try {
                Class<?> cls = Class.forName("android.os.Build$VERSION");
                Object value = cls.getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    sdk = (Integer) value;
                }
            } catch (Throwable ignored) {
                // 非 Android 环境（如 JVM 单测）忽略
            }
            // Missing, non-Integer or non-positive values become null, which means unknown.
            SDK_INT = (sdk != null && sdk > 0) ? sdk : null;
        }
    }

    // An unknown SDK version counts as satisfying the requirement.
    private boolean isSdkAtLeast(int requiredApi) {
        Integer sdk = SdkVersionHolder.SDK_INT;
        if (sdk == null) return true;
        return sdk >= requiredApi;
    }

    /**
     * Returns a Random instance. Returns PlatformThreadLocalRandom when the SDK version is unknown or at least 34.
     * 返回一个Random实例。当SDK版本未知或不低于34时返回PlatformThreadLocalRandom。
     */
    @Override
    public Random createRandom() {
        // A new PlatformThreadLocalRandom is made on every call. An unknown SDK, as on a plain JVM, also gets one.
        return isSdkAtLeast(34) ? new PlatformThreadLocalRandom() : super.createRandom();
    }
}
