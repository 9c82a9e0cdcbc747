package com.ew.sdk.data.analysis.platform;

import android.content.Context;

import com.ew.sdk.utils.DLog;
import com.umeng.analytics.game.UMGameAgent;

/**
 * 友盟游戏统计接口
 * 
 */
public class UmengGamePla {
	/**
	 * 控制渠道是否使用umeng统计，umeng统计的默认值为true。
	 */
	private static boolean enabled = true;
	
	/**
	 * use {@link com.umeng.analytics.game.UMGameAgent#init(Context) UMGameAgent.init(Context)} initialize Game Analytics
	 * <p>使用{@link com.umeng.analytics.game.UMGameAgent#init(Context) UMGameAgent.init(Context)}初始化友盟游戏统计服务</p>
	 * 
	 * @param context		context of application
	 */
	public static void onCreate(Context context) {
		if (!enabled) {
			return;
		}
		if (DLog.isDebug()) {
			DLog.d("UmengGamePla onCreate");
		}
		try {
			UMGameAgent.init(context);
		} catch (Exception e) {
			DLog.e(e);
		}
	}
	
	/**
	 * Seamless closing,please call {@link com.umeng.analytics.game.UMGameAgent#onKillProcess(Context) UMGameAgent.onKillProcess(Context)}
	 * before quitting the program.
	 * <p>
	 * 无缝退出，请在close游戏之前先调用{@link com.umeng.analytics.game.UMGameAgent#onKillProcess(Context)UMGameAgent.onKillProcess(Context)}通知友盟服务器存储数据。
	 * </p>
	 * 
	 * @param context      context of application
	 */
	public static void onExit(Context context) {
		if (!enabled) {
			return;
		}
		if (DLog.isDebug()) {
			DLog.d("UmengGamePla onExit");
		}
		try {
			UMGameAgent.onKillProcess(context);
		} catch (Exception e) {
			DLog.e(e);
		}
	}
	
	/**
	 * invoke {@link com.umeng.analytics.game.UMGameAgent#onPause(Context) UMGameAgent.onPause(Context)} method or
	 * the invalid data cannot be received. Please Use the method after {@link com.umeng.analytics.game.UMGameAgent#onResume(Context) UMGameAgent.onResume(Context)}
	 * method in the onPause() callback
	 * <p>使用{@link com.umeng.analytics.game.UMGameAgent#onPause(Context) UMGameAgent.onPause(Context)}方法，否则无法获取有效数据。
	 * 请该方法在{@link com.umeng.analytics.game.UMGameAgent#onResume(Context) UMGameAgent.onResume(Context)}后面使用。</p></br>
	 * 
	 * @param context
	 */
	public static void onPause(Context context) {
		if (!enabled) {
			return;
		}
		if (DLog.isDebug()) {
			DLog.d("UmengGamePla onPause");
		}
		try {
			UMGameAgent.onPause(context);
		} catch (Exception e) {
			DLog.e(e);
		}
	}
	
	/**
	 * invoke {@link com.umeng.analytics.game.UMGameAgent#onResume(Context) UMGameAgent.onResume(Context)} method or
	 * the invalid data cannot be received. Please Use the method in onResume() callback.
	 * <p>使用{@link com.umeng.analytics.game.UMGameAgent#onResume(Context) UMGameAgent.onResume(Context)}方法，
	 * 否则无法获取有效数据。请该方法在onResume()回调中使用。</p></br>
	 * 
	 * @param context
	 */
	public static void onResume(Context context) {
		if (!enabled) {
			return;
		}
		if (DLog.isDebug()) {
			DLog.d("UmengGamePla onResume");
		}
		try {
			UMGameAgent.onResume(context);
		} catch (Exception e) {
			DLog.e(e);
		}
	}
	
}
