/*
 * Fetches a URL with HTTP GET into savePath and reports byte progress to an optional
 * ProgressListener. Data streams into savePath + ".cache", which is renamed into place when
 * complete. Connect and read timeouts are 8 seconds. Returns true only if the rename succeeds. Any
 * exception yields false, including the one getInputStream throws for an HTTP error status.
 */
package com.ixtafen.service.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileFetcher {
    public static boolean download(String url, String savePath, final ProgressListener listener) {
        try {
            URL u = new URL(url);
            InputStream is;
            HttpURLConnection con = (HttpURLConnection) u.openConnection();
            con.setConnectTimeout(8000);
            con.setReadTimeout(8000);
            con.setRequestMethod("GET");
            // -1 when the server sends no Content-Length, which ProgressListener treats as unknown
            // size.
            final int length = con.getContentLength();
            is = con.getInputStream();
            try {
            //write
            FileUtils.ensureParentDir(savePath);
            // The old file goes only after the connection and input stream opened, so a failed
            // connect keeps it.
            FileUtils.deleteFile(savePath);
            File saveFile = new File(savePath);
            String cachePath = savePath + ".cache";
            File cacheFile = new File(cachePath);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(cachePath);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
            // 256 KiB buffer; progress is reported once per read with the running byte total.
            byte[] buffer = new byte[262144];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                if (listener != null) {
                    listener.onProgressUpdate(url, length, total);
                }
            }
            } finally {
                fos.close();
            }
            bis.close();
            is.close();
            if (saveFile.exists()) {
                saveFile.delete();
            }
            // renameTo returns false on failure, leaving the data in the .cache file.
            return FileUtils.renameFile(cacheFile, saveFile);
            } finally {
                is.close();
                con.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
