package com.weldemex.kuozhi.clean.module.course.tasks.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldemex.kuozhi.clean.bean.CourseProject;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.module.course.tasks.audio.LessonAudioPlayerFragment;

/**
 * The video player of a lesson. Playback is not rebuilt: like the audio player it shows the lesson
 * and its source (play type -1 cached, 0 WiFi, 1 mobile data) and whether it plays as
 * audio; finishing, pause and stop are the audio player's.
 */
public class LessonVideoPlayerFragment extends LessonAudioPlayerFragment {

    /**
     * Reuses the audio player's bundle with no cover and adds audio_mode. Play type keeps the
     * audio player's range of -1 to 1. The audio fragment built here only supplies its arguments.
     */
    public static LessonVideoPlayerFragment newInstance(CourseTaskBean courseTask, LessonItemBean lessonItem,
                                                        CourseProject courseProject, boolean isMember,
                                                        int playType, boolean isAudioMode) {
        Bundle bundle = LessonAudioPlayerFragment.newInstance(null, isMember, lessonItem, courseTask,
                courseProject, playType).getArguments();
        bundle.putBoolean("audio_mode", isAudioMode);
        LessonVideoPlayerFragment fragment = new LessonVideoPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The audio player's view is a TextView, so the mode line can be appended to it.
        TextView view = (TextView) super.onCreateView(inflater, container, savedInstanceState);
        view.append(requireArguments().getBoolean("audio_mode") ? "\n音频模式" : "\n视频模式");
        return view;
    }
}
