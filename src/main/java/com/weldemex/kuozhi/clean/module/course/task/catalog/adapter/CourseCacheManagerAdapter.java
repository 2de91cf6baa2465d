/*
 * Adapter over one chapter's flat row list, told apart by each item's type string. Unit rows bind
 * only a title, while lesson rows also show a status text and a selection box. Selection state
 * lives on the items themselves (isSelected). Only lessons that support caching and have a
 * download model count as selectable, and selectItem, selectAllItem and getSelectNum all use
 * isSelectable as that rule. updateDownloadStatus pushes new download models in by lesson id, and
 * getHeaderPosition lets StickyHeaderDecoration pin the nearest unit row at or above a position.
 */
package com.weldemex.kuozhi.clean.module.course.task.catalog.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.module.course.task.catalog.bean.CourseItemType;
import com.weldemex.kuozhi.clean.widget.StickyHeaderDecoration;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;
import com.weldemex.kuozhi.v3.download.LessonDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one chapter in the cache manager: unit rows (type 1) and lesson rows (type 2) with
 * each lesson's download state. In edit mode the lessons that have a download can be selected.
 */
public class CourseCacheManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderDecoration.StickyHeaderAdapter {

    private static final int TYPE_UNIT = 1;
    private static final int TYPE_LESSON = 2;

    private final Context mContext;
    private List<CourseItemBean> mData = new ArrayList<>();
    private boolean mEditMode;

    public CourseCacheManagerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CourseItemBean> data, int cachedNum) {
        // Copies the list, so adding or removing items in the caller's list doesn't change the
        // rows. The items themselves are shared, so isSelected set here shows on the caller's
        // objects.
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<CourseItemBean> getData() {
        return mData;
    }

    public CourseItemBean getItem(int position) {
        // Returns null past the end instead of throwing; a negative position still throws.
        return position < mData.size() ? mData.get(position) : null;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    /**
     * Switches edit mode and returns the new mode; leaving it clears the selection.
     */
    public boolean toggleEditMode() {
        mEditMode = !mEditMode;
        // Clearing on exit means a later return to edit mode starts with nothing selected.
        if (!mEditMode) {
            for (CourseItemBean item : mData) {
                item.isSelected = false;
            }
        }
        notifyDataSetChanged();
        return mEditMode;
    }

    public void selectItem(int position) {
        CourseItemBean item = getItem(position);
        // Unit rows, lessons without a download and positions past the end are ignored.
        if (isSelectable(item)) {
            item.isSelected = !item.isSelected;
            notifyItemChanged(position);
        }
    }

    /**
     * Selects every selectable lesson, or clears them all when all are selected already.
     */
    public void selectAllItem() {
        Point num = getSelectNum();
        // Example: with 4 selectable and 2 selected, 4 != 2, so all four become selected; a second
        // call sees 4 and 4 and clears them. With none selectable (0 equals 0), nothing changes.
        boolean select = num.x != num.y;
        for (CourseItemBean item : mData) {
            if (isSelectable(item)) {
                item.isSelected = select;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * x: the lessons that can be selected (those with a download), y: those selected.
     */
    public Point getSelectNum() {
        // Point serves only as a pair of counters: x counts the selectable lessons and y the
        // selected ones among them.
        Point point = new Point();
        for (CourseItemBean item : mData) {
            if (isSelectable(item)) {
                point.x++;
                if (item.isSelected) {
                    point.y++;
                }
            }
        }
        return point;
    }

    public void updateDownloadStatus(int lessonId, DownloadTaskDbModel model) {
        for (int i = 0; i < mData.size(); i++) {
            CourseItemBean item = mData.get(i);
            // Matches every row with that lesson id, not just the first, and redraws each one.
            if (item.task != null && item.task.id == lessonId) {
                item.task.m3u8Model = model;
                notifyItemChanged(i);
            }
        }
    }

    private boolean isSelectable(CourseItemBean item) {
        // Also guards against null, so getItem's past-the-end null counts as not selectable.
        return item != null && item.supportCache && item.task != null && item.task.m3u8Model != null;
    }

    @Override
    public int getHeaderPosition(int position) {
        // Starts at the position, clamped to the last row, and walks back to the nearest unit row.
        // Rows [unit, lesson, lesson, unit, lesson] give 0 for position 2 and 3 for position 4.
        // With no unit at or above the position, or an empty list, it returns -1.
        for (int i = Math.min(position, mData.size() - 1); i >= 0; i--) {
            if (getItemViewType(i) == TYPE_UNIT) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type string other than CourseItemType.UNIT's string, including null, counts as a
        // lesson.
        return CourseItemType.UNIT.toString().equals(mData.get(position).type) ? TYPE_UNIT : TYPE_LESSON;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_UNIT ? R.layout.item_course_cache_unit : R.layout.item_course_cache_lesson;
        // Both layouts share one holder class; views a layout lacks are left null by findViewById.
        return new RowViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RowViewHolder holder = (RowViewHolder) viewHolder;
        CourseItemBean item = mData.get(position);
        holder.tvTitle.setText(item.title);
        // A row whose layout has no tvStatus view stops after its title, because the rest of the
        // bind needs tvStatus and cbSelect.
        if (holder.tvStatus == null) {
            return;
        }
        holder.tvStatus.setText(statusText(item));
        // The check box shows only in edit mode and only on selectable lessons. Its checked state
        // is still set when it is hidden, so a recycled holder doesn't carry the previous row's
        // tick.
        holder.cbSelect.setVisibility(mEditMode && isSelectable(item) ? View.VISIBLE : View.GONE);
        holder.cbSelect.setChecked(item.isSelected);
        // Lessons that can't be cached get a disabled title.
        holder.tvTitle.setEnabled(item.supportCache);
    }

    private String statusText(CourseItemBean item) {
        if (!item.supportCache) {
            return mContext.getString(R.string.course_cache_not_support);
        }
        // A row with no task, or a task with no download model yet, shows an empty status.
        DownloadTaskDbModel model = item.task == null ? null : item.task.m3u8Model;
        if (model == null) {
            return "";
        }
        // The status comes from LessonDownloadManager given the lesson id and the stored status,
        // not from model.status alone. START and DOWNING both show progress as downNum of
        // totalNum, and any unlisted status shows the waiting text.
        switch (LessonDownloadManager.getDownloadStatus(item.task.id, model.status)) {
            case DownloadTaskUtil.FINISH:
                return mContext.getString(R.string.course_cache_finished);
            case DownloadTaskUtil.START:
            case DownloadTaskUtil.DOWNING:
                return mContext.getString(R.string.course_cache_downloading, model.downNum, model.totalNum);
            case DownloadTaskUtil.ERROR:
                return mContext.getString(R.string.course_cache_error);
            case DownloadTaskUtil.PAUSE:
                return mContext.getString(R.string.course_cache_paused);
            default:
                return mContext.getString(R.string.course_cache_waiting);
        }
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvStatus;
        CheckBox cbSelect;

        RowViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            cbSelect = itemView.findViewById(R.id.cbSelect);
        }
    }
}
