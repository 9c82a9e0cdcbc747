/*
 * Holds global mutable flags and settings that the ads code shares through static fields. Most
 * fields start at their Java defaults (false, null or 0) unless they are set here.
 */
package com.ew.sdk.ads.common;

public final class Constant {
	public static boolean checkVersionEnable = true;
	public static boolean adColonyInited = false;
	public static boolean childDirected = false;
	public static boolean fullscreenCtrl;
	public static boolean transparentNavBar;
	public static boolean homeShowInterstitial = true;

	public static String fbTestId;
	public static String admobTestId;
	public static String admobMaxRating;
	public static int screenDirection;
	public static int nativeBackgroundColor;
	//Does the Task Module have activities
	public static boolean noActivity = false;

	//REWARD ID
	public static String mobvistaRewardID = "";
}
