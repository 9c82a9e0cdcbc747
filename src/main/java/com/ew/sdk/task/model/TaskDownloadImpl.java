/*
 * Singleton that starts asset downloads for tasks: it caches task images through one lazily
 * created ImgLoader shared by all callers, and starts template download through TaskTemplateImpl,
 * moving it off the main thread when needed.
 */
package com.ew.sdk.task.model;

import android.text.TextUtils;

import com.ew.sdk.task.presenter.TaskPresenterImpl;
import com.ew.sdk.task.util.TaskTools;
import com.ew.sdk.utils.ImgLoader;

public class TaskDownloadImpl {

    private static final TaskDownloadImpl instance = new TaskDownloadImpl();
    private static ImgLoader imgLoader;

    private TaskDownloadImpl() {
    }

    public static TaskDownloadImpl getInstance() {
        return instance;
    }

    /**
     * 下载任务图片
     *
     */
    public void downloadImg(String url) {
        if (TextUtils.isEmpty(url))
            return;
        if (!url.contains("http://") && !url.contains("https://")) {
            // 相对路径补全为完整地址
            url = "http://assets.example/res/1/" + url;
        }
        if (imgLoader == null)
            imgLoader = new ImgLoader();
        imgLoader.cacheImg(url);
    }

    /**
     * 模版下载
     */
    public void downloadTemplate() {
        final TaskTemplateImpl templateManager = TaskTemplateImpl.getInstance();
        // Skips the call while a download is already running; on the main thread the work goes
        // through TaskPresenterImpl.submitTask rather than running inline.
        if (templateManager.isDowningTemplate())
            return;
        if (TaskTools.isMainThread()) {
            TaskPresenterImpl.submitTask(new Runnable() {
                @Override
                public void run() {
                    templateManager.startDownTemplate();
                }
            });
        } else {
            templateManager.startDownTemplate();
        }
    }

    /**
     * Returns the same loader that downloadImg uses, creating it on first use.
     */
    public ImgLoader getImgLoader() {
        if (imgLoader == null)
            imgLoader = new ImgLoader();
        return imgLoader;
    }
}
