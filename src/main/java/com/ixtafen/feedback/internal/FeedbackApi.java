/*
 * Talks to the feedback backend in two flows. sendFeedback records the identifier as a user
 * property, posts the app id and key to the auth endpoint, reads data.access_token from the JSON
 * reply, then posts the built request body to the feedback endpoint with a Bearer header. A
 * missing body, a non-200 feedback reply, a JSON "error" object or a parse failure yields false.
 * fetchCategories downloads a JSON array for the app id and turns it into a three-level tree of
 * reasons, their scenes and the scenes' subtypes, each carrying locale-to-text descriptions. Both
 * base URLs can be overridden through system properties.
 */
package com.ixtafen.feedback.internal;

import android.util.Log;

import androidx.collection.ArrayMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈API
 */
final class FeedbackApi {
    /**
     * Throws AssertionError so no instance can be made, even when the constructor is reached by
     * reflection; the class is used only through its static methods.
     */
    private FeedbackApi() {
        throw new AssertionError();
    }

    /**
     * Returns true only when both calls get a body and the feedback reply has no "error" key. An
     * IOException from either call propagates to the caller instead of becoming false.
     * includeAttachments and identifier are passed through to buildRequestBody.
     */
    static boolean sendFeedback(HttpClient httpClient, final FeedbackRequestBuilder request, boolean includeAttachments, String identifier) throws IOException {
        UserPropertyTracker.trackUserProperty("identifier", identifier);
        String token = null;
        // The auth base URL comes from the feedback_api_url system property, falling back to the
        // built-in default; the JSON is assembled by concatenating the app id and key.
        HttpClient.HttpResponse postJson = httpClient.postJson(System.getProperty("feedback_api_url", "https://api.appservice.example/v2") + "/auth", "{\"app_id\": \"" + request.getAppId() + "\",\"app_secret\": \"" + request.getAppKey() + "\"}");
        // Only a null body stops here; the auth status code is not checked, so an error reply with
        // a JSON body is handled by the "error" branch below.
        if (postJson.body == null) {
            return false;
        }
        JSONObject responseData = null;
        try {
            JSONObject jSONObject = new JSONObject(postJson.body);
            responseData = jSONObject.optJSONObject("error");
            if (responseData != null) {
                Log.i("feedback", "【auth】error:code=" + responseData.optInt("status", 0) + ",message=" + responseData.optString("message"));
                return false;
            }
            // getJSONObject and getString throw JSONException when data or access_token is absent,
            // which lands in the catch and returns false.
            token = jSONObject.getJSONObject("data").getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        final String accessToken = token;

        // The double-brace ArrayMap subclass carries one header, Authorization: Bearer plus the
        // token; token is copied to the final accessToken first because the anonymous class can
        // only capture effectively final locals.
        HttpClient.HttpResponse postBody = httpClient.postBody(System.getProperty("feedback_api_url", "https://api.appservice.example/v2") + "/feedback", request.buildRequestBody(includeAttachments, identifier), new ArrayMap() {
            {
                put("Authorization", "Bearer " + accessToken);
            }
        });
        // Unlike the auth step, this step requires status 200 before the body is looked at.
        if (postBody.code != 200) {
            return false;
        }
        String str2 = postBody.body;
        if (str2 == null) {
            return false;
        }
        try {
            // A body that is valid JSON without an "error" object counts as success, whatever else
            // it holds.
            JSONObject jSONObject = new JSONObject(str2).optJSONObject("error");
            if (jSONObject == null) {
                Log.i("feedback", "【feedback】body=" + postBody.body);
                return true;
            }
            Log.i("feedback", "【feedback】error:code=" + jSONObject.optInt("status", 0) + ",message=" + jSONObject.optString("message"));
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each element needs id and a locales object, or JSONException aborts the whole parse; input
     * defaults to false when absent. The reason is added to the list before its children are
     * parsed, so a failure inside a child leaves a partly filled reason in the list that
     * fetchJsonList still returns.
     */
    private static void parseCategories(List list, JSONArray jSONArray) throws JSONException {
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            String string = jSONObject.getString("id");
            boolean z = jSONObject.optBoolean("input");
            FeedbackReason feedbackReason = new FeedbackReason(string, z);
            readLocales(feedbackReason.getDescriptions(), jSONObject.getJSONObject("locales"));
            list.add(feedbackReason);
            if (jSONObject.has("children")) {
                parseSubCategories(feedbackReason, jSONObject.getJSONArray("children"));
            }
        }
    }

    private static void parseSubCategories(FeedbackReason feedbackReason, JSONArray jSONArray) throws JSONException {
        FeedbackReason.Scene scene;
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            String string = jSONObject.getString("id");
            boolean z = jSONObject.optBoolean("input");
            // Unlike top-level reasons, a scene whose id is exactly "others" is marked as taking
            // input even when input is false or missing.
            scene = new FeedbackReason.Scene(string, "others".equals(string) || z);
            readLocales(scene.getDescriptions(), jSONObject.getJSONObject("locales"));
            feedbackReason.getScenes().add(scene);
            if (jSONObject.has("children")) {
                parseLeafCategories(scene, jSONObject.getJSONArray("children"));
            }
        }
    }

    /**
     * Deepest level: children of subtypes are not read, so the tree stops at three levels.
     */
    private static void parseLeafCategories(FeedbackReason.Scene scene, JSONArray jSONArray) throws JSONException {
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            String string = jSONObject.getString("id");
            boolean z = jSONObject.optBoolean("input");
            FeedbackReason.Subtype subtype = new FeedbackReason.Subtype(string, "others".equals(string) || z);
            readLocales(subtype.getDescriptions(), jSONObject.getJSONObject("locales"));
            scene.getSubtypes().add(subtype);
        }
    }


    /**
     * Returns an empty or partial list rather than throwing on a non-200 status, a null body or
     * malformed JSON; network failures still raise IOException.
     */
    static List fetchCategories(HttpClient okHelper, String appId) throws IOException {
        return fetchJsonList(okHelper, appId, "feedback.json");
    }


    private static List fetchJsonList(HttpClient okHelper, String appId, String fileName) throws IOException {
        // The URL is feedback_cdn_url (or the default) + appId + "/" + fileName with no separator
        // added before appId, so an override has to end with a slash the way the default does.
        HttpClient.HttpResponse response = okHelper.get(System.getProperty("feedback_cdn_url", "https://cdn.appservice-assets.example/apps/") + appId + "/" + fileName);
        ArrayList list = new ArrayList();
        if (response.code != 200) {
            return list;
        }
        String str2 = response.body;
        if (str2 == null) {
            return list;
        }
        try {
            parseCategories(list, new JSONArray(str2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Copies every key of the locales object into the map as locale to text; an entry already in
     * the map under the same locale is overwritten.
     */
    private static void readLocales(Map map, JSONObject jsonObject) throws JSONException {
        Iterator keysIterator = jsonObject.keys();
        while (keysIterator.hasNext()) {
            String key = (String) keysIterator.next();
            map.put(key, jsonObject.getString(key));
        }
    }
}
