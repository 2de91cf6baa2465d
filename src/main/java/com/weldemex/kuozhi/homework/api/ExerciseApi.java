/*
 * Retrofit endpoints for exercises, each returning an RxJava Observable. The _v3 calls POST a
 * target type and id to start a result, then GET or PUT that one result by both exerciseId and
 * resultId. The calls without a suffix use the older singular exercise paths and key only on
 * exerciseId.
 */
package com.weldemex.kuozhi.homework.api;

import com.weldemex.kuozhi.homework.model.HWBean;
import com.weldemex.kuozhi.homework.model.HWBean_v3;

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

public interface ExerciseApi {

    @FormUrlEncoded
    @POST("exercises/{exerciseId}/results")
    Observable<HWBean_v3> getExercise_v3(@Path("exerciseId") int exerciseId, @Field("targetType") String targetType, @Field("targetId") int targetId);

    @GET("exercises/{exerciseId}/results/{resultId}")
    Observable<HWBean_v3> getExerciseInfoResult_v3(@Path("exerciseId") int exerciseId, @Path("resultId") int resultId);

    /**
     * Answers go as form fields, one per map entry, and the reply is read as a string-to-string
     * map kept in insertion order.
     */
    @FormUrlEncoded
    @PUT("exercises/{exerciseId}/results/{resultId}")
    Observable<LinkedHashMap<String, String>> postExerciseResult_v3(@Path("exerciseId") int exerciseId, @Path("resultId") int resultId, @FieldMap Map<String, String> map);

    @GET("exercise/{exerciseId}")
    Observable<HWBean> getExercise(@Path("exerciseId") int exerciseId);

    @GET("exercise/{exerciseId}/result")
    Observable<HWBean> getExerciseInfoResult(@Path("exerciseId") int exerciseId);

    /**
     * Unlike the _v3 submit, this posts to exercise_results and needs no result id.
     */
    @FormUrlEncoded
    @POST("exercise_results/{exerciseId}")
    Observable<LinkedHashMap<String, String>> postExerciseResult(@Path("exerciseId") int exerciseId, @FieldMap Map<String, String> map);

}
