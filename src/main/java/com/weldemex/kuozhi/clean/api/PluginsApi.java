/*
 * VIP level requests under plugins/vip: fetch one level by its id, or the full list of levels,
 * each as an Observable.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.VipLevel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface PluginsApi {

    @GET("plugins/vip/vip_levels/{levelId}")
    Observable<VipLevel> getVipLevel(@Path("levelId") int levelId);

    @GET("plugins/vip/vip_levels")
    Observable<List<VipLevel>> getVIPLevels();
}
