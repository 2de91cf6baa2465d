/*
 * Shows one course's lessons, grouped under header items, so the user can download, pause, watch
 * or delete cached lessons. onCreate binds the views, reads the intent extras and builds the
 * presenter. Data loading starts only after storage permission is granted. The presenter then
 * calls showCourseTasks, which fills the key lists; setListViewData picks the visible keys and
 * selectHeaderAndShowTaskData fills the task list for the selected header. A status receiver
 * registered in onResume feeds download progress back into the adapters, and
 * mCurrentHeaderPosition always indexes the visible key list mCourseItemKeys.
 */
package com.weldemex.kuozhi.clean.module.course.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.component.receiver.DownloadStatusReceiver;
import com.weldemex.kuozhi.clean.component.service.LessonDownloadService;
import com.weldemex.kuozhi.clean.module.base.ToolbarBaseActivity;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseCacheManagerContract;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseCacheManagerPresenter;
import com.weldemex.kuozhi.clean.module.course.task.catalog.adapter.CourseCacheHeaderAdapter;
import com.weldemex.kuozhi.clean.module.course.task.catalog.adapter.CourseCacheManagerAdapter;
import com.weldemex.kuozhi.clean.module.course.task.catalog.bean.CourseItemType;
import com.weldemex.kuozhi.clean.module.user.login.LoginActivity;
import com.weldemex.kuozhi.clean.module.vip.main.VIPMainActivity;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.AppConfigUtils;
import com.weldemex.kuozhi.clean.utils.ClickUtilsEx;
import com.weldemex.kuozhi.clean.utils.CollectionUtils;
import com.weldemex.kuozhi.clean.utils.FixedForAppBarLayoutManager;
import com.weldemex.kuozhi.clean.utils.ItemClickSupport;
import com.weldemex.kuozhi.clean.utils.gravitysnaphelper.GravitySnapHelper;
import com.weldemex.kuozhi.clean.widget.ESNewIconView;
import com.weldemex.kuozhi.clean.widget.ESShadowLayout;
import com.weldemex.kuozhi.clean.widget.StickyHeaderDecoration;
import com.weldemex.kuozhi.clean.widget.dialog.ESAlertDialog;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;
import com.weldemex.kuozhi.v3.download.LessonDownloadManager;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.view.dialog.PopupDialog;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import utils.ToastUtils;

/**
 * Acts as the contract's View: the presenter pushes results back through showCourseTasks,
 * setCourseMember, setCourseMemberError, updateListViewItemStatus and updateFreeSpaceInfo.
 */
public class CourseCacheManagerActivity extends ToolbarBaseActivity<CourseCacheManagerContract.Presenter> implements CourseCacheManagerContract.View {

    /**
     * Intent extra keys written by toActivity and read back in getIntentData.
     */
    public static final String COURSE_ID = "COURSE_ID";
    public static final String FROM_CACHE = "FROM_CACHE";

