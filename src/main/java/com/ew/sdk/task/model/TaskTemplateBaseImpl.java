/*
 * Adapts an HTTP Callback to TaskTemplateBase by holding the values of one template download and
 * passing them along with each outcome. The first constructor value is handed back in the url slot
 * of both callbacks. A null callback makes both outcomes do nothing.
 */
package com.ew.sdk.task.model;

import com.ew.sdk.task.bean.TaskTemplateBean;
import com.ew.sdk.utils.http.Callback;
import com.ew.sdk.utils.http.Request;
import com.ew.sdk.utils.http.Response;

import java.io.IOException;

/**
 * <p>
 * task template download base callback
 */
class TaskTemplateBaseImpl implements Callback {
    private final String enterType;
    private final String saveFile;
    private final TaskTemplateBase callback;
    private final TaskTemplateBean templateBean;
    /**
     * The template bean is passed on only to the success callback.
     */
    public TaskTemplateBaseImpl(String enterType, String saveFile, TaskTemplateBean bean, TaskTemplateBase callback) {
        this.enterType = enterType;
        this.saveFile = saveFile;
        this.callback = callback;
        this.templateBean = bean;
    }
    @Override
    public void onFailure(Request request, IOException e) {
        if (callback != null) {
            callback.onTemplateFailure(request, e, enterType, saveFile);
        }
    }
    @Override
    public void onResponse(Response response) {
        if (callback != null) {
            callback.onTemplateSuccess(response, enterType, saveFile, templateBean);
        }
    }
}
