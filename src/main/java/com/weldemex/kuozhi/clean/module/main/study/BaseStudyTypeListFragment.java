/*
 * Base for fragments that each show one kind of study list, such as courses, classrooms or live
 * courses, in a RecyclerView with paging, a skeleton placeholder and a status view for empty and
 * logged-out states. Subclasses supply the adapter and, in getListData, choose which presenter
 * request to make. The presenter answers through showStudyCourse, showLiveCourse or showClassRoom,
 * which all pass into setAdapterData; that method updates the offset, the total and the load-more
 * state. lazyLoadData resets paging, and some MessageEvents trigger it again. Each item's menu
 * button offers share and leave actions, and leaving calls a service, removes the item and clears
 * its local cache.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.StudyCourse;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.weldemex.kuozhi.clean.biz.service.classroom.ClassroomServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.http.SimpleSubscriber;
import com.weldemex.kuozhi.clean.module.base.standard.BaseFragment;
import com.weldemex.kuozhi.clean.module.main.mine.study.MyStudyContract;
import com.weldemex.kuozhi.clean.module.main.mine.study.MyStudyPresenter;
import com.weldemex.kuozhi.clean.utils.CacheHelper;
import com.weldemex.kuozhi.clean.utils.CollectionUtils;
import com.weldemex.kuozhi.clean.utils.UserHelper;
import com.weldemex.kuozhi.clean.utils.biz.ShareHelper;
import com.weldemex.kuozhi.clean.widget.StatusView;
import com.weldemex.kuozhi.clean.widget.dialog.ESAlertDialog;
import com.weldemex.kuozhi.clean.widget.easyrecycler.decoration.SpaceDecoration;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.ui.base.BaseActivity;
import com.weldemex.kuozhi.v3.view.dialog.MoreDialog;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

import java.util.List;

import utils.ToastUtils;

/**
 * 课程,班级，直播课程，计划的父类RV
 *
 */

public abstract class BaseStudyTypeListFragment<AP extends BaseQuickAdapter> extends BaseFragment<MyStudyPresenter> implements MyStudyContract.View,OnItemClickListener, OnItemChildClickListener {