    @BindView(R.id.tv_free_space)
    TextView tvFreeSpace;
    @BindView(R.id.cv_delete_menu)
    CardView cvDeleteMenu;
    @BindView(R.id.ll_empty)
    View llEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_show_or_hide_lesson)
    TextView tvShowOrHideLesson;
    @BindView(R.id.tv_show_or_hide_lesson_icon)
    ESNewIconView tvShowOrHideLessonIcon;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;

    /**
     * Toolbar views are not bound by ButterKnife; they are looked up in getCustomToolbar from the
     * inflated toolbar layout.
     */
    ESNewIconView ivBack;
    TextView tvTitle;
    TextView tvEdit;
    @BindView(R.id.rv_header)
    RecyclerView rvHeader;
    @BindView(R.id.rv_tasks)
    RecyclerView rvTasks;
    @BindView(R.id.ll_show_or_hide_lesson)
    ESShadowLayout llShowOrHideLesson;

    /**
     * Header keys currently shown, either all keys or only cacheable ones, depending on isShowAll.
     * Header adapter positions and mCurrentHeaderPosition are indexes into this list.
     */
    private List<CourseItemBean> mCourseItemKeys = new ArrayList<>();
    /**
     * Maps each header key to its child rows. It is replaced wholesale by the presenter's map in
     * showCourseTasks, and lookups use the same key objects held in the key lists.
     */
    private Map<CourseItemBean, List<CourseItemBean>> mCourseItems = new LinkedHashMap<>();

    private CourseCacheHeaderAdapter mHeaderItemAdapter;
    private CourseCacheManagerAdapter mCourseTaskAdapter;
    private SkeletonScreen mHeaderSkeletonScreen;
    private SkeletonScreen mTaskSkeletonScreen;
    private FixedForAppBarLayoutManager mTaskLayoutManager;
    private GravitySnapHelper mGravitySnapHelper;

    private int mCourseId;
    private DownloadStatusReceiver mDownloadStatusReceiver;

    /**
     * Index of the selected header in mCourseItemKeys. calculationCurrentHeaderPosition remaps it
     * when the visible key list is switched.
     */
    private int mCurrentHeaderPosition = 0;
    private boolean mFromCache = false;

    private boolean isShowAll = true;

    /**
     * Every key in map order; the next list keeps only keys with cacheNum > 0. valueList is a
     * reused buffer that is cleared and refilled for the task adapter on each header selection.
     */
    private List<CourseItemBean> mAllCourseItemKeys = new ArrayList<>();
    private List<CourseItemBean> mSupportCacheCourseItemKeys = new ArrayList<>();
    private List<CourseItemBean> valueList = new ArrayList<>();

    /**
     * Last selection counts from the task adapter. It stays null until the first updateSelectView,
     * and the all-select and delete handlers ignore clicks while it is null.
     */
    private Point point;
    /**
     * Scratch values for calculationCurrentHeaderPosition. isSamePosition records whether the
     * toggle kept the same index, and isChangeStatus is true only while setListViewData(true)
     * runs, so the header jumps instantly.
     */
    private int number;
    private int recentNumber;
    private boolean isSamePosition;
    boolean isChangeStatus;

    public static void toActivity(Context context, int courseId, boolean fromCache) {
        Intent intent = new Intent(context, CourseCacheManagerActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(FROM_CACHE, fromCache);
        context.startActivity(intent);
    }

    private void getIntentData() {
        // A missing extra leaves the course id at 0 and the cache flag false.
        mCourseId = getIntent().getIntExtra(COURSE_ID, 0);
        mFromCache = getIntent().getBooleanExtra(FROM_CACHE, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_cache);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        initEvent();
        // The presenter gets the intent values here but loads nothing until checkSDPermission's
        // grant calls subscribe.
        mPresenter = new CourseCacheManagerPresenter(this, mCourseId, mFromCache);
        checkSDPermission();
    }

    /**
     * 动态申请sd写入权限
     */
    private void checkSDPermission() {
        // Refusing write permission shows a toast and closes the screen, so subscribe and the free
        // space lookup never run.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        mPresenter.subscribe();
                        mPresenter.getFreeSpaceInfo();
                    } else {
                        showToast("请先同意SD卡读写权限再试～");
                        finish();
                    }
                });
    }

    @Override
    protected View getCustomToolbar(ViewGroup parent) {
        View toolbar = LayoutInflater.from(this).inflate(R.layout.view_course_cache_toolbar, null);
        ivBack = toolbar.findViewById(R.id.ivBack);
        tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvEdit = toolbar.findViewById(R.id.tvEdit);
        ivBack.setOnClickListener(v -> finish());
        tvTitle.setText("课程缓存");
        tvEdit.setOnClickListener(view -> {
            // Editing cannot start while the task list has no rows.
            if (mCourseTaskAdapter == null || CollectionUtils.isEmpty(mCourseTaskAdapter.getData())) {
                return;
            }
            // toggleEditMode returns the new state; true means the screen just entered edit mode.
            if (mCourseTaskAdapter.toggleEditMode()) {
                showEditModeView();
            } else {
                hideEditModeView();
            }
        });
        return toolbar;
    }

    /**
     * 显示编辑模式下的布局
     */
    private void showEditModeView() {
        // Selection counts are refreshed first so the delete and all-select labels are correct
        // when the menu appears.
        updateSelectView();
        tvEdit.setText("取消");
        cvDeleteMenu.setVisibility(View.VISIBLE);
        llShowOrHideLesson.setVisibility(View.GONE);
        //编辑模式下改变边距；
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rvTasks.getLayoutParams();
        // While the delete menu is visible the list gets a 50dp bottom margin; hideEditModeView
        // sets it back to 0.
        linearParams.setMargins(0, ConvertUtils.dp2px(12), 0, ConvertUtils.dp2px(50));
        rvTasks.setLayoutParams(linearParams);
    }

    /**
     * 隐藏编辑模式下的布局
     */
    private void hideEditModeView() {
        tvEdit.setText("编辑");
        cvDeleteMenu.setVisibility(View.GONE);
        llShowOrHideLesson.setVisibility(View.VISIBLE);
        //退出编辑模式时恢复边距；
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rvTasks.getLayoutParams();
        linearParams.setMargins(0, ConvertUtils.dp2px(12), 0, 0);
        rvTasks.setLayoutParams(linearParams);
    }

    /**
     * 初始化方法
     */
    private void initView() {
        //列表设置
        mHeaderItemAdapter = new CourseCacheHeaderAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHeader.setLayoutManager(linearLayoutManager);
        mCourseTaskAdapter = new CourseCacheManagerAdapter(this);
        mTaskLayoutManager = new FixedForAppBarLayoutManager(this);
        rvTasks.setLayoutManager(mTaskLayoutManager);
        // Sticky section headers for the task list are drawn from the task adapter's data.
        rvTasks.addItemDecoration(new StickyHeaderDecoration(mCourseTaskAdapter));
        //设置骨架屏
        mHeaderSkeletonScreen = Skeleton.bind(rvHeader)
                .adapter(mHeaderItemAdapter)
                .count(5)
                .load(R.layout.item_skeleton_task_header)
                .show();
        mTaskSkeletonScreen = Skeleton.bind(rvTasks)
                .adapter(mCourseTaskAdapter)
                .load(R.layout.item_skeleton_task_item)
                .show();
        // Sets the toggle's label and icon for the starting state, where every lesson is shown.
        changeShowLessonStatusView();
    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        //对header的滑动监听
        mGravitySnapHelper = new GravitySnapHelper(Gravity.START, true, position -> {
            if (mCourseItems.size() > position) {
                selectHeaderAndShowTaskData(position, false, true);
            }
        });
        mGravitySnapHelper.attachToRecyclerView(rvHeader);
        //对header的item点击
        mHeaderItemAdapter.setOnItemClickListener((view, position) -> selectHeaderAndShowTaskData(position, true, true));
        //对任务列表点击
        ItemClickSupport.addTo(rvTasks).setOnItemClickListener((recyclerView, position, view) -> {
            // Taps closer than 800ms on the same view are dropped.
            if (ClickUtilsEx.isFastClick(view, 800)) {
                return;
            }
            if (position < 0) {
                return;
            }
            int type = mCourseTaskAdapter.getItemViewType(position);
            // Only rows whose view type is 2 react to taps.
            if (type != 2) {
                return;
            }
            CourseItemBean courseTaskItem = mCourseTaskAdapter.getItem(position);
            if (null == courseTaskItem) {
                return;
            }
            // Check order matters: rows that cannot be cached are ignored entirely, and locked
            // rows only show a toast, even in edit mode; after that, edit mode toggles the
            // selection and normal mode downloads or plays.
            if (!courseTaskItem.supportCache) {
                return;
            }
            if (courseTaskItem.task.lock) {
                showToast(getString(R.string.lesson_task_lock));
                return;
            }
            if (mCourseTaskAdapter.isEditMode() && courseTaskItem.supportCache) {
                mCourseTaskAdapter.selectItem(position);
                updateSelectView();
            } else {
                downloadOrWatch(courseTaskItem);
            }
        });
    }

    /**
     * 判断是否在下载
     *
     * @param bean
     */
    private void downloadOrWatch(CourseItemBean bean) {
        //如果正在下载，点击会暂停下载
        LessonDownloadService service = LessonDownloadService.getService();
        // A tap on a lesson that the running service is downloading only pauses it;
        // pauseDownloadTask returning true ends the handling.
        if (service != null) {
            if (service.pauseDownloadTask(bean.task.id)) {
                return;
            }
        }
        //已下载完成的课时，先检查学员权限再观看
        if (bean.task != null && bean.task.m3u8Model != null && (bean.task.m3u8Model.status == DownloadTaskUtil.FINISH)) {
            mPresenter.getCourseMember(mCourseId, bean.task.id);
        } else {
            //判断当前连接网络类型，决定是否提示用户
            checkWifiConnect(bean);
        }
    }

    @Override
    public void setCourseMember(int lessonId, CourseMember courseMember) {
        // A membership without a user leads to a rejoin dialog that reopens the course page.
        if (courseMember.user == null) {
            showDialog(R.string.course_exit_and_rejoin_dialog, R.string.rejoin, dialog -> {
                dialog.dismiss();
                CourseProjectActivity.launch(this, mCourseId, 0);
            });
        } else {
            // The access code chooses the dialog. The two VIP codes send the user to login when
            // there is no token, or to the VIP page otherwise; the two expiry codes reopen the
            // course page; any other code plays the cached lesson.
            switch (courseMember.access.code) {
                case "vip.not_member":
                    showDialog(R.string.course_member_vip_not_yet_dialog, R.string.confirm, dialog -> {
                        dialog.dismiss();
                        if (TextUtils.isEmpty(WeldemexApp.app.token)) {
                            LoginActivity.startLogin(this);
                        } else {
                            VIPMainActivity.launch(this);
                        }
                    });
                    break;
                case "vip.member_expired":
                    showDialog(R.string.course_member_vip_expired_dialog, R.string.vip_renewal_fee, dialog -> {
                        dialog.dismiss();
                        if (TextUtils.isEmpty(WeldemexApp.app.token)) {
                            LoginActivity.startLogin(this);
                        } else {
                            VIPMainActivity.launch(this);
                        }
                    });
                    break;
                case "course.expired":
                    showDialog(R.string.course_date_limit, R.string.rejoin, dialog -> {
                        dialog.dismiss();
                        CourseProjectActivity.launch(this, mCourseId, 0);
                    });
                    break;
                case "member.expired":
                    showDialog(R.string.course_date_limit_and_rejoin, R.string.rejoin, dialog -> {
                        dialog.dismiss();
                        CourseProjectActivity.launch(this, mCourseId, 0);
                    });
                    break;
                default:
                    LessonDownloadManager.watchCacheLesson(CourseCacheManagerActivity.this, lessonId);
                    break;

            }
        }
    }

    @Override
    public void setCourseMemberError(int lessonId, String errorMsg) {
        // A failed membership lookup still plays the cached lesson, so offline viewing is not
        // blocked.
        LessonDownloadManager.watchCacheLesson(CourseCacheManagerActivity.this, lessonId);
    }

    /**
     * 显示对话框
     *
     * @param strRes
     * @param confirmTextRes
     * @param listener
     */
    private void showDialog(int strRes, int confirmTextRes, ESAlertDialog.DialogButtonClickListener listener) {
        // Builds a dialog with no title whose cancel button only dismisses it; the confirm action
        // comes from the caller.
        ESAlertDialog.newInstance(null, getString(strRes), getString(confirmTextRes), getString(R.string.cancel))
                .setConfirmListener(listener)
                .setCancelListener(DialogFragment::dismiss)
                .show(getSupportFragmentManager(), "ESAlertDialog");
    }

    /**
     * 判断是否连接wifi
     *
     * @param courseTaskItem
     */
    private void checkWifiConnect(CourseItemBean courseTaskItem) {
        //无网络则提示
        if (!AppUtil.isNetAvailable(this)) {
            // With no network a toast is shown and nothing is downloaded.
            ToastUtils.showLong("请检查网络设置后再试～");
            return;
        }
        //如果不是wifi展示对话框
        if (!AppUtil.isWiFiConnect(this) && AppConfigUtils.getOfflineType() == 0) {
            PopupDialog popupDialog = PopupDialog.createMuilt(this, getString(R.string.notification),
                    getString(R.string.play_with_4g_info),
                    (type) -> {
                        if (type == PopupDialog.OK) {
                            //用户确认后开始下载
                            mPresenter.download(courseTaskItem, 2);
                        }
                    });
            popupDialog.setOkText(getString(R.string.yes));
            popupDialog.setCancelText(getString(R.string.no));
            popupDialog.setCanceledOnTouchOutside(false);
            popupDialog.show();
        } else {
            mPresenter.download(courseTaskItem, 2);
        }
    }

    /**
     * 更新item状态
     *
     * @param lessonId lessonId
     * @param model    downloadModel
     */
    @Override
    public void updateListViewItemStatus(int lessonId, DownloadTaskDbModel model) {
        mCourseTaskAdapter.updateDownloadStatus(lessonId, model);
    }

    /**
     * 处理课程任务数据
     *
     * @param courseItems
     */
    @Override
    public void showCourseTasks(Map<CourseItemBean, List<CourseItemBean>> courseItems) {
        // Keys are appended in the map's order; each one goes to the full list, and also to the
        // cacheable list when its cacheNum is above 0. The skeletons are hidden only after the
        // list data has been set.
        mCourseItems = courseItems;
        for (Map.Entry<CourseItemBean, List<CourseItemBean>> entry : mCourseItems.entrySet()) {
            mAllCourseItemKeys.add(entry.getKey());
            if (entry.getKey().cacheNum > 0) {
                mSupportCacheCourseItemKeys.add(entry.getKey());
            }
        }
        setListViewData(false);
        mHeaderSkeletonScreen.hide();
        mTaskSkeletonScreen.hide();
    }

    /**
     * 设置列表数据
     *
     * @param isChangeStatus
     */
    private void setListViewData(boolean isChangeStatus) {
        // Stored in a field so selectHeaderAndShowTaskData, called below, can read it; it is reset
        // to false on both exit paths.
        this.isChangeStatus = isChangeStatus;
        mCourseItemKeys.clear();
        if (isShowAll) {
            mCourseItemKeys.addAll(mAllCourseItemKeys);
        } else {
            mCourseItemKeys.addAll(mSupportCacheCourseItemKeys);
        }
        // 当前课程没有课时或无可缓存的课时 显示空占位
        if (mCourseItemKeys.size() == 0 || !haveCacheLesson()) {
            tvContent.setVisibility(View.GONE);
            rvHeader.setVisibility(View.GONE);
            rvTasks.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);
            cvDeleteMenu.setVisibility(View.GONE);
            tvFreeSpace.setVisibility(View.GONE);
            llShowOrHideLesson.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            this.isChangeStatus = false;
            return;
        } else {
            llEmpty.setVisibility(View.GONE);
        }
        //课时上一级有单元或者章，则显示；
        if (isExistUnitOrChapter(mCourseItems)) {
            rvHeader.setVisibility(View.VISIBLE);
            mHeaderItemAdapter.setData(mCourseItemKeys);
        } else {
            //课时只有一个，不显示rv，显示textView；
            if (mCourseItemKeys.size() == 1) {
                rvHeader.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
            }
            //课时大于一个不显示tv，显示rv；
            else {
                rvHeader.setVisibility(View.VISIBLE);
                mHeaderItemAdapter.setData(mCourseItemKeys);
                tvContent.setVisibility(View.GONE);
            }
        }
        rvTasks.setVisibility(View.VISIBLE);
        // isOnclick is false, so the task list is rebuilt even when the header position has not
        // changed.
        selectHeaderAndShowTaskData(mCurrentHeaderPosition, false, false);
        this.isChangeStatus = false;
    }

    /**
     * Checks only the visible keys, so hiding lessons can turn an otherwise populated course into
     * the empty placeholder.
     */
    private boolean haveCacheLesson() {
        for (CourseItemBean bean : mCourseItemKeys) {
            if (bean.cacheNum > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断课时上一级是否有单元或者章
     *
     * @param courseItems
     * @return
     */
    private boolean isExistUnitOrChapter(Map<CourseItemBean, List<CourseItemBean>> courseItems) {
        // Returns true at the first key whose isExist is 1; an empty map returns false.
        if (courseItems.size() > 0) {
            for (Map.Entry<CourseItemBean, List<CourseItemBean>> entry : courseItems.entrySet()) {
                //是否存在单元或者章
                if (entry.getKey().isExist == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 处理key、value，对应显示
     *
     * @param position
     */
    private void selectHeaderAndShowTaskData(int position, boolean isScroll, boolean isOnclick) {
        //对点击事件处理
        if (isOnclick && position == mCurrentHeaderPosition) {
            return;
        }
        mCurrentHeaderPosition = position;
        Log.d("CourseCache", "selectHeaderAndShowTaskData: " + position);
        if (mCourseItems.size() <= 0) {
            return;
        }
        valueList.clear();
        // The key comes from the visible list, and its rows are fetched from the map by that same
        // key object.
        CourseItemBean value = mCourseItemKeys.get(mCurrentHeaderPosition);
        List<CourseItemBean> columnList = mCourseItems.get(value);
        ((CourseCacheManagerPresenter) mPresenter).loadLocalLessonStatus(value, columnList);
        //是否显示全部课时
        if (isShowAll) {
            valueList.addAll(columnList);
        } else {
            //只显示可缓存的
            for (CourseItemBean bean : columnList) {
                // In cacheable-only mode, a unit row is kept if at least one of its lessons
                // supports caching, and it is added once because of the break; for example, a unit
                // with lessons no, yes, yes is added a single time. A plain lesson row is kept
                // only if it supports caching itself.
                if (CourseItemType.UNIT.toString().equals(bean.type)) {
                    for (CourseItemBean itemBean : bean.unitLessonList) {
                        //判断单元下是否有可缓存课时
                        if (itemBean.supportCache) {
                            valueList.add(bean);
                            break;
                        }
                    }
                } else {
                    //只有课时
                    if (bean.supportCache) {
                        valueList.add(bean);
                    }
                }
            }
        }
        // The adapter receives the filtered rows together with the group's cachedNum.
        mCourseTaskAdapter.setData(valueList, value.cachedNum);
        mHeaderItemAdapter.setSelectItem(mCurrentHeaderPosition);
        // 滚动RecyclerView，标题即为项目中的最左侧项
        if (isChangeStatus && !isSamePosition) {
            mGravitySnapHelper.scrollToPosition(mCurrentHeaderPosition);
            rvHeader.smoothScrollBy(40, 0);
        } else if (isScroll) {
            mGravitySnapHelper.smoothScrollToPosition(mCurrentHeaderPosition);
        }
        // The single-line header text is updated only in the one-key layout, where it is visible.
        if (tvContent.getVisibility() == View.VISIBLE) {
            tvContent.setText(mHeaderItemAdapter.getContent(value, 0));
        }
        // The rows have just been replaced, so the selection counts are read again.
        updateSelectView();
    }

    /**
     * 显示和隐藏课时的点击事件
     */
    @OnClick(R.id.ll_show_or_hide_lesson)
    public void onTvShowOrHideLesson() {
        // The new flag is set first, but the position is recomputed before setListViewData, while
        // mCourseItemKeys still holds the old list that the current index points into.
        if (isShowAll) {
            isShowAll = false;
            changeShowLessonStatusView();
        } else {
            isShowAll = true;
            changeShowLessonStatusView();
        }
        calculationCurrentHeaderPosition();
        //刷新显示数据
        setListViewData(true);
    }

    /**
     * 计算切换显示后的位置，返回相同位置或最近的位置
     */
    private void calculationCurrentHeaderPosition() {
        // Reads the number of the selected key in the old list. The loops below find the nearest
        // number in the target list and move the index there.
        number = mCourseItemKeys.get(mCurrentHeaderPosition).number;
        recentNumber = 0;
        if (isShowAll) {
            // minDiff -1 means nothing has been seen yet. Only a strictly larger distance is
            // skipped, so ties go to the later key; for example, from number 3 with targets 2 and
            // 4, both are 1 away and 4 wins. The second loop takes the first index carrying that
            // number. With an empty target list nothing matches, and the position and
            // isSamePosition keep their old values.
            int minDiff = -1;
            for (CourseItemBean bean : mAllCourseItemKeys) {
                int diff = Math.abs(bean.number - number);
                if (minDiff != -1) {
                    if (diff > minDiff) {
                        continue;
                    }
                }
                minDiff = diff;
                recentNumber = bean.number;
            }
            for (int i = 0; i < mAllCourseItemKeys.size(); i++) {
                if (mAllCourseItemKeys.get(i).number == recentNumber) {
                    if (i == mCurrentHeaderPosition) {
                        isSamePosition = true;
                    } else {
                        isSamePosition = false;
                        mCurrentHeaderPosition = i;
                    }
                    return;
                }
            }
        } else {
            int minDiff = -1;
            // Same nearest-number search, run against the cacheable keys when switching to the
            // reduced list.
            for (CourseItemBean bean : mSupportCacheCourseItemKeys) {
                int diff = Math.abs(bean.number - number);
                if (minDiff != -1) {
                    if (diff > minDiff) {
                        continue;
                    }
                }
                minDiff = diff;
                recentNumber = bean.number;
            }
            for (int i = 0; i < mSupportCacheCourseItemKeys.size(); i++) {
                if (mSupportCacheCourseItemKeys.get(i).number == recentNumber) {
                    if (i == mCurrentHeaderPosition) {
                        isSamePosition = true;
                    } else {
                        isSamePosition = false;
                        mCurrentHeaderPosition = i;
                    }
                    return;
                }
            }
        }
    }

    /**
     * 显示、隐藏课时中图标和文字改变
     */
    private void changeShowLessonStatusView() {
        // The label and icon show the action the next tap performs: hide while everything is
        // shown, show while the list is reduced.
        if (isShowAll) {
            tvShowOrHideLesson.setText("隐藏");
            tvShowOrHideLesson.setTextColor(Color.parseColor("#EFA450"));
            tvShowOrHideLessonIcon.setText(getString(R.string.course_cache_hide));
            tvShowOrHideLessonIcon.setTextColor(Color.parseColor("#EFA450"));
        } else {
            tvShowOrHideLesson.setText("显示");
            tvShowOrHideLesson.setTextColor(Color.parseColor("#03C777"));
            tvShowOrHideLessonIcon.setText(getString(R.string.course_cache_show));
            tvShowOrHideLessonIcon.setTextColor(Color.parseColor("#03C777"));
        }
    }

    @OnClick(R.id.tv_all_select)
    public void onTvAllSelectClicked() {
        // Ignored until counts exist and x is above 0; in that state updateSelectView also
        // disables the button.
        if (point == null || point.x == 0) {
            return;
        }
        mCourseTaskAdapter.selectAllItem();
        updateSelectView();
    }

    /**
     * 同步删除、全选布局数据
     */
    private void updateSelectView() {
        // x drives the all-select button and y drives the delete button and its count; when x
        // equals y the label offers to clear the selection instead.
        point = mCourseTaskAdapter.getSelectNum();
        if (point.x > 0) {
            tvAllSelect.setEnabled(true);
            if (point.y > 0) {
                tvDelete.setEnabled(true);
            } else {
                tvDelete.setEnabled(false);
            }
            tvAllSelect.setText(point.x == point.y ? "取消全选" : "本章全选");
            tvDelete.setText(point.y > 0 ? String.format("删除(%d)", point.y) : "删除");
            tvAllSelect.setTextColor(point.x == point.y ? ColorUtils.getColor(R.color.grey_alpha) : ColorUtils.getColor(R.color.course_task_header_title_selected));
            tvDelete.setTextColor(point.y > 0 ? ColorUtils.getColor(R.color.course_cache_delete) : ColorUtils.getColor(R.color.grey_alpha));
        } else {
            tvAllSelect.setEnabled(false);
            tvDelete.setEnabled(false);
            tvAllSelect.setText("本章全选");
            tvDelete.setText("删除");
            // With an x of 0, both buttons are disabled and greyed out with fixed labels.
            tvAllSelect.setTextColor(ColorUtils.string2Int("#66999999"));
            tvDelete.setTextColor(ColorUtils.string2Int("#66999999"));
        }
    }

    @OnClick(R.id.tv_delete)
    public void onTvDeleteClicked() {
        // Nothing happens unless at least one row is selected; deletion runs only after the dialog
        // is confirmed.
        if (point == null || point.y == 0) {
            return;
        }
        ESAlertDialog.newInstance(getString(R.string.info), getString(R.string.confirm_delete_cache), getString(R.string.confirm), "不,我再想想")
                .setConfirmListener(dialog -> {
                    dialog.dismiss();
                    deleteLessons();
                })
                .setCancelListener(DialogFragment::dismiss)
                .show(getSupportFragmentManager(), "ESAlertDialog");
    }

    /**
     * 删除选中缓存视频
     */
    private void deleteLessons() {
        // Each selected row that has a download record gets its cached files deleted, is
        // deselected, loses its record and is redrawn. The whole list is then rebuilt, edit mode
        // is left, and free space is fetched again.
        for (int position = 0; position < mCourseTaskAdapter.getData().size(); position++) {
            CourseItemBean courseTaskItem = mCourseTaskAdapter.getItem(position);
            if (courseTaskItem.isSelected && courseTaskItem.task != null && courseTaskItem.task.m3u8Model != null) {
                deleteDownloadLesson(courseTaskItem, position);
                courseTaskItem.isSelected = !courseTaskItem.isSelected;
                courseTaskItem.task.m3u8Model = null;
                mCourseTaskAdapter.notifyItemChanged(position);
            }
        }
        selectHeaderAndShowTaskData(mCurrentHeaderPosition, false, false);
        // toggleEditMode returning false means edit mode is now off, so the edit layout is
        // removed.
        if (!mCourseTaskAdapter.toggleEditMode()) {
            hideEditModeView();
        }
        //重新获取剩余空间信息
        mPresenter.getFreeSpaceInfo();
    }

    /**
     * 删除缓存视频
     *
     * @param courseTaskItem
     * @param position
     */
    private void deleteDownloadLesson(CourseItemBean courseTaskItem, int position) {
        // The stored download is identified by the current user's id, the task id and the record's
        // media id and media type.
        DownloadTaskUtil.deleteDownloadLesson(
                ApiTokenUtils.getUserInfo().id,
                courseTaskItem.task.id, courseTaskItem.task.m3u8Model.mediaId, courseTaskItem.task.m3u8Model.mediaType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is created and registered on the first resume only; it stays registered
        // across pauses until onDestroy.
        if (mDownloadStatusReceiver == null) {
            mDownloadStatusReceiver = new DownloadStatusReceiver(intent -> {
                int lessonId = intent.getIntExtra("lessonId", 0);
                int status = intent.getIntExtra("status", 0);
                // Broadcasts without a lesson id (read as 0) are ignored.
                if (lessonId == 0) {
                    return;
                }
                if (status == DownloadTaskUtil.PAUSE) {
                    showToast("下载暂停");
                }
                if (status == DownloadTaskUtil.ERROR) {
                    showToast("下载出错");
                }
                //更新item信息
                DownloadTaskDbModel m3u8Model = DownloadTaskUtil.queryM3U8Model(ApiTokenUtils.getUserInfo().id, lessonId, DownloadTaskUtil.ALL);
                if (mCourseTaskAdapter != null) {
                    updateListViewItemStatus(lessonId, m3u8Model);
                }
                //更新头部item已下数量
                if (status == DownloadTaskUtil.NONE || status == DownloadTaskUtil.WAIT) {
                    if (mHeaderItemAdapter != null) {
                        selectHeaderAndShowTaskData(mCurrentHeaderPosition, false, false);
                    }
                }
                //刷新剩余空间信息
                if (m3u8Model != null && m3u8Model.mediaId > 0 && (m3u8Model.status == DownloadTaskUtil.FINISH)) {
                    mPresenter.getFreeSpaceInfo();
                }
            });
            DownloadStatusReceiver.register(this, mDownloadStatusReceiver, "android.intent.action.DOWNLOAD_STATUS");
        }
    }

    @Override
    protected void onDestroy() {
        if (mDownloadStatusReceiver != null) {
            // The receiver is unregistered before super.onDestroy and cleared so no later callback
            // reaches this screen.
            unregisterReceiver(mDownloadStatusReceiver);
            mDownloadStatusReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void updateFreeSpaceInfo(String freeSpaceStr) {
        // Shows the free space text exactly as the presenter formatted it.
        tvFreeSpace.setText(freeSpaceStr);
    }
}
