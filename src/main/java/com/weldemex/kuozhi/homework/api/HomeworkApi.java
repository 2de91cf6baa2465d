/*
 * Retrofit endpoints for homework, each returning an RxJava Observable. The _v3 calls POST a
 * target to start a result, then GET or PUT it by homeworkId and resultId. The calls without a
 * suffix use the older paths, where the result calls key on a homework result id rather than a
 * homework id.
 */
package com.weldemex.kuozhi.homework.api;

import com.weldemex.kuozhi.homework.model.HWBean;
import com.weldemex.kuozhi.homework.model.HWBean_v3;
import com.weldemex.kuozhi.homework.model.HWReportBean;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface HomeworkApi {

    @FormUrlEncoded
    @POST("homeworks/{homeworkId}/results")
    Observable<HWBean_v3> getHomework_v3(@Path("homeworkId") int homeworkId, @Field("targetType") String targetType, @Field("targetId") int taskId);

    @GET("homeworks/{homeworkId}/results/{resultId}")
    Observable<HWBean_v3> getHomeworkInfoResult_v3(@Path("homeworkId") int homeworkId, @Path("resultId") int resultId);

    @FormUrlEncoded
    @PUT("homeworks/{homeworkId}/results/{resultId}")
    Observable<LinkedHashMap<String, String>> postHomeworkResult_v3(@Path("homeworkId") int homeworkId, @Path("resultId") int resultId, @FieldMap Map<String, String> map);


    @GET("homework/{homeworkId}")
    Observable<HWBean> getHomework(@Path("homeworkId") int homeworkId);

    /**
     * Unlike getHomework, this path takes a homework result id, not a homework id.
     */
    @GET("homework/{homeworkResultId}/result")
    Observable<HWBean> getHomeworkInfoResult(@Path("homeworkResultId") int homeworkResultId);

    @FormUrlEncoded
    @POST("homework_results/{homeworkResultId}")
    Observable<LinkedHashMap<String, String>> postHomeworkResult(@Path("homeworkResultId") int homeworkResultId, @FieldMap Map<String, String> map);

    /**
     * Same path as postHomeworkResult, but read with GET, giving that result's report.
     */
    @GET("homework_results/{homeworkResultId}")
    Observable<HWReportBean> getHomeworkResultReport(@Path("homeworkResultId") int homeworkResultId);
}
