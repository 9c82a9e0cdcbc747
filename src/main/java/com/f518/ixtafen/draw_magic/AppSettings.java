/*
 * Holds the app's persisted settings and counters as one shared singleton, and registers the
 * remote config keys when the class is first loaded. The static block creates every SpValue,
 * SpValueNotifier and SpFlags once, so all callers of the getters share the same objects and
 * whatever those objects store. The finish counter also feeds AdTracker through a target counter
 * attached at startup. The other methods derive flags from VersionInfo, the remote config, the
 * display metrics and BootDayTracker. checkDailyReset compares the stored event date with today's
 * boot day.
 */
package com.f518.ixtafen.draw_magic;

import com.ixtafen.config.EwConfigSDK;
import com.ixtafen.shared_preferences.SpValue;
import com.ixtafen.sp_state_notifier.SpFlags;
import com.ixtafen.sp_state_notifier.SpValueNotifier;
import com.ixtafen.util.VersionInfo;

import app.ads.AdTracker;
import app.clock.BootDayClock;

import state.UnlockState;

public final class AppSettings {
    /**
     * Only instance; the private constructor blocks others, and since all state is in static
     * fields the instance itself carries none.
     */
    public static final AppSettings INSTANCE = new AppSettings();
    private static final SpValue firstDate;
    private static final SpValueNotifier finishCountNotifier;
    private static final SpValueNotifier changeColorCountNotifier;
    private static final SpValue dailyFinishCount;
    private static final SpValue vibrateSwitch;
    private static final SpValue lastEventDate;
    private static final SpFlags eventDailyState;
    private static final UnlockState unlockState;
    private static final SpFlags recordState;
    private static final SpValueNotifier<Integer> installDay;
    private static final SpValueNotifier<Integer> hintCount;
    private static final SpValueNotifier<Integer> levelCount;
    private static final SpFlags userFlags;
    private static final SpFlags guideFlags;
    private static final SpFlags stateFlags;

    static {
        EwConfigSDK.addDebugEntry("interstitial_wait_time", "游戏页插屏等待时间", "关闭后将隐藏订阅功能");
        // Every key is registered with a readable label and the same trailing arguments; reading a
        // key before this static block has run would find it unregistered.
        EwConfigSDK.addDebugEntry("InterstitialHotStartID", "热启动插屏ID", null);
        EwConfigSDK.addDebugEntry("support_NewPaint", "支持新画笔", null);
        EwConfigSDK.addDebugEntry("show_inner_demos", "展示内置图", null);
        EwConfigSDK.addDebugEntry("enableSpiro", "开启螺旋模式", null);
        EwConfigSDK.addDebugEntry("trial_mode", "开启试用", null);
        EwConfigSDK.addDebugEntry("divine_switch", "占卜开关", null);
        EwConfigSDK.addDebugEntry("home_banner", "首页banner开关", null);
        EwConfigSDK.addDebugEntry("enter_loading_time", "进入游戏loading等待时长", null);
        EwConfigSDK.addDebugEntry("SplashHotLaunch", "热启动插屏", null);
        EwConfigSDK.addDebugEntry("admob_cold_splash", "admob冷启动插屏", null);
        EwConfigSDK.addDebugEntry("tip_spiro", "提示螺旋", null);
        EwConfigSDK.addDebugEntry("admob_cold_splash_time", "admob冷启动插屏等待时长", null);
        EwConfigSDK.addDebugEntry("SplashColdLaunch", "冷启动开屏开关", null);
        EwConfigSDK.addDebugEntry("SplashColdLaunchWait", "冷启动等待时间", null);
        firstDate = new SpValue("first_date", 0, null, null);
        SpValueNotifier finishCountNotifier2 = new SpValueNotifier("finish_count", 0, "完成作品数");
        // Thresholds 1, 5, 10, 15, 20, 25 and 30 are given with seven strings in matching order,
        // so the two arrays must keep the same length when either is edited.
        finishCountNotifier2.addListener(AdTracker.createTargetCounter("dzpw8r", new int[]{1, 5, 10, 15, 20, 25, 30}, new String[]{"sqb5ol", "cevrs8", "hl13mj", "bbf8rv", "aopjb8", "qfnyo0", "n991i5"}));
        finishCountNotifier = finishCountNotifier2;
        changeColorCountNotifier = new SpValueNotifier("change_color_count", 0, "修改颜色的次数");
        dailyFinishCount = new SpValue("daily_finish_count", 0, "当天完成作品数", null);
        vibrateSwitch = new SpValue("vibrate_switch", Boolean.TRUE, null, null);
        lastEventDate = new SpValue("last_event_date", 0, null, null);
        eventDailyState = new SpFlags("event_daily_state", 0L);
        unlockState = new UnlockState();
        recordState = new SpFlags("record_state", 0L);
        installDay = new SpValueNotifier<>("install_day", 0, null);
        hintCount = new SpValueNotifier<>("hint_count", 0, null);
        levelCount = new SpValueNotifier<>("level_count", 0, null);
        userFlags = new SpFlags("user_flags", 0L);
        guideFlags = new SpFlags("guide_flags", 0L);
        stateFlags = new SpFlags("state", 0L);
    }

