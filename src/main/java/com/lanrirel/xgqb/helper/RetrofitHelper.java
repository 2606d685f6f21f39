/*
 * Supplies the one ApiService behind all requests: OkHttp with 15-second connect and read
 * timeouts, RxJava2 call adapting, and every response body parsed by JsonResponseBodyConverter
 * with the shared Gson. The service is rebuilt only when the host setting changes.
 */
package com.lanrirel.xgqb.helper;

import com.google.gson.Gson;
import com.lanrirel.xgqb.app.GlobalApp;
import com.lanrirel.xgqb.common.Constant;
import com.lanrirel.xgqb.net.ApiService;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitHelper {

    /**
     * 接口地址的设置项（系统属性），未设置时使用 Constant.NEW_API_HOST
     */
    public static final String API_HOST_SETTING = "xgqb.api.host";

    private static ApiService apiService;
    private static String apiHost;

    /**
     * Synchronized so concurrent first calls build one instance. With the property unset, calls
     * share the service for Constant.NEW_API_HOST; setting the property later makes the next call
     * rebuild it.
     */
    public static synchronized ApiService getApiService() {
        String host = System.getProperty(API_HOST_SETTING, Constant.NEW_API_HOST);
        if (apiService == null || !host.equals(apiHost)) {
            apiHost = host;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            // Retrofit rejects a base URL whose path does not end in '/'.
            apiService = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(new DecryptConverterFactory(GlobalApp.mGson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * 响应交给 JsonResponseBodyConverter 解密并解析
     */
    static class DecryptConverterFactory extends Converter.Factory {
        private final Gson gson;

        DecryptConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new JsonResponseBodyConverter<>(gson, type);
        }
    }
}
