package com.ixtafen.sdkx;

/**
 * 推送
 */
public abstract class PushProvider {
}
