/*
 * Fetches a course set and, separately, its courses, both keyed by the set id in the path. The
 * courses come back as a plain list with no paging wrapper.
 */
package com.weldemex.kuozhi.clean.api;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseSet;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Course set requests: the set and its courses (teaching plans).
 */
public interface CourseSetApi {

    @GET("course_sets/{courseSetId}")
    Observable<CourseSet> getCourseSet(@Path("courseSetId") int courseSetId);

    @GET("course_sets/{courseSetId}/courses")
    Observable<List<CourseProject>> getCourseProjects(@Path("courseSetId") int courseSetId);
}
