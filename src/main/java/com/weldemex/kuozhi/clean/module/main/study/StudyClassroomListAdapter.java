/*
 * Shows a user's classrooms as list rows in the shared study item layout, loading each cover with
 * Glide and filling the title, course count and student count. Rows can page in more items through
 * LoadMoreModule.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.utils.Constants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StudyClassroomListAdapter extends BaseQuickAdapter<ClassroomBean, BaseViewHolder> implements LoadMoreModule {
    private RequestManager mRequestManager;

    public StudyClassroomListAdapter(Context context) {
        super(R.layout.item_study_type_list);
        // One Glide request manager tied to the context is reused for every row's cover.
        mRequestManager = Glide.with(context);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable ClassroomBean classroomBean) {
        // Courses, classrooms and live items share one layout, so classroom rows hide the course
        // block and the live block and show the course count.
        helper.setGone(R.id.llCourse, true);
        helper.setGone(R.id.tvCourseNum, false);

        helper.setGone(R.id.llLive, true);

        ImageView ivCover = helper.getView(R.id.ivCover);
        mRequestManager.load(classroomBean.cover.large).apply(Constants.IMAGE_CLASSROOM_OPTION).into(ivCover);

        helper.setText(R.id.tvTitle, classroomBean.title);
        // With courseNum 5 this reads "共5门课程".
        helper.setText(R.id.tvCourseNum, String.format("共%d门课程", classroomBean.courseNum));
        helper.setText(R.id.card_num, classroomBean.studentNum + "");
    }
}
