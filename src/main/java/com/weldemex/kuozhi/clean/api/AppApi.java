/*
 * Declares Retrofit endpoints for app channels, the discovery page, coupon collection and update
 * checks. Each returns an RxJava Observable, so its request is only sent when the Observable is
 * subscribed.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.AppChannel;
import com.weldemex.kuozhi.clean.bean.AppUpdateInfo;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AppApi {

    @GET("app/channels")
    @Headers("Cache-Control: 1")
    Observable<List<AppChannel>> getAppChannels();

    /**
     * Returns the raw body, so the caller must parse it. The format=list query is fixed in the
     * path.
     */
    @GET("pages/apps/discoveries?format=list")
    Observable<ResponseBody> getDiscoverData();

    /**
     * 领取优惠券
     */
    @POST("me/coupons")
    @FormUrlEncoded
    Observable<DiscoverItemRes.Coupon.ItemsBean> collectCoupon(@Field("token") String token);

    /**
     * The absolute URL replaces the base URL. The type argument fills the code segment, and each
     * map entry becomes one query pair.
     */
    @GET("http://www.appvendor.example/version/{code}")
    Observable<AppUpdateInfo> checkUpdate(@Path("code") String type, @QueryMap Map<String, String> params);

}
