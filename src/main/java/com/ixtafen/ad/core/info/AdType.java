package com.ixtafen.ad.core.info;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 内推广告类型，对应路由参数 "ad_" + type + "_url"
 */
@StringDef({"card", "list_block"})
@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
}
