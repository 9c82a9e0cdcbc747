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


    HttpResponse get(String str) throws IOException {
        return getWithHeaders(str, null);
    }
    HttpResponse getWithHeaders(String str, Map map) throws IOException {
        Request.Builder builder = new Request.Builder().url(str).get();
        if (map != null && !map.isEmpty()) {
            for (Map.Entry entry1 : (Set<Map.Entry>) map.entrySet()) builder.header((String) entry1.getKey(), (String) entry1.getValue());
        }
        Response response = client.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        return new HttpResponse(response.code(), body == null ? null : body.string());
    }

    HttpResponse postJson(String str, String str2) throws IOException {
        return postJsonWithHeaders(str, str2, null);
    }
    HttpResponse postJsonWithHeaders(String str, String str2, Map map) throws IOException {
        Request.Builder builder = new Request.Builder().url(str).post(RequestBody.create(MediaType.parse("application/json"), str2));
        if (map != null && !map.isEmpty()) {
            for (Map.Entry entry1 : (Set<Map.Entry>) map.entrySet()) builder.header((String) entry1.getKey(), (String) entry1.getValue());
        }

        Response response = client.newCall(builder.build()).execute();
        String body = null;
        ResponseBody body_ = response.body();
        if (body_ != null)
            body = body_.string();
        return new com.ixtafen.feedback.internal.HttpClient.HttpResponse(response.code(), body);
    }

    HttpResponse postBody(String str, RequestBody requestBody, Map map) throws IOException {
        Request.Builder builder = new Request.Builder().url(str).post(requestBody);

        if (map != null && !map.isEmpty()) {
            for (Map.Entry entry1 : (Set<Map.Entry>) map.entrySet()) builder.header((String) entry1.getKey(), (String) entry1.getValue());
        }
        Response response = client.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        return new HttpResponse(response.code(), body == null ? null : body.string());
    }

    static final class HttpResponse {

        final int code;
        final String body;


        public HttpResponse(int i, String str) {
            this.code = i;
            this.body = str;
        }
    }
}
