package com.ew.sdk.task.model;

import com.ew.sdk.task.bean.TaskTemplateBean;
import com.ew.sdk.utils.http.Request;
import com.ew.sdk.utils.http.Response;

import java.io.IOException;

/**
 * <p>
 * task template base callback
 */
interface TaskTemplateBase {
    /**
     * template request success
     * @param response response
     * @param url templateUrl
     * @param save saveFileName
     * @param templateBean TaskTemplateBean
     */
    void onTemplateSuccess(Response response, String url, String save, TaskTemplateBean templateBean);
    /**
     * template request fail
     * @param request request
     * @param e IOException
     * @param url templateUrl
     * @param save save fileName
     */
    void onTemplateFailure(Request request, IOException e, String url, String save);
}
