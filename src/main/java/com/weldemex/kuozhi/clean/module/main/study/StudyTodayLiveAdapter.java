/*
 * Renders live sessions as item_study_today_live rows and shows at most two rows. For each item,
 * convert compares the current clock with the session's start and end times to choose one of three
 * states: upcoming, live or ended. It then sets the status label, the live icon, and the action
 * button's text, background, color and enabled flag to match that state. An ended session offers
 * its button only when a replay is available. The classroom block is shown only when the item has
 * a classroom.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MyLive;
import com.weldemex.kuozhi.clean.utils.TimeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StudyTodayLiveAdapter extends BaseQuickAdapter<MyLive, BaseViewHolder> implements LoadMoreModule {

    public StudyTodayLiveAdapter() {
        super(R.layout.item_study_today_live);
    }

    @Override
    protected int getDefItemCount() {
        // Caps the rows shown without trimming getData(). With 5 items it returns 2, with 1 item
        // it returns 1, and with 0 items it returns 0.
        return getData().size() <= 2 ? getData().size() : 2;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable MyLive myLive) {
        MyLive.CourseBean course = myLive.course;
        baseViewHolder.setText(R.id.tvCourseName, course.displayedTitle);
        baseViewHolder.setText(R.id.tvLessonName, myLive.title);

        // Both times are converted to milliseconds so they can be compared with
        // System.currentTimeMillis.
        long startTime = TimeUtils.convertMilliSec(myLive.startTime);
        long endTime = TimeUtils.convertMilliSec(myLive.endTime);
        long currentTime = System.currentTimeMillis();

        String time = TimeUtils.getStringTime(myLive.startTime, "HH:mm");
        baseViewHolder.setText(R.id.tvLiveTime, time);

        TextView tvLiveStatus = baseViewHolder.getView(R.id.tvLiveStatus);
        TextView tvAction = baseViewHolder.getView(R.id.tvAction);

        // Boundaries are start-inclusive. With start 1000 and end 2000, now=999 is upcoming,
        // now=1000 is live, and now=2000 is ended.
        if (currentTime < startTime) {
            tvLiveStatus.setText("即将开始");
            tvLiveStatus.setTextColor(ColorUtils.getColor(R.color.main_color));
            // The live icon is visible only in the live branch.
            baseViewHolder.setGone(R.id.icLiveStatus, true);

            tvAction.setText("即将开始");
            tvAction.setBackgroundResource(R.drawable.bg_study_live_action_no_start);
            tvAction.setTextColor(ColorUtils.getColor(R.color.main_color));
            // Every branch sets text, background, color and enabled state, because a recycled
            // holder would otherwise keep the previous row's values.
            tvAction.setEnabled(true);
        } else if (currentTime < endTime) {
            tvLiveStatus.setText("正在直播");
            tvLiveStatus.setTextColor(ColorUtils.getColor(R.color.status_warning));
            baseViewHolder.setGone(R.id.icLiveStatus, false);

            tvAction.setText("进入教室");
            tvAction.setBackgroundResource(R.drawable.bg_study_live_action_join);
            tvAction.setTextColor(ColorUtils.getColor(R.color.white));
            tvAction.setEnabled(true);
        } else {
            tvLiveStatus.setText("已结束");
            tvLiveStatus.setTextColor(ColorUtils.getColor(R.color.font_999999));
            baseViewHolder.setGone(R.id.icLiveStatus, true);

            // Replay needs an activity whose replayStatus is anything but "ungenerated". A null
            // activity falls to the disabled branch, as does a null replayStatus only if activity
            // is missing; a null replayStatus on a present activity still offers replay.
            if (myLive.activity != null && !"ungenerated".equals(myLive.activity.replayStatus)) {
                tvAction.setText("观看回放");
                tvAction.setBackgroundResource(R.drawable.bg_study_live_action_no_start);
                tvAction.setTextColor(ColorUtils.getColor(R.color.main_color));
                tvAction.setEnabled(true);
            } else {
                tvAction.setText("已结束");
                tvAction.setBackgroundResource(R.drawable.bg_study_live_action_end);
                tvAction.setTextColor(ColorUtils.getColor(R.color.white));
                tvAction.setEnabled(false);
            }

        }

        MyLive.ClassroomBean classroom = myLive.classroom;
        // Both branches set the visibility, for the same recycled-holder reason as the status
        // block.
        if (classroom != null) {
            baseViewHolder.setGone(R.id.rlClassroomInfo, false);
            baseViewHolder.setText(R.id.tvClassroomName, classroom.title);
        } else {
            baseViewHolder.setGone(R.id.rlClassroomInfo, true);
        }
    }
}
