package com.ixtafen.service.core.info;

import androidx.annotation.Keep;

/**
 * 配置地址缓存，正式与测试地址分开记录
 */
@Keep
public class AdConfigCache {
    public final String key;
    public String url;
    public String urlTest;
    public long time;
    public long timeTest;

    public AdConfigCache(String key) {
        this.key = key;
    }
}
