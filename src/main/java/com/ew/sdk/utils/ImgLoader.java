package com.ew.sdk.utils;

import com.ew.sdk.plugin.AppStart;
import com.ew.sdk.utils.http.Callback;
import com.ew.sdk.utils.http.HttpClient;
import com.ew.sdk.utils.http.Request;
import com.ew.sdk.utils.http.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images downloaded once into the cache folder, one file a URL (named by the URL's MD5).
 */
public class ImgLoader {

    public File getFile(String url) {
        return new File(new File(AppStart.mApp.getCacheDir(), "ew_img"), MD5Utils.GetMD5Code(url));
    }

    public boolean exists(String url) {
        return url != null && getFile(url).exists();
    }

    public void cacheImg(String url) {
        if (exists(url)) {
            return;
        }
        final File file = getFile(url);
        HttpClient.get(new Request(url), new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                DLog.e("cacheImg fail " + request.getUrl(), e);
            }

            @Override
            public void onResponse(Response response) {
                file.getParentFile().mkdirs();
                File tmp = new File(file.getPath() + ".tmp");
                try (FileOutputStream out = new FileOutputStream(tmp)) {
                    out.write(response.getBody());
                } catch (IOException e) {
                    DLog.e(e);
                    return;
                }
                tmp.renameTo(file);
            }
        });
    }
}
