/*
 * Sends every backend call as a multipart POST and unwraps the common response envelope. request
 * puts the route under "r", pairs up the remaining strings as parameters, lets RequestParams add
 * platform and version, and posts through a newly built ApiService. The reply's status decides
 * whether data or an error is emitted; the work runs on the io scheduler and results arrive on the
 * Android main thread. One shared Gson instance converts responses and serves the fromJson
 * helpers.
 */
package com.melvedor.shoppingguide.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络请求入口。系统属性 shop.api.url 设置时替换代码给出的地址（测试时指向本机的后台）
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "shop.api.url";
    private static final String DEFAULT_BASE_URL = "http://api.shop.example/";
    private static final Gson GSON = new Gson();

    /**
     * 接口地址：系统属性 shop.api.url，没有时为默认地址
     */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * When the system property is present it wins over the argument, so it also replaces the
     * default address that request passes. Retrofit requires the chosen URL to end in "/".
     */
    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, baseUrl))
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * 请求一个路由，keyValues 为参数名、参数值交替；发出返回的 data，status 不为 0 时报错
     */
    public static Observable<JsonElement> request(Context context, String route, String... keyValues) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", route);
        // Strings are read two at a time, and a trailing unpaired key is dropped. For example,
        // ("token", "abc", "ids") sends only token=abc. A key equal to "r" replaces the route.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return create(DEFAULT_BASE_URL).post(RequestParams.build(params, context))
                .map(new Func1<JsonObject, JsonElement>() {
                    @Override
                    public JsonElement call(JsonObject response) {
                        // JsonObject.get returns null for a missing member, so a reply without
                        // status or msg fails with NullPointerException, which also reaches the
                        // subscriber's error callback.
                        if (response.get("status").getAsInt() != 0) {
                            throw new IllegalStateException(response.get("msg").getAsString());
                        }
                        return response.get("data");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Type overload serves generic targets built with TypeToken, such as lists of beans.
     */
    public static <T> T fromJson(JsonElement json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
