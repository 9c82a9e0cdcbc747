package com.ew.sdk.task.model;

import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskTemplateBean;
import com.ew.sdk.task.manager.ITaskManger;
import com.ew.sdk.task.manager.TaskTemplateManager;
import com.ew.sdk.task.util.TaskConstant;
import com.ew.sdk.utils.DLog;
import com.ew.sdk.utils.http.HttpClient;
import com.ew.sdk.utils.http.Request;
import com.ew.sdk.utils.http.Response;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * task 模板管理类
 */
public class TaskTemplateImpl {
    private static final TaskTemplateImpl instance = new TaskTemplateImpl();
    /**
     * Set in downloadTemplate before a request starts, and cleared in every branch of the download
     * callback.
     */
    private boolean downloading = false;
    private TaskTemplateImpl() {
    }
    public static TaskTemplateImpl getInstance() {
        return instance;
    }
    /**
     * 查询模板
     * @param templateName String
     * @return bool
     */
    public boolean existTemplate(String templateName) {
        // A null or empty name returns false without touching ITaskManger. Otherwise the existence
        // result is also stored there.
        if (!TextUtils.isEmpty(templateName)) {
            // The template counts as present only if offerwall.html exists inside its folder.
            String path = getTemplatePath(templateName) + "/offerwall.html";
            if (DLog.isDebug()) {
                DLog.d(" task template path:" + path);
            }
            File file = new File(path);
            boolean exist = file.exists();
            ITaskManger.getInstance().setExistTemplate(exist);
            return exist;
        }
        return false;
    }
    /**
     * 获取模板名称
     * @param saveFile saveFile
     * @return templateName
     */
    public String getDefaultTemplateName(String saveFile) {
        return TaskTemplateManager.getInstance().getTemplateName(saveFile);
    }
    /**
     * 获取 加载模板 URL 路径
     * @return url path
     */
    public String getTemplateLocalLoadPath(String loadUrl, boolean isDetail) {
        TaskTemplateBean templateBean = (TaskTemplateBean) TaskBaseDataImpl.getInstance().queryObject(
                "defaultTemplateKey"
        );
        // Returns null when no template bean is stored.
        if (templateBean == null) {
            return null;
        }
        String defaultPath = TaskConstant.defaultTemplatePubPath;
        String templatePath = getDefaultTemplateName(templateBean.getTemplatePath());
        if (TextUtils.isEmpty(loadUrl)) {
            loadUrl = isDetail ? "taskdetail" : "offerwall";
        }
        String url = "file://" + defaultPath + File.separator + templatePath + File.separator + loadUrl + ".html";
        return url;
    }
    /**
     * 是否在下载模板
     * @return bool
     */
    public boolean isDowningTemplate() {
        return downloading;
    }
    /**
     * 设置下载模板状态
     * @param down 下载状态
     */
    public void setDowningTemplate(boolean down) {
        this.downloading = down;
    }
    /**
     * 开启下载
     */
    public void startDownTemplate() {
        Object o = TaskBaseDataImpl.getInstance().queryObject("defaultTemplateKey");
        // Does nothing when no bean is stored or the stored object is not a TaskTemplateBean.
        if (o == null) {
            return;
        }
        if (o instanceof TaskTemplateBean) {
            TaskTemplateBean templateBean = (TaskTemplateBean) o;
            String templatePath = templateBean.getTemplatePath();
            String saveFile = getDefaultTemplateName(templatePath);
            boolean update = templateBean.isUpdateTemplate();
            // existTemplate also updates the ITaskManger existTemplate flag as a side effect.
            boolean exist = existTemplate(saveFile);
            String url = buildTemplateUrl(templatePath);
            // Downloads when the template is missing or flagged for update; an existing template
            // with no update flag is left alone.
            if (!exist || update) {
                downloadTemplate(url, saveFile, templateBean);
            }
        }
    }
    /**
     * 拼接下载模板URL
     * @param url templateUrl
     * @return templateUrlPath
     */
    private String buildTemplateUrl(String url) {
        // The parts are joined with no separator, so any slash between the domain and the path
        // must come from the path itself.
        String protocol = "https://";
        String domain = TaskConstant.current_domain;
        return protocol + domain + url;
    }
    /**
     * 获取模板路径
     * @param saveFile saveFile
     * @return templatePath
     */
    private String getTemplatePath(String saveFile) {
        return TaskConstant.defaultTemplatePubPath + File.separator +  saveFile;
    }
    /**
     * 下载模板
     * @param url 模板地址
     * @param saveFile 下载保存本地名称
     * @param templateBean TaskTemplateBean
     */
    private void downloadTemplate(String url, String saveFile, TaskTemplateBean templateBean) {
        // A call made while a download runs returns at once; only the flag prevents parallel
        // downloads.
        if (isDowningTemplate()) {
            if (DLog.isDebug()) {
                DLog.d("task downloading template");
            }
            return;
        }
        if (DLog.isDebug()) {
            DLog.d("task template url path:" + url + " downloading:" + isDowningTemplate());
        }
        // The flag is set before the request is issued, so a call arriving during the request sees
        // it.
        setDowningTemplate(true);
        Request request = new Request(url);
        HttpClient.get(request, new TaskTemplateBaseImpl(url, saveFile, templateBean, new TaskTemplateBase(){
            @Override
            public void onTemplateSuccess(Response response, String url, String save, TaskTemplateBean templateBean) {
                if (DLog.isDebug()) {
                    DLog.d("TaskTemplateImpl down template success:" + save);
                }
                File file = saveZipTemplate2(response, save);
                // When saving the archive returns null, the flag is cleared and no unzip happens.
                if (file == null) {
                    setDowningTemplate(false);
                    return;
                }
                // Unzips the saved file, then asks TaskTemplateManager to delete by the save name,
                // then persists the bean.
                unZipTemplate(file);
                deleteTemplate(save);
                // Clearing the update flag and saving the bean stops startDownTemplate from
                // downloading again while the template exists.
                if (templateBean != null) {
                    templateBean.setUpdateTemplate(false);
                    // 模板保存时不更新
                    TaskBaseDataImpl.getInstance().saveObject("defaultTemplateKey", templateBean);
                }
                setDowningTemplate(false);
            }
            @Override
            public void onTemplateFailure(Request request, IOException e, String url, String save) {
                if (DLog.isDebug()) {
                    DLog.d("TaskTemplateImpl down template fail:" + save);
                }
                // A failed request only clears the flag, so a later startDownTemplate call can try
                // again.
                setDowningTemplate(false);
            }
        }));
    }
    /**
     * 保存模板
     * @param response 网络请求响应
     * @param templatePath 模板路径
     */
    private File saveZipTemplate2(Response response, String templatePath) {
        // The archive goes into the template pub folder, the same root that existTemplate and
        // getTemplateLocalLoadPath use.
        String pubPath = TaskConstant.defaultTemplatePubPath + File.separator;
        return TaskTemplateManager.getInstance().saveZipTemplate(response, templatePath, pubPath);
    }
    /**
     * 解压模板
     * @param file 模板文件
     */
    private void unZipTemplate(File file) {
        if (file != null) {
            TaskTemplateManager.getInstance().unZipFile(file);
        }
    }
    /**
     * 删除模板
     * @param saveFile 下载保存本地名称
     */
    private void deleteTemplate(String saveFile) {
        TaskTemplateManager.getInstance().deleteTemplate(saveFile);
    }
}
