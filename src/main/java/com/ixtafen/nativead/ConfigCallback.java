/*
 * Completes loadConfig's local path. The URL from the IxtafenAdConfig lookup is downloaded with
 * FileDownloader, the file is rebuilt through buildConfig into the loader's configJson, and
 * ACTION_CONFIG_FETCHED is broadcast, matching the remote fetch.
 */
package com.ixtafen.nativead;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixtafen.ad.core.IxtafenAdConfig;
import com.ixtafen.service.core.FileDownloader;
import com.ixtafen.service.core.FileUtils;
import com.ixtafen.service.core.info.ValueInfo;

public final class ConfigCallback implements IxtafenAdConfig.ConfigCallback {
    public final AdConfigLoader config;
    /**
     * Used to reach the local broadcast manager once a config is built.
     */
    public final Context context;

    public ConfigCallback(AdConfigLoader config, Context context) {
        this.config = config;
        this.context = context;
    }

    /**
     * Downloads the list_block config at the given url and serves it like a fetched ads config.
     * Without a url or on any failure the previous config stays.
     */
    @Override
    public void onResult(@Nullable ValueInfo info) {
        if (info == null || info.getString() == null) {
            return;
        }
        new FileDownloader().download(info.getString(), new FileDownloader.DownloadCallback() {
            @Override
            public void onResult(FileDownloader.DownloadInfo request, FileDownloader.DownloadResult result) {
                // 2: 下载成功
                if (result.code == 2) {
                    try {
                        // A malformed file makes buildConfig throw; the exception is printed,
                        // configJson keeps its previous value and nothing is broadcast. Other
                        // result codes are ignored the same way.
                        config.configJson = config.buildConfig(FileUtils.Reader.readStringFromPath(request.path));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_CONFIG_FETCHED"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
