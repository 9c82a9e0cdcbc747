package com.ixtafen.sdkx;

/**
 * 内购
 */
public abstract class PurchaseProvider {
}
