/*
 * Downloads http(s) URLs into one cache directory on app storage. It reports progress and results
 * both to a per-call DownloadCallback and to an optional instance-wide DownloadListener. download
 * first consults an optional Cache policy and may answer at once with the cached path, or with an
 * error for a non-http URL; otherwise it queues a DownloadTask. Tasks sit on a static stack shared
 * by all instances. processQueue pops them last-in-first-out onto a one-thread executor, and a
 * static list of running URLs caps dispatch at this instance's threadMaxSize. File paths built
 * before init have an empty homePath prefix.
 */
package com.ixtafen.service.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.log.IxtafenLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class FileDownloader {
    /**
     * Static and used as a stack, so the newest request is dispatched first; also the lock
     * guarding queue changes.
     */
    private static final Stack pendingTasks;
    /**
     * Core size 0, max 1 and an unbounded queue. The pool only grows past core when the queue
     * refuses a task, and this queue never does, so at most one download thread exists. Dispatched
     * tasks run one at a time, and an idle thread ends after one second.
     */
    private static final ExecutorService executor;
    /**
     * Directory prefix ending in a separator; empty until init sets it.
     */
    private static String homePath;
    /**
     * URLs handed to the executor and not yet finished, shared by every instance; its size is
     * compared with threadMaxSize and it blocks duplicate dispatch.
     */
    private static final List runningUrls;

    static {
        pendingTasks = new Stack();
        executor = new ThreadPoolExecutor(0, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new DownloadThreadFactory());
        homePath = "";
        runningUrls = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * When null, getFile names the file and every download call fetches again. When set, it names
     * the file and decides expiry.
     */
    private Cache cacheFactory;
    /**
     * When true, a URL may be dispatched again while a run of it is still in flight.
     */
    private boolean canDownloadSyncLikeFile;
    /**
     * Listener from the constructor, possibly null; only ListenerForwarder reads it.
     */
    private final DownloadListener callback;
    /**
     * Null-checking wrapper around callback, so internal code can call it without checking.
     */
    private final DownloadListener forwarder;
    /**
     * Set by stop and cleared by each download call; checked before dispatch and when a task
     * starts.
     */
    private boolean stopped;
    /**
     * Caps how many URLs are in runningUrls before this instance stops dispatching; the default is
     * 3.
     */
    private int threadMaxSize;

    public FileDownloader() {
        this(null);
    }

    /**
     * Checks the default getFile location, not a Cache's getFile2 path.
     */
    public static boolean exists(String url) {
        return getFile(url).exists();
    }

    private DownloadInfo createInfo(String url, String path) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.url = url;
        downloadInfo.path = path;
        return downloadInfo;
    }

    public static File getFile(String url) {
        String urlMd5 = getUrlMd5(url);
        String prefix = getPrefix(url);
        return new File(homePath + urlMd5 + '.' + prefix);
    }

    /**
     * prefix is appended as given, so the caller includes any dot.
     */
    public static File getFileByHash(String hash, String prefix) {
        return new File(homePath + hash + prefix);
    }

    public static String getHomePath() {
        return homePath;
    }

    /**
     * Example: .../pic.png?x=1 gives "png". The result is null for a null or empty URL, for a
     * missing or trailing dot, and when a slash follows the last dot, as with a dot only in the
     * host.
     */
    public static String getPrefix(@Nullable String url) {
        if (url != null && !url.isEmpty()) {
            int indexOf = url.lastIndexOf(".");
            if (indexOf != -1 && url.length() > indexOf + 1) {
                String extension = url.substring(indexOf + 1);
                if (!extension.contains("/")) {
                    if (extension.contains("?")) {
                        return extension.substring(0, extension.indexOf("?"));
                    }
                    return extension;
                }
            }
        }
        return null;
    }

    // Uses the file name taken from the URL; falls back to an MD5 of the whole URL.
    @Nullable
    public static String getUrlMd5(String url) {
        try {
            // Only the last slash but the first "?" and backslash are used; the last dot decides
            // which branch cuts the name.
            int slashIndex = url.lastIndexOf("/");
            int queryIndex = url.indexOf("?");
            int backslashIndex = url.indexOf("\\");
            int dotIndex = url.lastIndexOf(".");
            if (dotIndex > 0) {
                if (slashIndex > 0) {
                    return url.substring(slashIndex + 1, dotIndex);
                }
                if (backslashIndex > 0) {
                    return url.substring(backslashIndex + 1, dotIndex);
                }
            } else if (queryIndex > 0) {
                if (slashIndex > 0) {
                    return url.substring(slashIndex + 1, queryIndex);
                }
                if (backslashIndex > 0) {
                    return url.substring(backslashIndex + 1, queryIndex);
                }
            } else {
                if (slashIndex > 0) {
                    return url.substring(slashIndex + 1);
                }
                if (backslashIndex > 0) {
                    return url.substring(backslashIndex + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when no separator lies past index 0. A null URL throws above and ends here
        // too, and md5 returns null for null or empty input.
        return Md5Utils.md5(url);
    }

    /**
     * The same path is both checked for a valid cached copy and handed to the task as its write
     * target.
     */
    private File getCacheFile(String url) {
        return this.cacheFactory != null ? this.cacheFactory.getFile2(url) : getFile(url);
    }

    /**
     * Reports code 2 (success) for a valid cached file on the caller's thread, to the listener
     * first and then the callback.
     */
    private void deliverResult(String url, String path, DownloadCallback callback) {
        DownloadInfo info = createInfo(url, path);
        DownloadResult result = new DownloadResult(2);
        this.forwarder.onComplete(info, result);
        if (callback != null) {
            callback.onResult(info, result);
        }
    }

    /**
     * Only a call made while homePath is empty sets it, so later contexts keep the first
     * directory. getExtension finds no extension in the trailing-separator path, so
     * ensureParentDir creates the directory itself.
     */
    public static void init(@NonNull Context context) {
        if (homePath.isEmpty()) {
            homePath = context.getFilesDir().getPath() + File.separator + "ixtafenAd" + File.separator;
            FileUtils.ensureParentDir(homePath);
            IxtafenLog.i(homePath);
        }
    }

    /**
     * Code -1 with the message; the listener and the callback each get their own DownloadInfo with
     * a null path.
     */
    private void deliverError(String url, String errorMsg, DownloadCallback callback) {
        DownloadInfo info = createInfo(url, null);
        DownloadResult result = new DownloadResult(-1, new DownloadError(errorMsg));
        this.forwarder.onComplete(createInfo(url, null), result);
        if (callback != null) {
            callback.onResult(info, result);
        }
    }

    /**
     * Takes this instance's monitor and then the pendingTasks lock, the same order
     * startDownloadThread uses. It is also called from finished runnables on the executor thread.
     * Each pass pops the top task, marks its URL running, submits it and recurses. It stops on an
     * empty stack, at capacity, or when the popped URL is already running and duplicates are off.
     */
    private synchronized void processQueue() {
        if (!this.stopped) {
            synchronized (pendingTasks) {
                // Running URLs from every instance count against this instance's limit.
                if (!pendingTasks.isEmpty() && runningUrls.size() < this.threadMaxSize) {
                    DownloadTask downloadTask = (DownloadTask) pendingTasks.pop();
                    String url = downloadTask.url;
                    if (this.canDownloadSyncLikeFile || !runningUrls.contains(url)) {
                        runningUrls.add(url);
                        executor.execute(new DownloadRunnable(downloadTask));
                        // Each level adds one URL to runningUrls, so the recursion ends at
                        // threadMaxSize or an empty stack.
                        processQueue();
                    }
                }
            }
        }
    }

    public void download(String url) {
        download(url, null);
    }

    public void setCacheFactory(Cache factory) {
        this.cacheFactory = factory;
    }

    /**
     * Enabling it also sets threadMaxSize to 1, so only one URL is in flight at a time. Disabling
     * it leaves threadMaxSize as it was.
     */
    public void setCanDownloadSyncLikeFile(boolean can) {
        this.canDownloadSyncLikeFile = can;
        if (can) {
            setThreadMaxSize(1);
        }
    }

    public void setThreadMaxSize(int maxSize) {
        this.threadMaxSize = maxSize;
    }

    /**
     * Replaces any queued task for the same URL, so only the latest path and callback remain. The
     * new task goes on top, so it is dispatched next.
     */
    public synchronized void startDownloadThread(String url, String path, @Nullable DownloadCallback callback) {
        synchronized (pendingTasks) {
            // Walks from the top down, so a removal only shifts entries already visited.
            for (int i = pendingTasks.size() - 1; i >= 0; i--) {
                DownloadTask task = (DownloadTask) pendingTasks.get(i);
                if (task.url.equals(url)) {
                    pendingTasks.remove(task);
                }
            }
            pendingTasks.push(new DownloadTask(url, path, callback));
            processQueue();
        }
    }

    /**
     * Running downloads continue. Tasks still in the executor queue return without reporting, and
     * nothing more is dispatched until the next download call clears the flag.
     */
    public void stop() {
        this.stopped = true;
    }

    /**
     * Starts with a limit of 3 and with duplicates of a running URL held back; listener may be
     * null.
     */
    public FileDownloader(@Nullable DownloadListener listener) {
        this.threadMaxSize = 3;
        this.canDownloadSyncLikeFile = false;
        this.forwarder = new ListenerForwarder();
        this.stopped = false;
        this.callback = listener;
    }

    /**
     * Clears stopped and then takes one of three paths. A null or non-http URL gets an immediate
     * error, and a cached file that is present and unexpired gets an immediate success. Everything
     * else is queued.
     */
    public void download(String url, @Nullable DownloadCallback callback) {
        this.stopped = false;
        // startsWith("http") accepts both http and https.
        if (url != null && url.startsWith("http")) {
            File cacheFile = getCacheFile(url);
            // Without a Cache, an existing file is still fetched again.
            if (this.cacheFactory == null || !cacheFile.exists()) {
                StringBuilder stringBuilder;
                if (this.cacheFactory == null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("未开启文件缓存,重新下载:");
                    stringBuilder.append(cacheFile.getName());
                    IxtafenLog.logLibInfo("IxtafenService", stringBuilder.toString());
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("缓存文件不存在,重新下载:");
                    stringBuilder.append(cacheFile.getName());
                    IxtafenLog.logLibInfo("IxtafenService", stringBuilder.toString());
                }
                startDownloadThread(url, cacheFile.getAbsolutePath(), callback);
            } else if (this.cacheFactory.isExpired(url, cacheFile)) {
                IxtafenLog.logLibInfo("IxtafenService", "缓存文件超时,重新下载:" + cacheFile.getName());
                startDownloadThread(url, cacheFile.getAbsolutePath(), callback);
            } else {
                IxtafenLog.logLibInfo("IxtafenService", "缓存文件有效:" + cacheFile.getName());
                deliverResult(url, cacheFile.getAbsolutePath(), callback);
            }
        } else {
            deliverError(url, "非法url:" + url, callback);
        }
    }

    public static class DefaultCache implements Cache {
        /**
         * 3600000 ms is one hour, so 128 hours. The int product 460800000 fits before widening to
         * long.
         */
        private long expireMillis = 3600000 * 128;

        @Override
        public File getFile2(String url) {
            return CacheFiles.getFile(this, url);
        }

        @Override
        public boolean isExpired(String url, File file) {
            // lastModified is 0 for a missing file, so such a file counts as expired.
            return System.currentTimeMillis() - file.lastModified() > this.expireMillis;
        }
    }

    /**
     * Implementations choose where a URL's file lives (getFile2) and whether an existing file must
     * be fetched again (isExpired).
     */
    public interface Cache {
        default File getFile2(String url) {
            return CacheFiles.getFile(this, url);
        }

        boolean isExpired(String url, File file);
    }

    /**
     * Names threads IxtafenAd-01, -02 and so on. Idle threads die after a second, so the number
     * grows with each new thread.
     */
    private static class DownloadThreadFactory implements ThreadFactory {
        AtomicInteger threadCounter;

        private DownloadThreadFactory() {
            this.threadCounter = new AtomicInteger(1);
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName(String.format(Locale.getDefault(), "IxtafenAd-%02d", this.threadCounter.getAndIncrement()));
            return thread;
        }
    }

    public static class DownloadTask {
        public DownloadCallback callback;
        public String path;
        public String url;

        public DownloadTask(String url, String path, DownloadCallback callback) {
            this.url = url;
            this.path = path;
            this.callback = callback;
        }
    }

    /**
     * In this file code 1 carries progress, 2 means success and -1 carries an error.
     */
    public static class DownloadResult {
        public int code;
        public DownloadError error;
        public float progress;

        public DownloadResult(int code, DownloadError error) {
            this.code = code;
            this.error = error;
        }

        public DownloadResult(int code, float progress) {
            this.code = code;
            this.progress = progress;
        }

        public DownloadResult(int code) {
            this.code = code;
        }
    }

    public static class DownloadError {
        public String message;

        public DownloadError(String msg) {
            this.message = msg;
        }
    }

    public static class DownloadInfo {
        public String path;
        public String url;
    }

    /**
     * Per-call receiver: gets code-1 progress updates and then the final result, both on the
     * executor thread.
     */
    public abstract static class DownloadCallback {
        public abstract void onResult(FileDownloader.DownloadInfo info, FileDownloader.DownloadResult result);
    }

    /**
     * Instance-wide receiver fed through ListenerForwarder for every task of this downloader.
     */
    public interface DownloadListener {
        void onProgress(DownloadInfo info, float progress);

        void onComplete(DownloadInfo info, DownloadResult result);
    }

    private class ListenerForwarder implements DownloadListener {
        @Override
        public void onProgress(DownloadInfo info, float progress) {
            if (callback != null) {
                callback.onProgress(info, progress);
            }
        }

        @Override
        public void onComplete(DownloadInfo info, DownloadResult result) {
            if (callback != null) {
                callback.onComplete(info, result);
            }
        }
    }

    private class DownloadRunnable implements Runnable {
        private final DownloadTask task;

        DownloadRunnable(DownloadTask task) {
            this.task = task;
        }

        /**
         * Runs on the executor thread. The callback gets the final result before the listener;
         * then the URL is freed and processQueue dispatches more.
         */
        @Override
        public void run() {
            final DownloadTask currentTask = this.task;
            final DownloadCallback callback = currentTask.callback;
            final String url = currentTask.url;
            final DownloadInfo info = createInfo(url, currentTask.path);
            // The ProgressListener passes done when the last expected byte arrives or when the
            // length is unknown (-1), so progress is only reported while not done.
            ProgressListener listener = new ProgressListener() {
                @Override
                public void onProgress(float progress, boolean done) {
                    if (!done) {
                        DownloadInfo info = createInfo(task.url, task.path);
                        if (callback != null) {
                            callback.onResult(info, new DownloadResult(1, progress));
                        }
                        forwarder.onProgress(info, progress);
                    }
                }
            };
            DownloadResult result;
            // A task dispatched before stop runs here after it; it frees its URL without reporting
            // or dispatching more.
            if (FileDownloader.this.stopped) {
                runningUrls.remove(url);
                return;
            }

            // FileFetcher writes to path + ".cache" and renames it into place; it deletes any
            // older file only after the connection is up.
            if (FileFetcher.download(url, currentTask.path, listener)) {
                result = new DownloadResult(2);
                IxtafenLog.i("下载文件成功:" + currentTask.url);
            } else if (new File(currentTask.path).exists()) {
                result = new DownloadResult(2);
                IxtafenLog.i("下载文件失败，复用缓存文件:" + currentTask.url);
            } else {
                result = new DownloadResult(-1, new DownloadError("下载失败:" + currentTask.url));
                IxtafenLog.i("下载文件失败:" + currentTask.url);
            }
            if (callback != null) {
                callback.onResult(info, result);
            }
            forwarder.onComplete(info, result);
            runningUrls.remove(url);
            // The URL is removed first, so its slot is free when processQueue counts capacity.
            processQueue();
        }
    }
}
