/*
 * Collects app identity fields at construction: name, package, app key, version name, and a fixed
 * SDK number and ver tag. updateRemote then fills the publisher-dependent pubid, pid and uid. A
 * null context leaves every field null.
 */
package com.ew.sdk.data.modle;

import android.content.Context;
import android.text.TextUtils;

import com.ew.sdk.data.utils.MD5;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.DeviceUtil;
import com.ew.sdk.utils.SystemUtils;

/**
 * APK包信息
 */
public class ApkInfo {

    public String app_name;		// 应用名称
    public String app_pkg;		// 包名
    public String appkey;		// AppKey
    public String appv;			// 版本号
    public String sdkv;			// 3975
    public String uid;
    public String pid;
    public String pubid;
    public String ver;

    public ApkInfo(Context context) {
        if (context == null) {
            return;
        }

        app_name = DeviceUtil.getAppName(context);
        app_pkg = DeviceUtil.getPackageName(context);

        // The app key comes from Constant.appkey, then from the APP_KEY manifest meta-data, and
        // finally falls back to an empty string.
        String key = TextUtils.isEmpty(Constant.appkey) ? SystemUtils.getMetaDataInApp("APP_KEY") : Constant.appkey;
        appkey = TextUtils.isEmpty(key) ? "" : key;
        appv = DeviceUtil.getVersionName(context);
        sdkv = String.valueOf(3975);
        ver = "v3";

        updateRemote();
    }

     /**
     * 更新线上请求的数据
     */
    public void updateRemote() {
        // The block runs only while pubid is empty, so once Constant.pubid supplies a value, later
        // calls leave pubid, pid and uid unchanged.
        if (TextUtils.isEmpty(pubid)) {
            // App广告商
            pubid = Constant.pubid;
            pid = Constant.pid;
            // pid falls back from Constant.pid to the cached "_pid" value and then to "0".
            if (TextUtils.isEmpty(pid)) {
                if (AppStart.cache != null) {
                    pid = AppStart.cache.getString("_pid");
                }
                if (TextUtils.isEmpty(pid)) {
                    pid = "0";
                }
            }

            // With pid "0", uid is the MD5 of the terminal id with "0" appended.
            uid = MD5.md5(DeviceUtil.getTerminalId() + pid);
           
        }
    }
}
