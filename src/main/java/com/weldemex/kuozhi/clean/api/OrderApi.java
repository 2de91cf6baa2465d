/*
 * Order requests: postOrderInfo creates an order for a target named by type and id in form fields,
 * and getOrders pages the user's orders by offset and limit.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.OrderInfo;
import com.weldemex.kuozhi.clean.bean.OrderListItem;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface OrderApi {

    @FormUrlEncoded
    @POST("orders")
    Observable<OrderInfo> postOrderInfo(@Field("targetType") String type, @Field("targetId") int targetId);

    @GET("me/orders")
    Observable<DataPageResult<OrderListItem>> getOrders(@Query("offset") int offset, @Query("limit") int limit);
}
