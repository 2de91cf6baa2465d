/*
 * RecyclerView adapter for the cache manager's chapter strip. setData replaces the list and
 * redraws it. Each row shows its title and a cached/cacheable count built from string resources,
 * and the row at mSelected gets the selected title color. Clicks go to an optional listener with
 * the holder's current adapter position; the host sets the highlight itself through setSelectItem.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters (or units) of the cache manager side by side, each with how many of its lessons
 * are cached; the selected one is highlighted.
 */
public class CourseCacheHeaderAdapter extends RecyclerView.Adapter<CourseCacheHeaderAdapter.HeaderViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before setData. setData keeps the caller's list itself,
     * so later changes to that list show on the next redraw.
     */
    private List<CourseItemBean> mData = new ArrayList<>();
    /**
     * Defaults to 0, so the first item is highlighted until setSelectItem is called. A value
     * outside 0..size-1 highlights none.
     */
    private int mSelected;
    private OnItemClickListener mListener;

    public CourseCacheHeaderAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CourseItemBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setSelectItem(int position) {
        mSelected = position;
        // A whole-list refresh because both the old and the new selected rows must recolor.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The line shown for a chapter: its title and its cached count against its cacheable lessons.
     */
    public String getContent(CourseItemBean item, int position) {
        // Format arguments in order: title, cachedNum, cacheNum. A chapter with 3 of its 5
        // cacheable lessons cached fills in 3 and 5.
        return mContext.getString(R.string.course_cache_header_content, item.title, item.cachedNum, item.cacheNum);
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_cache_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position) {
        CourseItemBean item = mData.get(position);
        holder.tvTitle.setText(item.title);
        holder.tvNum.setText(mContext.getString(R.string.course_cache_header_num, item.cachedNum, item.cacheNum));
        // The color is set on every bind, not only for the selected row, because recycled holders
        // keep the previous row's color.
        holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, position == mSelected
                ? R.color.course_task_header_title_selected : R.color.primary_text));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after items move. It is -1 (NO_POSITION) while the row is being removed.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvNum;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvNum = itemView.findViewById(R.id.tvNum);
        }
    }
}
