package com.ew.sdk;

/**
 * Sdk Init Callback
 *
 */
public interface InitCallback {

    /**
     * Init start
     */
    void onStart();

    /**
     * Init end
     */
    void onEnd();
}
