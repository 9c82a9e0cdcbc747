/*
 * Collects app, device and SIM/network details into shared static snapshots and copies them as
 * underscore-prefixed keys into a caller's map or an ad-effect Log. initParams builds all three
 * snapshots; each setter builds its own snapshot if absent, refreshes it, then fills the map,
 * while updateParams only refreshes. Identifier and network-address keys are added only when
 * GDPR.disagreePolicy() returns false. The synchronized setters and updateParams share the class
 * lock, so their refresh-then-read steps do not interleave.
 */
package com.ew.sdk.data.utils.constants;

import com.ew.sdk.data.analysis.PlatformManager;
import com.ew.sdk.data.modle.ApkInfo;
import com.ew.sdk.data.modle.DeviceInfo;
import com.ew.sdk.data.modle.SIMNetInfo;
import com.ew.sdk.data.statistics.aliyunsdk.Log;
import com.ew.sdk.data.utils.GDPR;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.DeviceUtil;

import java.util.concurrent.ConcurrentHashMap;

public class RequestParams {
    /**
     * Snapshots shared by every method here; null until initParams or the first setter that needs
     * them.
     */
    private static DeviceInfo deviceInfo;
    private static ApkInfo apkInfo;
    private static SIMNetInfo simNetInfo;

    public static void initParams() {
        // The returned value is ignored; the call is made before the snapshots are built.
        DeviceUtil.getPlayAdId(AppStart.mApp);
        deviceInfo = new DeviceInfo(AppStart.mApp);
        apkInfo = new ApkInfo(AppStart.mApp);
        simNetInfo = new SIMNetInfo(AppStart.mApp);
    }

    /**
     * 设置独立的广告效果数据
     */
    public static Log setAdEffectParams(Log log) {
        // Reads the snapshots without a null check, so initParams must have run first or this
        // throws a NullPointerException.
        log.putContent("_reg", deviceInfo.reg);
        log.putContent("_app_name", apkInfo.app_name);
        log.putContent("_appv", apkInfo.appv);
        log.putContent("_appkey", apkInfo.appkey);
        log.putContent("_sdkv", apkInfo.sdkv);
        return log;
    }


    /**
     * 获取公共参数
     */
    public synchronized static void setAppInfo(ConcurrentHashMap<String, String> params) {
        if (params == null) {
            params = new ConcurrentHashMap<>(35);
        }
        // ConcurrentHashMap rejects null values, so a null field throws inside the try; the catch
        // logs it and any keys after that one are left unset.
        try {
            if (apkInfo == null) {
                apkInfo = new ApkInfo(AppStart.mApp);
            }
            params.put("_app_name", apkInfo.app_name);
            params.put("_app_pkg", apkInfo.app_pkg);
            params.put("_appkey", apkInfo.appkey);
            params.put("_appv", apkInfo.appv);
            params.put("_sdkv", apkInfo.sdkv);
            params.put("_ver", apkInfo.ver);
            // Refreshed before _pid and _pubid are read, so those two keys carry the
            // remote-updated values while the keys above come from the earlier state.
            apkInfo.updateRemote();
            params.put("_pid", apkInfo.pid);
            params.put("_pubid", apkInfo.pubid);
            // The user id is withheld when the user has declined the policy.
            if (!GDPR.disagreePolicy()) {
                params.put("_uid", apkInfo.uid);
            }
        } catch (Exception e) {
            DLog.e("Statistics RequestParams getAppInfo error", e);
        }
    }

    public synchronized static void setDeviceInfo(ConcurrentHashMap<String, String> params) {
        if (params == null) {
            params = new ConcurrentHashMap<>(35);
        }
        try {
            if (deviceInfo == null) {
                deviceInfo = new DeviceInfo(AppStart.mApp);
            }
            //获取常变参数
            deviceInfo.update();
            // Only _gid is gated by the policy check; region, language and the other device fields
            // below are always written.
            if (!GDPR.disagreePolicy()) {
                params.put("_gid", deviceInfo.gid);
            }
            params.put("_reg", deviceInfo.reg);
            params.put("_lang", deviceInfo.lang);
            params.put("_osv", deviceInfo.osv);
            params.put("_tzone", deviceInfo.tzone);
            params.put("_model", deviceInfo.model);
            params.put("_tid", deviceInfo.tid);
            params.put("_user_agent", deviceInfo.user_agent);
            params.put("_resolution", deviceInfo.resolution);
            params.put("_adjust_id", PlatformManager.getAdjustAdId());
            params.put("_fineboost_id", Constant.fineadboost_id);
        } catch (Exception e) {
            DLog.e("Statistics RequestParams getDeviceInfo error", e);
        }
    }

    public synchronized static void setSIMNetInfo(ConcurrentHashMap<String, String> params) {
        if (params == null) {
            params = new ConcurrentHashMap<>(35);
        }
        try {
            if (simNetInfo == null) {
                simNetInfo = new SIMNetInfo(AppStart.mApp);
            }
            simNetInfo.update();
            params.put("_net_type", simNetInfo.net_type);
            // Only the network type is sent regardless of consent; operator codes and all three IP
            // addresses need policy agreement.
            if (!GDPR.disagreePolicy()) {
                params.put("_operator", simNetInfo.operator);
                params.put("_pcode", simNetInfo.pcode);
                params.put("_mcode", simNetInfo.mcode);
                params.put("_cell_ip", simNetInfo.cell_ip);
                params.put("_dev_ip", simNetInfo.dev_ip);
                params.put("_wifi_ip", simNetInfo.wifi_ip);
            }
        } catch (Exception e) {
            DLog.e("Statistics RequestParams getNetInfo error", e);
        }
    }

    /**
     * Refreshes all three snapshots without writing any map; unlike the setters, an exception here
     * is not caught and reaches the caller.
     */
    public synchronized static void updateParams() {
        if (simNetInfo == null) {
            simNetInfo = new SIMNetInfo(AppStart.mApp);
        }
        simNetInfo.update();
        if (apkInfo == null) {
            apkInfo = new ApkInfo(AppStart.mApp);
        }
        apkInfo.updateRemote();
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(AppStart.mApp);
        }
        deviceInfo.update();
    }
}
