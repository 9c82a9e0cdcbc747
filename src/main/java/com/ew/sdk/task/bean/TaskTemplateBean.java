package com.ew.sdk.task.bean;

import java.io.Serializable;

/**
 * The task pages' template: where it is served, and whether a newer one is to be fetched.
 */
public class TaskTemplateBean implements Serializable {
    private String templatePath;
    private boolean updateTemplate;

    public String getTemplatePath() {
        return templatePath;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    public boolean isUpdateTemplate() {
        return updateTemplate;
    }

    public void setUpdateTemplate(boolean updateTemplate) {
        this.updateTemplate = updateTemplate;
    }
}
