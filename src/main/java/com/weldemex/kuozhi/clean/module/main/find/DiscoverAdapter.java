package com.weldemex.kuozhi.clean.module.main.find;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.widget.easyrecycler.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level adapter for the discover page: it maps each DiscoverItemRes to one row whose view type
 * is the item's own type index. onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder casts the root view to the matching custom view and hands it that type's data.
 * Course and classroom lists share one layout and view. The adapter keeps its own list, replaced
 * in full by replaceData.
 */
public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DiscoverItemRes> dataList = new ArrayList<>();
    private FragmentActivity mActivity;

    public DiscoverAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not affect the adapter, and then redraws every row.
     */
    public void replaceData(List<DiscoverItemRes> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    private List<DiscoverItemRes> getData() {
        return dataList;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList != null && dataList.size() > 0) {
            // The view type is the item's type index, so it must match one of the
            // DiscoverItemRes.Type index values checked below.
            return getItem(position).getItemType();
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each layout's root must be the custom view that onBindViewHolder casts to, for example
        // DisCoverBannerView for the banner layout.
        if (viewType == DiscoverItemRes.Type.slide_show.index) {
            holder = new BaseViewHolder(parent, R.layout.item_discover_banner);
        } else if (viewType == DiscoverItemRes.Type.course_list.index
                || viewType == DiscoverItemRes.Type.classroom_list.index) {
            holder = new BaseViewHolder(parent, R.layout.item_discover_course_classroom);
        } else if (viewType == DiscoverItemRes.Type.coupon.index) {
            holder = new BaseViewHolder(parent, R.layout.item_discover_coupon);
        } else if (viewType == DiscoverItemRes.Type.poster.index) {
            holder = new BaseViewHolder(parent, R.layout.item_discover_poster);
        } else if(viewType== DiscoverItemRes.Type.vip.index){
            holder = new BaseViewHolder(parent, R.layout.item_discover_vip);
        }else {
            // Types not listed here get an empty placeholder layout, and onBindViewHolder binds
            // nothing for them.
            holder = new BaseViewHolder(parent, R.layout.item_none);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        DiscoverItemRes item = getItem(position);
        if (itemType == DiscoverItemRes.Type.slide_show.index) {
            DisCoverBannerView disCoverBannerView = (DisCoverBannerView) holder.itemView;
            // The activity is passed on so the banner can attach itself to that activity's
            // lifecycle for autoplay.
            disCoverBannerView.setData(mActivity, item.mBanner);
        } else if (itemType == DiscoverItemRes.Type.course_list.index
                || itemType == DiscoverItemRes.Type.classroom_list.index) {
            DiscoverCourseClassRoomView discoverCourseClassRoomView = (DiscoverCourseClassRoomView) holder.itemView;
            // The row position is passed along with the data, so the course or classroom view
            // knows where it sits in the page.
            discoverCourseClassRoomView.setDiscoveryCardEntity(item.mCourseClassRoom, position);
        } else if (itemType == DiscoverItemRes.Type.coupon.index) {
            DiscoverCouponView discoverCouponView = (DiscoverCouponView) holder.itemView;
            discoverCouponView.setData(item.mCoupon);
        } else if (itemType == DiscoverItemRes.Type.poster.index) {
            DiscoverPosterView discoverPosterView = (DiscoverPosterView) holder.itemView;
            discoverPosterView.setData(item.mPoster);
        } else if(itemType == DiscoverItemRes.Type.vip.index){
            DiscoverVipView discoverVipView = (DiscoverVipView) holder.itemView;
            discoverVipView.setData(item.mVip);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public DiscoverItemRes getItem(int position) {
        return dataList.get(position);
    }
}
