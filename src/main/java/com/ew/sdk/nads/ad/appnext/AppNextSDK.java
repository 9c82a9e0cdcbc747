/*
 * Initializes the Appnext SDK once per process and passes a consent parameter that is "true" only
 * when both policy agreement and GDPR confirmation are set.
 */
package com.ew.sdk.nads.ad.appnext;

import com.appnext.base.Appnext;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.DLog;

public class AppNextSDK {
    protected static boolean initialized = false;
    public static void init(){
        if (initialized){
            return;
        }
        // The flag is set before the attempt so repeated calls return early, and it is reset on an
        // exception so that a later call retries.
        initialized = true;
        try {
            boolean consent =((Constant.agreePolicy)&&(Constant.confirm_gdpr));// 用户同意开启 consent = true ,反之 consent = false
            Appnext.init(AppStart.mApp);
            if (consent) {
                // 如果已取得用户同意，将 Consent 设置为 true
                Appnext.setParam("consent", "true");
            }else{
                // 如果未取得用户同意，请将 Consent 设置为 false
                Appnext.setParam("consent", "false");
            }
        } catch (Exception e) {
            DLog.e(e);
            initialized = false;
        }
    }
}
