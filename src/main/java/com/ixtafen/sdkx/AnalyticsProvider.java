package com.ixtafen.sdkx;

/**
 * 分析
 */
public abstract class AnalyticsProvider {
}
