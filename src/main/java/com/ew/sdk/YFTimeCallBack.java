/*
 * Marker interface that adds nothing to the time callback it extends.
 */
package com.ew.sdk;

import com.ew.sdk.nads.listener.TimeCallBack;

public interface YFTimeCallBack extends TimeCallBack {

}
