/*
 * A FileDownloader.Cache that names files through CacheFiles and returns
 * IxtafenServiceConfig.shouldUseCache(url, file) directly as its expiry answer.
 */
package com.ixtafen.service.core;

import java.io.File;

public final class ConfigCacheFactory implements FileDownloader.Cache {

    @Override
    public File getFile2(String url) {
        return CacheFiles.getFile(this, url);
    }

    @Override
    public final boolean isExpired(String url, File file) {
        return IxtafenServiceConfig.shouldUseCache(url, file);
    }
}
