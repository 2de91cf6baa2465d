/*
 * Hosts the study page: a today's live panel, a menu, and three tabs for courses, classrooms and
 * live items in a ViewPager. Pull-to-refresh is enabled only while UserHelper reports a login.
 * Each refresh calls mPresenter.subscribe, and getMyLiveSuc shows or hides the live panel from the
 * list it receives. Refreshes after the first also post the current tab over EventBus.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.MyLive;
import com.weldemex.kuozhi.clean.module.base.standard.BaseFragment;
import com.weldemex.kuozhi.clean.utils.CollectionUtils;
import com.weldemex.kuozhi.clean.utils.UserHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学习
 */
public class StudyFragment extends BaseFragment<StudyPresenter> implements StudyContract.View {


    @BindView(R.id.todayLiveView)
    StudyTodayLiveView todayLiveView;
    @BindView(R.id.studyMenuView)
    StudyMenuView studyMenuView;
    @BindView(R.id.llTab)
    View llTab;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab labels in page order; initFragmentList builds one fragment per entry at the same index.
     */
    private String[] titles = {"课程", "班级", "直播"};


    @Override
    protected int layoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected StudyPresenter createPresenter() {
        return new StudyPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // A limit equal to the tab count keeps all three pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(titles.length);
        tabLayout.setViewPager(viewPager, titles, mActivity, initFragmentList());

        initSmartRefreshLayout();

        // Runs after initSmartRefreshLayout because it enables or disables refreshing on
        // mSmartRefreshLayout and may start a refresh.
        setLoginStatusView();
    }

    private void setLoginStatusView() {
        if (UserHelper.isLogin()) {
            mSmartRefreshLayout.setEnableRefresh(true);
            autoRefresh();
        } else {
            mSmartRefreshLayout.setEnableRefresh(false);
            todayLiveView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveMessage(MessageEvent event) {
        super.onReceiveMessage(event);

        // Events of type 3 or 43 reset isFirstLoad, so the next refresh only reloads the live
        // panel and does not post the tab event.
        if (event.getType() == 3 || event.getType() == 43) {
            isFirstLoad = true;
            setLoginStatusView();
        }
    }

    private ArrayList<Fragment> initFragmentList() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            BaseStudyTypeListFragment fragment = null;
            if (i == 0) {
                fragment = StudyCourseListFragment.newInstance(i);
            } else if (i == 1) {
                fragment = StudyClassroomListFragment.newInstance(i);
            } else if (i == 2) {
                fragment = StudyLiveListFragment.newInstance(i);
            }
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    /**
     * Stays true until the first onRefresh, and while it is true a refresh skips the EventBus
     * post.
     */
    boolean isFirstLoad = true;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getTodayLiveData();

        if (!isFirstLoad) {
            // The posted MessageEvent carries the selected tab index with type 47.
            EventBus.getDefault().post(new MessageEvent(tabLayout.getCurrentTab(), 47));
        }

        isFirstLoad = false;
    }

    @Override
    public void dismissLoadingDialog(String tag) {
        super.dismissLoadingDialog(tag);
        // Finishing here stops the pull-to-refresh indicator whenever a loading dialog is
        // dismissed.
        finishRefresh();
    }

    private void getTodayLiveData() {
        mPresenter.subscribe();
    }

    @Override
    public void getMyLiveSuc(List<MyLive> liveList) {
        if (!CollectionUtils.isEmpty(liveList)) {
            todayLiveView.setVisibility(View.VISIBLE);
            todayLiveView.setData(liveList);
        } else {
            todayLiveView.setVisibility(View.GONE);
        }
    }
}
