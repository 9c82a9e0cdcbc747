/*
 * Looks up online configuration string values by key for the ad manager.
 */
package com.ixtafen.nativead;

public interface ParamProvider {

    String getOnlineParam(String key);
}
