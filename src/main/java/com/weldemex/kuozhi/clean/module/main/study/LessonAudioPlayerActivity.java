/*
 * Opens an audio lesson screen. toActivity packs the lesson, task, project and member into Intent
 * extras, and initView reads them back, sets up the toolbar's finish-task button and then places a
 * LessonAudioPlayerFragment into task_container. The finish button passes clicks to whatever
 * fragment sits in the container if it implements TaskFinishListener. The button's look comes from
 * the task's result status at start, and changes again when a type-4 message carrying an audio or
 * video task arrives. Network state decides whether playback starts at once or after a
 * confirmation dialog, and on destroy the player is paused, its service torn down and the fragment
 * removed.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ColorUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.course.tasks.audio.LessonAudioPlayerFragment;
import com.weldemex.kuozhi.clean.utils.AppConfigUtils;
import com.weldemex.kuozhi.clean.widget.ESNewIconView;
import com.weldemex.kuozhi.clean.widget.dialog.ESAlertDialog;
import com.weldemex.kuozhi.v3.util.AppUtil;

/**
 * 音频播放-详情页
 */
public class LessonAudioPlayerActivity extends BaseActivity {

    /**
     * Extras key for the course member; the other three extras use literal keys that toActivity
     * and initView must keep identical.
     */
    public static final String COURSE_MEMBER = "course_member";
    /**
     * tvFinishTask and iconAudioMode are assigned only in getCustomToolbarView, so they are usable
     * only after the custom toolbar has been inflated.
     */
    TextView tvFinishTask;
    ESNewIconView iconAudioMode;
    private LessonItemBean mLessonItem;
    private CourseTaskBean mCourseTask;
    private CourseProject mCourseProject;
    private CourseMember mCourseMember;


    /**
     * Serializes all four beans into one Bundle; initView casts each back by the same key, so
     * every argument must match the type it is cast to there.
     */
    public static void toActivity(Context context, LessonItemBean lessonItem,
                                  CourseTaskBean courseTaskBean,
                                  CourseProject courseProject,
                                  CourseMember courseMember) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("lesson_item", lessonItem);
        bundle.putSerializable("course_task", courseTaskBean);
        bundle.putSerializable("course_project", courseProject);
        bundle.putSerializable(COURSE_MEMBER, courseMember);
        Intent intent = new Intent(context, LessonAudioPlayerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_lesson_audio_player;
    }

    @Override
    protected void initView() {
        super.initView();
        // tvFinishTask is set only in getCustomToolbarView, so the toolbar has to be built before
        // the click listener below is attached to it.
        initToolBar("音频");

        Bundle bundle = getIntent().getExtras();
        mLessonItem = (LessonItemBean) bundle.getSerializable("lesson_item");
        mCourseTask = (CourseTaskBean) bundle.getSerializable("course_task");
        mCourseProject = (CourseProject) bundle.getSerializable("course_project");
        mCourseMember = (CourseMember) bundle.getSerializable(COURSE_MEMBER);

        tvFinishTask.setOnClickListener((View view) -> {
            // A missing or already finished task turns the click into a no-op.
            if (mCourseTask == null || mCourseTask.isFinished()) {
                return;
            }
            // The fragment in task_container decides how to finish the task; if it does not
            // implement TaskFinishListener, the click does nothing.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.task_container);
            if (fragment instanceof CourseProjectActivity.TaskFinishListener) {
                ((CourseProjectActivity.TaskFinishListener) fragment).doFinish();
            }
        });

        // Only the status "finish" gives the finished style; any other status or a null result
        // gives the unfinished style.
        if (mCourseTask.result != null) {
            setTaskFinishButtonBackground("finish".equals(mCourseTask.result.status));
        } else {
            setTaskFinishButtonBackground(false);
        }
        loadPlayAudioFragment();

    }

    /**
     * 接收到消息
     *
     * @param message 消息
     */
    @Override
    public void onReceiveMessage(MessageEvent message) {
        super.onReceiveMessage(message);
        // Only type 4 with a CourseTaskBean body is handled; the body's type must be non-null
        // because equals is called on it, and only "audio" or "video" switch the button to
        // finished.
        if (message.getType() == 4
                && message.getMessageBody() != null
                && message.getMessageBody() instanceof CourseTaskBean) {
            CourseTaskBean courseTaskBean = (CourseTaskBean) message.getMessageBody();
            String taskType = courseTaskBean.type;
            if (taskType.equals("audio") || taskType.equals("video")) {
                setTaskFinishButtonBackground(true);
            }
        }
    }

