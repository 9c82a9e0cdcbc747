/*
 * Records, in a debugger panel group, which tracking and revenue reports have happened in this
 * process. The static block checks `Lib.Debugger.isSupport()` once, when the class loads. It
 * creates and registers the group only if that check passes and the registry is enabled at that
 * moment. Every report method returns early when unsupported and adds a row only while the group
 * exists. Methods guarded by a `sent…` flag add their row at most once per process. The device-id,
 * push-token, channel, sign-hash and tracker methods have no flag, so every call adds their rows
 * again.
 */
package com.ixtafen.proxy.util;

import com.ixtafen.debugger.DebuggerRegistry;
import com.ixtafen.debugger.item.GroupInfo;
import com.ixtafen.debugger.item.SimpleDisplayInfo;

public final class DebugReporter {
    /**
     * One-shot flags, one per guarded method (`reportAro` uses `sentArpu`). They are static and
     * never reset, so each label can be consumed only once for the whole process.
     */
    private static boolean sentArpu;
    private static boolean sentAppLovinLtv;
    private static boolean sentChartboostLtv;
    private static boolean sentLro;
    private static boolean sentPurchase;
    private static boolean sentRevenue001;
    private static boolean sentRevenue03;
    private static boolean sentRevenue05;
    private static boolean sentRevenue01;
    /**
     * Read only in the static block, so a later change in debugger support is not picked up.
     */
    private static boolean supported;
    /**
     * Stays null when debugger support is missing or the registry was disabled at class load,
     * which is why every method null-checks it before adding.
     */
    private static GroupInfo displayInfo;
    /**
     * The constructor is private, so this is the only instance; all state is static and shared
     * regardless.
     */
    public static final DebugReporter instance = new DebugReporter();

    static {
        supported = Lib.Debugger.isSupport();
        if (supported && DebuggerRegistry.INSTANCE.isEnabled()) {
            displayInfo = new GroupInfo("投放/变现需求");
            DebuggerRegistry.addItem("inner_support", displayInfo);
        }
    }

    private DebugReporter() {}

    /**
     * No once-flag here, so each call appends both rows again, and repeated calls show duplicates.
     */
    public final void reportAdjustDeviceIds() {
        if (!supported) {
            return;
        }
        GroupInfo group = displayInfo;
        if (group != null) {
            group.add(new SimpleDisplayInfo("Adjust-Imei"));
        }
        group = displayInfo;
        if (group != null) {
            group.add(new SimpleDisplayInfo("Adjust-Oaid"));
        }
    }

    public final void reportAdjustPushToken() {
        if (!supported) {
            return;
        }
        GroupInfo group = displayInfo;
        if (group != null) {
            group.add(new SimpleDisplayInfo("Adjust-PushToken"));
        }
    }

    public final void reportAro() {
        // The flag is set before the null check, so a call made while `displayInfo` is null still
        // uses up the one-shot; later calls add nothing even if a group would exist.
        if (supported && !sentArpu) {
            sentArpu = true;
            GroupInfo group = displayInfo;
            if (group != null) {
                group.add(new SimpleDisplayInfo("ARO(firebase-ad_impression)"));
            }
        }
    }

    public final void reportLro() {
        if (supported && !sentLro) {
            sentLro = true;
            GroupInfo group = displayInfo;
            if (group != null) {
                group.add(new SimpleDisplayInfo("LRO(firebase-revenue)"));
            }
        }
    }

    public final void reportAppLovinLtv() {
        if (supported && !sentAppLovinLtv) {
            sentAppLovinLtv = true;
            GroupInfo group = displayInfo;
            if (group != null) {
                group.add(new SimpleDisplayInfo("sdk2sdk(Crs-AdLtv)--Applovin(Adjust.trackAdRevenue)"));
            }
        }
    }

    public final void reportChartboostLtv() {
        if (supported && !sentChartboostLtv) {
            sentChartboostLtv = true;
            GroupInfo group = displayInfo;
            if (group != null) {
                group.add(new SimpleDisplayInfo("sdk2sdk(Crs-AdLtv)--Chartboost(Adjust.trackAdRevenue)"));
            }
        }
    }

    public final void reportRevenue001() {
        if (supported && !sentRevenue001) {
            sentRevenue001 = true;
            GroupInfo group = displayInfo;
            if (group != null) {
                group.add(new SimpleDisplayInfo("太极3.0--0.01(firebase-Total_Ads_Revenue_001)"));
            }
        }
    }

    /**
     * Guarded by `sentRevenue03`; each revenue threshold method has its own flag, so the four
     * thresholds are reported independently.
     */
    public final void reportRevenue003() {
        if (supported && !sentRevenue03) {
            sentRevenue03 = true;
            GroupInfo group = displayInfo;
            if (group != null) {
                group.add(new SimpleDisplayInfo("太极3.0--0.03(firebase-Total_Ads_Revenue_003)"));
            }
        }
    }

    public final void reportRevenue005() {
        if (supported && !sentRevenue05) {
            sentRevenue05 = true;
            GroupInfo group = displayInfo;
            if (group != null) {
                group.add(new SimpleDisplayInfo("太极3.0--0.05(firebase-Total_Ads_Revenue_005)"));
            }
        }
    }

    public final void reportRevenue01() {
        if (supported && !sentRevenue01) {
            sentRevenue01 = true;
            GroupInfo group = displayInfo;
            if (group != null) {
                group.add(new SimpleDisplayInfo("太极3.0--0.1(firebase-Total_Ads_Revenue_01)"));
            }
        }
    }

    public final void reportPurchase() {
        if (supported && !sentPurchase) {
            sentPurchase = true;
            GroupInfo group = displayInfo;
            if (group != null) {
                group.add(new SimpleDisplayInfo("太极3.0--内购(firebase-purchase)"));
            }
        }
    }

    /**
     * Unguarded like the device-id report: every call adds both channel rows.
     */
    public final void reportChannels() {
        if (!supported) {
            return;
        }
        GroupInfo group = displayInfo;
        if (group != null) {
            group.add(new SimpleDisplayInfo("明远-first_channel"));
        }
        group = displayInfo;
        if (group != null) {
            group.add(new SimpleDisplayInfo("明远-latest_channel"));
        }
    }

    public final void reportSignHash() {
        if (!supported) {
            return;
        }
        GroupInfo group = displayInfo;
        if (group != null) {
            group.add(new SimpleDisplayInfo("明远-sign_hash"));
        }
    }

    /**
     * Two rows per call with no once-flag, matching `reportChannels`.
     */
    public final void reportAdjustTracker() {
        if (!supported) {
            return;
        }
        GroupInfo group = displayInfo;
        if (group != null) {
            group.add(new SimpleDisplayInfo("明远-adjust_tracker_name"));
        }
        group = displayInfo;
        if (group != null) {
            group.add(new SimpleDisplayInfo("明远-adjust_id"));
        }
    }
}
