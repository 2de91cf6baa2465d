/*
 * Shows the user's enrolled courses as list rows. convert fills the cover, course set title, plan
 * title and learned count, and setProgressStr turns the learned and published task counts into a
 * coloured progress label. The nested delegate picks an empty layout for an empty list and the
 * normal row otherwise.
 */
package com.weldemex.kuozhi.clean.module.main.study;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.StudyCourse;
import com.weldemex.kuozhi.clean.utils.CollectionUtils;
import com.weldemex.kuozhi.clean.utils.Constants;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StudyCourseListAdapter extends BaseQuickAdapter<StudyCourse, BaseViewHolder> implements LoadMoreModule {
    private RequestManager mRequestManager;

    public static final int VIEW_TYPE_NORMAL = 0;

    /**
     * Registers VIEW_TYPE_EMPTY with an empty layout and VIEW_TYPE_NORMAL with the study row
     * layout. getItemType decides from the whole list, so every row of a non-empty list gets the
     * normal type.
     */
    static final class MyMultiTypeDelegate extends BaseMultiTypeDelegate<StudyCourse> {
        public MyMultiTypeDelegate() {
            //绑定数据与布局的关系
            addItemType(VIEW_TYPE_EMPTY, R.layout.view_empty_gone);
            addItemType(VIEW_TYPE_NORMAL, R.layout.item_study_type_list);
        }

        @Override
        public int getItemType(@NotNull List<? extends StudyCourse> list, int i) {
            //绑定返回的 item 类型
            return CollectionUtils.isEmpty(list) ? VIEW_TYPE_EMPTY : VIEW_TYPE_NORMAL;
        }
    }

    public final static int VIEW_TYPE_EMPTY = -1;


    public StudyCourseListAdapter(Context context) {
        super(R.layout.item_study_type_list);
        mRequestManager = Glide.with(context);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable StudyCourse courseBean) {
        // Unlike classroom rows, course rows show the course block and hide the course count and
        // the live block.
        helper.setGone(R.id.llCourse, false);
        helper.setGone(R.id.tvCourseNum, true);

        helper.setGone(R.id.llLive, true);

        ImageView ivCover = helper.getView(R.id.ivCover);
        // Cover and title come from the nested courseSet, while tvPlaneName shows the course's own
        // title.
        mRequestManager.load(courseBean.courseSet.cover.large).apply(Constants.IMAGE_COURSE_OPTION).into(ivCover);

        helper.setText(R.id.tvTitle, courseBean.courseSet.title);
        setProgressStr(courseBean.learnedNum, courseBean.publishedTaskNum, helper.getView(R.id.tvStudyProgress));
        helper.setText(R.id.tvPlaneName, courseBean.title);
        helper.setText(R.id.card_num, courseBean.learnedNum + "");
    }

    /**
     * Branches are checked in order, so zero learned wins even when taskNum is also zero. Equal
     * counts give "已学完". Otherwise, for 3 of 10, the label reads "已学到3/10课时". The not-started
     * state uses the secondary font colour and the others use the primary colour.
     */
    private void setProgressStr(int learnedNum, int taskNum, TextView textView) {
        String str;
        if (learnedNum == 0) {
            textView.setTextColor(ColorUtils.getColor(R.color.secondary_font_color));
            str = "未开始学习";
        } else if (learnedNum == taskNum) {
            textView.setTextColor(ColorUtils.getColor(R.color.primary_color));
            str = "已学完";
        } else {
            textView.setTextColor(ColorUtils.getColor(R.color.primary_color));
            str = String.format("已学到%s/%s课时", learnedNum, taskNum);
        }

        textView.setText(str);
    }
}
