/*
 * Plays a lesson task in landscape. toActivity packs the lesson, task, project and membership flag
 * into extras, and initView reads them and wires the toolbar's finish-task button to the fragment
 * in task_container. loadVideoFragment then decides how to start a LessonVideoPlayerFragment: a
 * lesson with a finished download plays straight away unless audio mode is on, and otherwise
 * network state and the project's audio switch choose between an immediate start, a warning dialog
 * or a video/audio choice dialog. Audio mode is not kept in a field but read back from the toolbar
 * audio icon's text colour, so the dialogs set that colour before building the fragment. Type-4
 * messages carrying an audio or video task switch the finish button to its finished style.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.School;
import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.module.base.standard.BaseActivity;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.module.course.tasks.video.LessonVideoPlayerFragment;
import com.weldemex.kuozhi.clean.utils.ApiTokenUtils;
import com.weldemex.kuozhi.clean.utils.AppConfigUtils;
import com.weldemex.kuozhi.clean.utils.AppSchoolUtils;
import com.weldemex.kuozhi.clean.utils.LessonDownloadSupport;
import com.weldemex.kuozhi.clean.widget.ESNewIconView;
import com.weldemex.kuozhi.clean.widget.dialog.ESAlertDialog;
import com.weldemex.kuozhi.clean.widget.dialog.ESPlayerModeDialog;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;
import com.google.gson.reflect.TypeToken;

import utils.ToastUtils;

/**
 * 任务播放页
 */
public class LessonVideoPlayerActivity extends BaseActivity {

    /**
     * Both are set in getCustomToolbarView; iconAudioMode's text colour also serves as the
     * audio-mode flag that isAudioMode reads.
     */
    TextView tvFinishTask;
    ESNewIconView iconAudioMode;
    private LessonItemBean mLessonItem;
    private CourseTaskBean mCourseTask;
    private CourseProject mCourseProject;
    /**
     * Membership flag from the extras; isJoin returns it, and every fragment instance receives it.
     */
    private boolean isCourseMember;


    public static void toActivity(Context context, LessonItemBean lessonItem,
                                  CourseTaskBean courseTaskBean,
                                  CourseProject courseProject,
                                  boolean isCourseMember) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("lesson_item", lessonItem);
        bundle.putSerializable("course_task", courseTaskBean);
        bundle.putSerializable("course_project", courseProject);
        bundle.putBoolean("is_member", isCourseMember);
        Intent intent = new Intent(context, LessonVideoPlayerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void doBeforeSetContentView() {
        // Forces landscape and the no-action-bar theme; setTheme affects only views inflated after
        // it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setTheme(R.style.AppThemeNoActionBar);
    }

    @Override
    protected int getStatusColor() {
        return R.color.translucence_color;
    }

    @Override
    protected void initStatusBar() {
        // Content fits the system windows under a black status bar with light icons, and
        // keyboardEnable lets the layout adjust for the soft keyboard.
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_lesson_video_player;
    }

    @Override
    protected void initView() {
        super.initView();

        Bundle bundle = getIntent().getExtras();
        mLessonItem = (LessonItemBean) bundle.getSerializable("lesson_item");
        mCourseTask = (CourseTaskBean) bundle.getSerializable("course_task");
        mCourseProject = (CourseProject) bundle.getSerializable("course_project");
        isCourseMember = bundle.getBoolean("is_member");

        // Built with an empty title, and before the listener below because tvFinishTask is only
        // set in getCustomToolbarView.
        initToolBar("");
        tvFinishTask.setOnClickListener((View view) -> {
            // A missing or already finished task makes the click a no-op; otherwise the container
            // fragment, if it is a TaskFinishListener, handles the finish.
            if (mCourseTask == null || mCourseTask.isFinished()) {
                return;
            }
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.task_container);
            if (fragment instanceof CourseProjectActivity.TaskFinishListener) {
                ((CourseProjectActivity.TaskFinishListener) fragment).doFinish();
            }
        });

        // Only the status "finish" gives the finished style; a null result or any other status
        // gives the unfinished one.
        if (mCourseTask.result != null) {
            setTaskFinishButtonBackground("finish".equals(mCourseTask.result.status));
        } else {
            setTaskFinishButtonBackground(false);
        }
        loadVideoFragment();

    }

