package com.ixtafen.service.core.info;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 云控参数名
 */
@StringDef({"ad_card_url", "start_popup"})
@Retention(RetentionPolicy.SOURCE)
public @interface ConfigParams {
}
