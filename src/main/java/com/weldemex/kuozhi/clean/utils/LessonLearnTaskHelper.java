/*
 * Fetches a course task and its context, then opens the screen or flow that fits the task's type.
 * getCourseProjectAndCourseTaskBean loads the course project, the task and the user's membership
 * in parallel and stores them in fields. Every later method reads those fields, so it must
 * complete first. handleTaskType then dispatches by type, either opening an activity directly or
 * making one more request first, as for live tickets, replays, video and audio details. While
 * requests run, a single shared loading dialog is shown. Each subscriber is registered in
 * mSubscriptions so that unSubscription can cancel them together.
 */
package com.weldemex.kuozhi.clean.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseMember;
import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.ErrorResult;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.clean.biz.service.course.CourseService;
import com.weldemex.kuozhi.clean.biz.service.course.CourseServiceImpl;
import com.weldemex.kuozhi.clean.biz.service.task.TaskService;
import com.weldemex.kuozhi.clean.biz.service.task.TaskServiceImpl;
import com.weldemex.kuozhi.clean.http.SimpleSubscriber;
import com.weldemex.kuozhi.clean.module.QA.course.TaskCourseQAActivity;
import com.weldemex.kuozhi.clean.module.course.dialog.TaskFinishDialog;
import com.weldemex.kuozhi.clean.module.course.task.audio.document.AudioDocumentActivity2;
import com.weldemex.kuozhi.clean.module.course.tasks.download.MaterialLessonActivity;
import com.weldemex.kuozhi.clean.module.course.tasks.ppt.PPTLessonActivity;
import com.weldemex.kuozhi.clean.module.course.tasks.testpaper.TestpaperIntroActivity;
import com.weldemex.kuozhi.clean.module.course.tasks.webview.WebVideoLessonFragment;
import com.weldemex.kuozhi.clean.module.main.study.LessonVideoPlayerActivity;
import com.weldemex.kuozhi.clean.module.main.study.ReplayListFragment;
import com.weldemex.kuozhi.clean.utils.biz.CompatibleUtils;
import com.weldemex.kuozhi.clean.utils.biz.LiveTaskLauncher;
import com.weldemex.kuozhi.clean.utils.biz.LiveTaskTimeOnPageHelper;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishActionHelper;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishHelper;
import com.weldemex.kuozhi.clean.widget.FragmentPageActivity;
import com.weldemex.kuozhi.clean.widget.LoadingDialog;
import com.weldemex.kuozhi.clean.widget.dialog.ESAlertDialog;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

import utils.GsonUtils;

/**
 * Holds per-task state between the initial fetch and the launch it triggers. The same instance can
 * be reused for another task id within the same course.
 */
public class LessonLearnTaskHelper {
    /**
     * Host used to start activities and show dialog fragments, so it must still be attached when
     * responses arrive.
     */
    FragmentActivity mActivity;
    /**
     * Filled by the zip in getCourseProjectAndCourseTaskBean. Its type selects the handler, and
     * its id is used for every follow-up request.
     */
    CourseTaskBean mCourseTaskBean;
    CourseProject mCourseProject;
    /**
     * Stays as an empty CourseMember when the member request fails; isJoin reads it.
     */
    private CourseMember mCourseMember;
    /**
     * Set only by playAudio, just before loadPlayAudioFragment reads it.
     */
    private LessonItemBean mLessonItemBean;
    private int mCourseId;
    /**
     * At most one loading dialog exists at a time, because showLoadingDialog first dismisses the
     * current one.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Passed to each SimpleSubscriber created here, so that unSubscription can cancel the pending
     * requests.
     */
    protected List<Subscription> mSubscriptions = new ArrayList<>();
    private TaskService mTaskService = new TaskServiceImpl();
    private CourseService mCourseService = new CourseServiceImpl();


    public LessonLearnTaskHelper(FragmentActivity activity, int courseId) {
        mActivity = activity;
        mCourseId = courseId;
    }


