/*
 * Turns a parameter map into multipart text parts. It first adds platform "android" and the
 * installed versionName, or an empty version if the package lookup throws. Caller entries are
 * written afterwards, so they override those two keys.
 */
package com.melvedor.shoppingguide.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数：每个值都是一个文本 part，build 补上公共参数
 */
public class RequestParams {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    public static RequestBody toBody(String value) {
        // A null value becomes an empty part, so the key is still sent.
        return RequestBody.create(TEXT, value == null ? "" : value);
    }

    public static Map<String, RequestBody> build(Map<String, Object> params, Context context) {
        Map<String, RequestBody> body = new HashMap<>();
        body.put("platform", toBody("android"));
        try {
            body.put("version", toBody(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName));
        } catch (Exception e) {
            body.put("version", toBody(""));
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // RequestBody values pass through unchanged. Other values go through String.valueOf,
            // so a null value is sent as the text "null", unlike toBody(null), which sends an
            // empty part.
            body.put(entry.getKey(), value instanceof RequestBody ? (RequestBody) value : toBody(String.valueOf(value)));
        }
        return body;
    }
}
