package com.weldemex.kuozhi.clean.http;

import com.weldemex.kuozhi.v3.WeldemexApp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit API for one request chain. Each getInstance() starts a new chain, so headers
 * and base address never leak from one call to another; the order of the chain's calls does not
 * matter. Without setUrl or a baseOn call the base is the school's /api/ root.
 */
public class HttpUtils {

    private static final String TOKEN_HEADER = "X-Auth-Token";
    /**
     * Shared by every chain; createApi derives from it with newBuilder, keeping the 10 s connect
     * and 20 s read timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private String mBaseUrl;
    private String mPath = "/api/";
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public static HttpUtils getInstance() {
        return new HttpUtils();
    }

    public HttpUtils setUrl(String url) {
        // Retrofit needs a base that ends in '/'; "host/x" becomes "host/x/", "host/x/" stays.
        mBaseUrl = url.endsWith("/") ? url : url + "/";
        return this;
    }

    public HttpUtils baseOnApi() {
        mPath = "/api/";
        return this;
    }

    public HttpUtils baseOnMapiV2() {
        mPath = "/mapi_v2/";
        return this;
    }

    public HttpUtils addTokenHeader(String token) {
        return addTokenHeader(TOKEN_HEADER, token);
    }

    public HttpUtils addTokenHeader(String name, String value) {
        // A null value adds nothing, so a call without a token goes out without the header.
        if (value != null) {
            mHeaders.put(name, value);
        }
        return this;
    }

    public <T> T createApi(Class<T> api) {
        // setUrl wins over the baseOn calls; the app host is read when createApi runs.
        String baseUrl = mBaseUrl != null ? mBaseUrl : WeldemexApp.app.host + mPath;
        // The header map is read as each request runs, and header() replaces any header of the
        // same name the API sets.
        OkHttpClient client = CLIENT.newBuilder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return chain.proceed(request.build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(api);
    }
}