    /**
     * The three requests run on the io scheduler, and zip waits for all of them. An error in the
     * project or task request goes to onError. A member request error is replaced by an empty
     * CourseMember, so it never blocks the launch.
     */
    public void getCourseProjectAndCourseTaskBean(int taskId){
        showLoadingDialog();
        Observable.zip(
                mCourseService.getCourseProject(mCourseId, WeldemexApp.app.token).subscribeOn(Schedulers.io()),
                mCourseService.getCourseTask(mCourseId, taskId, WeldemexApp.app.token).subscribeOn(Schedulers.io()),
                mCourseService.getMyCourseMember(mCourseId, WeldemexApp.app.token).subscribeOn(Schedulers.io()).onErrorReturn(e->new CourseMember()),
                new Func3<CourseProject, CourseTaskBean, CourseMember, Boolean>() {
                    @Override
                    public Boolean call(CourseProject courseProject, CourseTaskBean courseTask, CourseMember courseMember) {

                        mCourseProject = courseProject;
                        mCourseTaskBean = courseTask;
                        mCourseMember = courseMember;

                        // Membership may be empty, but without both the project and the task
                        // nothing can be launched, so false leads to the retry toast.
                        return mCourseProject != null && mCourseTaskBean != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>(mSubscriptions) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean){
                            handleTaskType();
                        } else {
                            ToastUtils.showShort("数据请求失败，请重试～");
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);
                        ToastUtils.showShort("数据请求失败，请重试～");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after failure, so the dialog is closed
                        // in both cases.
                        dismissLoadingDialog();
                    }
                });
    }


    private void handleTaskType() {
        // text and doc share the lesson screen with the member flag forced true. Unknown types
        // only show the not-supported toast.
        switch (mCourseTaskBean.type) {
            case "live":
                handleLiveAction();
                break;
            case "video":
                playCloudVideo();
                break;
            case "audio":
                playAudio();
                break;
            case "text":
            case "doc":
                toLessonActivity(true);
                break;
            case "ppt":
                toPPTLessonActivity();
                break;
            case "testpaper":
                TestpaperIntroActivity.launch(mActivity, mCourseTaskBean, mCourseProject);
                break;
            case "homework":
                toHomeworkSummaryActivity();
                break;
            case "exercise":
                toExerciseSummaryActivity();
                break;
            case "discuss":
                TaskCourseQAActivity.launch(mActivity, mCourseProject.id, mCourseId,
                        mCourseTaskBean, mCourseProject);
                break;
            case "download":
                toDownloadMaterial();
                break;
            case "flash":
                if (mCourseTaskBean.result != null
                        && !(TextUtils.equals("start", mCourseTaskBean.result.status) && mCourseProject.learnMode.equals("lockMode"))) {
                    ToastUtils.showShort(R.string.task_not_support);
                } else {
                    showNotSupportTaskDialog(R.string.finish_not_support_task);
                }
                break;
            default:
                ToastUtils.showShort(R.string.task_not_support);
        }
    }


    private void handleLiveAction() {
        // Replay status decides the flow: ungenerated goes live, generated plays the replay,
        // videoGenerated plays as cloud video. Any other status does nothing.
        if ("ungenerated".equals(mCourseTaskBean.activity.replayStatus)) {
            long now = System.currentTimeMillis() / 1000;
            // Times are compared in seconds. An endTime of 0 counts as ended, so for example
            // endTime 1000 with now at 1200 gives the ended toast.
            if (mCourseTaskBean.endTime == 0 || mCourseTaskBean.endTime <= now) {
                ToastUtils.showShort("直播已结束");
            } else {
                playLive();
            }
        } else if ("generated".equals(mCourseTaskBean.activity.replayStatus)) {
            playLiveReplay();
        } else if ("videoGenerated".equals(mCourseTaskBean.activity.replayStatus)) {
            //云直播录播转视频
            playCloudVideo();
        }
    }

    private void playLive() {
        showLoadingDialog();
        // The ticket response carries its id in "no", which is then used to poll for the ticket
        // details.
        mTaskService.getLiveTicket(mCourseTaskBean.id, WeldemexApp.app.token)
                .flatMap(data -> Observable.just(data.get("no").getAsString()))
                .flatMap(new Func1<String, Observable<JsonObject>>() {
                    @Override
                    public Observable<JsonObject> call(String ticket) {
                        // Polls every 500 ms until a response has both "extra" and "user".
                        // takeUntil completes the stream after that response, and filter drops
                        // earlier incomplete ones, so onNext sees only the first complete ticket.
                        return mTaskService.getLiveTicketInfo(mCourseTaskBean.id, ticket, WeldemexApp.app.token)
                                .repeatWhen(observable -> observable.delay(500, TimeUnit.MILLISECONDS))
                                .takeUntil(object -> object != null && object.get("extra") != null && object.get("user") != null)
                                .filter(object -> object != null && object.get("extra") != null && object.get("user") != null);
                    }
                })
                .subscribe(new SimpleSubscriber<JsonObject>(mSubscriptions) {
                    @Override
                    public void onNext(JsonObject object) {
                        // The server can mark the live task as not supported, and in that case
                        // nothing is launched.
                        if (object.get("nonsupport") != null && object.get("nonsupport").getAsBoolean()) {
                            ToastUtils.showShort(R.string.live_task_unsupport);
                            return;
                        }
                        // replayState false marks this ticket as live; the replay paths set it to
                        // true before calling the same launcher.
                        object.addProperty("replayState", false);
                        launchLiveOrReplayTask(object);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);
                        ToastUtils.showShort("请求数据失败～");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    private void playLiveReplay() {
        showLoadingDialog();
        mTaskService.getLiveReplay(mCourseTaskBean.id, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<JsonObject>(mSubscriptions) {
                    @Override
                    public void onNext(JsonObject object) {
                        if (object.get("nonsupport") != null && object.get("nonsupport").getAsBoolean()) {
                            ToastUtils.showShort(R.string.replay_task_unsupport);
                            return;
                        }
                        // A server-side "error" string is shown as-is, and nothing is launched.
                        if (object.get("error") != null) {
                            ToastUtils.showShort(object.get("error").getAsString());
                            return;
                        }
                        // A "replays" array means several recordings to choose from. Otherwise the
                        // response itself is the single replay ticket.
                        if (object.has("replays")) {
                            toReplayListActivity(object);
                        } else {
                            object.addProperty("replayState", true);
                            launchLiveOrReplayTask(object);
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        ToastUtils.showShort("请求数据失败～");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    private void toReplayListActivity(JsonObject data) {
        // Each entry becomes one list label. Its title is used when present, otherwise a numbered
        // fallback counting from 1, so the third untitled entry gets the number 3.
        List<JsonObject> liveTickets = GsonUtils.parseJson(data.get("replays").toString(), new TypeToken<List<JsonObject>>() {
        });
        ArrayList<String> replays = new ArrayList<>();
        for (int i = 0; i < liveTickets.size(); i++) {
            JsonObject jsonObject = liveTickets.get(i);
            if (jsonObject.has("title")) {
                replays.add(jsonObject.get("title").getAsString());
            } else {
                replays.add(String.format("回放录像%d", i + 1));
            }
            // Every ticket is marked as a replay before launch, whichever entry is picked.
            jsonObject.addProperty("replayState", true);
        }
        if (CollectionUtils.isEmpty(replays)) {
            return;
        }
        // A single recording is launched directly, skipping the picker.
        if (replays.size() == 1) {
            launchLiveOrReplayTask(liveTickets.get(0));
        } else {
            ReplayListFragment.newInstance(replays, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Labels were built in ticket order, so the clicked position indexes the
                    // matching ticket.
                    launchLiveOrReplayTask(liveTickets.get(position));

                }
            }).show(mActivity.getSupportFragmentManager());
        }
    }


    /**
     * Uses the stored project and task, so it relies on the initial fetch. The time-on-page helper
     * is created before the launcher starts.
     */
    public void launchLiveOrReplayTask(JsonObject liveTick) {
        LiveTaskTimeOnPageHelper.create(mCourseProject, mCourseTaskBean);
        LiveTaskLauncher.build()
                .init(mActivity)
                .setCourseTask(mCourseTaskBean)
                .setLiveTick(liveTick)
                .build()
                .launch();
    }

    /**
     * Loads the full lesson item for the stored task id, then hands it to playVideo.
     */
    private void playCloudVideo() {
        showLoadingDialog();
        mTaskService.getTask(mCourseTaskBean.id, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<LessonItemBean>(mSubscriptions) {
                    @Override
                    public void onNext(LessonItemBean bean) {
                        playVideo(bean);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);
                        ToastUtils.showShort("数据请求失败，请重试～");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    public void playVideo(LessonItemBean bean) {
        // "self" media plays in the native player. "youku", or any other source that has a
        // non-empty mediaUri, opens in the web video fragment with that URI.
        if (bean.mediaSource.equals("self")) {
            loadVideoFragment(bean);
        } else if (bean.mediaSource.equals("youku") || !bean.mediaUri.isEmpty()) {
            loadVideoFragment(bean.mediaUri);
        } else {
            ToastUtils.showShort(R.string.task_not_support);
        }
    }

    private void loadVideoFragment(String url) {
        showLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Membership is derived from the fetched CourseMember, not taken from the caller.
        bundle.putBoolean("is_member", isJoin());
        bundle.putSerializable("course_task", mCourseTaskBean);
        bundle.putSerializable("course_project", mCourseProject);
        FragmentPageActivity.launch(mActivity, WebVideoLessonFragment.class.getName(), bundle);
    }

    private void loadVideoFragment(LessonItemBean bean) {
        LessonVideoPlayerActivity.toActivity(mActivity, bean, mCourseTaskBean, mCourseProject, isJoin());
    }

    public void playAudio() {
        showLoadingDialog();
        mTaskService.getTask(mCourseTaskBean.id, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<LessonItemBean>(mSubscriptions) {

                    @Override
                    public void onNext(LessonItemBean lessonItemBean) {
                        mLessonItemBean = lessonItemBean;
                        loadPlayAudioFragment();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                });
    }

    private void loadPlayAudioFragment() {
        // remainTime arrives as a numeric string. When it is present it is passed as an int;
        // otherwise the overload without a remaining time is used.
        if (mLessonItemBean != null && mLessonItemBean.remainTime != null) {
            AudioDocumentActivity2.launch(mActivity, mLessonItemBean,
                    mCourseTaskBean, mCourseProject, Integer.parseInt(mLessonItemBean.remainTime));
        } else {
            AudioDocumentActivity2.launch(mActivity, mLessonItemBean,
                    mCourseTaskBean, mCourseProject);
        }
    }

    public void toLessonActivity(boolean isMember) {
        Bundle bundle = new Bundle();
        bundle.putInt("lessonId", mCourseTaskBean.id);
        bundle.putInt("courseId", mCourseId);
        bundle.putSerializable("course_task", mCourseTaskBean);
        bundle.putSerializable("course", mCourseProject);
        bundle.putBoolean("member_state", isMember);
        // Runs the LessonActivity plugin for a result with request code 9, so the host's result
        // handling has to match that code.
        CoreEngine.create(mActivity).runNormalPluginWithBundleForResult("LessonActivity", mActivity, bundle, 9);

    }

    public void toPPTLessonActivity() {
        Bundle bundle = new Bundle();
        ArrayList<String> pptUrls = LessonDownloadSupport.getPPTUrls(mCourseTaskBean.id);
        // URLs are added only when a downloaded PPT record exists for this lesson. Otherwise the
        // activity gets only the task, project and member flag.
        if (pptUrls != null && pptUrls.size() > 0) {
            bundle.putSerializable("task_title", mCourseTaskBean.title);
            bundle.putStringArrayList("ppt_urls", pptUrls);
        }
        bundle.putBoolean("is_member", isJoin());
        bundle.putSerializable("course_task", mCourseTaskBean);
        bundle.putSerializable("course_project", mCourseProject);
        Intent intent = new Intent(mActivity, PPTLessonActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    public void toHomeworkSummaryActivity() {
        // The target is named by class name string, so a rename of that activity is not caught at
        // compile time.
        mActivity.startActivity(new Intent()
                .setClassName(mActivity.getPackageName(), "com.weldemex.kuozhi.homework.module.homework.HomeworkSummaryActivity")
                .putExtra("mediaId", mCourseTaskBean.activity.mediaId)
                .putExtra("course_project", mCourseProject)
                .putExtra("course_task", mCourseTaskBean));
    }

    public void toExerciseSummaryActivity() {
        mActivity.startActivity(new Intent()
                .setClassName(mActivity.getPackageName(), "com.weldemex.kuozhi.homework.module.exercise.ExerciseSummaryActivity")
                .putExtra("mediaId", mCourseTaskBean.activity.mediaId)
                .putExtra("course_project", mCourseProject)
                .putExtra("course_task", mCourseTaskBean));
    }

    public void toDownloadMaterial() {
        // Newer version support opens the material screen. Otherwise the same result and lockMode
        // rule as the flash case picks between a toast and the finish dialog.
        if (CompatibleUtils.isSupportVersion(4)) {
            MaterialLessonActivity.launch(mActivity, mCourseId, mCourseTaskBean, mCourseProject);
        } else {
            if (mCourseTaskBean.result != null
                    && !(TextUtils.equals("start", mCourseTaskBean.result.status)
                    && mCourseProject.learnMode.equals("lockMode"))) {
                ToastUtils.showShort(R.string.task_not_support);
            } else {
                showNotSupportTaskDialog(R.string.finish_not_support_task);
            }
        }
    }

    /**
     * Confirming triggers a sticky finish through TaskFinishHelper built with this course and
     * task. Cancel only closes the alert.
     */
    public void showNotSupportTaskDialog(int resId) {
        ESAlertDialog.newInstance(null,
                mActivity.getString(resId),
                mActivity.getString(R.string.task_finish_confirm),
                mActivity.getString(R.string.task_finish_cancel))
                .setConfirmListener(dialog -> {
                    new TaskFinishHelper.Builder()
                            .setCourseId(mCourseId)
                            .setCourseTask(mCourseTaskBean)
                            .setEnableFinish(mCourseProject.enableFinish)
                            .setActionListener(new TaskFinishActionHelper() {
                                @Override
                                public void onShowFinishDialog(TaskEvent event) {
                                    // A MessageEvent carrying the task is posted first, and the
                                    // finish dialog follows only when the project's enableFinish
                                    // is 0.
                                    EventBus.getDefault().post(new MessageEvent<>(mCourseTaskBean, 4));
                                    if (mCourseProject.enableFinish == 0) {
                                        TaskFinishDialog.newInstance(event, mCourseTaskBean, mCourseProject)
                                                .show(mActivity.getSupportFragmentManager(), "mTaskFinishDialog");
                                    }
                                }
                            })
                            .build(mActivity)
                            .stickyFinish();
                    dialog.dismiss();
                })
                .setCancelListener(DialogFragment::dismiss)
                .show(mActivity.getSupportFragmentManager(), "ESAlertDialog");
    }


    public void showLoadingDialog() {
        // Closing any earlier dialog first keeps a second request from leaving an orphaned dialog
        // on screen.
        dismissLoadingDialog();
        mLoadingDialog = LoadingDialog.newInstance();
        mLoadingDialog.show(mActivity.getSupportFragmentManager(), LoadingDialog.class.getSimpleName());
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public boolean isJoin() {
        // True only when the member record has a user, so the empty fallback member from a failed
        // fetch counts as joined only if its user is set.
        return mCourseMember != null && mCourseMember.user != null;
    }

    public void unSubscription() {
        // Cancels every subscription collected so far, including ones that have already completed.
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
    }
}
