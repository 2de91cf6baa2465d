/*
 * Binds the cards of a course or classroom section. setData records which kind the section is
 * before handing it to the base adapter, and onBindView reads that flag for every field. Classroom
 * cards take their cover and title from the item itself. Course cards take them from its courseSet
 * and add the plan title, live badge and discount. A tap opens ClassroomActivity with the item id,
 * or CourseSetActivity with the course set and course ids.
 */
package com.weldemex.kuozhi.clean.module.main.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.module.classroom.ClassroomActivity;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.utils.Constants;

/**
 * The cards of one course or classroom section; a card opens its course or classroom.
 */
public class DiscoverCourseClassRoomItemAdapter extends BaseDiscoverCourseClassRoomItemAdapter {
    private boolean mClassroom;

    public DiscoverCourseClassRoomItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(DiscoverItemRes.CourseClassRoom courseClassRoom) {
        mClassroom = courseClassRoom.type == DiscoverItemRes.Type.classroom_list;
        super.setData(courseClassRoom);
    }

    @Override
    public void onBindView(@NonNull ViewHolder holder, int position, DiscoverItemRes.CourseClassRoom.ItemsBean item) {
        DiscoverItemRes.CourseClassRoom.ImageBean cover = mClassroom ? item.cover : item.courseSet.cover;
        // A missing cover loads null, which leaves the image to the request options' fallback.
        glideRequests.load(cover == null ? null : DiscoverItemRes.handleImgUrl(cover.middle))
                .apply(mClassroom ? Constants.IMAGE_CLASSROOM_OPTION : Constants.IMAGE_COURSE_OPTION)
                .into(holder.coverView);
        holder.tvName.setText(mClassroom ? item.title : item.courseSet.title);
        holder.tvPlaneName.setVisibility(mClassroom ? View.GONE : View.VISIBLE);
        holder.tvPlaneName.setText(item.title);
        // A price of 0 or below shows the free label with no unit; for example, 19.9 shows "19.90"
        // followed by the unit.
        holder.priceView.setText(item.price > 0 ? String.format("%.2f", item.price) : "免费");
        holder.unitView.setText(item.price > 0 ? "元" : "");
        holder.studentNumView.setText(item.studentNum + "人在学");
        holder.tvLive.setVisibility(!mClassroom && "live".equals(item.courseSet.type) ? View.VISIBLE : View.GONE);
        String discount = mClassroom ? null : item.courseSet.discount;
        // The badge shows only for a numeric discount under 10, such as "8.5". A value of "10" or
        // an empty value hides it, and a non-numeric string makes parseFloat throw.
        boolean discounted = !TextUtils.isEmpty(discount) && Float.parseFloat(discount) < 10;
        holder.discount.setVisibility(discounted ? View.VISIBLE : View.GONE);
        holder.discount.setText(discount + "折");
        holder.itemView.setOnClickListener(v -> {
            if (mClassroom) {
                ClassroomActivity.launch(mContext, item.id);
            } else {
                CourseSetActivity.launch(mContext, item.courseSet.id, item.id, "learn");
            }
        });
    }
}