    private AppSettings() {
    }

    /**
     * Called early in App.onCreate so that the static block above has registered the config keys
     * and counters before anything reads them.
     */
    public final void init() {
    }

    public final SpValueNotifier<Integer> getInstallDay() {
        return installDay;
    }

    public final SpValueNotifier<Integer> getHintCount() {
        return hintCount;
    }

    public final SpValueNotifier<Integer> getLevelCount() {
        return levelCount;
    }

    public final SpFlags getUserFlags() {
        return userFlags;
    }

    public final SpFlags getGuideFlags() {
        return guideFlags;
    }

    public final SpFlags getStateFlags() {
        return stateFlags;
    }

    public final SpValue getFirstDate() {
        return firstDate;
    }

    public final SpValueNotifier getFinishCountNotifier() {
        return finishCountNotifier;
    }

    public final SpValueNotifier getChangeColorCountNotifier() {
        return changeColorCountNotifier;
    }

    public final SpValue getDailyFinishCount() {
        return dailyFinishCount;
    }

    public final SpFlags getEventDailyState() {
        return eventDailyState;
    }

    public final UnlockState getUnlockState() {
        return unlockState;
    }

    public final SpFlags getRecordState() {
        return recordState;
    }

    /**
     * True when VersionInfo.getInstallVersion() is below 66, e.g. 60 gives true and 66 gives false.
     */
    public final boolean isLegacyVersion() {
        return VersionInfo.getInstallVersion() < 66;
    }

    public final boolean isNewPaintSupported() {
        return true;
    }

    public final boolean isTrialMode() {
        // Reads the trial_mode remote key, with false as the fallback.
        return EwConfigSDK.getBooleanValue("trial_mode", false);
    }

    public final float getDensity() {
        // Needs App's instance, so it must only be called after the application object exists.
        return App.Companion.getInstance().getResources().getDisplayMetrics().density;
    }

    public final int getTodayIndex() {
        return BootDayClock.INSTANCE.getCurrentDay(App.Companion.getInstance());
    }

    public final SpValue getVibrateSwitch() {
        return vibrateSwitch;
    }

    public final boolean isDivineSwitchOn() {
        // First version 58 or later follows the remote divine_switch key (fallback false);
        // anything earlier, e.g. 57, returns true without consulting config.
        if (VersionInfo.getInstallVersion() >= 58) {
            return EwConfigSDK.getBooleanValue("divine_switch", false);
        }
        return true;
    }

    /**
     * The comparison result is reported to AdTracker before anything is written. Only when the
     * stored date equals today does it resave today, clear every eventDailyState flag and set
     * dailyFinishCount to 0; when they differ nothing is written and lastEventDate keeps its old
     * value.
     */
    public final void checkDailyReset() {
        int today = BootDayClock.INSTANCE.getCurrentDay(App.Companion.getInstance());
        // load() returns an untyped value, so it is read through Number; the field was created
        // with default 0.
        boolean sameDay = ((Number) lastEventDate.load()).intValue() == today;
        AdTracker.setStateFlag(sameDay);
        if (sameDay) {
            lastEventDate.save(today);
            eventDailyState.clearFlags();
            dailyFinishCount.save(0);
        }
    }
}
