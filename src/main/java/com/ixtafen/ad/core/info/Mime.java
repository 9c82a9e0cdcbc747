package com.ixtafen.ad.core.info;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 素材文件类型
 */
@StringDef({"video/mp4", "image/jpeg", "image/png"})
@Retention(RetentionPolicy.SOURCE)
public @interface Mime {
}
