/*
 * Answers whether a given ad network's SDK is usable in the running app by combining an optional
 * comma-separated LOAD_ADS_PLATFORM value, read from the app's metadata, with a Class.forName
 * probe for one marker class of that SDK. isPlatformSdkIn re-reads the metadata into the shared
 * arrayList on every call. It then switches on the platform name and consults a per-platform
 * static state that starts at 0 and is written once, to 1 or -1. After that, later calls answer
 * from the state alone. The three in-house names are probed by reflection only, while third-party
 * names are first filtered by the metadata list when one is configured.
 */
package com.ew.sdk.nads;

import android.text.TextUtils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.DLog;

import java.util.ArrayList;

/**
 * Has only static members, so every caller of isPlatformSdkIn shares the same cached detection
 * results for as long as the class stays loaded.
 */
public class AdPlatform {
    public final static String NAME_ADBOOST = "fineadboost";
    /**
     * Computed once from String.hashCode of NAME_ADBOOST. The String hashing rule fixes that
     * value, so it is the same on every run.
     */
    public final static int NAME_ADBOOST_HASH = NAME_ADBOOST.hashCode();
    public final static String NAME_TASK = "fine_task";
    public final static String NAME_DATA = "fine_data";
    public final static String NAME_ADMOB = "admob";
    public final static String NAME_ANNATIVE = "annative";
    public final static String NAME_ADNATIVE = "adnative";
    public final static String NAME_FACEBOOK = "facebook";
    public final static String NAME_FBNATIVE = "fbnative";
    public final static String NAME_FBIDDING = "fbidding";
    public final static String NAME_APPLOVIN = "applovin";
    public final static String NAME_SEN = "sen";
    public final static String NAME_VUNGLE = "vungle";
    public final static String NAME_UNITY = "unityads";
    public final static String NAME_APPNEXT = "appnext";
    public final static String NAME_ADCOLONY = "adcolony";
    public final static String NAME_IRONSOURCE = "ironsrc";
    public final static String NAME_MOBVISTA = "mobvista";
    public final static String NAME_TAPJOY = "tapjoy";
    public final static String NAME_CHARTBOOST = "chartboost";
    public final static String NAME_INMOBI = "inmobi";
    public final static String NAME_NVUNGLE = "nvungle";
    public static int hasInnerActive = 0;
    /**
     * A value of 0 means no decision has been made yet; the per-platform state fields below follow
     * the same rule. In this class each such field is only written while it is still 0, so the
     * first outcome sticks for as long as the class stays loaded.
     */
    private static int adBoostState = 0;// 广告含有 adBoost 配置检测状态，1表示存在，-1表示不存在
    private static int taskState = 0;// 广告含有 task 配置检测状态，1表示存在，-1表示不存在
    private static int dataState = 0;// 广告含有 data 配置检测状态，1表示存在，-1表示不存在
    private static int admobState = 0; // 广告含有 admob 配置检测状态，1表示存在，-1表示不存在
    private static int facebookState = 0; // 广告含有 facebook 配置检测状态，1表示存在，-1表示不存在
    private static int applovinState = 0; // 广告含有 applovin 配置检测状态，1表示存在，-1表示不存在
    private static int senState = 0; // 广告含有 sen 配置检测状态，1表示存在，-1表示不存在
    private static int vungleState = 0; // 广告含有 vungle 配置检测状态，1表示存在，-1表示不存在
    private static int unityAdsState = 0; // 广告含有 unityAds 配置检测状态，1表示存在，-1表示不存在
    private static int appnextState = 0; // 广告含有 appnext 配置检测状态，1表示存在，-1表示不存在
    private static int annativeState = 0; // 广告含有 annative 配置检测状态，1表示存在，-1表示不存在
    private static int adColonyState = 0; // 广告含有 adColony 配置检测状态，1表示存在，-1表示不存在
    private static int ironSourceState = 0; // 广告含有 ironSource 配置检测状态，1表示存在，-1表示不存在
    private static int mobvistaState = 0; // 广告含有 mobvista 配置检测状态，1表示存在，-1表示不存在
    private static int tapjoyState = 0; // 广告含有 tapjoy 配置检测状态，1表示存在，-1表示不存在
    private static int chartboostState = 0; // 广告含有 chartboost 配置检测状态，1表示存在，-1表示不存在
    private static int inMobiState = 0; // 广告含有 inMobi 配置检测状态，1表示存在，-1表示不存在
    private static int spareState = 0;
    //存放 LOAD_ADS_PLATFORM 中配置的平台名字
    public static ArrayList<String> arrayList = new ArrayList<String>();
    /**
     * Raw LOAD_ADS_PLATFORM text as last read by isPlatformSdkIn. Null or empty means no list is
     * configured, and the third-party branches then probe every platform rather than filtering.
     */
    private static String loadPlatformConfig;


