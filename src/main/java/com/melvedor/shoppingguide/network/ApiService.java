/*
 * Retrofit interface whose methods all POST multipart parts to the base URL itself, since "."
 * resolves to it. Each map entry becomes one part named by its key. fetchCategoryPro returns a
 * typed reply, and post returns the raw JSON envelope.
 */
package com.melvedor.shoppingguide.network;

import com.google.gson.JsonObject;
import com.melvedor.shoppingguide.page.index.category.bean.ResponseCategoryPro;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * 后台接口：每个请求都是一个 multipart POST，"r" 参数指明路由
 */
public interface ApiService {

    @Multipart
    @POST(".")
    Observable<ResponseCategoryPro> fetchCategoryPro(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST(".")
    Observable<JsonObject> post(@PartMap Map<String, RequestBody> params);
}
