package com.ew.sdk.utils.jsbridge;

/**
 * A class whose public static methods a page may call through the JS bridge, under its module name.
 */
public interface JsModule {
    String getModuleName();
}
