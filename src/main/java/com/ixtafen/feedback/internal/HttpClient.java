/*
 * Thin blocking wrapper over one OkHttpClient with 30-second connect, read and write timeouts.
 * Each method builds a request, copies any header map entries with keys and values cast to String,
 * runs it synchronously with execute() and reads the whole body as text. The result is an
 * HttpResponse holding the status code and that text, and network failures surface as IOException.
 */
package com.ixtafen.feedback.internal;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络工具
 */
final class HttpClient {
    private OkHttpClient client;

    public HttpClient() {
        this.client = new OkHttpClient.Builder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
    }


    HttpResponse get(String url) throws IOException {
        return getWithHeaders(url, null);
    }
    HttpResponse getWithHeaders(String url, Map headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) builder.header((String) entry.getKey(), (String) entry.getValue());
        }
        Response response = client.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        // string() reads the whole response into memory; a null ResponseBody yields a null body,
        // which FeedbackApi treats as failure.
        return new HttpResponse(response.code(), body == null ? null : body.string());
    }

    HttpResponse postJson(String url, String json) throws IOException {
        return postJsonWithHeaders(url, json, null);
    }
    HttpResponse postJsonWithHeaders(String url, String json, Map headers) throws IOException {
        // The two-argument RequestBody.create(MediaType, String) encodes the text as UTF-8, since
        // this media type names no charset.
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), json));
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) builder.header((String) entry.getKey(), (String) entry.getValue());
        }

        Response response = client.newCall(builder.build()).execute();
        String body = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null)
            body = responseBody.string();
        return new HttpResponse(response.code(), body);
    }

    /**
     * Takes a body already built by the caller, so its content type comes from that body.
     */
    HttpResponse postBody(String url, RequestBody requestBody, Map headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(requestBody);

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) builder.header((String) entry.getKey(), (String) entry.getValue());
        }
        Response response = client.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        return new HttpResponse(response.code(), body == null ? null : body.string());
    }

    /**
     * Holds the status code and body text; body is null when the response had none.
     */
    static final class HttpResponse {

        final int code;
        final String body;


        public HttpResponse(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}
