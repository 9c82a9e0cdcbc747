/*
 * Gathers device details for request parameters: region, language, OS version, time zone, model,
 * terminal id, user agent, resolution and the Play advertising id. update refreshes only region,
 * language and time zone. A null context leaves every field null.
 */
package com.ew.sdk.data.modle;

import android.content.Context;
import android.text.TextUtils;

import com.ew.sdk.data.utils.MD5;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.DeviceUtil;
import com.ew.sdk.utils.LocalUtils;

/*
 * 设备信息
 */
public class DeviceInfo {

    public String reg;			// 地区: us
    public String lang;			// 语言: en
    public String osv;			// Android版本
    public String tzone;			// 时区	
    public String model;		// 手机型号
    public String tid;			// 设备号
    public String user_agent;	// 当前UA （ provide cordova webview /system）
    public String resolution;	// 屏幕分辨率: 1280 x 720
    public String gid;			// GOOGLE ID

    public DeviceInfo(Context context) {
        if (context == null) {
            return;
        }
        
        // Constant.cty overrides the device country when set; either value is lower-cased.
        String reg = Constant.cty;
        if(TextUtils.isEmpty(reg)) {
        	// 用户所在的国家
            reg = DeviceUtil.getCountry();
        }
        this.reg = reg.toLowerCase();
        lang = LocalUtils.getLanguage();	// 用户当前的语言设置
        osv = DeviceUtil.getBuildVersion();		// 系统版本
        tzone = DeviceUtil.getTimeZone();		// 时区

        // 手机型号
        model = DeviceUtil.getPhoneBrand( ) + " " + DeviceUtil.getPhoneModel();
        
        try {
				// 设备号
				String f_tid = AppStart.cache.getString("gdpr_terminalId");
				if (TextUtils.isEmpty(f_tid)){
					f_tid = MD5.md5(DeviceUtil.getTerminalId() + System.currentTimeMillis());
					AppStart.cache.put("gdpr_terminalId", f_tid);
				}
				tid = f_tid;
			} catch (Exception e) {
				DLog.e(e);
			}

        String user_agent = System.getProperty("http.agent");	// userAgent
        // Avoid null fields
        this.user_agent = user_agent == null ? "" : user_agent;	
        // 屏幕分辨率
        resolution = DeviceUtil.getHeightAndWidth(context);
        // A null advertising id is stored as an empty string, as is a null user agent above.
        String gid = DeviceUtil.getPlayAdId(context);			// 谷歌ID
        this.gid = gid == null ? "" : gid;
    }

      /**
       * Only region, language and time zone are recomputed; the other fields keep their
       * constructor values.
       */
      public void update(){
        String reg = Constant.cty;
        if(TextUtils.isEmpty(reg)) {
            // 当前用户所在的国家
            reg = DeviceUtil.getCountry();
        }
        this.reg = reg.toLowerCase();
        lang = LocalUtils.getLanguage();
        tzone = DeviceUtil.getTimeZone();			// 时区
    }
}
