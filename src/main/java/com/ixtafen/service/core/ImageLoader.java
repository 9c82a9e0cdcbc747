/*
 * Shows images in ImageViews. http paths are downloaded through a shared FileDownloader, and local
 * paths are decoded directly. Decoded bitmaps go into a process-wide LruCache sized to a ninth of
 * the max heap. display tags the view with its path and hands loading to SdkThreads.dispatch. A
 * bitmap is posted to the main thread only if the view's tag still equals the path, so a reused
 * view keeps its newest image. pause empties the cache and stops new work until getInstance is
 * called again.
 */
package com.ixtafen.service.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import app.support.SdkThreads;

public class ImageLoader {
    /**
     * Heap limit in bytes. The cache budget is in bytes too, since sizeOf returns getByteCount; a
     * 256 MiB heap gives about 28.4 MiB.
     */
    private final static int maxMemory = (int) Runtime.getRuntime().maxMemory();
    private final static int cacheSize = maxMemory / 9;
    private final static ImageLoader instance = new ImageLoader();
    /**
     * Built without a Cache, so each http display fetches the file again.
     */
    private final static FileDownloader downloader = new FileDownloader();
    private static LruCache memoryCache;
    private static boolean paused = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
        // The cache is static and built once with the singleton.
        if (memoryCache == null) {
            memoryCache = new LruCache(cacheSize) {
                protected void entryRemovedCompat(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                }

                // Null or recycled bitmaps weigh 0, so they use none of the byte budget.
                protected int sizeOfBitmap(String key, Bitmap value) {
                    if (value == null || value.isRecycled()) {
                        return 0;
                    }
                    return value.getByteCount();
                }

                @Override
                protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
                    entryRemovedCompat(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
                }

                @Override
                protected int sizeOf(Object key, Object value) {
                    return sizeOfBitmap((String) key, (Bitmap) value);
                }
            };
        }
    }

    /**
     * Checks memory first. On a miss or a recycled entry it decodes the file and caches the result
     * under the same path. If decoding fails it returns the old entry or null, so callers check
     * for null and recycling.
     */
    private Bitmap loadBitmap(String path) {
        Bitmap bitmap = (Bitmap) memoryCache.get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            Bitmap decoded = BitmapFactory.decodeFile(Uri.parse(path).getPath());
            if (decoded != null && !decoded.isRecycled()) {
                memoryCache.put(path, decoded);
                return decoded;
            }
        }
        return bitmap;
    }

    public static ImageLoader getInstance() {
        paused = false;
        return instance;
    }

    /**
     * For http paths the callback also fires with code-1 progress results, which the code == 2
     * check ignores. The tag check runs on the download thread.
     */
    private void loadImage(String path, ImageView view) {
        if (paused) {
            return;
        }
        if (path.startsWith("http")) {
            downloader.download(path, new FileDownloader.DownloadCallback() {
                @Override
                public void onResult(FileDownloader.DownloadInfo info, FileDownloader.DownloadResult result) {
                    if (result.code == 2 && path.equals(view.getTag())) {
                        Bitmap bitmap = loadBitmap(info.path);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            handler.post(() -> setBitmapIfActive(bitmap, view));
                        }
                    }
                }
            });
            return;
        }
        showBitmap(view, path);
    }

    /**
     * Runs on the main thread and checks paused and recycling again, since either may change
     * between post and run.
     */
    private static void setBitmapIfActive(Bitmap bitmap, ImageView view) {
        if (paused) {
            return;
        }
        if (!bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
        }
    }

    private void showBitmap(ImageView view, String path) {
        Bitmap loadBitmap = loadBitmap(path);
        if (loadBitmap != null && !loadBitmap.isRecycled() && path.equals(view.getTag())) {
            handler.post(() -> setBitmapIfActive(loadBitmap, view));
        }
    }

    /**
     * The tag is set on the caller's thread before dispatch, so a later display on the same view
     * supersedes this one.
     */
    public void display(ImageView view, String path) {
        if (paused) {
            return;
        }
        view.setTag(path);
        SdkThreads.dispatch(() -> loadImage(path, view));
    }

    /**
     * Bitmaps already decoded stay with their views; only cached references are dropped.
     */
    public void pause() {
        paused = true;
        if (memoryCache.size() > 0) {
            memoryCache.evictAll();
        }
    }
}
