/*
 * Implements ClassroomService by forwarding each call to a ClassroomDao or an IMDao, both built in
 * the constructor. Most methods branch on CompatibleUtils.isSupportVersion(6): when it holds they
 * call a v3 DAO endpoint and, where needed, reshape its JsonObject or paged result into the bean
 * type the older endpoint returns, so callers get one result type whichever path runs. Otherwise
 * they call the older DAO method directly. getClassroom has no branch, and on the v3 paths the
 * token or convNo argument is often left unused in favour of WeldemexApp.app.token or the server's
 * reply.
 */
package com.weldemex.kuozhi.clean.biz.service.classroom;

import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.ClassroomMemberBean;
import com.weldemex.kuozhi.clean.bean.ClassroomMemberResult;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.IMClassroomDetailBean;
import com.weldemex.kuozhi.clean.bean.course.ClassroomReviewDetail;
import com.weldemex.kuozhi.clean.biz.dao.classroom.ClassroomDao;
import com.weldemex.kuozhi.clean.biz.dao.classroom.ClassroomDaoImpl;
import com.weldemex.kuozhi.clean.biz.dao.im.IMDao;
import com.weldemex.kuozhi.clean.biz.dao.im.IMDaoImpl;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ClassroomServiceImpl implements ClassroomService {
    /**
     * Set once in the constructor and never reassigned in this class; every method reads it.
     */
    private ClassroomDao mClassroomDao;
    private IMDao        mIMDao;

    /**
     * Creates the concrete DAO implementations directly, so each service instance owns its own
     * DAOs and nothing outside can swap them.
     */
    public ClassroomServiceImpl() {
        mClassroomDao = new ClassroomDaoImpl();
        mIMDao = new IMDaoImpl();
    }

    @Override
    public Observable<Boolean> leaveClassroom(int classroomId, String token) {
        // Every version-branching method here uses the same isSupportVersion(6) check to pick
        // between the v3 and the older endpoint.
        if (CompatibleUtils.isSupportVersion(6)) {
            // leaveClassroom_v3 takes no token, so the token argument reaches only the older call.
            return mClassroomDao.leaveClassroom_v3(classroomId)
                        .flatMap(new Func1<JsonObject, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(JsonObject jsonObject) {
                                // The result is the reply's "success" field; if that key is
                                // missing, get returns null and getAsBoolean throws, and the
                                // Observable ends with an error instead of emitting false.
                                return Observable.just(jsonObject.get("success")
                                        .getAsBoolean());
                            }
                        });
        } else {
            return mClassroomDao.leaveClassroom(classroomId, token);
        }
    }

    /**
     * On the v3 path the convNo argument is ignored and the returned bean takes its convNo from
     * the server reply.
     */
    @Override
    public Observable<IMClassroomDetailBean> getClassroomWithConvNo(final int id, String convNo) {
        if (CompatibleUtils.isSupportVersion(6)) {
            // The v3 call takes the token and the id; the server answers with the convNo.
            return mIMDao.getClassroomConvNo_v3(WeldemexApp.app.token, id)
                        .flatMap(new Func1<JsonObject, Observable<IMClassroomDetailBean>>() {
                            @Override
                            public Observable<IMClassroomDetailBean> call(JsonObject jsonObject) {
                                IMClassroomDetailBean bean = new IMClassroomDetailBean();
                                // Fields come from two levels of the reply: convNo from the top
                                // level, id, title and cover from the nested "classroom" object,
                                // and the picture from classroom.cover.middle. Any missing key
                                // makes get return null and the following call throw, failing the
                                // stream.
                                JsonObject data = jsonObject.get("classroom").getAsJsonObject();
                                bean.setConvNo(jsonObject.get("convNo").getAsString());
                                bean.setId(data.get("id").getAsInt());
                                bean.setTitle(data.get("title").getAsString());
                                bean.setMiddlePicture(data.get("cover").getAsJsonObject()
                                        .get("middle").getAsString());
                                return Observable.just(bean);
                            }
                        });
        } else {
            // The older path passes the caller's convNo straight to the DAO.
            return mClassroomDao.getClassroomWithConvNo(id, convNo);
        }
    }

    @Override
    public Observable<ClassroomReviewDetail> getReviews(int classroomId, int start, int limit, String token) {
        if (CompatibleUtils.isSupportVersion(6)) {
            // getClassroomReviews takes no token, so the token parameter is used only by the older
            // getReviews call.
            return mClassroomDao.getClassroomReviews(classroomId, start, limit);
        } else {
            return mClassroomDao.getReviews(classroomId, start, limit, token);
        }
    }

    @Override
    public Observable<ClassroomMemberResult> getMembers(int classroomId) {
        if (CompatibleUtils.isSupportVersion(6)) {
            // No token is handed in; both branches send the app-wide WeldemexApp.app.token.
            return mClassroomDao.getMembers_v3(WeldemexApp.app.token, classroomId)
                        .flatMap(new Func1<DataPageResult<ClassroomMemberBean>, Observable<ClassroomMemberResult>>() {
                            @Override
                            public Observable<ClassroomMemberResult> call(DataPageResult<ClassroomMemberBean> result) {
                                // Converts the v3 paged result into the older
                                // ClassroomMemberResult shape, in which each member carries only a
                                // user with id, nickname and avatar.
                                ClassroomMemberResult newResult = new ClassroomMemberResult();
                                List<ClassroomMemberResult.ClassroomMember> resources = new ArrayList<>();
                                // An empty data list yields an empty resources list, while total
                                // is still read from paging.
                                for (ClassroomMemberBean resource : result.data) {
                                    ClassroomMemberResult.ClassroomMember.UserEntity userEntity = new ClassroomMemberResult.ClassroomMember.UserEntity();
                                    userEntity.id = resource.getUser().id;
                                    userEntity.nickname = resource.getUser().nickname;
                                    userEntity.avatar = resource.getUser().getAvatar();
                                    ClassroomMemberResult.ClassroomMember member = new ClassroomMemberResult.ClassroomMember();
                                    member.setUser(userEntity);
                                    resources.add(member);
                                }
                                newResult.resources = resources;
                                // total is the count the paging block reports, not
                                // resources.size(), so callers can page on it.
                                newResult.total = result.paging.getTotal();
                                return Observable.just(newResult);
                            }
                        });
        } else {
            return mClassroomDao.getMembers(classroomId, WeldemexApp.app.token);
        }
    }

    @Override
    public Observable<ClassroomBean> getClassroom(int classroomId, String token) {
        // There is no version check here: the call always goes to the same DAO method with the
        // caller's token.
        return mClassroomDao.getClassroom(classroomId, token);
    }
}
