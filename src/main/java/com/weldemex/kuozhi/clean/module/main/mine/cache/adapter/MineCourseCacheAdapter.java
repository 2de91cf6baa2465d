/*
 * Lists CacheCourseBean entries in a RecyclerView, reusing the row layout of the main cache list.
 * setDataList replaces the backing list and rebinds all rows. There is no placeholder row, so an
 * empty list shows nothing. Tapping a classroom entry opens a further nested list, and any other
 * entry opens the cache manager.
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
import com.weldemex.kuozhi.clean.bean.CacheCourseBean;
import com.weldemex.kuozhi.clean.bean.CacheListBean;
import com.weldemex.kuozhi.clean.module.course.download.CourseCacheManagerActivity;
import com.weldemex.kuozhi.clean.module.main.mine.cache.MineCourseCacheActivity;
import com.weldemex.kuozhi.clean.utils.ConvertUtilsEx;

import java.util.ArrayList;
import java.util.List;

import utils.GlideApp;

public class MineCourseCacheAdapter  extends RecyclerView.Adapter<MineCourseCacheAdapter.MineCacheViewHolder> {

    /**
     * Entries are read back through getItem as CacheListBean, so binding touches only the fields
     * they share with that type.
     */
    private List<CacheCourseBean> dataList = new ArrayList<>();

    private Context mContext;

    public MineCourseCacheAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataList(List<CacheCourseBean> newDataList) {
        this.dataList = newDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineCacheViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the parent's context, while image loading and navigation use the context
        // passed to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_cache_course, parent, false);
        return new MineCacheViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MineCacheViewHolder holder, int position) {

        CacheListBean item = getItem(position);

        GlideApp.with(mContext).load(item.cover).into(holder.ivCover);

        holder.tvTitle.setText(item.title);

        // Reset on every bind because recycled holders keep the previous row's visibility.
        if (item instanceof CacheClassRoomBean) {
            holder.tvType.setVisibility(View.VISIBLE);
        } else {
            holder.tvType.setVisibility(View.GONE);
        }

        holder.tvSize.setText(ConvertUtilsEx.convertFromBytes(item.cacheSize));

        holder.tvDes.setText(item.getDes());

        // The choice rests on the item's runtime class rather than a type code. Classroom entries
        // pass their nested course list on, and others open the cache manager for the item's id.
        holder.itemView.setOnClickListener(view -> {
            if (item instanceof CacheClassRoomBean) {
                MineCourseCacheActivity.toActivity(mContext, ((CacheClassRoomBean) item).cacheCourseBeanList);
            } else {
                CourseCacheManagerActivity.toActivity(mContext, item.id, true);
            }
        });

    }

    public CacheListBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, with no placeholder.
        return dataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every row gets the default type, so onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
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
