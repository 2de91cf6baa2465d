/*
 * Fetches the three study lists through IStudyService and hands each result to the view. Every
 * request subscribes with a SimpleSubscriber built on the inherited mSubscriptions and asks for
 * PAGE_SIZE items at the caller's offset. Each one dismisses the view's loading dialog in
 * onFinish. Only the course list is passed on together with its offset and total.
 */
package com.weldemex.kuozhi.clean.module.main.mine.study;

import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.DataPageResult;
import com.weldemex.kuozhi.clean.bean.StudyCourse;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.weldemex.kuozhi.clean.biz.service.study.IStudyService;
import com.weldemex.kuozhi.clean.biz.service.study.StudyServiceImpl;
import com.weldemex.kuozhi.clean.http.SimpleSubscriber;
import com.weldemex.kuozhi.clean.module.base.BaseRecyclePresenter;

import java.util.List;

public class MyStudyPresenter extends BaseRecyclePresenter implements MyStudyContract.Presenter {

    /**
     * Courses come 10 a page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Created in place, so the presenter always uses StudyServiceImpl.
     */
    private IStudyService mStudyService = new StudyServiceImpl();
    private MyStudyContract.View mView;

    public MyStudyPresenter(MyStudyContract.View view) {
        mView = view;
    }

    @Override
    public void getMyStudyCourse(int offset) {
        mStudyService.getMyStudyCourse(offset, PAGE_SIZE)
                .subscribe(new SimpleSubscriber<DataPageResult<StudyCourse>>(mSubscriptions) {
                    @Override
                    public void onNext(DataPageResult<StudyCourse> result) {
                        // A result without paging reports total 0; the offset passed back is the
                        // one this call was made with, e.g. a call with offset 20 yields
                        // showStudyCourse(data, 20, total).
                        mView.showStudyCourse(result.data, offset, result.paging != null ? result.paging.total : 0);
                    }

                    @Override
                    public void onFinish() {
                        // The base subscriber's finishing step runs before the view dismisses its
                        // loading dialog.
                        super.onFinish();
                        mView.dismissLoadingDialog("");
                    }
                });
    }

    @Override
    public void getMyStudyClassRoom(int offset) {
        // Passes the offset and PAGE_SIZE as well; only the list reaches the view, with no offset
        // or total.
        mStudyService.getMyClassrooms(offset, PAGE_SIZE)
                .subscribe(new SimpleSubscriber<List<ClassroomBean>>(mSubscriptions) {
                    @Override
                    public void onNext(List<ClassroomBean> classrooms) {
                        mView.showClassRoom(classrooms);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mView.dismissLoadingDialog("");
                    }
                });
    }

    @Override
    public void getMyStudyLiveCourseSet(int offset) {
        // Same shape as the classroom request: the offset and page size go to the service, and the
        // view gets the plain list.
        mStudyService.getMyStudyLiveCourseSet(offset, PAGE_SIZE)
                .subscribe(new SimpleSubscriber<List<Study>>(mSubscriptions) {
                    @Override
                    public void onNext(List<Study> studies) {
                        mView.showLiveCourse(studies);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mView.dismissLoadingDialog("");
                    }
                });
    }
}
