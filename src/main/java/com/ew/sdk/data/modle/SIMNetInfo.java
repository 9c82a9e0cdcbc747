/*
 * Collects SIM and network details: operator name, country code, operator code, network type and
 * several IP addresses. The constructor reads the three SIM fields through the given context, then
 * calls update, which uses the application context in AppStart.mApp. Each SIM lookup first asks
 * TelephonyManager and, if that is empty, tries SimUtils with index 0 then 1; the first non-empty
 * answer wins. All public fields start as empty strings, and every lookup returns an empty string
 * rather than null when it finds nothing.
 */
package com.ew.sdk.data.modle;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ew.sdk.data.utils.SimUtils;
import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.plugin.Constant;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.SystemUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * SIM卡与网络信息
 */
public class SIMNetInfo {
    /**
     * Empty-string defaults stay in place when context is null or READ_PHONE_STATE is missing.
     */
    public String operator = "";
    public String pcode = "";				// 国家代码(SIM接入)
    public String mcode = "";				// 运营商号码
    public String cell_ip = "";
    public String dev_ip = "";			// 设备Ip地址
    public String wifi_ip = "";			// wifi IP地址
    public String net_type = "";	// 网络连接方式
    
    private String cachedDevIp;			// 缓存的设备IP
    private boolean inited = false;

    public SIMNetInfo(Context context) {
        if (context == null) {
            return;
        }

        // pcode needs READ_PHONE_STATE, while operator and mcode are attempted regardless of that
        // permission.
        operator = getOperatorName(context);
        pcode = getCountryCode(context);
        mcode = getOperatorCode(context);
        
        update();
    }

    // 获取Wifi链接的IP地址
    private String getWifiIp() {
        String r = "";
        try {
            WifiManager wifi_service = (WifiManager) AppStart.mApp.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifi_service.getConnectionInfo();
            int ip = wifiinfo.getIpAddress();
            
            if (ip != 0) {
                    r = (ip & 0xFF) + "." +
                        ((ip >> 8) & 0xFF) + "." +
                        ((ip >> 16) & 0xFF) + "." +
                       ( ip >> 24 & 0xFF) ;
            }
        } catch (Exception e) {
            DLog.e("Statistics RequestParams getWifiIp error");
        }
        return r;
    }