    /**
     * Argument key for this list's tab index. mIndex stays -1 when no argument is given, and
     * onReceiveMessage compares it with the index carried by type-47 events.
     */
    public static final String ARG_INDEX     = "index";
    protected int               mIndex = -1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.statusView)
    StatusView   statusView;

    /**
     * Assigned in initRecyclerView, so it is null until initView has run.
     */
    protected AP mAdapter;

    /**
     * Count of items loaded so far, which is sent as the offset of the next page request.
     */
    protected int mCourseOffset;
    /**
     * Total reported with course pages. Classroom and live responses leave it at 0.
     */
    protected int mCourseTotal;

    /**
     * Created in lazyLoadData only for logged-in users, and hidden in dismissLoadingDialog.
     */
    protected RecyclerViewSkeletonScreen mSkeletonScreen;

    /**
     * Called once, from initRecyclerView, to build the adapter shown by this list.
     */
    protected abstract AP createAdapter();

    @Override
    protected MyStudyPresenter createPresenter() {
        return new MyStudyPresenter(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_study_type_list;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments()!=null){
            // Reads the tab index before the list is set up, so later events can be matched
            // against it.
            mIndex = getArguments().getInt(ARG_INDEX,-1);
        }
        Log.d(TAG, "mIndex: "+mIndex);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setFocusable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Gaps of 24dp between items, converted to pixels for the decoration.
        SpaceDecoration spaceDecoration = new SpaceDecoration(ConvertUtils.dp2px(24));
        spaceDecoration.setPaddingEdgeSide(false);
        spaceDecoration.setPaddingStart(true);
        recyclerView.addItemDecoration(spaceDecoration);
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Only the ivMenu child view reports child clicks, and onItemChildClick checks for that
        // id.
        mAdapter.addChildClickViewIds(R.id.ivMenu);
        mAdapter.setOnItemChildClickListener(this);
        // Scrolling to the end asks the subclass for the next page, which is requested with the
        // current mCourseOffset.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(()-> getListData());
    }

    @Override
    protected void lazyLoadData() {
        // Clears rows first so a logged-out user does not see the previous user's items.
        mAdapter.setNewData(null);
        // When logged out, shows the login prompt and makes no request. mCourseOffset and
        // mCourseTotal keep their old values.
        if (!UserHelper.isLogin()){
            statusView.setNoLoginView();
            statusView.showView(true);
            return;
        }
        statusView.showView(false);
        // Prepares the empty-course layout but keeps it hidden, so setAdapterData and the leave
        // handlers only have to show it.
        statusView.setEmptyCourseView();
        // Resetting to 0 makes the first response count as page one, which replaces the adapter
        // data instead of adding to it.
        mCourseOffset = 0;
        mCourseTotal = 0;
        // Overlays skeleton rows on recyclerView until dismissLoadingDialog hides them.
        mSkeletonScreen = Skeleton.bind(recyclerView).adapter(mAdapter).load(R.layout.item_skeleton_course).show();
        getListData();
    }

    /**
     * Implementations call one of the getMyStudy* helpers below, each of which sends
     * mCourseOffset.
     */
    protected abstract void getListData();

    protected void getMyStudyCourse(){
        mPresenter.getMyStudyCourse(mCourseOffset);
    }

    protected void getMyStudyClassRoom(){
        mPresenter.getMyStudyClassRoom(mCourseOffset);
    }

    protected void getMyStudyLiveCourseSet(){
        mPresenter.getMyStudyLiveCourseSet(mCourseOffset);
    }

    @Override
    public void onReceiveMessage(MessageEvent messageEvent) {
        super.onReceiveMessage(messageEvent);
        // Type 47 carries an Integer index, and only the fragment whose mIndex matches reloads.
        // Types 3 and 43 reload every instance.
        if (messageEvent.getType() == 47){
            int index = (int) messageEvent.getMessageBody();
            Log.d(TAG, "index: "+index);
            if (index==mIndex){
                lazyLoadData();
            }
        }else if (messageEvent.getType() == 3 ||
              messageEvent.getType() == 43){
            lazyLoadData();
        }
    }

    @Override
    public void showStudyCourse(List<StudyCourse> datas, int offset, int total) {
        // Course pages carry a real offset and total, so course lists can page.
        setAdapterData(datas,offset,total);
    }

    @Override
    public void showLiveCourse(List<Study> datas) {
        // Live results arrive without paging and are passed as offset 0 and total 0. Five items
        // give mCourseOffset 5, and since 5 >= 0 load-more ends after one call.
        setAdapterData(datas,0,0);
    }

    @Override
    public void showClassRoom(List<ClassroomBean> datas) {
        // Classroom results use the same single-page handling as live courses.
        setAdapterData(datas,0,0);
    }

    /**
     * Worked example with pages of 10 and a total of 25: offset 0 and 10 items give mCourseOffset
     * 10, setNewData and loadMoreComplete. Offset 10 and 10 items give 20 and addData. Offset 20
     * and 5 items give 25, which is >= 25, so loadMoreEnd.
     */
    private void setAdapterData(List<?> datas, int offset, int total) {
        Log.d(TAG, "offset: "+offset+"==>total: "+total);
        // An empty first page only shows the empty view and leaves the offset, total and adapter
        // untouched. An empty later page goes on to the load-more check with its offset unchanged.
        if (offset == 0  && CollectionUtils.isEmpty(datas)){
            statusView.showView(true);
            return;
        }
        statusView.showView(false);
        // A null list counts as 0 items.
        mCourseOffset =offset+(datas != null ? datas.size():0);
        mCourseTotal=total;
        if(offset == 0){
            mAdapter.setNewData(datas);
        }else if(!CollectionUtils.isEmpty(datas)){
            mAdapter.addData(datas);
        }
        if (mCourseOffset>=mCourseTotal){
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
        else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void dismissLoadingDialog(String tag) {
        super.dismissLoadingDialog(tag);
        // Hides the skeleton when no total is known or no more than 10 items are loaded. With a
        // total of 25, the skeleton is hidden after the first page of 10 but not after the second,
        // where the offset is 20.
        if (mCourseTotal == 0 || mCourseOffset <= 10){
            mSkeletonScreen.hide();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ivMenu){
            // Course and live adapters share the course menu. Any other adapter is treated as a
            // classroom list, and its items are cast to ClassroomBean.
            if (adapter instanceof StudyCourseListAdapter || adapter instanceof StudyLiveListAdapter){
                showCourseMenuDialog(adapter,position);
            }else {
                showClassRoomMenuDialog(adapter,position);
            }
        }
    }

    /**
     * 课程页中各个子Item的菜单dialog
     * @param adapter
     * @param position
     */
    protected void showCourseMenuDialog(BaseQuickAdapter adapter, int position) {
        // The captured item is either a StudyCourse or, in every other case, cast to Study by the
        // callbacks below.
        Object data = adapter.getItem(position);
        new MoreDialog(mContext).init("\u9000\u51fa\u8bfe\u7a0b", new MoreDialog.MoreCallBack() {
            @Override
            public void onShareClick(View v, Dialog dialog) {
                dialog.dismiss();
                ShareHelper.Builder builder = ShareHelper.builder();
                // Any exception thrown while building or starting the share is printed and
                // swallowed. The dialog is already dismissed by then, so the tap simply has no
                // visible effect.
                try {
                    if (data instanceof StudyCourse){
                        StudyCourse course = (StudyCourse) data;
                        // The title is the course set title, with "-" and the course title
                        // appended only when the course title is not empty. For example, "Set" and
                        // "Part" give "Set-Part", and "Set" and "" give "Set".
                        builder.init(mContext)
                               .setTitle(course.courseSet.title+(course.title.isEmpty()? "" : "-"+course.title))
                               .setText(course.courseSet.summary)
                               .setUrl(WeldemexApp.app.host+"/course/"+course.id)
                               .setImageUrl(course.courseSet.cover.middle)
                               .build().share();
                    }else {
                        Study study = (Study) data;
                        builder.init(mContext)
                               .setTitle(study.title)
                               .setText(study.summary)
                               .setUrl(WeldemexApp.app.host+"/course/"+study.id)
                               .setImageUrl(study.cover.middle)
                               .build().share();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick(View v, Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onMoveClick(View v, Dialog dialog) {
                dialog.dismiss();
                // The id is read before confirmation, so the confirm callback needs only courseId
                // and data.
                int courseId = data instanceof StudyCourse?((StudyCourse) data).id:((Study) data).id;
                // Casting mContext to BaseActivity to get its fragment manager requires the
                // fragment to be hosted by a BaseActivity.
                ESAlertDialog.newInstance("\u786e\u8ba4\u9000\u51fa\u8bfe\u7a0b",mContext.getString(R.string.delete_course),mContext.getString(R.string.course_exit_confirm),mContext.getString(R.string.course_exit_cancel))
                             .setConfirmListener(fragment -> {
                                 fragment.dismiss();
                                 exitCourse(courseId,data);
                             })
                             .setCancelListener((fragment)->fragment.dismiss())
                             .show(((BaseActivity)mContext).getSupportFragmentManager(),"ESAlertDialog");

            }
        }).show();
    }

    /**
     * Sends the leave request with the app token. onStart shows the loading dialog and onFinish
     * dismisses it, while onNext handles the result.
     */
    private void exitCourse(int courseId,Object data) {
        new CourseServiceImpl().leaveCourse(courseId,WeldemexApp.app.token)
                               .subscribe(new SimpleSubscriber<Boolean>(){
                                   @Override
                                   public void onStart() {
                                       super.onStart();
                                       showLoadingDialog("");
                                   }

                                   @Override
                                   public void onNext(Boolean aBoolean) {
                                       // A false result means the server declined, so only the
                                       // failure toast is shown and the list is unchanged.
                                       if (aBoolean){
                                           ToastUtils.showShort("\u9000\u51fa\u6210\u529f");
                                           if (data instanceof StudyCourse){
                                               StudyCourse course = (StudyCourse) data;
                                                // The list may have been replaced since the menu
                                                // opened, for example by a reload. The item is
                                                // removed and its cache cleared only if it is still
                                                // present.
                                                if (mAdapter.getData().contains(course)) {
                                                    mAdapter.remove(course);
                                                    clearCoursesCache(course.id);
                                                }
                                           }else {
                                               Study study = (Study) data;
                                               if (mAdapter.getData().contains(study)) {
                                                   mAdapter.remove(study);
                                                   clearCoursesCache(study.id);
                                               }
                                           }
                                           // After the last item is removed, the status view is
                                           // shown. It still holds the empty-course layout set in
                                           // lazyLoadData.
                                           if (CollectionUtils.isEmpty(mAdapter.getData())){
                                               statusView.showView(true);
                                           }
                                       }
                                       else ToastUtils.showShort("\u9000\u51fa\u5931\u8d25");
                                   }

                                   @Override
                                   public void onError(ErrorResult.Error error) {
                                       super.onError(error);
                                       ToastUtils.showShort("\u9000\u51fa\u5931\u8d25");
                                   }

                                   @Override
                                   public void onFinish() {
                                       super.onFinish();
                                       // This calls the override above, so finishing a leave
                                       // request may also hide the skeleton under its offset and
                                       // total rule.
                                       dismissLoadingDialog("");
                                   }
                               });
    }

    /**
     * Clears locally cached data for one course id after the user leaves that course.
     */
    private void clearCoursesCache(int id) {
        new CacheHelper().clearLocalCacheByCourseId(id);
    }

    protected void showClassRoomMenuDialog(BaseQuickAdapter adapter, int position) {
        // This cast assumes the adapter holds ClassroomBean items, which onItemChildClick ensures
        // for any adapter that is not a course or live list.
        ClassroomBean classroom = (ClassroomBean) adapter.getItem(position);
        new MoreDialog(mContext).init("\u9000\u51fa\u73ed\u7ea7", new MoreDialog.MoreCallBack() {
            @Override
            public void onShareClick(View v, Dialog dialog) {
                // Share URL is the host plus "/classroom/", the id and "/introduction", so id 12
                // gives host/classroom/12/introduction. The dialog is dismissed after sharing
                // starts.
                ShareHelper.builder().init(mContext)
                        .setTitle(classroom.title)
                        .setText(classroom.about)
                        .setUrl(WeldemexApp.app.host + "/classroom/"+classroom.id+"/introduction")
                        .setImageUrl(classroom.cover.large)
                        .build().share();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View v, Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onMoveClick(View v, Dialog dialog) {
                dialog.dismiss();
                ESAlertDialog.newInstance("\u786e\u8ba4\u9000\u51fa\u73ed\u7ea7",mContext.getString(R.string.delete_classroom),mContext.getString(R.string.course_exit_confirm),mContext.getString(R.string.course_exit_cancel))
                        .setConfirmListener(new ESAlertDialog.DialogButtonClickListener() {
                            @Override
                            public void onClick(DialogFragment fragment) {
                                fragment.dismiss();
                                new ClassroomServiceImpl().leaveClassroom(classroom.id,WeldemexApp.app.token)
                                        .subscribe(new SimpleSubscriber<Boolean>(mPresenter.mSubscriptions){
                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                                showLoadingDialog("");
                                            }

                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                // A false result keeps the classroom in the list and
                                                // only shows the failure toast.
                                                if (!aBoolean) {
                                                    ToastUtils.showShort("\u9000\u51fa\u5931\u8d25");
                                                    return;
                                                }
                                                ToastUtils.showShort("\u9000\u51fa\u6210\u529f");
                                                // Removes the captured item without a contains
                                                // check. After that, the empty state is shown if
                                                // nothing is left, and the classroom's cached
                                                // courses are cleared.
                                                mAdapter.remove(classroom);
                                                if (CollectionUtils.isEmpty(mAdapter.getData())){
                                                    statusView.showView(true);
                                                }
                                                clearClassRoomCoursesCache(classroom.id);
                                            }

                                            @Override
                                            public void onError(ErrorResult.Error error) {
                                                // Reports the failure with a toast only. onFinish
                                                // still runs to dismiss the loading dialog.
                                                ToastUtils.showShort("\u9000\u51fa\u5931\u8d25");
                                            }

                                            @Override
                                            public void onFinish() {
                                                super.onFinish();
                                                dismissLoadingDialog("");
                                            }
                                        });
                            }
                        }).setCancelListener(DialogFragment::dismiss)
                        .show(((BaseActivity)mContext).getSupportFragmentManager(),"ESAlertDialog");
            }
        }).show();
    }

    /**
     * Clears locally cached classroom courses for one classroom id after the user leaves it.
     */
    private void clearClassRoomCoursesCache(int id) {
        new CacheHelper().clearClassRoomCoursesCache(id);
    }

}