    /**
     * Returns true when the named class can be loaded; one-argument Class.forName also initializes
     * the class, so its static initializers run on a successful probe. Only ClassNotFoundException
     * maps to false, so an Error such as NoClassDefFoundError raised while linking reaches the
     * caller, and the catch of Exception in isPlatformSdkIn does not stop it.
     */
    private static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true only when the name matches one of the switch cases and that case's cached or
     * freshly probed state is 1. An unrecognized name, or any failure caught below, ends at the
     * final false.
     */
    public static boolean isPlatformSdkIn(String platformName) {

        try {

            // The returned instance is discarded; the metadata lookup on the next line is invoked
            // statically on AdManager.
            AdManager.getInstance();
            // Read on every call, before any state is consulted, so the list is refreshed even
            // when the requested answer is already cached. If this lookup throws, the catch below
            // logs it and loadPlatformConfig keeps what an earlier call stored, which is null on
            // the first call.
            loadPlatformConfig = AdManager.getAppMetaData(AppStart.mApp, "LOAD_ADS_PLATFORM");

            // TextUtils.isEmpty is true for both null and a zero-length string. In either case
            // arrayList is left as it was, and the third-party branches probe regardless of its
            // contents because the config counts as absent.
            if (loadPlatformConfig != null && !TextUtils.isEmpty(loadPlatformConfig)) {

                // Splits on bare commas with no trimming, so entries must equal the constants
                // exactly. "admob, vungle" yields "admob" and " vungle", and the leading space
                // stops " vungle" from matching "vungle". String.split also drops trailing empty
                // pieces, so "admob,," gives just "admob".
                String[] loadPlatformArary = loadPlatformConfig.split(",");

                if (loadPlatformArary != null) {

                    // Clearing before refilling stops entries from earlier reads from piling up,
                    // so the list mirrors only the latest metadata value.
                    if (!arrayList.isEmpty()) {
                        arrayList.clear();
                    }

                    // Duplicate names are kept as they appear. Because contains needs only one
                    // match, they change no result.
                    for (String loadPlatform : loadPlatformArary) {
                        arrayList.add(loadPlatform);
                    }
                }
            }

        } catch (Exception e) {
            // A failure while reading or splitting the metadata is logged, and the method still
            // goes on to the switch with whatever list and config are already stored.
            DLog.e(e);
        }

        //如果manifest配置了LOAD_ADS_PLATFORM就加入判断
        try {
            // A null platformName makes the String switch throw NullPointerException, which the
            // catch at the end logs before the method returns false. Several aliases share one
            // state: adnative with admob, fbnative and fbidding with facebook, nvungle with
            // vungle. The first alias checked in a group fixes the answer for the whole group.
            switch (platformName) {
                //如果是本平台
                case NAME_ADBOOST:
                    //第一次启动检测就行了
                    if (adBoostState == 0) {
                        if (DLog.isDebug())
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_ADBOOST + " Start reflection detection.....");
                        if (adBoostState == 0) {
                            // Stores the probe result as 1 or -1, so later calls take the else
                            // branch and skip reflection.
                            adBoostState = isClassPresent("com.ew.sdk.adboost.SelfAgent") ? 1 : -1;
                        }
                        return adBoostState == 1;
                    } else {
                        return adBoostState == 1;
                    }
                    //本平台
                case NAME_TASK:
                    //第一次启动检测就行了
                    if (taskState == 0) {
                        if (DLog.isDebug())
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_TASK + " Start reflection detection.....");
                        if (taskState == 0) {
                            taskState = isClassPresent("com.ew.sdk.task.TaskAgent") ? 1 : -1;
                        }
                        return taskState == 1;
                    } else {
                        return taskState == 1;
                    }

                case NAME_DATA:
                    //第一次启动检测就行了
                    if (dataState == 0) {
                        if (DLog.isDebug())
                            DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_DATA + " Start reflection detection.....");
                        if (dataState == 0) {
                            dataState = isClassPresent("com.ew.sdk.data.DataAgent") ? 1 : -1;
                        }
                        return dataState == 1;
                    } else {
                        return dataState == 1;
                    }
                // adnative shares admobState and is looked up in the list only as "admob", so a
                // metadata entry of "adnative" alone does not allow the probe when a list is
                // configured.
                case NAME_ADNATIVE:
                case NAME_ADMOB:
                    if (admobState == 0) {
                        // The probe runs when the list names "admob" or when no list is configured
                        // at all. Otherwise the platform is marked absent without reflection, even
                        // if the SDK classes are on the classpath.
                        if (arrayList.contains("admob") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_ADMOB + "(adnative)" + "  Start reflection detection.....");
                            if (admobState == 0) {
                                // Loading the Google Mobile Ads activity class decides the answer
                                // for both admob and adnative callers.
                                admobState = isClassPresent("com.google.android.gms.ads.AdActivity") ? 1 : -1;
                            }
                            return admobState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_ADMOB + "(adnative)" + "  No reflection detection is required.....");
                            // Storing -1 here is permanent for this class, so adding "admob" to
                            // the metadata later in the same process does not re-enable the check.
                            // The return on the next line is always false.
                            admobState = -1;
                            return admobState == 1;
                        }
                    } else {
                        return admobState == 1;
                    }
                // fbnative, fbidding and facebook all share facebookState and are matched in the
                // list only as "facebook".
                case NAME_FBNATIVE:
                case NAME_FBIDDING:
                case NAME_FACEBOOK:
                    if (facebookState == 0) {
                        // Example: with LOAD_ADS_PLATFORM set to "facebook", a first call with
                        // "fbidding" finds "facebook" in the list, probes com.facebook.ads.Ad and
                        // caches 1 if it loads. A later "fbnative" call then returns true straight
                        // from facebookState.
                        if (arrayList.contains("facebook") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_FACEBOOK + "(fbnative" + ")"
                                        + "  Start reflection detection.....");
                            if (facebookState == 0) {
                                facebookState = isClassPresent("com.facebook.ads.Ad") ? 1 : -1;
                            }
                            return facebookState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_FACEBOOK + "(fbnative" + ")"
                                        + "  No reflection detection is required.....");
                            facebookState = -1;
                            return facebookState == 1;
                        }
                    } else {
                        return facebookState == 1;
                    }
                // The list entry must read "applovin", the constant's text. Example: with
                // LOAD_ADS_PLATFORM set to "admob,vungle", a first call here finds a non-empty
                // list without "applovin", stores -1 and returns false with no reflection.
                case NAME_APPLOVIN:
                    if (applovinState == 0) {
                        if (arrayList.contains("applovin") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_APPLOVIN
                                        + "(alnative)" + " Start reflection detection.....");
                            if (applovinState == 0) {
                                applovinState = isClassPresent("com.applovin.sdk.AppLovinSdk") ? 1 : -1;
                            }
                            return applovinState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_APPLOVIN
                                        + "(alnative)" + " No reflection detection is required.....");
                            applovinState = -1;
                            return applovinState == 1;
                        }
                    } else {
                        return applovinState == 1;
                    }
                // The list entry must be exactly "sen"; the probe loads com.sen.sdk.sen.SEN and
                // caches the outcome in senState.
                case NAME_SEN:
                    if (senState == 0) {
                        if (arrayList.contains("sen") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_SEN
                                        + "(alnative)" + " Start reflection detection.....");
                            if (senState == 0) {
                                senState = isClassPresent("com.sen.sdk.sen.SEN") ? 1 : -1;
                            }
                            return senState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_SEN
                                        + "(alnative)" + " No reflection detection is required.....");
                            senState = -1;
                            return senState == 1;
                        }
                    } else {
                        return senState == 1;
                    }
                // vungle and nvungle share vungleState and are matched in the list only as
                // "vungle", so whichever of the two is checked first decides the answer for both.
                case NAME_VUNGLE:
                case NAME_NVUNGLE:
                    if (vungleState == 0) {
                        if (arrayList.contains("vungle") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_VUNGLE
                                        + "(nvungle)" + " Start reflection detection.....");
                            if (vungleState == 0) {
                                vungleState = isClassPresent("com.vungle.warren.Vungle") ? 1 : -1;
                            }
                            return vungleState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_VUNGLE
                                        + "(nvungle)" + " No reflection detection is required.....");
                            vungleState = -1;
                            return vungleState == 1;
                        }
                    } else {
                        return vungleState == 1;
                    }
                // The list entry must be "unityads", matching NAME_UNITY's full text.
                case NAME_UNITY:
                    if (unityAdsState == 0) {
                        if (arrayList.contains("unityads") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_UNITY
                                        + " Start reflection detection.....");
                            if (unityAdsState == 0) {
                                unityAdsState = isClassPresent("com.unity3d.ads.UnityAds") ? 1 : -1;
                            }
                            return unityAdsState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_UNITY
                                        + " No reflection detection is required.....");
                            unityAdsState = -1;
                            return unityAdsState == 1;
                        }
                    } else {
                        return unityAdsState == 1;
                    }
                // appnext and annative keep separate states and probe different classes, so one
                // can be detected present while the other is absent.
                case NAME_APPNEXT:
                    if (appnextState == 0) {
                        if (arrayList.contains("appnext") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_APPNEXT
                                        + " Start reflection detection.....");
                            if (appnextState == 0) {
                                appnextState = isClassPresent("com.appnext.ads.interstitial.Interstitial") ? 1 : -1;
                            }
                            return appnextState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_APPNEXT
                                        + " No reflection detection is required.....");
                            appnextState = -1;
                            return appnextState == 1;
                        }
                    } else {
                        return appnextState == 1;
                    }
                    //annative 使用独立的检测状态
                case NAME_ANNATIVE:
                    // annative needs its own list entry "annative". Listing only "appnext" leaves
                    // annative marked -1 once any list is configured.
                    if (annativeState == 0) {
                        if (arrayList.contains("annative") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_ANNATIVE
                                        + " Start reflection detection.....");
                            if (annativeState == 0) {
                                // Probes a class under com.appnext.appnextsdk.API, separate from
                                // the interstitial class that the appnext case loads.
                                annativeState = isClassPresent("com.appnext.appnextsdk.API.AppnextAPI") ? 1 : -1;
                            }
                            return annativeState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_ANNATIVE
                                        + " No reflection detection is required.....");
                            annativeState = -1;
                            return annativeState == 1;
                        }
                    } else {
                        return annativeState == 1;
                    }
                // From here on, each case differs only in its list entry and marker class. A
                // missing list lets the probe run, while a list without the entry stores -1 at
                // once.
                case NAME_ADCOLONY:
                    if (adColonyState == 0) {
                        if (arrayList.contains("adcolony") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_ADCOLONY
                                        + " Start reflection detection.....");
                            if (adColonyState == 0) {
                                adColonyState = isClassPresent("com.adcolony.sdk.AdColony") ? 1 : -1;
                            }
                            return adColonyState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_ADCOLONY
                                        + " No reflection detection is required.....");
                            adColonyState = -1;
                            return adColonyState == 1;
                        }
                    } else {
                        return adColonyState == 1;
                    }

                // The list entry is "ironsrc", the constant's text, and the probe uses an adapter
                // configuration class as the marker for this platform.
                case NAME_IRONSOURCE:
                    if (ironSourceState == 0) {
                        if (arrayList.contains("ironsrc") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_IRONSOURCE
                                        + " Start reflection detection.....");
                            if (ironSourceState == 0) {
                                ironSourceState = isClassPresent("com.ironsource.adapters.supersonicads.SupersonicConfig") ? 1 : -1;
                            }
                            return ironSourceState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_IRONSOURCE
                                        + " No reflection detection is required.....");
                            ironSourceState = -1;
                            return ironSourceState == 1;
                        }
                    } else {
                        return ironSourceState == 1;
                    }
                // The list entry is "mobvista", while the probe loads a class from the
                // com.mintegral.msdk package. Both the entry (when a list exists) and the class
                // must be present for a true result.
                case NAME_MOBVISTA:
                    if (mobvistaState == 0) {
                        if (arrayList.contains("mobvista") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_MOBVISTA
                                        + " Start reflection detection.....");
                            if (mobvistaState == 0) {
                                mobvistaState = isClassPresent("com.mintegral.msdk.MIntegralConstans") ? 1 : -1;
                            }
                            return mobvistaState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_MOBVISTA
                                        + " No reflection detection is required.....");
                            mobvistaState = -1;
                            return mobvistaState == 1;
                        }
                    } else {
                        return mobvistaState == 1;
                    }

                // The list entry must be "tapjoy"; the answer is cached in tapjoyState after the
                // first call.
                case NAME_TAPJOY:
                    if (tapjoyState == 0) {
                        if (arrayList.contains("tapjoy") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_TAPJOY
                                        + " Start reflection detection.....");
                            if (tapjoyState == 0) {
                                tapjoyState = isClassPresent("com.tapjoy.Tapjoy") ? 1 : -1;
                            }
                            return tapjoyState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_TAPJOY
                                        + " No reflection detection is required.....");
                            tapjoyState = -1;
                            return tapjoyState == 1;
                        }
                    } else {
                        return tapjoyState == 1;
                    }

                // The list entry must be "chartboost"; the answer is cached in chartboostState
                // after the first call.
                case NAME_CHARTBOOST:
                    if (chartboostState == 0) {
                        if (arrayList.contains("chartboost") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_CHARTBOOST
                                        + " Start reflection detection.....");
                            if (chartboostState == 0) {
                                chartboostState = isClassPresent("com.chartboost.sdk.Chartboost") ? 1 : -1;
                            }
                            return chartboostState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_CHARTBOOST
                                        + " No reflection detection is required.....");
                            chartboostState = -1;
                            return chartboostState == 1;
                        }
                    } else {
                        return chartboostState == 1;
                    }
                // This is the last recognized name. Any string not matched by a case leaves the
                // switch and reaches the final false without touching any state.
                case NAME_INMOBI:
                    if (inMobiState == 0) {
                        if (arrayList.contains("inmobi") || loadPlatformConfig == null || loadPlatformConfig.equals("")) {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no need to detect that the list is not configured in the file: " + NAME_INMOBI
                                        + " Start reflection detection.....");
                            if (inMobiState == 0) {
                                inMobiState = isClassPresent("com.inmobi.sdk.InMobiSdk") ? 1 : -1;
                            }
                            return inMobiState == 1;
                        } else {
                            if (DLog.isDebug())
                                DLog.d("AndroidManifest.xml There is no configuration required to detect the list in the file: " + NAME_INMOBI
                                        + " No reflection detection is required.....");
                            inMobiState = -1;
                            return inMobiState == 1;
                        }
                    } else {
                        return inMobiState == 1;
                    }
            }
        } catch (Exception e) {
            // Exceptions from the switch, including the NullPointerException for a null name, are
            // logged, and the method falls through to return false. Errors thrown inside
            // isClassPresent are not caught here.
            DLog.e(e);
        }

        //如果没有找到,默认返回false
        return false;

    }
}
