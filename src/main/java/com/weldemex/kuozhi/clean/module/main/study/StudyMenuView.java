/*
 * Menu row on the study page with entries for the live schedule, the cache, the user's questions
 * and study history. After inflation it binds its children and shows or hides the live and history
 * entries from the study center settings in AppSchoolUtils; the cache and question entries are not
 * toggled here. Each click first goes through UserHelper.isLoginOrTarget and opens its screen only
 * when that returns true.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.SchoolBean;
import com.weldemex.kuozhi.clean.module.QA.my.MineQuestionActivity;
import com.weldemex.kuozhi.clean.module.main.study.cache.MineCacheActivity;
import com.weldemex.kuozhi.clean.module.webview.HTML5WebViewActivity;
import com.weldemex.kuozhi.clean.utils.AppSchoolUtils;
import com.weldemex.kuozhi.clean.utils.H5RouterHelper;
import com.weldemex.kuozhi.clean.utils.UserHelper;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;

public class StudyMenuView extends LinearLayout {

    private Activity mActivity;

    @BindView(R.id.llLive)
    LinearLayout llLive;
    @BindView(R.id.llMineCache)
    LinearLayout llMineCache;
    @BindView(R.id.llMineQuestion)
    LinearLayout llMineQuestion;
    @BindView(R.id.llStudyHistory)
    LinearLayout llStudyHistory;

    public StudyMenuView(Context context) {
        this(context, null);
    }

    public StudyMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be an Activity, otherwise this cast throws ClassCastException; the
        // Activity is later used for login checks and for opening web pages.
        mActivity = (Activity) getContext();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding waits until inflation finishes because the child views do not exist before then,
        // and setData relies on the bound fields.
        ButterKnife.bind(this);

        setData();
    }

    private void setData() {
        //版本支持时，按校园个性化配置显示直播菜单和学习记录菜单
        if (CompatibleUtils.isSupportVersion(10)) {
            SchoolBean.StudyCenterBean studyCenterBean = AppSchoolUtils.getStudyCenterBean();
            // An entry shows only when the settings exist and its flag is the string "1"; a null
            // bean or any other flag value hides it.
            if (studyCenterBean != null && "1".equals(studyCenterBean.liveScheduleEnabled)) {
                llLive.setVisibility(VISIBLE);
            } else {
                llLive.setVisibility(GONE);
            }

            if (studyCenterBean != null && "1".equals(studyCenterBean.historyLearningEnabled)) {
                llStudyHistory.setVisibility(VISIBLE);
            } else {
                llStudyHistory.setVisibility(GONE);
            } 
        } else {
            // When CompatibleUtils.isSupportVersion(10) fails, both configurable entries stay
            // hidden whatever the settings say.
            llLive.setVisibility(GONE);
            llStudyHistory.setVisibility(GONE);
        }
    }

    //=====点击事件=====

    /*=====================
        监听点击事件方法
     ====================*/

    @OnClick(R.id.llLive)
    public void onLlLiveClicked() {
        // The live schedule and study history entries open in HTML5WebViewActivity with URLs from
        // H5RouterHelper, while the cache and question entries start native activities.
        if (UserHelper.isLoginOrTarget(mActivity)) {
            HTML5WebViewActivity.toActivity(mActivity, H5RouterHelper.getLiveTableUrl());
        }
    }

    @OnClick(R.id.llStudyHistory)
    public void onLlStudyHistoryClicked() {
        if (UserHelper.isLoginOrTarget(mActivity)) {
            HTML5WebViewActivity.toActivity(mActivity, H5RouterHelper.getStudyHistoryUrl());
        }
    }

    @OnClick(R.id.llMineCache)
    public void onLlMineCacheClicked() {
        if (UserHelper.isLoginOrTarget(mActivity)) {
            ActivityUtils.startActivity(MineCacheActivity.class);
        }
    }

    @OnClick(R.id.llMineQuestion)
    public void onLlMineQuestionClicked() {
        if (UserHelper.isLoginOrTarget(mActivity)) {
            ActivityUtils.startActivity(MineQuestionActivity.class);
        }
    }
}
