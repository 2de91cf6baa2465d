/*
 * Binds favorite course sets to list rows: each row shows a title, a price or free label, an
 * optional student count and a cover, and opens the course-set screen when tapped. The
 * student-count setting is read once at construction, and setData swaps in a whole new list and
 * redraws every row.
 */
package com.weldemex.kuozhi.clean.module.main.mine.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.innerbean.Study;
import com.weldemex.kuozhi.clean.module.courseset.CourseSetActivity;
import com.weldemex.kuozhi.clean.module.main.find.BaseDiscoverCourseClassRoomItemAdapter;
import com.weldemex.kuozhi.clean.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import utils.GlideApp;
import utils.GlideRequests;
import utils.SharedPreferencesUtils;

public class MyCollectAdapter extends RecyclerView.Adapter<MyCollectAdapter.ViewHolder> {

    protected Context mContext;
    protected GlideRequests glideRequests;

    /**
     * Read only in the constructor from the course_setting store; only the exact value "1" shows
     * the count, so later changes apply to new adapters only.
     */
    private String showStudentNumEnabled;

    /**
     * Starts empty so getItemCount returns 0 before any setData call.
     */
    private List<Study> mList = new ArrayList<>();

    public MyCollectAdapter(Context context) {
        mContext = context;
        showStudentNumEnabled = SharedPreferencesUtils.getInstance(context).open("course_setting")
                .getString("show_student_num_enabled_key");

        glideRequests = GlideApp.with(context);
    }


    @NonNull
    @Override
    public MyCollectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_collect, parent, false);
        return new MyCollectAdapter.ViewHolder(view);
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so a null list makes
     * getItemCount throw.
     */
    public void setData(List<Study> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyCollectAdapter.ViewHolder holder, int position) {
        adjustImageSize(holder, position);
        Study study = mList.get(position);
        holder.tvName.setText(study.title);
        // Only prices above zero print as numbers, e.g. 30 shows 30, while 0 or less shows the
        // free string.
        holder.priceView.setText(study.minCoursePrice > 0 ? String.valueOf(study.minCoursePrice) : mContext.getString(R.string.free));
        holder.studentNumView.setVisibility("1".equals(showStudentNumEnabled) ? View.VISIBLE : View.GONE);
        holder.studentNumView.setText(study.studentNum);
        // A missing cover passes null to Glide instead of dereferencing it.
        glideRequests.load(study.cover == null ? null : study.cover.middle)
                .apply(Constants.IMAGE_COURSE_OPTION).into(holder.coverView);
        // The lambda captures this position's study, so each rebind of a recycled row points the
        // click at the current item.
        holder.itemView.setOnClickListener(v -> CourseSetActivity.launch(mContext, study.id, 0, "favorite"));
    }


    // Keeps the image container at a 16:9 aspect ratio
    private void adjustImageSize(@NonNull MyCollectAdapter.ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.flImgContainer.getLayoutParams();
        int width = layoutParams.width;
        // Integer math from the current width, e.g. 320 gives 180.
        int height = width * 9 / 16;
        layoutParams.width = width;
        layoutParams.height = height;
        holder.flImgContainer.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Inherits all its view fields from the discover adapter's holder and adds none.
     */
    class ViewHolder extends BaseDiscoverCourseClassRoomItemAdapter.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
