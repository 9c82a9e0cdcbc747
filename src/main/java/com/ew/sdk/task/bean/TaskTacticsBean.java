package com.ew.sdk.task.bean;

import java.io.Serializable;

/**
 * Whom a task is for: comma lists matched against the user's persona and this app's package.
 */
public class TaskTacticsBean implements Serializable {
    private String condition;
    private String category;
    private String age;
    private String tags;
    private String existTags;
    private String banTags;
    private String keyWords;
    private String pkgnameIn;
    private String pkgnameOut;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getExistTags() {
        return existTags;
    }

    public void setExistTags(String existTags) {
        this.existTags = existTags;
    }

    public String getBanTags() {
        return banTags;
    }

    public void setBanTags(String banTags) {
        this.banTags = banTags;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getPkgnameIn() {
        return pkgnameIn;
    }

    public void setPkgnameIn(String pkgnameIn) {
        this.pkgnameIn = pkgnameIn;
    }

    public String getPkgnameOut() {
        return pkgnameOut;
    }

    public void setPkgnameOut(String pkgnameOut) {
        this.pkgnameOut = pkgnameOut;
    }
}