    /**
     * 接收到消息
     *
     * @param message 消息
     */
    @Override
    public void onReceiveMessage(MessageEvent message) {
        super.onReceiveMessage(message);
        // The body's type must be non-null since equals is called on it; "audio" or "video" marks
        // the button finished.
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
     * Always shows the button; the finished style adds the left icon and finish background, the
     * unfinished style clears the drawables.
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
     * Members whose remainTime parses to zero or less get a toast and nothing loads; non-members
     * or a null remainTime skip this check. Example: "0" stops here, "120" continues. remainTime
     * must be an integer string.
     */
    private void loadVideoFragment() {
        if (isJoin() && mLessonItem.remainTime != null && Integer.parseInt(mLessonItem.remainTime) <= 0) {
            ToastUtils.showShort(StringUtils.getString(R.string.lesson_had_reached_hint));
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LessonVideoPlayerFragment fragment = null;

        // A downloaded lesson plays with mode -1 and audio off and returns before any network
        // check, so it needs no dialog; in audio mode this shortcut is skipped.
        if (!isAudioMode() && getCachedLesson() != null) {
            fragment = LessonVideoPlayerFragment.newInstance(mCourseTask, mLessonItem, mCourseProject, isJoin(), -1, false);
            transaction.replace(R.id.task_container, fragment, "video");
            transaction.commitAllowingStateLoss();
            return;
        }

        // Off WiFi with offline type other than 1: fragment stays null and only the dialog
        // listeners commit the transaction.
        if (!AppUtil.isWiFiConnect(this) && AppConfigUtils.getOfflineType() != 1) {

            // When the project allows audio and audio mode is not already on, the user picks video
            // or audio. Each listener sets the icon colour first, because isAudioMode reads it
            // while the fragment is built. Example: the audio choice sets primary_color, so
            // isAudioMode returns true and the fragment starts in audio mode with mode 1.
            if ("1".equals(mCourseProject.isAudioOn) && !isAudioMode()) {

                ESPlayerModeDialog.newInstance().setVideoClickListener(dialogFragment -> {

                    dialogFragment.dismiss();
                    // The disabled colour makes isAudioMode return false for the instance built
                    // next.
                    iconAudioMode.setTextColor(ColorUtils.getColor(R.color.disabled2_hint_color));
                    LessonVideoPlayerFragment finalFragment = LessonVideoPlayerFragment.newInstance(mCourseTask, mLessonItem, mCourseProject,
                            isJoin(), 1, isAudioMode());
                    transaction.replace(R.id.task_container, finalFragment, "video");
                    transaction.commitAllowingStateLoss();
                }).setAudioClickListener(dialogFragment -> {

                    dialogFragment.dismiss();
                    iconAudioMode.setTextColor(ColorUtils.getColor(R.color.primary_color));
                    LessonVideoPlayerFragment finalFragment = LessonVideoPlayerFragment.newInstance(mCourseTask, mLessonItem, mCourseProject,
                            isJoin(), 1, isAudioMode());
                    transaction.replace(R.id.task_container, finalFragment, "video");
                    transaction.commitAllowingStateLoss();
                }).setCancelClickListener(DialogFragment::dismiss)
                        .show(getSupportFragmentManager(), "ESPlayerModeDialog");
            } else {
                // With audio already on or not allowed, a plain mobile-data warning is shown, and
                // confirming starts playback in the current mode.
                ESAlertDialog.newInstance(null, StringUtils.getString(R.string.play_with_4g_info), StringUtils.getString(R.string.goon), StringUtils.getString(R.string.cancel))
                        .setConfirmListener(dialogFragment -> {
                            dialogFragment.dismiss();
                            LessonVideoPlayerFragment finalFragment = LessonVideoPlayerFragment.newInstance(mCourseTask, mLessonItem, mCourseProject,
                                    isJoin(), 1, isAudioMode());
                            transaction.replace(R.id.task_container, finalFragment, "video");
                            transaction.commitAllowingStateLoss();
                        }).setCancelListener(DialogFragment::dismiss).show(getSupportFragmentManager(), "ESAlertDialog");
            }

        } else if (!AppUtil.isWiFiConnect(this) && AppConfigUtils.getOfflineType() == 1) { //4g离线播放

            // Offline type 1 while off WiFi starts at once with mode 1, without asking.
            fragment = LessonVideoPlayerFragment.newInstance(mCourseTask, mLessonItem, mCourseProject,
                    isJoin(), 1, isAudioMode());

        } else { //WiFi
            // On WiFi the fragment is created with mode 0.
            fragment = LessonVideoPlayerFragment.newInstance(mCourseTask, mLessonItem, mCourseProject,
                    isJoin(), 0, isAudioMode());

        }

        // Null only in the dialog branch; the downloaded-lesson branch has already returned.
        if (fragment != null) {
            transaction.replace(R.id.task_container, fragment, "video");
            transaction.commitAllowingStateLoss();
        }
    }

    public boolean isJoin() {
        return isCourseMember;
    }

    /**
     * True only when the project's isAudioOn is "1" and the icon currently shows primary_color;
     * before any choice, the result depends on the icon's starting colour from the layout.
     */
    private boolean isAudioMode() {
        return "1".equals(mCourseProject.isAudioOn) && iconAudioMode.getCurrentTextColor() == getResources().getColor(R.color.primary_color);
    }

    /**
     * Returns null when no logged-in user or default school is found. Otherwise it returns the
     * stored row of type "lesson" keyed "lesson-" plus the task id, e.g. "lesson-42" for task 42,
     * which may itself be null if no row exists.
     */
    private LessonItemBean getCachedLesson() {
        User user = ApiTokenUtils.getUserInfo();
        School school = AppSchoolUtils.getDefaultSchool(this);
        if (user == null || school == null) {
            return null;
        }

        // Without a finished download record for this user and task, the lesson is not treated as
        // cached and goes through the network branches.
        if (LessonDownloadSupport.queryM3U8ModelForFinish(user.id, mCourseTask.id) == null) {
            return null;
        }
        return SqliteUtil.getUtil(this).queryForObj(new TypeToken<LessonItemBean>() {
                }, "where type=? and key=?", "lesson",
                "lesson-" + mCourseTask.id);
    }

    @Override
    protected View getCustomToolbarView(Toolbar toolbar, String title, boolean showSystemXB) {
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.toolbar_view_video_player, toolbar, false);
        // The back arrow is wired to onBackPressed only when showSystemXB is true, and made
        // INVISIBLE otherwise.
        View backView = toolbarView.findViewById(R.id.iv_back);
        if (backView != null) {
            if (showSystemXB) {
                backView.setVisibility(View.VISIBLE);
                backView.setOnClickListener(v -> onBackPressed());
            } else {
                backView.setVisibility(View.INVISIBLE);
            }
        }

        tvFinishTask = toolbarView.findViewById(R.id.tv_finish_task);
        iconAudioMode = toolbarView.findViewById(R.id.icon_audio);

        return toolbarView;
    }
}