    /**
     * Always makes the button visible; finished puts task_finish_left_icon on the left with the
     * finish background, unfinished clears every compound drawable and uses the unfinish
     * background.
     */
    public void setTaskFinishButtonBackground(boolean isFinished) {
        tvFinishTask.setVisibility(View.VISIBLE);
        if (isFinished) {
            tvFinishTask.setCompoundDrawablesWithIntrinsicBounds(R.drawable.task_finish_left_icon, 0, 0, 0);
            tvFinishTask.setBackground(getResources().getDrawable(R.drawable.task_finish_button_bg));
        } else {
            tvFinishTask.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvFinishTask.setBackground(getResources().getDrawable(R.drawable.task_unfinish_button_bg));
        }
    }

    /**
     * isMember is true whenever the member bean carries a user. Off WiFi with offline type other
     * than 1, a confirm dialog is shown and the fragment is built only on confirm; off WiFi with
     * type 1, it starts at once with mode 1; on WiFi it starts with mode 0. Example: on mobile
     * data with offline type 2, fragment stays null, so the final replace is skipped and only the
     * dialog's listener commits.
     */
    private void loadPlayAudioFragment(){
        boolean isMember = false;
        if (mCourseMember.user != null){
            isMember = true;
        }

        // The dialog lambda captures this same transaction, so it is committed either there or at
        // the end, never in both places.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LessonAudioPlayerFragment fragment = null;
        if (!AppUtil.isWiFiConnect(mContext) && AppConfigUtils.getOfflineType() != 1) {              //4g

            // Copied into an effectively final local so the lambda can capture it.
            boolean finalIsMember = isMember;
            ESAlertDialog.newInstance(null, getString(R.string.play_with_4g_info), getString(R.string.goon), getString(R.string.cancel))
                    .setConfirmListener(dialogFragment -> {
                        dialogFragment.dismiss();

                        LessonAudioPlayerFragment finalFragment = LessonAudioPlayerFragment.newInstance(mCourseProject.courseSet.cover.large, finalIsMember,
                                mLessonItem, mCourseTask, mCourseProject, 1);

                        transaction.replace(R.id.task_container, finalFragment, "audio");
                        // commitAllowingStateLoss lets the commit go through even if the activity
                        // state was saved while the dialog was open.
                        transaction.commitAllowingStateLoss();
                    }).setCancelListener(DialogFragment::dismiss).show(getSupportFragmentManager(), "ESAlertDialog");

        } else if (!AppUtil.isWiFiConnect(mContext) && AppConfigUtils.getOfflineType() == 1) { //4g离线播放

            fragment = LessonAudioPlayerFragment.newInstance(mCourseProject.courseSet.cover.large, isMember,
                    mLessonItem, mCourseTask, mCourseProject, 1);

        } else { //WiFi
            fragment = LessonAudioPlayerFragment.newInstance(mCourseProject.courseSet.cover.large, isMember,
                    mLessonItem, mCourseTask, mCourseProject, 0);

        }

        if (fragment != null) {
            transaction.replace(R.id.task_container, fragment, "audio");
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the player fragment is paused and released first.
        clearTaskFragment();
        super.onDestroy();
    }

    /**
     * Does nothing when the container is empty; a LessonAudioPlayerFragment is paused and its
     * service destroyed before removal, while any other fragment is only removed.
     */
    public void clearTaskFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.task_container);
        if (fragmentById == null) {
            return;
        }

        if (fragmentById instanceof LessonAudioPlayerFragment) {
            LessonAudioPlayerFragment lessonPlayerFragment = (LessonAudioPlayerFragment) fragmentById;
            lessonPlayerFragment.pause();
            lessonPlayerFragment.destoryService();
        }
        transaction.remove(fragmentById).commitAllowingStateLoss();
    }



    @Override
    protected View getCustomToolbarView(Toolbar toolbar, String title, boolean showSystemXB) {
        // The back arrow is wired to onBackPressed only when showSystemXB is true; otherwise it is
        // made INVISIBLE and keeps its space in the layout.
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.toolbar_view_video_player, toolbar, false);
        ESNewIconView backView = toolbarView.findViewById(R.id.iv_back);
        if (backView != null) {
            if (showSystemXB) {
                backView.setVisibility(View.VISIBLE);
                backView.setOnClickListener(v -> onBackPressed());
            } else {
                backView.setVisibility(View.INVISIBLE);
            }
        }

        backView.setTextColor(ColorUtils.getColor(R.color.font_333333));
        // These lookups are the only place the two toolbar fields get their values.
        tvFinishTask = toolbarView.findViewById(R.id.tv_finish_task);
        iconAudioMode = toolbarView.findViewById(R.id.icon_audio);

        return toolbarView;
    }
}
