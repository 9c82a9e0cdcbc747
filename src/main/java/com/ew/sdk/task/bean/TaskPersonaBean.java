package com.ew.sdk.task.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What is known of the user, each as counts by lower-case word.
 */
public class TaskPersonaBean implements Serializable {
    private HashMap<String, Integer> tagMap;
    private HashMap<String, Integer> categoryMap;
    private HashMap<String, Integer> ageMap;
    private HashMap<String, Integer> keywordsMap;

    public HashMap<String, Integer> getTagMap() {
        return tagMap;
    }

    public void setTagMap(HashMap<String, Integer> tagMap) {
        this.tagMap = tagMap;
    }

    public HashMap<String, Integer> getCategoryMap() {
        return categoryMap;
    }

    public void setCategoryMap(HashMap<String, Integer> categoryMap) {
        this.categoryMap = categoryMap;
    }

    public HashMap<String, Integer> getAgeMap() {
        return ageMap;
    }

    public void setAgeMap(HashMap<String, Integer> ageMap) {
        this.ageMap = ageMap;
    }

    public HashMap<String, Integer> getKeywordsMap() {
        return keywordsMap;
    }

    public void setKeywordsMap(HashMap<String, Integer> keywordsMap) {
        this.keywordsMap = keywordsMap;
    }

    private HashMap<String, Integer> sexMap;

    public HashMap<String, Integer> getSexMap() {
        return sexMap;
    }

    public void setSexMap() {
        this.sexMap = new HashMap<>();
    }
}
