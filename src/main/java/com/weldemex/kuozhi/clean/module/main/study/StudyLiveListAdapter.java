/*
 * Shows the user's live course sets as list rows in the shared study layout. Covers load through
 * one context-bound Glide request manager, and each row also gets a title and a student count.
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
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.weldemex.kuozhi.clean.utils.Constants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StudyLiveListAdapter extends BaseQuickAdapter<Study, BaseViewHolder> implements LoadMoreModule {
    private RequestManager mRequestManager;

    public StudyLiveListAdapter(Context context) {
        super(R.layout.item_study_type_list);
        mRequestManager = Glide.with(context);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable Study study) {
        // Live rows hide the course block, the course count, the live block and also the menu
        // icon, which the other two adapters leave untouched.
        helper.setGone(R.id.llCourse, true);
        helper.setGone(R.id.tvCourseNum, true);

        helper.setGone(R.id.llLive, true);

        helper.setGone(R.id.ivMenu, true);

        ImageView ivCover = helper.getView(R.id.ivCover);
        // Covers use the same course image options as the course rows.
        mRequestManager.load(study.cover.large).apply(Constants.IMAGE_COURSE_OPTION).into(ivCover);

        helper.setText(R.id.tvTitle, study.title);
        helper.setText(R.id.card_num, study.studentNum + "");
    }
}
