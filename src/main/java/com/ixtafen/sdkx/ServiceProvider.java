package com.ixtafen.sdkx;

/**
 * 第三方平台
 */
public abstract class ServiceProvider {
}
