package com.ixtafen.sdkx;

/**
 * 广告
 */
public abstract class AdProvider {

}
