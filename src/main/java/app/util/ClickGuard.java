package app.util;

/**
 * Guard to prevent processing multiple consecutive clicks in a short time interval.
 * 防止在短时间间隔内处理多次连续点击的保护器。
 */
public final class ClickGuard {
    public static final ClickGuard INSTANCE = new ClickGuard();

    private static long lastClickTime;

    private ClickGuard() {
    }

    /** Returns true if the current click should be ignored. | 如果当前点击应被忽略，则返回 true */
    public final boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime < lastClickTime) {
            return true;
        }
        // Opens a 400 ms window: a click at 1000 blocks clicks until 1400. Ignored clicks don't
        // extend it.
        lastClickTime = currentTime + 400L;
        return false;
    }
}
