/*
 * Shows cached items in a RecyclerView, one row per CacheListBean, or a single placeholder row
 * when CollectionUtils reports the list empty. getItemCount and getItemViewType share that empty
 * test, so onCreateViewHolder builds the placeholder holder and onBindViewHolder skips it. Tapping
 * a normal row opens either a nested course list or the cache manager screen.
 */
package com.weldemex.kuozhi.clean.module.main.mine.cache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.CacheClassRoomBean;
import com.weldemex.kuozhi.clean.bean.CacheListBean;
import com.weldemex.kuozhi.clean.module.course.download.CourseCacheManagerActivity;
import com.weldemex.kuozhi.clean.module.main.mine.MineFragment;
import com.weldemex.kuozhi.clean.module.main.mine.cache.MineCourseCacheActivity;
import com.weldemex.kuozhi.clean.utils.CollectionUtils;
import com.weldemex.kuozhi.clean.utils.ConvertUtilsEx;

import java.util.ArrayList;
import java.util.List;

import utils.GlideApp;

public class MineCacheAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CacheListBean> dataList = new ArrayList<>();

    private Context mContext;

    /**
     * Sentinel type for the placeholder row, distinct from the 0 that super.getItemViewType
     * returns for ordinary rows.
     */
    private int VIEW_TYPE_EMPTY = -1;

    public MineCacheAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference instead of copying it, then rebinds every row.
     */
    public void setDataList(List<CacheListBean> newDataList) {
        this.dataList = newDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the placeholder, so zero items gives a count of
        // 1, while three items gives 3.
        if (CollectionUtils.isEmpty(dataList)) {
            return 1;
        }
        return dataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Must use the same test as getItemCount; otherwise the lone row would bind as a normal
        // item, and getItem(0) would fail on the empty list.
        if (CollectionUtils.isEmpty(dataList)) {
            return VIEW_TYPE_EMPTY;
        }

        return super.getItemViewType(position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty_visible, parent, false);
            return new MineFragment.EmptyViewHolder(emptyView);
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_cache_course, parent, false);
        return new MineCacheViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The placeholder carries no data to bind.
        if (viewHolder instanceof MineFragment.EmptyViewHolder) {
            return;
        }

        MineCacheViewHolder holder = (MineCacheViewHolder) viewHolder;

        CacheListBean item = getItem(position);

        GlideApp.with(mContext).load(item.cover).into(holder.ivCover);

        holder.tvTitle.setText(item.title);

        // The else branch matters because holders are recycled, and a label left visible by a
        // classroom row would otherwise leak into other rows.
        if (item instanceof CacheClassRoomBean) {
            holder.tvType.setVisibility(View.VISIBLE);
        } else {
            holder.tvType.setVisibility(View.GONE);
        }

        holder.tvSize.setText(ConvertUtilsEx.convertFromBytes(item.cacheSize));

        holder.tvDes.setText(item.getDes());

        // The listener is replaced on each bind, so it always refers to this row's item. A type of
        // 2 is cast to CacheClassRoomBean so its nested course list can be passed on. Any other
        // type opens the cache manager for the item's id with the flag true.
        holder.itemView.setOnClickListener(view -> {
            if (item.type == 2) {
                MineCourseCacheActivity.toActivity(mContext, ((CacheClassRoomBean) item).cacheCourseBeanList);
            } else {
                CourseCacheManagerActivity.toActivity(mContext, item.id, true);
            }
        });
    }

    public CacheListBean getItem(int position) {
        return dataList.get(position);
    }

    class MineCacheViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;

        TextView tvTitle;

        TextView tvSize;

        TextView tvDes;

        TextView tvType;

        public MineCacheViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSize = itemView.findViewById(R.id.tvSize);
            tvDes = itemView.findViewById(R.id.tvDes);
            tvType = itemView.findViewById(R.id.tvType);
        }



    }
}
