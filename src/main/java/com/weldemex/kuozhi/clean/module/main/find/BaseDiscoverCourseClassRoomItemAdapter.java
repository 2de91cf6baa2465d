/*
 * Shared base adapter for a horizontal block of course or classroom cards. setData stores one
 * CourseClassRoom and its items list. That object's displayStyle picks the grid or the row layout
 * for every card. onBindViewHolder is final: it sizes the cover to 16:9, shows or hides the VIP
 * badge, and then passes the item to the subclass's onBindView. The ViewHolder is shared by both
 * layouts, so subclasses fill the same fields in either style.
 */
package com.weldemex.kuozhi.clean.module.main.find;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.widget.LabelView;
import com.weldemex.kuozhi.clean.widget.ShadowDrawable;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.utils.ScreenUtils;

import utils.ConvertUtils;
import utils.GlideApp;
import utils.GlideRequests;

public abstract class BaseDiscoverCourseClassRoomItemAdapter extends RecyclerView.Adapter<BaseDiscoverCourseClassRoomItemAdapter.ViewHolder> {

    public static final int ITEM_TYPE_GRID = 1;
    public static final int ITEM_TYPE_LINER = 2;
    /**
     * Single source of both the items and the display style. It stays null until setData is
     * called, and getListData then reports an empty list.
     */
    private DiscoverItemRes.CourseClassRoom mCourse;

    protected Context mContext;
    protected GlideRequests glideRequests;
    /**
     * Screen width in pixels, read once in the constructor and used by the grid width formula.
     */
    protected int screenW;

    public BaseDiscoverCourseClassRoomItemAdapter(Context context) {
        mContext = context;
        screenW = ScreenUtils.getScreenSize(context).x;
        glideRequests = GlideApp.with(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The style is chosen per block, not per item: "row" gives the row layout, and any other
        // value, including null, falls back to grid.
        if ("row".equals(mCourse.displayStyle)) {
            return ITEM_TYPE_LINER;
        } else {
            return ITEM_TYPE_GRID;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == ITEM_TYPE_GRID ? R.layout.find_card_item_layout_grid : R.layout.find_card_item_layout_liner;
        final View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final DiscoverItemRes.CourseClassRoom.ItemsBean item = getItem(position);
        adjustImageSize(holder, position);
        setVipFreeView(holder, item);
        onBindView(holder, position, item);
    }

    private void setVipFreeView(@NonNull ViewHolder holder, DiscoverItemRes.CourseClassRoom.ItemsBean item) {
        // A VIP level id above zero shows the badge; zero or negative hides it with GONE, so it
        // takes no layout space.
        holder.tvVipFree.setVisibility(item.vipLevelId > 0 ? View.VISIBLE : View.GONE);
    }

    abstract public void onBindView(@NonNull ViewHolder holder, final int position, DiscoverItemRes.CourseClassRoom.ItemsBean item);

    /**
     * 调整图片尺寸为16:9 同时为卡片增加阴影
     */
    private void adjustImageSize(@NonNull ViewHolder holder, int position) {
        int w;
        int h;
        ViewGroup.LayoutParams paramsImg = holder.flImgContainer.getLayoutParams();
        if (getItemViewType(position) == BaseDiscoverCourseClassRoomItemAdapter.ITEM_TYPE_GRID) {
            // Two grid cards share the screen width minus 44dp of margins. For example, 1080px at
            // density 3 gives (1080 - 132) / 2 = 474px wide and 474 * 9 / 16 = 266px tall, using
            // integer division.
            w = (screenW - ConvertUtils.dp2px(44)) / 2;
            h = w * 9 / 16;
            paramsImg.width = w;
            paramsImg.height = h;
        } else {
            // Row style keeps the width the row layout already gives the container and only
            // derives the height. The result is a 16:9 size only when that width is a fixed pixel
            // value.
            w = paramsImg.width;
            h = w * 9 / 16;
            paramsImg.width = w;
            paramsImg.height = h;
        }
        holder.flImgContainer.setLayoutParams(paramsImg);

        // Only grid cards get the shadow background; row cards keep their layout's own background.
        if (getItemViewType(position) == BaseDiscoverCourseClassRoomItemAdapter.ITEM_TYPE_GRID) {
            setShadowDrawable(holder.itemView);
        }
    }

    /**
     * Empties the items list held by the current CourseClassRoom in place, without notifying the
     * RecyclerView. With no data set, it clears a new list and has no effect.
     */
    public void clear() {
        getListData().clear();
    }

    public void setData(DiscoverItemRes.CourseClassRoom courseClassRoom) {
        mCourse = courseClassRoom;
        notifyDataSetChanged();
    }

    private List<DiscoverItemRes.CourseClassRoom.ItemsBean> getListData() {
        if (mCourse != null) {
            return mCourse.items;
        }
        // A fresh empty list stands in when no data is set, so getItemCount returns 0 before
        // setData.
        return new ArrayList<>();
    }

    public DiscoverItemRes.CourseClassRoom.ItemsBean getItem(int position) {
        return getListData().get(position);
    }

    @Override
    public int getItemCount() {
        return getListData().size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than item identity.
        return position;
    }

    public static void setShadowDrawable(View itemView) {
        ShadowDrawable shadowDrawable = new ShadowDrawable(1,
                new int[]{Color.WHITE}, ConvertUtils.dp2px(4), Color.parseColor("#1A000000"), ConvertUtils.dp2px(2),
                0, ConvertUtils.dp2px(2));
        // Switches the card to a software layer before installing the shadow drawable as its
        // background.
        itemView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(itemView, shadowDrawable);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LabelView discount;
        public LinearLayout findCardView;
        public ImageView coverView;
        public TextView tvName;
        public TextView tvPlaneName;
        public TextView priceView;
        public TextView unitView;
        public TextView studentNumView;
        public TextView tvLive;
        public TextView tvVipFree;
        public View flImgContainer;

        /**
         * Looks up every widget from both layout variants. A field stays null when the inflated
         * layout has no view with that id, so callers must handle the missing ones.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            flImgContainer = itemView.findViewById(R.id.flImgContainer);
            tvVipFree = itemView.findViewById(R.id.tvVipFree);
            discount = itemView.findViewById(R.id.lvDiscount);
            findCardView = itemView.findViewById(R.id.llayout_find_card_layout);
            coverView = itemView.findViewById(R.id.card_cover);
            tvName = itemView.findViewById(R.id.card_title);
            tvPlaneName = itemView.findViewById(R.id.tvPlaneName);
            priceView = itemView.findViewById(R.id.card_price);
            unitView = itemView.findViewById(R.id.card_unit);
            studentNumView = itemView.findViewById(R.id.card_num);
            tvLive = itemView.findViewById(R.id.tvLive);
        }
    }
}