    /**
     * 获取运营商名称
     * @param context	上下文
     * @return	运营商名称
     */
    private String getOperatorName(Context context) {
        String operator_name = "";

        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneMgr != null) {
            // Fallback order: the SIM operator name, then SimUtils network operator names for
            // index 0 and 1, then SimUtils SIM operator names for index 0 and 1.
            if (!TextUtils.isEmpty(phoneMgr.getSimOperatorName())) {
                // 当前插入SIM卡的网络运营商名称
                operator_name = phoneMgr.getSimOperatorName();
            } else {
                try {
                    String op = SimUtils.getNetworkOperatorName(context, 0);
                    if (!TextUtils.isEmpty(op)) {
                        return op;
                    }

                    op = SimUtils.getNetworkOperatorName(context, 1);
                    if (!TextUtils.isEmpty(op)) {
                        return op;
                    }

                    op = SimUtils.getSimOperatorName(context, 0);
                    if (!TextUtils.isEmpty(op)) {
                        return op;
                    }

                    op = SimUtils.getSimOperatorName(context, 1);
                    if (!TextUtils.isEmpty(op)) {
                        return op;
                    }
                } catch (Exception e) {
                    DLog.e("Statistics get_operator fail");
                }
            }
        } else {
            DLog.e("Statistics RequestParams getNetInfo TelephonyManager is Null");
        }
        return operator_name;
    }

    /**
     *  获取国家代码
     */
    private String getCountryCode(Context context) {
        String countryCode = "";

        // Without READ_PHONE_STATE, no telephony lookup is made and "" is returned.
        if (SystemUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")){
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneMgr != null) {
                if (!TextUtils.isEmpty(phoneMgr.getSimCountryIso())) {
                    countryCode = phoneMgr.getSimCountryIso();
                } else {
                    try {
                        String countryIso = SimUtils.getNetworkCountryIso(context, 0);
                        if (!TextUtils.isEmpty(countryIso)) {
                            return countryIso;
                        }

                        countryIso = SimUtils.getNetworkCountryIso(context, 1);
                        if (!TextUtils.isEmpty(countryIso)) {
                            return countryIso;
                        }

                        countryIso = SimUtils.getSimCountryIso(context, 0);
                        if (!TextUtils.isEmpty(countryIso)) {
                            return countryIso;
                        }

                        countryIso = SimUtils.getSimCountryIso(context, 1);
                        if (!TextUtils.isEmpty(countryIso)) {
                            return countryIso;
                        }
                    } catch (Exception e) {
                        DLog.e("Statistics get_pcode fail");
                    }
                }
            }else {
                DLog.e("Statistics RequestParams getNetInfo TelephonyManager is Null");
            }
        }

        return countryCode;
    }

    /**
     * 获取运营商代码
     */
    private String getOperatorCode(Context context) {
        String operatorCode = "";

        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneMgr != null) {
            // A non-empty SIM operator code returns at once; the SimUtils fallbacks run only when
            // it is empty.
            if (!TextUtils.isEmpty(phoneMgr.getSimOperator())) {
                operatorCode = phoneMgr.getSimOperator();
                return operatorCode;
            } else {
                try {
                    String op = SimUtils.getNetworkOperator(context, 0);
                    if (!TextUtils.isEmpty(op)) {
                        return op;
                    }

                    op = SimUtils.getNetworkOperator(context, 1);
                    if (!TextUtils.isEmpty(op)) {
                        return op;
                    }

                    op = SimUtils.getSimOperator(context, 0);
                    if (!TextUtils.isEmpty(op)) {
                        return op;
                    }

                    op = SimUtils.getSimOperator(context, 1);
                    if (!TextUtils.isEmpty(op)) {
                        return op;
                    }
                } catch (Exception e) {
                    DLog.e("Statistics get_mcode fail");
                }
            }
        } else {
            DLog.e("Statistics RequestParams getNetInfo TelephonyManager is Null");
        }

        return operatorCode;
    }

    /**
     * 获取蜂窝网的IP地址
     */
    public String getCellIp() {
        String ip = "";
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, whatever
            // the interface type. Only if none exists does it fall back to the Wi-Fi address.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface ir = interfaces.nextElement();
                Enumeration<InetAddress> addresses = ir.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address){
                        String hostAddress = address.getHostAddress();
                        if (!TextUtils.isEmpty(hostAddress)){
                            ip = hostAddress;
                            return ip;
                        }
                    }
                }
            }
            ip = getWifiIp();
        } catch (SocketException ex) {
            // On SocketException the result stays "", and the Wi-Fi fallback is not tried.
            DLog.e("Statistics RequestParams getCellIp error");
        }

        return ip;
    }


    /**
     * 初始化并更新SIM信息
     */
    public void update(){
        // 验证权限READ_PHONE_STATE
        if (!SystemUtils.hasPermission(AppStart.mApp, "android.permission.READ_PHONE_STATE")) {
            // Without READ_PHONE_STATE, update leaves net_type and all IP fields unchanged.
            return;
        }
       
		// 网络连接方式
		this.net_type = String.valueOf(SystemUtils.getNetType(AppStart.mApp));
		
        // 获取IP地址
        wifi_ip = getWifiIp();
        cell_ip = getCellIp();

        // 有缓存的设备IP时优先使用
        if (TextUtils.isEmpty(cachedDevIp)) {
            // With no cached device IP, dev_ip takes Constant.ip when set, and otherwise a fresh
            // interface scan rather than the cell_ip just computed.
            String net_ip = TextUtils.isEmpty(Constant.ip) ? getCellIp() : Constant.ip;
            this.dev_ip = net_ip;
        } else {
            this.dev_ip = cachedDevIp;
        }
    }
}
