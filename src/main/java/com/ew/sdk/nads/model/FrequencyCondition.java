/*
 * Ad condition whose ad_gap spaces out requests for one slot, default 180.
 */
package com.ew.sdk.nads.model;

public class FrequencyCondition extends AdCondition {

    /**
     * 用于限制每次请求同个广告位的间隔
     */
    public int ad_gap = 180;

}
