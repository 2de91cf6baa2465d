/*
 * Fragment that shows a lesson's title, its media source and how it plays, using the launch
 * arguments that newInstance packs into its Bundle. onCreateView picks the source from the play
 * type: for -1 it looks up the downloaded play list for the current user and lesson, and otherwise
 * it uses the lesson's media URI. doFinish hands the task and course to TaskFinishHelper and, on
 * success, posts the task on EventBus with code 4. pause and destoryService only append a line to
 * the shown text.
 */
package com.weldemex.kuozhi.clean.module.course.tasks.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.clean.bean.TaskEvent;
import com.weldemex.kuozhi.clean.module.course.CourseProjectActivity;
import com.weldemex.kuozhi.clean.utils.LessonDownloadSupport;
import com.weldemex.kuozhi.clean.utils.UserHelper;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishActionHelper;
import com.weldemex.kuozhi.clean.utils.biz.TaskFinishHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The audio player of a lesson. Playback is not rebuilt: it shows the lesson and its source, the
 * address it was handed or, for a cached lesson, the local play list that the download stored (play
 * type -1 cached, 0 over WiFi, 1 over mobile data). Finishing the task posts it as type 4.
 */
public class LessonAudioPlayerFragment extends Fragment implements CourseProjectActivity.TaskFinishListener {

    /**
     * Indexed by play type + 1, so -1, 0 and 1 map to entries 0, 1 and 2.
     */
    private static final String[] PLAY_TYPES = {"本地缓存播放", "WiFi 播放", "移动网络播放"};

    private TextView mStateView;

    public static LessonAudioPlayerFragment newInstance(String cover, boolean isMember, LessonItemBean lessonItem,
                                                        CourseTaskBean courseTask, CourseProject courseProject,
                                                        int playType) {
        Bundle bundle = new Bundle();
        bundle.putString("cover", cover);
        bundle.putBoolean("is_member", isMember);
        bundle.putSerializable("lesson_item", lessonItem);
        bundle.putSerializable("course_task", courseTask);
        bundle.putSerializable("course_project", courseProject);
        bundle.putInt("play_type", playType);
        LessonAudioPlayerFragment fragment = new LessonAudioPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LessonItemBean lessonItem = (LessonItemBean) requireArguments().getSerializable("lesson_item");
        mStateView = new TextView(getContext());
        mStateView.setPadding(32, 32, 32, 32);
        // The play type must be -1, 0 or 1. Any other value makes PLAY_TYPES[playType + 1] throw
        // ArrayIndexOutOfBoundsException; for example, 2 gives index 3.
        int playType = requireArguments().getInt("play_type");
        // A cached lesson reads playList from the record the download kept for this user and
        // lesson id. That record must exist, because the lookup's result is dereferenced straight
        // away.
        String source = playType == -1 ? LessonDownloadSupport.queryM3U8ModelForFinish(UserHelper.getUserId(), lessonItem.id).playList
                : lessonItem.mediaUri;
        mStateView.setText(String.format("%s\n%s\n%s", lessonItem.title, source, PLAY_TYPES[playType + 1]));
        return mStateView;
    }

    @Override
    public void doFinish() {
        // The task and course are read back from the arguments. The course must be present,
        // because its id and enableFinish are read here.
        CourseTaskBean courseTask = (CourseTaskBean) requireArguments().getSerializable("course_task");
        CourseProject courseProject = (CourseProject) requireArguments().getSerializable("course_project");
        new TaskFinishHelper.Builder()
                .setCourseId(courseProject.id)
                .setCourseTask(courseTask)
                .setEnableFinish(courseProject.enableFinish)
                .setActionListener(new TaskFinishActionHelper() {
                    @Override
                    public void onFinish(TaskEvent event) {
                        EventBus.getDefault().post(new MessageEvent<>(courseTask, 4));
                    }
                })
                .build(requireActivity())
                .finish();
    }

    public void pause() {
        mStateView.append("\n已暂停");
    }

    public void destoryService() {
        mStateView.append("\n已停止");
    }
}
