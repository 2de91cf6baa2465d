package com.weldemex.kuozhi.clean.module.main.find;

import android.content.Context;
import android.util.AttributeSet;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.DiscoverItemRes;
import com.weldemex.kuozhi.clean.utils.RouterHelper;

/**
 * The VIP section: its title and a row for each level with its price and description; a row opens
 * the VIP page at that level.
 */
public class DiscoverVipView extends DiscoverRowsView {

    public DiscoverVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setTitle clears earlier rows first. Each row fills name, monthly price and description into
     * the format string.
     */
    public void setData(DiscoverItemRes.Vip vip) {
        setTitle(vip.titleShow);
        for (DiscoverItemRes.Vip.ItemsBean item : vip.items) {
            addRow(getContext().getString(R.string.discover_vip_row, item.name, item.monthPrice, item.description))
                    .setOnClickListener(v -> RouterHelper.getInstance().toVipPage(getContext(), item.id));
        }
    }
}
