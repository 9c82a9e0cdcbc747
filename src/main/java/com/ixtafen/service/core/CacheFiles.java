/*
 * Maps a URL to its cache file through FileDownloader.getFile, whatever cache is passed.
 */
package com.ixtafen.service.core;

import java.io.File;

public abstract class CacheFiles {

    public static File getFile(FileDownloader.Cache cache, String url) {
        return FileDownloader.getFile(url);
    }
}
