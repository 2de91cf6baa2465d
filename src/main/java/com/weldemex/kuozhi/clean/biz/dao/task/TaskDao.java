/*
 * Declares task and course lookups returned as rx Observables: lesson details, media, material
 * URLs, live tickets and replays, course set members, course sets, projects and the first trial
 * task. The live methods come in pairs whose _v3 form takes the token first instead of last, so
 * arguments must follow each method's own order. Methods with a token parameter send that token;
 * the rest take none from the caller.
 */
package com.weldemex.kuozhi.clean.biz.dao.task;

import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseSet;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.TaskMedia;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;

public interface TaskDao {

    Observable<LessonItemBean> getTask(int taskId, String token);

    Observable<TaskMedia> getTaskMedia(int courseId, int taskId, String token);

    Observable<JsonObject> getLiveTicket(int courseId, String taskId, String token);

    Observable<JsonObject> getLiveTicket_v3(String token, int courseId, String taskId);

    Observable<JsonObject> getLiveTicketInfo(int courseId, String taskId, String token);

    Observable<JsonObject> getLiveTicketInfo_v3(String token, int courseId, String taskId);

    Observable<JsonObject> getLiveReplay(int courseId, String taskId, String token);

    Observable<JsonObject> getLiveReplay_v3(String token, int courseId, String taskId);

    Observable<JsonObject> getTaskMaterialUrl(int courseId, int taskId, int materialId, String token);

    Observable<List<CourseMember>> getCourseSetMembersById(int courseId);

    Observable<CourseSet> getCourseSet(int courseId);

    Observable<List<CourseProject>> getCourseProjects(int courseId);

    Observable<CourseTaskBean> getTrialFirstTask(int courseId);

    /**
     * Overload of getTask distinguished by the added leading courseId.
     */
    Observable<LessonItemBean> getTask(int courseId, int taskId, String token);
}
